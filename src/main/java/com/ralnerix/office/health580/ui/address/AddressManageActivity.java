/*
 * Lists the user's saved addresses and reloads them from the server on every resume and on
 * pull-to-refresh. Tapping an address stores it as the only cached address in the local database,
 * broadcasts an update and closes the screen. The add button opens EditAddressActivity with a
 * blank entity. needFinish is read from the launching intent, passed to the adapter and forwarded
 * to the edit screen.
 */
package com.ralnerix.office.health580.ui.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultAddressEntity;
import com.ralnerix.office.health580.ui.address.adapter.AddressAdapter;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.listview.XListView;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 地址管理
 *
 */
public class AddressManageActivity extends Activity implements XListView.IXListViewListener{

	private Context context;
	/**
	 * Set in onCreate to the most recently created instance.
	 */
	public static AddressManageActivity instance;
	private RelativeLayout leftRL;
	private XListView listView;
	private TextView add ;
	private AddressAdapter adapter;
	private List<ResultAddressEntity> list = new ArrayList<>();
	/**
	 * Starts true and becomes false whenever the launching intent contains NEED_FINISH_KEY,
	 * whatever its value.
	 */
	private boolean needFinish = true;
	public static String NEED_FINISH_KEY = "needFinish";

	private DbUtils db;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_manage);
		db = App.getInstance().getDb();
		if(getIntent().hasExtra(NEED_FINISH_KEY)){
			needFinish = false;
		}
		context = this;
		instance = this;
		findViews();
	}

	private void findViews(){
		leftRL = (RelativeLayout) findViewById(R.id.leftRL);
		leftRL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fini();
			}
		});
		listView=(XListView) findViewById(R.id.listView);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		adapter = new AddressAdapter(context, list,needFinish);
		adapter.setAdapterOnClinckListener(new AddressAdapter.AdapterOnClinckListener() {
			
			@Override
			public void onAdapterOnClinck(ResultAddressEntity bean) {
				try {
					// The table is cleared before saving, so it holds at most the chosen address.
					// A DbException is only logged, and the screen still closes.
					db.deleteAll(ResultAddressEntity.class);
					db.save(bean);
				} catch (DbException e) {
					e.printStackTrace();
				}
				fini();
			}
		});
		listView.setAdapter(adapter);
		add = (TextView) findViewById(R.id.add);
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, EditAddressActivity.class);
				ResultAddressEntity bean = new ResultAddressEntity();
				// The new entity carries address_id "0" and is passed to the edit screen as a JSON
				// string under "data".
				bean.setAddress_id("0");
				intent.putExtra("data", JSON.toJSONString(bean));
				// The flag is forwarded only when false, matching how onCreate reads it, where
				// presence alone means false.
				if(!needFinish){
					intent.putExtra(NEED_FINISH_KEY, needFinish);
				}
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here also reloads the list after returning from the edit screen.
		onRefresh();
	}
	private void fini(){
		Intent intent = new Intent();
		// Broadcasts this action before finishing, both from the back button and after an address
		// is picked.
		intent.setAction("health580_order_pay_type_update");
		sendBroadcast(intent);
		finish();
	}
	@Override
	public void onRefresh() {
		// Posts the request name "MyAddresses-1", the current time in milliseconds as a string and
		// an empty ResultAddressEntity; the results arrive in the handler below.
		NetOperacationUtils.httpPostObject(context, "http://api.example/mall/customerOpt", "MyAddresses-1", System.currentTimeMillis()+"", new ResultAddressEntity(), new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int code, Header[] headers, byte[] bytes) {
				loadEnd();
				String res = new String(bytes);
				Utils.LogE(res);
				// Only code 0 replaces the list; any other code keeps the current entries.
				switch (Utils.getPostResCode(context, res)) {
				case 0:
					JSONArray array = JSONObject.parseObject(res).getJSONArray("data");
					// The list is cleared and refilled in place because the adapter holds this
					// same list object.
					list.clear();
					for (int i = 0; i < array.size(); i++) {
						// Each array element is written back to JSON text and then parsed into a
						// ResultAddressEntity.
						ResultAddressEntity entity = JSON.parseObject(JSON.toJSONString(array.get(i)), ResultAddressEntity.class);
						list.add(entity);
					}
					adapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}

			@Override
			public void onFailure(int code, Header[] headers, byte[] bytes, Throwable thr) {
				// Both outcomes stop the pull indicators first.
				loadEnd();
				String str = context.getResources().getString(R.string.network_error);
				Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * Stops both the refresh and the load-more animations of the XListView.
	 */
	public void loadEnd(){
		listView.stopRefresh();
		listView.stopLoadMore();
	}
}
