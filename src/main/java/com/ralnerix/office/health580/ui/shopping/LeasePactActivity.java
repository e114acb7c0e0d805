/*
 * Shows the lease agreement page for an order in a WebView, using the agreement URL from the order
 * data that LeaseAddressActivity forwards as JSON. The page title and load progress drive the
 * header text and progress bar. Tapping the agreement text sums price times count over the order's
 * goods and opens order confirmation with the goods, ID card number and total. The back key first
 * steps back through web history. A pay-stage broadcast closes the screen, as it does
 * LeaseAddressActivity.
 */
package com.ralnerix.office.health580.ui.shopping;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultCartEntity;
import com.ralnerix.office.health580.entity.send.SendSubmitOrderEntity;
import com.ralnerix.office.health580.ui.shopping.order.AffirmOrderActivtiy;
import com.ralnerix.office.health580.util.Utils;

import java.text.DecimalFormat;

import org.apache.http.Header;

public class LeasePactActivity extends Activity {
	private ProgressBar bar;
	private RelativeLayout goBack;
	private TextView title;
	private RelativeLayout set;
	private TextView textPact;
	private WebView webview;

	private String url = "";

	private ProgressDialog mProgressDialog;

	private MyReceiver myReceiver;
	private boolean isReg = false;
	private Context context;
	private String json = "";
	/**
	 * Rebuilt from zero on every tap of the agreement text and formatted with two decimals, so
	 * 28.0 becomes "28.00".
	 */
	private double price = 0;
	private DecimalFormat df = new DecimalFormat("0.00");
	private SendSubmitOrderEntity sendSubmitOrderEntity = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser);
		context = this;
		if (!isReg) {
			myReceiver = new MyReceiver();
			IntentFilter filter = new IntentFilter("health580_order_pay_type");
			registerReceiver(myReceiver, filter);
			isReg = true;
		}
		// Missing or unparsable JSON gives a null entity, and the screen closes before any view is
		// set up.
		json = getIntent().getStringExtra("json");
		sendSubmitOrderEntity = JSONObject.parseObject(json,
				SendSubmitOrderEntity.class);
		if (sendSubmitOrderEntity == null) {
			finish();
			return;
		}

		url = sendSubmitOrderEntity.getHireAgreement_url();

		findViews();
	}

	private void findViews() {

		bar = (ProgressBar) findViewById(R.id.myProgressBar);
		goBack = (RelativeLayout) findViewById(R.id.goBack);
		goBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title = (TextView) findViewById(R.id.title);
		textPact = (TextView) findViewById(R.id.text_pact);
		set = (RelativeLayout) findViewById(R.id.set);

		textPact.setVisibility(View.VISIBLE);
		textPact.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resetting first keeps repeated taps from adding the total again; an empty or
				// null goods list sends "0.00".
				price = 0;
				if (sendSubmitOrderEntity.getGoods_array() != null
						&& sendSubmitOrderEntity.getGoods_array().size() > 0) {
					for (int i = 0; i < sendSubmitOrderEntity.getGoods_array()
							.size(); i++) {
						// For goods priced "12.50" with count "2" and "3.00" with count "1", the
						// sum is 25.0 + 3.0 = 28.0; a price or count that is not a number throws
						// NumberFormatException.
						price += Double.parseDouble(sendSubmitOrderEntity
								.getGoods_array().get(i).getPrice())
								* Double.parseDouble(sendSubmitOrderEntity
										.getGoods_array().get(i).getCount());
					}
				}
				Intent intent = new Intent(context, AffirmOrderActivtiy.class);
				intent.putExtra("json",
						JSON.toJSONString(sendSubmitOrderEntity.getGoods_array()));
				// Carries the lessee's ID card number from the order data on to order
				// confirmation.
				intent.putExtra("card",
						sendSubmitOrderEntity.getLease_idcard());
				intent.putExtra("goodsSumPrice", "" + df.format(price));
				context.startActivity(intent);
			}
		});

		webview = (WebView) findViewById(R.id.webview);

		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String titles) {
				super.onReceivedTitle(view, titles);
				title.setText(titles);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				// At 100 the bar is hidden; any lower value shows it again if hidden and sets its
				// position, so a new page load brings it back.
				if (newProgress == 100) {
					bar.setVisibility(View.INVISIBLE);
				} else {
					if (View.INVISIBLE == bar.getVisibility()) {
						bar.setVisibility(View.VISIBLE);
					}
					bar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		};
		webview.setWebChromeClient(wvcc);

		WebViewClient wvc = new WebViewClient() {
			// Loads every followed link in this same WebView and returns true, so navigation never
			// leaves the app for an external browser.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				webview.loadUrl(url);
				return true;
			}
		};
		webview.setWebViewClient(wvc);
		webview.getSettings().setJavaScriptEnabled(true);
		if (!url.startsWith("http")) {
			url = "http://" + url;
		}
		webview.loadUrl(url);
		// LOAD_CACHE_ELSE_NETWORK uses a cached copy whenever one exists, even an expired one, and
		// fetches from the network only otherwise.
		webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {

		// Detaches the WebView from its parent before destroying it so the view is not destroyed
		// while still attached to the layout.
		if (webview != null) {

			ViewGroup parent = (ViewGroup) webview.getParent();
			if (parent != null) {
				parent.removeView(webview);
			}
			webview.removeAllViews();
			webview.destroy();
		}
		// Unregisters before super.onDestroy and resets the flag, matching the single registration
		// done in onCreate.
		if (isReg) {
			unregisterReceiver(myReceiver);
			isReg = false;
		}
		super.onDestroy();
	}

	class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("health580_order_pay_type")) {
				finish();
			}
		}
	}

	public void showProgress(String msg) {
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
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}

	public void hideProgress() {
		if (mProgressDialog != null)
			mProgressDialog.dismiss();
	}

	AsyncHttpResponseHandler settlementhandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			hideProgress();
			String temp = new String(responseBody);
			switch (Utils.getPostResCode(getApplicationContext(), temp)) {
			case 3:
			case 4:
				Utils.goLogin(getApplicationContext());
				break;
			default:
				break;
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			hideProgress();
		}

	};

	/** 按键监听 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the page history while there is any; on the first page it closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webview.canGoBack()) {
				webview.goBack();
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
