/*
 * Screen where the user sets a new password by typing it twice and sends it to the account
 * service. The shared textWatcher copies both fields into newStr and againStr on every edit, and
 * it enables the ok button only when both are at least six characters and equal. When ok is
 * released, the touch listener checks the same conditions again. It then shows a progress dialog,
 * disables ok, fills the entity field with the hashed new password and the stored old one, and
 * posts it. On a zero result code the success callback saves the new hash and closes the screen;
 * on network failure the button is re-enabled and a toast is shown.
 */
package com.ralnerix.office.health580.ui.mine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.send.SendChangePassEntity;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;

import org.apache.http.Header;

public class ChangePassActivity extends Activity {
    private TextView goBack;
    private TextView ok;

    /**
     * Mirrors of the trimmed field texts, refreshed by textWatcher; the ok handler reads these
     * rather than the widgets.
     */
    private EditText newPass, againPass;
    private String newStr = "", againStr = "";

    private ProgressDialog mProgressDialog;

    private void findViews() {
        goBack = (TextView) findViewById(R.id.goBack);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePassActivity.this.finish();
            }
        });

        ok = (TextView) findViewById(R.id.ok);
        // Starts disabled because both fields are empty until the watcher sees valid input.
        setOkState(false);
        ok.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down and up only change the text colour as press feedback; the submit logic runs
                // on ACTION_UP alone.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:// 在view上时的触摸按下
                        ok.setTextColor(ChangePassActivity.this.getResources().getColor(
                                R.color.grey_txt_line_color));
                        break;
                    case MotionEvent.ACTION_UP:
                        ok.setTextColor(ChangePassActivity.this.getResources().getColor(
                                R.color.green_title));
                        // 密码不足6位时不提交
                        if (newStr.length() < 6) {
                            break;
                        }
                        // On a mismatch both fields are cleared, which fires the watcher and
                        // disables ok again, and focus returns to the first field with its error
                        // shown.
                        if (!newStr.equals(againStr)) {
                            newPass.setError(ChangePassActivity.this
                                    .getString(R.string.password_hint_3));
                            newPass.setText("");
                            againPass.setText("");
                            newPass.requestFocus();
                            break;
                        }
                        showProgress();
                        setOkState(false);
                        //发送网络
                        entity = new SendChangePassEntity();
                        // Only the MD5 of the trimmed text is sent and later saved, never the
                        // typed text itself.
                        entity.setNew_pwd(StringUtils.getMD5(newStr));
                        entity.setOld_pwd(SharePerfenceUtils
                                .getInstance(
                                        ChangePassActivity.this).getPassword());
                        NetOperacationUtils.httpPostObject(ChangePassActivity.this, "http://203.0.113.10:9096/account/accountOpt", "Account-5", "Account-5", entity, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                hideProgress();
                                String str = new String(bytes);
                                Utils.LogE(str);
                                // Only code 0 is handled here: it stores the hash the request
                                // carried and closes the screen. Other codes only hide the dialog.
                                switch (Utils.getPostResCode(ChangePassActivity.this, str)) {
                                    case 0:
                                        SharePerfenceUtils
                                                .getInstance(
                                                        ChangePassActivity.this)
                                                .setPassword(entity.getNew_pwd());
                                        ChangePassActivity.this.finish();
                                        break;

                                    default:
                                        break;
                                }
                            }

                            @Override
                            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                hideProgress();
                                setOkState(true);
                                Toast.makeText(ChangePassActivity.this,
                                        getString(R.string.network_error),
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's normal touch handling
                // still runs after this listener.
                return false;
            }
        });

        newPass = (EditText) findViewById(R.id.newPass);
        againPass = (EditText) findViewById(R.id.againPass);

        newPass.addTextChangedListener(textWatcher);
        againPass.addTextChangedListener(textWatcher);
    }

    /**
     * Shared by both fields, so an edit in either one re-checks the pair.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Trimmed, so spaces do not count toward the minimum: "abc123" typed in both fields
            // enables ok, while " abc12 " counts as five characters and keeps it disabled.
            newStr = newPass.getText().toString().trim();
            againStr = againPass.getText().toString().trim();

            if (newStr.length() < 6 || againStr.length() < 6) {
                setOkState(false);
            } else {
                if (!againStr.equals(newStr)) {
                    setOkState(false);
                } else {
                    setOkState(true);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 设置确定按钮的状态
     *
     * @param bool
     */
    private void setOkState(boolean bool) {
        ok.setClickable(bool);
        ok.setFocusableInTouchMode(bool);
        ok.setFocusable(bool);
        if (bool) {
            ok.setTextColor(getResources().getColor(R.color.green_title));
        } else {
            ok.setTextColor(getResources().getColor(R.color.grey_txt_line_color));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        findViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            // Finishes the screen, then still passes the key to the default handler.
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showProgress() {
        String title = "";
        String message = getString(R.string.modify_password);
        // Fixed at -1, so the themed constructor branch below is not taken and the plain dialog is
        // built.
        int themeId = -1;
        // The dialog is built once and reused on later submits; only its message is set each time.
        if (mProgressDialog == null) {
            if (themeId > 0) {
                mProgressDialog = new ProgressDialog(ChangePassActivity.this,
                        themeId);
            } else {
                mProgressDialog = new ProgressDialog(ChangePassActivity.this);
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

    public void hideProgress() {
        // Guarded because the failure or success callback can run before any dialog exists only if
        // showProgress was never called.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
    /**
     * Holds the request so the success callback can read back the new hash; each submit replaces
     * it.
     */
    SendChangePassEntity entity;
}
