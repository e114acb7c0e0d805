/*
 * Shows a full-screen popup with two wheels for a height in centimetres, one for the whole part
 * from 100 to 220 and one for a single decimal digit from 0 to 9. On OK both parts go to
 * ChoiceListener. The constructor stores the starting height, builds the wheels in setWheel and
 * puts the starting value in the label. When either wheel stops scrolling, the shared listener
 * reads both wheels back into mHeight and mHeight2 and updates the label. Cancel, the exit area
 * and the back key close the popup without reporting.
 */
package com.ralnerix.office.health580.view;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class PopWindowUserHeightSelect implements View.OnClickListener {

	private int  mHeight = 160;
	private int mHeight2 = 0;
	private int newHeight = 160;
	private int newHeight2 = 0;

	private Context context;
	private PopupWindow window;
	private Animation bottom_in, show_alpha;
	private View v;
	private View contentView;
	private LinearLayout content, llTime;
	private TextView ok, cancel;
	private RelativeLayout exit;
	private TextView textDate;
	private WheelView heightView,heightView2;
	private Calendar now;


	public PopWindowUserHeightSelect(Context context, View v,
			int height,int height2,
			ChoiceListener choiceListener) {
		this.context = context;
		this.v = v;
		this.choiceListener = choiceListener;
		// Both parts must be stored before setWheel, which positions the wheels from them; for
		// example, 172 and 5 select items 72 and 5.
		this.mHeight = height;
		this.mHeight2 = height2;

		
		
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = mLayoutInflater.inflate(
				R.layout.pop_user_height_select, null);
		content = (LinearLayout) contentView.findViewById(R.id.content);
		ok = (TextView) contentView.findViewById(R.id.ok);
		cancel = (TextView) contentView.findViewById(R.id.cancel);
		exit = (RelativeLayout) contentView.findViewById(R.id.exit);
		textDate=(TextView)contentView.findViewById(R.id.text_show_date);
		heightView = (WheelView) contentView.findViewById(R.id.height);
		heightView2 = (WheelView) contentView.findViewById(R.id.height2);

		setWheel();
		ok.setOnClickListener(this);
		
		now = Calendar.getInstance();
		newHeight = height;
		// Shows the starting height as the whole part, a dot, the digit and "cm", for example
		// 172.5cm.
		textDate.setText(height+"."+height2+"cm");
		llTime = (LinearLayout) contentView.findViewById(R.id.ll_time);
		llTime.setOnClickListener(this);
		cancel.setOnClickListener(this);
		exit = (RelativeLayout) contentView.findViewById(R.id.exit);
		exit.setOnClickListener(this);

		bottom_in = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
		show_alpha = AnimationUtils.loadAnimation(context, R.anim.show_alpha);

		contentView.setFocusable(true);
		contentView.setFocusableInTouchMode(true);
		window = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		window.setFocusable(true);
		window.setTouchable(true);

		contentView.setOnKeyListener(new View.OnKeyListener() {

			@Override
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
	

	//滑动处理监听
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		}

		// The whole-centimetre wheel starts at 100, so its index is offset by 100, while the
		// decimal wheel's index is the digit itself; repairTime leaves this multi-character text
		// unchanged.
		public void onScrollingFinished(WheelView wheel) {
			mHeight=heightView.getCurrentItem()+100;
			mHeight2=heightView2.getCurrentItem();
			textDate.setText(repairTime(mHeight+"."+mHeight2+"cm"));
		}
	};

	/**
	 * Neither wheel has a lower bound check on the start values: item positions are taken directly
	 * as mHeight - 100 and mHeight2.
	 */
	private void setWheel() {
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
				context, 100, 220);// 身高100cm---220cm
		numericWheelAdapter1.setLabel(".");
		heightView.setViewAdapter(numericWheelAdapter1);
		heightView.setCyclic(true);// 可循环滚动
		heightView.addScrollingListener(scrollListener);
		
		
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(
				context, 0, 9);// 小数位 0---9
		numericWheelAdapter2.setLabel("cm");
		heightView2.setViewAdapter(numericWheelAdapter2);
		heightView2.setCyclic(true);// 可循环滚动
		heightView2.addScrollingListener(scrollListener);

		heightView.setVisibleItems(7);// 设置显示行数
		heightView2.setVisibleItems(7);// 设置显示行数
		
		heightView.setCurrentItem(mHeight - 100);
		heightView2.setCurrentItem(mHeight2);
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
		case R.id.cancel:
			closeWindow();
			break;
		// Reports the last scrolled values, or the constructor's values if no wheel was scrolled,
		// and then closes.
		case R.id.ok:
			if (choiceListener != null) {
				choiceListener
						.onChoice(mHeight,mHeight2);
			}
			closeWindow();
			break;
		case R.id.exit:
			closeWindow();
			break;
		default:
			break;
		}
	}
	/**
	 * Prefixes "0" to a one-character string, so "7" becomes "07"; longer strings come back as
	 * they are.
	 */
	private String repairTime(String temp) {
		if (temp.length() == 1) {
			return "0" + temp;
		} else {
			return temp;
		}
	}
	public void setChoiceListener(ChoiceListener choiceListener) {
		this.choiceListener = choiceListener;
	}

	private void closeWindow() {
		window.dismiss();
	}

	public interface ChoiceListener {

		void onChoice(int height, int height2);
	}

	private ChoiceListener choiceListener = null;
}
