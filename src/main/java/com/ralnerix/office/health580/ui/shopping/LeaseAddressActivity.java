/*
 * Collects the lessee's name, phone, ID card number, region and street address for a lease order.
 * It validates the input, stores it as the single local lease-address record, and posts it with
 * the cart goods to the order service. On a success code it opens LeasePactActivity with the
 * returned data. The region comes from ProsetActivity, which reports back through a broadcast that
 * this screen's receiver turns into the entity's province, city and district. A second broadcast
 * ends this screen once the order reaches the pay stage.
 */
package com.ralnerix.office.health580.ui.shopping;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultCartEntity;
import com.ralnerix.office.health580.entity.result.ResultLeaseAddressEntity;
import com.ralnerix.office.health580.entity.send.SendSubmitOrderEntity;
import com.ralnerix.office.health580.ui.address.ProsetActivity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.exception.DbException;

import java.util.List;

import org.apache.http.Header;

/**
 * Shares one ResultLeaseAddressEntity between the form, the region receiver and the submit step,
 * so region values set by a broadcast survive until the form is submitted.
 */
public class LeaseAddressActivity extends Activity {
	public static LeaseAddressActivity instance;
	private RelativeLayout titleLL;
	private RelativeLayout leftRL;
	private ImageView iconLeft;
	private EditText name;
	private EditText phone;
	private EditText IDCard;
	private TextView address;
	private EditText addressDetail;
	private TextView addUse;

	private ProgressDialog mProgressDialog;
	private DbUtils db;
	private ResultLeaseAddressEntity entity;

	private MyReceiver myReceiver;
	/**
	 * Guards the receiver so it is registered at most once and unregistered only if it was
	 * registered, avoiding an IllegalArgumentException from unregistering twice.
	 */
	private boolean isReg = false;
	/**
	 * Raw JSON array of cart goods from the launching screen; it is parsed only at submit time and
	 * sent as the order's goods list.
	 */
	private String json;
	private Context context;
	private String province,city,district;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = LeaseAddressActivity.this;
		setContentView(R.layout.activity_lease_address);
		db = App.getInstance().getDb();
		// Listens for both the region-picked broadcast and the pay-stage broadcast before the
		// views exist, so a region chosen later can still update the address label.
		if(!isReg){
			myReceiver = new MyReceiver();
			IntentFilter filter = new IntentFilter(
					"health580_updateUserInfo_add");
			filter.addAction("health580_order_pay_type");
			registerReceiver(myReceiver, filter);
			isReg = true;
		}
		if(getIntent().hasExtra("json")){
			json = getIntent().getStringExtra("json");
		}
		
