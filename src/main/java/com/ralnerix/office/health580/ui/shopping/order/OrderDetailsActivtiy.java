/*
 * Shows one shop order. The order JSON passed in the launching intent is parsed and shown at once.
 * A details request keyed by the order id then refreshes the header, footer and goods list when
 * the server answers. The order number, countdown text and consignee block live in a header view
 * and the total price in a footer view, both wrapped around the goods list, whose adapter is
 * rebuilt whenever goodsData is replaced. Unpaid orders get a bottom bar whose pay action opens
 * PayActivity through UtilPay, while a confirmed cancel posts a cancel request and closes the
 * screen on success. A registered receiver closes this screen when the pay-type broadcast arrives,
 * which PayActivity sends shortly after it opens.
 */
package com.ralnerix.office.health580.ui.shopping.order;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultAddressEntity;
import com.ralnerix.office.health580.entity.result.ResultOrderEntity;
import com.ralnerix.office.health580.entity.result.ResultVersionEntity;
import com.ralnerix.office.health580.entity.send.SendOrderDeailsEntity;
import com.ralnerix.office.health580.ui.shopping.order.adapter.OrderAdapter;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopWindowVersion;
import com.ralnerix.office.health580.xutils.DbUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class OrderDetailsActivtiy extends Activity implements View.OnClickListener {

	private Context context;
	/**
	 * Raw order JSON from the intent; it stays empty when the extra is missing, which makes
	 * onCreate skip parsing.
	 */
	private String json = "";
	private LinearLayout goBack;
	private ListView xList;
	private TextView title, chat;
	private ProgressDialog mProgressDialog;
	private DbUtils db;
	private View TopView, FootView;
	private TextView footTextOrderMoney, footTextOrderFreight;
	/**
	 * Current order, replaced wholesale by each successful details response and read by setView,
	 * the adapter, cancel and pay.
	 */
	private ResultOrderEntity goodsData;
	private LinearLayout topllAdd, llCancelOrder, llSettings, llImage,
			llOrderNumber, llPay, topllConsignee;
	private LinearLayout llbottom;
	private TextView imageAdd, topTextOrderNumber, topTextOrderTime,
			topTextConsigneeName, topTextConsigneePhone,
			topTextConsigneeAddress;
	private ImageView TopImageConsignee;
	private MyReceiver myReceiver;
	/**
	 * Set once the receiver is registered, so onDestroy unregisters only what onCreate registered.
	 */
	private boolean isReg = false;
	/**
	 * Decoded consignee address kept from the last setView.
	 */
	private String address;
	private Timer timer;
	private TimerTask timerTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_details);
		context = this;
		db = App.getInstance().getDb();
		if (getIntent().hasExtra("json"))
			json = getIntent().getStringExtra("json");
		goodsData = new ResultOrderEntity();
		// Strings of five characters or fewer, such as "" or "{}", are treated as no order and
		// leave the empty entity in place.
		if (json.length() > 5) {
			goodsData = JSONObject.parseObject(json, ResultOrderEntity.class);
		}
		Utils.LogE("json=" + json);
		// findViews must run before setView, because setView writes into the header and footer
		// views that findViews creates.
		findViews();
		// When parsing yields null, a fresh entity with an empty consignee replaces it, so the
		// adapter and request below still have an object to read.
		if (goodsData != null) {
			setView();
			startTime();
		} else {
			goodsData = new ResultOrderEntity();
			goodsData.setConsignee_array(new ResultAddressEntity());
		}
		// Listens for the broadcast PayActivity sends about a second after it starts, so this
		// screen closes after the pay screen opens.
		if (!isReg) {
			myReceiver = new MyReceiver();
			IntentFilter intentFilter = new IntentFilter(
					"health580_order_pay_type");
			registerReceiver(myReceiver, intentFilter);
			isReg = true;
		}
		// The list first shows the goods from the intent JSON; httpgGetData then asks the server
		// for the same order and rebuilds this adapter on success.
		orderAdapter = new OrderAdapter(context, goodsData.getGoods_array());
		xList.setAdapter(orderAdapter);
		httpgGetData();
	}

	/**
	 * Copies goodsData into the views: the total into the footer, the order code into the header,
	 * and the consignee block only when a consignee object exists.
	 */
	private void setView() {
		footTextOrderMoney.setText(goodsData.getTotal_price());

		topTextOrderNumber.setText(goodsData.getOrder_code());
		// An is_pay of "0" marks the order unpaid and shows the bottom bar; any other value hides
		// it.
		if (goodsData.getIs_pay().equals("0")) {
			chat.setText(getString(R.string.payment));
			llbottom.setVisibility(View.VISIBLE);
		} else {
			llbottom.setVisibility(View.GONE);
		}
		if (goodsData.getConsignee_array() != null) {
			topllConsignee.setVisibility(View.VISIBLE);
			// Name and address go through StringUtils.decode64String before display, while the
			// phone is shown as received.
			address = StringUtils.decode64String(goodsData.getConsignee_array()
					.getAddress());
			topTextConsigneeName.setText(StringUtils.decode64String(goodsData
					.getConsignee_array().getName()));
			topTextConsigneeAddress.setText(address);
			topTextConsigneePhone.setText(goodsData.getConsignee_array()
					.getPhone());
		}
	}

	/**
	 * Binds the activity views and builds the list's header and footer; clicks for pay, cancel and
	 * the header rows are routed to onClick.
	 */
	private void findViews() {
		llImage = (LinearLayout) findViewById(R.id.ll_image);
		goBack = (LinearLayout) findViewById(R.id.goBack);
		llSettings = (LinearLayout) findViewById(R.id.ll_settings);

		xList = (ListView) findViewById(R.id.x_list);
		llCancelOrder = (LinearLayout) findViewById(R.id.ll_cancel_order);
		llbottom = (LinearLayout) findViewById(R.id.ll_bottom);
		imageAdd = (TextView) findViewById(R.id.image_add);
		llPay = (LinearLayout) findViewById(R.id.ll_pay);
		chat = (TextView) findViewById(R.id.chat);
		title = (TextView) findViewById(R.id.title);
		goBack.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title.setText(getString(R.string.order_details));

		chat.setText(getString(R.string.payment));
		imageAdd.setText(getString(R.string.cancellation_order));
		llPay.setOnClickListener(this);
		imageAdd.setOnClickListener(this);

		// The header is built from its own layout; its consignee block starts hidden and setView
		// reveals it.
		TopView = LayoutInflater.from(context).inflate(
				R.layout.activity_order_top, null);
		topTextOrderNumber = (TextView) TopView
				.findViewById(R.id.text_order_number);

		topTextOrderTime = (TextView) TopView
				.findViewById(R.id.text_order_time);
		topllAdd = (LinearLayout) TopView.findViewById(R.id.ll_add);

		llOrderNumber = (LinearLayout) TopView.findViewById(R.id.ll_order_number);

		topllConsignee = (LinearLayout) TopView.findViewById(R.id.ll_consignee);

		topTextConsigneeName = (TextView) TopView
				.findViewById(R.id.text_consignee_name);
		topTextConsigneePhone = (TextView) TopView
				.findViewById(R.id.text_consignee_phone);
		topTextConsigneeAddress = (TextView) TopView
				.findViewById(R.id.text_consignee_address);
		TopImageConsignee = (ImageView) TopView.findViewById(R.id.image_consignee);

		topllConsignee.setBackgroundResource(R.color.white);
		topllConsignee.setVisibility(View.GONE);
		topllAdd.setVisibility(View.GONE);
		topllConsignee.setVisibility(View.GONE);
		TopImageConsignee.setVisibility(View.GONE);
		llOrderNumber.setVisibility(View.VISIBLE);
		llCancelOrder.setOnClickListener(this);
		topllAdd.setOnClickListener(this);
		topllConsignee.setOnClickListener(this);

		FootView = LayoutInflater.from(context).inflate(
				R.layout.activity_order_foot, null);
		footTextOrderFreight = (TextView) FootView
				.findViewById(R.id.text_order_freight);
		footTextOrderMoney = (TextView) FootView
				.findViewById(R.id.text_order_money);

		// Header and footer are attached here, before onCreate calls setAdapter, which older
		// Android versions require.
		xList.addHeaderView(TopView);
		xList.addFooterView(FootView);
	}

	private OrderAdapter orderAdapter;

	/**
	 * Posts the DetailOrder-2 operation with only the order id; GetOrderhandler handles the reply.
	 */
	private void httpgGetData() {

		SendOrderDeailsEntity data = new SendOrderDeailsEntity();
		data.setOrder_id(goodsData.getOrder_id());
		NetOperacationUtils.httpPostObject(getApplicationContext(),
				"http://shop.example/mall/orderOpt", "DetailOrder-2", "DetailOrder-2", data,
				GetOrderhandler);

	}

	/**
	 * Result code 0 replaces goodsData from the data object, codes 3 and 4 send the user to login,
	 * and other codes and network failures change nothing.
	 */
	AsyncHttpResponseHandler GetOrderhandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int i, Header[] headers, byte[] bytes) {
			String result = new String(bytes);
			Utils.LogE("222" + result);
			switch (Utils.getPostResCode(getApplicationContext(), result)) {

			case 0:
				JSONObject jsonObject = JSONObject.parseObject(result);
				JSONObject jsonData = jsonObject.getJSONObject("data");
				// The data object is serialised back to text and parsed as ResultOrderEntity, so
				// the entity's own field mapping applies.
				goodsData = JSON.parseObject(JSON.toJSONString(jsonData),
						ResultOrderEntity.class);
				setView();
				// A new adapter is needed because goodsData now refers to a new goods list.
				orderAdapter = new OrderAdapter(context, goodsData.getGoods_array());
				xList.setAdapter(orderAdapter);

				break;
			case 3:
			case 4:
				Utils.goLogin(getApplicationContext());
				break;
			case 5:
				break;
			default:
				break;
			}

		}

		@Override
		public void onFailure(int i, Header[] headers, byte[] bytes,
				Throwable throwable) {
		}
	};

	/**
	 * 取消订单
	 */
	private void CancelOrder() {
		// The spinner stays up until CancelOrderhandler hides it on success or failure.
		showProgress(getString(R.string.cancellation_order));
		SendOrderDeailsEntity data = new SendOrderDeailsEntity();
		data.setOrder_id(goodsData.getOrder_id());
		NetOperacationUtils.httpPostObject(getApplicationContext(),
				"http://shop.example/mall/orderOpt", "CancelOrder-1", "CancelOrder-1", data,
				CancelOrderhandler);

	}

	/**
	 * On code 0 it confirms with a toast and closes the screen; codes 3 and 4 go to login; a
	 * failed request only removes the spinner.
	 */
	AsyncHttpResponseHandler CancelOrderhandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int i, Header[] headers, byte[] bytes) {
			hideProgress();
			String result = new String(bytes);
			Utils.LogE("222" + result);
			switch (Utils.getPostResCode(getApplicationContext(), result)) {

			case 0:
				JSONObject.parseObject(result);
				Toast.makeText(context,
						context.getResources().getString(R.string.modify_success), 2500).show();
				finish();

				break;
			case 3:
			case 4:
				Utils.goLogin(getApplicationContext());
				break;
			case 5:
				break;
			default:
				break;
			}

		}

		@Override
		public void onFailure(int i, Header[] headers, byte[] bytes,
				Throwable throwable) {
			hideProgress();
		}
	};

	/**
	 * Countdown state for the header time text: hh is the left-hand part and times the right-hand
	 * part of the "hh:times" text.
	 */
	private int times = 60, hh = 50;
	/**
	 * Only messages with what 0 act; each redraws the header time and rolls hh down by one
	 * whenever times has reached 0.
	 */
	private Handler handlerTimer = new Handler() {
		public void handleMessage(final android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				// Example: with hh 50 and times 0, hh becomes 49, times resets to 60 and the text
				// reads 49:60; when hh is 0 only times is shown.
				if (times == 0) {
					hh--;
					// When hh drops below 0, stopTime runs while times is still 0, so it writes
					// the timeout text; because hh is then negative, no further redraw follows the
					// reset.
					if (hh < 0) {
						stopTime();
					}
					times = 60;
					if (hh >= 0) {
						if (hh == 0) {
							topTextOrderTime.setText("" + times);
						} else {
							topTextOrderTime.setText(hh + ":" + times);
						}
					}
				} else {
					if (hh == 0) {
						topTextOrderTime.setText("" + times);
					} else {
						topTextOrderTime.setText(hh + ":" + times);
					}
				}
			}
		};
	};

	protected void startTime() {
	}

	/**
	 * Cancels and drops the timer and its task, then resets times to 60; the timeout text is
	 * written only when the countdown had reached 0.
	 */
	private void stopTime() {
		if (null != timer) {
			timer.cancel();
			timer = null;
		}
		if (null != timerTask) {
			timerTask.cancel();
			timerTask = null;
		}
		if (times == 0) {
			topTextOrderTime.setText("已超时");
			times = 60;
		} else {
			times = 60;
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy so the receiver does not outlive the activity.
		if (isReg) {
			unregisterReceiver(myReceiver);
			isReg = false;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// The cancel text and the cancel row open the same confirmation popup; pay hands the order
		// id and total to UtilPay.
		switch (v.getId()) {
		case R.id.image_add:
		case R.id.ll_cancel_order:
			// The popup is anchored on the header's add row and given an empty version entity;
			// only its button texts and hint are customised.
			PopWindowVersion popWin = new PopWindowVersion(context, topllAdd,
					new ResultVersionEntity());
			popWin.setLeftButtonTxt(getString(R.string.cancel));
			popWin.setRightButtonTxt(getString(R.string.confirm));
			popWin.setTitleVisible(View.GONE);
			popWin.setToastStr(getString(R.string.cancel_order_hint));
			popWin.setUpdateListener(new PopWindowVersion.UpdateListener() {

				@Override
				public void onDismiss() {

				}

				@Override
				public void isUpdate(Boolean isUpdate) {
					// Confirming (isUpdate true) starts the cancel request; declining does
					// nothing.
					if (isUpdate) {
						CancelOrder();
					}
				}
			});
			popWin.show();
			break;
		// 去支付
		case R.id.ll_pay:
			// PayActivity needs both values and closes at once when either is null.
			UtilPay.toPaytype4id(context, goodsData.getOrder_id(),goodsData.getTotal_price());
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		}
	}

	/**
	 * Builds the dialog once and reuses it; with theme at -1 and an empty title, the default
	 * constructor is used and only the message changes between calls.
	 */
	public void showProgress(String message) {
		String title = "";
		int theme = -1;
		if (mProgressDialog == null) {
			if (theme > 0) {
				mProgressDialog = new ProgressDialog(this, theme);
			} else {
				mProgressDialog = new ProgressDialog(this);
			}

			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setIndeterminate(true);
		}

		if (title.length() > 0) {
			mProgressDialog.setTitle(title);
		}
		// 设置ProgressDialog 提示信息
		mProgressDialog.setMessage(message);

		// 显示
		mProgressDialog.show();
	}

	/**
	 * Does nothing when no dialog has been built yet.
	 */
	public void hideProgress() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Closes this screen on the pay-type broadcast that PayActivity sends after opening.
	 */
	class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("health580_order_pay_type")) {
				finish();
			}
		}
	}

}
