/*
 * Shows a reply or forward input box with an emoji keyboard, a "more" panel holding a
 * private-reply toggle, and a send button, and passes the sent text to other screens by broadcast.
 * onCreate builds and wires the views in findViews before getBundleData reads the intent extras
 * and fills in the hint and any saved draft. Panel switches go through the Handler by message
 * code, after the soft keyboard has been closed or focus returned to the input. Drafts, keyed by
 * user, record and reply, and the recently used emoji are kept in the local database through
 * DbUtils; drafts are saved on exit or back and removed on send.
 */
package com.ralnerix.office.health580.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBAgoFaceEntity;
import com.ralnerix.office.health580.entity.local.DBReplyCacheEntity;
import com.ralnerix.office.health580.entity.result.ResultRecordEntity;
import com.ralnerix.office.health580.entity.result.Sec_reply;
import com.ralnerix.office.health580.ui.bbs.adapter.FaceGVAdapter;
import com.ralnerix.office.health580.ui.bbs.adapter.FaceVPAdapter;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.db.sqlite.Selector;
import com.ralnerix.office.health580.xutils.db.sqlite.WhereBuilder;
import com.ralnerix.office.health580.xutils.exception.DbException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity's fields are shared state between the click listeners, the TextWatcher and the
 * Handler, all of which run on the main thread.
 */
public class PopWindowInput extends Activity {
    /**
     * The action codes arrive in the "action" extra as actType; only codes 0 to 3 are mapped to a
     * broadcast action in onKeyDown.
     */
    public static final int ACTION_FRIEND = 0;
    public static final int ACTION_ATT = 1;
    public static final int ACTION_SQUARE = 2;
    public static final int ACTION_DETAIL = 3;
    public static final int ACTION_REPLY_TREND = 4;
    public static final int ACTION_REPLY_FIRST = 5;
    public static final int ACTION_REPLY_SECOND = 6;
    public static final int ACTION_NEW = 7;

    private Context context;
    private DbUtils db;
    private RelativeLayout exit, inputSend;
    private LinearLayout txtLayout, visible, moreLayout, faceLayout;
    private EditText etReply, cc;
    private TextView visibleTxt, inputSendBG, agoFaces, defultFaces;
    private ImageView more, face;
    private GridView agoGridView;
    private FrameLayout root;
    private Animation show_scale;
    /**
     * isVisible tracks the private-reply toggle and picks the "more" icon; isCanClick records
     * whether the send button is enabled, so the colour change and animation run only when the
     * text goes from empty to non-empty or back.
     */
    private boolean isVisible = false, isCanClick = false;
    /**
     * record_data_key and replyKey, together with the user id, form the lookup key for the stored
     * draft; replyKey stays empty when no reply entity was passed in.
     */
    private String visibleType = "0", record_data_key = "", replyKey = "", record_id = "", record_uid = "",
            sendViewStr = "", hintStr = "", position;
    private int doCode = 0, actType = 0, replyType = 4, groupPos = 0, childPos = 0;
    private ResultRecordEntity nativeEntity;
    private Sec_reply replyData;

    private ViewPager mViewPager;
    private LinearLayout mDotsLayout;
    private List<String> staticFacesList;
    private int columns = 8;// 表情列数8列
    private int rows = 3;// 表情行数3行
    private FaceGVAdapter agoFaceAdapter;
    private List<View> views = new ArrayList<View>();
    private List<String> agoList = new ArrayList<>();

