/*
 * Shows one circle post with its comment thread. The post arrives as JSON in the launching intent,
 * is re-fetched from the server, and is drawn into a header view above a pull-to-refresh list of
 * replies. A post whose msg_type is "2" hides the list and loads its web URL into an X5 web view
 * instead. Two HTTP handlers feed the screen: handlerRecord replaces data_value and redraws the
 * header, and handler fills the shared data list according to the direction and content_id_send
 * values that onRefresh and onLoadMore set. A receiver registered in onCreate keeps the list and
 * reply count in step with replies, deletions and shares made elsewhere, and setReplyCount
 * broadcasts the changed post back out.
 */
package com.ralnerix.office.health580.ui.bbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBCircleListEntiy;
import com.ralnerix.office.health580.entity.result.CircleRecordsListData;
import com.ralnerix.office.health580.entity.result.PhotoEntity;
import com.ralnerix.office.health580.entity.result.ReplyData_value;
import com.ralnerix.office.health580.entity.result.ReplyEntity;
import com.ralnerix.office.health580.entity.result.Sec_reply;
import com.ralnerix.office.health580.entity.send.SendCircleData;
import com.ralnerix.office.health580.service.DeleteService;
import com.ralnerix.office.health580.service.PraiseService;
import com.ralnerix.office.health580.ui.bbs.adapter.ImageAdapter;
import com.ralnerix.office.health580.ui.bbs.adapter.TrendsDetailsNewAdapter;
import com.ralnerix.office.health580.util.AdapterUtils;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.FaceUtils;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.ReplyUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.SizeConfig;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.TimeUtil;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.CustomGridView;
import com.ralnerix.office.health580.view.PopWindowCopy;
import com.ralnerix.office.health580.view.PopWindowTrendsDoing;
import com.ralnerix.office.health580.view.PraiseHeadView;
import com.ralnerix.office.health580.view.ReplyGroupView;
import com.ralnerix.office.health580.view.X5WebView;
import com.ralnerix.office.health580.view.listview.XListView;
import com.ralnerix.office.health580.xutils.DbUtils;
import com.ralnerix.office.health580.xutils.db.sqlite.Selector;
import com.ralnerix.office.health580.xutils.exception.DbException;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.utils.TbsLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;

/**
 * Implements the XListView listener, so a pull-down on the list calls onRefresh and a pull-up
 * calls onLoadMore.
 */
