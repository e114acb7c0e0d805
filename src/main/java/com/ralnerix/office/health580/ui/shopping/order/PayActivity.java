/*
 * Lets the user pay for one order. The order id and price arrive as intent extras and the price is
 * shown. Tapping the WeChat row posts a payment request; the reply either confirms a zero-price
 * order or fills a WeChat PayReq that the SDK handle sends. About a second after starting, the
 * screen broadcasts the pay-type action that closes the order details screen. A receiver for the
 * pay-success action closes this screen, and a progress dialog is shown while a payment request is
 * in flight.
 */
package com.ralnerix.office.health580.ui.shopping.order;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.send.SendOrderDeailsEntity;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.apache.http.Header;

/**
 * 支付Activity
 */
public class PayActivity extends Activity {
	private Context context;
	/**
	 * order_id and price are required; state holds the optional type extra.
	 */
	private String order_id,state;
	private String price;
	private RelativeLayout goBack;
	private LinearLayout sixChoice, ll_upacp, ll_weixin, ll_fenqi;
	private TextView textPrice;
	private MyReceiver myReceiver;
	/**
	 * Set once the receiver is registered, so onDestroy unregisters it only then.
	 */
	private boolean isReg = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		if (!isReg) {
			myReceiver = new MyReceiver();
			IntentFilter intentFilter = new IntentFilter(
					"health580_pay_successful");
			registerReceiver(myReceiver, intentFilter);
			isReg = true;
		}
		context = this;
		if (getIntent().hasExtra("order_id"))
			order_id = getIntent().getStringExtra("order_id");

		if (getIntent().hasExtra("price"))
			price = getIntent().getStringExtra("price");


		if (getIntent().hasExtra("type"))
			state = getIntent().getStringExtra("type");

		// finish() only schedules the close, so the rest of onCreate still runs with the missing
		// value.
		if (order_id == null || price == null)
			finish();
		findViews();

		// Waits one second off the main thread, then broadcasts the action OrderDetailsActivtiy
		// listens for, which closes that screen behind this one.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Intent intent = new Intent();
				intent.setAction("health580_order_pay_type");
				sendBroadcast(intent);
			}
		}).start();

		// settlementhandler needs this SDK handle to send the prepared pay request.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
	}

	/**
	 * 微信支付接口
	 */
	private IWXAPI api;
	private static final String CHANNEL_ALIPAY = "alipay";
	// 微信
	private static final String CHANNEL_WECHAT = "wx";

	private void SubmitOrder(String kk) {
		showProgress(getString(R.string.transfer_payment));
		SendOrderDeailsEntity data = new SendOrderDeailsEntity();
		data.setOrder_id(order_id);
		// The same id is sent as both order_id and order_lease_id.
		data.setOrder_lease_id(order_id);
		data.setChannel(kk);
		// The price picks the operation: "0" or "0.00" parse to 0 and use FreePaymentOrder, while
		// "12.5" uses PaymentOrderWx-1; Float.parseFloat needs a numeric string here.
		if (Float.parseFloat(price) == 0) {
			NetOperacationUtils.httpPostObject(getApplicationContext(),
					"http://shop.example/mall/orderOpt", "FreePaymentOrder",
					"FreePaymentOrder", data, settlementhandler);
		} else {
			NetOperacationUtils.httpPostObject(getApplicationContext(),
					"http://shop.example/mall/orderOpt", "PaymentOrderWx-1",
					"PaymentOrderWx-1", data, settlementhandler);
		}
	}

	/**
	 * Handles the replies of both operations; the spinner is hidden first in success and failure
	 * alike.
	 */
	AsyncHttpResponseHandler settlementhandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int i, Header[] headers, byte[] bytes) {
			hideProgress();
			String result = new String(bytes);
			switch (Utils.getPostResCode(getApplicationContext(), result)) {

			case 0:
				JSONObject jsonObject = JSONObject.parseObject(result);
				// A free order needs no WeChat step: success is shown and the screen closes two
				// seconds later from a worker thread.
				if (Float.parseFloat(price) == 0) {
					Utils.makeText(PayActivity.this,
							PayActivity.this.context.getResources().getString(
									R.string.successful_payment), true);
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(2000);
								finish();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}).start();
					return;
				}
				JSONObject json = jsonObject.getJSONObject("data");

				// A missing data object, or one whose JSON text is 10 characters or fewer, counts
				// as carrying no pay parameters; the toast then appends its retmsg if present.
				if (null == json || json.toJSONString().length() <= 10) {
					// 无支付参数时提示服务器返回的错误信息
					Toast.makeText(PayActivity.this, "返回错误"
							+ (json != null ? json.getString("retmsg") : ""),
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Each PayReq field is copied from the same-named key of the data object, and the
				// request is sent through the SDK handle.
				PayReq req = new PayReq();
				req.appId = json.getString("appid");
				req.partnerId = json.getString("partnerid");
				req.prepayId = json.getString("prepayid");
				req.nonceStr = json.getString("noncestr");
				req.timeStamp = json.getString("timestamp");
				req.packageValue = json.getString("package");
				req.sign = json.getString("sign");
				req.extData = "app data";
				api.sendReq(req);

				break;
			// Codes 3 and 4 send the user to login; other codes are ignored.
			case 3:
			case 4:
				Utils.goLogin(getApplicationContext());
				break;
			default:
				break;
			}

		}

		@Override
		public void onFailure(int i, Header[] headers, byte[] bytes,
				Throwable throwable) {
			hideProgress();
			Toast.makeText(PayActivity.this, "支付请求失败，请检查网络后重试",
					Toast.LENGTH_SHORT).show();
		}
	};

	private void findViews() {
		goBack = (RelativeLayout) findViewById(R.id.goBack);
		textPrice = (TextView) findViewById(R.id.text_price);
		// The price is shown as received, with a 元 suffix.
		textPrice.setText(price + "元");
		// sixChoice and ll_fenqi only show the in-development message.
		sixChoice = (LinearLayout) findViewById(R.id.sixChoice);
		sixChoice.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.makeText(context, context.getString(R.string.in_development), true);
			}
		});
		ll_upacp = (LinearLayout) findViewById(R.id.ll_upacp);
		ll_upacp.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (order_id != null) {
				}

			}
		});
		// Only this row starts a payment, and only when an order id is present.
		ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
		ll_weixin.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (order_id != null) {
					SubmitOrder(CHANNEL_WECHAT);
				}
			}
		});
		ll_fenqi = (LinearLayout) findViewById(R.id.ll_fenqi);
		ll_fenqi.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Utils.makeText(context, context.getString(R.string.in_development));
			}
		});
		goBack.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isReg) {
			unregisterReceiver(myReceiver);
			isReg = false;
		}
	}

	private ProgressDialog mProgressDialog;

	/**
	 * Builds the dialog once and reuses it; only the message changes between calls.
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

	public void hideProgress() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Closes the screen when the pay-success broadcast arrives; other actions are only logged.
	 */
	class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Utils.LogE("DBCacheConfig.ACTION_TEAM_CLOSE="
					+ intent.getAction());
			if (intent.getAction().equals("health580_pay_successful")) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}).start();

			}
		}
	}

}