    /**
     * Screen height and status bar height, filled in at the start of findViews and used by the
     * layout-change listener to judge whether a shrink of the root view started from full height.
     */
    private int allHeight = 0, barHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must run before getBundleData, because getBundleData writes to etReply and, in
        // forward mode, to inputSendBG and more.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popwindow_input);
        context = this;
        db = App.getInstance().getDb();
        findViews();
        getBundleData();
    }

    private void getBundleData() {
        Intent intent = getIntent();
        String etReplyOldStr = "";
        // The "position" extra is passed back unchanged in the send broadcast, so the receiving
        // list can find the item being answered.
        if (intent.hasExtra("position")) {
            position = intent.getStringExtra("position");
        }
        // An "str" extra selects forward mode: the "native" record supplies the nickname for the
        // hint, the send label becomes "str", and no draft is loaded.
        if (intent.hasExtra("str")) {
            sendViewStr = intent.getStringExtra("str");
            //native 数据
            nativeEntity = JSON.parseObject(intent.getStringExtra("native"), ResultRecordEntity.class);
            hintStr = "转发" + StringUtils.decode64String(nativeEntity.getData_value().getNickname());
            setBtnTxt(sendViewStr);
        } else {
            // Reply mode: the target record, reply level and list positions come from the extras,
            // with the defaults shown used when an extra is missing.
            actType = intent.getIntExtra("action", 0);
            replyType = intent.getIntExtra("reply", 4);
            groupPos = intent.getIntExtra("group", 0);
            childPos = intent.getIntExtra("child", 0);
            record_id = intent.getStringExtra("id");
            record_uid = intent.getStringExtra("uid");
            hintStr = intent.getStringExtra("hint");
            record_data_key = intent.getStringExtra("record_data_key");
            Sec_reply replyEntity = JSON.parseObject(intent.getStringExtra("replyEntity"), Sec_reply.class);
            // Without a reply entity, replyKey is the empty string, so the draft is stored against
            // the record itself and not against a second-level reply.
            if (replyEntity == null) {
                replyKey = "";
            } else {
                replyData = replyEntity;
                replyKey = replyEntity.getSec_data_key();
            }
            //获取是否有草稿
            try {
                // Looks up a draft saved by saveTxtState under the same user id, record_data_key
                // and replyKey; a database error is only printed, and the box then opens empty.
                DBReplyCacheEntity oldEntity = db.findFirst(Selector.from(DBReplyCacheEntity.class)
                        .where("u_id", "like", SharePerfenceUtils.getInstance(context).getU_id())
                        .and("record_data_key", "like", record_data_key)
                        .and("replyKey", "like", replyKey));
                if (oldEntity != null) {
                    etReplyOldStr = StringUtils.decode64String(oldEntity.getReplyTxt());
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        etReply.setHint(hintStr);
        // A restored draft is put back into the box with the cursor placed at its end.
        if (etReplyOldStr.length() > 0) {
            etReply.setText(etReplyOldStr);
            etReply.setSelection(etReplyOldStr.length());
        }
    }

    /**
     * Reads the private field status_bar_height from the framework's internal dimen class by
     * reflection to get a resource id, then turns it into pixels; any failure is printed and 0 is
     * returned.
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        java.lang.reflect.Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    private void findViews() {
        // The second element of getScreenSize is used as the screen height.
        allHeight = DrawUtil.getScreenSize(context)[1];
        barHeight = getStatusBarHeight(context);
        root = (FrameLayout) findViewById(R.id.root);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                // 窗口高度
                int mHeight = r.height();
            }
        });
        // When the root view's bottom edge moves up from a height no greater than the screen minus
        // the status bar, the new bottom is stored as a string in preferences. For example, with a
        // 1920 px screen and a 72 px bar the limit is 1848, so a move from 1848 to 1100 stores
        // "1100".
        root.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                if (oldBottom != 0 && bottom != 0 && oldBottom > bottom && oldBottom <= (allHeight - barHeight)) {
                    SharePerfenceUtils.getInstance(context).setNeedGoHeight(bottom + "");
                }
            }
        });
        show_scale = AnimationUtils.loadAnimation(context, R.anim.show_scale);
        exit = (RelativeLayout) findViewById(R.id.exit);
        // Tapping outside the input closes the keyboard, saves or clears the draft, and finishes
        // without sending anything.
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKey();
                Intent castIntent = new Intent();
                saveTxtState();
                finish();
            }
        });
        txtLayout = (LinearLayout) findViewById(R.id.txtLayout);
        txtLayout.setVisibility(View.VISIBLE);
        etReply = (EditText) findViewById(R.id.et_reply);
        more = (ImageView) findViewById(R.id.more);
        moreLayout = (LinearLayout) findViewById(R.id.moreLayout);
        // Toggles the "more" panel. To open it, the keyboard is closed first and message 1 is
        // posted 200 ms later, so the panel shows after the close request; to close it, focus goes
        // back to the input and message 2 hides the panel at once.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (moreLayout.getVisibility() == View.GONE) {
                    closeKey();
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessageDelayed(msg, 200);
                    if (!isVisible) {
                        more.setImageResource(R.drawable.keyboard_keyboard);
                    } else {
                        more.setImageResource(R.drawable.keyboard_choice_private);
                    }
                } else if (moreLayout.getVisibility() == View.VISIBLE) {
                    openKey();
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessageDelayed(msg, 0);
                    if (!isVisible) {
                        more.setImageResource(R.drawable.doing_keyboard_more);
                    } else {
                        more.setImageResource(R.drawable.keyboard_choice_private);
                    }
                }
                // Either way the emoji button returns to its emoji icon, because message 1 also
                // hides the emoji panel.
                face.setImageResource(R.drawable.keyboard_emoji);
            }
        });
        //可见设置
        visible = (LinearLayout) findViewById(R.id.visible);
        // Switches the private-reply flag: visibleType becomes "1" and the label offers to cancel,
        // or visibleType goes back to "0" with the plain label.
        visible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isVisible) {
                    visibleType = "1";
                    isVisible = true;
                    more.setImageResource(R.drawable.keyboard_choice_private);
                    visibleTxt.setText("取消悄悄话");
                } else {
                    visibleType = "0";
                    isVisible = false;
                    visibleTxt.setText("悄悄话");
                    more.setImageResource(R.drawable.keyboard_keyboard);
                }
            }
        });
        visibleTxt = (TextView) findViewById(R.id.visibleTxt);
        face = (ImageView) findViewById(R.id.face);
        faceLayout = (LinearLayout) findViewById(R.id.faceLayout);
        // Works like the "more" button, with message 3 to show the emoji panel after a 200 ms
        // delay and message 4 to hide it; the "more" icon is then reset to match the private flag.
        face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (faceLayout.getVisibility() == View.GONE) {
                    closeKey();
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessageDelayed(msg, 200);
                    face.setImageResource(R.drawable.keyboard_keyboard);
                } else if (faceLayout.getVisibility() == View.VISIBLE) {
                    openKey();
                    Message msg = new Message();
                    msg.what = 4;
                    handler.sendMessageDelayed(msg, 0);
                    face.setImageResource(R.drawable.keyboard_emoji);
                }
                if (!isVisible) {
                    more.setImageResource(R.drawable.doing_keyboard_more);
                } else {
                    more.setImageResource(R.drawable.keyboard_choice_private);
                }
            }
        });
        mViewPager = (ViewPager) findViewById(R.id.face_viewpager);
        mViewPager.setOnPageChangeListener(new PageChange());
        mDotsLayout = (LinearLayout) findViewById(R.id.face_dots_container);
        inputSend = (RelativeLayout) findViewById(R.id.inputSend);
        inputSendBG = (TextView) findViewById(R.id.inputSendBG);
        // The send button starts out disabled; the TextWatcher turns it on once the box holds any
        // text.
        inputSend.setClickable(false);
        inputSend.setFocusable(false);
        inputSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trims the text, collapses runs of spaces into one and removes CR and LF, so "
                // hi   there\n" becomes "hi there"; text made only of blanks ends up empty and is
                // not sent.
                String txt = etReply.getText().toString().trim().replaceAll(" +", " ").replaceAll("\n|\r", "");
                if (txt.length() != 0) {
                    closeKey();
                    //移除列表中的草稿
                    try {
                        // The draft for this user, record and reply is deleted before sending, so
                        // it will not come back the next time the box opens.
                        DBReplyCacheEntity oldEntity = db.findFirst(Selector.from(DBReplyCacheEntity.class)
                                .where("u_id", "like", SharePerfenceUtils.getInstance(context).getU_id())
                                .and("record_data_key", "like", record_data_key)
                                .and("replyKey", "like", replyKey));
                        if (oldEntity != null) {
                            db.delete(DBReplyCacheEntity.class, WhereBuilder.b("id", "=", oldEntity.getId()));
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    //发送广播，列表中进行回复
                    Intent castIntent = new Intent();
                    // The trimmed text and the caller's position go out in the broadcast; neither
                    // actType nor visibleType is added to it.
                    castIntent.setAction("health580_task_input");
                    castIntent.putExtra("position", position);
                    castIntent.putExtra("txt", txt);
                    context.sendBroadcast(castIntent);
                    txtLayout.setVisibility(View.GONE);
                    finish();
                }
            }
        });
        // A tap on the input posts message 5, which hides both panels and resets both icons.
        etReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 5;
                handler.sendMessageDelayed(msg, 0);
            }
        });
        etReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length check counts every character, spaces included, so blank text still
                // enables the button; the send handler's own trim check is what stops an empty
                // send.
                if (s.length() > 0 && !isCanClick) {
                    isCanClick = true;
                    inputSend.setClickable(true);
                    inputSend.setFocusable(true);
                    inputSendBG.setBackgroundResource(R.drawable.shape_send_have);
                    inputSendBG.setTextColor(context.getResources().getColor(R.color.white));
                    inputSendBG.startAnimation(show_scale);
                } else if (s.length() == 0 && isCanClick) {
                    isCanClick = false;
                    inputSend.setClickable(false);
                    inputSend.setFocusable(false);
                    inputSendBG.setBackgroundResource(R.drawable.shape_send_null);
                    inputSendBG.setTextColor(context.getResources().getColor(R.color.grey_text_color));
                    inputSendBG.startAnimation(show_scale);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // cc is a second EditText that closeKey gives focus to, so that etReply can lose focus.
        cc = (EditText) findViewById(R.id.cc);
        //1、初始化表情控件
        InitViewPager();
        agoGridView = (GridView) findViewById(R.id.ago_face);
        agoFaces = (TextView) findViewById(R.id.agoFace);
        // The "recent" tab reloads agoList from the database and refreshes the adapter, so emoji
        // picked since the last load show up.
        agoFaces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defultFaces.setBackgroundColor(getResources().getColor(R.color.title_color));
                agoFaces.setBackgroundColor(getResources().getColor(R.color.down));
                mViewPager.setVisibility(View.GONE);
                mDotsLayout.setVisibility(View.GONE);
                agoGridView.setVisibility(View.VISIBLE);
                getAgoList();
                agoFaceAdapter.notifyDataSetChanged();
            }
        });
        defultFaces = (TextView) findViewById(R.id.defultFace);
        defultFaces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agoFaces.setBackgroundColor(getResources().getColor(R.color.title_color));
                defultFaces.setBackgroundColor(getResources().getColor(R.color.down));
                agoGridView.setVisibility(View.GONE);
                mViewPager.setVisibility(View.VISIBLE);
                mDotsLayout.setVisibility(View.VISIBLE);
            }
        });
        // agoList is filled before the adapter is made from it; the adapter gets this same list
        // object, which getAgoList later clears and refills in place.
        getAgoList();
        agoFaceAdapter = new FaceGVAdapter(agoList, PopWindowInput.this);
        initGridView();
        // Focus goes to the input as the activity opens.
        openKey();
    }

    private void getAgoList() {
        agoList.clear();
        try {
            // Reads all recent-emoji rows ordered by id with the order flag set to true, then cuts
            // the list down to its first 15, deleting from the database each row past the
            // fifteenth.
            List<DBAgoFaceEntity> ll = db.findAll(Selector.from(DBAgoFaceEntity.class).orderBy("id", true));
            if (ll != null) {
                while (ll.size() > 15) {
                    db.delete(ll.get(ll.size() - 1));
                    ll.remove(ll.size() - 1);
                }
                for (int i = 0; i < ll.size(); i++) {
                    agoList.add(ll.get(i).getFaceStr());
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void initGridView() {
        agoGridView.setAdapter(agoFaceAdapter);
        agoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The face name is read from the tapped item's second child, a TextView; this grid
                // has no delete cell, so every tap inserts an emoji.
                String png = ((TextView) ((LinearLayout) view).getChildAt(1)).getText().toString();
                insertInDB(png);
                insert(getFace(png));
            }
        });
    }

    /**
     * Keeps each face once in the recent table: an existing row for the same face is deleted
     * before saving again, so the face gets a new row; otherwise, when agoList already holds 15,
     * the face last in agoList is deleted to make room.
     */
    private void insertInDB(String png) {
        DBAgoFaceEntity entity = new DBAgoFaceEntity();
        entity.setFaceStr(png);
        try {
            DBAgoFaceEntity dbAgoFaceEntity = db.findFirst(Selector.from(DBAgoFaceEntity.class)
                    .where("faceStr", "like", png));
            if (dbAgoFaceEntity != null) {
                db.delete(DBAgoFaceEntity.class, WhereBuilder.b("faceStr", "like", png));
            } else if (agoList.size() == 15) {
                db.delete(DBAgoFaceEntity.class, WhereBuilder.b("faceStr", "like", agoList.get(agoList.size() - 1)));
            }
            db.save(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }


    /**
     * 初始化表情控件
     */
    private void InitViewPager() {
        // 获取页数
        for (int i = 0; i < getPagerCount(); i++) {
            // Each page gets one grid view and one dot, so the dot at index i matches page i.
            views.add(viewPagerItem(i));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(16, 16);
            mDotsLayout.addView(dotsItem(i));
        }
        FaceVPAdapter mVpAdapter = new FaceVPAdapter(views);
        mViewPager.setAdapter(mVpAdapter);
        // The first dot is marked at the start to match page 0, which the pager shows first.
        mDotsLayout.getChildAt(0).setSelected(true);
    }

    private int getPagerCount() {
        int count = 0;
        staticFacesList = App.getInstance().getFaceArray();
        count = staticFacesList.size();
        // Each page holds columns*rows-1 faces, which is 23, because the last of its 24 cells is
        // the delete icon. For example, 100 faces give 100 % 23 = 8, so 100 / 23 + 1 = 5 pages.
        return count % (columns * rows - 1) == 0 ? count
                / (columns * rows - 1) : count / (columns * rows - 1) + 1;
    }

    /**
     * 表情页改变时，dots效果也要跟着改变
     */
    class PageChange implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Clears every dot and then marks the one whose index matches the selected page.
            for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
                mDotsLayout.getChildAt(i).setSelected(false);
            }
            mDotsLayout.getChildAt(arg0).setSelected(true);
        }
    }

    private View viewPagerItem(int position) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.face_gridview, null);// 表情布局
        GridView gridview = (GridView) layout.findViewById(R.id.chart_face_gv);
        List<String> subList = new ArrayList<>();
        // Takes this page's slice of the face list, ending at the list size on the last page. With
        // 100 faces, page 4 covers indices 92 to 100, so it holds 8 faces and then the delete
        // icon.
        subList.addAll(staticFacesList
                .subList(position * (columns * rows - 1),
                        (columns * rows - 1)
                                * (position + 1) > staticFacesList.size() ? staticFacesList
                                .size() : (columns * rows - 1)
                                * (position + 1)));
        // 末尾添加删除图标
        subList.add("emotion_del_normal.png");
        FaceGVAdapter mGvAdapter = new FaceGVAdapter(subList, this);
        gridview.setAdapter(mGvAdapter);
        gridview.setNumColumns(columns);
        // 单击表情执行的操作
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                    String png = ((TextView) ((LinearLayout) view)
                            .getChildAt(1)).getText().toString();
                    // Any face name containing "emotion_del_normal" is treated as the delete cell;
                    // any other tap records the face as recent and inserts it at the cursor. An
                    // exception from either path is caught and printed.
                    if (!png.contains("emotion_del_normal")) {
                        //使用后表情插入数据库
                        insertInDB(png);
                        insert(getFace(png));
                    } else {
                        delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        return gridview;
    }

    /**
     * 插入表情
     *
     * @param text 表情
     */
    private void insert(CharSequence text) {
        // A selected range is removed first, so the emoji replaces it; the cursor end is then read
        // again because the removal moves it.
        int iCursorStart = Selection.getSelectionStart(etReply.getText());
        int iCursorEnd = Selection.getSelectionEnd(etReply.getText());
        if (iCursorStart != iCursorEnd) {
            etReply.getText().replace(iCursorStart, iCursorEnd, "");
        }
        int iCursor = Selection.getSelectionEnd(etReply.getText());
        etReply.getText().insert(iCursor, text);
    }

    /**
     * 删除图标执行事件
     */
    private void delete() {
        // Removes what lies just before the cursor: a whole "[name]" token when it names a known
        // face, or else a single character.
        int iCursorEnd = Selection.getSelectionEnd(etReply.getText());
        String content = etReply.getText().toString();
        char checkStr = 's';
        // When the cursor is at position 0 or 1, the default 's' is kept, so the bracket search is
        // skipped and one character is removed.
        if (etReply.getSelectionStart() - 1 > 0) {
            checkStr = content.charAt(etReply.getSelectionStart() - 1);
        }
        // 如果最后一位是]则向前检索
        if (checkStr == ']') {
            // These are the brackets nearest before the cursor.
            int lastBefor = content.lastIndexOf("[", iCursorEnd - 1);
            // Both searches start one place before the cursor, so lastAfter is normally the ']'
            // just read.
            int lastAfter = content.lastIndexOf("]", iCursorEnd - 1);
            String checkPNG = "";
            boolean isFeca = false;
            // Only a '[' that comes before the ']' gives a name; getFaceSign returning a negative
            // number means the name is not a known face.
            if (lastAfter - lastBefor >= 1 && lastBefor >= 0) {
                checkPNG = content.substring(lastBefor + 1, lastAfter);
                int png = App.getInstance().getFaceSign(checkPNG);
                if (png >= 0) {
                    isFeca = true;
                } else {
                    isFeca = false;
                }
            }
            // The token length is the name plus its two brackets. For "hi[smile]" with the cursor
            // at 9, lastBefor is 2 and lastAfter is 8, so "smile" plus 2 gives 7, and the range 2
            // to 9 is deleted, leaving "hi".
            String delestr = checkPNG + "[]";
            if (isFeca) {
                etReply.getText().delete(iCursorEnd - delestr.length(),
                        iCursorEnd);
            } else {
                etReply.getText().delete(iCursorEnd - 1,
                        iCursorEnd);
            }
        } else {
            etReply.getText().delete(iCursorEnd - 1, iCursorEnd);
        }
    }

    /**
     * 取得表情图片
     */
    private SpannableStringBuilder getFace(String png) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        try {
            // The text keeps the face name in brackets, so the sent string and delete() can
            // recognise it, while an ImageSpan over the whole token draws the picture.
            String tempText = "[" + png + "]";
            String fileName = "";
            // 按表情序号得到资源文件名
            int i = App.getInstance().getFaceSign(png);
            if (i >= 9) {
                fileName = "0" + (i + 1);
            } else if (i >= 0) {
                fileName = "00" + (i + 1);
            } else {
                fileName = "";
            }
            sb.append(tempText);
            Bitmap bitmap = null;
            // If the asset can't be opened or decoded, the exception is caught, and the builder
            // returned still holds the bracketed text, without an image span.
            InputStream faceStream = getAssets().open("face/" + fileName + ".png");
            try {
                // The picture is scaled to a square of 1.2 times the input's text size; at a 40 px
                // text size that is 48 by 48 px.
                bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory
                                .decodeStream(faceStream),
                        (int) (etReply.getTextSize() * 1.2),
                        (int) (etReply.getTextSize() * 1.2));
            } finally {
                faceStream.close();
            }

            sb.setSpan(new ImageSpan(this, bitmap), sb.length()
                    - tempText.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb;
    }

    /**
     * Dot 小圆点
     *
     * @param position
     * @return
     */
    private ImageView dotsItem(int position) {
        ImageView iv = new ImageView(context);
        // Each dot is 3 dp square with 4 dp on each side, and its view id is its page index.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                (int) DrawUtil.dp2px(context, 3), (int) DrawUtil.dp2px(context, 3));
        layoutParams.setMargins((int) DrawUtil.dp2px(context, 4),
                0, (int) DrawUtil.dp2px(context, 4), 0);
        iv.setLayoutParams(layoutParams);
        iv.setImageResource(R.drawable.dots);
        iv.setId(position);
        return iv;
    }

    /**
     * 修改输入框文字提示
     *
     * @param hintTxt
     */
    public void setHintTxt(String hintTxt) {
        etReply.setHint(hintTxt);
    }

    /**
     * Focus moves to the spare EditText cc before Utils.closeEditText is given etReply.
     */
    private void closeKey() {
        //关闭键盘
        cc.requestFocus(0);
        Utils.closeEditText(etReply);
    }

    private void openKey() {
        etReply.requestFocus();
    }

    /**
     * Used in forward mode: the "more" button is hidden and the send label is replaced with the
     * given text.
     */
    public void setBtnTxt(String str) {
        more.setVisibility(View.GONE);
        inputSendBG.setText(str);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first, non-repeated back press acts: it tells the screen picked by actType to
        // reset with itemAction "null", then saves or clears the draft and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Intent castIntent = new Intent();
            switch (actType) {
                case ACTION_FRIEND:
                    castIntent.setAction("health580_action_trends_frends");
                    break;
                case ACTION_ATT:
                    castIntent.setAction("health580_action_trends_att");
                    break;
                case ACTION_SQUARE:
                    castIntent.setAction("health580_action_trends_square");
                    break;
                case ACTION_DETAIL:
                    castIntent.setAction("health580_action_trends_detail");
                    break;
            }

            // When actType is 4 or higher, no action is set, and the intent is still broadcast.
            castIntent.putExtra("itemAction", "null");
            context.sendBroadcast(castIntent);
            txtLayout.setVisibility(View.GONE);
            saveTxtState();
            finish();
        }
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * 保存当前评论框的状态
     */
    private void saveTxtState() {
        // The check uses the trimmed text, but a non-blank draft is stored as typed, untrimmed,
        // after encode64String; getBundleData decodes it with decode64String.
        String txtStrs = etReply.getText().toString();
        // A blank box deletes any stored draft for this user, record and reply, so an emptied box
        // does not bring back old text.
        if (txtStrs.trim().length() == 0) {
            try {
                //数据库中进行删除记录
                DBReplyCacheEntity oldEntity = db.findFirst(Selector.from(DBReplyCacheEntity.class)
                        .where("u_id", "like", SharePerfenceUtils.getInstance(context).getU_id())
                        .and("record_data_key", "like", record_data_key)
                        .and("replyKey", "like", replyKey));
                if (oldEntity != null) {
                    db.delete(DBReplyCacheEntity.class, WhereBuilder.b("id", "=", oldEntity.getId()));
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            //数据库中存入记录
            DBReplyCacheEntity dbReplyCacheEntity = new DBReplyCacheEntity();
            dbReplyCacheEntity.setRecord_data_key(record_data_key);
            dbReplyCacheEntity.setReplyKey(replyKey);
            dbReplyCacheEntity.setReplyTxt(StringUtils.encode64String(txtStrs));
            dbReplyCacheEntity.setU_id(SharePerfenceUtils.getInstance(context).getU_id());
            try {
                DBReplyCacheEntity oldEntity = db.findFirst(Selector.from(DBReplyCacheEntity.class)
                        .where("u_id", "like", SharePerfenceUtils.getInstance(context).getU_id())
                        .and("record_data_key", "like", record_data_key)
                        .and("replyKey", "like", replyKey));
                // An existing draft has only its replyTxt column updated; otherwise the user's
                // drafts are cut down to 50, deleting from the start of the returned list, before
                // the new one is saved.
                if (oldEntity != null) {
                    oldEntity.setReplyTxt(dbReplyCacheEntity.getReplyTxt());
                    db.update(oldEntity, WhereBuilder.b("id", "=", oldEntity.getId()), "replyTxt");
                } else {
                    List<DBReplyCacheEntity> dbList = db.findAll(Selector.from(DBReplyCacheEntity.class)
                            .where("u_id", "like", SharePerfenceUtils.getInstance(context).getU_id()));
                    if (dbList != null) {
                        while (dbList.size() > 50) {
                            db.delete(dbList.get(0));
                            dbList.remove(0);
                        }
                    }
                    db.save(dbReplyCacheEntity);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The Handler runs on the main thread and applies panel changes by message code: 1 shows
     * "more" and hides emoji, 2 hides "more", 3 shows emoji and hides "more", 4 hides emoji, and 5
     * hides both and resets both icons.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            Animation slideUp = AnimationUtils.loadAnimation(context,
                    R.anim.folder_close);
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    faceLayout.setVisibility(View.GONE);
                    moreLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    moreLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    moreLayout.setVisibility(View.GONE);
                    faceLayout.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    faceLayout.setVisibility(View.GONE);
                    break;
                // Case 5 falls through into default, which only breaks.
                case 5:
                    moreLayout.setVisibility(View.GONE);
                    faceLayout.setVisibility(View.GONE);
                    if (!isVisible) {
                        more.setImageResource(R.drawable.doing_keyboard_more);
                    } else {
                        more.setImageResource(R.drawable.keyboard_choice_private);
                    }
                    face.setImageResource(R.drawable.keyboard_emoji);
                default:
                    break;
            }

        }

    };


}
