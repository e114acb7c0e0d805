/*
 * Shows an order-confirmation screen for cart items passed in as JSON, with a consignee header and
 * a total footer around the item list, and submits the order to the mall server. onCreate reads
 * the extras, registers a receiver and builds the views. It then picks the consignee from the
 * local database: the first lease-address row when a card extra is present, otherwise the first
 * saved address. getDbData renders that consignee and caches the joined address string; it runs
 * again on resume and when the update broadcast arrives. Tapping pay calls SubmitOrder, whose
 * handler broadcasts cart refreshes and hands the result to UtilPay, or reloads the items through
 * Updatea on other codes.
 */
package com.ralnerix.office.health580.ui.shopping.order;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultAddressEntity;
import com.ralnerix.office.health580.entity.result.ResultCartEntity;
import com.ralnerix.office.health580.entity.result.ResultLeaseAddressEntity;
import com.ralnerix.office.health580.entity.send.SendSubmitOrderEntity;
import com.ralnerix.office.health580.ui.address.AddressManageActivity;
import com.ralnerix.office.health580.ui.shopping.order.adapter.OrderAdapter;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.db.sqlite.Selector;
import com.ralnerix.office.health580.xutils.exception.DbException;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Acts as the click listener for the pay button and, outside lease mode, for the two consignee
 * rows in the list header.
 */
public class AffirmOrderActivtiy extends Activity implements View.OnClickListener{
    private Context context;

    // * 顶部,底部View
    private View TopView, FootView;
    private LinearLayout llImage, llSettings;
    private TextView imageAdd;
    private LinearLayout llCancelOrder, llPay;
    private ListView xList;

