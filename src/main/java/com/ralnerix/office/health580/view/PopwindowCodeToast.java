/*
 * Shows a modal dialog with a message and two actions. The "ikown" action only closes the dialog;
 * the "set" action reports onChoice(true) to the ChoiceListener and then closes. The constructor
 * inflates the layout and builds the dialog only when the context is non-null. Until then
 * toastStr, set and dialog stay null, and the setters and show check for that. show casts the
 * context to Activity, and once the dialog is closed its reference is dropped, so show does
 * nothing after that.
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

public class PopwindowCodeToast {

    private View contentView;// 内容布局
    private Context context;
    private TextView ikown;
    private TextView toastStr;
    private TextView set;
    private Dialog dialog;
    private ChoiceListener choiceListener = null;

    /**
     * Builds a 270dp-wide, wrap-height dialog with the dialog style, and turns off cancelling by
     * an outside touch so that only the buttons close it.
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
        set = (TextView) contentView.findViewById(R.id.set);
        dialog = new Dialog(context, R.style.dialog);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) DrawUtil.dp2px(context,
                270), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(contentView,
                new ViewGroup.LayoutParams(params));
        dialog.setCanceledOnTouchOutside(false);
        set.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The dialog closes here only when a listener is set; with no listener, tapping
                // "set" leaves the dialog open.
                if (choiceListener != null) {
                    choiceListener.onChoice(true);
                    closeWindow();
                }
            }
        });
        // Returning true consumes every key event delivered to the focusable content view.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }

    public PopwindowCodeToast(Context context, View v,ChoiceListener choiceListener) {
        this.context = context;
        this.choiceListener=choiceListener;
        if (context != null) {
            contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.popwindow_code_toast, null);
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
     * toastStr and set are both assigned in findViews, so when the context was null both stay null
     * and the toastStr check skips the call.
     */
    public void setSetStr(String str) {
        if (toastStr != null) {
            set.setText(str);
        }
    }

    /**
     * Does nothing while the Activity is finishing or once closeWindow has cleared the dialog.
     */
    public void show() {
        if (!((Activity) context).isFinishing() && dialog != null) {
            dialog.show();
        }
    }

    public void setChoiceListener(ChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    public interface ChoiceListener {
        public void onChoice(Boolean isChoice);
    }

    /**
     * Dismisses the dialog and drops the reference, so a later show() is a no-op.
     */
    private void closeWindow() {
        dialog.dismiss();
        dialog = null;
    }
}
