/*
 * Shows a 120x36dp popup above an anchor view with copy and delete buttons. Each button reports to
 * the optional OnDoListener and then dismisses the window, which in turn fires onDissmiss. show()
 * notifies onShow and centers the popup over the anchor, and closeWindow() drops the window so it
 * can only be shown once.
 */
package com.ralnerix.office.health580.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.util.DrawUtil;

/**
 * Function:⼀一⻚页页⾯面两个按钮的弹窗
 */
public class PopWindowCopy {
    /**
     * Optional; each callback site checks for null before calling.
     */
    private OnDoListener onDoListener = null;
    private Context context = null;
    private View contentView;
    private PopupWindow window = null;
    private TextView copy;
    private TextView delete;
    private View v;

    public PopWindowCopy(Context context, View v, String string) {
        this.context = context;
        this.v = v;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.pop_copy_delete, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        findViews();
    }

    private void findViews() {
        copy = (TextView) contentView.findViewById(R.id.copy);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDoListener != null) {
                    // The callback runs before closeWindow, so the listener sees onCopy and then
                    // onDissmiss from the dismiss listener.
                    onDoListener.onCopy();
                }
                closeWindow();
            }
        });
        delete = (TextView) contentView.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDoListener != null) {
                    onDoListener.onDelete();
                }
                closeWindow();
            }
        });
        // The window is created focusable and then set non-focusable. With a background set and
        // outside touch enabled, a tap outside dismisses it.
        window = new PopupWindow(contentView, (int) DrawUtil.dp2px(context, 120), (int) DrawUtil.dp2px(context, 36), true);
        // 弹窗不获取焦点
        window.setFocusable(false);
        // 设置一个空白背景
        window.setBackgroundDrawable(new BitmapDrawable());
        // 设置外部是否可触摸
        window.setOutsideTouchable(true);
        // 设置窗口进出动画。
        window.setAnimationStyle(R.style.copy_delete);
        // 当关闭时，有一些清除的工作 在这做。
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (onDoListener != null) {
                    onDoListener.onDissmiss();
                }
            }
        });

        // 对BACK键做了处理，退出PopupWindow
        contentView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closeWindow();
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnDoListener(OnDoListener onDoListener) {
        this.onDoListener = onDoListener;
    }

    public void show() {
        if (onDoListener != null) {
            onDoListener.onShow();
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);           //获取在屏幕上的绝对坐标
        // The x value centers the popup on the anchor and the y value puts its bottom at the
        // anchor's top. A 100 px anchor at (300, 800) under a 240x72 px window gives (230, 728).
        window.showAtLocation(v, Gravity.NO_GRAVITY, (location[0] + v.getWidth() / 2) - window.getWidth() / 2, location[1] - window.getHeight());
    }

    /**
     * Nulling the reference makes a second close a no-op. Calling show() afterwards would have no
     * window to show.
     */
    public void closeWindow() {
        if (window != null) {
            window.dismiss();
            window = null;
        }
    }

    public interface OnDoListener {
        //复制
        void onCopy();

        //删除
        void onDelete();

        //显示窗口时，事件处理
        void onShow();

        //关闭窗口时，事件处理
        void onDissmiss();
    }
}
