/*
 * Runs the login screen: it fills in the remembered phone number and avatar, sends the typed
 * account and MD5-hashed password with the stored location, and on result code 0 copies the
 * returned profile into SharePerfenceUtils, binds the socket, starts a sync and opens
 * MainActivity. The SendLoginEntity field carries the request and is read again after the response
 * so that the hashed password can be stored. A receiver is registered in onCreate and removed in
 * onDestroy. It reacts to a go-to-main action and to sync-state broadcasts, and it opens
 * MainActivity once the download flags that onCreate resets to "0" read "0" again. One lazily
 * built ProgressDialog is shown and hidden around these steps, and a Tencent login callback path
 * records an open id.
 */
package com.ralnerix.office.health580.ui.account;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.PhotoEntity;
import com.ralnerix.office.health580.entity.result.ResultRegisterEntity;
import com.ralnerix.office.health580.entity.send.SendLoginEntity;
import com.ralnerix.office.health580.entity.send.SendRegisterEntity;
import com.ralnerix.office.health580.service.GetQiniuTokenService;
import com.ralnerix.office.health580.service.SockeService;
import com.ralnerix.office.health580.service.SockeSyncService;
import com.ralnerix.office.health580.ui.MainActivity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.ServiceUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.util.combinebitmap.LogUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.apache.http.Header;

/**
 * 登录的Activity
 */
public class LoginActivity extends FragmentActivity implements Handler.Callback
{
    private UserInfo mInfo;
    /**
     * Set by initOpenidAndToken from the Tencent result, before that result is checked for empty
     * values; handlerLogin stores it as the account.
     */
    private String open_id = "";
    /**
     * Written by handlerLogin as a string through "" + loginType, so 0 becomes "0".
     */
    private int loginType = 0;
    private EditText doingCode, doingPass;
    private TextView toRegister, findPass, doingLogin;
    private LinearLayout llRegister, ll_top;
    private View passLine, codeLine;
    private ImageView codeImg, passImg, image_user;
    /**
     * Created on the first showProgress call and reused after that; hideProgress and onDestroy
     * only dismiss it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Holds the activity itself. The anonymous listeners and handlers use it to start activities,
     * read strings and reach SharePerfenceUtils.
     */
    private Context context;

