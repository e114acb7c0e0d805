/*
 * Shows a modal message dialog with a single "ikown" action that closes it. The constructor
 * inflates the layout and builds a fixed-width dialog only when the context is non-null.
 * setToastStr and show check for the fields that stay null otherwise. After closing, the dialog
 * reference is cleared, so this instance cannot be shown again.
 */
package com.ralnerix.office.health580.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.util.DrawUtil;

public class PopwindowToast {

    private View contentView;// 内容布局
    private Context context;
    private TextView ikown;
    private TextView toastStr;
    private Dialog dialog;

    /**
     * The dialog is 270dp wide with height wrapped to its content. Outside touches do not cancel
     * it, so the button is the only way out shown here.
     */
    private void findViews() {
        ikown = (TextView) contentView.findViewById(R.id.ikown);
        ikown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeWindow();
                if (dialog != null) {
                    dialog = null;
                }
            }
        });
        toastStr = (TextView) contentView.findViewById(R.id.toastStr);
        dialog = new Dialog(context, R.style.dialog);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) DrawUtil.dp2px(context,
                270), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(contentView,
                new ViewGroup.LayoutParams(params));
        dialog.setCanceledOnTouchOutside(false);
        // Returning true consumes every key event that reaches the focusable content view.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }

    /**
     * The anchor view v is not used; the dialog positions itself.
     */
    public PopwindowToast(Context context, View v) {
        this.context = context;
        if (context != null) {
            contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.popwindow_toast, null);
            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);
            findViews();
        }

    }

    public void setToastStr(String str) {
        if (toastStr != null) {
            toastStr.setText(str);
        }
    }

    /**
     * Requires the context to be an Activity because of the cast. It skips showing while that
     * Activity is finishing or after closeWindow has cleared the dialog.
     */
    public void show() {
        if (!((Activity) context).isFinishing() && dialog != null) {
            dialog.show();
        }
    }

    private void closeWindow() {
        dialog.dismiss();
        dialog = null;
    }
}
