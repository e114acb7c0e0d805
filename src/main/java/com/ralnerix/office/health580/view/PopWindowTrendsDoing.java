/*
 * Centred action-sheet popup whose main button either deletes or shields, with an optional
 * pin/unpin button, while cancel and the backdrop only close. All clicks go through onClick to the
 * registered DoListener. The main button's meaning is decided from its current label, which
 * setU_id switches to the delete text when the id matches the stored user id. setU_id and setTop
 * change the inflated views, so they take effect when called before show.
 */
package com.ralnerix.office.health580.view;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.util.SharePerfenceUtils;

public class PopWindowTrendsDoing implements OnClickListener {
	private View contentView;
	private PopupWindow window;
	private Button top, dimiss, top_1;
	private LinearLayout content;
	private Context context;
	private View v;
	private String topBtnTxt = "";
	private String u_id = "";
	private RelativeLayout exit;
	private Animation bottom_in, show_alpha, bottom_out, close_alpha;
	/**
	 * Last value passed to setTop. "0" selects the pin label and any other value selects the
	 * cancel-pin label.
	 */
	private String topType = "0";

	private DoListener doListener = null;

	public PopWindowTrendsDoing(Context context, View v) {
		this.context = context;
		this.v = v;
		this.topBtnTxt = topBtnTxt;
		findView();
	}

	public PopWindowTrendsDoing(Context context, View v, String topBtnTxt) {
		this.context = context;
		this.v = v;
		this.topBtnTxt = topBtnTxt;
		findView();
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
		// An empty id leaves the label unchanged. A match relabels the button as delete in red,
		// and onClick later reads that label to choose onDelete.
		if (!u_id.equals("")) {
			if (u_id.equals(SharePerfenceUtils.getInstance(context).getU_id())) {
				top.setText(content.getResources().getString(
						R.string.delete));
				top.setTextColor(context.getResources().getColor(R.color.red_delete));
			}
		}
	}

	public void setTextColor() {
		top.setTextColor(context.getResources().getColor(R.color.red_delete));
	}

	public void setTop(String type) {
		topType = type;
		// top_1 is made visible and given its click listener only here, so without a setTop call
		// it never reaches onTop.
		if (top_1 != null) {
			if (type.equals("0")) {
				top_1.setText(content.getResources()
						.getString(R.string.top));
			} else {
				top_1.setText(content.getResources().getString(
						R.string.cancel_top));
			}

			top_1.setVisibility(View.VISIBLE);
			top_1.setOnClickListener(this);
		}
	}

	private void findView() {

		contentView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.popwin_trends_doing, null);
		top = (Button) contentView.findViewById(R.id.top);
		top_1 = (Button) contentView.findViewById(R.id.top_1);
		top.setOnClickListener(this);

		dimiss = (Button) contentView.findViewById(R.id.cancel);
		dimiss.setOnClickListener(this);
		content = (LinearLayout) contentView.findViewById(R.id.content);

		// A custom label is applied only when it is non-empty. With the two-argument constructor
		// topBtnTxt stays "", so the layout's own text remains.
		if (topBtnTxt != null && topBtnTxt.length() != 0
				&& !topBtnTxt.equals("")) {
			top.setText(topBtnTxt);
		}

		exit = (RelativeLayout) contentView.findViewById(R.id.exit);
		exit.setOnClickListener(this);
		bottom_in = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
		bottom_out = AnimationUtils.loadAnimation(context, R.anim.bottom_out);
		close_alpha = AnimationUtils.loadAnimation(context, R.anim.close_alpha);
		show_alpha = AnimationUtils.loadAnimation(context, R.anim.show_alpha);
		contentView.setFocusable(true);
		contentView.setFocusableInTouchMode(true);

		window = new PopupWindow(contentView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		// The window is focusable so the content view receives key events, including the back key
		// handled below.
		window.setFocusable(true);
		window.setTouchable(true);

		contentView.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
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
		// Centred over the anchor's window. The sheet slides in with bottom_in while the exit
		// backdrop fades in and becomes visible.
		window.showAtLocation(v, Gravity.CENTER, 0, 0);
		content.startAnimation(bottom_in);
		exit.startAnimation(show_alpha);
		exit.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top:
			if (doListener != null) {
				// Either the literal label or the localized delete string counts as delete. Any
				// other label, such as a custom topBtnTxt, triggers onShielding.
				if (top.getText().toString().equals("删除") || top.getText().toString().equals(content.getResources().getString(R.string.delete))) {
					doListener.onDelete();
					
				} else {
					doListener.onShielding();
				}
			}
			// Closes even when no DoListener is registered.
			closeWindow();
			break;
		case R.id.top_1:
			if (doListener != null) {
				doListener.onTop();
			}
			closeWindow();
			break;
		case R.id.cancel:
			closeWindow();
			break;
		case R.id.exit:
			closeWindow();
			break;
		default:
			break;
		}
	}

	// 监听器内部调用接口
	public interface DoListener {
		public void onTop();

		public void onDelete();

		public void onShielding();
	}

	// 注册监听器
	public void setDoListener(DoListener doListener) {
		this.doListener = doListener;
	}

	/**
	 * Dismisses the window and drops the reference, so each instance closes once.
	 */
	private void closeWindow() {
		window.dismiss();
		window = null;
	}

}