    /**
     * The order matters. The receiver is registered first, then the layout is set, and the views
     * are bound only after setContentView so that findViewById can find them. The download flags
     * are then reset so the receiver can later tell when every sync service has reported idle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The isReg guard keeps the receiver from being registered twice, and onDestroy uses the
        // same flag to unregister it exactly once.
        if (!isReg)
        {
            myReceiver = new MyReceiver();
            IntentFilter intentFilter = new IntentFilter("health580_action_go_to_main");
            intentFilter.addAction("health580_action_sync_data_state");
            registerReceiver(myReceiver, intentFilter);
            isReg = true;
        }
        setContentView(R.layout.activity_login);
        // Any live MainActivity is finished and its static reference cleared, so that coming back
        // to login leaves only one main screen after a successful login.
        if (MainActivity.sInstance != null && !MainActivity.sInstance.isFinishing())
        {
            MainActivity.sInstance.finish();
            MainActivity.sInstance = null;
        }
        context = this;
        findViews();

        // Each flag is set to "0" here. MyReceiver opens MainActivity only when eight of these
        // flags read "0". The contact flag is reset and logged but is not part of that check.
        SharePerfenceUtils.getInstance(context).setStartDownloadFriendService("0");
        SharePerfenceUtils.getInstance(context).setStartDownloadTeamService("0");
        SharePerfenceUtils.getInstance(context).setStartDownloadTeamChatListService("0");
        SharePerfenceUtils.getInstance(context).setStartDownloadTeamMemberService("0");
        SharePerfenceUtils.getInstance(context).setDownloadEvenServiceRun("0");
        SharePerfenceUtils.getInstance(context).setStartDownloadTaskService("0");
        SharePerfenceUtils.getInstance(context).setStartDownloadContact("0");
        SharePerfenceUtils.getInstance(context).setStartDownloadFriendApply("0");
        SharePerfenceUtils.getInstance(context).setStartDownloadPrivateChatListService("0");
        // The token service is started every time this screen is created, before any login
        // attempt.
        startService(new Intent(context, GetQiniuTokenService.class));
    }

    /**
     * Binds every view and wires its listeners. It also prefills the account field and avatar from
     * values that an earlier successful login saved.
     */
    private void findViews()
    {
        codeLine = findViewById(R.id.codeLine);
        passLine = findViewById(R.id.passLine);
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        // Touching the top area closes the keyboard for both fields. Returning false lets the
        // touch continue to other handlers.
        ll_top.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                Utils.closeEditText(doingCode);
                Utils.closeEditText(doingPass);
                return false;
            }
        });
        findPass = (TextView) findViewById(R.id.findPass);
        findPass.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(context, FindPassActivity.class));
            }
        });
        toRegister = (TextView) findViewById(R.id.toRegister);
        llRegister = (LinearLayout) findViewById(R.id.llRegister);
        llRegister.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(context, PassSetActivity.class));
            }
        });
        doingCode = (EditText) findViewById(R.id.doingCode);
        // The stored phone is Base64 encoded: the success branch of handler saves the first
        // remark_phone entry, and it is decoded here. The cursor is placed after the last
        // character.
        String phone = SharePerfenceUtils.getInstance(context).getRemarkPhone();
        if (phone != null && phone.length() > 0)
        {
            phone = StringUtils.decode64String(phone);
            doingCode.setText(phone);
            doingCode.setSelection(phone.length());
        }
        codeImg = (ImageView) findViewById(R.id.codeImg);
        // Focus turns the underline to the main colour and blur turns it grey. The icon is changed
        // only on blur, so focusing again does not restore it.
        doingCode.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    codeLine.setBackgroundColor(getResources().getColor(R.color.main_color));
                }
                else
                {
                    codeImg.setImageResource(R.drawable.doing_menus_mine_unselect);
                    codeLine.setBackgroundColor(getResources().getColor(R.color.grey_line_color));
                }
            }
        });
        doingPass = (EditText) findViewById(R.id.doingPass);
        passImg = (ImageView) findViewById(R.id.passImg);
        doingPass.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    passLine.setBackgroundColor(getResources().getColor(R.color.main_color));
                }
                else
                {
                    passLine.setBackgroundColor(getResources().getColor(R.color.grey_line_color));
                }
            }
        });
        doingLogin = (TextView) findViewById(R.id.doingLogin);
        // The keyboard is closed before login() reads both fields.
        doingLogin.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Utils.closeEditText(doingCode);
                login();
            }
        });
        image_user = (ImageView) findViewById(R.id.image_user);
        // This photo URL is the small avatar saved by the success branch of handler. The length
        // check assumes the getter returns an empty string rather than null when nothing has been
        // saved.
        String photoUrl = SharePerfenceUtils.getInstance(getApplicationContext()).getPhotoUrl();
        if (photoUrl.length() > 0)
        {
            Utils.setHeadImage(photoUrl, image_user);
        }
    }

    /**
     * One shared request object. login() refills it on each attempt, and both response handlers
     * read it back for the hashed password or the account.
     */
    private SendLoginEntity entity = new SendLoginEntity();

    /**
     * Builds the account-type-0 request and posts it. The response goes to handler, which does the
     * storing and navigation.
     */
    private void login()
    {

        // Both inputs are trimmed. A password typed as " abc " is therefore hashed as "abc".
        String code = doingCode.getText().toString().trim();
        String pass = doingPass.getText().toString().trim();
        entity.setAccount(code);
        entity.setAccount_type("0");
        // Only the MD5 digest of the password is sent, and the same digest is later saved by
        // setPassword.
        entity.setPassword(StringUtils.getMD5(pass));
        // The location comes from values saved earlier in SharePerfenceUtils, not from a fresh
        // fix.
        entity.setLongitude(SharePerfenceUtils.getInstance(context).getLongitude());
        entity.setLatitude(SharePerfenceUtils.getInstance(context).getAtitude());
        entity.setApp_type("0");
        // The same string is passed twice as the operation tag, and the reply arrives in handler's
        // onSuccess or onFailure.
        NetOperacationUtils.httpPostObject(
                context,
                "http://203.0.113.10:9096/account/accountOpt",
                "Account-4",
                "Account-4", entity, handler
        );
    }

    /**
     * A second response handler for the Tencent-account login flow. It stores the profile and then
     * waits for the sync broadcast instead of opening MainActivity itself.
     */
    AsyncHttpResponseHandler handlerLogin = new AsyncHttpResponseHandler()
    {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
        {
            String result = new String(responseBody);
            int code = Utils.getPostResCode(getApplicationContext(), result);
            switch (code)
            {
                case 0:
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    String str = jsonObject.getString("data");
                    String session = jsonObject.getString("session");
                    SharePerfenceUtils.getInstance(getApplicationContext()).setSession(session);
                    // The data field is parsed as SendRegisterEntity here, while handler parses it
                    // as ResultRegisterEntity, so the two flows read different field names such as
                    // getDoing and getNumber.
                    SendRegisterEntity results = JSONObject.parseObject(str, SendRegisterEntity.class);
                    SharePerfenceUtils.getInstance(getApplicationContext()).setU_id(results.getU_id()); // 设置uid
                    SharePerfenceUtils.getInstance(getApplicationContext()).setDoing(results.getDoing());
                    // The stored account is the open id from the Tencent callback, while the
                    // nickname is set to the account string in the shared request entity.
                    SharePerfenceUtils.getInstance(getApplicationContext()).setAccount(open_id);
                    SharePerfenceUtils.getInstance(getApplicationContext()).setAccount_Type("" + loginType);
                    SharePerfenceUtils.getInstance(getApplicationContext()).setNickName(entity.getAccount());
                    SharePerfenceUtils.getInstance(getApplicationContext()).setSex(results.getSex());
                    SharePerfenceUtils.getInstance(getApplicationContext()).setIntroduce(results.getIntroduce());
                    SharePerfenceUtils.getInstance(getApplicationContext()).setInfoCity(results.getCity());
                    SharePerfenceUtils.getInstance(getApplicationContext()).setCountry(results.getCountry());
                    SharePerfenceUtils.getInstance(getApplicationContext()).setInfoProvince(results.getProvince());
                    SharePerfenceUtils.getInstance(context).setBirthday(results.getBirthday());
                    SharePerfenceUtils.getInstance(context).setUserHeight(results.getHeight());
                    // avatar_url holds a nested JSON string. It is parsed into PhotoEntity and its
                    // big picture is kept, so a missing avatar would throw on getBig_picture.
                    PhotoEntity photoEntity = JSONObject.parseObject(results.getAvatar_url(), PhotoEntity.class);
                    SharePerfenceUtils.getInstance(getApplicationContext()).setPhotoUrl(photoEntity.getBig_picture());
                    SharePerfenceUtils.getInstance(getApplicationContext()).setPassword(entity.getPassword());
                    SharePerfenceUtils.getInstance(getApplicationContext()).setAccount_Type("0");
                    // The dialog stays up after the broadcast. It is dismissed when MyReceiver
                    // finishes the activity, because onDestroy calls hideProgress.
                    showProgress("正在同步数据");
                    Intent mainUpdate = new Intent("health580_main_update");
                    context.sendBroadcast(mainUpdate);
                    break;
                // Code -201 hides the progress dialog and opens the user info screen instead of
                // the main screen.
                case -201:
                    hideProgress();
                    startLoginActivity();
                    break;
                default:
                    hideProgress();
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
        {
            hideProgress();
            Utils.LogE(statusCode + "");
        }

    };
    /**
     * Routes a completed Tencent login to initOpenidAndToken. Errors and cancels are handled by
     * BaseUiListener.
     */
    IUiListener loginListener = new BaseUiListener()
    {
        @Override
        protected void doComplete(org.json.JSONObject values)
        {
            initOpenidAndToken(values);
        }
    };

    /**
     * The receiver is unregistered under the same isReg guard used in onCreate. Any open dialog is
     * dismissed, so no window is left attached to a destroyed activity.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (isReg)
        {
            unregisterReceiver(myReceiver);
            isReg = false;
        }
        hideProgress();
        App.getInstance().finishActiivty(this);
    }

    /**
     * Adapts IUiListener: onComplete casts the response to org.json.JSONObject and passes it to
     * doComplete, which subclasses override. Errors and cancels both go to toastLoginFail.
     */
    private class BaseUiListener implements IUiListener
    {

        @Override
        public void onComplete(Object response)
        {
            // The fully qualified org.json type is used because the fastjson JSONObject is
            // imported under the same simple name.
            org.json.JSONObject jsonResponse = (org.json.JSONObject) response;
            doComplete(jsonResponse);
        }

        protected void doComplete(org.json.JSONObject values)
        {

        }

        @Override
        public void onError(UiError e)
        {
            toastLoginFail();
        }

        @Override
        public void onCancel()
        {
            toastLoginFail();
        }
    }

    /**
     * Both the request code and the result code must match before the data is handed to the
     * Tencent SDK. The super call runs in every case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 10100)
        {
            if (resultCode == 10101)
            {
                Tencent.handleResultData(data, loginListener);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the token, expiry and open id from the login result. A missing key makes org.json's
     * getString throw, which leads to the catch block.
     */
    private void initOpenidAndToken(org.json.JSONObject jsonObject)
    {
        try
        {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            // open_id is assigned before the empty check, so a result with an empty token still
            // leaves its open id in the field.
            open_id = openId;
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(expires)
                    || TextUtils.isEmpty(openId))
            {
                toastLoginFail();
            }
        }
        catch (Exception e)
        {
            toastLoginFail();
        }
    }

    private void toastLoginFail()
    {
    }

    /**
     * Serialized to JSON by startLoginActivity and passed as the "data" extra.
     */
    private SendRegisterEntity sendRegisterEntity = new SendRegisterEntity();
    /**
     * Handles the password-login response. It branches on the code that Utils.getPostResCode
     * extracts from the body. Code 0 saves the session and profile and then moves to MainActivity;
     * the other listed codes show a message or go back to login.
     */
    AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler()
    {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
        {
            String result = new String(responseBody);
            int code = Utils.getPostResCode(context, result);
            switch (code)
            {
                case 0:
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    // The dialog is shown before the preference writes and hidden before
                    // navigation, so it is visible only while this branch runs.
                    showProgress(context.getString(R.string.logging));
                    String str = jsonObject.getString("data");
                    String session = jsonObject.getString("session");
                    SharePerfenceUtils.getInstance(context).setSession(session);
                    ResultRegisterEntity results = JSONObject.parseObject(str, ResultRegisterEntity.class);
                    SharePerfenceUtils.getInstance(context).setU_id(results.getU_id()); // 设置uid
                    SharePerfenceUtils.getInstance(context).setDoing(results.getNumber());
                    SharePerfenceUtils.getInstance(context).setNickName(results.getNickname());
                    SharePerfenceUtils.getInstance(context).setSex(results.getSex());
                    SharePerfenceUtils.getInstance(context).setIntroduce(results.getIntroduce());
                    SharePerfenceUtils.getInstance(context).setInfoCity(results.getCity());
                    SharePerfenceUtils.getInstance(context).setCountry(results.getCountry());
                    SharePerfenceUtils.getInstance(context).setInfoProvince(results.getProvince());
                    SharePerfenceUtils.getInstance(context).setPhotoUrl(results.getAvatar_url_small());
                    SharePerfenceUtils.getInstance(context).setRemark(results.getRemark());
                    SharePerfenceUtils.getInstance(context).setBirthday(results.getBirthday());
                    SharePerfenceUtils.getInstance(context).setUserHeight(results.getHeight());
                    // The saved password is the MD5 digest kept in the shared request entity, not
                    // plain text from the server reply.
                    SharePerfenceUtils.getInstance(context).setPassword(entity.getPassword());
                    SharePerfenceUtils.getInstance(context).setCompany(results.getCompany());
                    SharePerfenceUtils.getInstance(context).setAccount_Type("0");
                    SharePerfenceUtils.getInstance(context).setLevel(results.getLevel());
                    // remark_phone is a JSON array string, and only its first element is kept. A
                    // null or empty array leaves the earlier stored value unchanged.
                    JSONArray array = JSON.parseArray(results.getRemark_phone());
                    if (array != null && array.size() > 0)
                    {
                        SharePerfenceUtils.getInstance(context).setRemarkPhone(array.get(0).toString());
                    }
                    // The crash reporter's user id is the uid, two spaces, then the Base64-decoded
                    // nickname.
                    CrashReport.setUserId(results.getU_id() + "  " + StringUtils.decode64String(results.getNickname())); // 给bugly设置UserId
                    // The socket is bound and a sync started before MainActivity opens. This
                    // activity is then finished so Back does not return to login.
                    SockeService.BindingUID();
                    SockeSyncService.sysData();
                    hideProgress();
                    startActivity(new Intent(context, MainActivity.class));
                    finish();
                    break;
                // Codes 3 and 4 share the Utils.goLogin branch.
                case 3:
                case 4:
                    Utils.goLogin(context);
                    break;
                // Unlike the branches below it, this one shows the network error message without
                // calling hideProgress.
                case 500:
                    Utils.makeText(
                            context,
                            context.getString(R.string.network_error),
                            true);
                    break;
                // Codes -1001 and -1002 hide the dialog and tell the user to register or that the
                // password is wrong.
                case -1001:
                    hideProgress();
                    Utils.makeText(
                            context,
                            context.getString(R.string.please_register),
                            true);
                    break;
                case -1002:
                    hideProgress();
                    Utils.makeText(
                            context,
                            context.getString(R.string.password_error),
                            true);
                    break;
                default:
                    hideProgress();
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
        {
            hideProgress();
            Utils.LogE(statusCode + "");
        }

    };
    /**
     * Whatever the message contents, this handler binds the socket, starts the friend, contact,
     * apply and private chat downloads, then opens MainActivity and finishes. It is created during
     * field setup, so it runs on the thread that builds the activity.
     */
    Handler Sychandler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            SockeService.BindingUID();
            ServiceUtils.startDownloadFriendService(context);
            ServiceUtils.startDownloadContact();
            ServiceUtils.startDownloadFriendApply();
            ServiceUtils.startDownloadPrivateChatListService();
            startActivity(new Intent(context, MainActivity.class));
            finish();
            return false;
        }
    });

    /**
     * The activity's own callback: arg1 values 2 and 3 go to toastLoginFail, and it returns false
     * for every message.
     */
    @Override
    public boolean handleMessage(Message msg)
    {
        switch (msg.arg1)
        {
            case 2:
            case 3:
                toastLoginFail();
                break;
            default:
                break;
        }
        return false;
    }

    /* 跳转到用户信息页面 */
    private void startLoginActivity()
    {
        // The Intent carries the JSON form of sendRegisterEntity under "data". This activity stays
        // on the back stack.
        Intent intent = new Intent(LoginActivity.this, UserInfoActivity.class);
        intent.putExtra("data", JSON.toJSONString(sendRegisterEntity));
        startActivity(intent);
    }

    /**
     * Back is consumed and routed to exit(). Every other key is passed to the superclass, which
     * decides whether it is handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                exit();
                break;

            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    private long firstTime = 0;

    /**
     * Back closes the login screen directly through finish().
     */
    private void exit()
    {
        finish();
    }

    /**
     * 显示等待圈
     */
    public void showProgress(String message)
    {
        // Does nothing once the activity is finishing, which avoids showing a dialog on a window
        // that is going away.
        if (!isFinishing())
        {
            String strTitle = "";
            String strMesage = message;
            int nTheme = -1;

            // The dialog is built only once. Later calls just update the message and show it
            // again.
            if (null == mProgressDialog)
            {
                // nTheme is -1, so the themed constructor is never chosen and the default one is
                // used.
                if (nTheme > 0)
                {
                    mProgressDialog = new ProgressDialog(this, nTheme);
                }
                else
                {
                    mProgressDialog = new ProgressDialog(this);
                }
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
            }

            // strTitle is empty, so no title is ever set. This matches the no-title window feature
            // requested above.
            if (strTitle.length() > 0)
            {
                mProgressDialog.setTitle(strTitle);
            }

            mProgressDialog.setMessage(strMesage);
            mProgressDialog.show();
        }
    }

    /**
     * 隐藏等待圈
     */
    public void hideProgress()
    {
        // Returns early when showProgress has never run. Otherwise it dismisses the dialog only
        // while it is showing, so repeated calls do nothing.
        if (null == mProgressDialog)
        {
            return;
        }

        if (mProgressDialog.isShowing())
        {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Tracks whether myReceiver is registered, so that onCreate and onDestroy pair up.
     */
    private boolean isReg = false;
    private MyReceiver myReceiver;

    /**
     * Listens for two actions: go-to-main simply finishes this screen, and sync-state checks the
     * download flags in SharePerfenceUtils.
     */
    class MyReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals("health580_action_go_to_main"))
            {
                finish();
            }
            else if (intent.getAction().equals("health580_action_sync_data_state"))
            {
                // Logs all nine flags that onCreate resets, one label and value per flag.
                LogUtil.e("getStartDownloadFriendService()=" + SharePerfenceUtils.getInstance(context).getStartDownloadFriendService()
                        + "  SharePerfenceUtils.getInstance(context).getstartDownloadTeamService()=" + SharePerfenceUtils.getInstance(context).getstartDownloadTeamService()
                        + "  SharePerfenceUtils.getInstance(context).getDownloadEvenServiceRun()=" + SharePerfenceUtils.getInstance(context).getDownloadEvenServiceRun()
                        + "  SharePerfenceUtils.getInstance(context).getStartDownloadTeamChatListService()=" + SharePerfenceUtils.getInstance(context).getStartDownloadTeamChatListService()
                        + "  SharePerfenceUtils.getInstance(context).getStartDownloadTeamMemberService()=" + SharePerfenceUtils.getInstance(context).getStartDownloadTeamMemberService()
                        + "  SharePerfenceUtils.getInstance(context).getStartDownloadTaskService()=" + SharePerfenceUtils.getInstance(context).getStartDownloadTaskService()
                        + "  SharePerfenceUtils.getInstance(context).getStartDownloadContact()=" + SharePerfenceUtils.getInstance(context).getStartDownloadContact()
                        + "  SharePerfenceUtils.getInstance(context).getStartDownloadFriendApply()=" + SharePerfenceUtils.getInstance(context).getStartDownloadFriendApply()
                        + "  SharePerfenceUtils.getInstance(context).getStartDownloadPrivateChatListService()=" + SharePerfenceUtils.getInstance(context).getStartDownloadPrivateChatListService());
                // Every one of the eight flags must read "0". Any flag still set, for example the
                // friend download flag still at a non-"0" value, keeps this screen open until a
                // later sync-state broadcast.
                if (SharePerfenceUtils.getInstance(context).getStartDownloadFriendService().equals("0")
                        && SharePerfenceUtils.getInstance(context).getstartDownloadTeamService().equals("0")
                        && SharePerfenceUtils.getInstance(context).getDownloadEvenServiceRun().equals("0")
                        && SharePerfenceUtils.getInstance(context).getStartDownloadTeamChatListService().equals("0")
                        && SharePerfenceUtils.getInstance(context).getStartDownloadTeamMemberService().equals("0")
                        && SharePerfenceUtils.getInstance(context).getStartDownloadTaskService().equals("0")
                        && SharePerfenceUtils.getInstance(context).getStartDownloadFriendApply().equals("0")
                        && SharePerfenceUtils.getInstance(context).getStartDownloadPrivateChatListService().equals("0"))
                {
                    startActivity(new Intent(context, MainActivity.class));
                    finish();
                }
            }
        }
    }
}
