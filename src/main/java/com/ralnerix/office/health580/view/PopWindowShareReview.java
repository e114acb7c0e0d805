/*
 * Shows a small non-focusable popup with a share item and a review item next to an anchor view,
 * and reports the tapped item as a number to an OnDoListener. The popup's width and whether the
 * share item appears depend on canForward, fixed in the constructor. show() marks the popup as
 * showing and places it to the left of the anchor. Dismissal, whether from a tap, an outside touch
 * or closeWindow(), runs the dismiss listener, which clears isShow and notifies the
 * OnCloseListener if one is set.
 */
package com.ralnerix.office.health580.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.util.DrawUtil;

public class PopWindowShareReview {
    /**
     * Backs isShowing(); set in show() and cleared only in the dismiss listener.
     */
    private boolean isShow = false;
    private LinearLayout con;
    private LinearLayout share;
    private LinearLayout review;
    private View line;
    private PopupWindow window = null;

    private Context context;
    private View v;
    private View contentView;
    private String canForward = "1";
    private int position;
    private OnCloseListener closeListener = null;
    private OnDoListener onDoListener = null;

    /**
     * canForward must be non-null because findViews compares it with equals; "0" hides the share
     * item.
     */
    public PopWindowShareReview(Context context, View v,  String canForward) {
        this.context = context;
        this.v = v;
        this.position = position;
        this.canForward = canForward;
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_share_review, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        findViews();
    }

    public boolean isShowing() {
        return isShow;
    }

    private void findViews() {
        con = (LinearLayout) contentView.findViewById(R.id.con);
        share = (LinearLayout) contentView.findViewById(R.id.share);
        line = (View) contentView.findViewById(R.id.line);
        // Share reports type 1 and review type 2; onDoListener is called without a null check, so
        // it must be set before either item can be tapped.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDoListener.onDo(1);
                closeWindow();
            }
        });

        review = (LinearLayout) contentView.findViewById(R.id.review);
        review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDoListener.onDo(2);
                closeWindow();
            }
        });
        // With canForward "0" only the review item stays, so the popup is 75 dp wide instead of
        // 150 dp; both layouts are 30 dp high.
        if (canForward.equals("0")) {
            share.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            window = new PopupWindow(contentView, (int) DrawUtil.dp2px(context, 75), (int) DrawUtil.dp2px(context, 30), true);
        } else {
            window = new PopupWindow(contentView, (int) DrawUtil.dp2px(context, 150), (int) DrawUtil.dp2px(context, 30), true);

        }
        window.setFocusable(false);
        // A non-null background together with setOutsideTouchable(true) lets a touch outside the
        // popup dismiss it.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setAnimationStyle(R.style.input_anim_style);

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShow = false;
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });

        contentView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closeWindow();
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setOnDoListener(OnDoListener onDoListener) {
        this.onDoListener = onDoListener;
    }

    /**
     * The popup's right edge lands on the anchor's left edge and its top sits 8 dp above the
     * anchor's top. For example, with the anchor at x 600, y 300 and dp2px giving 300 for the
     * width and 16 for 8 dp, the popup is placed at (300, 284).
     */
    public void show() {
        isShow = true;
        int[] location = new int[2];
        location[0] -= (int) DrawUtil.dp2px(context, 13);
        v.getLocationOnScreen(location);
        window.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - window.getWidth(), location[1] - (int) DrawUtil.dp2px(context, 8));

    }

    /**
     * The window is created once in findViews and dropped here, so a second call does nothing and
     * each instance is shown once.
     */
    public void closeWindow() {
        if (window != null) {
            window.dismiss();
            window = null;
        }
    }

    public static interface OnDoListener {
        void onDo(int type);
    }

    public static interface OnCloseListener {
        void onClose();
    }
}
