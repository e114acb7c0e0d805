/*
 * This activity shows the signed-in user's profile, read from shared preferences, and lets each
 * field be changed through input screens, picker popups or broadcasts. For server-side fields,
 * each change is written to preferences, copied into the shared SendUpdateUserEntity and posted by
 * updateInfo with an update code; the single response handler reads that code to decide the
 * avatar-specific follow-up. An avatar change first uploads the image through the Qiniu
 * UploadManager, and completionHandler then stores the returned key and posts code "5". Name,
 * cancer type, symptoms, age and confirmed time stay local, in one DBTempInfoData row per user id.
 * findViews must run before setTempInfo, because the second writes into views and reuses date
 * defaults that the first sets.
 */
package com.ralnerix.office.health580.ui.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBTempInfoData;
import com.ralnerix.office.health580.entity.send.SendUpdateUserEntity;
import com.ralnerix.office.health580.ui.address.ProsetActivity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.FileOperationUtil;
import com.ralnerix.office.health580.util.ImageUtils;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.TimeUtil;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopWindowBarcode;
import com.ralnerix.office.health580.view.PopWindowCropImg;
import com.ralnerix.office.health580.view.PopWindowUserAgeSelect;
import com.ralnerix.office.health580.view.PopWindowUserBirthdaySelect;
import com.ralnerix.office.health580.view.PopWindowUserHeightSelect;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.db.sqlite.Selector;
import com.ralnerix.office.health580.xutils.db.sqlite.WhereBuilder;
import com.ralnerix.office.health580.xutils.exception.DbException;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 修改个人资料页面
 */
