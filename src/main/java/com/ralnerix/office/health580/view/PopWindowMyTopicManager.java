/*
 * Shows a full-screen, focusable popup with two text actions for an item at a fixed position, and
 * reports which action was tapped through a callback. The constructor inflates the layout, wires
 * the clicks and the back key, and builds the window. Callers then set the labels and the listener
 * and call show(). Each action dismisses the window first and only then calls the listener with a
 * state code and the stored position.
 */
package com.ralnerix.office.health580.view;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnerix.office.health580.R;

public class PopWindowMyTopicManager {
    private PopupWindow window;
    private View contentView;
    private View v;
    private Animation bottom_in, bottom_out, close_alpha, show_alpha;
    private TextView tv_cancel, tv_top;
    /**
     * Optional; when it is null, taps still close the popup but nothing is reported.
     */
    private DoListener listener = null;
    private int pos;
    /**
     * Payload kept for the caller through setJson and getJson; nothing in this class reads it.
     */
    private String json;


    public PopWindowMyTopicManager(final Context context, View v,
                                   final int pos) {
        this.v = v;
        this.pos = pos;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_mytopic_maneger, null);
        tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tv_top = (TextView) contentView.findViewById(R.id.tv_top);

        tv_cancel
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        closeWindow();
                        // The cancel text reports state 2 and the top text reports state 1, each
                        // with the position given to the constructor.
                        if (listener != null)
                            listener.onDo(2, pos);
                    }
                });
        tv_top
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeWindow();
                        if (listener != null)
                            listener.onDo(1, pos);

                    }
                });

        // Taps on the root view that miss both text views close the popup without any callback.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWindow();
            }
        });
        bottom_in = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
        bottom_out = AnimationUtils.loadAnimation(context, R.anim.bottom_out);
        close_alpha = AnimationUtils
                .loadAnimation(context, R.anim.close_alpha);
        show_alpha = AnimationUtils.loadAnimation(context, R.anim.show_alpha);

        // The root view must be focusable in touch mode, or the key listener below would not
        // receive the back key.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);

        // MATCH_PARENT in both directions lets the root cover the screen, so the outside-tap
        // handler above catches stray taps. The final true makes the window focusable.
        window = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setFocusable(true);
        window.setTouchable(true);
        window.setAnimationStyle(R.style.popwin_barcode_anim_style);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back closes the popup and consumes the event; any other key returns false so it
                // is handled elsewhere.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closeWindow();
                    window = null;
                    return true;
                }
                return false;
            }
        });
    }

    public void setTxtFristStr(String str) {
        tv_top.setText(str);
    }

    public void setTxtNextStr(String str) {
        tv_cancel.setText(str);
    }



    public void setJson(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }

    public void show() {
        // Centred in the window that holds the anchor view v; the anchor only decides which window
        // the popup attaches to.
        window.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    private void closeWindow() {
        window.dismiss();
    }

    public void setDoListener(DoListener listener) {
        this.listener = listener;
    }


    /**
     * state is 1 for the top action and 2 for the cancel action; pos is the value passed to the
     * constructor.
     */
    public interface DoListener {
        void onDo(int state, int pos);
    }


}
