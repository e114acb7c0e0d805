/*
 * Shows a full-screen popup with five wheel pickers for year, month, day, hour and minute, seeded
 * from the constructor arguments, and reports the chosen values to a ChoiceListener when OK is
 * tapped. The constructor inflates the layout, calls setWheel to give each wheel its adapter and
 * starting position, and builds the PopupWindow; show then displays it with entrance animations.
 * One shared scroll listener copies every wheel's position back into mYear, mMonth, mDay, mTime
 * and mMin after each scroll and rebuilds the day wheel, so onClick reads those fields rather than
 * the wheels. Cancel, the exit backdrop and the back key only dismiss.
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
import com.ralnerix.office.health580.util.TimeUtil;
import com.ralnerix.office.health580.view.wheelview.OnWheelScrollListener;
import com.ralnerix.office.health580.view.wheelview.WheelView;
import com.ralnerix.office.health580.view.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

public class PopWindowShareTimeSelect implements View.OnClickListener {
	private LinearLayout content,llTime;
	/**
	 * These defaults are always replaced by the constructor. mMonth and mDay are 1-based, since
	 * setWheel subtracts one to get an index and the scroll listener adds one back; mTime and mMin
	 * are the hour and minute used directly as indices.
	 */
	private int mYear = 1996;
	private int mMonth = 0;
	private int mDay = 1;
	private int mTime = 1;
	private int mMin = 1;
	private TextView ok;
	private TextView cancel;
	private WheelView year, month, day,time,min;
	private PopupWindow window;
	private ChoiceListener choiceListener = null;
	private View v;
	private View contentView;
	private Animation bottom_in;
	private String Datetime = "";
	private RelativeLayout exit;
	private Animation show_alpha;
	private Animation bottom_out;
	private Animation close_alpha;
	private Context context;

	public PopWindowShareTimeSelect(Context context, View v, int mYear,
                                    int mMonth, int mDay,int mTime,int mMin, ChoiceListener listener) {
		this.context = context;
		this.v = v;
		this.choiceListener = listener;
		this.mYear = mYear;
		this.mMonth = mMonth;
		this.mDay = mDay;
		this.mTime = mTime;
		this.mMin = mMin;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.pop_item_select, null);
		content = (LinearLayout) contentView.findViewById(R.id.content);
		ok = (TextView) contentView.findViewById(R.id.ok);
		cancel = (TextView) contentView.findViewById(R.id.cancel);
		ok.setOnClickListener(this);
		cancel.setOnClickListener(this);
		llTime = (LinearLayout) contentView.findViewById(R.id.ll_time);
		year = (WheelView) contentView.findViewById(R.id.year);
		month = (WheelView) contentView.findViewById(R.id.month);
		day = (WheelView) contentView.findViewById(R.id.day);
		time = (WheelView) contentView.findViewById(R.id.time);
		min = (WheelView) contentView.findViewById(R.id.min);
		// Both extra wheels are made visible here, so this popup shows five columns.
		time.setVisibility(View.VISIBLE);
		min.setVisibility(View.VISIBLE);
		// setWheel must run after all five wheels are looked up, because it configures each of
		// them and initDay writes to day.
		setWheel();
		exit = (RelativeLayout) contentView.findViewById(R.id.exit);
		exit.setOnClickListener(this);
		bottom_in = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
		bottom_out = AnimationUtils.loadAnimation(context, R.anim.bottom_out);
		close_alpha = AnimationUtils.loadAnimation(context, R.anim.close_alpha);
		show_alpha = AnimationUtils.loadAnimation(context, R.anim.show_alpha);
		contentView.setFocusable(true);// 这个很重要
		contentView.setFocusableInTouchMode(true);
		// The content view and the window are both focusable, which lets the key listener below
		// receive the back key while the popup is up.
		window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		window.setFocusable(true);
		window.setTouchable(true);

		contentView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Consumes the back key so it is not passed on after the popup is dismissed.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					closeWindow();
					window = null;
					return true;
				}
				return false;
			}
		});
	}

	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Wheel indices are offsets: year index 0 is 2000 and month index 0 is January, so
			// indices 10 and 1 mean February 2010. The day wheel is rebuilt for that month first,
			// then all five fields are refreshed from the wheels.
			int n_year = year.getCurrentItem() + 2000;// 年
			int n_month = month.getCurrentItem() + 1;// 月
			initDay(n_year, n_month);
			mYear = year.getCurrentItem() + 2000;
			mMonth = month.getCurrentItem() + 1;
			mDay = day.getCurrentItem() + 1;
			mTime = time.getCurrentItem();
			mMin = min.getCurrentItem();
		}

	};

	/**
	 * 初始化滚轮
	 */
	private void setWheel() {
		// The year wheel runs from 2000 to two years past the current calendar year, so if the
		// clock reads year Y it holds 2000 to Y+2. Every wheel is cyclic and shows seven rows.
		final Calendar c = Calendar.getInstance();
		int norYear = c.get(Calendar.YEAR);
		int curYear = mYear;
		int curMonth = mMonth;
		int curDate = mDay;
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
				context, 2000, norYear + 2);
		numericWheelAdapter1.setLabel("年");
		year.setViewAdapter(numericWheelAdapter1);
		year.setCyclic(true);// 是否可循环滑动
		year.addScrollingListener(scrollListener);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(
				context, 1, 12, "%02d");
		numericWheelAdapter2.setLabel("月");
		month.setViewAdapter(numericWheelAdapter2);
		month.setCyclic(true);
		month.addScrollingListener(scrollListener);
		// The day wheel gets its adapter from initDay, so its length follows the initial year and
		// month.
		initDay(curYear, curMonth);
		day.setCyclic(true);
		day.addScrollingListener(scrollListener);

		NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
				context, 0, 23, "%02d");
		numericWheelAdapter3.setLabel("时");
		time.setViewAdapter(numericWheelAdapter3);
		time.setCyclic(true);
		time.addScrollingListener(scrollListener);

		NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(
				context, 0, 59, "%02d");
		numericWheelAdapter4.setLabel("分");
		min.setViewAdapter(numericWheelAdapter4);
		min.setCyclic(true);
		min.addScrollingListener(scrollListener);

		year.setVisibleItems(7);// 设置显示行数
		month.setVisibleItems(7);
		day.setVisibleItems(7);
		time.setVisibleItems(7);
		min.setVisibleItems(7);

		// This converts stored values back to indices, the reverse of the scroll listener: year
		// 2010 selects index 10, month 3 selects index 2, day 15 selects index 14, while hour and
		// minute are used as they are.
		year.setCurrentItem(mYear - 2000);
		month.setCurrentItem(mMonth - 1);
		day.setCurrentItem(mDay - 1);
		time.setCurrentItem(mTime);
		min.setCurrentItem(mMin);

	}

	/**
	 * 初始化天
	 * 
	 * @param year
	 * @param month
	 */
	private void initDay(int year, int month) {
		// A new adapter replaces the old one on each call, with its length taken from
		// TimeUtil.getDaysFormMonth; a month of 30 days gives items 01 to 30.
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(
				context, 1, TimeUtil.getDaysFormMonth(year, month), "%02d");
		numericWheelAdapter.setLabel("日");
		day.setViewAdapter(numericWheelAdapter);
	}

	/**
	 * 显示窗口
	 */
	public void show() {
		// The popup is centred in the anchor's window; the content panel slides in with bottom_in
		// while the exit backdrop fades in with show_alpha.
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
		case R.id.ok:
			// OK reports the fields last written by the scroll listener, so they hold the
			// constructor's values until a wheel has been scrolled.
			if (choiceListener != null) {
				choiceListener.onChoice(mYear, mMonth, mDay,mTime,mMin);
			}
			closeWindow();
			break;
		case R.id.exit:
			closeWindow();
			break;
		}
	}

	public interface ChoiceListener {
		public void onChoice(int year, int month, int day,int time,int min);
	}

	public void setChoiceListener(ChoiceListener choiceListener) {
		this.choiceListener = choiceListener;
	}

	/**
	 * 关闭dialog
	 */
	private void closeWindow() {
		window.dismiss();
	}

}
