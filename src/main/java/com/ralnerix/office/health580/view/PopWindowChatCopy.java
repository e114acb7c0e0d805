/*
 * Shows a small popup above a chat message with copy, forward, collect, more and delete actions,
 * plus a quote row that is always hidden. The constructor inflates the layout, and findViews wires
 * each button, picks the popup width from deleteCode and builds the PopupWindow. Each button, the
 * dismiss listener and show() report to the optional OnDoListener. A button calls its callback,
 * then closeWindow(), whose dismiss also fires onDissmiss. show() must run before closeWindow(),
 * because closing drops the window reference.
 */
package com.ralnerix.office.health580.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.MsgDict;
import com.ralnerix.office.health580.util.DrawUtil;

public class PopWindowChatCopy {

    /**
     * May stay null; every callback site checks it, so the popup still opens and closes without a
     * listener.
     */
    private OnDoListener onDoListener = null;

    private Context context = null;

    private View contentView;

    private PopupWindow window = null;

    private TextView copy;
    private TextView transmit;
    private TextView quote;
    private TextView collect;
    private TextView more;
    private TextView delete;

    private ImageView imageBelow;

    private View vvv;

    private LinearLayout llAll;
    private LinearLayout llCopy;
    private LinearLayout llTransmit;
    private LinearLayout llQuote;

    /**
     * "0" gives a 60dp popup, "1" gives 180dp, and any other value gives 120dp with the transmit
     * row hidden. It must not be null, because equals is called on it.
     */
    private String deleteCode = "0";

    /**
     * The message handed to the transmit, quote and collect callbacks, while pos goes only to
     * onMore.
     */
    private MsgDict msgDict;
    private int pos;

    /**
     * Stores the anchor view, mode and message data before findViews runs, because findViews reads
     * deleteCode and the listeners capture these fields.
     */
    public PopWindowChatCopy(Context context, View v, String deleteC, MsgDict msgDict, int pos) {
        this.context = context;
        this.vvv = v;
        deleteCode = deleteC;
        this.msgDict = msgDict;
        this.pos = pos;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.pop_chat_copy, null);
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
                    // Copy passes the anchor view instead of the message, so the listener reads
                    // the text from the view itself.
                    onDoListener.onCopy(vvv);
                }
                // Dismissing here triggers the dismiss listener, so the listener gets the action
                // callback first and then onDissmiss.
                closeWindow();
            }
        });
        transmit = (TextView) contentView.findViewById(R.id.transmit);
        transmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onDoListener != null) {
                    onDoListener.onTransmit(msgDict);
                }
                closeWindow();
            }
        });

        quote = (TextView) contentView.findViewById(R.id.quote);
        quote.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onDoListener != null) {
                    onDoListener.onQuote(msgDict);
                }
                closeWindow();
            }
        });

        collect = (TextView) contentView.findViewById(R.id.collect);
        collect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onDoListener != null) {
                    onDoListener.onCollect(msgDict);
                }
                closeWindow();
            }
        });

        more = (TextView) contentView.findViewById(R.id.more);
        more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onDoListener != null) {
                    onDoListener.onMore(pos);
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
        llAll = (LinearLayout) contentView.findViewById(R.id.llAll);
        llCopy = (LinearLayout) contentView.findViewById(R.id.llCopy);
        llTransmit = (LinearLayout) contentView.findViewById(R.id.llTransmit);
        llQuote = (LinearLayout) contentView.findViewById(R.id.llQuote);
        imageBelow = (ImageView) contentView.findViewById(R.id.imageBelow);

        // 创建弹窗框体，宽度随deleteCode显示的按钮数变化
        if (deleteCode.equals("0")) {
            // Height is 36dp in all three cases. At density 2.0, for example, this popup is 120x72
            // px.
            window = new PopupWindow(contentView, (int) DrawUtil.dp2px(context, 60), (int) DrawUtil.dp2px(context, 36), true);
        } else if (deleteCode.equals("1")) {
            window = new PopupWindow(contentView, (int) DrawUtil.dp2px(context, 180), (int) DrawUtil.dp2px(context, 36), true);
            // The inner row is widened to the same 180dp so the extra buttons fit the enlarged
            // window.
            LinearLayout.LayoutParams llAllparams = (LinearLayout.LayoutParams) llAll.getLayoutParams();
            llAllparams.width = (int) DrawUtil.dp2px(context, 180);
            llAll.setLayoutParams(llAllparams);
        } else {
            window = new PopupWindow(contentView, (int) DrawUtil.dp2px(context, 120), (int) DrawUtil.dp2px(context, 36), true);
            LinearLayout.LayoutParams llAllparams = (LinearLayout.LayoutParams) llAll.getLayoutParams();
            llAllparams.width = (int) DrawUtil.dp2px(context, 120);
            llAll.setLayoutParams(llAllparams);
            // In the 120dp mode the row loses the transmit button to fit the narrower width.
            llTransmit.setVisibility(View.GONE);
        }
        // The quote row is hidden in every mode, so onQuote is never triggered from this popup.
        llQuote.setVisibility(View.GONE);

        // 弹窗不获取焦点
        window.setFocusable(false);
        // 设置一个空白背景，点击外部时关闭弹窗
        window.setBackgroundDrawable(new BitmapDrawable());
        // 设置外部是否可触摸
        window.setOutsideTouchable(true);

        // 设置窗口进出动画。
        window.setAnimationStyle(R.style.copy_delete);

        // 当关闭时，有一些清除的工作 在这做。
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            // Runs on every dismissal, whether from a button, the back key or a touch outside the
            // popup.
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
                // Only BACK is consumed. Other keys return false so they keep propagating.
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

    /**
     * onShow fires before the popup is placed, so the listener can react before it appears.
     */
    public void show() {
        if (onDoListener != null) {
            onDoListener.onShow();
        }
        int[] location = new int[2];
        vvv.getLocationOnScreen(location);           //获取在屏幕上的绝对坐标
        // Centers the popup horizontally on the anchor and sets its bottom at the anchor's top.
        // For an anchor at x=100, width 200, y=500, with a 240x72 px window, it is placed at
        // (200-120, 500-72) = (80, 428).
        window.showAtLocation(vvv, Gravity.NO_GRAVITY, (location[0] + vvv.getWidth() / 2) - window.getWidth() / 2, location[1] - window.getHeight());
    }

    /**
     * Nulls the window after dismissing, so repeated calls are no-ops, but show() cannot be called
     * again afterwards.
     */
    public void closeWindow() {
        if (window != null) {
            window.dismiss();
            window = null;
        }
    }

    public interface OnDoListener {
        //复制
        void onCopy(View view);

        //转发
        void onTransmit(MsgDict msgDict);

        //引用
        void onQuote(MsgDict msgDict);

        //收藏
        void onCollect(MsgDict msgDict);

        //更多
        void onMore(int pos);

        //删除
        void onDelete();

        //显示窗口时，事件处理
        void onShow();

        //关闭窗口时，事件处理
        void onDissmiss();
    }
}
