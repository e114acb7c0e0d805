/*
 * Full-screen popup with a cyclic number wheel from 1 to 110, preset to the value passed in, with
 * the current pick shown in a text view. OK reports the pick through ChoiceListener, while cancel,
 * the backdrop and back close without reporting. The scroll listener updates mHeight and the text
 * each time scrolling finishes, and onClick reads mHeight. The listener can be given to the
 * constructor or replaced later with setChoiceListener.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.view.wheelview.OnWheelScrollListener;
import com.ralnerix.office.health580.view.wheelview.WheelView;
import com.ralnerix.office.health580.view.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

/**
 * Popup with a wheel for picking a value from 1 to 110.
 */

public class PopWindowUserAgeSelect implements OnClickListener {
	private TextView ok, cancel;
	private View contentView;
	private PopupWindow window;
	private LinearLayout content;
	private RelativeLayout exit;
	private Context context;
	private View v;
	private WheelView heightView;
	/**
	 * mHeight holds the current pick in 1..110 and is the value OK reports.
	 */
	private int mHeight = 24 , newHeight = 160, newHeight2 = 0;;
	private LinearLayout llTime;

	private TextView textDate;
	/** Calendar对象 */
	private Calendar now;
	private Animation bottom_in, show_alpha;

	public PopWindowUserAgeSelect(Context context, View v, int height,  ChoiceListener choiceListener) {
		this.context = context;
		this.v = v;
		this.choiceListener = choiceListener;
		// Must be assigned before setWheel, which uses it to position the wheel.
		mHeight = height;
		contentView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pop_user_age_select, null);
		content = (LinearLayout) contentView.findViewById(R.id.content);
		ok = (TextView) contentView.findViewById(R.id.ok);
		cancel = (TextView) contentView.findViewById(R.id.cancel);
		exit = (RelativeLayout) contentView.findViewById(R.id.exit);
		textDate = (TextView) contentView.findViewById(R.id.text_show_date);
		heightView = (WheelView) contentView.findViewById(R.id.height);
		setWheel();
		ok.setOnClickListener(this);
		now = Calendar.getInstance();
		newHeight = mHeight;
		// The initial text is not padded, unlike later updates. A start value of 5 shows "5", and
		// after a scroll it shows "05".
		textDate.setText(mHeight + "");
		
		llTime = (LinearLayout) contentView.findViewById(R.id.ll_time);
		// llTime has no case in onClick, so its clicks fall to the default branch and do nothing.
		llTime.setOnClickListener(this);

		cancel.setOnClickListener(this);
		exit = (RelativeLayout) contentView.findViewById(R.id.exit);
		exit.setOnClickListener(this);
		bottom_in = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
		show_alpha = AnimationUtils.loadAnimation(context, R.anim.show_alpha);
		contentView.setFocusable(true);
		contentView.setFocusableInTouchMode(true);

		window = new PopupWindow(contentView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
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

	private void setWheel() {
		// Wheel items run from 1 to 110, so item index = value - 1.
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(context, 1, 110);
		numericWheelAdapter1.setLabel("");
		heightView.setViewAdapter(numericWheelAdapter1);
		heightView.setCyclic(true);
		heightView.addScrollingListener(scrollListener);
		heightView.setVisibleItems(7);
		// A start value of 24 selects item 23.
		heightView.setCurrentItem(mHeight - 1);
	}

	public void show() {
		window.showAtLocation(v, Gravity.CENTER, 0, 0);
		content.startAnimation(bottom_in);
		exit.startAnimation(show_alpha);
		exit.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			if (choiceListener != null) {
				// mHeight changes only when a scroll finishes, so OK without scrolling reports the
				// initial value.
				choiceListener.onChoice(mHeight);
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

	private String repairTime(String temp) {
		// Left-pads single digits with a zero: "7" becomes "07", while "42" is unchanged.
		if (temp.length()== 1) {
			String s = "0" + temp;
			return s;
		}
		return temp;
	}

	// 调用接口
	public interface ChoiceListener {
		public void onChoice(int mHeight);
	}

	private ChoiceListener choiceListener = null;

	// 注册监听器
	public void setChoiceListener(ChoiceListener choiceListener) {
		this.choiceListener = choiceListener;
	}

	private void closeWindow() {
		// Only dismisses here. The back-key handler clears the reference itself.
		window.dismiss();
	}

	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		}

		public void onScrollingFinished(WheelView wheel) {
			// Converts the settled item index back to a value: item 0 is 1 and item 109 is 110.
			mHeight = heightView.getCurrentItem() + 1;
			textDate.setText(repairTime("" + mHeight));
		}
	};

}