public class UpdateUserInfoActivity extends Activity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate before findViews runs; every helper uses it for preferences
     * and resources, so it must not be used before onCreate.
     */
    private Context context;
    private LinearLayout headChoice; // 头像选择区域
    private ImageView headImg; // 头像
    private LinearLayout nickEdit; // 昵称  选择区域
    private TextView nickName; // 昵称
    private LinearLayout sixChoice; // 性别选择区域
    private TextView six; // 性别
    private LinearLayout ownnessChoice; // 婚恋状况选择区域
    private TextView ownness; // 婚恋状况
    private LinearLayout ageChoice; // 年龄
    private TextView age; // 年龄
    private LinearLayout addChoice; // 地址
    private TextView add; // 地址
    private LinearLayout heightChoice; // 身高选择区域
    private TextView height; // 身高
    private LinearLayout birthdayChoice; // 出生日期选择区域
    private TextView birthday; // 出生日期
    private LinearLayout signEdit; // 个性签名 选择区域
    private TextView sign; // 个性签名
    private LinearLayout llCompany;//公司
    private TextView company; //公司

    private LinearLayout imgCard; // 名片二维码
    /**
     * QR image built once in onCreate from textUrl; it is only shown from the imgCard click, and
     * findViews hides imgCard.
     */
    private Bitmap Corebitmap;
    private LinearLayout NameChoice;
    private LinearLayout CarcinomaOfChoice;
    private LinearLayout SymptomsDescribedChoice;
    private LinearLayout ConfirmedTimeChoice;
    private TextView name;
    private TextView CarcinomaOf;
    private TextView SymptomsDescribed;
    private TextView ConfirmedTime;


    private RelativeLayout save;
    private RelativeLayout goBack;

    private ProgressDialog mProgressDialog;

    /**
     * Province and city shown in the address row; loaded from preferences and replaced when the
     * address broadcast arrives.
     */
    private String prosetS = "";
    private String cityS = "";
    /**
     * Relationship-status code as a string ("0" to "3"), sent to the server as ownness.
     */
    private String state = "";
    /**
     * Image file for the avatar upload; set by the crop callback or the image broadcast, then read
     * by the upload thread and by request code 7.
     */
    private File file;
    private DbUtils dbUtils;
    /**
     * Object key for the upload: MD5 of the current millis, "_" and getDoing(), plus ".png", so
     * each upload gets a fresh name.
     */
    String key = "";
    /**
     * Keeps registerReceiver and unregisterReceiver paired, so onDestroy only unregisters a
     * receiver that was registered.
     */
    private boolean isReg = false;
    private MyReceiver myReceiver;

    private String textUrl = "";

    /**
     * Fallback date and height when preferences hold none; myHeight is the whole part and
     * myHeight2 the part after the dot, so "172.5" gives 172 and 5.
     */
    private int myYear = 1996;
    private int myMonth = 1;
    private int myDay = 1;
    private int myHeight = 170;
    private int myHeight2 = 0;

    /**
     * Starting value for the age picker until the local record supplies an age.
     */
    private int mAge = 24;

    /**
     * Never null after setTempInfo: either the stored row for this user or a new empty one.
     */
    DBTempInfoData tempInfoData = null;

    /**
     * Name passed to ImageUtils.getPath when request code 7's sibling, code 6, reads the picked
     * image.
     */
    String doingImage = "doinghead";
    Bitmap croppedImage = null;


    /**
     * One entity is reused for every request: setEntity seeds it, each edit changes one field and
     * updateInfo sets the code, so each post carries the whole entity and not only the changed
     * field.
     */
    private SendUpdateUserEntity entity = new SendUpdateUserEntity();
    private byte[] imageByte;
    /**
     * Runs when the Qiniu upload finishes; headImg already shows the local preview at that point.
     */
    UpCompletionHandler completionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            if (info.isOK()) {
                // 七牛上传头像成功
                entity.setAvatar_url(key);
                // The progress dialog stays open; the HTTP handler closes it when the server
                // answers.
                updateInfo("5");
            } else {
                // 七牛上传头像失败
                hideProgress();
                Utils.makeToast(context, context.getResources().getString(R.string.upload_fail), imgCard);
                // The preference URL still holds the previous avatar, because it changes only
                // after the server confirms, so this restores the old picture.
                Utils.setOvalSquareImage(SharePerfenceUtils.getInstance(context).getPhotoUrl(), headImg);
            }
        }
    };

    /**
     * Shared handler for every updateInfo post; it learns which field was sent by reading the
     * update code on the shared entity.
     */
    AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            // Decoded with the platform default charset.
            String jsonStr = new String(bytes);
            hideProgress();
            // getPostResCode sorts the reply: 0 is success, 3 and 4 send the user to login, and
            // any other value counts as failure.
            switch (Utils.getPostResCode(context, jsonStr)) {
                case 0:
                    // The parsed body is only needed for the avatar case, to read the stored image
                    // URL.
                    com.alibaba.fastjson.JSONObject response = com.alibaba.fastjson.JSONObject.parseObject(jsonStr);
                    if (entity.getUpdate_info().equals("5")) {
                        // 头像修改成功
                        SharePerfenceUtils.getInstance(context).setPhotoUrl(response.getJSONObject("data").getString("avatar_url_small"));
                        // The fetch runs on its own thread, off the main thread, using the URL
                        // just saved.
                        new Thread(networkTask).start();
                    }
                    break;
                case 3:
                case 4:
                    Utils.goLogin(context);
                    break;
                default:
                    // On failure the avatar preview goes back to the preference URL, which success
                    // alone would have changed.
                    if (entity.getUpdate_info().equals("5")) {
                        // 头像修改失败，恢复原头像
                        Utils.setOvalSquareImage(SharePerfenceUtils.getInstance(context).getPhotoUrl(), headImg);
                    }
                    Utils.makeToast(context, context.getResources().getString(R.string.failed_to_modify_data), imgCard);
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            // Transport failure shows no toast; only an avatar request reverts its preview.
            hideProgress();
            if (entity.getUpdate_info().equals("5")) {
                // 请求失败，恢复原头像
                Utils.setOvalSquareImage(SharePerfenceUtils.getInstance(context).getPhotoUrl(), headImg);
            }
        }
    };

    Runnable networkTask = new Runnable() {

        @Override
        public void run() {
            // Passes the current photo URL and user id from preferences to Utils.getHttpImage,
            // with false as the third argument.
            Utils.getHttpImage(SharePerfenceUtils.getInstance(context).getPhotoUrl(), SharePerfenceUtils.getInstance(context).getU_id(), false);
        }
    };

    /**
     * Loads stored values, parses height and birthday, binds each view and its click listener,
     * fills the texts and hides the save, company and card rows; setEntity comes last because it
     * reads the filled views.
     */
    private void findViews() {

        prosetS = SharePerfenceUtils.getInstance(context).getInfoProvince();
        cityS = SharePerfenceUtils.getInstance(context).getInfoCity();
        state = SharePerfenceUtils.getInstance(context).getState();

        String myTempHeight = SharePerfenceUtils.getInstance(context).getUserHeight();
        Utils.LogE("myTempHeight=" + myTempHeight);
        // Height parsing: "170.5" gives 170 and 5, "170" gives 170, and "170." splits to one part
        // and gives only 170; a non-numeric value throws NumberFormatException.
        if (myTempHeight != null && myTempHeight.length() > 0) {
            if (myTempHeight.contains(".")) {
                // String.split takes a regex, so the dot is escaped; an unescaped dot would match
                // every character and leave no parts.
                String[] temp = myTempHeight.split("\\.");
                Utils.LogE("temp=" + temp.length);
                if (temp != null) {
                    if (temp.length > 1) {
                        myHeight = Integer.parseInt(temp[0]);
                        myHeight2 = Integer.parseInt(temp[1]);
                    } else if (temp.length > 0) {
                        myHeight = Integer.parseInt(temp[0]);
                    }
                }
            } else {
                myHeight = Integer.parseInt(myTempHeight);
            }

        }

        goBack = (RelativeLayout) findViewById(R.id.goBack);
        goBack.setOnClickListener(this);
        save = (RelativeLayout) findViewById(R.id.save);
        // The save button is hidden because each edit is sent as soon as it is made.
        save.setVisibility(View.GONE);
        save.setOnClickListener(this);

        headChoice = (LinearLayout) findViewById(R.id.headChoice);
        headChoice.setOnClickListener(this);
        headImg = (ImageView) findViewById(R.id.headImg);
        Utils.setOvalSquareImage(SharePerfenceUtils.getInstance(context).getPhotoUrl(), headImg);

        nickEdit = (LinearLayout) findViewById(R.id.nickEdit);
        nickEdit.setOnClickListener(this);
        nickName = (TextView) findViewById(R.id.nickName);
        // Nickname, company and signature are kept encoded in preferences, so they are decoded
        // with decode64String for display and encoded again with encode64String before saving.
        nickName.setText(StringUtils.decode64String(SharePerfenceUtils.getInstance(context).getNickName()));

        sixChoice = (LinearLayout) findViewById(R.id.sixChoice);
        sixChoice.setOnClickListener(this);
        six = (TextView) findViewById(R.id.six);
        six.setText(SharePerfenceUtils.getInstance(context).getSex());

        ownnessChoice = (LinearLayout) findViewById(R.id.ownnessChoice);
        ownnessChoice.setOnClickListener(this);
        ownness = (TextView) findViewById(R.id.ownness);

        llCompany = (LinearLayout) findViewById(R.id.llCompany);
        llCompany.setOnClickListener(this);
        company = (TextView) findViewById(R.id.company);
        company.setText(StringUtils.decode64String(SharePerfenceUtils.getInstance(context).getCompany()));


        // 隐藏公司
        llCompany.setVisibility(View.GONE);


        heightChoice = (LinearLayout) findViewById(R.id.heightChoice);
        heightChoice.setOnClickListener(this);
        height = (TextView) findViewById(R.id.height);
        // Shows the stored height as it is, plus "cm"; after the picker has been used it has the
        // form whole.fraction.
        height.setText(SharePerfenceUtils.getInstance(context).getUserHeight() + "cm");
        birthdayChoice = (LinearLayout) findViewById(R.id.birthdayChoice);
        birthdayChoice.setOnClickListener(this);


        NameChoice = (LinearLayout) findViewById(R.id.NameChoice);
        NameChoice.setOnClickListener(this);

        ageChoice = (LinearLayout) findViewById(R.id.ageChoice);
        ageChoice.setOnClickListener(this);

        CarcinomaOfChoice = (LinearLayout) findViewById(R.id.CarcinomaOfChoice);
        CarcinomaOfChoice.setOnClickListener(this);

        SymptomsDescribedChoice = (LinearLayout) findViewById(R.id.SymptomsDescribedChoice);
        SymptomsDescribedChoice.setOnClickListener(this);

        ConfirmedTimeChoice = (LinearLayout) findViewById(R.id.ConfirmedTimeChoice);
        ConfirmedTimeChoice.setOnClickListener(this);


        name = (TextView) findViewById(R.id.name);
        age = (TextView) findViewById(R.id.age);
        CarcinomaOf = (TextView) findViewById(R.id.CarcinomaOf);
        SymptomsDescribed = (TextView) findViewById(R.id.SymptomsDescribed);
        ConfirmedTime = (TextView) findViewById(R.id.ConfirmedTime);


        String user_birthday = SharePerfenceUtils.getInstance(context).getBirthday();

        // The stored birthday is parsed as a long and formatted by TimeUtil three times, once each
        // for year, month and day; a non-numeric value throws.
        if (user_birthday != null && user_birthday.length() > 0) {
            myYear = Integer.parseInt(TimeUtil.long2String(Long.parseLong(user_birthday), "yyyy"));
            myMonth = Integer.parseInt(TimeUtil.long2String(Long.parseLong(user_birthday), "MM"));
            myDay = Integer.parseInt(TimeUtil.long2String(Long.parseLong(user_birthday), "dd"));
        }

        birthday = (TextView) findViewById(R.id.birthday);
        // Each part goes through Utils.repairTime before the parts are joined with dashes; the
        // same pattern is used for every date shown on this screen.
        birthday.setText(Utils.repairTime("" + myYear) + "-" + Utils.repairTime("" + myMonth) + "-" + Utils.repairTime("" + myDay));
        state = SharePerfenceUtils.getInstance(context).getState();
        String ss = "";
        // Codes "1" to "3" map to their labels; an empty value or "0" takes the else branch and
        // its default label, and any other code leaves the text empty.
        if (state.length() != 0 && state != null && !state.equals("0")) {
            if (state.equals("0")) {
                ss = "\u4fdd\u5bc6";
            } else if (state.equals("1")) {
                ss = "\u5355\u8eab";
            } else if (state.equals("2")) {
                ss = "\u604b\u7231\u4e2d";
            } else if (state.equals("3")) {
                ss = "\u5df2\u5a5a";
            }
        } else {
            ss = "\u4fdd\u5bc6";
        }
        ownness.setText(ss);
        addChoice = (LinearLayout) findViewById(R.id.addChoice);
        addChoice.setOnClickListener(this);
        add = (TextView) findViewById(R.id.add);
        // When province and city are equal the name is shown once; otherwise they are joined with
        // two spaces. The receiver uses the same rule.
        if (prosetS.equals(cityS)) {
            add.setText(prosetS);
        } else {
            add.setText(prosetS + "  " + cityS);
        }

        signEdit = (LinearLayout) findViewById(R.id.signEdit);
        signEdit.setOnClickListener(this);
        sign = (TextView) findViewById(R.id.sign);
        sign.setText(StringUtils.decode64String(SharePerfenceUtils.getInstance(context).getIntroduce()));

        imgCard = (LinearLayout) findViewById(R.id.imgCard);
        imgCard.setVisibility(View.GONE);
        imgCard.setOnClickListener(this);

        // Must stay last, because it copies text from views filled above.
        setEntity();

    }

    /**
     * Fills the local-only fields from this user's DBTempInfoData row, or creates an empty row so
     * the later setters and saves have an object to work on.
     */
    private void setTempInfo() {
        tempInfoData = getTempIfoData();
        if (tempInfoData != null) {
            if (tempInfoData.getName() != null) {
                name.setText(tempInfoData.getName());
            }
            if (tempInfoData.getCarcinoma_of() != null) {
                CarcinomaOf.setText(tempInfoData.getCarcinoma_of());
            }

            if (tempInfoData.getCity() != null) {
                CarcinomaOf.setText(tempInfoData.getCity());
            }

            if (tempInfoData.getSymptoms_described() != null) {
                SymptomsDescribed.setText(tempInfoData.getSymptoms_described());
            }

            if (tempInfoData.getAge() != null) {
                age.setText(tempInfoData.getAge());
                // The stored age came from the age picker as an int turned into text, so it parses
                // back to a number.
                mAge = Integer.parseInt(tempInfoData.getAge());
            }

            if (tempInfoData.getConfirmed_time() != null) {
                String user_birthday = tempInfoData.getConfirmed_time();
                // If the stored confirmed time is an empty string, the birthday parts are shown in
                // its place.
                int cYear = myYear;
                int cMonth = myMonth;
                int cDay = myDay;

                if (user_birthday != null && user_birthday.length() > 0) {
                    cYear = Integer.parseInt(TimeUtil.long2String(Long.parseLong(user_birthday), "yyyy"));
                    cMonth = Integer.parseInt(TimeUtil.long2String(Long.parseLong(user_birthday), "MM"));
                    cDay = Integer.parseInt(TimeUtil.long2String(Long.parseLong(user_birthday), "dd"));
                }
                ConfirmedTime.setText(Utils.repairTime("" + cYear) + "-" + Utils.repairTime("" + cMonth) + "-" + Utils.repairTime("" + cDay));

            }
        } else {
            tempInfoData = new DBTempInfoData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 is RESULT_CANCELED, so a cancelled child screen changes nothing.
        if (resultCode != 0) {
            switch (requestCode) {
                // 昵称
                case 1:
                    // Code 1 is the nickname: the encoded text goes to both the entity and
                    // preferences, and is then posted with update code "1".
                    String nN = data.getStringExtra("txt");
                    nickName.setText(nN);
                    entity.setNickname(StringUtils.encode64String(nN));
                    SharePerfenceUtils.getInstance(context).setNickName(StringUtils.encode64String(nN));
                    updateInfo("1");
                    break;
                case 9:
                    String cn = data.getStringExtra("txt");
                    company.setText(cn);
                    entity.setCompany(StringUtils.encode64String(cn));
                    SharePerfenceUtils.getInstance(context).setCompany(StringUtils.encode64String(cn));
                    // Company uses update code "7", the same code the height picker sends.
                    updateInfo("7");
                    break;
                case 12:

                    //姓名
                    String nN2 = data.getStringExtra("txt");
                    name.setText(nN2);
                    tempInfoData.setName(nN2);
                    saveTempIfoData(tempInfoData);
                    break;
                case 13:
                    String car = data.getStringExtra("txt");
                    CarcinomaOf.setText(car);
                    tempInfoData.setCarcinoma_of(car);
                    saveTempIfoData(tempInfoData);
                    break;
                case 14:
                    String symptoms = data.getStringExtra("txt");
                    SymptomsDescribed.setText(symptoms);
                    tempInfoData.setSymptoms_described(symptoms);
                    saveTempIfoData(tempInfoData);
                    break;

                // 个性签名
                case 2:
                    String nt = data.getStringExtra("txt");
                    sign.setText(nt);
                    entity.setIntroduce(StringUtils.encode64String(nt));
                    SharePerfenceUtils.getInstance(context).setIntroduce(StringUtils.encode64String(nt));
                    updateInfo("3");
                    break;
                case 6:
                    // Reads the picked image from the fixed doingImage path and opens the crop
                    // popup; ShowImage1 ignores a missing file.
                    File tempFile = ImageUtils.getPath(doingImage);
                    croppedImage = null;
                    ShowImage1(tempFile.getAbsolutePath());
                    break;
                case 7:// 新上传头像
                    // Uploads the prepared file by path rather than by bytes, then continues in
                    // completionHandler.
                    Utils.setOvalSquareImage("file://" + file.toString(), headImg);
                    showProgress();
                    entity.getAvatar_url().split("/");
                    key = StringUtils.getMD5((System.currentTimeMillis() + "_" + SharePerfenceUtils.getInstance(context).getDoing())) + ".png";
                    UploadManager uploadManager = new UploadManager();
                    uploadManager.put(file.toString(), key, SharePerfenceUtils.getInstance(context).getHeadphoto_uploadtoken(), completionHandler, null);
                    break;
                case 200:// 选择性别或婚恋状况
                    // sype "0" means sex and any other value means relationship status; position
                    // is the chosen option's index as text.
                    String sype = data.getStringExtra("sype");
                    String position = data.getStringExtra("position");

                    if (sype.equals("0")) {
                        getString(R.string.male);
                        String sexText;
                        // Position "0" is male, and any other position is female.
                        if (position.equals("0")) {
                            sexText = getString(R.string.male);
                            six.setText(getString(R.string.male));
                        } else {
                            sexText = getString(R.string.female);
                            six.setText(getString(R.string.female));
                        }

                        entity.setSex(sexText);
                        SharePerfenceUtils.getInstance(context).setSex(sexText);

                        updateInfo("2");
                    } else {
                        // The state field is kept in step so later requests carry the new status.
                        state = position;
                        String ss = "";
                        if (position.equals("0")) {
                            ss = "\u4fdd\u5bc6";
                        } else if (position.equals("1")) {
                            ss = "\u5355\u8eab";
                        } else if (position.equals("2")) {
                            ss = "\u604b\u7231\u4e2d";
                        } else if (position.equals("3")) {
                            ss = "\u5df2\u5a5a";
                        }
                        ownness.setText(ss);
                        entity.setOwnness(position); //婚恋状况转换
                        SharePerfenceUtils.getInstance(context).setState(position);
                        // Relationship status shares update code "6" with the birthday picker.
                        updateInfo("6");
                    }
                    break;
            }
        }

    }

    /**
     * 显示选择图片后的大图
     */
    public void ShowImage1(String tempFile1) {
        // Does nothing when the path is null or no file exists there; otherwise it opens the crop
        // popup anchored on goBack, and a crop result starts the upload.
        if (tempFile1 == null || !FileOperationUtil.isFileExist(tempFile1)) {
            return;
        }
        PopWindowCropImg popWindowCropImg = new PopWindowCropImg(context, goBack, tempFile1);

        popWindowCropImg.setOnCropImageListener(new PopWindowCropImg.OnCropImageListener() {

            @Override
            public void onCropImage(boolean isSuccessful, final Bitmap bitmap, boolean isCancel) {
                croppedImage = bitmap;
                // A null bitmap, for a cancelled or failed crop, leaves the avatar unchanged.
                if (croppedImage != null) {
                    // Saves the crop at quality 100; an empty returned string means the save
                    // failed, so no upload starts.
                    String bit = ImageUtils.saveScreenshotBitmap(croppedImage, 100);
                    if (bit.length() > 0) {
                        file = ImageUtils.getCropPath(bit);
                        Utils.setOvalSquareImage("file://" + file.toString(), headImg);
                        showProgress();

                        entity.getAvatar_url().split("/");
                        key = StringUtils.getMD5((System.currentTimeMillis() + "_" + SharePerfenceUtils.getInstance(context).getDoing())) + ".png";
                        // The file read and the put call run on a worker thread; completionHandler
                        // picks up the result.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                UploadManager uploadManager = new UploadManager();
                                imageByte = ImageUtils.image2Byte(file.getAbsolutePath());
                                uploadManager.put(imageByte, key, SharePerfenceUtils.getInstance(context).getHeadphoto_uploadtoken(), completionHandler, null);
                            }
                        }).start();
                    }
                }
            }
        });
        popWindowCropImg.show();

    }

    /**
     * 设置UpdateUserInfoEntity实体类
     */
    private void setEntity() {
        // Seeds the entity from preferences and from the text already shown; birthday and height
        // are not seeded here and enter the entity only through their pickers.
        entity.setAvatar_url(SharePerfenceUtils.getInstance(context).getPhotoUrl());
        entity.setNickname(StringUtils.encode64String(nickName.getText().toString().trim()));
        entity.setSex(six.getText().toString().trim());
        entity.setIntroduce(StringUtils.encode64String(sign.getText().toString().trim()));
        entity.setCity(cityS);
        // Fixed country value; only province and city come from the user.
        entity.setCountry("\u4e2d\u56fd");
        entity.setProvince(prosetS);
        entity.setOwnness(state);
        entity.setCompany(company.getText().toString());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the App singleton, then sets the layout and context before
        // any helper that needs them runs.
        App.getInstance().addActiivty(this);
        setContentView(R.layout.activity_userinfo_2);
        context = this;
        dbUtils = App.getInstance().getDb();

        // The encoded getDoing value is appended to a fixed prefix to form the text drawn into the
        // QR image.
        textUrl = "http://service.example/redirect/r/" + StringUtils.encode64String(SharePerfenceUtils.getInstance(context).getDoing());
        Corebitmap = DrawUtil.createImage(context, textUrl);
        findViews();
        setTempInfo();

        // 如果未注册广播接收器，则注册
        if (!isReg) {
            myReceiver = new MyReceiver();
            // Two actions: a picked avatar image, and a chosen province and city.
            IntentFilter filter = new IntentFilter("health580_action_createtopic_img");
            filter.addAction("health580_updateUserInfo_add");
            registerReceiver(myReceiver, filter);
            isReg = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goBack:
                // Broadcasts before finishing so that listening screens can refresh the user data.
                updateUserIf();
                finish();
                break;

            case R.id.addChoice:
            case R.id.add:
                Intent intentAdd = new Intent(this, ProsetActivity.class);
                intentAdd.putExtra("proset", prosetS);
                intentAdd.putExtra("city", cityS);
                // No result is awaited here; address changes arrive through the receiver's address
                // action.
                startActivity(intentAdd);
                break;

            case R.id.headChoice:
            case R.id.headImg:
                Intent intents = new Intent(context, ImageSelectNewActivty.class);
                intents.putExtra("one", "");
                // Started without a request code; the chosen image arrives through the receiver's
                // image action.
                startActivity(intents);
                break;

            case R.id.nickEdit:
            case R.id.nickName:
                Intent intent1 = new Intent(context, UniversalInputActivity.class);
                intent1.putExtra("doCode", UniversalInputActivity.BY_NICK_NAME);
                intent1.putExtra("txt", nickName.getText().toString());
                startActivityForResult(intent1, 1);
                break;

            case R.id.sixChoice:
            case R.id.six:
                Intent intentSex = new Intent(this, SexSelectActivity.class);
                intentSex.putExtra("sype", "0"); // 1 婚恋状况 0性别
                intentSex.putExtra("data", six.getText().toString());
                startActivityForResult(intentSex, 200);
                break;
            case R.id.ownnessChoice:
                Intent intentOwnness = new Intent(this, SexSelectActivity.class);
                intentOwnness.putExtra("sype", "1");
                intentOwnness.putExtra("data", ownness.getText().toString());
                startActivityForResult(intentOwnness, 200);
                break;

            case R.id.birthdayChoice:
                // 出生日期
                PopWindowUserBirthdaySelect popBirthday = new PopWindowUserBirthdaySelect(context, v, myYear, myMonth, myDay, new PopWindowUserBirthdaySelect.ChoiceListener() {
                    @Override
                    public void onChoice(int mYear, int mMonth, int mDay) {
                        myYear = mYear;
                        myMonth = mMonth;
                        myDay = mDay;

                        birthday.setText(Utils.repairTime("" + myYear) + "-" + Utils.repairTime("" + myMonth) + "-" + Utils.repairTime("" + myDay));


                        entity.setBirthday("" + TimeUtil.getStringToTime(Utils.repairTime("" + myYear) + "-" + Utils.repairTime("" + myMonth) + "-" + Utils.repairTime("" + myDay) + " 00:00:00", "yyyy-MM-dd HH:mm:ss") / 1000);
                        // Preferences get the same string as the entity, so a reopened screen
                        // parses this value.
                        SharePerfenceUtils.getInstance(UpdateUserInfoActivity.this.context).setBirthday(entity.getBirthday());
                        updateInfo("6");
                    }
                });
                popBirthday.show();
                break;
            case R.id.heightChoice:
                // 身高
                PopWindowUserHeightSelect popHeight = new PopWindowUserHeightSelect(context, v, myHeight, myHeight2, new PopWindowUserHeightSelect.ChoiceListener() {
                    @Override
                    public void onChoice(int mHeight, int mHeight2) {
                        myHeight = mHeight;
                        myHeight2 = mHeight2;

                        height.setText(myHeight + "." + myHeight2 + "cm");

                        entity.setHeight(myHeight + "." + myHeight2);
                        SharePerfenceUtils.getInstance(UpdateUserInfoActivity.this.context).setUserHeight(entity.getHeight());
                        updateInfo("7");
                    }
                });
                popHeight.show();
                break;

            case R.id.signEdit:
            case R.id.sign:
                Intent intentSign = new Intent(context, UniversalInputActivity.class);
                intentSign.putExtra("doCode", UniversalInputActivity.BY_SIGN);
                intentSign.putExtra("txt", sign.getText().toString());
                startActivityForResult(intentSign, 2);
                break;
            case R.id.llCompany:
                Intent intenCompany = new Intent(context, UniversalInputActivity.class);
                intenCompany.putExtra("doCode", UniversalInputActivity.BY_COMPANY);
                intenCompany.putExtra("txt", company.getText().toString());
                startActivityForResult(intenCompany, 9);
                break;
            case R.id.imgCard:
                // The popup gets the application context rather than the activity.
                PopWindowBarcode popWindowBarcode = new PopWindowBarcode(getApplicationContext(), v, Corebitmap);
                popWindowBarcode.show();
                break;


            case R.id.NameChoice:

                //姓名
                Intent intentName = new Intent(context, UniversalInputActivity.class);
                intentName.putExtra("doCode", UniversalInputActivity.BY_NAME_2);
                intentName.putExtra("txt", name.getText().toString());
                startActivityForResult(intentName, 12);
                break;


            case R.id.ageChoice:
                // Age is kept only in the local record; no request is sent.
                PopWindowUserAgeSelect popWindowUserAgeSelect = new PopWindowUserAgeSelect(context, v, mAge, new PopWindowUserAgeSelect.ChoiceListener() {
                    @Override
                    public void onChoice(int Age) {
                        mAge = Age;

                        age.setText(mAge + "");
                        tempInfoData.setAge(mAge + "");
                        saveTempIfoData(tempInfoData);
                    }
                });

                popWindowUserAgeSelect.show();

                break;


            case R.id.CarcinomaOfChoice:
                Intent intentCarcinomaOf = new Intent(context, UniversalInputActivity.class);
                intentCarcinomaOf.putExtra("doCode", UniversalInputActivity.BY_CARCINOMA_OF);
                intentCarcinomaOf.putExtra("txt", CarcinomaOf.getText().toString());
                startActivityForResult(intentCarcinomaOf, 13);
                break;

            case R.id.SymptomsDescribedChoice:
                Intent intentNameSymptomsDescribed = new Intent(context, UniversalInputActivity.class);
                intentNameSymptomsDescribed.putExtra("doCode", UniversalInputActivity.BY_SYMPTOMS_DESCIRIBED);
                intentNameSymptomsDescribed.putExtra("txt", SymptomsDescribed.getText().toString());
                startActivityForResult(intentNameSymptomsDescribed, 14);

                break;
            case R.id.ConfirmedTimeChoice:

                // The confirmed-time picker opens on the birthday values, and its result is kept
                // locally as a seconds string built the same way as the birthday.
                PopWindowUserBirthdaySelect popBirthday1 = new PopWindowUserBirthdaySelect(context, v, myYear, myMonth, myDay, new PopWindowUserBirthdaySelect.ChoiceListener() {
                    @Override
                    public void onChoice(int mYear, int mMonth, int mDay) {
                        ConfirmedTime.setText(Utils.repairTime("" + mYear) + "-" + Utils.repairTime("" + mMonth) + "-" + Utils.repairTime("" + mDay));
                        tempInfoData.setConfirmed_time(TimeUtil.getStringToTime(Utils.repairTime("" + mYear) + "-" + Utils.repairTime("" + mMonth) + "-" + Utils.repairTime("" + mDay) + " 00:00:00", "yyyy-MM-dd HH:mm:ss") / 1000 + "");
                        saveTempIfoData(tempInfoData);

                    }
                });
                popBirthday1.show();

                break;

            default:
                break;
        }
    }

    /**
     * 通过广播更新用户信息
     */
    private void updateUserIf() {
        // Tells other screens that the user data changed; called on both exit paths, the back
        // button and the back key.
        Intent intent1 = new Intent();
        intent1.setAction("health580_action_update_my_user_data");
        context.sendBroadcast(intent1);
    }

    /**
     * 更新个人信息
     *
     * @param upCode 更新信息的类型 1昵称   2性别  3个性签名   4地址  5头像 6婚恋状况/生日 7公司/身高
     */
    private void updateInfo(String upCode) {
        // The update code is set before posting because handler reads it to tell avatar replies
        // from the others.
        entity.setUpdate_info(upCode);
        NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/account/accountOpt", "User-1", "User-1", entity, handler);
    }

    /**
     * 显示上传头像进度对话框
     */
    public void showProgress() {

        String title = "";
        String message = context.getResources().getString(R.string.uploading_Avatar);
        // With theme at -1, the plain constructor is always used.
        int theme = -1;

        // The dialog is built once and reused; each call resets its title and message and shows it
        // again.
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
        mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void hideProgress() {
        // Does nothing when no dialog was ever created.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key broadcasts the same way the back button does before the activity
            // finishes.
            updateUserIf();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 广播接收器
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For the image action, only a "do" value of "img" with a non-null path starts the
            // crop-path upload flow.
            if (intent.getAction().equals("health580_action_createtopic_img")) {
                if (intent.getStringExtra("do").equals("img")) {
                    String tempImg = intent.getStringExtra("data");
                    if (tempImg != null) {
                        file = ImageUtils.getCropPath(tempImg);
                        showProgress();
                        // 用户选择的新头像
                        Utils.setOvalSquareImage("file://" + file.toString(), headImg);
                        showProgress();

                        entity.getAvatar_url().split("/");
                        key = StringUtils.getMD5((System.currentTimeMillis() + "_" + SharePerfenceUtils.getInstance(context).getDoing())) + ".png";
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                UploadManager uploadManager = new UploadManager();
                                imageByte = ImageUtils.image2Byte(file.getAbsolutePath());
                                // This uses the application context because the receiver's own
                                // context parameter hides the activity field.
                                uploadManager.put(imageByte, key, SharePerfenceUtils.getInstance(getApplicationContext()).getHeadphoto_uploadtoken(), completionHandler, null);
                            }
                        }).start();

                    }
                }
            }
            // Address action: updates the row, the entity, the fields and preferences, then posts
            // update code "4".
            if (intent.getAction().equals("health580_updateUserInfo_add")) {
                String proset = intent.getStringExtra("province");
                String city = intent.getStringExtra("city");
                if (proset.equals(city)) {
                    add.setText(proset);
                } else {
                    add.setText(proset + "  " + city);
                }
                entity.setProvince(proset);
                entity.setCity(city);
                prosetS = proset;
                cityS = city;
                SharePerfenceUtils.getInstance(context).setInfoProvince(proset);
                SharePerfenceUtils.getInstance(context).setInfoCity(city);
                updateInfo("4");
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 如果广播接收器已注册，则注销
        if (isReg) {
            // Unregisters only when onCreate registered, so the call is never made without a
            // matching register.
            unregisterReceiver(myReceiver);
            isReg = false;

        }
    }


    /**
     * Stamps the current user id, deletes that user's rows and saves again, leaving at most one
     * row per user; a DbException is only logged.
     */
    private void saveTempIfoData(DBTempInfoData tempInfoData) {
        tempInfoData.setU_id(SharePerfenceUtils.getInstance(context).getU_id());
        try {
            dbUtils.delete(DBTempInfoData.class, WhereBuilder.b("u_id", "=", tempInfoData.getU_id()));
            dbUtils.save(tempInfoData);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when this user has no row or the query throws, and setTempInfo then creates a
     * new row.
     */
    private DBTempInfoData getTempIfoData() {
        DBTempInfoData tempInfoData = null;
        try {
            tempInfoData = (DBTempInfoData) dbUtils.findFirst(Selector.from(DBTempInfoData.class).where("u_id", "=", SharePerfenceUtils.getInstance(context).getU_id()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return tempInfoData;
    }
}
