/*
 * Shows the current user's own QR code and the ways to find other users. onCreate builds a QR
 * payload from a redirect URL plus the Base64-encoded value of SharePerfenceUtils.getDoing(),
 * shows the raw value as text, and renders the bitmap once through DrawUtil.createImage. The
 * bitmap is kept in a field and shown only when the user taps the QR thumbnail, in a
 * PopWindowBarcode. Every registered click goes through the single onClick switch, which opens
 * SearchActivity or CaptureActivity, or finishes the activity.
 */
package com.ralnerix.office.health580.ui.linkman;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.CaptureActivity;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.view.PopWindowBarcode;

public class AddFriendActivity extends Activity implements View.OnClickListener
{
    private Context context;
    /**
     * 返回键
     */
    private RelativeLayout goBack;
    /**
     * 用户信息
     */
    private LinearLayout ll_user;
    private ImageView userQR;
    private LinearLayout scanQRCodeLL;
    private TextView scanQRCode;
    private LinearLayout addressList;
    private LinearLayout friendIDANick;
    private TextView hintSpace;
    private TextView userId;
    /**
     * Built once in onCreate and reused by every tap on userQR; it is null until onCreate reaches
     * the createImage call.
     */
    private Bitmap Corebitmap;
    /**
     * oncreat
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        App.getInstance().addActiivty(this);
        context = this;
        setContentView(R.layout.activity_add_friend);
        // Must run before the userId.setText call below, because findViews is what assigns userId.
        findViews();

        // 二维码内容：跳转地址 + Base64 编码的用户号
        String url = "http://qr-redirect.example/redirect/r/" + StringUtils.encode64String(SharePerfenceUtils.getInstance(context).getDoing());
        userId.setText(SharePerfenceUtils.getInstance(this).getDoing());
        Corebitmap = DrawUtil.createImage(context, url);
    }
    /**
     * 寻找视图
     **/
    private void findViews()
    {
        hintSpace = (TextView) findViewById(R.id.hintSpace);
        // Setting any click listener makes hintSpace clickable, so taps on it are absorbed and do
        // nothing.
        hintSpace.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }
        });
        friendIDANick = (LinearLayout) findViewById(R.id.friendIDANick);
        ll_user = (LinearLayout) findViewById(R.id.ll_user);
        userId = (TextView) findViewById(R.id.userId);
        userQR = (ImageView) findViewById(R.id.userQR);
        scanQRCodeLL = (LinearLayout) findViewById(R.id.scanQRCodeLL);
        scanQRCode = (TextView) findViewById(R.id.scanQRCode);
        addressList = (LinearLayout) findViewById(R.id.addressList);
        friendIDANick.setOnClickListener(this);
        goBack = (RelativeLayout) findViewById(R.id.goBack);
        goBack.setOnClickListener(this);
        // On Android, passing null here still marks the view clickable, so taps on the user block
        // are swallowed and never reach onClick.
        ll_user.setOnClickListener(null);
        userQR.setOnClickListener(this);
        addressList.setOnClickListener(this);
        scanQRCodeLL.setOnClickListener(this);
    }
    /**
     * 点击事件
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.goBack:
                finish();
                break;
            case R.id.friendIDANick:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.userQR:
                // The popup gets the application context, uses the tapped view as its anchor and
                // shows the bitmap built in onCreate.
                PopWindowBarcode QR = new PopWindowBarcode(this.getApplicationContext(), v, Corebitmap);
                QR.show();
                break;
            case R.id.scanQRCodeLL:
                Intent intent1 = new Intent(this, CaptureActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back finishes the activity here, and the event is still passed to the superclass
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
