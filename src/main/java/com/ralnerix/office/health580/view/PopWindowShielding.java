/*
 * Builds a full-screen popup with three option rows over a masked background, and turns a tap on
 * any row or on the background into a ByWhatListener call followed by dismissal. The constructor
 * wires the click and back-key handlers and creates the PopupWindow. show notifies the
 * StateListene, drops the window below the anchor view and starts the animations, and the window's
 * dismiss listener reports onClose. isShow records whether show has run since the last
 * closeWindow.
 */
package com.ralnerix.office.health580.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.Utils;

public class PopWindowShielding {
	private PopupWindow window;
	private Context context;
	private View view, v;
	private Animation show_alpha;
	private Animation top_in;
	private LinearLayout llShielding;
	private LinearLayout llTop,ll_all;
	private LinearLayout llBlacklist,llAll;
	private boolean isShow = false;
	private RelativeLayout layout;
	private boolean isTeam = false;


	public interface ByWhatListener {
		public void onByWhat(int type);
	}

	/**
	 * 控制窗口显示与隐藏
	 */
	public interface StateListene {
		public void onShow();

		public void onClose();
	}

	public PopWindowShielding(Context context, View v, boolean isTeam) {
		this.v = v;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.popwindow_shielding, null);
		this.isTeam = isTeam;
		layout = (RelativeLayout) view.findViewById(R.id.layout);
		llShielding = (LinearLayout) view.findViewById(R.id.ll_shielding);
		llTop = (LinearLayout) view.findViewById(R.id.ll_top);
		llBlacklist = (LinearLayout) view.findViewById(R.id.ll_blacklist);

			// The panel width is a third of the screen width after 20dp is taken off. For example,
			// on a 1080px screen where 20dp converts to 60px, the width is (1080 - 60) / 3 =
			// 340px.
			ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
			RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) ll_all.getLayoutParams();
			params.width = (DrawUtil.getScreenSize(context)[0]- Utils.dip2px(context,20))/3;
			ll_all.setLayoutParams(params);

		// Each choice sends a fixed code and then closes the window: 1 for ll_shielding, 2 for
		// ll_top and 3 for ll_blacklist. A tap on the surrounding layout sends 10.
		llShielding.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onByWhat(1);
				closeWindow();
			}
		});
		llTop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onByWhat(2);
				closeWindow();
			}
		});
		llBlacklist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onByWhat(3);
				closeWindow();
			}
		});

		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onByWhat(10);
				closeWindow();
			}
		});

		this.context = context;
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					closeWindow();
					return true;
				}
				return false;
			}
		});
		// top_in is loaded from the bottom_in animation resource and is applied to the panel in
		// show.
		top_in = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
		show_alpha = AnimationUtils.loadAnimation(context, R.anim.show_alpha);
		view.setFocusable(true);// 这个很重要
		view.setFocusableInTouchMode(true);
		window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		// The window itself is not focusable, although its content view is. The background
		// drawable together with outside touch lets a tap outside the popup dismiss it, and every
		// dismissal, by that tap or by closeWindow, reaches the dismiss listener and so onClose.
		window.setFocusable(false);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (statesListener != null)
					statesListener.onClose();
			}
		});

		window.setAnimationStyle(R.style.popwin_topic_add);
	}

	public void show() {
		if (statesListener != null)
			statesListener.onShow();
			// Listeners receive onShow before the window appears, and the mask colour is set on
			// the layout each time it is shown.
			window.showAsDropDown(v);
		layout.setBackgroundColor(context.getResources().getColor(R.color.mask_color));
		ll_all.setAnimation(top_in);
		layout.setAnimation(show_alpha);
		isShow = true;
	}

	private StateListene statesListener = null;
	private ByWhatListener listener = null;

	public void setStateListener(StateListene statesListener) {
		this.statesListener = statesListener;
	}

	public void setByWhatListener(ByWhatListener listener) {
		this.listener = listener;
	}

	/**
	 * 关闭窗口
	 */
	public void closeWindow() {
		// Dismisses the window, drops the reference and clears isShow. Because of the null check,
		// a second call does nothing.
		if (window != null)
			window.dismiss();
		window = null;
		isShow = false;
	}

	public boolean isShow() {
		return isShow;
	}

}
