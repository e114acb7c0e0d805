/*
 * Shows a full-screen popup with one non-cyclic wheel listing the record type names from
 * Utils.getMyCaseFileTypeList. On OK it reports the chosen 1-based type number and its name
 * through ChoiceListener. The constructor parses the starting type, loads the names and positions
 * the wheel in setWheel. Each finished scroll stores the wheel position plus one in record_type.
 * Cancel, the exit area and the back key close the popup without reporting.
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
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.wheelview.OnWheelScrollListener;
import com.ralnerix.office.health580.view.wheelview.WheelView;
import com.ralnerix.office.health580.view.wheelview.adapter.ArrayWheelAdapter;

public class PopWindowUserRecordTypeSelect implements View.OnClickListener {

	/**
	 * The type number is 1-based and indexes dataList as record_type - 1.
	 */
	private int record_type = 1;

	private Context context;
	private PopupWindow window;
	private Animation bottom_in, show_alpha;
	private View v;
	private View contentView;
	private LinearLayout content;
	private TextView ok, cancel;
	private RelativeLayout exit;

	private WheelView wheelType;
	private String[] dataList;
	
	private  boolean isDayVisibility=true;

	public PopWindowUserRecordTypeSelect(Context context, View v,
							 String record_type,
			ChoiceListener choiceListener) {
		this.context = context;
		this.v = v;
		this.choiceListener = choiceListener;
		// Null or empty input falls back to type 1; other text goes through Integer.parseInt,
		// which throws NumberFormatException if the text is not a whole number.
		if(record_type!=null&&record_type.length()>0)
		this.record_type = Integer.parseInt(record_type);
		else
			this.record_type=1;

		// The names must be loaded before setWheel, which builds the wheel adapter from dataList.
		dataList=Utils.getMyCaseFileTypeList(context);	
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = mLayoutInflater.inflate(
				R.layout.pop_user_record_type_select, null);
		content = (LinearLayout) contentView.findViewById(R.id.content);
		ok = (TextView) contentView.findViewById(R.id.ok);
		cancel = (TextView) contentView.findViewById(R.id.cancel);
		exit = (RelativeLayout) contentView.findViewById(R.id.exit);
		wheelType = (WheelView) contentView.findViewById(R.id.type);

		
		
		setWheel();
		ok.setOnClickListener(this);
		
		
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
	

	//滑动处理监听，record_type 保持从 1 开始
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		}

		// The listener is attached only to wheelType, so wheel here is always that wheel.
		public void onScrollingFinished(WheelView wheel) {
			int item = wheel.getCurrentItem();
			record_type = item + 1;
		}
	};

	private void setWheel() {
		ArrayWheelAdapter<String> wheelAdapter=new ArrayWheelAdapter<String>(context,dataList );	
		wheelType.setViewAdapter(wheelAdapter);
		wheelType.setCyclic(false);// 不循环滚动
		wheelType.addScrollingListener(scrollListener);
		// Positions the wheel on the starting type; for example, type 3 selects item 2, the third
		// name.
		wheelType.setCurrentItem(record_type-1);
		wheelType.setVisibleItems(7);// 设置显示行数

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
		case R.id.ok:
			// The range check keeps the array index inside dataList: with five names, only types 1
			// to 5 are reported, and type 3 yields dataList[2]. Out of range, the popup still
			// closes without a callback.
			if (choiceListener != null && record_type<= dataList.length &&record_type>=1) {
				choiceListener
						.onChoice(record_type,dataList[record_type-1]);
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

		void onChoice(int type,String name);
	}

	private ChoiceListener choiceListener = null;
}
