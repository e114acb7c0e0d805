/*
 * Builds a full-screen popup dropped below an anchor view. It offers a seek row, a new-circle row
 * and a tap on the surrounding mask, and each reports a numeric code through ByWhatListener before
 * the popup dismisses itself. StateListene hears onShow from show() and onClose from the
 * PopupWindow's dismiss callback, so closes by outside touch are reported too. The PopupWindow is
 * built once in the constructor and released by closeWindow.
 */
package com.ralnerix.office.health580.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.util.Utils;

public class PopWindowTeam {

	private PopupWindow window;
	private View v;
	private View view;
	/**
	 * bottom_in is loaded from the top_in animation. Only bottom_in and show_alpha are started,
	 * both in show().
	 */
	private Animation bottom_in, show_alpha, bottom_out, close_alpha;
	private LinearLayout llAll;
	private LinearLayout llSeek;
	private LinearLayout llNewCircle;
	private LinearLayout ll_all;
	private Context context;
	private boolean isShow = false;
	private boolean isTeam = false;

	public PopWindowTeam(Context context, View v, boolean isTeam) {
		this.v = v;
		view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.popwindow_team, null);
		this.isTeam = isTeam;

		layout = (LinearLayout) view.findViewById(R.id.layout);
		llAll = (LinearLayout) layout.findViewById(R.id.ll_all);
		llSeek = (LinearLayout) layout.findViewById(R.id.ll_seek);
		llNewCircle = (LinearLayout) layout.findViewById(R.id.ll_new_circle);
		// Found from the root view instead of from layout. This is the container whose height is
		// fixed below and which gets the entry animation.
		ll_all = (LinearLayout) view.findViewById(R.id.ll_all);

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_all
				.getLayoutParams();
		// 80 dp is converted to pixels by Utils.dip2px before being set as the container height.
		layoutParams.height = Utils.dip2px(context, 80);
		ll_all.setLayoutParams(layoutParams);

		llSeek.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Code 2 means the seek row. The listener is called without a null check, so
				// setByWhatListener must be called before any click.
				listener.onByWhat(2);
				closeWindow();
			}
		});

		llNewCircle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Code 1 means the new-circle row.
				listener.onByWhat(1);
				closeWindow();
			}
		});

		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Code 10 means a tap on the mask area around the rows.
				listener.onByWhat(10);
				closeWindow();
			}
		});

		this.context = context;
		view.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back closes the popup and is consumed. Other keys pass through.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					closeWindow();
					return true;
				}
				return false;
			}
		});
		bottom_in = AnimationUtils.loadAnimation(context, R.anim.top_in);
		bottom_out = AnimationUtils.loadAnimation(context, R.anim.bottom_out);
		close_alpha = AnimationUtils.loadAnimation(context, R.anim.close_alpha);
		show_alpha = AnimationUtils.loadAnimation(context, R.anim.show_alpha);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);

		window = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		window.setFocusable(false);
		// Setting a background drawable is what lets outside touches dismiss the popup, which then
		// runs the dismiss listener below.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);

		// Fires on every dismissal, whether from closeWindow or an outside touch, so onClose is
		// reported for both.
		window.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				if (statesListener != null) {
					statesListener.onClose();
				}
			}
		});
		window.setAnimationStyle(R.style.popwin_topic_add);
	}

	private LinearLayout layout;

	/**
	 * Notifies onShow before the popup appears, then anchors it below v. The mask colour is set on
	 * each show, and setAnimation makes the animations run on the next draw.
	 */
	public void show() { // 显示
		if (statesListener != null) {
			statesListener.onShow();
		}

		window.showAsDropDown(v);
		layout.setBackgroundColor(context.getResources().getColor(
				R.color.mask_color));

		ll_all.setAnimation(bottom_in);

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

	public void closeWindow() {
		if (window != null) {
			window.dismiss();
		}
		// Clearing the reference makes a repeated closeWindow skip dismiss. isShow is reset for
		// callers polling isShow().
		window = null;
		isShow = false;
	}

	public boolean isShow() {
		return isShow;
	}

	// 监听器内部调用接口
	public interface StateListene {

		public void onClose();

		public void onShow();
	}

	public interface ByWhatListener {
		public void onByWhat(int byWhat);
	}
}
