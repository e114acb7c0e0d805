/*
 * Builds a full-screen new-version dialog from a version result, showing its decoded content with
 * update and cancel buttons. It reports the user's choice and every dismissal through an
 * UpdateListener. The constructor stores the context, anchor and entity before calling findView(),
 * because findView reads the entity while inflating and wiring the views. The setters change texts
 * and title visibility, and show() centres the window and fades in the content. Either button
 * reports isUpdate and then dismisses, and the dismissal then fires onDismiss.
 */
package com.ralnerix.office.health580.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultVersionEntity;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.StringUtils;

public class PopWindowNewVersion implements View.OnClickListener {
    private PopupWindow window;
    private View contentView;
    private TextView tv_info, title;
    private Button update, cancel;
    private LinearLayout content;
    private com.ralnerix.office.health580.view.PopWindowNewVersion.UpdateListener updateListener = null;
    private Animation bottom_in, bottom_out, close_alpha, show_alpha;
    private Context context;
    private View v, view_middle;
    private RelativeLayout exit;
    private ResultVersionEntity entity;

    public PopWindowNewVersion(Context context, View v, ResultVersionEntity entity) {
        this.context = context;
        this.v = v;
        this.entity = entity;
        findView();
    }

    public void setToastStr(String str) {
        // Converts 80 dp to pixels for the device density to give the message a minimum height,
        // centres it, and replaces any content text taken from the entity.
        tv_info.setMinHeight((int) DrawUtil.dp2px(context, 80.0F));
        tv_info.setGravity(Gravity.CENTER);
        tv_info.setText(str);
    }

    public void setLeftButtonTxt(String str) {
        cancel.setText(str);
    }

    public void setRightButtonTxt(String str) {
        update.setText(str);
    }

    public void setTitleTxt(String str) {
        title.setText(str);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setTitleVisible(int visible) {

        title.setVisibility(visible);
    }

    private void findView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_new_version, null);

        update = (Button) contentView.findViewById(R.id.update);
        update.setOnClickListener(this);

        cancel = (Button) contentView.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);

        content = (LinearLayout) contentView.findViewById(R.id.txtLayout);
        title = (TextView) contentView.findViewById(R.id.title);
        view_middle = contentView.findViewById(R.id.view_middle);

        tv_info = (TextView) contentView.findViewById(R.id.tv_info);
        // The content arrives base64-encoded and is decoded for display; null or empty content
        // leaves the layout's default text.
        if (entity.getContent() != null && entity.getContent().length() != 0)
            tv_info.setText(StringUtils.decode64String(entity.getContent()));

        exit = (RelativeLayout) contentView.findViewById(R.id.exit);
        bottom_in = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
        bottom_out = AnimationUtils.loadAnimation(context, R.anim.bottom_out);
        close_alpha = AnimationUtils
                .loadAnimation(context, R.anim.close_alpha);
        show_alpha = AnimationUtils.loadAnimation(context, R.anim.show_alpha);
        // Used below as the window's focusable flag.
        boolean is_show = true;
        // A forced update ("2") hides the cancel button and makes the popup non-focusable
        if (entity != null && entity.getUpdate_status() != null && entity.getUpdate_status().equals("2")) {
            view_middle.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            is_show = false;
        }

        window = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, is_show);

        // Runs on every dismissal, including those started by the buttons, so onDismiss always
        // comes after isUpdate.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (updateListener != null) {
                    updateListener.onDismiss();
                }

            }

        });
    }

    public void show() {
        window.showAtLocation(v, Gravity.CENTER, 0, 0);
        // The same fade animation starts on both the content and the exit overlay, and the overlay
        // is made visible once its animation is set.
        content.startAnimation(show_alpha);
        exit.startAnimation(show_alpha);
        exit.setVisibility(View.VISIBLE);
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Only the update and cancel buttons register this listener; any other id falls through
        // without action.
        switch (v.getId()) {

            case R.id.cancel:
                if (updateListener != null) {
                    updateListener.isUpdate(false);
                }
                closeWindow();
                break;
            case R.id.update:
                if (updateListener != null) {
                    updateListener.isUpdate(true);
                }
                closeWindow();
                break;
        }

    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    private void closeWindow() {
        window.dismiss();
        // Clearing the reference means a closed instance has no window left to show, so a new
        // dialog needs a new instance.
        window = null;
    }

    /**
     * isUpdate gets true for the update button and false for cancel; onDismiss runs each time the
     * window closes.
     */
    public interface UpdateListener {
        void isUpdate(Boolean update);

        void onDismiss();
    }

}
