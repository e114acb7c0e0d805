/*
 * Collects an address for a lease order together with an ID number, a lease term and a start date,
 * and keeps it only in the local database. onCreate registers one receiver for two broadcasts,
 * builds entity from the optional "data" extra and seeds the date picker fields. findViews then
 * fills the form. Region and lease term arrive through MyReceiver, and the start date comes from
 * PopWindowShareTimeMinDaySelect. Submitting encodes the typed fields, checks them in a fixed
 * order and, on the first failure, shows one message and stops. When every check passes, it saves
 * and broadcasts.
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

import com.alibaba.fastjson.JSON;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultAddressEntity;
import com.ralnerix.office.health580.entity.result.ResultMarketAddressEntity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.TimeUtil;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopWindowShareTimeMinDaySelect;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.exception.DbException;

/**
 * 添加地址
 */
public class LeaseEditAddressActivity extends Activity {
    private Context context;

    private ImageView iconLeft;
    private RelativeLayout leftRL;
    private RelativeLayout titleLL;
    private EditText name;
    private EditText phone;
    private TextView address;
    private EditText addressDetail;
    private TextView addUse;
    private TextView leaseTime;//租赁时间
    private EditText identification;//身份证
    private TextView startDate;//生效时间


    private String province;
    private String city;
    private String district;

    /**
     * Name, phone, ID, street detail and region are all held base64-encoded. leaseTime and
     * start_date are held raw, and start_date is a number string.
     */
    private ResultMarketAddressEntity entity;

    private ProgressDialog mProgressDialog;

    private DbUtils db;

    private MyReceiver myReceiver;
    private boolean isReg = false;