public class BBSDeailsActivity extends Activity implements
		XListView.IXListViewListener {

	private TrendsDetailsNewAdapter adapter;// 自定义adapter

	private XListView listview;

	private Context context;

	private MyReceiver myReceiver;

	private String circleName = "";// 圈子的名字
	private String circle_id = "";// 圈子的ID

	/**
	 * Holds the post being shown. It is parsed from the intent extra "json", replaced by the
	 * RecordDetail response, and changed in place by the praise, top and reply-count handlers. It
	 * is also serialized into each outgoing broadcast about this post.
	 */
	private CircleRecordsListData data_value = null;

	// 数值
	private float minSize = 0;
	private float maxSize = 0;
	private float margin = 0;
	private View viewMore;

	private int groupP = -1, childP = -1;
	// 刷新加载使用
	private String direction = "1";// 0:下拉刷新 1：上拉加载

	private DbUtils db;// 数据库
	/**
	 * Paging cursor sent as comment_id. onRefresh sets it to empty, and onLoadMore sets it to the
	 * comment id of the last loaded reply.
	 */
	private String content_id_send = "-1";// 返回请求数据源索引值
	private boolean listNeedChoice = false;

	private ReplyEntity bottomEntity = new ReplyEntity();

	/**
	 * Number of leading entries the "local_detail_replace" branch scans for a reply that was added
	 * locally. addLocalTrends sets it to the list size after appending, a successful replace
	 * lowers it by one, and onRefresh resets it to 0.
	 */
	private int addedLocal = 0;

	private View topView;
	private ImageView userHeadPhoto;
	private TextView nickName;
	private TextView postTime;
	private TextView textCircleAdmin;
	private TextView titleTxt, trendsTxt;
	private LinearLayout llNative, llUrl, llPriceAndReview;
	private CustomGridView imageGroup;
	private ImageView singleImg;
	private View divider;
	private TextView textUrl;
	private TextView praiseNum;
	private TextView reviewNum;
	private TextView moreNum;
	private LinearLayout llMore;
	private LinearLayout praise, right_icon;
	private LinearLayout shareAndReview;
	private ImageView rightIcon, moreIcon;
	private ImageView replyIcon;
	private ImageView praiseImg;
	private LinearLayout goBack, llRight, llList;
	private FrameLayout llWeb;// webview
	private RelativeLayout llTOP;
	private ProgressBar bar; // 进度条
	private TextView textSelect, textTitle;
	private WebView mWebView;// 新
	private ViewGroup webView1;
	private android.webkit.WebView webview;

	/**
	 * Reply view reported by the adapter's onReply callback. The receiver refreshes that view once
	 * after a second-level reply is added and then clears the field.
	 */
	private ReplyGroupView reply_co = null;

	/**
	 * Handles the RecordDetail response. Code 0 replaces data_value with the "data" object and
	 * redraws the header. Code -303 shows the deleted-content message, and a background thread
	 * waits one second before closing the screen. Other codes change nothing.
	 */
	private AsyncHttpResponseHandler handlerRecord = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int code, Header[] headers, byte[] bytes) {
			String jsonStr = new String(bytes);
			// Runs before the code check so the list's refresh and load-more indicators stop
			// whatever the server answers.
			loadEnd();

			Utils.LogE(jsonStr);
			switch (Utils.getPostResCode(context, jsonStr)) {
			case 0: // 正确
				JSONObject json = JSON.parseObject(jsonStr);
				json = json.getJSONObject("data");
				data_value = JSON.parseObject(json.toJSONString(),
						CircleRecordsListData.class);

				setTopView();

				break;
			case -303:// 记录不存在
				Utils.makeText(context,getString(R.string.content_deleted) , true);
				new Thread(new Runnable() {
					public void run() {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						finish();
					}
				}).start();
				break;
			default:
				break;
			}
		}

		@Override
		public void onFailure(int i, Header[] headers, byte[] bytes,

		Throwable throwable) {
			loadEnd();
		}
	};

	/**
	 * Handles the CommentAndReply response, which holds a "data" array of replies plus the
	 * can_refresh and can_loadmore flags.
	 */
	private AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int code, Header[] headers, byte[] bytes) {
			String jsonStr = new String(bytes);
			loadEnd();

			Utils.LogE(jsonStr);
			switch (Utils.getPostResCode(context, jsonStr)) {
			case 0: // 正确
				JSONObject jsonObject = JSON.parseObject(jsonStr);
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				String can_reflash = jsonObject.getString("can_refresh");
				String can_loadmore = jsonObject.getString("can_loadmore");
				if (can_reflash.equals("0")) {
				}
				// A "0" from the server switches pull-up loading off for the list.
				if (can_loadmore.equals("0")) {
					listview.setPullLoadEnable(false);
				}
				// Direction "0" (refresh) clears the list first, so the response replaces it.
				// Direction "1" appends after the current entries; for example, 20 loaded replies
				// plus a page of 10 gives 30. An empty or null array leaves the list as it was.
				if (direction.equals("0")) {
					data.clear();
					List<ReplyData_value> temp = JSON.parseArray(
							jsonArray.toJSONString(), ReplyData_value.class);
					if (null != temp && temp.size() > 0) {
						data.addAll(temp);
					}
				} else {
					List<ReplyData_value> temp = JSON.parseArray(
							jsonArray.toJSONString(), ReplyData_value.class);
					if (null != temp && temp.size() > 0) {
						data.addAll(temp);
					}
				}
				notifyListview();
				break;
			case -303:// 记录不存在
				new Thread(new Runnable() {
					public void run() {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						finish();
					}
				}).start();

				break;
			default:
				break;
			}
		}

		@Override
		public void onFailure(int i, Header[] headers, byte[] bytes,

		Throwable throwable) {
			loadEnd();
		}
	};

	// 回复
	private LinkedList<ReplyData_value> data;

	/**
	 * Returns the post currently shown. It is null until onCreate parses the intent extra.
	 */
	public CircleRecordsListData getTitleEntity() {
		return data_value;
	}

	public void notifyListview() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details);

		context = this;

		// The isReg flag keeps the receiver to one registration per instance; onDestroy
		// unregisters it and clears the flag.
		if (!isReg) {
			myReceiver = new MyReceiver();
			IntentFilter intentFilter = new IntentFilter(
					"health580_action_trends_detail_square");
			intentFilter.addAction("health580_action_detail_trends_frends");
			intentFilter
					.addAction("health580_action_trends_details_data_result");

			intentFilter
					.addAction("health580_action_circle_reply_details_delete");

			// From API 33 the receiver is registered as not exported, so it only gets broadcasts
			// from this app. Every broadcast this class sends calls setPackage with its own
			// package to match.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(myReceiver, intentFilter,
						Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(myReceiver, intentFilter);
			}
			isReg = true;
		}

		// The database is read by findViews and setTopView to decide whether the menu button and
		// the admin label appear.
		db = App.getInstance().getDb();

		if (getIntent().hasExtra("json")) {
			String json = getIntent().getStringExtra("json");
			if (json != null && json.length() > 0) {
				data_value = JSON.parseObject(json, CircleRecordsListData.class);
			}
		}
		if (getIntent().hasExtra("name")) {
			circleName = getIntent().getStringExtra("name");
		}

		if (getIntent().hasExtra("circle_id")) {
			circle_id = getIntent().getStringExtra("circle_id");
		}

		// findViews reads data_value and circle_id, so the intent extras must be parsed before
		// this call.
		findViews();

		// msg_type "2" marks a web post. The progress bar must be looked up before init, because
		// the web view's progress callback writes to it.
		if (null != data_value && !TextUtils.isEmpty(data_value.getMsg_type())
				&& data_value.getMsg_type().equals("2")) {
			bar = (ProgressBar) findViewById(R.id.myProgressBar);

			init();
		}

		// The detail request is asynchronous. setTopView therefore draws the header from the
		// intent copy straight away, and handlerRecord redraws it when the fresh copy arrives.
		getRecordDetailData();

		setTopView();

		data = new LinkedList<>();

		adapter = new TrendsDetailsNewAdapter(this, data, true, listview, 3);

		adapter.setDeleteReplyListener(new TrendsDetailsNewAdapter.DeleteReplyListener() {

			@Override
			public void onDetail(final PraiseHeadView praiseHeadGrid,

			final TextView reviewNum, final ImageView praiseIcon) {

				praiseImg = praiseIcon;

			}

			@Override
			public void onAdd(int pos) {

			}

			@Override
			public void onReport(int pos) {

			}

			@Override
			public void onShielding(int pos) {

				// When the comment's author is the logged-in user, DeleteService gets the key,
				// comment id, author id and op "Record-101", and a delete broadcast carries the
				// comment as JSON.
				ReplyData_value titleEntity = data.get(pos);
				if (data.get(pos)
								.getComment_uid()
								.equals(SharePerfenceUtils.getInstance(context)
										.getU_id())) {
					Intent intent = new Intent(context, DeleteService.class);
					intent.putExtra("key", titleEntity.getData_key());
					intent.putExtra("rid", titleEntity.getComment_id());
					intent.putExtra("ruid", titleEntity.getComment_uid());
					intent.putExtra("op", "Record-101");
					context.startService(intent);
					Intent intent11 = new Intent();
					intent11.setAction("health580_action_trends_delete_data_result");
					intent11.setPackage(getPackageName());
					intent11.putExtra("data",
							JSON.toJSONString(titleEntity));
					sendBroadcast(intent11);
				}
				// The local removal runs whether or not the user owns the comment, so another
				// user's comment is only hidden from this list.
				data.remove(pos);
				notifyListview();
			}

			@Override
			public void onReply(ReplyGroupView reply_c) {

				reply_co = reply_c;

			}

		});
		listview.setAdapter(adapter);

		onRefresh();
	}

	/**
	 * Binds the screen's views, builds the header, wires the click handlers, and picks the list or
	 * web layout from msg_type. It dereferences data_value, so that field must already be set.
	 */
	private void findViews() {
		// Converts the configured dp sizes to pixels. The margin is later applied around a single
		// photo in setTopView.
		maxSize = DrawUtil.dp2px(context, SizeConfig.Record_Sign_Max_Size);
		minSize = DrawUtil.dp2px(context, SizeConfig.Record_Sign_Min_Size);
		margin = DrawUtil.dp2px(context, SizeConfig.Record_Sign_MARGIN);

		goBack = (LinearLayout) findViewById(R.id.goBack);

		llWeb = (FrameLayout) findViewById(R.id.llWeb);
		webView1 = (ViewGroup) findViewById(R.id.webView1);
		llList = (LinearLayout) findViewById(R.id.llList);

		goBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				finish();
			}
		});

		llRight = (LinearLayout) findViewById(R.id.ll_right); // 点击右侧按钮
		llTOP = (RelativeLayout) findViewById(R.id.llTOP);
		rightIcon = (ImageView) findViewById(R.id.right_icon); // 点击右侧
		textSelect = (TextView) findViewById(R.id.text_select);
		textTitle = (TextView) findViewById(R.id.text_title);

		listview = (XListView) findViewById(R.id.listView);
		praise = (LinearLayout) findViewById(R.id.praise);
		praiseImg = (ImageView) findViewById(R.id.praiseImg);
		praiseNum = (TextView) findViewById(R.id.praiseNum);

		shareAndReview = (LinearLayout) findViewById(R.id.shareAndReview);
		replyIcon = (ImageView) findViewById(R.id.replyIcon);
		reviewNum = (TextView) findViewById(R.id.reviewNum);
		viewMore = findViewById(R.id.viewMore);
		llMore = (LinearLayout) findViewById(R.id.llMore);
		moreIcon = (ImageView) findViewById(R.id.moreIcon);
		moreNum = (TextView) findViewById(R.id.moreNum);
		llPriceAndReview = (LinearLayout) findViewById(R.id.llPriceAndReview);

		listview.setBackgroundResource(R.color.bg_color);
		if (circleName != null && circleName.length() > 0) {
			// The circle name from the intent is passed through decode64String before it is shown.
			textTitle.setText(StringUtils.decode64String(circleName));
		}
		// The header is inflated without a parent and added to the list as its header view further
		// down.
		topView = LayoutInflater.from(context).inflate(
				R.layout.item_detarls_top, null, false);

		userHeadPhoto = (ImageView) topView.findViewById(R.id.userHeadPhoto);
		nickName = (TextView) topView.findViewById(R.id.nickName);
		postTime = (TextView) topView.findViewById(R.id.postTime);
		textCircleAdmin = (TextView) topView.findViewById(R.id.textCircleAdmin);
		titleTxt = (TextView) topView.findViewById(R.id.titleTxt);
		trendsTxt = (TextView) topView.findViewById(R.id.trendsTxt);
		llNative = (LinearLayout) topView.findViewById(R.id.llNative);
		imageGroup = (CustomGridView) topView.findViewById(R.id.imageGroup);
		singleImg = (ImageView) topView.findViewById(R.id.singleImg);
		divider = topView.findViewById(R.id.divider);
		llUrl = (LinearLayout) topView.findViewById(R.id.llUrl);
		textUrl = (TextView) topView.findViewById(R.id.textUrl);

		llNative.setVisibility(View.VISIBLE);
		llUrl.setVisibility(View.GONE);
		llPriceAndReview.setVisibility(View.GONE);

		// A limit of 1000 lines lets long post text show in full in the header.
		trendsTxt.setMaxLines(1000);
		// A long press opens a copy popup: the text is highlighted while the popup is open, and
		// copying puts the whole text on the clipboard. The popup's delete action does nothing
		// here.
		trendsTxt.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				final PopWindowCopy windowCopy = new PopWindowCopy(context,

				trendsTxt, "0");
				windowCopy.setOnDoListener(new PopWindowCopy.OnDoListener() {
					@Override
					public void onShow() {
						trendsTxt.setBackgroundColor(context.getResources()
								.getColor(R.color.down));
					}

					@Override
					public void onDissmiss() {
						trendsTxt.setBackgroundColor(context.getResources()
								.getColor(R.color.alpha_100));
					}

					@Override
					public void onCopy() {
						ClipboardManager cmb = (ClipboardManager) context
								.getSystemService(Context.CLIPBOARD_SERVICE);

						cmb.setText(trendsTxt.getText().toString());
					}

					@Override
					public void onDelete() {

					}
				});
				windowCopy.show();
				return true;
			}
		});

		titleTxt.setMaxLines(1000);
		titleTxt.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				final PopWindowCopy windowCopy = new PopWindowCopy(context,
						titleTxt, "0");
				windowCopy.setOnDoListener(new PopWindowCopy.OnDoListener() {
					@Override
					public void onShow() {
						titleTxt.setBackgroundColor(context.getResources()
								.getColor(R.color.down));
					}

					@Override
					public void onDissmiss() {
						titleTxt.setBackgroundColor(context.getResources()
								.getColor(R.color.alpha_100));
					}

					@Override
					public void onCopy() {
						ClipboardManager cmb = (ClipboardManager) context
								.getSystemService(Context.CLIPBOARD_SERVICE);
						cmb.setText(titleTxt.getText().toString());

					}

					@Override
					public void onDelete() {

					}
				});
				windowCopy.show();
				return true;
			}
		});

		// Sets the initial praise icon from is_like, where "1" means the user has already liked
		// the post.
		if (data_value.getIs_like().equals("1")) {
			praiseImg.setImageResource(R.drawable.doing_praise_select);
		} else {
			praiseImg.setImageResource(R.drawable.doing_praise_unselect);
		}
		// The praise toggle updates the screen before the server answers. It flips is_like, moves
		// like_count by one, updates the icon and count, then starts PraiseService with the new
		// state and record_id. For example, is_like "0" with count "5" becomes "1" with "6". A
		// count that is not numeric makes parseInt throw.
		praise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (Utils.isLogin(context, view)) {
					Intent intent = new Intent(context, PraiseService.class);
					if (data_value.getIs_like().equals("1")) {
						praiseImg
								.setImageResource(R.drawable.doing_praise_unselect);
						intent.putExtra("praise", false);

						data_value.setIs_like("0");
						data_value.setLike_count((""
								+ (Integer.parseInt(data_value.getLike_count()) - 1)));

					} else {
						praiseImg
								.setImageResource(R.drawable.doing_praise_select);
						intent.putExtra("praise", true);
						data_value.setIs_like("1");
						data_value.setLike_count((""
								+ (Integer.parseInt(data_value.getLike_count()) + 1)));
						praiseImg.startAnimation(AnimationUtils.loadAnimation(
								context, R.anim.praise_scale));
					}
					praiseNum.setText(data_value.getLike_count());
					intent.putExtra("record_id", data_value.getRecord_id());
					context.startService(intent);

					// Also broadcasts the updated post, so other lists pick up the new like state.
					setReplyCount();

				}

			}
		});

		shareAndReview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ReplyUtils.reply(context, data_value);
			}
		});

		listview.addHeaderView(topView);

		// Load-more starts switched off, and refresh is on. Both gestures reach this activity
		// through the listener set on the next line.
		listview.setPullLoadEnable(false);

		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this);
		listview.setVisibility(View.VISIBLE);// 显示ListView

		goBack.setVisibility(View.VISIBLE);// 显示返回按钮
		rightIcon.setVisibility(View.VISIBLE);// 显示右侧按钮
		rightIcon.setImageResource(R.drawable.doing_threepoint_black);// 显示右侧按钮
		// The menu button stays hidden unless the database lookup below finds a circle row for
		// this user and circle.
		llRight.setVisibility(View.GONE);

		llPriceAndReview.setVisibility(View.GONE);

		if (!TextUtils.isEmpty(data_value.getMsg_type())
				&& data_value.getMsg_type().equals("2")) {
			textUrl.setText(StringUtils.decode64String(data_value.getWeb_url()));
		} else {
			llPriceAndReview.setVisibility(View.VISIBLE);
		}

		try {
			if (circle_id != null && circle_id.length() > 0) {
				// Looks for a stored circle entry that matches the current user id and circle_id.
				// A DbException is only logged and leaves the button hidden.
				DBCircleListEntiy dbCircleListEntiy = db
						.findFirst(Selector.from(DBCircleListEntiy.class)
								.where("u_id",
										"=",
										SharePerfenceUtils.getInstance(context)
												.getU_id())
								.and("circle_id", "=", circle_id));
				if (dbCircleListEntiy != null) {
					llRight.setVisibility(View.VISIBLE);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Web posts show the web container and hide the reply list; every other type does the
		// reverse.
		if (null != data_value
				&& !TextUtils.isEmpty(data_value.getMsg_type())
				&& data_value.getMsg_type().equals("2")) {
			llList.setVisibility(View.GONE);
			llWeb.setVisibility(View.VISIBLE);
		} else {
			llList.setVisibility(View.VISIBLE);
			llWeb.setVisibility(View.GONE);
		}

		// Builds the post menu. Top or untop is offered only when can_top is "1", and the current
		// is_top state is passed in. finalTopType captures that state so that onTop can flip it:
		// "0" becomes "1", and anything else becomes "0".
		llRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final PopWindowTrendsDoing doingPop = new PopWindowTrendsDoing(
						context, llRight);
				doingPop.setU_id(data_value.getRecord_uid());

				String topType = "0";
				if (null != data_value.getCan_top()
						&& data_value.getCan_top().equals("1")) {
					if (null != data_value.getIs_top()
							&& data_value.getIs_top().equals("1")) {
						doingPop.setTop("1");
						topType = "1";
					} else {
						doingPop.setTop("0");
					}
				}

				final String finalTopType = topType;

				doingPop.setDoListener(new PopWindowTrendsDoing.DoListener() {
					@Override
					public void onShielding() {
						setShieldingAndDelete("0");

					}

					@Override
					public void onDelete() {
						setShieldingAndDelete("1");

					}

					@Override
					public void onTop() {
						String temp = "0";
						if (finalTopType.equals("0")) {
							temp = "1";
						}
						data_value.setIs_top(temp);
						setTop();
					}
				});

				doingPop.show();
			}
		});

		// Any touch on the list closes the adapter's open reply window. Returning false lets the
		// list still scroll and handle clicks.
		listview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				adapter.closeReplyWindow();
				return false;
			}
		});

	}

	/**
	 * Fills the header from data_value and is called for both the intent copy and the server copy.
	 * It does nothing while data_value is null.
	 */
	private void setTopView() {
		if (null != data_value) {

			Utils.setHeadImage(data_value.getAvatar_url_small(), userHeadPhoto);
			userHeadPhoto.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AdapterUtils.startUsreMain4Id(context,
							data_value.getRecord_uid());
				}
			});
			nickName.setText(StringUtils
					.decode64String(data_value.getNickname()));
			nickName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AdapterUtils.startUsreMain4Id(context,
							data_value.getRecord_uid());
				}
			});
			// create_time is parsed as a long, so a non-numeric value throws
			// NumberFormatException.
			postTime.setText(TimeUtil.timeAgo(context,
					Long.parseLong(data_value.getCreate_time())));

			// Shows the admin label when a stored circle row matches the current user, this circle
			// and the post author as owner_uid. A lookup error leaves the label hidden.
			DBCircleListEntiy local = null;
			try {
				local = db.findFirst(
						Selector.from(DBCircleListEntiy.class)
								.where("u_id",
										"=",
										SharePerfenceUtils.getInstance(context)
												.getU_id())
								.and("owner_uid", "=",
										data_value.getRecord_uid())
								.and("circle_id", "=", circle_id));
			} catch (DbException e) {
				e.printStackTrace();
			}

			if (null == local) {
				textCircleAdmin.setVisibility(View.GONE);
			} else {
				textCircleAdmin.setVisibility(View.VISIBLE);

			}

			String comTxt = StringUtils.decode64String(data_value.getContent());
			if (comTxt.length() > 0) {
				trendsTxt.setVisibility(View.VISIBLE);
				trendsTxt.setText(FaceUtils.getContentTxt(context, comTxt,
						trendsTxt));
			} else {
				trendsTxt.setVisibility(View.GONE);
			}
			trendsTxt.setMovementMethod(LinkMovementMethod.getInstance());

			String title = StringUtils.decode64String(data_value.getTitle());
			if (title.length() > 0) {
				titleTxt.setVisibility(View.VISIBLE);
				titleTxt.setText(FaceUtils.getContentTxt(context, title,
						titleTxt));

			} else {
				titleTxt.setVisibility(View.GONE);
			}
			titleTxt.setMovementMethod(LinkMovementMethod.getInstance());

			// No photos hides both image views, one photo uses the single scaled image, and two or
			// more use the grid adapter.
			final ArrayList<PhotoEntity> list = data_value.getPhoto_array();
			if (list.size() == 0) {
				imageGroup.setVisibility(View.GONE);
				singleImg.setVisibility(View.GONE);
			} else if (list.size() == 1) {
				imageGroup.setVisibility(View.GONE);
				singleImg.setVisibility(View.VISIBLE);
				String path = list.get(0).getBig_picture();
				float w = Float.parseFloat(list.get(0).getPhoto_width());
				float h = Float.parseFloat(list.get(0).getPhoto_height());
				float weight = DrawUtil.getScreenSize(context)[0];
				// The height keeps the photo's aspect ratio at the width taken from
				// DrawUtil.getScreenSize. For example, a width of 1080 and an 800x600 photo give
				// 1080/800*600 = 810. A 500x2000 photo would give 4320, which is capped to 2160.
				int height = (int) ((weight / w) * h);
				if (height > (2 * weight)) {
					height = (int) weight * 2;
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, height);
				params.rightMargin = (int) margin;
				params.topMargin = (int) margin;
				params.leftMargin = (int) margin;
				params.bottomMargin = (int) margin;

				singleImg.setLayoutParams(params);
				Utils.setImage(path, singleImg);
				singleImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ArrayList<PhotoEntity> strings = new ArrayList<>();
						strings.add(list.get(0));
						Utils.showBigImg(context, strings, 0);
					}
				});
			} else {
				imageGroup.setVisibility(View.VISIBLE);
				singleImg.setVisibility(View.GONE);
				ImageAdapter adapter = new ImageAdapter(context, list);
				imageGroup.setAdapter(adapter);
			}

			praiseNum.setText(data_value.getLike_count());
			// A reply count of zero or less shows as blank.
			int reNum = Integer.parseInt(data_value.getReply_count());
			String numStr = reNum <= 0 ? "" : "" + reNum;
			reviewNum.setText(numStr);
		}

	}

	/**
	 * Configures the platform WebView in R.id.webview. Page progress drives the progress bar, and
	 * followed links load in the same view.
	 */
	private void setWeb() {

		webview = (android.webkit.WebView) findViewById(R.id.webview);
		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(android.webkit.WebView view, final String titles) {
				super.onReceivedTitle(view, titles);
			}

			@Override
			public void onProgressChanged(android.webkit.WebView view, int newProgress) {
				if (newProgress == 100) {
					bar.setVisibility(View.GONE);
				} else {
					if (View.INVISIBLE == bar.getVisibility()) {
						bar.setVisibility(View.VISIBLE);
					}
					bar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		};

		webview.setWebChromeClient(wvcc);

		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setJavaScriptEnabled(true);
		// 是否支持缩放
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setDisplayZoomControls(false);
		webview.getSettings().setSupportZoom(true);
		WebViewClient wvc = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
				webview.loadUrl(url);
				return true;

			}
		};
		webview.setWebViewClient(wvc);

		String url = StringUtils.decode64String(data_value.getWeb_url()).replace("Http:","http:");
		if(!url.toLowerCase().startsWith("http"))
			url = "http://"+url;
		Utils.LogE("url=" + url);
		webview.loadUrl(url);
		webview.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK);

	}

	/**
	 * Builds the X5 web view for web posts, adds it to the webView1 container, sets up full-screen
	 * video and download prompts, applies the settings and loads the post's URL.
	 */
	private void init() {

		mWebView = new X5WebView(context, null);

		webView1.addView(mWebView);

		mWebView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient());
		mWebView.setWebChromeClient(new com.tencent.smtt.sdk.WebChromeClient() {

			@Override
			public void onShowCustomView(View view,
					IX5WebChromeClient.CustomViewCallback customViewCallback) {
				// For full-screen video, the web_filechooser frame is swapped for the video view
				// inside the same parent. The frame and callback are kept so that onHideCustomView
				// can swap them back.
				FrameLayout normalView = (FrameLayout) findViewById(R.id.web_filechooser);
				ViewGroup viewGroup = (ViewGroup) normalView.getParent();
				viewGroup.removeView(normalView);
				viewGroup.addView(view);
				myVideoView = view;
				myNormalView = normalView;
				callback = customViewCallback;
			}

			@Override
			public void onHideCustomView() {
				if (callback != null) {
					callback.onCustomViewHidden();
					callback = null;
				}
				if (myVideoView != null) {
					ViewGroup viewGroup = (ViewGroup) myVideoView.getParent();
					viewGroup.removeView(myVideoView);
					viewGroup.addView(myNormalView);
				}
			}

			// These fields hold the full-screen state between onShowCustomView and
			// onHideCustomView.
			IX5WebChromeClient.CustomViewCallback callback;
			View myNormalView;
			View myVideoView;

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					bar.setVisibility(View.GONE);
				} else {
					if (View.INVISIBLE == bar.getVisibility()) {
						bar.setVisibility(View.VISIBLE);
					}
					bar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

		});

		// Each download request opens a yes/no dialog, and every choice, including cancelling,
		// ends with a toast.
		mWebView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String arg1, String arg2,
					String arg3, long arg4) {
				TbsLog.d("", "url: " + url);
				new AlertDialog.Builder(BBSDeailsActivity.this)
						.setTitle("allow to download？")
						.setPositiveButton("yes",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										Toast.makeText(BBSDeailsActivity.this, "fake message: i'll download...",
												1000).show();
									}
								})
						.setNegativeButton("no",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										Toast.makeText(BBSDeailsActivity.this,
												"fake message: refuse download...",
												Toast.LENGTH_SHORT).show();
									}
								})

						.setOnCancelListener(

								new android.content.DialogInterface.OnCancelListener() {

									@Override
									public void onCancel(DialogInterface dialog) {

										Toast.makeText(BBSDeailsActivity.this,

												"fake message: refuse download...",

												Toast.LENGTH_SHORT).show();

									}

								})

						.show();

			}

		});

		WebSettings webSetting = mWebView.getSettings();
		// 启用或禁止WebView访问文件数据 setAllowFileAccess
		webSetting.setAllowFileAccess(true);
		// 排版适应屏幕
		webSetting
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// WebView是否支持多窗口。
		webSetting.setSupportMultipleWindows(false);
		// 启用或禁止WebView中的js代码执行 setJavaScriptEnabled
		webSetting.setJavaScriptEnabled(true);
		// 设置支持缩放
		webSetting.setSupportZoom(true);
		// 是否在apk中拥有缩放机制setBuiltInZoomControls
		webSetting.setBuiltInZoomControls(true);
		// 设置在WebView内容加载时屏幕缩小以适应拥有缩放机制之宽度 setUseWideViewPort
		webSetting.setUseWideViewPort(true);
		// 启用或禁止使用地理定位 setGeolocationEnabled
		webSetting.setGeolocationEnabled(true);
		webSetting.setAppCacheEnabled(true);
		webSetting.setDomStorageEnabled(true);

		// The app cache has no size limit. The cache, database and geolocation paths are private
		// app directories created by getDir with mode 0.
		webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
		webSetting.setAppCachePath(this.getDir("appcache", 0).getPath());
		webSetting.setDatabasePath(this.getDir("databases", 0).getPath());
		// 设置地理定位应用程序数据库路径 setGeolocationDatabasePath
		webSetting.setGeolocationDatabasePath(this.getDir("geolocation", 0)
				.getPath());
		// 设置支持多媒体
		webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

		long time = System.currentTimeMillis();
		String url = StringUtils.decode64String(data_value.getWeb_url()).replace("Http:","http:");
		if(!url.toLowerCase().startsWith("http"))
			url = "http://"+url;
		if(null != url){
			mWebView.loadUrl(url);
		}
		TbsLog.d("time-cost", "cost time: " + (System.currentTimeMillis() - time));

		// The cookie manager must be created before getInstance().sync() can be called on it.
		CookieSyncManager.createInstance(this);

		CookieSyncManager.getInstance().sync();
		webSetting
		.setCacheMode(android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK);
	}

	/**
	 * Reloads the first page of replies: direction "0" with an empty cursor. It also resets
	 * addedLocal, because the refreshed list replaces any locally added entries.
	 */
	@Override
	public void onRefresh() {
		loadEnd();
		direction = "0";
		addedLocal = 0;
		if (data.size() > 0) {
			content_id_send = "";// 暂时
		} else {
			content_id_send = "";
		}
		getData();
	}

	/**
	 * Requests the page after the last loaded reply. With an empty list there is no cursor, so it
	 * falls back to refresh mode with direction "0".
	 */
	@Override
	public void onLoadMore() {
		loadEnd();
		direction = "1";
		if (data.size() > 0) {
			content_id_send = data.get(data.size() - 1).getComment_id();
		} else {
			content_id_send = "";
			direction = "0";
		}
		getData();
	}

	/**
	 * Stops both list indicators. It is called before each paging request and on every paging
	 * response.
	 */
	private void loadEnd() {
		listview.stopRefresh();
		listview.stopLoadMore();
	}

	/**
	 * Asks for the post's details by record_id; handlerRecord receives the result.
	 */
	private void getRecordDetailData() {
		SendCircleData sendEntity = new SendCircleData();
		sendEntity.setRecord_id(data_value.getRecord_id());
		NetOperacationUtils.httpPostObject(context,
				"http://203.0.113.10:9096/record/recordOpt", "RecordDetail",
				"RecordDetail", sendEntity, handlerRecord);
	}

	/**
	 * Asks for a page of replies using the current direction and cursor; handler receives the
	 * result.
	 */
	private void getData() {
		SendCircleData sendEntity = new SendCircleData();
		sendEntity.setRecord_id(data_value.getRecord_id());
		sendEntity.setDirection(direction);
		sendEntity.setComment_id(content_id_send);
		NetOperacationUtils.httpPostObject(context,
				"http://203.0.113.10:9096/record/recordOpt", "CommentAndReply",
				"CommentAndReply", sendEntity, handler);
	}

	private boolean isReg = false;

	/**
	 * Unregisters the receiver only if it was registered, and destroys the X5 view before the
	 * activity itself is torn down.
	 */
	@Override
	protected void onDestroy() {
		if (isReg) {
			unregisterReceiver(myReceiver);
			isReg = false;
		}

		if (mWebView != null) {
			mWebView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Type "0" shields the post, and any other value deletes it. The home-list broadcast goes out
	 * straight away, without waiting for the server's answer.
	 */
	private void setShieldingAndDelete(String type) {
		if (type.equals("0")) {
			shieldingRecord();
		} else {
			deleteRecord();

		}
		Intent intent = new Intent("health580_action_circle_home_shield_delete");
		intent.setPackage(context.getPackageName());
		intent.putExtra("json", JSON.toJSONString(data_value));
		context.sendBroadcast(intent);
	}

	/**
	 * Tells the circle home list about the new top state, then sends TopRecord with the record id,
	 * data key and the is_top value the menu already flipped. The success toast shows without
	 * checking the response body.
	 */
	private void setTop() {
		Intent intent = new Intent("health580_action_circle_home_top");
		intent.setPackage(context.getPackageName());
		intent.putExtra("json", JSON.toJSONString(data_value));
		context.sendBroadcast(intent);

		SendCircleData sendEntity = new SendCircleData();
		sendEntity.setRecord_id(data_value.getRecord_id());
		sendEntity.setData_key(data_value.getData_key());
		sendEntity.setIs_top(data_value.getIs_top());

		NetOperacationUtils.httpPostObject(context,
				"http://203.0.113.10:9096/record/recordOpt", "TopRecord", "TopRecord",
				sendEntity, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int i, Header[] headers, byte[] bytes) {
						String jsonStr = new String(bytes);
						Utils.LogE("jsonStr=" + jsonStr);
						Utils.makeText(context, "设置成功!", true);
					}

					@Override
					public void onFailure(int i, Header[] headers,
							byte[] bytes, Throwable throwable) {

					}
				});

	}

	/**
	 * Sends ShieldRecord for this post, and shows a toast on any success response.
	 */
	private void shieldingRecord() {
		SendCircleData sendEntity = new SendCircleData();
		sendEntity.setRecord_id(data_value.getRecord_id());

		NetOperacationUtils.httpPostObject(context,
				"http://203.0.113.10:9096/record/recordOpt", "ShieldRecord",
				"ShieldRecord", sendEntity, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int i, Header[] headers, byte[] bytes) {
						String jsonStr = new String(bytes);
						Utils.LogE("jsonStr=" + jsonStr);
						Utils.makeText(context, "屏蔽成功！", true);

					}

					@Override
					public void onFailure(int i, Header[] headers,
							byte[] bytes, Throwable throwable) {

					}
				});

	}

	/**
	 * Sends DelRecord with the record id and data key. On success it shows a toast and closes the
	 * screen after one second on a background thread.
	 */
	private void deleteRecord() {

		SendCircleData sendEntity = new SendCircleData();
		sendEntity.setRecord_id(data_value.getRecord_id());
		sendEntity.setData_key(data_value.getData_key());
		NetOperacationUtils.httpPostObject(context,
				"http://203.0.113.10:9096/record/recordOpt", "DelRecord", "DelRecord",
				sendEntity, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int i, Header[] headers, byte[] bytes) {
						String jsonStr = new String(bytes);

						Utils.LogE("jsonStr=" + jsonStr);
						Utils.makeText(context,context.getString(R.string.delete_success) , true);
						new Thread(new Runnable() {
							public void run() {
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								finish();
							}
						}).start();

					}

					@Override
					public void onFailure(int i, Header[] headers,
							byte[] bytes, Throwable throwable) {

					}
				});

	}

	/**
	 * Routes each broadcast by its action, then for most actions by the "itemAction" extra, and
	 * edits the reply list and reply count to match.
	 */
	class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			listview.clearAnimation();
			if (intent.getAction().equals(
					"health580_action_detail_trends_frends")) {
				String act = intent.getStringExtra("itemAction");
				// A reply the user just posted is appended locally before the server confirms it.
				if (act.equals("health580_action_local_detail_add")) {
					addLocalTrends(intent.getStringExtra("data"));
				} else if (act.equals("health580_action_local_detail_replace")) {
					ReplyData_value replaceEntity = JSON.parseObject(
							intent.getStringExtra("record_data"),
							ReplyData_value.class);
					// Swaps a local reply for its server copy when their data keys match. The
					// server copy keeps the local floor number and is marked not local, and
					// addedLocal goes down by one.
					for (int i = 0; i < addedLocal; i++) {
						if (data.get(i).getData_key()
								.equals(replaceEntity.getData_key())) {
							replaceEntity.setIsLocal(false);
							replaceEntity.setFloor(data.get(i).getFloor());
							data.set(i, replaceEntity);
							addedLocal--;
							notifyListview();
							break;
						}
					}
				} else if (act.equals("health580_action_server_detail_delete")) {
					// Removes the entries whose data key equals the "key" extra.
					int pos = intent.getIntExtra("pos", -1);
					String key = intent.getStringExtra("key");
					for (int i = 0; i < data.size(); i++) {
						if (data.get(i).getData_key().equals(key)) {
							data.remove(i);
							notifyListview();
						}
					}
				} else if (act.equals("reply")) {

					// The target group defaults to the "group" extra. A non-empty record_data_key
					// replaces it with the index of the entry that has that key; for example, a
					// key matching the third entry gives 2.
					int groupPos = intent.getIntExtra("group", 0);
					int childPos = intent.getIntExtra("child", 0);

					String record_data_key = "";
					if (intent.hasExtra("record_data_key")) {
						record_data_key = intent.getStringExtra("record_data_key");
					}
					if (record_data_key.length() > 0) {
						for (int i = 0; i < data.size(); i++) {

							if (data.get(i).getData_key()
									.equals(record_data_key)) {
								groupPos = i;
								break;
							}
						}
					}

					// The bounds check skips the update when the group index is outside the list.
					if (groupPos >= 0 && data.size() > groupPos) {
						String data2 = intent.getStringExtra("data");
						ReplyData_value replyEntity = JSON.parseObject(data2,
								ReplyData_value.class);

						Sec_reply sec_reply = AdapterUtils.getSecReply(
								replyEntity, context);
						ArrayList<Sec_reply> replyEntities = data.get(groupPos)
								.getSec_reply();

						// The post's reply count goes up only when it is present and non-empty.
						if (data_value.getReply_count() != null
								&& data_value.getReply_count().length() > 0) {
							int count = Integer.parseInt(data_value
									.getReply_count());
							data_value.setReply_count(("" + (count + 1)));
							setReplyCount();
						}

						// Reply types 4, 5 and 6 all append the second-level reply to the group;
						// any other value leaves the group unchanged.
						switch (intent.getIntExtra("reply", 0)) {
						case 4:// 回复主楼
							replyEntities.add(sec_reply);
							data.get(groupPos).setSec_reply(replyEntities);
							break;
						case 5:// 回复
						case 6:// 回复
							replyEntities.add(sec_reply);
							data.get(groupPos).setSec_reply(replyEntities);
							break;

						}

						// Refreshes the open reply view once for this group, then clears it so a
						// later reply does not reuse it.
						if (reply_co != null) {
							adapter.refreshReply(reply_co, groupPos);
							reply_co = null;
						}

						notifyListview();
					}
				} else if (act.equals("delete")) {

					// A reply deleted elsewhere lowers the shown count by one.
					if (data_value.getReply_count() != null
							&& data_value.getReply_count().length() > 0) {
						int count = Integer.parseInt(data_value.getReply_count());
						data_value.setReply_count(("" + (count - 1)));
						setReplyCount();
					}

				} else if (act.equals("share")) {
					// A shared entry is placed at the top of the list, marked local.
					// "share_replace" later swaps it by data key and keeps its floor number.
					ReplyData_value newEntity = JSON.parseObject(
							intent.getStringExtra("data"), ReplyData_value.class);
					newEntity.setIsLocal(true);
					data.addFirst(newEntity);
					notifyListview();
				} else if (act.equals("share_replace")) {
					ReplyData_value newEntity = JSON.parseObject(
							intent.getStringExtra("data"), ReplyData_value.class);
					for (int i = 0; i < data.size(); i++) {
						if (data.get(i).getData_key()
								.equals(newEntity.getData_key())) {
							newEntity.setFloor(data.get(i).getFloor());
							newEntity.setIsLocal(false);
							data.set(i, newEntity);
							notifyListview();
							break;
						}
					}
				} else if (act.equals("null")) {
				}

			} else if (intent.getAction().equals(
					"health580_action_trends_detail_square")) {
				// Handles the same reply update as above but leaves the reply count alone, and
				// clears reply_co even when no view was set.
				String act = intent.getStringExtra("itemAction");
				if (act.equals("reply")) {

					int groupPos = intent.getIntExtra("group", 0);
					int childPos = intent.getIntExtra("child", 0);
					String record_data_key = "";
					if (intent.hasExtra("record_data_key")) {
						record_data_key = intent.getStringExtra("record_data_key");
					}
					if (record_data_key.length() > 0) {
						for (int i = 0; i < data.size(); i++) {
							if (data.get(i).getData_key()
									.equals(record_data_key)) {
								groupPos = i;
								break;
							}
						}
					}

					if (groupPos >= 0 && data.size() > groupPos) {
						ReplyData_value replyEntity = JSON.parseObject(
								intent.getStringExtra("data"),
								ReplyData_value.class);

						Sec_reply sec_reply = AdapterUtils.getSecReply(
								replyEntity, context);
						ArrayList<Sec_reply> replyEntities = data.get(groupPos)
								.getSec_reply();
						switch (intent.getIntExtra("reply", 0)) {
						case 4:// 回复主楼
							replyEntities.add(sec_reply);
							data.get(groupPos).setSec_reply(replyEntities);
							break;
						case 5:// 回复评论
						case 6:// 回复评论
							replyEntities.add(sec_reply);
							data.get(groupPos).setSec_reply(replyEntities);
							break;
						}

						if (reply_co != null) {
							adapter.refreshReply(reply_co, groupPos);
						}
						reply_co = null;
					}

				}
			} else if (intent.getAction().equals(
					"health580_action_trends_details_data_result")) {
				// Lowers the reply count by one. The matching entry is removed only when the
				// intent carries a "shielding" extra.
				String jsonStr = intent.getStringExtra("data");
				ReplyData_value resultEntity = JSON.parseObject(jsonStr,
						ReplyData_value.class);

				if (data_value.getReply_count() != null
						&& data_value.getReply_count().length() > 0) {
					int count = Integer.parseInt(data_value.getReply_count());
					data_value.setReply_count(("" + (count - 1)));
					setReplyCount();
				}

				for (int i = 0; i < data.size(); i++) {
					if (data.get(i).getData_key()
							.equals(resultEntity.getData_key())) {
						boolean isShielding = intent.hasExtra("shielding");
						if (isShielding) {
							data.remove(i);
							notifyListview();
						}
						break;
					}
				}
			} else if (intent.getAction().equals(
					"health580_action_circle_reply_details_delete")) {
				// Removes the first reply whose data key matches the deleted one.
				String jsonStr = intent.getStringExtra("data");
				ReplyData_value resultEntity = JSON.parseObject(jsonStr,
						ReplyData_value.class);

				for (int i = 0; i < data.size(); i++) {
					if (data.get(i).getData_key()
							.equals(resultEntity.getData_key())) {
						data.remove(i);
						notifyListview();
						break;
					}
				}

			}
		}
	}

	/**
	 * Appends a locally posted reply. Its floor is the list size plus one, taken before the add;
	 * for example, 7 entries give floor "8". addedLocal then becomes the new size, and the reply
	 * count goes up by one when it is present.
	 */
	public void addLocalTrends(String entityStr) {

		ReplyData_value replyData_value = JSON.parseObject(entityStr,
				ReplyData_value.class);
		if (null != replyData_value) {
			if (data_value.getReply_count() != null
					&& data_value.getReply_count().length() > 0) {
				int count = Integer.parseInt(data_value.getReply_count());
				data_value.setReply_count("" + (count + 1));
				setReplyCount();
			}

			replyData_value.setFloor("" + (data.size() + 1));

			data.add(replyData_value);
			addedLocal = data.size();
			notifyListview();

			listview.setSelection(listview.getBottom());
		}
	}

	/**
	 * Posts message 123 to Updatehandler, so the count redraw and the broadcast run on the
	 * handler's looper.
	 */
	private void setReplyCount() {
		Updatehandler.sendEmptyMessage(123);
	}

	/**
	 * Created as a field, so it uses the looper of the thread that constructs the activity. It
	 * ignores the message contents, redraws the reply count (blank when zero or less) and
	 * broadcasts the whole post as JSON for the circle home list.
	 */
	Handler Updatehandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message message) {
			int reNum = Integer.parseInt(data_value.getReply_count());
			String numStr = reNum <= 0 ? "" : "" + reNum;
			reviewNum.setText(numStr);
			Intent intent = new Intent("health580_action_circle_home_updete_item");
			intent.setPackage(context.getPackageName());
			intent.putExtra("json", JSON.toJSONString(data_value));
			context.sendBroadcast(intent);
			return false;
		}
	});

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Back first steps back through the X5 view's history when it can go back. Otherwise it closes
	 * the screen and still passes the key on to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mWebView != null && mWebView.canGoBack()) {
				mWebView.goBack();
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
