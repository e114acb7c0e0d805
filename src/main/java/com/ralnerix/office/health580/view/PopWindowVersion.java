/*
 * Builds a full-screen popup that shows version update text with an update button and a cancel
 * button, and reports the user's choice through UpdateListener. The constructor calls findView,
 * which inflates the layout, decodes the entity content into the info text and creates the
 * PopupWindow, so the entity must be given before anything else runs. show() places the window
 * centred over the anchor view and fades in the content. A button click calls isUpdate with true
 * or false and then dismisses the window, which also fires onDismiss through the dismiss listener.
 * When update_status is "2", the cancel button and its divider are hidden and the window is
 * created non-focusable.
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

public class PopWindowVersion implements View.OnClickListener {

    private View contentView;// 内容布局
    private Context context;
    private Animation bottom_in;
    private Animation bottom_out;
    private Animation show_alpha, close_alpha;
    private PopupWindow window;
    private Button update, cancel;
    private RelativeLayout exit;
    private View v;
    private LinearLayout content;
    private TextView title,tv_info;
    private View view_middle;
    private ResultVersionEntity entity;
    /**
     * Stays null until setUpdateListener is called, so every callback checks it first.
     */
    private UpdateListener updateListener = null;

    public PopWindowVersion(Context context, View v,ResultVersionEntity entity) {
        this.context = context;
        this.v = v;
        this.entity = entity;
        findView();
    }

    /**
     * Gives the info text a minimum height of 80dp and centres it. The new text replaces the
     * decoded entity content set in findView.
     */
    public void setToastStr(String str) {
        tv_info.setMinHeight((int) DrawUtil.dp2px(context, 80));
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

    public void setTitleVisible(int visible) {
        title.setVisibility(visible);
    }

    private void findView() {
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popwindow_version, null);
        update = (Button) contentView.findViewById(R.id.update);
        update.setOnClickListener(this);
        cancel = (Button) contentView.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        content = (LinearLayout) contentView.findViewById(R.id.txtLayout);
        title = (TextView) contentView.findViewById(R.id.title);
        view_middle=contentView.findViewById(R.id.view_middle);
        tv_info= (TextView) contentView.findViewById(R.id.tv_info);
        // Content is run through StringUtils.decode64String only when it is non-empty; otherwise
        // the layout's own text is kept.
        if(entity.getContent()!=null && entity.getContent().length()!=0){
        	tv_info.setText(StringUtils.decode64String(entity.getContent()));
        }
        exit = (RelativeLayout) contentView.findViewById(R.id.exit);
        bottom_in = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
        bottom_out = AnimationUtils.loadAnimation(context, R.anim.bottom_out);
        close_alpha = AnimationUtils.loadAnimation(context, R.anim.close_alpha);
        show_alpha = AnimationUtils.loadAnimation(context, R.anim.show_alpha);
        // Becomes the focusable argument of the PopupWindow, so a status "2" popup is not
        // focusable and offers only the update button.
        boolean is_show=true;
        if(entity!=null && entity.getUpdate_status()!=null && entity.getUpdate_status().equals("2")){
        	view_middle.setVisibility(View.GONE);
        	cancel.setVisibility(View.GONE);
        	is_show=false;
        }
        // MATCH_PARENT in both directions makes the window cover the whole screen around the
        // centred content.
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,is_show);
        // Fires on every dismissal, including the one closeWindow causes after a button click, so
        // a click produces isUpdate followed by onDismiss.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (updateListener != null) {
                    updateListener.onDismiss();
                }
            }
        });
    }

    /**
     * Uses the anchor view from the constructor. The exit layout is made visible at the same time
     * as its fade-in starts.
     */
    public void show() {
        window.showAtLocation(v, Gravity.CENTER, 0, 0);
        content.startAnimation(show_alpha);
        exit.startAnimation(show_alpha);
        exit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The choice is reported before closeWindow, so the listener sees isUpdate before
        // onDismiss.
        switch (v.getId()) {
            case R.id.cancel:
                if (updateListener != null) {
                    updateListener
                            .isUpdate(false);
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

    /**
     * Clears the window field after dismissing it, so this instance cannot be shown again; a new
     * PopWindowVersion is needed.
     */
    private void closeWindow() {
        window.dismiss();
        window = null;
    }

    public interface UpdateListener {
        public void isUpdate(Boolean isUpdate);

        public void onDismiss();
    }
}