    private DbUtils db;
    private TextView topTextOrderNumber,topTextOrderTime,footTextOrderFreight,footTextOrderMoney;
    private LinearLayout llOrderNumber;
    private TextView topTextConsigneeName,topTextConsigneePhone,topTextConsigneeAddress;
    private ImageView imageConsignee;
    private LinearLayout topllAdd,topllConsignee;
    private String address;
    private TextView chat;
    private TextView title;
    private LinearLayout goBack;
    private OrderAdapter orderAdapter;
    /**
     * Created once in onCreate and never reassigned; the reload handler clears and refills this
     * same list before notifying the adapter built on it.
     */
    private ArrayList<ResultCartEntity> listData ;
    /**
     * Defaults to empty so the length check in onCreate is safe when the extra is absent.
     */
    private String json="";
    private String goodsSumPrice="";
    private ResultAddressEntity resultAddressEntity;
    /**
     * Tracks whether myReceiver is registered, so onDestroy unregisters only a receiver that was
     * registered.
     */
    private boolean isReg = false;
    /**
     * A non-empty value switches to lease mode: the consignee comes from the lease-address table,
     * the header rows are not clickable, and the lease fields of the order are filled and sent
     * with this value.
     */
    private String card = "";
    MyReceiver myReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        context  = AffirmOrderActivtiy.this;
        db = App.getInstance().getDb();
        if(getIntent().hasExtra("json")){
            json = getIntent().getStringExtra("json");
        }
        if(getIntent().hasExtra("goodsSumPrice")){
            goodsSumPrice = getIntent().getStringExtra("goodsSumPrice");
        }
        if(getIntent().hasExtra("card")){
            card = getIntent().getStringExtra("card");
        }
        listData = new ArrayList<>();
        // Input of five characters or fewer, such as "[]" (length 2), is not parsed and leaves
        // listData empty.
        if(json.length()>5){
            listData.addAll(JSONObject.parseArray(json,ResultCartEntity.class));
        }
        // Listens for both order actions: one closes the screen, the other reloads the consignee.
        if(!isReg){
            myReceiver = new MyReceiver();
            IntentFilter filter = new IntentFilter("health580_order_pay_type");
            filter.addAction("health580_order_pay_type_update");
            registerReceiver(myReceiver, filter);
            isReg = true;
        }
        // Must run before the next line, because footTextOrderMoney is only assigned inside
        // findViews.
        findViews();
        footTextOrderMoney.setText(goodsSumPrice);
        if(card!=null&&card.length()>0){
            // The entity is created before the lookup, so resultAddressEntity is non-null in lease
            // mode even when no lease row exists, and getDbData takes its filled branch.
            resultAddressEntity = new ResultAddressEntity();
            ResultLeaseAddressEntity resultLeaseAddressEntity = null;
            try {
                // Fields are copied one by one into a ResultAddressEntity, so getDbData and
                // SubmitOrder work with a single type in both modes.
                resultLeaseAddressEntity=db.findFirst(Selector.from(ResultLeaseAddressEntity.class));
            } catch (DbException e) {
                e.printStackTrace();
            }
            if (resultLeaseAddressEntity !=null){
                resultAddressEntity.setName(resultLeaseAddressEntity.getName());
                resultAddressEntity.setPhone(resultLeaseAddressEntity.getPhone());
                resultAddressEntity.setProvince(resultLeaseAddressEntity.getProvince());
                resultAddressEntity.setAddress(resultLeaseAddressEntity.getAddress());
                resultAddressEntity.setCity(resultLeaseAddressEntity.getCity());
                resultAddressEntity.setDistrict(resultLeaseAddressEntity.getDistrict());
            }
        }else{
            resultAddressEntity = new ResultAddressEntity();
            try {
                // The query result replaces the placeholder; the placeholder is kept only if the
                // query throws.
                resultAddressEntity=db.findFirst(Selector.from(ResultAddressEntity.class));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        getDbData();
    }
    /**
     * This only fills the consignee block when an entity exists. Otherwise the add-address row
     * is shown and the consignee row is hidden. The address is shown as province, city and
     * district joined with no separator, followed by the decoded detail, and it is cached in
     * address for SubmitOrder.
     */
    private void getDbData(){
        if (resultAddressEntity!=null){
            topllAdd.setVisibility(View.GONE);
            topllConsignee.setVisibility(View.VISIBLE);
            address =
                    resultAddressEntity.getProvince()+
                            resultAddressEntity.getCity()+
                            resultAddressEntity.getDistrict()+
                            StringUtils.decode64String(resultAddressEntity.getAddress());
            // The name is decoded only for display. SubmitOrder sends the stored name unchanged
            // but re-encodes the plain joined address.
            topTextConsigneeName.setText(StringUtils.decode64String(resultAddressEntity.getName()));
            topTextConsigneeAddress.setText(address);
            topTextConsigneePhone.setText(resultAddressEntity.getPhone());
        }else{
            topllAdd.setVisibility(View.VISIBLE);
            topllConsignee.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the controls, wires the clicks, and inflates the header and footer that wrap the
     * item list.
     */
    private void findViews() {
        // * 返回键
        llImage = (LinearLayout) findViewById(R.id.ll_image);
        goBack = (LinearLayout) findViewById(R.id.goBack);
        // * 分享键
        llSettings = (LinearLayout) findViewById(R.id.ll_settings);
        // * 列表对象
        xList = (ListView) findViewById(R.id.x_list);
        // * 底部:全部订单
        llCancelOrder = (LinearLayout) findViewById(R.id.ll_cancel_order);
        imageAdd = (TextView) findViewById(R.id.image_add);
        llPay = (LinearLayout) findViewById(R.id.ll_pay);
        // * 聊天
        chat = (TextView) findViewById(R.id.chat);
        // * 标题
        title= (TextView) findViewById(R.id.title);

        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });

        // The cancel button at the bottom only closes the screen, like the back button; nothing is
        // sent to the server.
        llCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // * 标题
        title.setText(getString(R.string.confirm_order));
        //聊天
        chat.setText(getString(R.string.confirm_order));
        //底部
        imageAdd.setText(getString(R.string.cancel));

        llPay.setOnClickListener(this);
        // * 顶部和底部View:不须改动xList样式
        TopView = LayoutInflater.from(context).inflate(R.layout.activity_order_top, null);
        topTextOrderNumber = (TextView) TopView.findViewById(R.id.text_order_number);
        topTextOrderTime = (TextView) TopView.findViewById(R.id.text_order_time);
        topllAdd = (LinearLayout) TopView.findViewById(R.id.ll_add);
        llOrderNumber= (LinearLayout) TopView.findViewById(R.id.ll_order_number);
        topllConsignee = (LinearLayout) TopView.findViewById(R.id.ll_consignee);
        topTextConsigneeName = (TextView) TopView.findViewById(R.id.text_consignee_name);
        topTextConsigneePhone = (TextView) TopView.findViewById(R.id.text_consignee_phone);
        topTextConsigneeAddress = (TextView) TopView.findViewById(R.id.text_consignee_address);
        imageConsignee = (ImageView) TopView.findViewById(R.id.image_consignee);
        // The consignee row starts hidden; getDbData decides which of the add row and the
        // consignee row is shown.
        topllConsignee.setVisibility(View.GONE);
        // In lease mode no click listener is set on either header row, so the consignee cannot be
        // changed from this screen.
        if(card!=null&&card.length()>0){
            imageConsignee.setVisibility(View.GONE);
        }else {
            imageConsignee.setVisibility(View.VISIBLE);
            topllAdd.setOnClickListener(this);
            topllConsignee.setOnClickListener(this);
        }

        FootView = LayoutInflater.from(context).inflate(R.layout.activity_order_foot, null);
        footTextOrderFreight = (TextView) FootView.findViewById(R.id.text_order_freight);
        footTextOrderMoney = (TextView) FootView.findViewById(R.id.text_order_money);

        orderAdapter = new OrderAdapter(context,listData);
        // The header and footer are attached before setAdapter, the order ListView requires for
        // header and footer views.
        xList.addHeaderView(TopView);
        xList.addFooterView(FootView);
        xList.setAdapter(orderAdapter);
    }
    private ProgressDialog mProgressDialog;
    /**
     * Handles the submit response. The code from Utils.getPostResCode picks the path: 0 completes
     * the order, 3 or 4 goes to login, and any other value reloads the items.
     */
    AsyncHttpResponseHandler settlementhandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] body) {
            // Runs first on every success so the spinner closes whatever code comes back.
            hideProgress();
            String responseResult = new String(body);
            switch (Utils.getPostResCode(getApplicationContext(), responseResult)) {
                case 0://成功
                    JSONObject responseResultJson = JSONObject.parseObject(responseResult);
                    Intent intent1 = new Intent();
                    // These two broadcasts let receivers elsewhere refresh the cart count and cart
                    // contents after the order is placed.
                    intent1.setAction("health580_goods_cart_count");
                    AffirmOrderActivtiy.this.sendBroadcast(intent1);
                    Intent intent2 = new Intent();
                    intent2.setAction("health580_goods_cart_update");
                    AffirmOrderActivtiy.this.sendBroadcast(intent2);
                    // The "data" field of the response and the total passed in the intent are
                    // handed to UtilPay.toPaytype.
                    if(card!=null&&card.length()>0){
                        UtilPay.toPaytype(context,responseResultJson.getString("data"),goodsSumPrice);
                    }else {
                        UtilPay.toPaytype(context, responseResultJson.getString("data"), goodsSumPrice);
                    }
                    break;
                case 3:
                case 4:
                    Utils.goLogin(getApplicationContext());
                    break;
                default:
                    // Any other code refreshes the item list from the server through Updatea and
                    // logs the raw response.
                    Updatea();
                    Utils.LogE(responseResult);
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
            // A failed request only closes the spinner; no message is shown and the order can be
            // submitted again.
            hideProgress();
        }
    };

    /**
     * Needs a consignee; with none, it only shows a toast asking for an address. The order carries
     * the cached address string, so getDbData must have run with the current entity first.
     */
    private void SubmitOrder(){
        if(resultAddressEntity!=null&&listData!=null){
            showProgress(getString(R.string.being_submitted));
            SendSubmitOrderEntity model = new SendSubmitOrderEntity();
            // address holds province, city, district and the decoded detail joined together, so
            // the whole string is encoded again before sending.
            model.setAddress(StringUtils.encode64String(address));
            model.setName(resultAddressEntity.getName());
            model.setPhone(resultAddressEntity.getPhone());
            model.setGoods_array(listData);
            model.setProvince(resultAddressEntity.getProvince());
            model.setCity(resultAddressEntity.getCity());
            model.setDistrict(resultAddressEntity.getDistrict());
            // A null or empty district is sent as a single space; for example, an address with no
            // district gives district " ".
            if(model.getDistrict()==null||model.getDistrict().length()==0){
                model.setDistrict(" ");
            }
            // In lease mode the lease fields repeat the consignee values together with the card;
            // otherwise every lease field is sent as an empty string.
            if(card!=null&&card.length()>0){
                model.setLease_name(model.getName());
                model.setLease_phone(model.getPhone());
                model.setLease_address(model.getAddress());
                model.setLease_province(model.getProvince());
                model.setLease_city(model.getCity());
                model.setLease_district(model.getDistrict());
                model.setLease_idcard(card);
            }else {
                model.setLease_name("");
                model.setLease_phone("");
                model.setLease_address("");
                model.setLease_province("");
                model.setLease_city("");
                model.setLease_district("");
                model.setLease_idcard("");
            }
            NetOperacationUtils.httpPostObject(getApplicationContext(), "https://mall-dev.example/mall/orderOpt", "SubmitOrder-3", "SubmitOrder-3", model, settlementhandler);
        }else{
            Toast.makeText(context,getString(R.string.consignee_address),2500).show();
        }

            }
    /**
     * On code 0 the "data" array of the response replaces the contents of listData and the adapter
     * is notified. Codes 3 and 4 go to login, and other codes and failures change nothing.
     */
    AsyncHttpResponseHandler Updateandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] body) {
            String responseResult = new String(body);
            switch (Utils.getPostResCode(getApplicationContext(), responseResult)) {
                case 0:
                    JSONObject response = JSONObject.parseObject(responseResult);
                    listData.clear();
                    JSONArray jsonArray = response.getJSONArray("data");
                    listData.addAll(JSON.parseArray(jsonArray.toString(),ResultCartEntity.class));
                    orderAdapter.notifyDataSetChanged();
                    break;
                case 3:
                case 4:
                    Utils.goLogin(getApplicationContext());
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        }
    };

    /**
     * Posts the current item list for a reload; with an empty list it shows a prompt and sends
     * nothing.
     */
    private void Updatea(){
        if (listData.size()>0) {
            NetOperacationUtils.httpPostObject(getApplicationContext(), "https://mall-dev.example/mall/orderOpt", "ReloadOrder-2", "ReloadOrder-2", listData, Updateandler);
        }else {
            Utils.makeText(context,getString(R.string.please_choose_the_goods));
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pay:
                // * 提交订单后调用支付方式
                SubmitOrder();
                break;
            case R.id.ll_add:
            case R.id.ll_consignee:
                // Opens address management. When this screen resumes, getDbData redraws from the
                // entity it already holds; a new address is read from the database only when the
                // update broadcast arrives.
                Intent intent = new Intent(context, AddressManageActivity.class);
                startActivity(intent);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // Unregisters only when onCreate registered, then clears the flag so a second call does
        // nothing.
        if(isReg){
            unregisterReceiver(myReceiver);
            isReg = false;
        }
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the consignee block from resultAddressEntity without querying the database
        // again.
        getDbData();
    }
    /**
     * Closes the screen on the pay-type action. On the update action it re-reads the first saved
     * address and redraws the header.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("health580_order_pay_type")){
                finish();
            }else if(intent.getAction().equals("health580_order_pay_type_update")){
                resultAddressEntity = new ResultAddressEntity();
                try {
                    // This reads the regular address table whatever the card value is, so in lease
                    // mode the update action replaces the lease consignee.
                    resultAddressEntity=db.findFirst(Selector.from(ResultAddressEntity.class));
                } catch (DbException e) {
                    e.printStackTrace();
                }
                getDbData();
            }
        }
    }
    /**
     * The dialog is created on the first call and reused after that. title and theme are fixed
     * locals, so the title is never set, a theme is never applied, and each call changes only the
     * message.
     */
    public void showProgress(String msg) {
        String title = "";
        String message = msg;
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
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Safe to call before any dialog exists, because the null check makes it do nothing until
     * showProgress has run once.
     */
    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
