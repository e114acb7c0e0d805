/*
 * Shows a full-screen modal choice sheet from the pop_share_delete layout and reports which button
 * was tapped as a string code to a ChoiceListener. The constructor wires the buttons to onClick,
 * writes title into the ok button's text and builds a focusable PopupWindow; show() then displays
 * it centered over the anchor view. onClick maps ok to "0", cancel to "1" and shielding to "3",
 * calling the listener only when it is non-null, and then dismisses the window; end and exit
 * dismiss without a callback. The handler field reports "2" for any message it receives.
 */
package com.ralnerix.office.health580.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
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

public class PopWindowShareDelete implements View.OnClickListener {

    private Context context;
    private View v;
    private View contentView;
    private LinearLayout content;
    private Button ok;
    private Button cancel;
    private Button delect;
    private Button dimiss;
    private Button shielding;
    private TextView end;
    private RelativeLayout exit;
    private Animation bottom_in;
    private Animation bottom_out;
    private Animation close_alpha;
    private Animation show_alpha;
    private String title;
    private PopupWindow window;
    private ChoiceListener choiceListener = null;



    /**
     * choiceListener may be null here and set later with setChoiceListener.
     */
    @SuppressWarnings("deprecation")
    public PopWindowShareDelete(Context context, View v, String title, ChoiceListener choiceListener) {
        this.context = context;
        this.v = v;
        this.title = title;
        this.choiceListener = choiceListener;
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_share_delete, null);
        // delect and ok both hold the ok button, and dimiss and cancel both hold the cancel
        // button, so each of those buttons gets setOnClickListener(this) twice; the later call
        // replaces the earlier one with the same listener.
        delect = (Button) contentView.findViewById(R.id.ok);
        delect.setOnClickListener(this);
        dimiss = (Button) contentView.findViewById(R.id.cancel);
        dimiss.setOnClickListener(this);
        content = (LinearLayout) contentView.findViewById(R.id.content);
        contentView.findViewById(R.id.end).setOnClickListener(this);
        ok = (Button) contentView.findViewById(R.id.ok);
        cancel = (Button) contentView.findViewById(R.id.cancel);
        shielding = (Button) contentView.findViewById(R.id.shielding);
        end = (TextView) contentView.findViewById(R.id.end);

        cancel.setOnClickListener(this);
        shielding.setOnClickListener(this);
        // The title argument becomes the label of the ok button, so the caller chooses the confirm
        // wording.
        ok.setText(title);

        exit = (RelativeLayout) contentView.findViewById(R.id.exit);
        exit.setOnClickListener(this);

        bottom_in = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
        bottom_out = AnimationUtils.loadAnimation(context, R.anim.bottom_out);
        close_alpha = AnimationUtils.loadAnimation(context, R.anim.close_alpha);
        show_alpha = AnimationUtils.loadAnimation(context, R.anim.show_alpha);

        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // Both sizes FILL_PARENT make the sheet cover the window; the last argument makes the
        // popup focusable so the back key reaches contentView.
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        window.setFocusable(true);
        window.setTouchable(true);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back closes the sheet without calling choiceListener, so the caller gets no code
                // in that case.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closeWindow();
                    window = null;
                    return true;
                }
                return false;
            }
        });
    }

    public void show() {
        window.showAtLocation(v, Gravity.CENTER, 0, 0);
        content.startAnimation(bottom_in);
        exit.startAnimation(show_alpha);
        exit.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        // Codes are strings, not ints. In each branch the listener runs before closeWindow(), so
        // it is called while the popup is still showing.
        switch (v.getId()) {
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
    /**
     * Replaces any listener given to the constructor; passing null stops all callbacks.
     */
    public void setChoiceListener(ChoiceListener choiceListener){
        this.choiceListener = choiceListener;
    }
    public interface ChoiceListener {
        void onChoice(String id);
    }
    private void closeWindow() {
        window.dismiss();
    }

    /**
     * Any message handled here reports "2" to the listener and returns false. Handler(Callback)
     * binds to the Looper of the constructing thread, so this object must be built on a thread
     * that has one, such as the main thread.
     */
    Handler handler = new Handler(new Handler.Callback(){

        @Override
        public boolean handleMessage(Message msg) {
            if(choiceListener != null){
                choiceListener.onChoice("2");
            }
            return false;
        }
    });

}
