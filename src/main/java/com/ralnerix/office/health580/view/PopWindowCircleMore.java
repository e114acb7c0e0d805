/*
 * Builds a moderation menu popup for a circle post, with delete, shield, pin-to-top and blacklist
 * rows. Which rows appear depends on whether the current user is the author, whether the current
 * user is the owner, and the admin flag. findViews decides row visibility and sizes the window
 * height from the visible count. show() positions the popup above the anchor and shifts the arrow
 * image under the anchor. Every action and the dismissal are reported through a single onMore(int)
 * code.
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

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.SharePerfenceUtils;

public class PopWindowCircleMore {

    private OnDoListener onDoListener = null;

    private Context context = null;

    private View contentView;

    private PopupWindow window = null;

    private View vvv;

    private LinearLayout llAll;
    private LinearLayout llShielding;
    private LinearLayout llTop;
    private LinearLayout llBlacklist;
    private LinearLayout ll_delete;

    private ImageView imageBelow;

    /**
     * Compared only against "1". A null value counts as not admin.
     */
    private String is_admin = "0";
    /**
     * Author id of the post. It and the stored user id must be non-null, because equals is called
     * on them.
     */
    private String r_u_id = "";
    private String owner_uid = "";
    private String is_hot = "0";

    public PopWindowCircleMore(Context context, View v, String is_adminstr, String ur_u_id, String ow_owner_uid) {
        this.context = context;
        this.vvv = v;
        is_admin = is_adminstr;
        r_u_id = ur_u_id;
        owner_uid = ow_owner_uid;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.pop_circle_more, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        findViews();
    }

    private void findViews() {
        llAll = (LinearLayout) contentView.findViewById(R.id.ll_all);

        llShielding = (LinearLayout) contentView.findViewById(R.id.ll_shielding);
        llTop = (LinearLayout) contentView.findViewById(R.id.ll_top);
        llBlacklist = (LinearLayout) contentView.findViewById(R.id.ll_blacklist);
        ll_delete = (LinearLayout) contentView.findViewById(R.id.ll_delete);
        imageBelow = (ImageView) contentView.findViewById(R.id.imageBelow);
        // 管理员：删除，置顶，拉黑
        // 普通用户：删除（自己的），屏蔽
        int type = 0;
        // Current user id read from shared preferences and compared against the author and owner
        // ids below.
        String my_u_id = SharePerfenceUtils.getInstance(context).getU_id();
        // All rows start hidden and each rule below can only make a row visible, so a row shows if
        // any of its conditions holds.
        ll_delete.setVisibility(View.GONE);
        llShielding.setVisibility(View.GONE);
        llTop.setVisibility(View.GONE);
        llBlacklist.setVisibility(View.GONE);
        if (my_u_id.equals(r_u_id)) {
            ll_delete.setVisibility(View.VISIBLE);
        }
        if (my_u_id.equals(owner_uid)) {
            ll_delete.setVisibility(View.VISIBLE);
        }
        // An admin may delete posts whose author is not the owner.
        if (is_admin != null && is_admin.equals("1") && !r_u_id.equals(owner_uid)) {
            ll_delete.setVisibility(View.VISIBLE);
        }
        // Shielding is offered only for other people's posts.
        if (!my_u_id.equals(r_u_id)) {
            llShielding.setVisibility(View.VISIBLE);
        }
        // An admin may pin posts not written by the owner. An admin who is the owner may pin any
        // post.
        if (is_admin != null && is_admin.equals("1") && (!r_u_id.equals(owner_uid) || my_u_id.equals(owner_uid))) {
            llTop.setVisibility(View.VISIBLE);
        }
        // Blacklist requires admin rights and an author who is neither the owner nor the current
        // user.
        if (is_admin != null && is_admin.equals("1") && !r_u_id.equals(owner_uid) && !r_u_id.equals(my_u_id)) {
            llBlacklist.setVisibility(View.VISIBLE);
        }
        // 按显示的按钮数决定弹窗高度
        if (ll_delete.getVisibility() == View.VISIBLE) {
            type++;
        }
        if (llShielding.getVisibility() == View.VISIBLE) {
            type++;
        }
        if (llTop.getVisibility() == View.VISIBLE) {
            type++;
        }
        if (llBlacklist.getVisibility() == View.VISIBLE) {
            type++;
        }
        // Each visible row adds 40dp of height. For example, an admin who is not the owner,
        // viewing a non-owner's post, sees all four rows, so type is 4 and the height is 160dp. A
        // plain user on someone else's post sees only shield, so the height is 40dp. A count of 0
        // also falls through to 160dp.
        if (type == 1) {
            window = new PopupWindow(contentView, (int) DrawUtil.dp2px(context, 124), (int) DrawUtil.dp2px(context, 40), true);
        } else if (type == 2) {
            window = new PopupWindow(contentView, (int) DrawUtil.dp2px(context, 124), (int) DrawUtil.dp2px(context, 80), true);
        } else if (type == 3) {
            window = new PopupWindow(contentView, (int) DrawUtil.dp2px(context, 124), (int) DrawUtil.dp2px(context, 120), true);
        } else {
            window = new PopupWindow(contentView, (int) DrawUtil.dp2px(context, 124), (int) DrawUtil.dp2px(context, 160), true);
        }
        // Reapplies the author rule after sizing. It matches the earlier rules, so the row count
        // used for the height is unchanged.
        if (r_u_id.equals(SharePerfenceUtils.getInstance(context).getU_id())) {
            ll_delete.setVisibility(View.VISIBLE);
            llShielding.setVisibility(View.GONE);
        }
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
                    // Dismissal reports code 10, which follows any button code, because the
                    // buttons close the window too.
                    onDoListener.onMore(10);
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

        llShielding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onDoListener != null) {
                    // Button codes: shield 1, pin 2, blacklist 3, delete 4.
                    onDoListener.onMore(1);
                }
                closeWindow();
            }
        });
        llTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onDoListener != null) {
                    onDoListener.onMore(2);
                }
                closeWindow();
            }
        });
        llBlacklist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onDoListener != null) {
                    onDoListener.onMore(3);
                }
                closeWindow();
            }
        });
        ll_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onDoListener != null) {
                    onDoListener.onMore(4);
                }
                closeWindow();
            }
        });
    }

    public void setOnDoListener(OnDoListener onDoListener) {
        this.onDoListener = onDoListener;
    }

    public void show() {
        int[] location = new int[2];
        vvv.getLocationOnScreen(location);           //获取在屏幕上的绝对坐标
        window.showAtLocation(vvv, Gravity.NO_GRAVITY, (location[0] + vvv.getWidth() / 2) - window.getWidth() / 2, location[1] - window.getHeight());

        // The arrow image is positioned by its left margin, so its layout params are adjusted
        // after showing.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageBelow.getLayoutParams();
        int locationCentre = (location[0] + vvv.getWidth() / 2) - window.getWidth() / 2;
        // Screen x of the arrow's left edge when it is centered under the anchor. It uses
        // params.width, the arrow's layout width.
        int imageLocationCentre = (location[0] + vvv.getWidth() / 2) - (params.width / 2);
        int[] ScreenSize = DrawUtil.getScreenSize(context);
        int screenWidth = ScreenSize[0];
        // For a window left edge on screen, the edge is clamped to the right screen border and the
        // arrow x becomes relative to the window. Example: screen 1080, anchor centre 950, window
        // 372 px gives an edge of 764, clamped to 708. A 30 px arrow at 935 then gets a margin of
        // 227.
        if (locationCentre >= 0) {
            if ((locationCentre + window.getWidth()) > screenWidth) {
                locationCentre = screenWidth - window.getWidth();
            }
            imageLocationCentre = imageLocationCentre - locationCentre;
        }
        // Only the left margin is computed. The other margins reuse the view's current top, right
        // and bottom positions.
        params.setMargins(imageLocationCentre, imageBelow.getTop(), imageBelow.getRight(), imageBelow.getBottom());
        imageBelow.setLayoutParams(params);
    }

    public void closeWindow() {
        if (window != null) {
            window.dismiss();
            window = null;
        }
    }

    /**
     * A single callback carries every event as an int code instead of separate methods.
     */
    public interface OnDoListener {
        void onMore(int pos);
    }
}
