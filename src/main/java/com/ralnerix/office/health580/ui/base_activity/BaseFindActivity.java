/*
 * Inflates activity_find_base, looks up its views and hands them to subclasses through getters.
 * Tapping a list item passes the keyword field to Utils.closeEditText, and the cancel button
 * finishes the activity. The getters return null until onCreate has run, so subclasses must call
 * super.onCreate before using them.
 */
package com.ralnerix.office.health580.ui.base_activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.listview.XExpandableListView;
import com.ralnerix.office.health580.view.listview.XListView;

public class BaseFindActivity extends Activity {
	private ImageView imageTop;
	private EditText keyword;
	private ImageView imageCancle;
	private ImageView imageSelect;
	private Button cancel;
	private LinearLayout create;
	private TextView noFind;
	private XListView listview;
	private LinearLayout ll_find;
	private TextView text_find;
	private XExpandableListView XElistView;

	private void findViews() {
		imageTop = (ImageView) findViewById(R.id.image_top);
		keyword = (EditText) findViewById(R.id.keyword);
		imageCancle = (ImageView) findViewById(R.id.image_cancle);
		imageSelect = (ImageView) findViewById(R.id.image_select);
		cancel = (Button) findViewById(R.id.cancel);
		create = (LinearLayout) findViewById(R.id.create);
		noFind = (TextView) findViewById(R.id.text_no_find);
		ll_find = (LinearLayout) findViewById(R.id.ll_find);
		text_find = (TextView) findViewById(R.id.text_find);
		listview = (XListView) findViewById(R.id.listview);
		XElistView = (XExpandableListView) findViewById(R.id.XElistView);

		// A list view holds only one item click listener. A subclass that sets its own through
		// getListview replaces this one, and taps then no longer pass the keyword field to
		// Utils.closeEditText.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Utils.closeEditText(keyword);
				
			}
		});
		
		
		// Cancel simply finishes the activity; a click listener set later through getCancel
		// replaces this behaviour.
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
				
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before findViews, since the lookups search the content view and
		// would otherwise return null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_base);
		findViews();

	}
	
	

	/**
	 * Returns the keyword input looked up in findViews, or null if onCreate has not yet run.
	 */
	public EditText getEditText() {
		return keyword;
	}

	public Button getCancel() {
		return cancel;
	}

	public LinearLayout getCreate() {
		return create;
	}

	public TextView getNoFind() {
		return noFind;
	}

	public XListView getListview() {
		return listview;
	}

	public LinearLayout getLlFind() {
		return ll_find;
	}

	public TextView getTextFind() {
		return text_find;
	}

	public ImageView getImageSelect() {
		return imageSelect;
	}

	public XExpandableListView getXElistView() {
		return XElistView;
	}

}
