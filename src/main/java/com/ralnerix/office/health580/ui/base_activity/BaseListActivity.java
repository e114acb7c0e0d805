/*
 * Inflates activity_list_base and looks up its title bar, search bar and list views, exposing each
 * through a getter so subclasses can fill and wire them. Only the back control is wired here, to
 * finish the activity. Every other view is left as the layout defines it. The getters return null
 * until onCreate has run.
 */
package com.ralnerix.office.health580.ui.base_activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.view.ZanyEditText;
import com.ralnerix.office.health580.view.listview.XListView;

public class BaseListActivity extends Activity {
	private LinearLayout goBack;
	private LinearLayout llRight;
	private ImageView rightIcon;
	private TextView textSelect;
	private TextView textTitle;
	private RelativeLayout llTOP;
	private XListView listview;
	private ZanyEditText edit_top_select;
	private LinearLayout llEdit;
	private TextView textCancel;
	private LinearLayout llTop2;

	private void findViews() {
		goBack = (LinearLayout) findViewById(R.id.goBack);
		llRight = (LinearLayout) findViewById(R.id.ll_right);
		llTOP = (RelativeLayout) findViewById(R.id.llTOP);

		rightIcon = (ImageView) findViewById(R.id.right_icon);
		textSelect = (TextView) findViewById(R.id.text_select);
		textTitle = (TextView) findViewById(R.id.text_title);
		listview = (XListView) findViewById(R.id.listview);
		llEdit = (LinearLayout) findViewById(R.id.llEdit);
		llTop2 = (LinearLayout) findViewById(R.id.llTop2);
		edit_top_select = (ZanyEditText) findViewById(R.id.edit_top_select);
		textCancel = (TextView) findViewById(R.id.text_cancel);

		// A view holds one click listener, so a subclass that sets its own on getGoBack replaces
		// this finish call.
		goBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before findViews, as the lookups search that layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_base);
		findViews();
	}

	/**
	 * Returns the list looked up in findViews; subclasses supply its adapter.
	 */
	public XListView getListview() {
		return listview;
	}

	public LinearLayout getGoBack() {
		return goBack;
	}

	public LinearLayout getLlRight() {
		return llRight;
	}

	public ImageView getRightIcon() {
		return rightIcon;
	}

	public TextView getTextSelect() {
		return textSelect;
	}

	public TextView getTextTitle() {
		return textTitle;
	}

	public RelativeLayout getLlTOP() {
		return llTOP;
	}

	public ZanyEditText getEdit_top_select() {
		return edit_top_select;
	}

	public LinearLayout getLlEdit() {
		return llEdit;
	}

	public TextView getTextCancel() {
		return textCancel;
	}

	public LinearLayout getLlTop2() {
		return llTop2;
	}

}
