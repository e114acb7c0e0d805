/*
 * Runs a goods search screen: typing in the keyword field shows a "search goods: …" row, and
 * tapping that row or its prompt text, or pressing send/Enter, starts a search from page 0.
 * getData builds a SendSearchEntity from the field and the shared page and first_time values and
 * posts it to the single handler, which fills the shared list shown by SearchShoppingAdapter.
 * Pulling up calls onLoadMore, which advances page before requesting, and a failed request steps
 * it back. Editing the text hides the results until the next search runs.
 */
package com.ralnerix.office.health580.ui.shopping;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultGoodsEntity;
import com.ralnerix.office.health580.entity.send.SendSearchEntity;
import com.ralnerix.office.health580.ui.shopping.adapter.SearchShoppingAdapter;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.listview.XListView;
import com.ralnerix.office.health580.xutils.DbUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SearchShopActivity extends Activity implements XListView.IXListViewListener{

	private XListView listview;
	private Button cancel;
	/**
	 * Zero-based page index of the request in flight or last loaded; 0 means a new search whose
	 * results replace the list.
	 */
	private int page = 0;
	private EditText keyword;
	private List<ResultGoodsEntity> list;
	private SearchShoppingAdapter myAdapter;
	private Context context;
	/**
	 * Keyword as sent with the last request, so the empty-result message highlights what was
	 * searched rather than the field's current text.
	 */
	private String keyWord = "";
	private TextView text_find;
	private TextView topic_name;
	private LinearLayout ll_find;
	private ImageView image_cancle;
	/**
	 * Base text of topic_name, replaced in onCreate from R.string.not_found; the empty-result
	 * branch appends the quoted keyword to it.
	 */
	private String hint = "暂未找到";
	private LinearLayout create;
	/**
	 * Holds the value from the last response that carried first_time and is sent back with each
	 * later request; empty until then.
	 */
	private String first_time ="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		hint = getString(R.string.not_found);
		db = App.getInstance().getDb();
		App.getInstance().addActiivty(this);
		setContentView(R.layout.activity_search);
		  findViews();
	}
	private void findViews() {
		keyword = (EditText)findViewById(R.id.keyword);
		keyword.setHint(getString(R.string.commodity_name));
		keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Triggers on the IME send action or a hardware Enter key-down; returning false
				// leaves the editor's default handling in place.
				if(actionId == EditorInfo.IME_ACTION_SEND|| ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN))){
					page =0;
					getData();
				}
					
				return false;
			}
		});
		text_find = (TextView)findViewById(R.id.text_find);
		topic_name = (TextView)findViewById(R.id.topic_name);
		text_find.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				page = 0;
				getData();
			}
		});
		ll_find = (LinearLayout)findViewById(R.id.ll_find);
		create = (LinearLayout)findViewById(R.id.create);
		ll_find.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				page = 0;
				getData();
			}
		});
		image_cancle = (ImageView)findViewById(R.id.image_cancle);
		image_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				keyword.setText("");
				
			}
		});
		keyword.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every edit resets the header and hides the no-result panel and the list, so old
				// results never sit beside changed text; a non-blank entry, after trimming, shows
				// the search row echoing the raw text.
				topic_name.setText(hint);
				create.setVisibility(View.GONE);
				if(s.toString().trim().length() >= 1){
					ll_find.setVisibility(View.VISIBLE);
					text_find.setText(getString(R.string.search_goods)+"："+s);
					listview.setVisibility(View.GONE);
					image_cancle.setVisibility(View.VISIBLE);
				}else{
					ll_find.setVisibility(View.GONE);
					listview.setVisibility(View.GONE);
					image_cancle.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			
				
			}
		});
		keyword.requestFocus();
		keyword.setFocusableInTouchMode(true);
		keyword.setFocusable(true);
		Utils.openEditText(keyword);
		cancel = (Button)findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listview = (XListView)findViewById(R.id.listview);
		// Both pull gestures start off; the response handler turns load-more on only while pages
		// remain.
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(false);
		listview.setXListViewListener(this);
		list = new ArrayList<ResultGoodsEntity>();
		myAdapter = new SearchShoppingAdapter(context,list);
		listview.setAdapter(myAdapter);
		listview.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the list closes the keyboard, and returning false lets the list still
				// scroll.
				Utils.closeEditText(keyword);
				return false;
			}
		});
	}
	private void getData() {
		SendSearchEntity searchEntity = new SendSearchEntity();
		topic_name.setText(hint);
		keyWord = keyword.getText().toString();
		// The keyword goes out encoded by StringUtils.encode64String, while the adapter gets the
		// plain text.
		searchEntity.setKeyword(StringUtils.encode64String(keyword.getText().toString()));
		myAdapter.setKeyWord(keyword.getText().toString());
		searchEntity.setPage(page+"");
		searchEntity.setFirst_time(first_time);
		NetOperacationUtils.httpPostObject(context,"http://api.example/mall/mallOpt","SearchGoods" , "SearchGoods", searchEntity, handler);
	}
	AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			loadEnd();
			// A first-page response hides the list until the new data is in place, after which it
			// is shown again.
			if(page == 0){
				listview.setVisibility(View.GONE);
			}
			String jsonStr = new String(responseBody);
			
			// Code 0 parses results, and codes 3 and 4 open login; any other code leaves the
			// screen as it is.
			switch (Utils.getPostResCode(context,jsonStr)) {
			case 0:
				
				JSONObject object = JSONObject.parseObject(jsonStr);
				JSONArray array = object.getJSONArray("data");
				// Clearing only on page 0 makes load-more responses append to the existing list.
				if(page ==0){
				     list.clear();
				}
				listview.setPullLoadEnable(false);
				int arrayLen = array.size();
				// An empty page shows the no-result panel and appends the searched keyword in
				// quotes, colored with R.color.alert, to the header.
				if(arrayLen==0){
					create.setVisibility(View.VISIBLE);
					SpannableString str = new SpannableString(keyWord);
					ForegroundColorSpan textColor = new ForegroundColorSpan(context.getResources().getColor(R.color.alert));
					str.setSpan(textColor, 0, keyWord.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				
					// If an earlier empty result already appended a quoted keyword, the header is
					// reset to hint first so the quotes do not pile up.
					if(topic_name.getText().toString().contains("“")){
						topic_name.setText(hint);
					}
					topic_name.append("“");
					topic_name.append(str);
					topic_name.append("”");
					// Leaving here skips the paging update, so load-more stays off after an empty
					// page.
					break ;
				}

				List<ResultGoodsEntity> templist = JSON.parseArray(array.toJSONString(), ResultGoodsEntity.class);
				if(templist != null&& templist.size() > 0){
					
					list.addAll(templist);
				}
				String sum_page = object.getString("sum_page");
				String first_time_temp = object.getString("first_time");
				if(first_time_temp != null){
					first_time =first_time_temp; 
				}
				//获得总页数
				Utils.LogE("sum_page="+sum_page+"  page="+page);
				if(sum_page!= null){
					
					int int_sum = Integer.parseInt(sum_page);
					// Because page is zero-based, sum_page "3" enables load-more at page 0 and 1
					// and disables it at page 2.
					if(page<(int_sum-1)){
						listview.setPullLoadEnable(true);
					}else{
						listview.setPullLoadEnable(false);
					}
				}else{
					listview.setPullLoadEnable(false);
				}
				listview.setVisibility(View.VISIBLE);
				myAdapter.notifyDataSetChanged();
				break;
			case 3:
			case 4:
				Utils.goLogin(context);
				break;
			}
		}

	

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			loadEnd();
			if(page > 0){
				// Undoes the increment made by onLoadMore so the next pull requests the same page
				// again; page 0 stays 0.
				page--;
			}
			Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
		}

	};
	@Override
	public void onRefresh() {

		page = 0;
		getData();

	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request is sent, and onFailure reverts it.
		page++;
		getData();

	}

	private void loadEnd() {
		listview.stopLoadMore();

	}
	private DbUtils db;
}
