/*
 * An activity that serves as a pop-up input bar for writing a reply to a record or to one of its
 * comments, or for sending a share text. It reads its mode from the launching Intent and restores
 * an unsent draft stored in the local database. That draft is keyed by user id, record_data_key
 * and replyKey. Tapping the more and face buttons hides the keyboard and then shows the matching
 * panel through delayed handler messages. Emoji are inserted as bracketed tokens carrying image
 * spans, and the most recent ones are kept in a table limited to 15 rows. Sending deletes the
 * draft, starts ReviewService with the request as JSON and broadcasts the new reply; leaving by
 * exit or back saves the draft and broadcasts a cancel.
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
import com.ralnerix.office.health580.entity.result.ReplyData_value;
import com.ralnerix.office.health580.entity.result.ReplyEntity;
import com.ralnerix.office.health580.entity.result.ResultRecordEntity;
import com.ralnerix.office.health580.entity.send.SendReviewLowEntity;
import com.ralnerix.office.health580.service.ReviewService;
import com.ralnerix.office.health580.ui.bbs.adapter.FaceGVAdapter;
import com.ralnerix.office.health580.ui.bbs.adapter.FaceVPAdapter;
import com.ralnerix.office.health580.util.AdapterUtils;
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

public class PopWindowCircleInput extends Activity {

	private RelativeLayout exit;
	private LinearLayout txtLayout;
	private EditText etReply;
	private ImageView more;
	private LinearLayout visible, moreLayout;
	private ImageView face;
	private LinearLayout faceLayout;

	private TextView visibleTxt;
	private RelativeLayout inputSend;
	private TextView inputSendBG;
	/**
	 * Whisper flag toggled by the visible button; visibleType holds the same state as "1" or "0"
	 * and is copied into visible_type for first- and second-level replies.
	 */
	private boolean isVisible = false;
	/**
	 * Tracks whether the send button is currently enabled, so the text watcher restyles and
	 * animates it only when the text switches between empty and non-empty, not on every keystroke.
	 */
	private boolean isCanClick = false;
	private String visibleType = "0";
	/**
	 * The first four constants choose which list screen the broadcasts address (actType). The
	 * ACTION_REPLY_* values choose the reply level (replyType) that reply() builds.
	 */
	public static final int ACTION_FRIEND = 0;
	public static final int ACTION_ATT = 1;
	public static final int ACTION_SQUARE = 2;
	public static final int ACTION_DETAIL = 3;
	public static final int ACTION_REPLY_TREND = 4;
	public static final int ACTION_REPLY_FIRST = 5;
	public static final int ACTION_REPLY_SECOND = 6;
	public static final int ACTION_NEW = 7;
	private int actType = ACTION_FRIEND;
	private int replyType = ACTION_REPLY_TREND;
	/**
	 * List positions passed in by the caller and echoed back in broadcasts; they are set to -1 on
	 * cancel from the detail screen for levels that have no such position.
	 */
	private int groupPos = 0;
	private int childPos = 0;
	/**
	 * record_data_key and replyKey, together with the user id, form the lookup key of the draft
	 * cache; replyKey stays "" when no replyEntity extra was given.
	 */
	private String record_data_key = "";
	private String replyKey = "";
	private String record_id = "";
	private String record_uid = "";
	/**
	 * Non-empty only in share mode (Intent has "str"); the send handler checks it to decide
	 * whether to broadcast a share item.
	 */
	private String sendViewStr = "";
	private FrameLayout root;

	private Context context;
	private EditText cc;
	private TextView agoFaces;
	private TextView defultFaces;
	// 底部小圆点
	private LinearLayout mDotsLayout;
	// 表情
	private ViewPager mViewPager;

	/**
	 * Each emoji page holds columns * rows - 1 = 23 faces, because the 24th cell is the delete
	 * icon appended in viewPagerItem.
	 */
	private int columns = 8;
	private int rows = 3;
	// 每页显示的表情view
	private List<View> views = new ArrayList<View>();
	// 表情列表
	private List<String> staticFacesList;

	private GridView agoGridView;

	/**
	 * Recent emoji names filled from the DBAgoFaceEntity table by getAgoList; insertInDB also
	 * reads its size and last entry to evict one row.
	 */
	private List<String> agoList = new ArrayList<String>();
	private FaceGVAdapter agoFaceAdapter;
	private Animation show_scale;

	private ResultRecordEntity nativeEntity;
	/**
	 * The comment being answered. reply() reads it for first- and second-level replies, so those
	 * modes need a "replyEntity" extra.
	 */
	private ReplyData_value replyData;
	private String hintStr = "";
	private DbUtils db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popwindow_input);
		context = this;
		// The database must be set before findViews, because findViews calls getAgoList, which
		// queries it.
		db = App.getInstance().getDb();
		// findViews must run first: getBundleData writes to etReply, and setBtnTxt uses more and
		// inputSendBG.
		findViews();
		getBundleData();
	}

	/**
	 * Chooses one of two modes. If the Intent has "str", the activity is in share mode: the button
	 * text is replaced and no draft is restored. Otherwise it is in reply mode: the reply context
	 * is read from extras and any cached draft for that context is loaded into the field.
	 */
	private void getBundleData() {
		String etReplyOldStr = "";
		Intent intent = getIntent();
		if (intent.hasExtra("str")) {
			sendViewStr = intent.getStringExtra("str");
			nativeEntity = JSON.parseObject(intent.getStringExtra("native"), ResultRecordEntity.class);
			hintStr = context.getResources().getString(R.string.comment);
			setBtnTxt(sendViewStr);
		} else {
			actType = intent.getIntExtra("action", ACTION_FRIEND);
			replyType = intent.getIntExtra("reply", ACTION_REPLY_TREND);
			groupPos = intent.getIntExtra("group", 0);
			childPos = intent.getIntExtra("child", 0);
			record_id = intent.getStringExtra("id");
			record_uid = intent.getStringExtra("uid");
			hintStr = intent.getStringExtra("hint");
			record_data_key = intent.getStringExtra("record_data_key");
			ReplyData_value replyEntity = JSON.parseObject(intent.getStringExtra("replyEntity"), ReplyData_value.class);
			// Without a reply entity the draft is keyed to the record itself, with replyKey "".
			if (replyEntity == null) {
				replyKey = "";
			} else {
				replyData = replyEntity;
				replyKey = replyEntity.getData_key();
			}

			try {
				// Drafts are stored base64-encoded through StringUtils and are decoded here. The
				// three conditions use "like", so a value containing % or _ could match more than
				// one row, and findFirst takes the first.
				DBReplyCacheEntity oldEntity = db
						.findFirst(Selector.from(DBReplyCacheEntity.class)
								.where("u_id", "like", SharePerfenceUtils.getInstance(context).getU_id()).and("record_data_key", "like", record_data_key)
								.and("replyKey", "like", replyKey));
				if (oldEntity != null) {
					etReplyOldStr = StringUtils.decode64String(oldEntity.getReplyTxt());
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		etReply.setHint(hintStr);
		// The cursor is placed after the restored draft so typing continues at its end.
		if (etReplyOldStr.length() > 0) {
			etReply.setText(etReplyOldStr);
			etReply.setSelection(etReplyOldStr.length());
		}
	}

	/**
	 * Reads the status bar height through reflection: it looks up the status_bar_height field of
	 * the internal R$dimen class to get a resource id, then converts that id to pixels. Any
	 * exception leaves the result at 0.
	 */
	public static int getStatusBarHeight(Context context) {
		Class<?> c = null;
		Object obj = null;
		java.lang.reflect.Field field = null;
		int x = 0, sbar = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			sbar = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return sbar;
	}

	private void findViews() {
		// Screen height and status bar height are stored for the layout-change listener below.
		allHeight = DrawUtil.getScreenSize(context)[1];
		barHeight = getStatusBarHeight(context);
		root = (FrameLayout) findViewById(R.id.root);
		// Only logs the height of the visible window frame on each global layout; nothing else
		// depends on it.
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				// 获取当前界面可视部分
				PopWindowCircleInput.this.root.getWindowVisibleDisplayFrame(r);
				int visibleHeight = r.height();
				Utils.LogE("visibleHeight11=" + visibleHeight);
			}
		});
		// Records the new root bottom as "need go height" when the root shrinks from a bottom that
		// fits within screen height minus status bar. For example, with a 1920 px screen, a 72 px
		// bar, oldBottom 1848 and bottom 1100, it stores "1100". The non-zero checks skip the
		// first layout pass, where the old values are 0.
		root.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				Utils.LogE("aaa  bottom" + bottom + "\n" + "oldBottom" + oldBottom + "  allHeight=" + allHeight + "   barHeight=" + barHeight);
				if (oldBottom != 0 && bottom != 0 && (oldBottom > bottom) && (oldBottom <= (allHeight - barHeight))) {
					SharePerfenceUtils.getInstance(context).setNeedGoHeight("" + bottom);
				}
				Utils.LogE("visibleHeight22=" + SharePerfenceUtils.getInstance(context).getNeedGoHeight());
			}
		});
		show_scale = AnimationUtils.loadAnimation(context, R.anim.show_scale);
		exit = (RelativeLayout) findViewById(R.id.exit);
		// Cancels the input. For the detail screen, positions are reset by reply level: a
		// top-level reply gets -1/-1 and a first-level reply gets child -1. The unsent text is
		// sent as cancel_str. The setAction call after the switch replaces any action chosen
		// inside it.
		exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeKey();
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
					castIntent.setAction("health580_action_detail_trends_frends");
					switch (replyType) {
					case ACTION_REPLY_TREND:
						groupPos = -1;
						childPos = -1;
						break;
					case ACTION_REPLY_FIRST:
						childPos = -1;
						break;
					}
					castIntent.putExtra("group", groupPos);
					castIntent.putExtra("childP", childPos);
					castIntent.putExtra("cancel_str", etReply.getText().toString());
					break;
				}
				castIntent.setAction("health580_action_detail_trends_frends");
				castIntent.putExtra("itemAction", "null");
				castIntent.putExtra("child", childPos);
				sendBroadcast(castIntent);
				txtLayout.setVisibility(View.GONE);
				// The draft is saved or cleared before finish so the next opening for the same
				// record and reply can restore it.
				saveTxtState();
				finish();
			}
		});
		txtLayout = (LinearLayout) findViewById(R.id.txtLayout);
		txtLayout.setVisibility(View.VISIBLE);
		etReply = (EditText) findViewById(R.id.et_reply);
		more = (ImageView) findViewById(R.id.more);
		moreLayout = (LinearLayout) findViewById(R.id.moreLayout);
		// When the more panel is hidden, the keyboard closes first and message 1 shows the panel
		// 200 ms later, so the panel does not appear while the keyboard is still on screen. When
		// it is shown, the keyboard reopens and message 2 hides it at once. The icon reflects the
		// whisper state.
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
				// Message 1 hides the face panel, so the face icon is reset to its emoji image in
				// both branches.
				face.setImageResource(R.drawable.keyboard_emoji);
			}
		});
		visible = (LinearLayout) findViewById(R.id.visible);
		// Flips the whisper state; the more icon and label show which state is active.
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
		// Same pattern as the more button for the face panel: 200 ms delay (message 3) when
		// opening it, no delay (message 4) when returning to the keyboard.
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
		// The send button starts disabled; the text watcher enables it once the field holds text.
		inputSend.setClickable(false);
		inputSend.setFocusable(false);
		inputSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Normalizes the text: trim the ends, collapse runs of spaces to one, and drop
				// line breaks. For example "  hi   there\n" becomes "hi there". If nothing is
				// left, the click does nothing and the activity stays open.
				String txt = etReply.getText().toString().trim().replaceAll(" +", " ").replaceAll("\n|\r", "");
				if (txt.length() == 0) {

				} else {
					closeKey();
					try {
						// The cached draft is deleted before sending so it is not restored later.
						DBReplyCacheEntity oldEntity = db.findFirst(Selector.from(DBReplyCacheEntity.class)
								.where("u_id", "like", SharePerfenceUtils.getInstance(context).getU_id()).and("record_data_key", "like", record_data_key)
								.and("replyKey", "like", replyKey));
						if (oldEntity != null) {
							db.delete(DBReplyCacheEntity.class, WhereBuilder.b("id", "=", oldEntity.getId()));
						}
					} catch (DbException e) {
						e.printStackTrace();
					}
					// In share mode a share item built from the text is broadcast first;
					// reply(txt) still runs afterwards in both modes.
					if (sendViewStr != null && sendViewStr.length() > 0) {
						ReplyData_value newEntity = AdapterUtils.transTrends(txt, context);
						Intent castIntent = new Intent();
						castIntent.setAction("health580_action_detail_trends_frends");
						castIntent.putExtra("itemAction", "share");
						castIntent.putExtra("data", JSON.toJSONString(newEntity));
						context.sendBroadcast(castIntent);
					}
					reply(txt);
					txtLayout.setVisibility(View.GONE);
					finish();
				}
			}
		});
		// Tapping the field posts message 5, which hides both panels and resets both icons as the
		// keyboard returns.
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
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Acts only on transitions. For example, typing "a" into an empty field enables
				// and restyles the button once, and further characters leave it untouched until
				// the field is empty again.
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
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		cc = (EditText) findViewById(R.id.cc);

		// The pager needs mDotsLayout, which was found earlier, because it adds one dot per page.
		InitViewPager();
		agoGridView = (GridView) findViewById(R.id.ago_face);
		agoFaces = (TextView) findViewById(R.id.agoFace);
		// Switches the panel to the recent-emoji grid and reloads its list from the database
		// before refreshing the adapter.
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

		// The recent list is loaded before the adapter is created so the grid starts filled.
		getAgoList();
		agoFaceAdapter = new FaceGVAdapter(agoList, this);
		initGridView();

		// The keyboard is opened when the activity is created, so input can start at once.
		openKey();
	}

	/**
	 * Sends the same cancel-style broadcast as the exit button, but without the "child" extra.
	 * Because it runs on every destroy, leaving by exit, back or send is also followed by this
	 * broadcast.
	 */
	@Override
	protected void onDestroy() {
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
			castIntent.setAction("health580_action_detail_trends_frends");
			switch (replyType) {
			case ACTION_REPLY_TREND:
				groupPos = -1;
				childPos = -1;
				break;
			case ACTION_REPLY_FIRST:
				childPos = -1;
				break;
			}
			castIntent.putExtra("group", groupPos);
			castIntent.putExtra("childP", childPos);
			castIntent.putExtra("cancel_str", etReply.getText().toString());
			break;
		}
		castIntent.setAction("health580_action_detail_trends_frends");
		castIntent.putExtra("itemAction", "null");
		sendBroadcast(castIntent);
		super.onDestroy();
	}

	/**
	 * Loads recent faces ordered by id with the descending flag, trims rows beyond 15 from the end
	 * of the result by deleting them from the table, then copies the face names into agoList. For
	 * example, 17 rows lose the last two.
	 */
	private void getAgoList() {
		agoList.clear();
		try {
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

	/**
	 * 填充键盘
	 */
	private void initGridView() {
		// Each grid item is read as a LinearLayout whose second child is a TextView holding the
		// face name; the name is recorded as recent and inserted into the field.
		agoGridView.setAdapter(agoFaceAdapter);
		agoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String png = ((TextView) ((LinearLayout) view).getChildAt(1)).getText().toString();
				insertInDB(png);
				insert(getFace(png));
			}

		});
	}

	/**
	 * Moves a face to the top of the recent table: an existing row for it is deleted and a new row
	 * saved, so repeated picks do not add rows. A new face when 15 are listed first evicts the
	 * last name in agoList.
	 */
	private void insertInDB(String png) {
		DBAgoFaceEntity entity = new DBAgoFaceEntity();
		entity.setFaceStr(png);
		try {
			DBAgoFaceEntity dbAgoFaceEntity = db.findFirst(Selector.from(DBAgoFaceEntity.class).where("faceStr", "like", png));
			if (dbAgoFaceEntity != null) {
				db.delete(DBAgoFaceEntity.class, WhereBuilder.b("faceStr", "like", png));
			} else {
				if (agoList.size() == 15) {
					db.delete(DBAgoFaceEntity.class, WhereBuilder.b("faceStr", "like", agoList.get(agoList.size() - 1)));
				}
			}
			db.save(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one emoji page and one dot per page, then marks the first dot selected, which relies
	 * on there being at least one page.
	 */
	private void InitViewPager() {
		for (int i = 0; i < getPagerCount(); i++) {
			views.add(viewPagerItem(i));
			new ViewGroup.LayoutParams(16, 16);
			mDotsLayout.addView(dotsItem(i));
		}

		FaceVPAdapter mVpAdapter = new FaceVPAdapter(views);

		mViewPager.setAdapter(mVpAdapter);
		mDotsLayout.getChildAt(0).setSelected(true);
	}

	/**
	 * 表情页切换时，底部小圆点
	 */
	class PageChange implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageSelected(int arg0) {

			// Clears every dot and then selects the one for the new page; dots and pages are
			// created one to one, so the index is in range.
			for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
				mDotsLayout.getChildAt(i).setSelected(false);
			}
			mDotsLayout.getChildAt(arg0).setSelected(true);
		}

	}

	/**
	 * Ceiling division of the face count by 23 per page. For example, 50 faces give 50 % 23 = 4,
	 * so 50 / 23 + 1 = 3 pages; 46 faces give exactly 2.
	 */
	private int getPagerCount() {
		staticFacesList = App.getInstance().getFaceArray();
		int count = staticFacesList.size();
		// 计算表情页数
		return count % (columns * rows - 1) == 0 ? count / (columns * rows - 1) : count / (columns * rows - 1) + 1;
	}

	/**
	 * 表情页的监听事件
	 */
	private View viewPagerItem(int position) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.face_gridview, null);// 表情布局
		GridView gridview = (GridView) layout.findViewById(R.id.chart_face_gv);
		List<String> subList = new ArrayList<String>();
		// Takes this page's slice of 23 faces, with the end clipped to the list size. For example,
		// page 2 of 50 faces takes indices 46 to 50, four faces, before the delete icon is added.
		subList.addAll(staticFacesList.subList(position * (columns * rows - 1), (columns * rows - 1) * (position + 1) > staticFacesList.size() ? staticFacesList
				.size() : (columns * rows - 1) * (position + 1)));
		/**
		 * 末尾添加删除图标
		 */
		subList.add("emotion_del_normal.png");
		FaceGVAdapter mGvAdapter = new FaceGVAdapter(subList, this);
		gridview.setAdapter(mGvAdapter);
		gridview.setNumColumns(columns);
		// 单击表情执行的操作
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					String png = ((TextView) ((LinearLayout) view).getChildAt(1)).getText().toString();
					// The appended delete cell acts as backspace; every other cell inserts its
					// face.
					if (!png.contains("emotion_del_normal")) {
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
	 * 向输入框里添加表情
	 */
	private void insert(CharSequence text) {
		// Any selected text is removed first, so the face replaces the selection; it is then
		// inserted at the resulting cursor.
		int iCursorStart = Selection.getSelectionStart((etReply.getText()));
		int iCursorEnd = Selection.getSelectionEnd((etReply.getText()));
		if (iCursorStart != iCursorEnd) {
			etReply.getText().replace(iCursorStart, iCursorEnd, "");
		}
		int iCursor = Selection.getSelectionEnd((etReply.getText()));
		etReply.getText().insert(iCursor, text);
	}

	/**
	 * Backspace that removes a whole emoji token when the character before the cursor is ']' and
	 * the bracketed name is a known face. For example, a cursor right after "[smile]" removes
	 * seven characters: name length plus two brackets. Otherwise one character is removed. When
	 * the selection start is 1 or less, c keeps its initial 's', so only one character is deleted.
	 */
	private void delete() {
		int cursor = Selection.getSelectionEnd(etReply.getText());
		String content = etReply.getText().toString();
		char c = 's';
		int index = etReply.getSelectionStart() - 1;
		if (index > 0) {
			c = content.charAt(index);
		}
		if (c == ']') {
			// index points at the ']' itself, so lastAfter equals index and the name lies strictly
			// between the two brackets.
			int lastBefor = content.lastIndexOf("[", index);
			int lastAfter = content.lastIndexOf("]", index);
			boolean isFeca = false;
			String checkStr = "";
			if (lastAfter - lastBefor >= 1 && lastBefor >= 0) {
				checkStr = content.substring(lastBefor + 1, lastAfter);
				if (App.getInstance().getFaceSign(checkStr) >= 0) {
					isFeca = true;
				} else {
					isFeca = false;
				}
			}
			String delestr = checkStr + "[]";
			if (isFeca) {
				etReply.getText().delete(cursor - delestr.length(), cursor);
			} else {
				etReply.getText().delete(cursor - 1, cursor);
			}
		} else {
			etReply.getText().delete(cursor - 1, cursor);
		}
	}

	/**
	 * 表情转换成字符串
	 */
	private SpannableStringBuilder getFace(String png) {
		// Returns the token "[name]" with an image span over it. The image file name is the face
		// index plus one, zero-padded to three digits: index 4 gives "005" and index 9 gives
		// "010". If opening or decoding fails, the exception is caught and the builder still holds
		// the plain bracketed text.
		SpannableStringBuilder sb = new SpannableStringBuilder();
		try {
			String tempText = "[" + png + "]";
			String fileName = "";
			int i = App.getInstance().getFaceSign(png);
			if (i >= 9) {
				fileName = "0" + (i + 1);
			} else if (i >= 0) {
				fileName = "00" + (i + 1);
			}
			sb.append(tempText);
			InputStream is = getAssets().open("face/" + fileName + ".png");
			Bitmap bitmap;
			try {
				// The face is scaled to a square of 1.2 times the field's text size, so a 40 px
				// font gives a 48 x 48 image that sits on the text line.
				bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeStream(is),
						(int) (etReply.getTextSize() * 1.2), (int) (etReply.getTextSize() * 1.2));
			} finally {
				is.close();
			}
			sb.setSpan(new ImageSpan(this, bitmap), sb.length() - tempText.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb;
	}

	/**
	 * 表情页改变时，dots效果也要跟着改变
	 */
	private ImageView dotsItem(int position) {
		// Builds one 3 dp page dot with 4 dp margins on each side; its id is the page index.
		ImageView iv = new ImageView(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) DrawUtil.dp2px(context, 3), (int) DrawUtil.dp2px(context, 3));
		layoutParams.setMargins((int) DrawUtil.dp2px(context, 4), 0, (int) DrawUtil.dp2px(context, 4), 0);
		iv.setLayoutParams(layoutParams);
		iv.setImageResource(R.drawable.dots);
		iv.setId(position);
		return iv;
	}

	private void reply(String txt) {
		SendReviewLowEntity sendReviewLowEntity = new SendReviewLowEntity();
		ReplyEntity replyEntity = new ReplyEntity();
		ReplyData_value replyData_value = new ReplyData_value();
		// Each level gets a data_key of the doing value, "_" and the current milliseconds, and
		// content base64-encoded from the text. replyData_value is a local copy of the new reply,
		// broadcast so the list can show it before the server answers. The first- and second-level
		// cases read replyData.
		switch (replyType) {
		case ACTION_REPLY_TREND: // 评论顶部跟贴
			sendReviewLowEntity.setData_key(SharePerfenceUtils.getInstance(context).getDoing() + "_" + System.currentTimeMillis());
			sendReviewLowEntity.setAudio("");
			sendReviewLowEntity.setRecord_id(record_id);
			sendReviewLowEntity.setRecord_uid(record_uid);
			sendReviewLowEntity.setContent(StringUtils.encode64String(txt));

			// create_time is stored in whole seconds, unlike the millisecond suffix of data_key.
			replyData_value.setCreate_time("" + System.currentTimeMillis() / 1000);
			replyData_value.setVisible_type(sendReviewLowEntity.getVisible_type());
			replyData_value.setName(SharePerfenceUtils.getInstance(context).getNickName());
			replyData_value.setU_id(SharePerfenceUtils.getInstance(context).getU_id());
			replyData_value.setMsg_type(sendReviewLowEntity.getMsg_type());
			replyData_value.setAvatar_url(SharePerfenceUtils.getInstance(context).getPhotoUrl());
			replyData_value.setComment_id("");
			replyData_value.setComment_uid(SharePerfenceUtils.getInstance(context).getU_id());
			replyData_value.setCan_delete("1");
			replyData_value.setContent(sendReviewLowEntity.getContent());
			replyData_value.setComment_type("0");
			replyData_value.setData_key(sendReviewLowEntity.getData_key());
			replyData_value.setReply_name(SharePerfenceUtils.getInstance(context).getNickName());
			replyEntity.setData_key(sendReviewLowEntity.getData_key());
			replyEntity.setData_value(replyData_value);
			break;
		case ACTION_REPLY_FIRST: // 评论一评
			sendReviewLowEntity.setData_key(SharePerfenceUtils.getInstance(context).getDoing() + "_" + System.currentTimeMillis());
			sendReviewLowEntity.setAudio("");
			sendReviewLowEntity.setRecord_id(record_id);
			sendReviewLowEntity.setRecord_uid(record_uid);
			sendReviewLowEntity.setComment_id(replyData.getComment_id());
			sendReviewLowEntity.setComment_uid(replyData.getComment_uid());
			sendReviewLowEntity.setComment_second_id("");
			sendReviewLowEntity.setComment_second_uid("");
			sendReviewLowEntity.setFloor("0");
			sendReviewLowEntity.setMsg_type("0");
			sendReviewLowEntity.setContent(StringUtils.encode64String(txt));
			sendReviewLowEntity.setVisible_type(visibleType);
			sendReviewLowEntity.setComment_data_key(record_data_key);

			replyData_value.setAudio("");
			replyData_value.setVisible_type(sendReviewLowEntity.getVisible_type());
			replyData_value.setName(SharePerfenceUtils.getInstance(context).getNickName());
			replyData_value.setU_id(SharePerfenceUtils.getInstance(context).getU_id());
			replyData_value.setMsg_type(sendReviewLowEntity.getMsg_type());
			replyData_value.setAvatar_url(SharePerfenceUtils.getInstance(context).getPhotoUrl());
			replyData_value.setComment_id("");
			replyData_value.setComment_uid(sendReviewLowEntity.getComment_uid());
			replyData_value.setComment_second_id("");
			replyData_value.setComment_second_uid(SharePerfenceUtils.getInstance(context).getU_id());
			replyData_value.setReply_uid(sendReviewLowEntity.getComment_uid());
			replyData_value.setReply_uid_nickname(replyData.getName());
			replyData_value.setCan_delete("1");
			replyData_value.setContent(sendReviewLowEntity.getContent());
			replyData_value.setComment_type("1");
			replyData_value.setReply_uid("");
			replyData_value.setReply_name("");
			replyData_value.setData_key(sendReviewLowEntity.getData_key());

			replyEntity.setData_key(sendReviewLowEntity.getData_key());
			replyEntity.setData_value(replyData_value);
			break;
		case ACTION_REPLY_SECOND: // 评论二评
			sendReviewLowEntity.setData_key(SharePerfenceUtils.getInstance(context).getDoing() + "_" + System.currentTimeMillis());
			sendReviewLowEntity.setAudio("");
			sendReviewLowEntity.setRecord_id(record_id);
			sendReviewLowEntity.setRecord_uid(record_uid);
			sendReviewLowEntity.setComment_id(replyData.getComment_id());
			sendReviewLowEntity.setComment_data_key(record_data_key);
			sendReviewLowEntity.setSec_data_key(record_data_key);
			sendReviewLowEntity.setComment_uid(replyData.getComment_uid());
			sendReviewLowEntity.setComment_second_id(replyData.getComment_second_id());
			sendReviewLowEntity.setComment_second_uid(replyData.getComment_second_uid());
			sendReviewLowEntity.setFloor(replyData.getFloor());
			sendReviewLowEntity.setMsg_type("0");
			sendReviewLowEntity.setContent(StringUtils.encode64String(txt));
			sendReviewLowEntity.setVisible_type(visibleType);

			replyEntity.setData_key(sendReviewLowEntity.getData_key());

			replyData_value.setAudio("");
			replyData_value.setVisible_type(sendReviewLowEntity.getVisible_type());
			replyData_value.setName(SharePerfenceUtils.getInstance(context).getNickName());
			replyData_value.setU_id(SharePerfenceUtils.getInstance(context).getU_id());
			replyData_value.setMsg_type(sendReviewLowEntity.getMsg_type());
			replyData_value.setAvatar_url(SharePerfenceUtils.getInstance(context).getPhotoUrl());
			replyData_value.setComment_id("");
			replyData_value.setComment_uid(sendReviewLowEntity.getComment_uid());
			replyData_value.setComment_second_id("");
			replyData_value.setComment_second_uid(SharePerfenceUtils.getInstance(context).getU_id());
			replyData_value.setReply_uid(sendReviewLowEntity.getComment_second_uid());
			replyData_value.setReply_uid_nickname(replyData.getName());
			replyData_value.setCan_delete("1");
			replyData_value.setContent(sendReviewLowEntity.getContent());
			replyData_value.setComment_type("1");
			replyData_value.setReply_uid(replyData.getComment_uid());
			replyData_value.setReply_name(replyData.getName());
			replyData_value.setData_key(sendReviewLowEntity.getData_key());
			replyEntity.setData_value(replyData_value);
			break;
		}

		// ReviewService receives the request as JSON under "data".
		Intent intent = new Intent(context, ReviewService.class);
		intent.putExtra("data", JSON.toJSONString(sendReviewLowEntity));
		startService(intent);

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
		// This final setAction replaces the one chosen in the switch. The extras let the receiver
		// place the reply by level, group, child and record key.
		castIntent.setAction("health580_action_detail_trends_frends");
		castIntent.putExtra("itemAction", "reply");
		castIntent.putExtra("reply", replyType);
		castIntent.putExtra("group", groupPos);
		castIntent.putExtra("record_data_key", record_data_key);
		castIntent.putExtra("child", childPos);
		castIntent.putExtra("data", JSON.toJSONString(replyEntity.getData_value()));
		sendBroadcast(castIntent);
	}

	public void setHintTxt(String hintTxt) {
		etReply.setHint(hintTxt);
	}

	// 设置隐藏键盘
	private void closeKey() {
		cc.requestFocus(0);
		Utils.closeEditText(etReply);
	}

	private void openKey() {
		etReply.requestFocus();
		Utils.openEditText(etReply);
	}

	/**
	 * In share mode the more button is hidden and the send button shows the text passed in.
	 */
	public void setBtnTxt(String str) {
		more.setVisibility(View.GONE);
		inputSendBG.setText(str);
	}

	/**
	 * Message codes: 1 shows the more panel and hides the face panel, 2 hides the more panel, 3
	 * shows the face panel and hides the more panel, 4 hides the face panel, and 5 hides both and
	 * resets the icons.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Animation scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.folder_close);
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
			case 5:
				moreLayout.setVisibility(View.GONE);
				faceLayout.setVisibility(View.GONE);
				if (!isVisible) {
					more.setImageResource(R.drawable.doing_keyboard_more);
				} else {
					more.setImageResource(R.drawable.keyboard_choice_private);
				}
				face.setImageResource(R.drawable.keyboard_emoji);
				break;

			}
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled, so a held key does not repeat it. It broadcasts a
		// cancel for the calling screen, saves the draft and finishes. This path keeps the action
		// chosen in the switch and adds no position extras.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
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
			castIntent.putExtra("itemAction", "null");
			sendBroadcast(castIntent);
			txtLayout.setVisibility(View.GONE);
			saveTxtState();
			finish();
		}
		return false;
	}

	/**
	 * Filled at the start of findViews and read by the layout-change listener.
	 */
	private int allHeight = 0, barHeight = 0;

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Keeps one draft per user, record and reply. Text that is blank after trimming deletes the
	 * existing draft. Other text updates the existing row's replyTxt or inserts a new row; before
	 * inserting, the user's rows are trimmed from the front of the query result down to 50.
	 */
	private void saveTxtState() {
		String txtStrs = etReply.getText().toString();
		if (txtStrs.trim().length() == 0) {
			try {
				DBReplyCacheEntity oldEntity = db.findFirst(Selector.from(DBReplyCacheEntity.class)
						.where("u_id", "like", SharePerfenceUtils.getInstance(context).getU_id()).and("record_data_key", "like", record_data_key)
						.and("replyKey", "like", replyKey));
				if (oldEntity != null) {
					db.delete(DBReplyCacheEntity.class, WhereBuilder.b("id", "=", oldEntity.getId()));
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		} else {
			DBReplyCacheEntity dbReplyCacheEntity = new DBReplyCacheEntity();
			dbReplyCacheEntity.setRecord_data_key(record_data_key);
			dbReplyCacheEntity.setReplyKey(replyKey);
			// The untrimmed text is stored, base64-encoded, so spacing and line breaks come back
			// exactly as typed.
			dbReplyCacheEntity.setReplyTxt(StringUtils.encode64String(txtStrs));
			dbReplyCacheEntity.setU_id(SharePerfenceUtils.getInstance(context).getU_id());
			try {
				DBReplyCacheEntity oldEntity = db.findFirst(Selector.from(DBReplyCacheEntity.class)
						.where("u_id", "like", SharePerfenceUtils.getInstance(context).getU_id()).and("record_data_key", "like", record_data_key)
						.and("replyKey", "like", replyKey));
				if (oldEntity != null) {
					oldEntity.setReplyTxt(dbReplyCacheEntity.getReplyTxt());
					db.update(oldEntity, WhereBuilder.b("id", "=", oldEntity.getId()), "replyTxt");
				} else {
					List<DBReplyCacheEntity> dbList = db.findAll(Selector.from(DBReplyCacheEntity.class).where("u_id", "like",
							SharePerfenceUtils.getInstance(context).getU_id()));
					if (dbList != null) {
						// 每个用户最多缓存50条未发送的评论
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
}
