/*
 * A full-screen input Activity for replying to a circle record. It reads the record from the
 * "native" intent extra and the hint from the "hint" extra. It offers a text box with two panels
 * below it: a paged emoji grid with a recently-used grid stored in the database, and a "more"
 * panel with a private-reply toggle. Panel switching goes through Handler messages 1 to 5. Opening
 * a panel first calls closeKey and then posts the show message after 200 ms. On send, the
 * normalized text becomes a ReplyData_value, which is handed to ReplyRecordService and broadcast,
 * and then the Activity finishes.
 */
package com.ralnerix.office.health580.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.ralnerix.office.health580.entity.result.CircleRecordsListData;
import com.ralnerix.office.health580.entity.result.ReplyData_value;
import com.ralnerix.office.health580.entity.result.ResultRecordEntity;
import com.ralnerix.office.health580.service.ReplyRecordService;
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

/**
 * HandlerLeak is suppressed because handler is an anonymous inner Handler that keeps a reference
 * to this Activity.
 */
@SuppressLint("HandlerLeak")
public class PopWindowCircleReplyRecordInput extends Activity {
	public static final int ACTION_REPLY_DEAILS = 0;
	/**
	 * True while private-reply mode is on. It is toggled by the visible row and decides which icon
	 * the more button shows in every click and handler path.
	 */
	private boolean isVisible = false;
	/**
	 * Taken from App in onCreate before findViews, because findViews calls getAgoList, which
	 * queries it.
	 */
	private DbUtils db;

	private Animation show_scale;
	private TextView defultFaces;
	private TextView agoFaces;
	// 下面是布局里面的的views
	private EditText etReply;// 输入文本
	/**
	 * A second EditText that takes focus in closeKey, so etReply loses focus while the keyboard is
	 * hidden.
	 */
	private EditText cc;
	private ImageView face, more;
	private RelativeLayout exit;
	private LinearLayout visible;
	private Context context;
	private TextView inputSendBG;
	private LinearLayout faceLayout;
	private LinearLayout moreLayout;
	private LinearLayout txtLayout;
	private RelativeLayout inputSend;
	// 发送按钮当前是否可点击
	private boolean isCanClick = false;
	private TextView visibleTxt;

	/**
	 * "1" in private mode and "0" otherwise, kept in step with isVisible by the visible click.
	 */
	private String visibleType = "0";
	/**
	 * The send click broadcasts a "share" item only when this is non-empty. It starts as "".
	 */
	private String sendViewStr = "";
	private ViewPager mViewPager;
	private GridView agoGridView;
	private FaceGVAdapter agoFaceAdapter;
	private LinearLayout mDotsLayout;
	private FrameLayout root;
	private String hintStr = "";
	private List<String> staticFacesList;
	/**
	 * With 8 columns and 3 rows, each emoji page holds 8*3-1 = 23 faces, leaving the last cell for
	 * the delete icon.
	 */
	private int columns = 8;
	private int rows = 3;
	/**
	 * One GridView per emoji page, in page order, handed to FaceVPAdapter.
	 */
	private List<View> views = new ArrayList<View>();
	/**
	 * Names of recently used faces, newest first. It is cleared and refilled in place by
	 * getAgoList, so it remains the same list object throughout.
	 */
	private List<String> agoList = new ArrayList<String>();

	/**
	 * Screen height and status-bar height in pixels. The layout-change listener compares against
	 * them.
	 */
	private int allHeight = 0;
	private int barHeight = 0;

	private CircleRecordsListData replyData;// 回复记录对象

