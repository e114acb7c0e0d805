/*
 * Provides a reply and forward input screen with an emoji panel, a second options panel, and saved
 * reply drafts. onCreate wires the views, builds the emoji pages and the recent-emoji grid from
 * the database, then reads the Intent to pick a mode. If the Intent has a "str" extra, the screen
 * forwards a record; otherwise it posts a reply at one of three levels. On send, exit or back, the
 * screen broadcasts an Intent whose action depends on actType, so the list screen that opened it
 * can update. It then finishes. Unsent text is kept in the DBReplyCacheEntity table, keyed by user
 * id, record_data_key and replyKey, and is restored on the next open.
 */
package com.ralnerix.office.health580.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ReplyData_value;
import com.ralnerix.office.health580.entity.result.ReplyEntity;
import com.ralnerix.office.health580.entity.result.ResultRecordEntity;
import com.ralnerix.office.health580.entity.send.SendReviewLowEntity;
import com.ralnerix.office.health580.entity.local.DBAgoFaceEntity;
import com.ralnerix.office.health580.entity.local.DBReplyCacheEntity;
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
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PopWindowInput2 extends Activity {
	private Context context;
	private EditText etReply;
	private ImageView more;
	private LinearLayout moreLayout,txtLayout;
	private ImageView face;
	private LinearLayout faceLayout;
	private RelativeLayout inputSend,exit;
	private EditText cc;
	private TextView inputSendBG;
	private LinearLayout visible;
	private TextView visibleTxt,agoFaces,defultFaces;
	private boolean isVisible=false;
	/**
	 * Tracks whether the send button is enabled, so the text watcher restyles and animates the
	 * button only when the text goes from empty to non-empty or back.
	 */
	private boolean isCanClick=false;//发送状态
	/**
	 * Sent as visible_type in reply(); the visible toggle switches it between "0" and "1".
	 */
	private String visibleType="0";//不私密
	private ViewPager mViewPager;
	private LinearLayout mDotsLayout;
	private DbUtils db;
	private int doCode=0;
	/**
	 * Caller kinds. actType picks the action string of every broadcast this screen sends.
	 */
	public static final int ACTION_FRIEND=0,ACTION_ATT=1,ACTION_SQUARE=2,ACTION_DETAIL=3;
	private int actType=0;
	/**
	 * Reply levels: to the record itself, to a first-level comment, or to a second-level comment.
	 * They choose which fields reply() fills.
	 */
	public static final int ACTION_REPLY_TREND=4,ACTION_REPLY_FIRST=5,ACTION_REPLY_SECOND=6;
	private int replyType=ACTION_REPLY_TREND;
	/**
	 * List positions passed in by the caller and echoed back in broadcasts, so the receiver can
	 * find the affected item.
	 */
	private int groupPos=0,childPos=0;
	/**
	 * record_data_key and replyKey, together with the user id, identify the saved draft row for
	 * this reply target.
	 */
	private String  record_data_key="",replyKey="",record_id="",record_uid="";
	/**
	 * Non-empty only in forward mode; it becomes the send button label and routes sending to the
	 * share broadcast.
	 */
	private String sendViewStr="";
	private ResultRecordEntity nativeEntity;
	private FrameLayout root;
	private ReplyData_value replyData;
	private GridView agoGridView;
	private String hintStr="";
	private FaceGVAdapter agoFaceAdapter;
	/**
	 * Each emoji page shows columns*rows-1 faces; the last cell is the delete key.
	 */
	private int columns = 8;
	//表情显示的行数
	private int rows = 3;
	//ViewPager每个页面显示的表情数据
	private List<View> views = new ArrayList<View>();
	private List<String> staticFacesList;
	/**
	 * Recently used face names, at most 15. The same list object is refilled by getAgoList and
	 * given to agoFaceAdapter.
	 */
	private List<String> agoList=new ArrayList<String>(); 
	private Animation show_scale;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popwindow_input);
		context=this;
		// db must be set before findViews, which reads recent faces from it. findViews must run
		// before getBundleData, which uses etReply, more and inputSendBG.
		db=App.getInstance().getDb();
		findViews();
		getBundleData();
	}
	/**
	 * Chooses forward or reply mode from the Intent extras, sets the input hint, and restores any
	 * saved draft into etReply.
	 */
	private void getBundleData(){
		Intent intent=getIntent();
		String etReplyOldStr="";
		// Forward mode: the record arrives as JSON in "native". The hint is built from its decoded
		// nickname, and setBtnTxt hides the more button.
		if(intent.hasExtra("str")){
			sendViewStr=intent.getStringExtra("str");
			nativeEntity=JSON.parseObject(intent.getStringExtra("native"), ResultRecordEntity.class);
			hintStr="转发"+StringUtils.decode64String(nativeEntity.getData_value().getNickname());
			setBtnTxt(sendViewStr);
		}else{
			// Reply mode: target ids, positions and hint come from extras. A missing replyEntity
			// leaves replyKey empty, which marks a reply to the record itself.
			actType=intent.getIntExtra("action", ACTION_FRIEND);
			replyType=intent.getIntExtra("reply", ACTION_REPLY_TREND);
			groupPos=intent.getIntExtra("group", 0);
			childPos=intent.getIntExtra("child", 0);
			record_id=intent.getStringExtra("id");
			record_uid=intent.getStringExtra("uid");
			hintStr=intent.getStringExtra("hint");
			record_data_key=intent.getStringExtra("record_data_key");
			ReplyEntity replyEntity=JSON.parseObject(intent.getStringExtra("replyEntity"), ReplyEntity.class);
			if(replyEntity==null){
				replyKey="";
			}else{
				replyData=replyEntity.getData_value();
				replyKey=replyEntity.getData_key();
			}
			try {
				// The saved draft for this user and target is looked up with the same three-column
				// query that saveTxtState and the send handler use. A database error just leaves
				// the box empty.
				DBReplyCacheEntity oldEntity=db.findFirst(Selector.from(DBReplyCacheEntity.class).where("u_id","like", SharePerfenceUtils.getInstance(context).getU_id()).and("record_data_key","like",record_data_key).and("replyKey","like",replyKey));
				if(oldEntity!=null){
					etReplyOldStr=StringUtils.decode64String(oldEntity.getReplyTxt());
				}
			} catch (DbException e) {
					e.printStackTrace();
			}
			
		}
		etReply.setHint(hintStr);
		// The restored text is placed with the cursor at its end, so typing continues after it.
		if(etReplyOldStr.length()>0){
			etReply.setText(etReplyOldStr);
			etReply.setSelection(etReplyOldStr.length());
		}
	}
	/**
	 * Reads the status bar height by reflection. It loads the internal dimen class, reads its
	 * status_bar_height field as a resource id, and converts that id to pixels. Any exception
	 * yields 0.
	 */
	public static int getStatusBarHeight(Context context) {  
	    int statusBarHeight = 0;  
	    try {  
	        Class<?> c = Class.forName("com.android.internal.R$dimen");  
	        Object obj = c.newInstance();  
	        Field field = c.getField("status_bar_height");  
	        int x = Integer.parseInt(field.get(obj).toString());  
	        statusBarHeight = context.getResources().getDimensionPixelSize(x);  
	    } catch (Exception e1) {  
	        e1.printStackTrace();  
	    }  
	    return statusBarHeight;  
	} 
	/**
	 * Screen height and status bar height, used to check layout changes in root.
	 */
	private int allHeight=0,barHeight=0;
	private void findViews(){
		allHeight=DrawUtil.getScreenSize(context)[1];//屏幕高
		barHeight=getStatusBarHeight(context);//状态栏高
		root=(FrameLayout)findViewById(R.id.root);
		root.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {
				Utils.LogE("aaa  bottom"+bottom+"\noldBottom"+oldBottom);
				// A drop in root's bottom edge, while the old bottom lies within the screen minus
				// the status bar, is taken as the keyboard opening. For example, with a 1920
				// screen and a 60 bar, going from 1860 to 1100 stores "1100".
				if(oldBottom!=0&&bottom!=0&&oldBottom>bottom&&oldBottom<=allHeight-barHeight){
					//这里向SharePreference记录一下键盘所在的高度
					SharePerfenceUtils.getInstance(context).setNeedGoHeight(bottom+"");
				}
			}
		});
		show_scale=AnimationUtils.loadAnimation(context, R.anim.show_scale);
		exit=(RelativeLayout)findViewById(R.id.exit);
		exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeKey();
				Intent castIntent=new Intent();
				// Picks the broadcast action for the caller. Only the detail case adds positions
				// and the unsent text.
				switch(actType){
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
					// For a record-level reply, both positions become -1; for a first-level reply,
					// only childPos does. The receiver then sees how deep the cancelled target
					// was.
					switch(replyType){
					case ACTION_REPLY_TREND:
						groupPos=-1;
						childPos=-1;
						break;
					case ACTION_REPLY_FIRST:
						childPos=-1;
						break;
					}
					castIntent.putExtra("group", groupPos);
					castIntent.putExtra("childP", childPos);
					castIntent.putExtra("cancel_str", etReply.getText().toString());//返回输入框内容
					break;
				}
					// itemAction "null" tells the receiver that nothing was sent.
					castIntent.putExtra("itemAction", "null");
					sendBroadcast(castIntent);
					txtLayout.setVisibility(View.GONE);
					// The draft is saved before finish() so etReply still holds the text.
					saveTxtState();
					finish();
			}
		});
		txtLayout=(LinearLayout)findViewById(R.id.txtLayout);
		txtLayout.setVisibility(View.VISIBLE);
		etReply=(EditText)findViewById(R.id.et_reply);
		more=(ImageView)findViewById(R.id.more);
		moreLayout=(LinearLayout)findViewById(R.id.moreLayout);
		more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The panel's current visibility decides the direction. If GONE, the keyboard is
				// closed and message 1 shows the panel after 200 ms; if VISIBLE, the keyboard is
				// reopened and message 2 hides the panel at once.
				if(moreLayout.getVisibility()==View.GONE){
					closeKey();
					Message msg=new Message();
					msg.what=1;
					handler.sendMessageDelayed(msg, 200);
					if(!isVisible){
						more.setImageResource(R.drawable.keyboard_keyboard);
					}else{
						more.setImageResource(R.drawable.keyboard_choice_private);
					}
				}else if(moreLayout.getVisibility()==View.VISIBLE){
					openKey();
					Message msg=new Message();
					msg.what=2;
					handler.sendMessageDelayed(msg, 0);
					if(!isVisible){
						more.setImageResource(R.drawable.doing_keyboard_more);
					}else{
						more.setImageResource(R.drawable.keyboard_choice_private);
					}
				}
				face.setImageResource(R.drawable.keyboard_emoji);
			}
		});
		visible=(LinearLayout)findViewById(R.id.visible);
		visible.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the private flag. visibleType follows it, and the more icon shows the
				// private state.
				if(!isVisible){
					visibleType="1";
					isVisible=true;
					more.setImageResource(R.drawable.keyboard_choice_private);
					visibleTxt.setText("取消悄悄话");
				}else{
					visibleType="0";
					isVisible=false;
					visibleTxt.setText("悄悄话");
					more.setImageResource(R.drawable.keyboard_keyboard);
				}
			}
		});
		visibleTxt=(TextView)findViewById(R.id.visibleTxt);
		face=(ImageView)findViewById(R.id.face);
		faceLayout=(LinearLayout)findViewById(R.id.faceLayout);
		face.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same pattern as the more button, using messages 3 and 4 for faceLayout. The more
				// icon is reset to match isVisible whichever way the panel goes.
				if(faceLayout.getVisibility()==View.GONE){
					closeKey();
					Message msg=new Message();
					msg.what=3;
					handler.sendMessageDelayed(msg, 200);
					face.setImageResource(R.drawable.keyboard_keyboard);
				}else if(faceLayout.getVisibility()==View.VISIBLE){
					openKey();
					Message msg=new Message();
					msg.what=4;
					handler.sendMessageDelayed(msg, 0);
					face.setImageResource(R.drawable.keyboard_emoji);
				}
				if(!isVisible){
					more.setImageResource(R.drawable.doing_keyboard_more);
				}else{
					more.setImageResource(R.drawable.keyboard_choice_private);
				}
			}
		});
		mViewPager=(ViewPager) findViewById(R.id.face_viewpager);
		mViewPager.setOnPageChangeListener(new PageChange());
		mDotsLayout=(LinearLayout)findViewById(R.id.face_dots_container);
		inputSend=(RelativeLayout)findViewById(R.id.inputSend);
		inputSendBG=(TextView)findViewById(R.id.inputSendBG);
		// Send starts disabled; the text watcher enables it once etReply has text.
		inputSend.setClickable(false);
		inputSend.setFocusable(false);
		inputSend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trims, collapses runs of spaces to one, and strips line breaks, so "  a   b\n"
				// becomes "a b". Text that is only blanks gives "" and nothing is sent.
				String txt=etReply.getText().toString().trim().replaceAll(" +", " ").replaceAll("\n|\r", "");
				if(txt.length()!=0){
					closeKey();
					
					//清除草稿
					try {
						// A sent text makes the saved draft for this target obsolete, so its row
						// is deleted by id.
						DBReplyCacheEntity oldEntity=db.findFirst(Selector.from(DBReplyCacheEntity.class).where("u_id","like", SharePerfenceUtils.getInstance(context).getU_id()).and("record_data_key","like",record_data_key).and("replyKey","like",replyKey));
						if(oldEntity!=null){
							db.delete(DBReplyCacheEntity.class, WhereBuilder.b("id", "=", oldEntity.getId()));
						}
					} catch (DbException e) {
							e.printStackTrace();
					}
					//发送
					if(sendViewStr!=null&&sendViewStr.length()>0){
						ResultRecordEntity newEntity=AdapterUtils.transTrends(nativeEntity, txt, context);
						Intent castIntent=new Intent();
						castIntent.setAction("health580_action_trends_frends");
						castIntent.putExtra("itemAction", "share");
						castIntent.putExtra("data", JSON.toJSONString(newEntity));
						context.sendBroadcast(castIntent);
					}else{
						reply(txt);
					}
						txtLayout.setVisibility(View.GONE);
						finish();
				}
			}
		});

		// Tapping the text box sends message 5, which collapses both panels and resets their
		// icons.
		etReply.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg=new Message();
				msg.what=5;
				handler.sendMessageDelayed(msg, 0);
			}
		});
		etReply.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The check uses the raw length, so whitespace alone enables the button; the send
				// handler then drops it after trimming.
				if(s.length()>0&&!isCanClick){
					isCanClick=true;
					inputSend.setClickable(true);
					inputSend.setFocusable(true);
					inputSendBG.setBackgroundResource(R.drawable.shape_send_have);
					inputSendBG.setTextColor(context.getResources().getColor(R.color.white));
					inputSendBG.startAnimation(show_scale);
				}else if(s.length()==0&&isCanClick){
					isCanClick=false;
					inputSend.setClickable(false);
					inputSend.setFocusable(false);
					inputSendBG.setBackgroundResource(R.drawable.shape_send_null);
					inputSendBG.setTextColor(context.getResources().getColor(R.color.grey_text_color));
					inputSendBG.startAnimation(show_scale);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		cc=(EditText)findViewById(R.id.cc);
		// Must run after mDotsLayout and mViewPager are bound, since it adds page views and dots
		// to them.
		InitViewPager();
		agoGridView=(GridView)findViewById(R.id.ago_face);
		agoFaces=(TextView)findViewById(R.id.agoFace);
		// Switches the face panel to the recent grid and reloads the list from the database before
		// refreshing the adapter.
		agoFaces.setOnClickListener(new OnClickListener() {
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
		defultFaces=(TextView)findViewById(R.id.defultFace);
		defultFaces.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				agoFaces.setBackgroundColor(getResources().getColor(R.color.title_color));
				defultFaces.setBackgroundColor(getResources().getColor(R.color.down));
				agoGridView.setVisibility(View.GONE);
				mViewPager.setVisibility(View.VISIBLE);
				mDotsLayout.setVisibility(View.VISIBLE);
			}
		});
		// agoList is filled before the adapter is created over it. openKey then shows the keyboard
		// when the screen opens.
		getAgoList();
		agoFaceAdapter=new FaceGVAdapter(agoList, PopWindowInput2.this);
		initGridView();
		openKey();
	}
	/**
	 * Reloads agoList from DBAgoFaceEntity, sorted by orderBy("id", true). Rows past the first 15
	 * are deleted from the end, in the database and in the list, so at most 15 remain.
	 */
	private void getAgoList(){
		agoList.clear();
		try {
			List<DBAgoFaceEntity> ll=db.findAll(Selector.from(DBAgoFaceEntity.class).orderBy("id",true));
			if(ll!=null){
				while(ll.size()>15){
					db.delete(ll.get(ll.size()-1));
					ll.remove(ll.size()-1);
				}
				for(int i=0;i<ll.size();i++){
					agoList.add(ll.get(i).getFaceStr());
				}
			}
		} catch (DbException e) {
				e.printStackTrace();
		}
	}
	private void initGridView(){
		agoGridView.setAdapter(agoFaceAdapter);
		agoGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each grid cell is a LinearLayout whose second child shows the face name. That
				// name is both the key stored in the database and the text inserted.
				LinearLayout layout = (LinearLayout) view;
				TextView textView = (TextView) layout.getChildAt(1);
				String png = textView.getText().toString();
				insertInDB(png);
				insert(getFace(png));
			}
		});
	}
	/**
	 * Moves the face to the newest place in the recent list by deleting any existing row for it
	 * and saving a new row.
	 */
	private void insertInDB(String png){
		DBAgoFaceEntity entity=new DBAgoFaceEntity();
		entity.setFaceStr(png);
		try {
			DBAgoFaceEntity dbAgoFaceEntity=db.findFirst(Selector.from(DBAgoFaceEntity.class).where("faceStr","like",png));
			if(dbAgoFaceEntity!=null){
				db.delete(DBAgoFaceEntity.class, WhereBuilder.b("faceStr", "like", png));
			}else{
				// A face not yet in the list, when the list is full at 15, first removes the last
				// entry of agoList. That is the same end that getAgoList trims.
				if(agoList.size()==15){
					db.delete(DBAgoFaceEntity.class, WhereBuilder.b("faceStr", "like", agoList.get(agoList.size()-1)));
				}
			}
			db.save(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds one GridView page and one dot per page. Dot 0 is selected to match the first page.
	 */
	private void InitViewPager() {
		// getPagerCount runs in the loop test and loads staticFacesList each time, so the list is
		// set before viewPagerItem reads it.
		for (int i = 0; i < getPagerCount(); i++) {
			views.add(viewPagerItem(i));
			new ViewGroup.LayoutParams(16,16);
			mDotsLayout.addView(dotsItem(i));
		}
		FaceVPAdapter mVpAdapter = new FaceVPAdapter(views);
		mViewPager.setAdapter(mVpAdapter);
		//设置一开始的时候第一张图片被选中
		mDotsLayout.getChildAt(0).setSelected(true);
	}
	//获取PageView的个数
	private int getPagerCount() {
		staticFacesList = App.getInstance().getFaceArray();
		int count = staticFacesList.size();
		// A ceiling division by 23 faces per page. For example, 100 faces gives 100/23 = 4 with 8
		// left over, so 5 pages.
		return count % (columns*rows-1) == 0 ? count / (columns*rows-1) : count / (columns*rows-1) +1;
	}
	//ViewPager子项
	private View viewPagerItem(int position) {
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.face_gridview, null);
		GridView gridview = (GridView) layout.findViewById(R.id.chart_face_gv);
		//一个网格中显示（column * row -1）个表情和一个删除键
		List<String> subList = new ArrayList<String>();
		// Page p takes faces [23p, min(23(p+1), size)). With 100 faces, page 4 gets indices 92 to
		// 99, then the delete key.
		subList.addAll(staticFacesList.subList(position * (columns * rows -1), 
				(columns*rows -1)*(position + 1) > staticFacesList.size() ? staticFacesList.size() : (columns*rows -1)*(position + 1)));
		//添加删除键
		subList.add("emotion_del_normal.png");
		FaceGVAdapter mGvAdapter = new FaceGVAdapter(subList, this);
		gridview.setAdapter(mGvAdapter);
		gridview.setNumColumns(columns);
		// 单击表情执行的操作
		gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					LinearLayout layout = (LinearLayout) view;
					TextView textView = (TextView) layout.getChildAt(1);
					String png = textView.getText().toString();
					// The delete cell carries the name "emotion_del_normal.png". Any other name is
					// recorded as recent and inserted as an image span.
					if(!png.contains("emotion_del_normal")) {
						insertInDB(png);
						insert(getFace(png));
					} else {//删除文字或者表情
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
	 * Replaces the current selection, if there is one, with text. After the replace the selection
	 * collapses, so the insert lands where the selection began.
	 */
	private void insert(CharSequence text) {
		int iCursorStart = Selection.getSelectionStart((etReply.getText()));
		int iCursorEnd = Selection.getSelectionEnd((etReply.getText()));
		if(iCursorStart != iCursorEnd){
			((etReply.getText())).replace(iCursorStart, iCursorEnd, "");
		}
		int iCursor = Selection.getSelectionEnd((etReply.getText()));
		(etReply.getText()).insert(iCursor, text);
	}private void delete() {
		// Deletes backward from the cursor. A whole face tag is removed at once when the
		// characters before the cursor end a known face name.
		int cursor = Selection.getSelectionEnd((etReply.getText()));
		String content = etReply.getText().toString();
		char c;
		// The character before the selection start is checked. When index is not above 0, the
		// placeholder 's' forces a single-character delete.
		int index = etReply.getSelectionStart() - 1;
		if(index > 0) {
			c = content.charAt(index);
		} else {
			c = 's';
		}
		if(c == ']') {
			int lastBefor = content.lastIndexOf("[", index);
			int lastAfter = index;
			boolean isFeca = false;
			String checkStr = "";
			// The name is taken between the ']' before the cursor and the nearest '[' before it. It counts
			// as a face only if getFaceSign finds it.
			if (lastAfter-lastBefor >= 1 && lastBefor>=0) {
				checkStr = content.substring(lastBefor + 1, lastAfter);
				//是表情吗???
				if(App.getInstance().getFaceSign(checkStr) >= 0 ) {
					isFeca = true;
				} else {
					isFeca = false;
				}
			}
			// The name plus its two brackets is the length of the tag. For "hi[smile]" with the
			// cursor at 9, checkStr is "smile" and 7 characters are removed, leaving "hi".
			String delestr = checkStr + "[]";
			if(isFeca) {
				(etReply.getText()).delete(cursor - delestr.length(), cursor);
			} else {
				(etReply.getText()).delete(cursor - 1, cursor);
			}
		}else {
			(etReply.getText()).delete(cursor - 1, cursor);
		}
	}
	/**
	 * Builds "[name]" with an ImageSpan over the whole tag. The text keeps the bracketed name,
	 * while the box shows the picture.
	 */
	private SpannableStringBuilder getFace(String png){
		SpannableStringBuilder sb = new SpannableStringBuilder(); 
		try {
			String tempText = "[" + png + "]";
			String fileName = "";
			int i = App.getInstance().getFaceSign(png);
			// The asset file is the face index plus one, padded to three digits: index 4 gives
			// "005", and index 20 gives "021".
			if(i >= 9){
				fileName = "0" + (i+1);
			}else if(i >= 0){
				fileName = "00" + (i+1);
			}
			sb.append(tempText);
			// The stream is closed in finally even if decoding fails. Any exception is printed,
			// and the builder is returned as it stands, possibly holding only the plain tag.
			InputStream is = getAssets().open("face/" + fileName + ".png");
			Bitmap bitmap;
			try {
				bitmap = BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
			// Scales the image to 1.2 times the text size, so a 40 px font gives a 48 by 48 image.
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, (int) (etReply.getTextSize()*1.2), (int) (etReply.getTextSize()*1.2));	
			sb.setSpan(new ImageSpan(this, bitmap), sb.length() - tempText.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}catch (Exception e) {e.printStackTrace();
		}
		return sb;
	}
	//小圆点
	private ImageView dotsItem(int position) {
		ImageView iv = new ImageView(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				(int) DrawUtil.dp2px(context, 3), (int) DrawUtil.dp2px(context, 3));
		layoutParams.setMargins((int) DrawUtil.dp2px(context, 4), 0, (int) DrawUtil.dp2px(context, 4), 0);
		iv.setLayoutParams(layoutParams);
		iv.setImageResource(R.drawable.dots);
		// The dot's id is its page index.
		iv.setId(position);
		return iv;
	}
	 class PageChange implements ViewPager.OnPageChangeListener {
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int position) {
				// Clears every dot, then selects the one for the new page, so exactly one dot
				// stays selected.
				for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
					mDotsLayout.getChildAt(i).setSelected(false);
				}
				mDotsLayout.getChildAt(position).setSelected(true);
			}
		}
	/**
	 * Builds the outgoing request entity and a local ReplyEntity for display, then broadcasts the
	 * entity as JSON with the list positions.
	 */
	private void reply(String txt) {
		SendReviewLowEntity sendReviewLowEntity =new SendReviewLowEntity();
		ReplyEntity replyEntity=new ReplyEntity();
		ReplyData_value replyData_value=new ReplyData_value();
		// The first-level and second-level cases read replyData, so they need a replyEntity extra
		// to have been given.
		switch(replyType){
		case ACTION_REPLY_TREND:
			// The key is the getDoing value, an underscore, and the current time in milliseconds.
			// The same key is copied to replyEntity so both objects refer to the same comment.
			sendReviewLowEntity.setData_key(SharePerfenceUtils.getInstance(context).getDoing()+"_"+System.currentTimeMillis());
			sendReviewLowEntity.setAudio("");
			sendReviewLowEntity.setRecord_id(record_id);
			sendReviewLowEntity.setRecord_uid(record_uid);
			sendReviewLowEntity.setContent(StringUtils.encode64String(txt));
			sendReviewLowEntity.setVisible_type(visibleType);
			sendReviewLowEntity.setMsg_type("0");
			
			replyData_value.setAudio("");
			// Creation time is in seconds, not milliseconds.
			replyData_value.setCreate_time((System.currentTimeMillis()/1000)+"");
			replyData_value.setVisible_type(sendReviewLowEntity.getVisible_type());
			replyData_value.setName(SharePerfenceUtils.getInstance(context).getNickName());
			replyData_value.setMsg_type(sendReviewLowEntity.getMsg_type());
			replyData_value.setAvatar_url(SharePerfenceUtils.getInstance(context).getPhotoUrl());
			replyData_value.setComment_id("");
			replyData_value.setComment_uid(SharePerfenceUtils.getInstance(context).getU_id());
			replyData_value.setCan_delete("1");
			replyData_value.setContent(sendReviewLowEntity.getContent());
			replyData_value.setComment_type("0");//没有二级评论
			replyData_value.setSec_reply(new ArrayList<>());
			replyEntity.setData_key(sendReviewLowEntity.getData_key());//键
			replyEntity.setData_value(replyData_value);
			break;
		case ACTION_REPLY_FIRST:
			sendReviewLowEntity.setData_key(SharePerfenceUtils.getInstance(context).getDoing()+"_"+System.currentTimeMillis());
			sendReviewLowEntity.setAudio("");
			sendReviewLowEntity.setRecord_id(record_id);
			sendReviewLowEntity.setRecord_uid(record_uid);
			sendReviewLowEntity.setComment_id(replyData.getComment_id());
			sendReviewLowEntity.setComment_uid(replyData.getComment_uid());//一级评论人Id
			sendReviewLowEntity.setComment_second_id("");
			sendReviewLowEntity.setComment_second_uid("");//二级评论人Id
			sendReviewLowEntity.setFloor("0");//楼层
			sendReviewLowEntity.setMsg_type("0");//消息类型
			sendReviewLowEntity.setContent(StringUtils.encode64String(txt));
			sendReviewLowEntity.setVisible_type(visibleType);
			
			replyData_value.setAudio("");
			replyData_value.setVisible_type(sendReviewLowEntity.getVisible_type());
			replyData_value.setName(SharePerfenceUtils.getInstance(context).getNickName());
			replyData_value.setMsg_type(sendReviewLowEntity.getMsg_type());
			replyData_value.setAvatar_url(SharePerfenceUtils.getInstance(context).getPhotoUrl());
			replyData_value.setComment_id(sendReviewLowEntity.getComment_id());
			replyData_value.setComment_uid(sendReviewLowEntity.getComment_uid());
			replyData_value.setComment_second_id("");
			replyData_value.setComment_second_uid(SharePerfenceUtils.getInstance(context).getU_id());
			// A first-level reply is addressed to that comment's author. The second-level case
			// below addresses comment_second_uid instead.
			replyData_value.setReply_uid(sendReviewLowEntity.getComment_uid());
			replyData_value.setReply_uid_nickname(replyData.getName());
			replyData_value.setCan_delete("1");
			replyData_value.setContent(sendReviewLowEntity.getContent());
			replyData_value.setComment_type("1");
			
			replyEntity.setData_key(sendReviewLowEntity.getData_key());//键
			replyEntity.setData_value(replyData_value);
			break;
		case ACTION_REPLY_SECOND:
			sendReviewLowEntity.setData_key(SharePerfenceUtils.getInstance(context).getDoing()+"_"+System.currentTimeMillis());
			sendReviewLowEntity.setAudio("");
			sendReviewLowEntity.setRecord_id(record_id);
			sendReviewLowEntity.setRecord_uid(record_uid);
			sendReviewLowEntity.setComment_id(replyData.getComment_id());
			sendReviewLowEntity.setComment_uid(replyData.getComment_uid());//一级评论人Id
			sendReviewLowEntity.setComment_second_id(replyData.getComment_second_id());
			sendReviewLowEntity.setComment_second_uid(replyData.getComment_second_uid());//二级评论人Id
			sendReviewLowEntity.setFloor(replyData.getFloor());//楼层
			sendReviewLowEntity.setMsg_type("0");//消息类型
			sendReviewLowEntity.setContent(StringUtils.encode64String(txt));
			sendReviewLowEntity.setVisible_type(visibleType);
			
			replyEntity.setData_key(sendReviewLowEntity.getData_key());//键
			replyData_value.setAudio("");
			replyData_value.setVisible_type(sendReviewLowEntity.getVisible_type());
			replyData_value.setName(SharePerfenceUtils.getInstance(context).getNickName());
			replyData_value.setMsg_type(sendReviewLowEntity.getMsg_type());
			replyData_value.setAvatar_url(SharePerfenceUtils.getInstance(context).getPhotoUrl());
			replyData_value.setComment_id(sendReviewLowEntity.getComment_id());
			replyData_value.setComment_uid(sendReviewLowEntity.getComment_uid());
			replyData_value.setComment_second_id("");
			replyData_value.setComment_second_uid(SharePerfenceUtils.getInstance(context).getU_id());
			// Here the reply goes to the second-level commenter from replyData, while
			// comment_second_uid names the current user as the sender.
			replyData_value.setReply_uid(sendReviewLowEntity.getComment_second_uid());
			replyData_value.setReply_uid_nickname(replyData.getName());
			replyData_value.setCan_delete("1");
			replyData_value.setContent(sendReviewLowEntity.getContent());
			replyData_value.setComment_type("1");
			
			replyEntity.setData_value(replyData_value);
			break;
		}
		Intent castIntent=new Intent();
		// Uses the same action mapping as the exit and back handlers, so the reply reaches the
		// screen that opened this one.
		switch(actType){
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
		castIntent.putExtra("itemAction", "reply");
		castIntent.putExtra("reply", replyType);
		castIntent.putExtra("group", groupPos);
		// record_data_key is added only when non-empty, so a receiver can tell whether one was
		// passed.
		if(record_data_key.length()>0){
			castIntent.putExtra("record_data_key", record_data_key);
		}
		castIntent.putExtra("child", childPos);
		castIntent.putExtra("data", JSON.toJSONString(replyEntity));
		sendBroadcast(castIntent);
	}
	/**
	 * Runs panel changes on the main thread. 1 shows the more panel, 2 hides it, 3 shows the face
	 * panel, 4 hides it, and 5 hides both and resets their icons. Showing and hiding the two
	 * panels together keeps at most one open.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Animation anim = AnimationUtils.loadAnimation(context, R.anim.folder_close);
			super.handleMessage(msg);
			switch(msg.what){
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
				if(!isVisible){
					more.setImageResource(R.drawable.doing_keyboard_more);
				}else{
					more.setImageResource(R.drawable.keyboard_choice_private);
				}
				face.setImageResource(R.drawable.keyboard_emoji);
				break;
			} 
		} 
	};
	public void setHintTxt(String hintTxt){
		etReply.setHint(hintTxt);
	}
	/**
	 * Moves focus to cc before hiding the keyboard, so etReply does not keep focus while a panel
	 * is shown.
	 */
	private void closeKey(){
		cc.requestFocus(0);
		Utils.closeEditText(etReply);
	}
	private void openKey(){
		etReply.requestFocus();
		Utils.openEditText(etReply);
	}
	/**
	 * Forward mode has no options panel, so the more button is hidden and the send label is
	 * replaced.
	 */
	public void setBtnTxt(String str) {
		more.setVisibility(View.GONE);
		inputSendBG.setText(str);
	}
	/**
	 * On the first back press, sends the "null" broadcast without positions, saves the draft and
	 * finishes. Repeated key events are ignored.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent castIntent=new Intent();
			switch(actType){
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
	@Override
	protected void onStop() {
		super.onStop();
	}
	/**
	 * Keeps the draft table in step with the box. Blank text deletes the saved row; other text
	 * updates it or inserts a new one.
	 */
	private void saveTxtState(){
		final String txtStrs=etReply.getText().toString();
		if(txtStrs.trim().length()==0){
			try {
				DBReplyCacheEntity oldEntity=db.findFirst(Selector.from(DBReplyCacheEntity.class).where("u_id","like", SharePerfenceUtils.getInstance(context).getU_id()).and("record_data_key","like",record_data_key).and("replyKey","like",replyKey));
				if(oldEntity!=null){
					db.delete(DBReplyCacheEntity.class, WhereBuilder.b("id", "=", oldEntity.getId()));
				}
			} catch (DbException e) {
					e.printStackTrace();
			}
			return;
		}else{
			final DBReplyCacheEntity dbReplyCacheEntity=new DBReplyCacheEntity();
			dbReplyCacheEntity.setRecord_data_key(record_data_key);
			dbReplyCacheEntity.setReplyKey(replyKey);
			dbReplyCacheEntity.setReplyTxt(StringUtils.encode64String(txtStrs));
			dbReplyCacheEntity.setU_id(SharePerfenceUtils.getInstance(context).getU_id());
			try {
				DBReplyCacheEntity oldEntity=db.findFirst(Selector.from(DBReplyCacheEntity.class).where("u_id","like", SharePerfenceUtils.getInstance(context).getU_id()).and("record_data_key","like",record_data_key).and("replyKey","like",replyKey));
				// An existing draft changes only in its replyTxt column, matched by id.
				if(oldEntity!=null){
					oldEntity.setReplyTxt(dbReplyCacheEntity.getReplyTxt());
					db.update(oldEntity, WhereBuilder.b("id", "=", oldEntity.getId()),"replyTxt");
				}else{
					// Before a new draft is saved, the oldest rows from this user's list are
					// deleted from the front until no more than 50 remain.
					List<DBReplyCacheEntity> dbList=db.findAll(Selector.from(DBReplyCacheEntity.class).where("u_id","like", SharePerfenceUtils.getInstance(context).getU_id()));
					if(dbList!=null){
						// keep at most 50 cached drafts per user
						while(dbList.size()>50){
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
