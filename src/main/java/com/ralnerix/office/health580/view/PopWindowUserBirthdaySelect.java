/*
 * Shows a full-screen popup with year, month and day wheels that starts at a given birth date and
 * is capped at today's date, and reports the picked date through ChoiceListener when OK is tapped.
 * The constructor reads today's date into the end fields and then builds the wheels in setWheel.
 * Each time a wheel stops scrolling, the shared scroll listener rebuilds the month and day ranges
 * for the chosen year and month. It then copies the wheel positions into mYear, mMonth and mDay
 * and refreshes the date label. Cancel, the exit area and the back key close the popup without
 * reporting.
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
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.wheelview.OnWheelScrollListener;
import com.ralnerix.office.health580.view.wheelview.WheelView;
import com.ralnerix.office.health580.view.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

public class PopWindowUserBirthdaySelect implements View.OnClickListener {

	/**
	 * The currently picked date, with a 1-based month; onClick hands these to the listener, and
	 * they change only when a wheel finishes scrolling.
	 */
	private int mYear = 1996;
	private int mMonth = 0;
	private int mDay = 1;

	private int newYaer = 2015;
	private int newMonth = 10;
	private String newDay = "1";
	/**
	 * Today's date, the latest day that can be picked: in endYear the month wheel stops at
	 * endMonth, and in that month the day wheel stops at endDay.
	 */
	private int endYear = 1996;
	private int endMonth = 0;
	private int endDay = 1;

	private Context context;
	private PopupWindow window;
	private Animation bottom_in, show_alpha;
	private View v;
	private View contentView;
	private LinearLayout content, llTime;
	private TextView ok, cancel;
	private RelativeLayout exit;
	private TextView textDate;
	private WheelView year, month, day;
	private Calendar now;
    private boolean isDayVisibility = true;


	/**
	 * birthMonth is 1-based, because setWheel places the month wheel at birthMonth - 1; for
	 * example, 1996, 3, 15 selects items 66, 2 and 14.
	 */
	public PopWindowUserBirthdaySelect(Context context, View v,
			int birthYear, int birthMonth, int birthDay,
			ChoiceListener choiceListener) {
		this.context = context;
		this.v = v;
		this.choiceListener = choiceListener;
		this.mYear = birthYear;
		this.mMonth = birthMonth;
		this.mDay = birthDay;

		
		
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = mLayoutInflater.inflate(
				R.layout.pop_user_birthday_select, null);
		content = (LinearLayout) contentView.findViewById(R.id.content);
		ok = (TextView) contentView.findViewById(R.id.ok);
		cancel = (TextView) contentView.findViewById(R.id.cancel);
		exit = (RelativeLayout) contentView.findViewById(R.id.exit);
		textDate=(TextView)contentView.findViewById(R.id.text_show_date);
		year = (WheelView) contentView.findViewById(R.id.year);
		month = (WheelView) contentView.findViewById(R.id.month);
		day = (WheelView) contentView.findViewById(R.id.day);

		now = Calendar.getInstance();
		newYaer = birthYear;
		newMonth = birthMonth;
		newDay = birthDay +"";
		
		// Current time in seconds, formatted by TimeUtil into year, month and day; these must be
		// set before setWheel, which compares mYear and mMonth with them to size the month and day
		// wheels.
		Long endTile =System.currentTimeMillis()/1000;
		
		endYear = Integer.parseInt(TimeUtil.long2String(endTile, "yyyy"));
		endMonth = Integer.parseInt(TimeUtil.long2String(endTile, "M"));
		endDay = Integer.parseInt(TimeUtil.long2String(endTile, "d"));
		
  
		setWheel();
		ok.setOnClickListener(this);
		textDate.setText(Utils.repairTime(mYear+"")+"-"+Utils.repairTime(mMonth+"")+"-"+Utils.repairTime(mDay+""));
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
	/**
	 * 设置是否显示日
	 */
	public void setViewDay(boolean type){
		// The scroll listener also reads this flag, so the label keeps the year-month form after
		// later scrolls; the day wheel is only hidden, and OK still passes mDay.
		isDayVisibility = type;
		if(day != null){
			if(type){
				day.setVisibility(View.VISIBLE);
			}else{
				day.setVisibility(View.GONE);
				textDate.setText(Utils.repairTime(mYear+"")+"-"+Utils.repairTime(mMonth+""));
			}
		}
		
	}
	
	//滑动处理监听
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		}

		// Year item 0 is 1930, and month and day item 0 is 1. The adapters are rebuilt before the
		// items are read back. In endYear the months run 1..endMonth; in other years they run
		// 1..12, with the day count taken from TimeUtil.getDaysFormMonth.
		public void onScrollingFinished(WheelView wheel) {
			int n_year = year.getCurrentItem() + 1930;// 年份
			int n_month = month.getCurrentItem() + 1;// 月数

			Utils.LogE("n_year="+n_year+"  endYear="+endYear+"   n_month="+n_month+" endMonth="+ endMonth);
			if (n_year == endYear) {
				initMonth(endMonth);
				if (n_month == endMonth) {
					initDay(endDay);
				}else{
					initNormalDay(n_year, n_month);
				}
			}else{
				initNormaMonth(endDay);
				initNormalDay(n_year, n_month);
			}
			mYear=year.getCurrentItem() + 1930;
			mMonth=month.getCurrentItem()+1;
			mDay=day.getCurrentItem()+1;
			if(isDayVisibility)
			textDate.setText(Utils.repairTime(mYear+"")+"-"+Utils.repairTime(mMonth+"")+"-"+Utils.repairTime(mDay+""));
			else
				textDate.setText(Utils.repairTime(mYear+"")+"-"+Utils.repairTime(mMonth+""));
		}
	};

	/**
	 * Year wheel spans 1930 to the current calendar year, month and day ranges follow the same
	 * rules as the scroll listener, and the three wheels are positioned on the starting date after
	 * all adapters are set.
	 */
	private void setWheel() {
		Calendar c = Calendar.getInstance();
		int norYear = c.get(Calendar.YEAR);
		int curYear = mYear;
		int curMonth = mMonth;
		int mDay = this.mDay;
        
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
				context, 1930, norYear);// 1930 - 现在
		numericWheelAdapter1.setLabel("年");
		year.setViewAdapter(numericWheelAdapter1);
		year.setCyclic(true);// 可循环滚动
		year.addScrollingListener(scrollListener);
		// 月

		if (mYear == endYear) {
			this.initMonth(endMonth);
		}else{
			NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(
					context, 1, 12, "%02d");
			numericWheelAdapter2.setLabel("月");
			month.setViewAdapter(numericWheelAdapter2);
		}
		month.setCyclic(true);
		month.addScrollingListener(scrollListener);

		/* 日 */

		Utils.LogE("curYear="+curYear+"  endYear="+endYear+"   curMonth="+curMonth+" endMonth="+ endMonth);
		
		if (mYear == endYear) {
			this.initMonth(endMonth);
			if (mMonth == endMonth) {
				this.initDay(endDay);
			}else{
				initNormalDay(curYear, curMonth);
			}
		}else{
			initNormalDay(curYear, curMonth);
		}

			
		day.setCyclic(true);
		day.addScrollingListener(scrollListener);

		year.setVisibleItems(7);// 设置显示行数
		month.setVisibleItems(7);
		day.setVisibleItems(7);
		// The year index is the offset from 1930, so 1996 gives item 66; the month and day indexes
		// are the 1-based values minus one.
		year.setCurrentItem(mYear - 1930);
		month.setCurrentItem(mMonth - 1);
		day.setCurrentItem(mDay - 1);
	}

	/**
	 * Limits the month wheel to 1..endMonth as two-digit numbers; used only when the picked year
	 * equals endYear.
	 */
	private void initMonth(int endMonth) {
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(
				context, 1, endMonth, "%02d");
		numericWheelAdapter2.setLabel("月");
		month.setViewAdapter(numericWheelAdapter2);
	}

	private void initDay(int endDay) {
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(
				context, 1, endDay, "%02d");
		numericWheelAdapter2.setLabel("日");
		day.setViewAdapter(numericWheelAdapter2);
	}
	private void initNormaMonth(int endDay) {
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(
				context, 1, 12, "%02d");
		numericWheelAdapter2.setLabel("月");
		month.setViewAdapter(numericWheelAdapter2);
	}
	/**
	 * Fills the day wheel with every day of the given month, using the count from
	 * TimeUtil.getDaysFormMonth.
	 */
	private void initNormalDay(int curYear, int curMonth) {
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(
				context, 1,
				TimeUtil.getDaysFormMonth(curYear, curMonth), "%02d");
		numericWheelAdapter.setLabel("日");
		day.setViewAdapter(numericWheelAdapter);
	}

	/**
	 * Shows the popup centred over the anchor view v, with the bottom_in animation on the panel
	 * and show_alpha on the exit area.
	 */
	public void show() {
		window.showAtLocation(v, Gravity.CENTER, 0, 0);
		content.startAnimation(bottom_in);
		exit.startAnimation(show_alpha);
		exit.setVisibility(View.VISIBLE);
	}

	/**
	 * OK reports mYear, mMonth and mDay and then closes; cancel and exit only close; any other id,
	 * such as ll_time, does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			closeWindow();
			break;
		case R.id.ok:
			if (choiceListener != null) {
				choiceListener
						.onChoice(mYear,mMonth,mDay);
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

	public void setChoiceListener(ChoiceListener choiceListener) {
		this.choiceListener = choiceListener;
	}

	private void closeWindow() {
		window.dismiss();
	}

	public interface ChoiceListener {

		void onChoice(int year, int month, int day);
	}

	private ChoiceListener choiceListener = null;
}