	private ResultRecordEntity nativeEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popwindow_input);
		context = this;
		db = App.getInstance().getDb();
		// findViews must run before getBundleData, because getBundleData writes the hint into
		// etReply, which findViews looks up.
		findViews();
		getBundleData();
	}

	/**
	 * If the "native" JSON does not parse to a record, replyData stays null and a toast is shown.
	 * A background thread then finishes the Activity after about one second; until then the send
	 * click does nothing because it checks replyData.
	 */
	private void getBundleData() {
		Intent intent = getIntent();
		hintStr = intent.getStringExtra("hint");
		CircleRecordsListData replyEntity = JSON.parseObject(intent.getStringExtra("native"), CircleRecordsListData.class);

		if (replyEntity == null) {
			Utils.makeText(context, "数据为空", true);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					finish();
				}
			}).start();
		} else
			replyData = replyEntity;
		String etReplyOldStr = "";
		etReply.setHint(hintStr);
		if (etReplyOldStr.length() > 0) {
			etReply.setText(etReplyOldStr);
			etReply.setSelection(etReplyOldStr.length());
		}
	}

	/**
	 * Reads the status_bar_height field of the internal dimen class by reflection to get a
	 * resource id, then converts that id to pixels. Any exception along the way is printed and 0
	 * is returned.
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

	// 初始化页面的view对象
	private void findViews() {
		// The second element of DrawUtil.getScreenSize is used as the screen height.
		allHeight = DrawUtil.getScreenSize(this)[1];
		barHeight = getStatusBarHeight(this);
		root = (FrameLayout) findViewById(R.id.root);
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				root.getWindowVisibleDisplayFrame(r);
				r.height();
			}
		});

		root.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
					int oldRight, int oldBottom) {
				// 软键盘弹出时记录输入区域的底部位置
				if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > 0)) {
					if (oldBottom <= allHeight - barHeight) {
						SharePerfenceUtils.getInstance(context).setNeedGoHeight((bottom + ""));
					}
				}
			}
		});
		show_scale = AnimationUtils.loadAnimation(context, R.anim.show_scale);
		exit = (RelativeLayout) findViewById(R.id.exit);
		// Closing hides the keyboard and the text row before finishing.
		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeKey();
				txtLayout.setVisibility(View.GONE);
				saveTxtState();
				finish();
			}
		});

		txtLayout = (LinearLayout) findViewById(R.id.txtLayout);
		txtLayout.setVisibility(View.VISIBLE);
		etReply = (EditText) findViewById(R.id.et_reply);
		more = (ImageView) findViewById(R.id.more);
		moreLayout = (LinearLayout) findViewById(R.id.moreLayout);
		more.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// If the more panel is hidden, the keyboard is closed and message 1 shows the
				// panel 200 ms later. Otherwise the keyboard is opened and message 2 hides the
				// panel at once. The more icon changes only outside private mode, and the face
				// icon is always reset to emoji.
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
				face.setImageResource(R.drawable.keyboard_emoji);
			}
		});

		visible = (LinearLayout) findViewById(R.id.visible);
		visible.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// Switches private mode on or off, keeping isVisible, visibleType, the label and
				// the more icon consistent with each other.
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
		face.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// Mirrors the more button: when the face panel is hidden, message 3 shows it after
				// 200 ms; otherwise message 4 hides it with no delay.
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
		// PageChange keeps the selected dot in step with the emoji page.
		mViewPager.setOnPageChangeListener(new PageChange());
		mDotsLayout = (LinearLayout) findViewById(R.id.face_dots_container);

		inputSend = (RelativeLayout) findViewById(R.id.inputSend);
		inputSendBG = (TextView) findViewById(R.id.inputSendBG);
		// The send button starts disabled; the text watcher enables it once text appears.
		inputSend.setClickable(false);
		inputSend.setFocusable(false);
		inputSend.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// Trims, collapses runs of spaces into one, and removes CR and LF. Example: "a
				// b\nc" becomes "a b\nc" and then "a bc". Text that is empty after this, or a null
				// replyData, makes the click do nothing.
				String txt = etReply.getText().toString().trim().replaceAll(" +", " ").replaceAll("\n|\r", "");
				if (txt.length() != 0 && replyData != null) {
					closeKey();
					if (sendViewStr != null && sendViewStr.length() > 0) {
						ReplyData_value newEntity = AdapterUtils.transTrends(txt, context);
						Intent castIntent = new Intent();
						castIntent.setAction("health580_action_detail_trends_frends");
						castIntent.putExtra("itemAction", "share");
						castIntent.putExtra("data", JSON.toJSONString(newEntity));
						context.sendBroadcast(castIntent);
					}
					// reply runs before finish, so the service and the broadcast are started while
					// the Activity is still alive.
					reply(txt);
					txtLayout.setVisibility(View.GONE);
					finish();
				}
			}
		});

		// Tapping the text box posts message 5, which hides both panels and restores the default
		// icons.
		etReply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 5;
				handler.sendMessageDelayed(msg, 0);
			}
		});

		etReply.addTextChangedListener(new TextWatcher() {
			@SuppressWarnings("deprecation")
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// State changes only on a move between empty and non-empty, guarded by isCanClick,
				// so the animation plays once per change and not on every keystroke. The raw
				// length is tested, so whitespace-only text enables the button, but the send click
				// still ignores it.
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
		// InitViewPager needs mViewPager and mDotsLayout, which are looked up just above.
		InitViewPager();
		agoGridView = (GridView) findViewById(R.id.ago_face);
		agoFaces = (TextView) findViewById(R.id.agoFace);
		// Shows the recent grid and reloads agoList from the database, since insertInDB changes
		// only the table and not the list.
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
		
		// agoList is filled before the adapter is created so the recent grid has data from the
		// start.
		getAgoList();

		agoFaceAdapter = new FaceGVAdapter(agoList, PopWindowCircleReplyRecordInput.this);
		initGridView();
		// The keyboard is opened as soon as the views are set up.
		openKey();
	}

	// 读取最近使用的表情，最多保留15个
	private void getAgoList() {
		agoList.clear();
		try {
			// Rows are read ordered by id with the descending flag set, so the most recently saved
			// face comes first. Rows beyond 15 are removed from the end, from both the database
			// and the list. Example: 17 rows lose the last 2.
			List<DBAgoFaceEntity> faces = db.findAll(Selector.from(DBAgoFaceEntity.class).orderBy("id", true));
			if (faces != null) {
				while (faces.size() > 15) {
					db.delete(faces.get(faces.size() - 1));
					faces.remove(faces.size() - 1);
				}
				for (int i = 0; i < faces.size(); i++) {
					agoList.add(faces.get(i).getFaceStr());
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
				LinearLayout rl = (LinearLayout) view;
				TextView facetext = (TextView) rl.getChildAt(1);
				String png = facetext.getText().toString();
				insertInDB(png);
				insert(getFace(png));
			}
		});
	}

	/**
	 * Moves a face to the front of the recent list. Any existing row with that name is deleted;
	 * otherwise, when agoList already holds 15 entries, the row of its last name is deleted. The
	 * new row is then saved, so it gets the newest id. agoList can be stale here, and getAgoList
	 * trims any excess on its next run.
	 */
	private void insertInDB(String png) {
		DBAgoFaceEntity entity = new DBAgoFaceEntity();
		entity.setFaceStr(png);
		try {
			DBAgoFaceEntity dbAgoFaceEntity = db
					.findFirst(Selector.from(DBAgoFaceEntity.class).where("faceStr", "like", png));
			if (dbAgoFaceEntity != null) {
				db.delete(DBAgoFaceEntity.class, WhereBuilder.b("faceStr", "like", png));
			} else {
				if (agoList.size() == 15) {
					db.delete(DBAgoFaceEntity.class,
							WhereBuilder.b("faceStr", "like", agoList.get(agoList.size() - 1)));
				}
			}
			db.save(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	// 初始化显示表情的viewpager
	private void InitViewPager() {
		// Each page gets a GridView and a matching dot, so dot index equals page index.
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
	 * Also loads staticFacesList, which viewPagerItem then slices, so this must run before any
	 * page is built. The result is the count divided by 23, rounded up. Example: 100 faces gives 4
	 * full pages plus 1 for the remaining 8, so 5 pages.
	 */
	private int getPagerCount() {
		staticFacesList = App.getInstance().getFaceArray();
		int count = staticFacesList.size();
		return count % (columns * rows - 1) == 0 ? count / (columns * rows - 1) : count / (columns * rows - 1) + 1;
	}

	private View viewPagerItem(int position) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.face_gridview, null);
		GridView gridview = (GridView) layout.findViewById(R.id.chart_face_gv);
		/**
		 * 每个GridView只传入该页应显示的那部分表情数据，即一个子数据集
		 */
		List<String> subList = new ArrayList<String>();

		// Page p takes indexes from 23*p up to min(23*(p+1), size). Example: with 100 faces, page
		// 4 takes 92 to 99, which is 8 faces plus the delete icon.
		subList.addAll(
				staticFacesList.subList(position * (columns * rows - 1), (columns * rows - 1) * (position + 1) > staticFacesList
						.size() ? staticFacesList.size() : (columns * rows - 1) * (position + 1)));
		/**
		 * 末尾添加删除图标
		 */
		subList.add("emotion_del_normal.png");
		FaceGVAdapter mGvAdapter = new FaceGVAdapter(subList, PopWindowCircleReplyRecordInput.this);
		gridview.setAdapter(mGvAdapter);
		gridview.setNumColumns(columns);
		// 单击表情执行的操作
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// Each grid cell is a LinearLayout whose second child TextView holds the face
					// name.
					LinearLayout rl = (LinearLayout) view;
					TextView facetext = (TextView) rl.getChildAt(1);
					String png = facetext.getText().toString();
					// The delete icon is recognised by its file name. Any other cell is recorded
					// as recent and inserted as an image span.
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

	// 往输入框插入表情
	private void insert(CharSequence text) {
		// Any selected range is removed first, so the face replaces the selection and is then
		// inserted at the cursor.
		int iCursorStart = Selection.getSelectionStart((etReply.getText()));
		int iCursorEnd = Selection.getSelectionEnd((etReply.getText()));
		if (iCursorStart != iCursorEnd) {
			etReply.getText().replace(iCursorStart, iCursorEnd, "");
		}
		int iCursor = Selection.getSelectionEnd((etReply.getText()));
		etReply.getText().insert(iCursor, text);
	}

	private void delete() {
		// 删除逻辑,如果删除的是表情,原则上是退回整个表情的字符串
		int cursor = Selection.getSelectionEnd((etReply.getText()));
		String content = etReply.getText().toString();
		char strEnd1 = 's';
		// s is the index just before the selection start. When s is 0 or less, strEnd1 keeps 's',
		// so the single-character path is taken.
		int s = etReply.getSelectionStart() - 1;
		if (s > 0) {
			strEnd1 = content.charAt(s);
		}
		// A face is deleted as a whole only when the character before the cursor is ']' and the
		// last "[...]" pair before the cursor names a known face. Then name length + 2 characters
		// are removed, so "[smile]" removes 7. In every other case exactly one character is
		// removed.
		if (strEnd1 == ']') {
			int lastBefor = content.lastIndexOf("[", cursor - 1);
			int lastAfter = content.lastIndexOf("]", cursor - 1);
			boolean isFeca = false;
			String checkStr = "";
			// The pair is rejected when no '[' precedes the cursor or when the last ']' does not
			// come after the last '['.
			if (lastAfter - lastBefor < 1 || lastBefor < 0) {
				isFeca = false;
			} else {
				checkStr = content.substring(lastBefor + 1, lastAfter);
				if (App.getInstance().getFaceSign(checkStr) >= 0) {
					isFeca = true;
				} else {
					isFeca = false;
				}
			}
			// Its length is the name length plus the two brackets, matching the text that getFace
			// inserted.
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

	// 转成可以SpannableStringBuilder格式的数据
	private SpannableStringBuilder getFace(String png) {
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
			InputStream in = getAssets().open("face/" + fileName + ".png");
			try {
				sb.setSpan(
						new ImageSpan(this,
								ThumbnailUtils.extractThumbnail(
										BitmapFactory.decodeStream(in),
										(int) (etReply.getTextSize() * 1.2), (int) (etReply.getTextSize() * 1.2))),
						sb.length() - tempText.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} finally {
				in.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb;
	}

	/**
	 * 底部表情页的显示指示点
	 */
	private ImageView dotsItem(int position) {
		// A 3 dp dot with 4 dp side margins. Its id is the page index.
		ImageView iv = new ImageView(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) DrawUtil.dp2px(context, 3),
				(int) DrawUtil.dp2px(context, 3));
		layoutParams.setMargins((int) DrawUtil.dp2px(context, 4), 0, (int) DrawUtil.dp2px(context, 4), 0);
		iv.setLayoutParams(layoutParams);
		iv.setImageResource(R.drawable.dots);
		iv.setId(position);
		return iv;
	}

	/**
	 * Builds the reply locally. The content is passed through StringUtils.encode64String. data_key
	 * is the "doing" preference value plus "_" and the current milliseconds. create_time is in
	 * whole seconds, so 12345678 ms gives "12345". The same JSON goes to ReplyRecordService with
	 * the record id, and is broadcast with itemAction "health580_action_local_detail_add".
	 */
	private void reply(String txt) {
		ReplyData_value replyData_value = new ReplyData_value();
		replyData_value.setComment_id("");
		replyData_value.setComment_uid(SharePerfenceUtils.getInstance(context).getU_id());
		replyData_value.setCan_delete("0");
		replyData_value.setComment_type("0");
		replyData_value.setData_key(SharePerfenceUtils.getInstance(context).getDoing() + "_"
				+ System.currentTimeMillis());
		replyData_value.setU_id(SharePerfenceUtils.getInstance(context).getU_id());
		replyData_value.setName(SharePerfenceUtils.getInstance(context).getNickName());
		replyData_value.setAvatar_url(SharePerfenceUtils.getInstance(context).getPhotoUrl());
		replyData_value.setContent(StringUtils.encode64String(txt));
		replyData_value.setCreate_time((System.currentTimeMillis() / 1000) + "");
		replyData_value.setSec_more("0");
		replyData_value.setSec_reply(new ArrayList<>());
		replyData_value.setIsLocal(false);
		Intent intent = new Intent(context, ReplyRecordService.class);
		intent.putExtra("data", JSON.toJSONString(replyData_value));
		intent.putExtra("record_id", replyData.getRecord_id());
		startService(intent);

		// 处理本地的添加内容投送
		Intent castIntent = new Intent();
		castIntent.setAction("health580_action_detail_trends_frends");
		castIntent.putExtra("itemAction", "health580_action_local_detail_add");
		castIntent.putExtra("data", JSON.toJSONString(replyData_value));
		sendBroadcast(castIntent);

	}

	public void setHintTxt(String hintTxt) {
		etReply.setHint(hintTxt);
	}

	private void closeKey() {
		// Focus moves to cc before the keyboard is closed, so etReply is not left focused.
		cc.requestFocus(0);
		Utils.closeEditText(etReply);
	}

	private void openKey() {
		etReply.requestFocus();
		Utils.openEditText(etReply);
	}

	// 表情和更多的点击切换
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			AnimationUtils.loadAnimation(context, R.anim.folder_close);
			super.handleMessage(msg);
			// 1 shows more and hides face; 2 hides more; 3 shows face and hides more; 4 hides
			// face; 5 hides both and resets the icons according to isVisible.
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

	/**
	 * Hides the more button and relabels the send button.
	 */
	public void setBtnTxt(String str) {
		more.setVisibility(View.GONE);
		inputSendBG.setText(str);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first, non-repeated back press hides the text row and finishes. The method
		// returns false in all cases.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			txtLayout.setVisibility(View.GONE);
			finish();
		}
		return false;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void saveTxtState() {
		etReply.getText().toString();
	}

	// 表情页面滑动事件监听
	class PageChange implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// All dots are cleared before the selected one is set, so exactly one dot is marked.
			// This relies on the dots being created in page order.
			for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
				mDotsLayout.getChildAt(i).setSelected(false);
			}
			mDotsLayout.getChildAt(position).setSelected(true);
		}
	}
}
