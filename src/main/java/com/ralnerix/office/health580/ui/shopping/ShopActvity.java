/*
 * Hosts the mall category screen: a sliding tab strip over a ViewPager whose pages come from the
 * category list fetched at start. onCreate registers a receiver, wires the views, then calls
 * httpGetClassData; that request's handler refills titles and posts to handler11, which builds a
 * new ViewPagerAdapter and binds the tabs. Choosing a tab posts a ClearClassify request for that
 * category. The search button opens SearchShopActivity, and either listened broadcast closes this
 * screen.
 */
package com.ralnerix.office.health580.ui.shopping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.Classify_Array;
import com.ralnerix.office.health580.entity.send.SendCapturEntity;
import com.ralnerix.office.health580.ui.shopping.adapter.ViewPagerAdapter;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.slidingTab.SlidingTabLayout;
import com.ralnerix.office.health580.xutils.DbUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ShopActvity extends ActionBarActivity {
	private RelativeLayout goBack, set;
	private TextView title;
	private SlidingTabLayout slidingTabs;
	private ViewPager viewpager;
	
	/**
	 * Category list shared by the adapter and the tab-choice listener; index i matches tab i, and
	 * the list response refills it in place.
	 */
	private List<Classify_Array> titles = new ArrayList<Classify_Array>();
	private Context context;
	private ViewPagerAdapter adapter;
	private LinearLayout llFoot;
	private MyReceiver myReceiver;
	/**
	 * Tracks whether myReceiver is registered, so onDestroy unregisters it only after a
	 * registration and only once.
	 */
	private boolean isReg = false;
	private DbUtils db ;
	/**
	 * Finishes the activity on any message it receives.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			finish();
		
			return false;
		}
	});
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActiivty(this);
		db = App.getInstance().getDb();
		setContentView(R.layout.activity_shop);
		context = this;	
		// MyReceiver finishes this screen on either of the two registered actions.
		if (!isReg) {
			myReceiver = new MyReceiver();
			IntentFilter filter = new IntentFilter("health580_action_merchant_list_update");
			filter.addAction("health580_action__chat_add_server");
			registerReceiver(myReceiver, filter);
			isReg = true;
		}
		findViews();
		if(getIntent().hasExtra("c_id")){
			
		}

		httpGetClassData();
	}

	private void findViews() {
		goBack = (RelativeLayout) findViewById(R.id.goBack);
		title = (TextView) findViewById(R.id.title);
		set = (RelativeLayout) findViewById(R.id.set);
		slidingTabs = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		llFoot = (LinearLayout)findViewById(R.id.llFoot);
		goBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		set.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context,SearchShopActivity.class));
			}
		});
		llFoot.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		 adapter = new ViewPagerAdapter(getSupportFragmentManager(),titles);
		 // On first creation titles is still empty here, so the pager gets bound later by
		 // handler11 once the categories arrive.
		 if(titles!= null && titles.size()>0){
				viewpager.setAdapter(adapter);
				slidingTabs.setViewPager(viewpager);
			}
	
		 
		slidingTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
			@Override
			public int getIndicatorColor(int position) {
				// Every tab gets a white indicator, whatever its position.
				return Color.WHITE;
			}
		});
	
		slidingTabs.setChoiceListener(new SlidingTabLayout.ChoiceListener() {
			
			@Override
			public void onChoice(int isBoy) {
				 // isBoy is the index of the chosen tab
				 if(isBoy<titles.size()){
					 // The bound check skips an index beyond the current list, for example after
					 // titles was refilled with fewer categories.
					 clearClassify(titles.get(isBoy).getClassify_id());
				 }
					
				
			}
		});

	}
	 /**
	  * Posts the chosen category's id as ClearClassify; the response is only logged and a failure
	  * does nothing, so the tabs never wait on it.
	  */
	 private void clearClassify(final String classify_id){
		 SendCapturEntity senentity = new SendCapturEntity();
		senentity.setClassify_id(classify_id);
		NetOperacationUtils.httpPostObject(context,"http://api.example/company/companyOpt",
				"ClearClassify", "ClearClassify", senentity,new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String jsonStr = new String(responseBody);
						Utils.LogE(jsonStr);
					}
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						
					}
				});
		}
	  
	 /**
		 * 获取商品分类列表
		 */
		private void httpGetClassData() {
	    	// The request carries an empty SendCapturEntity; the action name alone selects the
	    	// category list.
	    	SendCapturEntity senentity = new SendCapturEntity();
			NetOperacationUtils.httpPostObject(getApplicationContext(),"http://api.example/mall/mallOpt",
					"ClassifyList", "ClassifyList", senentity, lhandler);
		}
		AsyncHttpResponseHandler lhandler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String jsonStr = new String(responseBody);
				Utils.LogE(jsonStr);
				switch (Utils.getPostResCode(getApplicationContext(),jsonStr)) {
				case 0:
					String tempdata = JSONObject.parseObject(jsonStr)
							.getString("data");
					List<Classify_Array> resultDeailsEntity = JSON.parseArray(
							tempdata, Classify_Array.class);
					if (resultDeailsEntity != null
							&& resultDeailsEntity.size() > 0) {
						
					
						for (int i =0;i <resultDeailsEntity.size();i++){
							// Each fetched category gets is_new set to "0" before it is shown.
							resultDeailsEntity.get(i).setIs_new("0");
						}
					}
					
					// titles is cleared and refilled in place; a null parse result leaves it
					// empty, giving a pager with no pages.
					titles.clear();	
					if (resultDeailsEntity != null) {
						titles.addAll(resultDeailsEntity);
					}
					// The rebuild is posted as a message, so it runs on handler11's looper after
					// titles is filled; the callback never reads the 123.
					handler11.sendEmptyMessage(123);
					
					break;
				case 3:
				case 4:
					Utils.goLogin(getApplicationContext());
					break;

				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// A duration of 0 is Toast.LENGTH_SHORT.
				Toast.makeText(context, context.getResources().getString(R.string.network_error), 0).show();
			}

		};	Handler handler11 = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				  
				    // A fresh adapter over the updated titles is set, and the tabs are rebound and
				    // relaid out so the strip shows the new categories.
				    adapter = new ViewPagerAdapter(getSupportFragmentManager(),titles);
				    viewpager.setAdapter(adapter);
				    slidingTabs.setViewPager(viewpager);
				    slidingTabs.requestLayout();
				return false;
			}
		});
	@Override
	protected void onDestroy() {
		if (isReg) {
			unregisterReceiver(myReceiver);
			isReg = false;
		}
		super.onDestroy();
	}

	class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Because the filter registered in onCreate admits only these two actions, every
			// broadcast that arrives finishes the screen.
			if (intent.getAction().equals(
					"health580_action_merchant_list_update")) {
				finish();
			}
			if (intent.getAction().equals(
					"health580_action__chat_add_server")) {
				finish();
			}
		}
	}
}
