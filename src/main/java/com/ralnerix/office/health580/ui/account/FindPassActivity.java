/*
 * Walks a user through resetting a forgotten password in three panels: enter a phone number to
 * request an SMS code, enter that code so the server returns a retrieve_session, then enter a new
 * password twice. The phone number, retrieve_session and password are kept in fields so each later
 * request can reuse what an earlier step gathered. When the password change succeeds, the activity
 * logs in with the new credentials, stores the returned profile in SharePerfenceUtils, starts
 * socket binding and data sync, and opens MainActivity. A Timer posts one tick per second to a
 * Handler to drive a resend countdown, and one ProgressDialog is reused for every request. A
 * broadcast receiver finishes the activity, or opens the main screen once every sync flag reads
 * "0", and the back key steps backward through the panels.
 */
package com.ralnerix.office.health580.ui.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultRegisterEntity;
import com.ralnerix.office.health580.entity.send.SMSEntity;
import com.ralnerix.office.health580.entity.send.SendLoginEntity;
import com.ralnerix.office.health580.service.SockeService;
import com.ralnerix.office.health580.service.SockeSyncService;
import com.ralnerix.office.health580.ui.MainActivity;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class FindPassActivity extends Activity {

    private RelativeLayout goBack;
    /**
     * The three step panels: ll1 is phone entry, ll2 is code entry, ll3 is new password;
     * setLayoutShow keeps exactly one of them visible.
     */
    private LinearLayout ll1, ll2, ll3;
    private EditText getPhone;
    private TextView showPhone, sendPhone, sendCode,
            sendPass;
    private EditText newPass, againPass, code;
    private Context context;
    /**
     * phoneNumStr is captured by sendPhone and reused by sendCode, setPass and login;
     * retrieve_session is filled by handlerSendCode and sent by setPass; passWord holds the typed
     * password until setPass replaces it with its MD5 hash, which login then sends and stores.
     */
    private String phoneNumStr = "", retrieve_session = "", identifyingCode = "", passWord = "";
    private SendLoginEntity entity = new SendLoginEntity();
    private ProgressDialog mProgressDialog;
    /**
     * isReg pairs registerReceiver in onCreate with unregisterReceiver in onDestroy so the
     * receiver is removed once and only if it was added.
     */
    private MyReceiver myReceiver;
    /**
     * timer and timerTask are non-null only while a countdown runs; the phone handlers test timer
     * == null to decide whether the resend label may be re-enabled.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Shows the countdown and also acts as the resend button, clickable only when no request or
     * countdown is in progress.
     */
    private TextView msgTimer;
    private boolean isReg = false;

    /**
     * Needs setContentView to have run first; hides ll2 and ll3 so the activity opens on the
     * phone-entry step.
     */
    private void findViews() {
        goBack = (RelativeLayout) findViewById(R.id.goBack);
        goBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fini();
            }
        });

        ll1 = (LinearLayout) findViewById(R.id.ll1);
        getPhone = (EditText) findViewById(R.id.getPhone);
        getPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        // Only warns when focus leaves the field with fewer than 11 characters; it does not block
        // sendPhone from sending a shorter number.
        getPhone.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String phoneNum = getPhone.getText().toString().trim();
                if (!hasFocus) {
                    if (phoneNum.length() < 11) {
                        Toast.makeText(context, context.getString(R.string.findpass_1),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        sendPhone = (TextView) findViewById(R.id.sendPhone);
        sendPhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPhone();
            }
        });

        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll2.setVisibility(View.GONE);
        showPhone = (TextView) findViewById(R.id.showPhone);
        code = (EditText) findViewById(R.id.code);
        sendCode = (TextView) findViewById(R.id.sendCode);
        msgTimer = (TextView) findViewById(R.id.msgTimer);
        // Resending reuses sendPhone, which rereads the phone field; it stays unclickable until a
        // countdown ends or a send request fails.
        msgTimer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPhone();
            }
        });
        msgTimer.setClickable(false);
        sendCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });

        ll3 = (LinearLayout) findViewById(R.id.ll3);
        ll3.setVisibility(View.GONE);
        newPass = (EditText) findViewById(R.id.newPass);
        againPass = (EditText) findViewById(R.id.againPass);
        sendPass = (TextView) findViewById(R.id.sendPass);
        sendPass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: "abc12" is 5 characters and is rejected; "abc123" with a different
                // confirmation is rejected and the confirm field is cleared; matching 6+ character
                // entries are stored in passWord and sent.
                String pass = newPass.getText().toString().trim();
                String pass2 = againPass.getText().toString().trim();
                if (pass.length() < 6) {
                    Toast.makeText(context, context.getString(R.string.findpass_2),
                            Toast.LENGTH_SHORT).show();
                } else if (!pass.equals(pass2)) {
                    Toast.makeText(context, context.getString(R.string.findpass_3),
                            Toast.LENGTH_SHORT).show();
                    againPass.setText("");
                } else {
                    // passWord is reset to plaintext on every click, so the hashing in setPass is
                    // applied once per attempt.
                    passWord = pass;
                    setPass();
                }
            }
        });
    }

    /**
     * Values other than 1, 2 or 3 leave every panel's visibility unchanged.
     */
    private void setLayoutShow(int llShow) {
        switch (llShow) {
            case 1:
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);
                ll3.setVisibility(View.GONE);
                break;
            case 2:
                ll1.setVisibility(View.GONE);
                ll2.setVisibility(View.VISIBLE);
                ll3.setVisibility(View.GONE);
                break;
            case 3:
                ll1.setVisibility(View.GONE);
                ll2.setVisibility(View.GONE);
                ll3.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new instance starts with isReg false, so the receiver is registered once per activity
        // instance for both actions.
        if (!isReg) {
            myReceiver = new MyReceiver();
            IntentFilter filter = new IntentFilter("health580_action_go_to_main");
            filter.addAction("health580_action_sync_data_state");
            registerReceiver(myReceiver, filter);
            isReg = true;
        }

        setContentView(R.layout.activity_findpass_getphone);
        // context must be set before findViews, because the listeners and handlers use it for
        // strings and toasts.
        context = this;
        findViews();
    }

    private void setPass() {
        // Hashes before building the request, so the server receives and login later reuses the
        // MD5 digest rather than the typed text.
        passWord = StringUtils.getMD5(passWord);
        SMSEntity smsEntity = new SMSEntity();
        smsEntity.setMobile(phoneNumStr);
        smsEntity.setPassword(passWord);
        // retrieve_session comes from the code-check response; panel 3 only becomes visible after
        // that response succeeds.
        smsEntity.setRetrieve_session(retrieve_session);
        showProgress(context.getString(R.string.findpass_4));
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/account/accountOpt",
                "RetrievePassword-1",
                "RetrievePassword-1", smsEntity, handlerSendPass);
    }

    private void sendPhone() {
        phoneNumStr = getPhone.getText().toString().trim();
        SMSEntity smsEntity = new SMSEntity();
        // Disables resend while this request is in flight; handlerSendPhone re-enables it on
        // failure only if no countdown is running.
        msgTimer.setClickable(false);
        smsEntity.setMobile(phoneNumStr);
        smsEntity.setType("1");
        showProgress(context.getString(R.string.findpass_5));
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/account/accountOpt",
                "SmsIdentCode-1",
                "SmsIdentCode-1", smsEntity, handlerSendPhone);
    }

    /**
     * Sends phoneNumStr captured by sendPhone, not whatever the phone field holds now.
     */
    private void sendCode() {
        identifyingCode = code.getText().toString().trim();
        SMSEntity smsEntity = new SMSEntity();
        smsEntity.setMobile(phoneNumStr);
        smsEntity.setType("1");
        showProgress(context.getString(R.string.findpass_6));
        smsEntity.setIdentifyingCode(identifyingCode);
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/account/accountOpt",
                "CheckIdentCode-1",
                "CheckIdentCode-1", smsEntity, handlerSendCode);
    }

    /**
     * Logs in with the account type "0" and the hashed passWord left by setPass, plus the last
     * coordinates stored in preferences; the entity field is reused across attempts.
     */
    private void login() {
        entity.setAccount(phoneNumStr);
        entity.setAccount_type("0");
        entity.setPassword(passWord);
        entity.setLongitude(SharePerfenceUtils.getInstance(context)
                .getLongitude());
        entity.setLatitude(SharePerfenceUtils.getInstance(context)
                .getAtitude());
        entity.setApp_type("0");
        showProgress(context.getString(R.string.findpass_7));
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/account/accountOpt",
                "Account-4",
                "Account-4", entity, handlerLogin);

    }

    /**
     * Result code 0 stores the session and profile fields, broadcasts an update, starts socket
     * binding and sync, then opens MainActivity; -1002 and -201 show a toast anchored on sendCode;
     * any other code only hides the progress dialog.
     */
    AsyncHttpResponseHandler handlerLogin = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String jsonStr = new String(responseBody);
            int code = Utils.getPostResCode(context, jsonStr);
            switch (code) {
                case 0:
                    // The response body holds a data string, parsed into ResultRegisterEntity, and
                    // a separate session string.
                    JSONObject object = JSONObject.parseObject(jsonStr);
                    // 成功返回data与session
                    String data = object.getString("data");
                    String session = object.getString("session");

                    // 取出UserLogin的data与session，保存起来
                    SharePerfenceUtils.getInstance(context).setSession(session);
                    ResultRegisterEntity entity1 = JSONObject.parseObject(
                            data, ResultRegisterEntity.class);
                    SharePerfenceUtils.getInstance(context).setU_id(entity1.getU_id());
                    SharePerfenceUtils.getInstance(context).setDoing(entity1.getNumber());
                    SharePerfenceUtils.getInstance(context).setNickName(entity1.getNickname());
                    SharePerfenceUtils.getInstance(context).setSex(entity1.getSex());
                    SharePerfenceUtils.getInstance(context).setIntroduce(entity1.getIntroduce());
                    SharePerfenceUtils.getInstance(context).setInfoCity(entity1.getCity());
                    SharePerfenceUtils.getInstance(context).setCountry(entity1.getCountry());
                    SharePerfenceUtils.getInstance(context).setInfoProvince(entity1.getProvince());
                    SharePerfenceUtils.getInstance(context).setPhotoUrl(entity1.getAvatar_url_small());
                    SharePerfenceUtils.getInstance(context).setRemark(entity1.getRemark());
                    // Stores the password sent in the login entity, which is the MD5 hash produced
                    // by setPass.
                    SharePerfenceUtils.getInstance(context).setPassword(
                            entity.getPassword());
                    SharePerfenceUtils.getInstance(context).setCompany(entity1.getCompany());
                    SharePerfenceUtils.getInstance(context).setAccount_Type("0");
                    SharePerfenceUtils.getInstance(context).setBirthday(entity1.getBirthday());
                    SharePerfenceUtils.getInstance(context).setUserHeight(entity1.getHeight());

                    SharePerfenceUtils.getInstance(context).setLevel(entity1.getLevel());

                    // remark_phone is itself a JSON array string; only its first element is
                    // stored, and a null or empty array leaves the stored value unchanged.
                    JSONArray array = JSON.parseArray(entity1.getRemark_phone());
                    if (array != null && array.size() > 0) {
                        SharePerfenceUtils.getInstance(context)
                                .setRemarkPhone((array.get(0).toString()));
                    }
                    Utils.LogE("(entity1.getRemark_phone()=" + SharePerfenceUtils.getInstance(context).getRemarkPhone());
                    Intent iAction = new Intent("health580_main_update");
                    context.sendBroadcast(iAction);
                    // 绑定uid
                    SockeService.BindingUID();
                    // Once sync runs, the sync-state broadcast handled by MyReceiver can open the
                    // main screen and finish this activity.
                    SockeSyncService.sysData();
                    hideProgress();
                    Intent intent = new Intent(context, MainActivity.class);
                    // Nothing in this handler finishes the activity; that happens through
                    // MyReceiver or back navigation.
                    startActivity(intent);

                    break;
                case -1002:
                    hideProgress();
                    Utils.makeToast(context, context.getString(R.string.password_error),
                            sendCode);
                    break;
                case -201:
                    hideProgress();
                    Utils.makeToast(context, "账号不存在",
                            sendCode);
                    break;
                default:
                    hideProgress();
                    break;
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            hideProgress();
        }

    };

    /**
     * On result code 0 this chains straight into login, which shows the progress dialog again;
     * other codes just leave it dismissed.
     */
    AsyncHttpResponseHandler handlerSendPass = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            hideProgress();
            String jsonStr = new String(responseBody);
            int code = Utils.getPostResCode(context, jsonStr);
            switch (code) {
                case 0:
                    login();
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            hideProgress();
            Utils.makeToast(context, context.getString(R.string.network_error), showPhone);
        }

    };

    /**
     * On result code 0 it moves to the password panel and reads retrieve_session from the nested
     * data object, which setPass needs.
     */
    AsyncHttpResponseHandler handlerSendCode = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            hideProgress();
            String jsonStr = new String(responseBody);
            int code = Utils.getPostResCode(context, jsonStr);
            switch (code) {
                case 0:
                    JSONObject object = JSONObject.parseObject(jsonStr);
                    setLayoutShow(3);
                    retrieve_session = object.getJSONObject("data").getString(
                            "retrieve_session");
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            hideProgress();
            Utils.makeToast(context, context.getString(R.string.network_error), showPhone);
        }

    };

    /**
     * Success shows the number being verified, switches to the code panel and starts the 60-second
     * countdown; other results re-enable resend only if no countdown is running.
     */
    AsyncHttpResponseHandler handlerSendPhone = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            hideProgress();
            String jsonStr = new String(responseBody);
            int code = Utils.getPostResCode(context, jsonStr);
            switch (code) {
                case 0:
                    showPhone.setText(phoneNumStr);
                    setLayoutShow(2);
                    startTime();
                    break;

                default:
                    if (timer == null) msgTimer.setClickable(true);
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            hideProgress();
            if (timer == null) msgTimer.setClickable(true);
            Utils.makeToast(context, context.getString(R.string.network_error), showPhone);
        }

    };
    /**
     * Seconds left in the resend countdown; stopTime resets it to 60.
     */
    private int times = 60;
    /**
     * Created during activity construction on the main thread, so handleMessage runs there and may
     * touch views; the TimerTask runs on the timer's own thread and only posts messages.
     */
    private Handler handlerTimer = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Trace: times starts at 60, the first tick shows 59, and the 60th tick sees 0 and
                // calls stopTime, which enables resend and shows the prompt.
                if (times == 0) {
                    stopTime();
                } else {
                    msgTimer.setText(BindPhoneActivity.getTimeStr(context, times + ""));
                }
            }
        }
    };

    /**
     * 开始倒计时，每秒减一
     */
    protected void startTime() {
        // Cancels any earlier timer so repeated calls do not run two countdowns, and resets times
        // to 60.
        stopTime();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                // Decrements on the timer thread before posting, so the handler reads the
                // already-lowered value.
                times--;
                msg.what = 0;
                handlerTimer.sendMessage(msg);
            }

        };
        timer = new Timer();
        // First run has no delay, then one run every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    private void stopTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // Only a countdown that reached zero re-enables resend and shows the colored prompt; an
        // early cancel, as from startTime or onDestroy, just resets the counter.
        if (times == 0) {
            msgTimer.setClickable(true);
            String firStr = context.getString(R.string.findpass_8);
            SpannableStringBuilder builder = new SpannableStringBuilder(firStr);
            ForegroundColorSpan alphaSpan = new ForegroundColorSpan(context
                    .getResources().getColor(R.color.main_color));
            builder.setSpan(alphaSpan, 0, firStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            msgTimer.setText(builder);
            times = 60;
        } else {
            times = 60;
        }
    }

    /**
     * 进度框
     */
    public void showProgress(String hint) {
        String title = "";
        // An empty hint falls back to the register string as the message.
        String message = context.getString(R.string.register);
        if (hint.length() > 0) {
            message = hint;
        }
        int theme = -1;

        // The dialog is built once and reused, and only its message is updated on each call.
        if (mProgressDialog == null) {
            if (theme > 0) {
                mProgressDialog = new ProgressDialog(this, theme);
            } else {
                mProgressDialog = new ProgressDialog(this);
            }

            // Style 0 is the spinner style, combined with indeterminate progress.
            mProgressDialog.setProgressStyle(0);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Tapping outside the dialog does not dismiss it while a request is pending.
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setIndeterminate(true);
        }

        if (StringUtils.isNotEmpty(title)) {
            mProgressDialog.setTitle(title);
        }

        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 隐藏进度
     */
    public void hideProgress() {
        // Does nothing if no dialog has been created yet.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer and drops queued ticks so handleMessage does not update views after the
        // activity is destroyed.
        stopTime();
        handlerTimer.removeCallbacksAndMessages(null);
        if (isReg) {
            unregisterReceiver(myReceiver);
            isReg = false;
        }
    }

    /**
     * Calls fini only for the first back-key press, not repeats, and reports every key as handled
     * by returning true.
     */
    public boolean onKeyDown(KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN
                && keyEvent.getRepeatCount() == 0) {
            fini();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        fini();
    }

    /**
     * Steps backward one panel at a time: password to code, code to phone, and closes only from
     * the phone panel; returning to the code panel does not restart the countdown.
     */
    private void fini() {
        if (ll3.getVisibility() == View.VISIBLE) {
            setLayoutShow(2);
        } else if (ll2.getVisibility() == View.VISIBLE) {
            setLayoutShow(1);
        } else {
            finish();
        }
    }

    /**
     * The go-to-main action closes this screen; the sync-state action opens MainActivity only when
     * all eight download flags read "0", and any other value returns early and waits for the next
     * broadcast.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("health580_action_go_to_main")) {
                finish();
            } else if (intent.getAction().equals("health580_action_sync_data_state")) {
                //取出状态
                if (!SharePerfenceUtils.getInstance(context).getStartDownloadFriendService().equals("0")) {
                    return;
                }
                if (!SharePerfenceUtils.getInstance(context).getstartDownloadTeamService().equals("0")) {
                    return;
                }
                if (!SharePerfenceUtils.getInstance(context).getDownloadEvenServiceRun().equals("0")) {
                    return;
                }
                if (!SharePerfenceUtils.getInstance(context).getStartDownloadTeamChatListService().equals("0")) {
                    return;
                }
                if (!SharePerfenceUtils.getInstance(context).getStartDownloadTeamMemberService().equals("0")) {
                    return;
                }
                if (!SharePerfenceUtils.getInstance(context).getStartDownloadTaskService().equals("0")) {
                    return;
                }
                if (!SharePerfenceUtils.getInstance(context).getStartDownloadFriendApply().equals("0")) {
                    return;
                }
                if (!SharePerfenceUtils.getInstance(context).getStartDownloadPrivateChatListService().equals("0")) {
                    return;
                }
                // Reached only after every flag check passes; it opens the main screen and closes
                // this one.
                Intent intent1 = new Intent(context, MainActivity.class);
                startActivity(intent1);
                FindPassActivity.this.finish();
            }
        }
    }
}
