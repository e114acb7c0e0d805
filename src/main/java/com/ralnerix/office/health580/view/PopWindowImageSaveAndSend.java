/*
 * Shows a full-screen action popup whose buttons are each reported to a ChoiceListener as a short
 * code string. The constructor inflates the layout, wires clicks and the back key, and creates the
 * PopupWindow; show then displays it with the panel sliding in. The ok button reports "0", cancel
 * reports "1" and shielding reports "3", each before closing. end, the backdrop and the back key
 * close without a report. A Handler bound to the constructing thread reports "2" for any message
 * it receives.
 */
package com.ralnerix.office.health580.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerix.office.health580.R;

public class  PopWindowImageSaveAndSend implements View.OnClickListener {

    private Context context;
    private View v;
    private View contentView;
    private Button delect;
    private LinearLayout content;
    private Button dimiss, ok,cancel,shielding;
    private TextView end;
    private RelativeLayout exit;
    private Animation bottom_in;
    private Animation bottom_out;
    private Animation close_alpha;
    private Animation show_alpha;
    private PopupWindow window;


    /**
     * The listener may be passed here or replaced later through setChoiceListener. Null is allowed
     * and silences every report.
     */
    public PopWindowImageSaveAndSend(Context context, View v, ChoiceListener choiceListener) {
        super();
        this.context = context;
        this.v = v;
        this.choiceListener = choiceListener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_share_save_send, null);

        // delect and ok are the same ok button, and dimiss and cancel are the same cancel button.
        // Setting the listener on cancel again below only replaces it with the same one.
        delect = (Button) contentView.findViewById(R.id.ok);
        delect.setOnClickListener(this);
        dimiss = (Button) contentView.findViewById(R.id.cancel);
        dimiss.setOnClickListener(this);
        content = (LinearLayout) contentView.findViewById(R.id.content);
        contentView.findViewById(R.id.end).setOnClickListener(this);
        ok = (Button)  contentView.findViewById(R.id.ok);
        cancel = (Button)  contentView.findViewById(R.id.cancel);
        shielding = (Button)  contentView.findViewById(R.id.shielding);
        end = (TextView)  contentView.findViewById(R.id.end);
        cancel.setOnClickListener(this);
        shielding.setOnClickListener(this);
        exit = (RelativeLayout) contentView.findViewById(R.id.exit);
        exit.setOnClickListener(this);
        bottom_in = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
        bottom_out = AnimationUtils.loadAnimation(context, R.anim.bottom_out);
        close_alpha = AnimationUtils.loadAnimation(context, R.anim.close_alpha);
        show_alpha = AnimationUtils.loadAnimation(context, R.anim.show_alpha);
        // Making the content view focusable lets the key listener below receive the back key.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        window = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,true);
        window.setFocusable(true);
        window.setTouchable(true);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isBack = false;
                // The back key closes the popup and returns true to consume the key. Unlike
                // closeWindow, this path then sets window to null, so show must not be called
                // after a back-key close.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closeWindow();
                    isBack = true;
                    PopWindowImageSaveAndSend.this.window = null;
                }
                return isBack;
            }
        });
    }

    /**
     * 显示
     */
    public void show() {
        window.showAtLocation(v, Gravity.CENTER, 0, 0);
        content.startAnimation(bottom_in);
        exit.startAnimation(show_alpha);
        exit.setVisibility(View.VISIBLE);
    }

    /**
     * 事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // end closes the same way as the backdrop, without a report.
            case R.id.end:
                closeWindow();
                break;
            case R.id.cancel:
                if(choiceListener != null){
                    choiceListener.onChoice("1");
                }
                closeWindow();
                break;
            case R.id.ok:
                if(choiceListener != null){
                    choiceListener.onChoice("0");
                }
                closeWindow();
                break;
            case R.id.exit:
                closeWindow();
                break;
            case R.id.shielding:
                if(choiceListener != null){
                    choiceListener.onChoice("3");
                }
                closeWindow();
                break;
            default:
                break;
        }
    }
    private ChoiceListener choiceListener = null;
    public void setChoiceListener(ChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    public interface ChoiceListener {
        public void onChoice(String choice);
    }

    /**
     * Built with a Callback and no Looper argument, so the constructing thread must have a Looper,
     * and messages run on it. The message content is ignored, and returning false lets the
     * Handler's own handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(choiceListener != null){
                choiceListener.onChoice("2");
            }
            return false;
        }
    });

    /**
     * 关闭窗口
     */
    private void closeWindow() {
        // Only dismisses the popup; window stays set, so unlike the back-key path the same
        // instance can be shown again.
        window.dismiss();
    }

}
