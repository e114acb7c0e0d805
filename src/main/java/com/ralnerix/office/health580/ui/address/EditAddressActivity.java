/*
 * Edits one shipping address and sends it to the server. onCreate registers a receiver for region
 * picks, reads the address JSON from the "data" extra and fills the form. Tapping the region line
 * opens ProsetActivity. The chosen province, city and district come back as a broadcast to
 * MyReceiver, which writes them into entity and the label. Submitting copies the form into entity
 * and posts it. On result code 0 the stored row is replaced and the screen closes.
 */
package com.ralnerix.office.health580.ui.address;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultAddressEntity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.exception.DbException;

import org.apache.http.Header;

/**
 * 添加地址
 */
public class EditAddressActivity extends Activity {
    /**
     * Kept so the anonymous listeners and the HTTP callback can reach the activity, since `this`
     * inside them is the inner object.
     */
    private Context context;

    private ImageView iconLeft;
    private RelativeLayout leftRL;
    private RelativeLayout titleLL;
    private EditText name;
    private EditText phone;
    private TextView address;
    private EditText addressDetail;
    private TextView addUse;
    private String province;
    private String city;
    private String district;

    /**
     * The one record all paths share: filled from the intent, changed by MyReceiver and
     * addAddress, then posted and saved.
     */
    private ResultAddressEntity entity;

    private ProgressDialog mProgressDialog;

    private DbUtils db;

    private MyReceiver myReceiver;
    /**
     * Tracks registration so onDestroy unregisters only a receiver that was registered.
     */
    private boolean isReg = false;

    /**
     * When true, a successful save also closes AddressManageActivity.instance.
     */
    private boolean needFinish = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_add_address);

        db = App.getInstance().getDb();

        if (!isReg) {
            myReceiver = new MyReceiver();
            IntentFilter filter = new IntentFilter("health580_updateUserInfo_add");
            // On Android 13 and later, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out
            // of this receiver; older releases use the two-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(myReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(myReceiver, filter);
            }
            isReg = true;
        }
        // Only the presence of the key is tested; its value is never read.
        if (getIntent().hasExtra(AddressManageActivity.NEED_FINISH_KEY)) {
            needFinish = false;
        }
        // getIntentData must run first, because findViews reads entity to fill the form.
        getIntentData();
        findViews();
    }

    /**
     * 获取接收数据
     */
    private void getIntentData() {
        String jsonStr = getIntent().getStringExtra("data");
        entity = JSON.parseObject(jsonStr, ResultAddressEntity.class);
        // An address_id of "0" marks a new address, so every field is blanked before the form is
        // shown. A missing "data" extra or a null id is not handled here.
        if (entity.getAddress_id().equals("0")) {
            entity.setAddress("");
            entity.setCity("");
            entity.setDistrict("");
            entity.setIs_delete("0");
            entity.setName("");
            entity.setPhone("");
            entity.setProvince("");
        }
    }

    private void findViews() {
        titleLL = (RelativeLayout) findViewById(R.id.titleLL);
        leftRL = (RelativeLayout) findViewById(R.id.leftRL);
        leftRL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iconLeft = (ImageView) findViewById(R.id.icon_left);

        name = (EditText) findViewById(R.id.name);
        phone = (EditText) findViewById(R.id.phone);
        address = (TextView) findViewById(R.id.address);
        addressDetail = (EditText) findViewById(R.id.addressDetail);
        addUse = (TextView) findViewById(R.id.addUse);
        addUse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addAddress();
            }
        });

        // Name and street detail are held base64-encoded and decoded for display; phone and region
        // are held as plain text.
        name.setText(StringUtils.decode64String(entity.getName()));
        phone.setText(entity.getPhone());
        address.setText(entity.getProvince() + " " + entity.getCity() + " " + entity.getDistrict());
        addressDetail.setText(StringUtils.decode64String(entity.getAddress()));

        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current region so the picker can preselect it. The result does not
                // come back through onActivityResult but as the "health580_updateUserInfo_add"
                // broadcast.
                Intent intent = new Intent(context, ProsetActivity.class);
                intent.putExtra("proset", entity.getProvince());
                intent.putExtra("city", entity.getCity());
                intent.putExtra("district", entity.getDistrict());
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
    }

    private void addAddress() {
        // Name and detail are encoded again before sending, matching the decoding in findViews.
        entity.setAddress(StringUtils.encode64String(addressDetail.getText().toString()));
        entity.setIs_delete("0");
        entity.setName(StringUtils.encode64String(name.getText().toString()));
        entity.setPhone(phone.getText().toString());

        showProgress("");
        NetOperacationUtils.httpPostObject(context,
                "http://api.example/mall/customerOpt", "UpdateAddress-1",
                System.currentTimeMillis() + "",
                entity, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        hideProgress();
                        String jsonStr = new String(bytes);
                        Utils.LogE(jsonStr);
                        // Only code 0 is acted on. For any other code the dialog is already hidden
                        // and the form stays open.
                        int resCode = Utils.getPostResCode(context, jsonStr);
                        switch (resCode) {
                            case 0:
                                JSONObject object = JSONObject.parseObject(jsonStr);
                                try {
                                    // Takes the address_id the server returns, so a new address
                                    // ("0") gets its real id before being stored.
                                    entity.setAddress_id(object.getJSONObject("data").getString("address_id"));
                                    // The local table keeps a single ResultAddressEntity: all rows
                                    // are deleted, then this one is saved. A database error is
                                    // only logged, and the broadcast and finish still run.
                                    db.deleteAll(ResultAddressEntity.class);
                                    db.save(entity);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                                sendBroadcast(new Intent("health580_order_pay_type_update"));
                                // Closes the address list as well, so the user lands back past it,
                                // unless the screen was started with NEED_FINISH_KEY.
                                if (!AddressManageActivity.instance.isFinishing() && needFinish) {
                                    AddressManageActivity.instance.finish();
                                }
                                finish();
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        hideProgress();
                        String string = context.getResources().getString(R.string.network_error);
                        Toast.makeText(context, string, Toast.LENGTH_SHORT)
                                .show();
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

    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Copies the picked region into entity as plain text and rebuilds the label in the
            // same "province city district" form as findViews.
            if (intent.getAction().equals("health580_updateUserInfo_add")) {
                entity.setProvince(intent.getStringExtra("province"));
                entity.setCity(intent.getStringExtra("city"));
                entity.setDistrict(intent.getStringExtra("district"));
                address.setText(entity.getProvince() + " " + entity.getCity() + " " + entity.getDistrict());
            }
        }
    }

    /**
     * Description 网络访问中
     */
    public void showProgress(String msg) {
        String title = "";
        String message = msg;
        int theme = -1;
        // The dialog is built on first use and reused by later calls.
        if (mProgressDialog == null) {
            if (theme > 0) {
                mProgressDialog = new ProgressDialog(this, theme);
            } else {
                mProgressDialog = new ProgressDialog(this);
            }
            // 大圆圈
            mProgressDialog
                    .setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // 无标题
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setIndeterminate(true);
        }
        if (title.length() > 0) {
            mProgressDialog.setTitle(title);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Description 网络访问完成
     */
    public void hideProgress() {
        // Does nothing if showProgress has never run.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
