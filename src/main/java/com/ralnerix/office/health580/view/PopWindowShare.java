/*
 * Builds a full-screen modal share sheet from the pop_share layout and shows it centered over the
 * anchor view passed in. The constructor inflates the layout, looks up the rows, registers this
 * object as the click listener for them, loads four animations and wraps everything in a focusable
 * PopupWindow. show() must come after construction, since it uses the window and views the
 * constructor set up. onClick picks an action by view id: each of the three share rows calls its
 * helper and then closeWindow(), end and exit only close, and the local row leaves the sheet open.
 */
package com.ralnerix.office.health580.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.util.Utils;

public class PopWindowShare implements View.OnClickListener {

    private Context context;
    private View v;
    private String imagePath;
    private Bitmap bitmap;
    private View contentView;
    private LinearLayout content;
    private LinearLayout llShareWechatMoments;
    private ImageView imageWechatMonents;
    private TextView textWecharMonents;
    private LinearLayout llShareWechat;
    private LinearLayout llShareLocal;
    private ImageView imageWechat;
    private TextView textWechat;
    private LinearLayout llShareQZone;
    private ImageView imageQZone;
    private TextView textQZone;
    private Button shielding;
    private TextView end;
    private RelativeLayout exit;
    private Animation bottom_in;
    private Animation bottom_out;
    private Animation close_alpha;
    private Animation show_alpha;
    private String title;
    private String btnSwitchState;
    private boolean btnDateteState;
    private PopupWindow window;

    /**
     * The anchor view v is only used later, as the parent passed to showAtLocation in show().
     */
    @SuppressWarnings("deprecation")
    public PopWindowShare(Context context, View v, String imagePath, Bitmap bitmap, String title) {
        this.context = context;
        this.v = v;
        this.imagePath = imagePath;
        this.title = title;
        this.bitmap = bitmap;
        // Inflating with a null root means the layout's own root layout params are not applied;
        // the PopupWindow below fixes the size instead.
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_share, null);
        content = (LinearLayout) contentView.findViewById(R.id.content);
        // The end view gets its listener here and is looked up again below into the end field;
        // both refer to the same view.
        contentView.findViewById(R.id.end).setOnClickListener(this);
        llShareWechatMoments = (LinearLayout) contentView.findViewById(R.id.ll_share_wechatMoments);
        imageWechatMonents = (ImageView) contentView.findViewById(R.id.image_wechatMonents);
        textWecharMonents = (TextView) contentView.findViewById(R.id.text_wecharMonents);
        llShareWechat = (LinearLayout) contentView.findViewById(R.id.ll_share_Wechat);
        llShareLocal = (LinearLayout) contentView.findViewById(R.id.ll_share_local);
        imageWechat = (ImageView) contentView.findViewById(R.id.image_Wechat);
        textWechat = (TextView) contentView.findViewById(R.id.text_Wechat);
        llShareQZone = (LinearLayout) contentView.findViewById(R.id.ll_share_QZone);
        imageQZone = (ImageView) contentView.findViewById(R.id.image_QZone);
        textQZone = (TextView) contentView.findViewById(R.id.text_QZone);

        shielding = (Button) contentView.findViewById(R.id.shielding);
        end = (TextView) contentView.findViewById(R.id.end);


        // Every clickable row routes back to onClick in this class, which tells them apart by view
        // id.
        shielding.setOnClickListener(this);
        llShareWechatMoments.setOnClickListener(this);
        llShareWechat.setOnClickListener(this);
        llShareQZone.setOnClickListener(this);
        llShareLocal.setOnClickListener(this);

        exit = (RelativeLayout) contentView.findViewById(R.id.exit);
        exit.setOnClickListener(this);

        bottom_in = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
        bottom_out = AnimationUtils.loadAnimation(context, R.anim.bottom_out);
        close_alpha = AnimationUtils.loadAnimation(context, R.anim.close_alpha);
        show_alpha = AnimationUtils.loadAnimation(context, R.anim.show_alpha);

        // The content view must be focusable in touch mode to receive key events, which the
        // back-key listener below relies on.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // FILL_PARENT for both sizes makes the sheet cover the whole window, so taps anywhere on
        // the exit layout close it; the final true makes the popup focusable.
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        window.setFocusable(true);
        window.setTouchable(true);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back consumes the event, dismisses the popup and then drops the window
                // reference; other keys return false and pass on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closeWindow();
                    window = null;
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Shows the popup centered in the anchor's window, then slides the content panel in with
     * bottom_in and fades the exit layer in with show_alpha before making it visible.
     */
    public void show() {
        window.showAtLocation(v, Gravity.CENTER, 0, 0);
        content.startAnimation(bottom_in);
        exit.startAnimation(show_alpha);
        exit.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        // The share helpers run before closeWindow(), so they execute while the sheet is still
        // showing.
        switch (v.getId()) {
            case R.id.end:
                closeWindow();
                break;

            case R.id.exit:
                closeWindow();
                break;
            case R.id.ll_share_wechatMoments:
                shareWechatMoments();
                closeWindow();
                break;
            case R.id.ll_share_Wechat:
                shareWechat();
                closeWindow();
                break;
            case R.id.ll_share_QZone:
                shareQzone();
                closeWindow();
                break;
            case R.id.ll_share_local:
                // The local row only passes a message built from imagePath to Utils.makeText and
                // does not close the sheet, so the user stays on it.
                Utils.makeText(context,"图片存在："+imagePath);
                break;
            default:
                break;
        }

    }

    private void shareQzone() {
    }

    private void shareWechat() {
    }

    private void shareWechatMoments() {
    }

    /**
     * Dismisses the window at once, without playing bottom_out or close_alpha.
     */
    private void closeWindow() {
        window.dismiss();
    }

}