		getIntentData();
		findViews();
	}

	/**
	 * Seeds every field with an empty string so the length checks in addAddress and the
	 * concatenation in findViews never meet null on a fresh screen.
	 */
	private void getIntentData() {
		if (entity == null) {
			entity = new ResultLeaseAddressEntity();
			entity.setAddress("");
			entity.setCard("");
			entity.setCity("");
			entity.setDistrict("");
			entity.setName("");
			entity.setPhone("");
			entity.setProvince("");
		}
	}

	private void findViews() {
		titleLL = (RelativeLayout) findViewById(R.id.titleLL);
		leftRL = (RelativeLayout) findViewById(R.id.leftRL);
		leftRL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iconLeft = (ImageView) findViewById(R.id.icon_left);
		name = (EditText) findViewById(R.id.name);
		phone = (EditText) findViewById(R.id.phone);
		IDCard = (EditText) findViewById(R.id.IDCard);
		address = (TextView) findViewById(R.id.address);
		addressDetail = (EditText) findViewById(R.id.addressDetail);
		addUse = (TextView) findViewById(R.id.addUse);
		addUse.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				addAddress();
			}
		});

		// Name and street address are stored Base64-encoded by addAddress, so they are decoded for
		// display and encoded again on submit.
		name.setText(StringUtils.decode64String(entity.getName()));
		// Moves the cursor to the end of any prefilled name; skipped when the name is empty.
		if (entity.getName() != null && entity.getName().length() > 0) {
			name.setSelection(name.getText().toString().length());
		}
		phone.setText(entity.getPhone());
		IDCard.setText(entity.getCard());
		// The region label is filled only when a city is present; otherwise the layout's own
		// placeholder text stays.
		if (entity.getCity() != null && entity.getCity().length() > 0)
			address.setText(entity.getProvince()+" "+entity.getCity()+" "+entity.getDistrict());
		addressDetail.setText(StringUtils.decode64String(entity.getAddress()));
		address.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes the current region so the picker can preselect it; type "1" is passed
				// through unchanged to ProsetActivity.
				Intent intent = new Intent(context,ProsetActivity.class);
				intent.putExtra("proset", entity.getProvince());
				intent.putExtra("city", entity.getCity());
				intent.putExtra("district", entity.getDistrict());
				intent.putExtra("type", "1");
				startActivity(intent);
			}
		});
	}

	/**
	 * Copies the trimmed form values into the entity first, so the checks below run on the stored
	 * values, name and address already encoded.
	 */
	private void addAddress() {
		entity.setName(StringUtils.encode64String(name.getText().toString()
				.trim()));
		entity.setCard(IDCard.getText().toString().trim());
		entity.setPhone(phone.getText().toString().trim());
		entity.setAddress(StringUtils.encode64String(addressDetail.getText()
				.toString().trim()));
		// Checks run in a fixed order and only the first failure is shown; nothing is saved or
		// sent until all pass.
		if (entity.getName().length() == 0) {
			Utils.makeText(context, "请输入姓名");
		} else if (entity.getCard().length() == 0) {
			Utils.makeText(context, "请输入你的身份证号");
		} else if (entity.getCard().length() != 15
				&& entity.getCard().length() != 18) {
			Utils.makeText(context, "身份证号码位数不对,请重新输入");
		} else if (!personIdValidation(entity.getCard())) {
			Utils.makeText(context, "身份证号码格式不对,请重新输入");
		} else if (entity.getPhone().length() == 0) {
			Utils.makeText(context, "请输入你的联系方式");
		} else if (entity.getProvince().length() == 0) {
			Utils.makeText(context, "请选择你所在的区域");
		} else if (entity.getAddress().length() == 0) {
			Utils.makeText(context, "请输入你的详细地址");
		} else {
			entity.setU_id(SharePerfenceUtils.getInstance(context).getU_id());
			try {
				// Clearing the table before saving keeps exactly one stored lease address; a
				// DbException is only printed and the order is still submitted.
				db.deleteAll(ResultLeaseAddressEntity.class);
				db.save(entity);
			} catch (DbException e) {
				e.printStackTrace();
			}
			// The same values fill both the lease_-prefixed fields and the plain delivery fields,
			// so the lessee's address also serves as the order's address.
			SendSubmitOrderEntity sendLesaeEntity = new SendSubmitOrderEntity();
			sendLesaeEntity.setLease_name(entity.getName());
			sendLesaeEntity.setLease_phone(entity.getPhone());
			sendLesaeEntity.setLease_address(entity.getAddress());
			sendLesaeEntity.setLease_province(entity.getProvince());
			sendLesaeEntity.setLease_city(entity.getCity());
			sendLesaeEntity.setLease_district(entity.getDistrict());
			sendLesaeEntity.setLease_idcard(entity.getCard());
			sendLesaeEntity.setName(entity.getName());
			sendLesaeEntity.setPhone(entity.getPhone());
			sendLesaeEntity.setAddress(entity.getAddress());
			sendLesaeEntity.setProvince(entity.getProvince());
			sendLesaeEntity.setCity(entity.getCity());
			sendLesaeEntity.setDistrict(entity.getDistrict());

			List<ResultCartEntity> addCart = JSONArray.parseArray(json,
					ResultCartEntity.class);
			sendLesaeEntity.setGoods_array(addCart);
			

			getDataPrimeryAgency(sendLesaeEntity);
		}
	}

	/**
	 * Accepts 15 digits, 18 digits, or 17 digits followed by x or X; for example
	 * "12345678901234567X" passes through the first pattern and "1234567890123456X" (17
	 * characters) fails all three.
	 */
	public boolean personIdValidation(String text) {
		String regx = "[0-9]{17}[xX]";
		String reg1 = "[0-9]{15}";
		String regex = "[0-9]{18}";
		return text.matches(regx) || text.matches(reg1) || text.matches(regex);
	}

	private void getDataPrimeryAgency(SendSubmitOrderEntity sendLesaeEntity) {
		// The dialog stays up until onSuccess or onFailure dismisses it, and it cannot be closed
		// by touching outside.
		showProgress("提交租赁信息");
		NetOperacationUtils
				.httpPostObject(
						context,
						"http://dev.mall.example/mall/orderOpt",
						"HireAgreement-1",
						"",
						sendLesaeEntity,
						new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode, Header[] headers,
													 byte[] responseBody) {
								hideProgress();
								String results = new String(responseBody);

								Utils.LogE(results);
								// Only result code 0 moves on; every other code leaves the user on
								// this form with the entered data intact.
								switch (Utils.getPostResCode(context, results)) {
									case 0: {
										// The "data" object of the response is forwarded as JSON,
										// and LeasePactActivity reads the agreement URL and goods
										// list from it; a null parse result means nothing is
										// opened.
										JSONObject array = JSONObject
												.parseObject(results)
												.getJSONObject("data");
										SendSubmitOrderEntity sendLesaeEntity = JSONObject
												.parseObject(array.toJSONString(),
														SendSubmitOrderEntity.class);
										if (sendLesaeEntity != null) {
											Intent intent = new Intent(context,
													LeasePactActivity.class);
											intent.putExtra("json",
													array.toJSONString());
											startActivity(intent);

										}
									}
									break;
									default:
										break;
								}
							}

							@Override
							public void onFailure(int statusCode, Header[] headers,
												  byte[] responseBody, Throwable error) {
								hideProgress();
								Utils.LogE(statusCode + "");
								String string = "网络错误，请检查网络重试";
								Toast.makeText(context, string,
										Toast.LENGTH_SHORT).show();

							}

						});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters only what onCreate registered and resets the flag so a second call does
		// nothing.
		if (isReg) {
			unregisterReceiver(myReceiver);
			isReg = false;
		}
	}

	public void showProgress(String msg) {
		String title = "";
		int theme = -1;
		// Builds the dialog once and reuses it, changing only the message on later calls.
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

	/**
	 * Handles the two actions registered in onCreate: a picked region updates the entity and the
	 * label at once, and the pay-stage action closes this screen so it is not left on the back
	 * stack.
	 */
	class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("health580_updateUserInfo_add")) {
				entity.setProvince(intent.getStringExtra("province"));
				entity.setCity(intent.getStringExtra("city"));
				entity.setDistrict(intent.getStringExtra("district"));
				address.setText(entity.getProvince()+" "+entity.getCity()+" "+entity.getDistrict());
			} else if (intent.getAction().equals("health580_order_pay_type")) {
				finish();
			}
		}
	}
}