    private boolean needFinish = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_lease_add_address);

        db = App.getInstance().getDb();

        if (!isReg) {
            myReceiver = new MyReceiver();
            IntentFilter filter = new IntentFilter("health580_updateUserInfo_add");
            // One receiver takes both the region pick and the lease-term pick; onReceive tells
            // them apart by action.
            filter.addAction("health580_updateUserInfo_lease_term");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(myReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(myReceiver, filter);
            }
            isReg = true;
        }
        if (getIntent().hasExtra(AddressManageActivity.NEED_FINISH_KEY)) {
            needFinish = false;
        }
        getIntentData();
        findViews();
    }

    /**
     * 获取接收数据
     */
    private void getIntentData() {
        // The extra is optional. If it is missing, or parses to null, the entity below is built
        // with every field set to "".
        if (getIntent().hasExtra("data")) {
            String jsonStr = getIntent().getStringExtra("data");
            entity = JSON.parseObject(jsonStr, ResultMarketAddressEntity.class);
        }
        if (entity == null) {
            entity = new ResultMarketAddressEntity();
            entity.setAddress("");
            entity.setCity("");
            entity.setDistrict("");
            entity.setName("");
            entity.setPhone("");
            entity.setProvince("");
            entity.setIdentification("");
            entity.setLeaseTime("");
            entity.setStart_date("");
        }
        // A stored start date is read back as a number and split into year, month and day, so the
        // picker opens on that date.
        String tempTime = entity.getStart_date();
        if (tempTime != null && tempTime.length() > 0) {
            myYear = Integer.parseInt(TimeUtil.long2String(Long.parseLong(tempTime), "yyyy"));
            myMonth = Integer.parseInt(TimeUtil.long2String(Long.parseLong(tempTime), "MM"));
            myDay = Integer.parseInt(TimeUtil.long2String(Long.parseLong(tempTime), "dd"));
        } else {
            // With no start date, the current time in whole seconds goes through the same
            // conversion, so the picker opens on today.
            long deadline = System.currentTimeMillis() / 1000;
            myYear = Integer.parseInt(TimeUtil.long2String(deadline, "yyyy"));
            myMonth = Integer.parseInt(TimeUtil.long2String(deadline, "MM"));
            myDay = Integer.parseInt(TimeUtil.long2String(deadline, "dd"));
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
        leaseTime = (TextView) findViewById(R.id.leaseTime);
        identification = (EditText) findViewById(R.id.identification);
        startDate = (TextView) findViewById(R.id.startDate);

        titleLL.setFocusable(true);

        addUse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addAddress();
            }
        });

        name.setText(StringUtils.decode64String(entity.getName()));
        // Unlike name and detail, the region pieces are decoded one by one and joined with spaces.
        phone.setText(StringUtils.decode64String(entity.getPhone()));
        address.setText(StringUtils.decode64String(entity.getProvince()) + " "
                + StringUtils.decode64String(entity.getCity()) + " "
                + StringUtils.decode64String(entity.getDistrict()));
        addressDetail.setText(StringUtils.decode64String(entity.getAddress()));
        leaseTime.setText(Utils.getLeaseTime(entity.getLeaseTime()));
        identification.setText(StringUtils.decode64String(entity.getIdentification()));
        startDate.setText(TimeUtil.getLongToString(entity.getStart_date(), "yyyy-MM-dd"));
        // Puts the cursor after the last character of the prefilled name.
        name.setSelection(name.getText().toString().length());

        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard on the name field before leaving for the region screen.
                requestFocus();
                Intent intent = new Intent(context, ProsetActivity.class);
                intent.putExtra("proset", entity.getProvince());
                intent.putExtra("city", entity.getCity());
                intent.putExtra("district", entity.getDistrict());
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });

        leaseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFocus();
                // The picker starts from myYear, myMonth and myDay. onChoice does not update those
                // fields, so reopening it starts again from the date set in getIntentData.
                PopWindowShareTimeMinDaySelect popWindowShareTimeSelect = new PopWindowShareTimeMinDaySelect(context, v, myYear, myMonth, myDay, new PopWindowShareTimeMinDaySelect.ChoiceListener() {
                    @Override
                    public void onChoice(int mYear, int mMonth, int mDay) {
                        // The label has no zero padding: month 3 and day 5 give "…-3-5", and the
                        // "MM"/"dd" pattern parses that same text.
                        String time = mYear + "-" + mMonth + "-" + mDay;
                        startDate.setText(time);
                        String time1 = mYear + "-" + mMonth + "-" + mDay + " 00:00:00";
                        // Midnight of the chosen day becomes a timestamp string, the form
                        // getIntentData parses back on the next edit.
                        entity.setStart_date(TimeUtil.getStringToTime(time1, "yyyy-MM-dd HH:mm:ss") + "");
                    }
                });
                popWindowShareTimeSelect.show();
            }
        });
    }

    /**
     * 切换焦点
     */
    private void requestFocus() {
        Utils.closeEditText(name);
    }

    /**
     * 处理输入信息
     */
    private void addAddress() {
        // The typed fields are encoded first, so the checks below test the encoded values. Region
        // and lease term were set by MyReceiver and the start date by the picker.
        entity.setAddress(StringUtils.encode64String(addressDetail.getText().toString()));
        entity.setName(StringUtils.encode64String(name.getText().toString()));
        entity.setPhone(StringUtils.encode64String(phone.getText().toString()));
        entity.setIdentification(StringUtils.encode64String(identification.getText().toString()));
        // Checks run in this order: lease term, start date, name, phone, ID, region, ID format,
        // street detail. Only the first failure is reported.
        if (entity.getLeaseTime() != null && entity.getLeaseTime().length() > 0) {
            if (entity.getStart_date() != null && entity.getStart_date().length() > 0) {
                if (entity.getName() != null && entity.getName().length() > 0) {
                    if (entity.getPhone() != null && entity.getPhone().length() > 0) {
                        // The length test runs on the encoded phone string, not on the typed
                        // digits.
                        if (entity.getPhone().length() < 4) {
                            Utils.makeText(context, "联系方式格式错误", true);
                        } else if (entity.getIdentification() != null && entity.getIdentification().length() > 0) {
                            if (entity.getProvince() != null && entity.getProvince().length() > 0) {
                                //验证身份证
                                String temp = identification.getText().toString().trim();
                                if (temp == null || temp.length() < 15) {
                                    Utils.makeText(context, "身份证格式不对，请确认后输入", true);
                                } else if (Utils.personIdValidation(temp)) {
                                    if (entity.getAddress() != null && entity.getAddress().length() > 0) {
                                        try {
                                            // Nothing is sent to the server here. Stored
                                            // ResultMarketAddressEntity rows are cleared and this entity
                                            // is saved; a database error is only logged, and the
                                            // broadcast and finish still happen.
                                            db.deleteAll(ResultMarketAddressEntity.class);
                                            db.save(entity);
                                        } catch (DbException e) {
                                            e.printStackTrace();
                                        }
                                        // Same action the order screen listens for, so it can
                                        // reload the saved address.
                                        Intent intent = new Intent();
                                        intent.setAction("health580_order_pay_type_update");
                                        sendBroadcast(intent);//通知提交订单界面更改信息
                                        finish();
                                    } else {
                                        Utils.makeText(context, "请输入详细地址", true);
                                    }
                                } else {
                                    Utils.makeText(context, "身份证格式不对，请确认后输入", true);
                                }
                            } else {
                                Utils.makeText(context, "请选择所在地区", true);
                            }
                        } else {
                            Utils.makeText(context, "请填写身份证号", true);
                        }
                    } else {
                        Utils.makeText(context, "请填写联系方式", true);
                    }
                } else {
                    Utils.makeText(context, "请填写收货人", true);
                }
            } else {
                Utils.makeText(context, "请选择生效日期", true);
            }
        } else {
            Utils.makeText(context, "请选择租赁时间", true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isReg) {
            unregisterReceiver(myReceiver);
            isReg = false;
        }
    }

    /**
     * Region names are encoded on arrival so entity keeps the same form as a parsed "data" extra,
     * then decoded again for the label.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("health580_updateUserInfo_add")) {
                entity.setProvince(StringUtils.encode64String(intent.getStringExtra("province")));
                entity.setCity(StringUtils.encode64String(intent.getStringExtra("city")));
                entity.setDistrict(StringUtils.encode64String(intent.getStringExtra("district")));
                address.setText(StringUtils.decode64String(entity.getProvince()) + " "
                        + StringUtils.decode64String(entity.getCity()) + " "
                        + StringUtils.decode64String(entity.getDistrict()));
            } else if (intent.getAction().equals("health580_updateUserInfo_lease_term")) {
                String lease_term = intent.getStringExtra("lease_term");
                // A missing or empty lease_term is ignored and the earlier choice stays.
                if (lease_term != null && lease_term.length() > 0) {
                    entity.setLeaseTime(lease_term);
                    leaseTime.setText(Utils.getLeaseTime(entity.getLeaseTime()));
                }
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

    /**
     * 日期选择
     */
    private int myYear = 1996;
    /**
     * These defaults are overwritten in onCreate by getIntentData before any picker can open.
     * myMonth then holds a calendar month from 1 to 12.
     */
    private int myMonth = 0;
    private int myDay = 1;
}
