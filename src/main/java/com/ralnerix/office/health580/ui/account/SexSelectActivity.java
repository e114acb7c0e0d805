/*
 * Shows a single-choice list and returns the picked index to the caller. The sype extra chooses
 * between two sex options and four relationship-status options. Because the list has a header and
 * a footer view, list positions run one ahead of the options. A valid tap marks the row, then sets
 * result code 200 with the zero-based index and sype as string extras, and closes the screen. A
 * static instance field exposes the live activity.
 */
package com.ralnerix.office.health580.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.ui.account.adapter.SexSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class SexSelectActivity extends Activity {
    private LinearLayout heLlBack;
    private TextView textTopName;//顶部标题
    private TextView top_text;//顶部的文字描述
    private LinearLayout ll_top;
    private ListView list;
    private SexSelectAdapter adapter;
    private String sype;
    private String data;
    private List<String> prosetArray = new ArrayList<String>();
	private View v_top;
	private View v_end;
	/**
	 * Cleared in onDestroy only while it still points at this activity, so an older instance
	 * finishing does not wipe a newer one.
	 */
	public static SexSelectActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_select);
        instance = this;
        findViews();
        sype = (String) getIntent().getStringExtra("sype");
        data = (String) getIntent().getStringExtra("data");
        // sype must be supplied, since a missing extra is null and equals would throw. "0" selects
        // the sex options, and any other value selects relationship status.
        if (sype.equals("0")) {
        	prosetArray.add(getString(R.string.male));
        	prosetArray.add(getString(R.string.female));
            textTopName.setText(getString(R.string.sex_hint));
        } else {
            prosetArray.add("保密");
            prosetArray.add("单身");
            prosetArray.add("恋爱中");
            prosetArray.add("已婚");
            textTopName.setText("选择感情状态");
        }

        // The adapter receives a default label when the caller sent no data.
        if (data == null) {
            data = ("默认");
        }
        Log.e("data=", data);
        adapter = new SexSelectAdapter(getApplicationContext(), prosetArray, data);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// position 0 is the header view
            	if(position != 0 && position <= prosetArray.size()) {
            		// The upper bound excludes the footer at position size + 1, for example
            		// position 3 with the two sex options.
            		adapter.setPos(position);
                	adapter.posName("123");
            		adapter.notifyDataSetChanged();
            		Intent mIntent = new Intent();
                    // Subtracts one for the header, so tapping position 2 returns "1".
                    mIntent.putExtra("position", (position - 1) + "");
                    mIntent.putExtra("sype", sype);
                    setResult(200, mIntent);
                    finish();
            	}
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * 视图
     */
    private void findViews() {
        heLlBack = (LinearLayout) findViewById(R.id.he_ll_back);
        textTopName = (TextView) findViewById(R.id.text_top_name);
        list = (ListView) findViewById(R.id.list);
        v_top = LayoutInflater.from(this).inflate(R.layout.activity_add_select_top, null);
        v_end = LayoutInflater.from(this).inflate(R.layout.activity_add_select_end, null);
        ll_top = (LinearLayout) v_top.findViewById(R.id.ll_top);
        top_text = (TextView) v_top.findViewById(R.id.text_top_add);
		// Added before onCreate sets the adapter; these two rows are why positions are offset.
		list.addHeaderView(v_top);
		list.addFooterView(v_end);
        heLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
}
