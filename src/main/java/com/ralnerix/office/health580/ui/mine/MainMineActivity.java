/*
 * Shows the signed-in user's profile page: nickname, intro, photo and level from shared
 * preferences, a cart-count badge, an unpaid-order badge and a grid of partner organisations.
 * onCreate registers HomepageReceiver for three broadcast actions and then calls findViews, which
 * binds views, draws the screen once and starts the partner-list request. setUIData redraws the
 * whole screen from stored values each time one of those actions arrives or the partner list
 * downloads, and each redraw also calls getOrderNum, which sends a request when a user id is
 * stored. Taps on the profile, record, follow, fan, shop, order and cart areas each open their own
 * screen.
 */
package com.ralnerix.office.health580.ui.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBCacheConfig;
import com.ralnerix.office.health580.entity.local.DBCacheEntity;
import com.ralnerix.office.health580.entity.result.ResultCooperateEntity;
import com.ralnerix.office.health580.entity.send.SendMessageEntity;
import com.ralnerix.office.health580.ui.account.UpdateUserInfoActivity;
import com.ralnerix.office.health580.ui.base_activity.BaseChildActivity;
import com.ralnerix.office.health580.ui.bbs.BrowserActivity;
import com.ralnerix.office.health580.ui.mine.adapter.PartnerAdpter;
import com.ralnerix.office.health580.ui.shopping.ShopActvity;
import com.ralnerix.office.health580.ui.shopping.ShoppingCartActivity;
import com.ralnerix.office.health580.ui.shopping.order.MyOrderActivity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.CacheUtils;
import com.ralnerix.office.health580.util.HttpUrls;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.OperationConfig;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MainMineActivity extends BaseChildActivity implements View.OnClickListener {
	private Context context;
	private ImageView userHeadPhoto;
	private TextView userName,userRank;
	/**
	 * Records whether myReceiver is registered, so onDestroy unregisters only a receiver that
	 * onCreate actually registered.
	 */
	private boolean isReg = false;
	private HomepageReceiver myReceiver;//广播接接收器
	private TextView text_record;
	private LinearLayout set, llEdit;
	private TextView textIntro;
	private TextView textViewCartNum,noPayNum;

	private LinearLayout llUser;
	private TextView userIntroduce, textRecord, textAttention, textFans;
	private LinearLayout ll_Shop;
	private LinearLayout order;
	private LinearLayout cart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActiivty(this);
		setContentView(R.layout.activity_main_mine);
		context=this;
		// These three actions must match the ones HomepageReceiver tests; an action added here but
		// not there is received and then ignored.
		if(!isReg){
			myReceiver = new HomepageReceiver();
			IntentFilter filter = new IntentFilter("health580_action_update_my_user_data");
			filter.addAction("health580_goods_deails_cart_update");
			filter.addAction("health580_goods_cart_count");
			registerReceiver(myReceiver, filter);
            isReg = true;
		}
		// findViews also fills the screen and starts a network request, so it has to run after
		// setContentView.
		findViews();
	}

	private void findViews() {
		llUser = (LinearLayout) findViewById(R.id.ll_user);
		userHeadPhoto = (ImageView) findViewById(R.id.userHeadPhoto);
		llEdit = (LinearLayout) findViewById(R.id.llEdit);

		userName = (TextView) findViewById(R.id.userName);
		userRank = (TextView) findViewById(R.id.userRank);

		textIntro = (TextView) findViewById(R.id.textIntro);

		userIntroduce = (TextView) findViewById(R.id.userIntroduce);
		textRecord = (TextView) findViewById(R.id.textRecord);
		text_record = (TextView) findViewById(R.id.text_record);
		textAttention = (TextView) findViewById(R.id.text_attention);
		textFans = (TextView) findViewById(R.id.text_fans);
		set = (LinearLayout) findViewById(R.id.set);
		priceList = (GridView) findViewById(R.id.priceList);

		ll_Shop = (LinearLayout) findViewById(R.id.ll_Shop);
		order = (LinearLayout) findViewById(R.id.order);
		cart = (LinearLayout) findViewById(R.id.cart);
		textViewCartNum=(TextView)findViewById(R.id.cartNum);
		noPayNum=(TextView)findViewById(R.id.noPayNum);
		// The first draw uses the cached partner list; getCooperateList then refreshes it in the
		// background and redraws when the reply arrives.
		setUIData();
		getCooperateList();
		set.setOnClickListener(this);
		llEdit.setOnClickListener(this);

		textAttention.setOnClickListener(this);
		textFans.setOnClickListener(this);
		textRecord.setOnClickListener(this);
		text_record.setOnClickListener(this);
		ll_Shop.setOnClickListener(this);
		order.setOnClickListener(this);
		cart.setOnClickListener(this);

	}

	/**
	 * Backing list shared by the grid adapter and the item click handler; setUIData clears and
	 * refills this same object rather than replacing it.
	 */
	private List<ResultCooperateEntity> list = new ArrayList<>();
	private GridView priceList;

	/**
	 * Rebuilds every part of the screen from preferences and cache, so it can be called any number
	 * of times; each call sets a new PartnerAdpter on the grid.
	 */
	private void setUIData() {
		textIntro.setText(StringUtils.decode64String(SharePerfenceUtils.getInstance(context).getIntroduce()));
		userName.setText(StringUtils.decode64String(SharePerfenceUtils.getInstance(context).getNickName()));
		Utils.setOvalSquareImage(SharePerfenceUtils.getInstance(context).getPhotoUrl(), userHeadPhoto);
		// The level is shown with an LV prefix, so a stored level of 3 reads LV3.
		userRank.setText("LV"+SharePerfenceUtils.getInstance(context).getLevel());
		Log.e("setUIData,", "setUIData");
		int CartNum=0;
		String temp=SharePerfenceUtils.getInstance(context).getCartSum();
		// An empty stored cart sum counts as zero; a stored "5" shows a badge reading 5, while ""
		// or "0" hides it.
		if(temp.length()>0){
			CartNum=Integer.parseInt(temp);
		}
		if (CartNum > 0) {
			textViewCartNum.setText(CartNum + "");
			textViewCartNum.setVisibility(View.VISIBLE);
		}else
			textViewCartNum.setVisibility(View.GONE);
		//没有付款的订单显示，
		getOrderNum();
		// Cleared first so repeated redraws do not append duplicate partners.
		list.clear();
			String circles = CacheUtils.getJSONString(context, DBCacheConfig.CIRCLE_MAIN_COOPERATE);
		if (circles != null && circles.length() > 0) {
			List<ResultCooperateEntity> tempList = JSON.parseArray(circles, ResultCooperateEntity.class);
			if (tempList != null) {
				list.addAll(tempList);
			}
		}
		// A fresh adapter wraps the same list object on every call.
		PartnerAdpter partnerAdpter=new PartnerAdpter(context,list);
		priceList.setAdapter(partnerAdpter);
		priceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Grid positions index list directly because the grid has no header rows; an item
				// with a null or empty URL shows a toast instead of opening BrowserActivity.
				if(list.get(position).getUrl()!=null&&list.get(position).getUrl().length()>0) {
					Intent intent = new Intent(context, BrowserActivity.class);
					intent.putExtra("url", StringUtils.decode64String(list.get(position).getUrl()));
					intent.putExtra("name", StringUtils.decode64String(list.get(position).getName()));
					startActivity(intent);
				}else
					Utils.makeText(context,"暂无链接",true);
			}
		});
		// Runs after setAdapter so the height is worked out from the newly attached items.
		Utils.setGridViewHeightBasedOnChildren(priceList);


	}

	@Override
	public void onScreen() {
		super.onScreen();
	}

	@Override
	public void goneScreen() {
		super.goneScreen();

	}

	@Override
	protected void onDestroy() {
		// Paired with the registration in onCreate; the flag reset keeps a second unregister from
		// running.
		if(isReg){
			unregisterReceiver(myReceiver);
			isReg = false;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 广播接收器，通知更新界面
	 */
	public class HomepageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("onRefresh,", "onRefresh");
			// Each of the three registered actions leads to the same full redraw; the receiver is
			// an inner class, so it calls the activity's setUIData directly.
			if(intent.getAction().equals("health580_action_update_my_user_data")||intent.getAction().equals("health580_goods_deails_cart_update")||intent.getAction().equals("health580_goods_cart_count")){
				setUIData();
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.set:
				startActivity(new Intent(context, SettingsActivty.class));
				break;
			case R.id.llEdit:
				startActivity(new Intent(context, UpdateUserInfoActivity.class));
				break;
			case R.id.text_record:
				startActivity(new Intent(context, MyRecordsActivity.class));
				break;
			case R.id.text_attention:
				startActivity(new Intent(context, FollowActivity.class));
				break;
			case R.id.text_fans:
				startActivity(new Intent(context, MyFansActivity.class));
				break;
			case R.id.textRecord:
				startActivity(new Intent(context, MyCaseFileActivity.class));
				break;
		case R.id.ll_Shop:
			// Stores shop type "0" in preferences before ShopActvity starts.
			SharePerfenceUtils.getInstance(context).setShopType("0");
			startActivity(new Intent(context, ShopActvity.class));
			break;
			case R.id.order:
				startActivity(new Intent(context, MyOrderActivity.class));
				break;
			case R.id.cart:
				startActivity(new Intent(context, ShoppingCartActivity.class));
				break;
			default:
				break;
		}
	}
	//获取合作机构，存入缓存306
	private void getCooperateList() {
		// Posts an empty SendMessageEntity; on result code 0 the response's data field is saved
		// under CIRCLE_MAIN_COOPERATE for the current user id and setUIData redraws from that
		// cache, and failures leave the grid as it was.
		NetOperacationUtils.httpPostObject(context, HttpUrls.COMPANY_OPT, OperationConfig.OPERTION_COOPERATE_LIST,
				OperationConfig.OPERTION_COOPERATE_LIST, new SendMessageEntity(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				String jsonStr = new String(bytes);
				if (Utils.getPostResCode(context, jsonStr) == 0) {
					CacheUtils.savaNewStr(new DBCacheEntity(JSONObject.parseObject(jsonStr).getString("data"), DBCacheConfig.CIRCLE_MAIN_COOPERATE,
							SharePerfenceUtils.getInstance(context).getU_id()));
					setUIData();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
			}
		});
	}

	//获取订单数量
	public void getOrderNum() {
		// No request is sent when the stored user id is empty; the current time in milliseconds is
		// passed as a string argument of the request.
		if (SharePerfenceUtils.getInstance(context).getU_id().length() != 0) {

			NetOperacationUtils.httpPostObject(context, "http://shop.example/mall/orderOpt", "IncompleteOrder-1", System.currentTimeMillis() +
					"", new SendMessageEntity(), new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
					String jsonStr = new String(bytes);
					Utils.LogE( jsonStr);
					// The chat flag is cleared on every successful reply, whatever the result
					// code.
					SharePerfenceUtils.getInstance(context).setIsChat("");
					int resCode = Utils.getPostResCode(context, jsonStr);


					switch (resCode) {
						case 0: { // 请求成功

							JSONObject jsonObject = JSONObject.parseObject(jsonStr);
							JSONObject dataObject = jsonObject.getJSONObject("data");
							String unpay_count = dataObject.getString("unpay_count");
							String undelivery_count = dataObject.getString("undelivery_count");
							String unconsignee_count = dataObject.getString("unconsignee_count");
							int num_unpay=0;
							// An empty unpay_count means zero; for example "2" shows a visible
							// badge reading 2, while "0" or "" hides it.
							if (!unpay_count.equals("")&&unpay_count.length()!=0)
								num_unpay=Integer.parseInt(unpay_count);

							noPayNum.setText(num_unpay+"");
							if(num_unpay==0)
								noPayNum.setVisibility(View.GONE);
							else
								noPayNum.setVisibility(View.VISIBLE);
						}

						break;


						// Any nonzero result code leaves the unpaid badge unchanged.
						default:

							break;
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

				}
			});
		}

	}
}
