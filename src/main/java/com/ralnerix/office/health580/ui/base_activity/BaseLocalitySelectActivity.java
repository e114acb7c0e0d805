/*
 * Inflates activity_base_select and looks up the back, title, add, list and search views, exposing
 * each through a getter for subclasses. No listeners are attached here, so even the back control
 * does nothing until a subclass wires it. The getters return null before onCreate has run.
 */
package com.ralnerix.office.health580.ui.base_activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnerix.office.health580.R;

public class BaseLocalitySelectActivity extends Activity {
	private LinearLayout llBack;
	private ImageView imageBack;
	private TextView textTitle;

	private LinearLayout llRight;
	private ImageView imageAdd;
	private TextView textAdd;
	private ListView list;
	private LinearLayout llTopSelect;
	private EditText editSelect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before findViews so the lookups find its views.
		setContentView(R.layout.activity_base_select);
		findViews();
	}

	/**
	 * Each lookup casts to the type expected in the layout; a view of another type under that id
	 * would throw ClassCastException when the activity starts.
	 */
	private void findViews() {
		llBack = (LinearLayout) findViewById(R.id.ll_back);
		imageBack = (ImageView) findViewById(R.id.image_back);
		textTitle = (TextView) findViewById(R.id.text_title);
		llRight = (LinearLayout) findViewById(R.id.ll_right);
		imageAdd = (ImageView) findViewById(R.id.image_add);
		textAdd = (TextView) findViewById(R.id.text_add);
		list = (ListView) findViewById(R.id.list);
		llTopSelect = (LinearLayout) findViewById(R.id.ll_top_select);
		editSelect = (EditText) findViewById(R.id.edit_select);
	}

	public LinearLayout getLlBack() {
		return llBack;
	}

	public ImageView getImageBack() {
		return imageBack;
	}

	public TextView getTextTitle() {
		return textTitle;
	}

	public LinearLayout getLlRight() {
		return llRight;
	}

	public ImageView getImageAdd() {
		return imageAdd;
	}

	public TextView getTextAdd() {
		return textAdd;
	}

	public ListView getList() {
		return list;
	}

	public LinearLayout getLlTopSelect() {
		return llTopSelect;
	}

	public EditText getEditSelect() {
		return editSelect;
	}

}
