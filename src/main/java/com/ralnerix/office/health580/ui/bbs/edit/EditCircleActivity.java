/*
 * Composes a circle post: text or a web address, optional photos, emoji input and a location
 * label, then saves it to the local database for background upload. findViews wires the views and
 * restores text and photos from the saved state. Photos come back through onActivityResult
 * (request codes 99 and 100) or, for article posts, through a broadcast to MyReceiver, and each
 * path updates the send button. Sending saves a LocalTrendsEntity and an UploadNumEntity, starts
 * the upload service and returns the entity as JSON. The emoji panel and the keyboard share the
 * faceShow flag, which the touch, click and layout listeners read and reset.
 */
package com.ralnerix.office.health580.ui.bbs.edit;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.localentity.LocalTrendsEntity;
import com.ralnerix.office.health580.entity.local.PhotoInfo;
import com.ralnerix.office.health580.entity.local.UploadNumEntity;
import com.ralnerix.office.health580.entity.result.ResultVersionEntity;
import com.ralnerix.office.health580.ui.account.ImageSelectNewActivty;
import com.ralnerix.office.health580.ui.bbs.ImageSelectActivty;
import com.ralnerix.office.health580.ui.bbs.adapter.FaceGVAdapter;
import com.ralnerix.office.health580.ui.bbs.adapter.FaceVPAdapter;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.FaceUtils;
import com.ralnerix.office.health580.util.FileOperationUtil;
import com.ralnerix.office.health580.util.ImageUtils;
import com.ralnerix.office.health580.util.ServiceUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.EditImageArrayView;
import com.ralnerix.office.health580.view.EditImagePreview;
import com.ralnerix.office.health580.view.PopWindowInput;
import com.ralnerix.office.health580.view.PopWindowVersion;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class EditCircleActivity extends Activity implements View.OnClickListener {

    private Context context;
    private LinearLayout llRight; // 发表
    private TextView title, send; // 标题
    private EditText content, textUrl; // 内容
    private LinearLayout bg_LL, txtLayout;
    private MyReceiver myReceiver; // 广播
    /**
     * Copied into the saved entity on send as its visibility.
     */
    private String visibleType = "0"; // 可见类型
    private String circle_id = "";
    private TextView lbs;
    private ImageView lbsIcon;
    // 表情
    private LinearLayout mDotsLayout;
    private ImageView face;
    private ViewPager mViewPager;
    private List<View> views = new ArrayList<View>();
    private List<String> staticFacesList;
    private int columns = 8, rows = 3;
    /**
     * Screen height and status bar height in pixels, filled in findViews and used by the layout
     * listener to tell a keyboard-shrunk layout from a full one.
     */
    private int allHeight = 0, barHeight = 0;
    /**
     * True while the emoji panel should replace the keyboard; it is set by the face button and
     * cleared by touches and by the keyboard-height check.
     */
    private boolean faceShow = false;
    private LinearLayout faceLayout;

    private EditImageArrayView photoContainer;
    private ArrayList<PhotoInfo> arrayUrl; //上传的图片实体
    /**
     * Null means a normal post with a text body; non-null switches the form to a web address with
     * one cover image, and sending then requires both.
     */
    private String type = null; //文章类型，非空时只有封面图片，点击不弹选择框

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        App.getInstance().addActiivty(this);
        circle_id = getIntent().getStringExtra("circle_id");
        type = getIntent().getStringExtra("type");
        context = this;
        setContentView(R.layout.activity_edit_circle);
        findViews(saveInstanceState);
        // isReg keeps one receiver registered per instance; onDestroy unregisters it only when
        // this flag is set.
        if (!isReg) {
            myReceiver = new MyReceiver();
            IntentFilter filter = new IntentFilter("health580_action_createtopic_img");
            filter.addAction("health580_updateUserInfo_add");
            registerReceiver(myReceiver, filter);
            isReg = true;
        }
    }

    private void findViews(Bundle saveInstanceState) {
        allHeight = DrawUtil.getScreenSize(context)[1];
        barHeight = PopWindowInput.getStatusBarHeight(context);
        llRight = (LinearLayout) findViewById(R.id.ll_right);
        title = (TextView) findViewById(R.id.title);
        textUrl = (EditText) findViewById(R.id.textUrl); //网络地址
        content = (EditText) findViewById(R.id.content);
        face = (ImageView) findViewById(R.id.face);
        face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag changes here; the emoji panel's visibility and the toggle icon are
                // applied by bg_LL's layout listener on the next layout pass.
                faceShow = !faceShow;
                if (!faceShow) {
                    Utils.openEditText(content);
                }
            }
        });

        faceLayout = (LinearLayout) findViewById(R.id.faceLayout);
        txtLayout = (LinearLayout) findViewById(R.id.txtLayout);
        //表情动效设置
        mViewPager = (ViewPager) findViewById(R.id.face_viewpager);
        mViewPager.setOnPageChangeListener(new PageChange());
        mDotsLayout = (LinearLayout) findViewById(R.id.face_dots_container);
        txtLayout.setVisibility(View.GONE);
        // Must run after mDotsLayout is found, because each page adds its dot there.
        InitViewPager();

        if (type != null) {
            content.setVisibility(View.GONE);
            textUrl.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.VISIBLE);
            textUrl.setVisibility(View.GONE);
        }

        textUrl.setSelection(textUrl.getText().toString().length());

        bg_LL = (LinearLayout) findViewById(R.id.bg_LL);
        bg_LL.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // A drop in bottom means the keyboard opened. The new bottom is stored as the
                // keyboard-open height, but only when the old bottom fit the screen minus the
                // status bar. Example: screen 1920 and bar 60, with oldBottom 1860 and bottom
                // 1100, stores "1100".
                if (oldBottom != 0 && bottom != 0 &&
                        (oldBottom - bottom > 0) && (oldBottom <= (allHeight - barHeight))) {
                    SharePerfenceUtils.getInstance(context).setNeedGoHeight("" + bottom);
                }
                int needGoHeight = 0;
                String strs = SharePerfenceUtils.getInstance(context).getNeedGoHeight();
                // An empty stored value leaves needGoHeight at 0, which a laid-out bottom will not
                // match, so the emoji panel follows faceShow.
                if (strs.length() > 0) {
                    needGoHeight = Integer.parseInt(strs);
                }
                // At the stored keyboard height the keyboard is up, so the emoji panel is hidden
                // and faceShow is cleared, and the two never show together.
                if (bottom == needGoHeight) {
                    faceLayout.setVisibility(View.GONE);
                    faceShow = false;
                } else if (!faceShow) {
                    faceLayout.setVisibility(View.GONE);
                } else {
                    faceLayout.setVisibility(View.VISIBLE);
                }
                if (faceShow) {
                    face.setImageResource(R.drawable.keyboard_keyboard);
                } else {
                    face.setImageResource(R.drawable.keyboard_emoji);
                }
            }
        });

        findViewById(R.id.goBack).setOnClickListener(this);
        llRight.setOnClickListener(this);
        send = (TextView) findViewById(R.id.text_select);
        send.setVisibility(View.VISIBLE);
        send.setTextColor(context.getResources().getColor(R.color.grey_text_color));
        send.setText(getString(R.string.send));
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Text enables sending. Clearing it disables sending only when no photo is
                // attached, so a photo-only post stays sendable.
                if (charSequence.length() > 0) {
                    setSendState(true);
                } else if (charSequence.length() == 0 && arrayUrl.size() < 1) {
                    setSendState(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        photoContainer = (EditImageArrayView) findViewById(R.id.photoContainer);
        photoContainer.setOnItemListener(new EditImageArrayView.OnItemListener() {
            @Override
            public void onItemClick(boolean isAdd, int position) {
                // Here any non-empty type opens the cover picker without a result code; the chosen
                // image returns through MyReceiver. The layout choice above checks only for
                // non-null.
                if (type != null && type.length() > 0) {
                    Intent intent = new Intent(getApplicationContext(), ImageSelectNewActivty.class);
                    intent.putExtra("one", "");
                    intent.putExtra("articleType", "1");
                    startActivity(intent);
                } else if (isAdd) {
                    // The add tile goes through the handler (message 300), which starts the
                    // multi-image picker for request code 100.
                    Message msg = handler.obtainMessage(300, position, position);
                    handler.sendMessage(msg);
                } else {
                    // Photos are passed to the preview as JSON strings, and onActivityResult
                    // matches removed ones by comparing the same JSON form.
                    ArrayList<String> seleterStrs = new ArrayList<>();
                    for (int i = 0; i < arrayUrl.size(); i++) {
                        seleterStrs.add(JSON.toJSONString(arrayUrl.get(i)));
                    }
                    Intent intents = new Intent(EditCircleActivity.this, EditImagePreview.class);
                    intents.putExtra("seleterImage", seleterStrs);
                    intents.putExtra("position", position);
                    startActivityForResult(intents, 99);
                }
            }
        });
        findViewById(R.id.choiceLBS).setOnClickListener(this);
        lbs = (TextView) findViewById(R.id.lbs);
        lbs.setOnClickListener(this);
        lbs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty label or the default "我的位置" text shows the empty-location icon; any
                // other text shows the filled one.
                if (editable.toString().length() == 0 || editable.toString().equals("我的位置")) {
                    lbsIcon.setImageResource(R.drawable.location_new_none);
                } else {
                    lbsIcon.setImageResource(R.drawable.location_new_have);
                }
            }
        });
        lbsIcon = (ImageView) findViewById(R.id.lbsIcon);

        // arrayUrl is created here, after the content watcher above is attached. The restored
        // setText below fires that watcher, which reads arrayUrl.
        arrayUrl = new ArrayList<>();
        if (saveInstanceState != null) {
            // Restores the photos and text that onSaveInstanceState stored under "array" and
            // "txt", with each photo kept as a JSON string.
            ArrayList<String> seleterStr = saveInstanceState.getStringArrayList("array");
            for (int i = 0; i < seleterStr.size(); i++) {
                arrayUrl.add(JSON.parseObject(seleterStr.get(i), PhotoInfo.class));
            }
            String txt = saveInstanceState.getString("txt");
            content.setText(txt);
            // Puts the cursor after the restored text.
            content.setSelection(txt.length());
        }
        photoContainer.setPhotoList(arrayUrl, type);

    }

    /**
     * Turns the send button on or off: clickability, focusability and green or grey text. Every
     * change to the text or photos calls it.
     */
    private void setSendState(boolean isClickable) {
        if (isClickable) {
            llRight.setClickable(true);
            llRight.setFocusable(true);
            send.setTextColor(context.getResources().getColor(R.color.green_title));
        } else {
            llRight.setClickable(false);
            llRight.setFocusable(false);
            send.setTextColor(context.getResources().getColor(R.color.grey_text_color));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        onSaveInstanceState(new Bundle());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the body text, and each photo as a JSON string, under the keys findViews reads
        // back.
        outState.putString("txt", content.getText().toString());
        ArrayList<String> seleterStrs = new ArrayList<>();
        for (int i = 0; i < arrayUrl.size(); i++) {
            seleterStrs.add(JSON.toJSONString(arrayUrl.get(i)));
        }
        outState.putStringArrayList("array", seleterStrs);
        super.onSaveInstanceState(outState);

    }

    /**
     * Position and time of the last ACTION_DOWN, compared on ACTION_UP in dispatchTouchEvent.
     */
    private float y, x;
    private long downTime = 0, upTime = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goBack://返回
                fini();
                break;
            case R.id.ll_right: //发表
                LocalTrendsEntity entity = new LocalTrendsEntity();
                entity.setMsg_type("0");
                SharePerfenceUtils perfenceUtils = SharePerfenceUtils.getInstance(context);
                // The key is the current time in ms plus "_" and the stored doing value. Each
                // photo key appends its index, so key "123_4" with three photos gives "123_4_0" to
                // "123_4_2".
                String data_key = System.currentTimeMillis() + "_" + perfenceUtils.getDoing();
                String contentT = content.getText().toString().trim();
                String titleT = title.getText().toString().trim();
                String url = textUrl.getText().toString().trim();
                // This check reads the title view and runs before the type-specific checks, so a
                // post with no title and no photos is refused in both modes.
                if (titleT.length() == 0 && arrayUrl.size() == 0) {
                    Utils.makeToast(context, "发送标题不能为空！", send);
                    break;
                }
                if (type != null) {
                    if (url.length() == 0) {
                        Utils.makeToast(context, "网络地址不能为空！", send);
                        break;
                    } else if (arrayUrl.size() == 0) {
                        Utils.makeToast(context, "图片不能为空！", send);
                        break;
                    } else {
                        // Article posts with an address and a cover image are saved as message
                        // type "2"; all other posts keep "0".
                        entity.setMsg_type("2");
                    }
                } else {
                    if (contentT.length() == 0 && arrayUrl.size() == 0) {
                        Utils.makeToast(context, "发送内容不能为空！", send);
                        break;
                    }
                }
                // Runs of spaces collapse to one, so "a   b" becomes "a b".
                String tt = contentT.replaceAll(" +", " ");  //连续多个空格转为一个空格

                if (tt.startsWith("\n") || tt.startsWith("\r")) {
                    tt = tt.substring(2);
                }
                if (tt.endsWith("\n") || tt.endsWith("\r")) {
                    tt = tt.substring(0, tt.length() - 2);
                }

                contentT = tt;
                String visible_type = visibleType;
                int urlsLen = arrayUrl.size();
                ArrayList<String> key = new ArrayList<>();
                for (int i = 0; i < urlsLen; i++) {
                    key.add(data_key + "_" + i);
                }
                ArrayList<String> photo_url = new ArrayList<>();
                ArrayList<String> local_photo_url = new ArrayList<>();
                for (int i = 0; i < arrayUrl.size(); i++) {
                    local_photo_url.add(arrayUrl.get(i).getPath_absolute());
                }
                entity.setData_key(data_key);
                entity.setU_id(perfenceUtils.getU_id());
                entity.setCircle_id(circle_id);
                entity.setTitle(titleT);
                entity.setUploadNum(0);
                entity.setUpDoing(0);
                entity.setContent(contentT);
                entity.setVisible_type(visible_type);
                // Lists are stored through ArrayList.toString, e.g. "[/a.jpg, /b.jpg]". The remote
                // URL list starts as "[]" with upload counters at 0.
                entity.setPhotoKey(key.toString());
                entity.setLocalPhoto(local_photo_url.toString());
                entity.setPhoto_url(photo_url.toString());
                entity.setCount(urlsLen);
                // The address is saved only in the form StringUtils.encode64String returns.
                entity.setWeb_url(StringUtils.encode64String(url));
                DbUtils db = App.getInstance().getDb();
                try {
                    // Each post saves an UploadNumEntity with count 0 under the same data key. A
                    // DbException is only printed, and the service start and result below still
                    // run.
                    db.save(entity);
                    UploadNumEntity uploadNumEntity = new UploadNumEntity();
                    uploadNumEntity.setCount(0);
                    uploadNumEntity.setData_key(entity.getData_key());
                    db.save(uploadNumEntity);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                ServiceUtils.startTrendsService(context);
                Intent intentR = new Intent();
                intentR.putExtra("data", JSON.toJSONString(entity));
                // Result code 1001 carries the saved entity as JSON under "data" for the caller.
                setResult(1001, intentR);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 99:
                // The preview returns the JSON strings of photos to remove. Each is compared with
                // the JSON of every current photo, and matching entries are dropped.
                ArrayList<String> daleteArray = data.getStringArrayListExtra("data");
                for (int i = 0; i < daleteArray.size(); i++) {
                    for (int j = 0; j < arrayUrl.size(); j++) {
                        if (daleteArray.get(i).equals(JSON.toJSONString(arrayUrl.get(j)))) {
                            arrayUrl.remove(j);
                        }
                    }
                }
                // Sending stays enabled while photos remain. With none left, it is disabled only
                // if the text is empty too.
                if (arrayUrl.size() == 0) {
                    if (content.getText().toString().length() < 1) {
                        setSendState(false);
                    }
                } else {
                    setSendState(true);
                }
                photoContainer.setPhotoList(arrayUrl, type);
                break;
            case 100:  //选择图片返回
                if (data != null && data.hasExtra("data")) {
                    int loseNum = 0;
                    ArrayList<String> resultArray = data.getStringArrayListExtra("data");
                    // Only picked photos whose files exist are appended. Missing ones are counted,
                    // and any count above zero shows one toast.
                    for (int i = 0; i < resultArray.size(); i++) {
                        PhotoInfo photoInfo = JSON.parseObject(resultArray.get(i), PhotoInfo.class);
                        if (FileOperationUtil.isFileExist(photoInfo.getPath_absolute())) {
                            arrayUrl.add(photoInfo);
                        } else {
                            loseNum++;
                        }
                    }
                    if (loseNum > 0) {
                        Utils.makeText(context, "部分图片获取失败");
                    }
                    if (arrayUrl.size() == 0) {
                        if (content.getText().toString().length() < 1) {
                            setSendState(false);
                        }
                    } else {
                        setSendState(true);
                    }
                    photoContainer.setPhotoList(arrayUrl, type);
                }
                break;
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Any touch-down closes the emoji panel before the event reaches the views. A tap on the
        // face button then flips faceShow during its click.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downTime = System.currentTimeMillis();
            y = ev.getY();
            x = ev.getX();
            if (faceShow) {
                faceLayout.setVisibility(View.GONE);
                faceShow = false;
            }
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            upTime = System.currentTimeMillis();
            // A touch that lasts under 300 ms and moves more than 30 px vertically or 40 px
            // horizontally counts as a swipe. It moves focus to the photo area and closes the
            // keyboard. A shorter move outside the content box also closes the keyboard.
            if (upTime - downTime < 300) {
                if (Math.abs(y - ev.getY()) > 30 || Math.abs(x - ev.getX()) > 40) {
                    //内部获取焦点
                    photoContainer.requestFocus(0);
                    Utils.closeEditText(content);
                } else if (isShouldHideInput(content, ev)) {
                    Utils.closeEditText(content);
                }
            }
        }
        // Every event still goes to the normal dispatch, so the extra handling never consumes a
        // touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 如果触摸的位置不是EditText，则需要隐藏键盘
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        boolean is = false;
        if (faceShow) {
            int[] l = {0, 0};
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            is = !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        } else {
            // Uses the EditText's on-screen bounds, from getLocationInWindow, and returns true
            // when the touch is strictly outside them.
            if (v != null && (v instanceof EditText)) {
                int[] l = {0, 0};
                v.getLocationInWindow(l);
                int left = l[0];
                int top = l[1];
                int bottom = top + v.getHeight();
                int right = left + v.getWidth();
                is = !(event.getX() > left && event.getX() < right
                        && event.getY() > top && event.getY() < bottom);
            }
        }
        return is;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same discard check as the back button in the title bar.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fini();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 表情区
     **/

    //初始化ViewPager
    private void InitViewPager() {
        for (int i = 0; i < getPagerCount(); i++) {
            views.add(viewPagerItem(i));
            new ViewGroup.LayoutParams(16, 16);
            mDotsLayout.addView(dotsItem(i));
        }
        // Builds one grid page per getPagerCount step, each with its own dot indicator, and
        // selects the first dot.
        FaceVPAdapter mVpAdapter = new FaceVPAdapter(views);
        mViewPager.setAdapter(mVpAdapter);
        mDotsLayout.getChildAt(0).setSelected(true);
    }

    private ImageView dotsItem(int position) {
        ImageView iv = new ImageView(context);
        // Each dot is a 3dp square with 4dp side margins. Its view id is its page index.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) DrawUtil.dp2px(context, 3), (int) DrawUtil.dp2px(context, 3));
        layoutParams.setMargins((int) DrawUtil.dp2px(context, 4), 0, (int) DrawUtil.dp2px(context, 4), 0);
        iv.setLayoutParams(layoutParams);
        iv.setImageResource(R.drawable.dots);
        iv.setId(position);
        return iv;
    }

    class PageChange implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Clears every dot, then selects the one for the new page, so exactly one dot is
            // selected.
            for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
                mDotsLayout.getChildAt(i).setSelected(false);
            }
            mDotsLayout.getChildAt(arg0).setSelected(true);
        }

    }

    /**
     * Also loads staticFacesList, which viewPagerItem needs, so it must run first; the loop
     * condition in InitViewPager calls it.
     */
    private int getPagerCount() {
        int count;
        staticFacesList = App.getInstance().getFaceArray();
        count = staticFacesList.size();
        // Each page holds columns*rows-1 = 23 faces, and the last cell is the delete key. Pages
        // round up: 50 faces give 50/23 = 2 with remainder 4, so 3 pages.
        return count % (columns * rows - 1) == 0 ? count / (columns * rows - 1)
                : count / (columns * rows - 1) + 1;
    }

    private View viewPagerItem(int position) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        GridView gridview = (GridView) inflater.inflate(R.layout.face_gridview,
                null).findViewById(R.id.chart_face_gv);
        List<String> subList = new ArrayList<String>();
        // Takes this page's slice, capped at the list end. With 50 faces, page 2 takes indices 46
        // to 50, 4 faces, before the delete key.
        subList.addAll(staticFacesList.subList(
                position * (columns * rows - 1),
                (columns * rows - 1) * (position + 1) > staticFacesList
                        .size() ? staticFacesList.size() : (columns * rows - 1)
                        * (position + 1)));

        subList.add("emotion_del_normal.png");

        FaceGVAdapter mGvAdapter = new FaceGVAdapter(subList, context);
        gridview.setAdapter(mGvAdapter);
        gridview.setNumColumns(columns);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                try {
                    // The face file name is read from the second child of the clicked cell. The
                    // delete name removes from the content field; any other name inserts that face
                    // there.
                    String png = ((TextView) ((LinearLayout) view).getChildAt(1))
                            .getText().toString();
                    if (!png.contains("emotion_del_normal")) {
                        FaceUtils.insert(content,
                                FaceUtils.getFace(png, context, content));
                    } else {
                        FaceUtils.delete(content);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return gridview;
    }

    /**
     * back
     */
    private void fini() {
        String contentT = content.getText().toString().trim();
        int len = arrayUrl.size();
        // Closes right away when there are no photos and the trimmed text is empty. Otherwise a
        // confirm popup anchored on the send button closes the screen only when its OK button is
        // chosen.
        if ((len == 0) && contentT.length() == 0) {
            finish();
        } else {
            PopWindowVersion popWin = new PopWindowVersion(context, send, new ResultVersionEntity());
            popWin.setLeftButtonTxt(context.getString(R.string.cancel));
            popWin.setRightButtonTxt(context.getString(R.string.ok));
            popWin.setTitleVisible(View.GONE);
            popWin.setToastStr(context.getString(R.string.qxit_editor));
            popWin.setUpdateListener(new PopWindowVersion.UpdateListener() {
                @Override
                public void onDismiss() {
                }

                @Override
                public void isUpdate(final Boolean isUpdate) {
                    if (isUpdate) {
                        finish();
                    }
                }
            });
            popWin.show();
        }
    }

    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on the cover-image action with "do" equal to "img"; the other registered
            // action has no branch here.
            if ((intent.getAction().equals("health580_action_createtopic_img")
                    && intent.getStringExtra("do").equals("img"))) {
                String tempImg = intent.getStringExtra("data");
                if (tempImg != null) {
                    Log.e("file_file=", ImageUtils.getCropPath(tempImg).toString());
                    // The cover image replaces any earlier photos, so the list holds at most one,
                    // and only if the cropped file exists.
                    arrayUrl.clear();
                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.setPath_file("file://" + ImageUtils.getCropPath(tempImg));
                    photoInfo.setPath_absolute(ImageUtils.getCropPath(tempImg).toString());
                    if (FileOperationUtil.isFileExist(photoInfo.getPath_absolute())) {
                        arrayUrl.add(photoInfo);
                    }
                    if (arrayUrl.size() == 0) {
                        if (content.getText().toString().length() < 1) {
                            setSendState(false);
                        }
                    } else {
                        setSendState(true);
                    }
                    photoContainer.setPhotoList(arrayUrl, type);
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only what onCreate registered, and resets the flag.
        if (isReg) {
            unregisterReceiver(myReceiver);
            isReg = false;
        }
    }

    private boolean isReg = false;

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 300 opens the image picker with the current photos as JSON and a cap of
                // "9". The result returns as request code 100.
                case 300:
                    ArrayList<String> seleterStr = new ArrayList<>();
                    for (int i = 0; i < arrayUrl.size(); i++) {
                        seleterStr.add(JSON.toJSONString(arrayUrl.get(i)));
                    }
                    Intent intent = new Intent(context, ImageSelectActivty.class);
                    intent.putExtra("selectedPaths", seleterStr);
                    intent.putExtra("num", "9");
                    startActivityForResult(intent, 100);
                    break;
                case 400:
                    Intent intents = new Intent(context, EditImagePreview.class);
                    // Unlike the click path, this passes the PhotoInfo list itself rather than
                    // JSON strings, with the page from arg1.
                    intents.putExtra("seleterImage", arrayUrl);
                    intents.putExtra("position", msg.arg1);
                    startActivityForResult(intents, 99);
                    break;
                default:
                    break;
            }
        }
    };
}
