/*
 * Shows one first-level comment passed in as JSON together with its second-level replies, which
 * are fetched page by page from a server. onCreate parses the comment into the single entry of the
 * shared list, registers a receiver for three broadcast actions, binds the views and starts the
 * first fetch. getData then replaces or extends that comment's reply list and tells the adapter to
 * redraw. Pull-to-refresh restarts paging, and pull-up loads the page after the last reply already
 * loaded. Broadcasts from reply, delete and shielding flows elsewhere add replies or remove
 * entries in place. The comment's owner can delete it, which broadcasts the removal and posts a
 * delete request before the screen closes.
 */
package com.ralnerix.office.health580.ui.bbs.circle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ReplyData_value;
import com.ralnerix.office.health580.entity.result.Sec_reply;
import com.ralnerix.office.health580.entity.send.SendCircleData;
import com.ralnerix.office.health580.ui.bbs.adapter.ReplyDetailsAdapter;
import com.ralnerix.office.health580.util.AdapterUtils;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.NetOperacationUtils;
import com.ralnerix.office.health580.util.ReplyUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopWindowTrendsDoing;
import com.ralnerix.office.health580.view.PraiseHeadView;
import com.ralnerix.office.health580.view.ReplyGroupView;
import com.ralnerix.office.health580.view.listview.XListView;
import com.ralnerix.office.health580.xutils.DbUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;

public class ReplyDetailsActivity extends Activity implements XListView.IXListViewListener {

	private Context context;

	private ImageView rightIcon;
	private LinearLayout llRight;

	private LinearLayout goBack;

	/**
	 * 内容listview
	 */
	private XListView chatListView;

	/**
	 * 数据库
	 */
	private DbUtils db;

	/**
	 * 回复adapter
	 */
	private ReplyDetailsAdapter adapter;

	/**
	 * Holds the comment being shown. onCreate adds at most one entry, so index 0 is the only
	 * group, and onLoadMore reads that entry's replies to build its paging cursor.
	 */
	private LinkedList<ReplyData_value> list = new LinkedList<ReplyData_value>();
	private Animation show_scale;

	// 是否是请求数据
	private boolean isGetData = false;

	// 存放的view个数
	private int columns = 8;
	private int rows = 3;
	// 存放view
	private List<View> views = new ArrayList<View>();
	private List<String> staticFacesList;
	private List<String> agoList = new ArrayList<String>();
	/**
	 * 图片
	 */
	private String imageName = "";
	/**
	 * 本地存储文件
	 */
	private File file;
	/**
	 * 可以单击:true;不可以单击:false
	 */
	private boolean isCanClick = false;
	/**
	 * 下拉上拉
	 */
	private String direction = "0";
	/**
	 * 二级回复id
	 */
	private String sec_id = "";
	/**
	 * 一级回复id
	 */
	private String comment_id = "";
	/**
	 * 一级回复详细
	 */
	private ReplyData_value data_value;
	private TextView text_comment;
	private FrameLayout ll_add;
	private String circleName = "";
	private String circle_id = "";
	/**
	 * The receiver is created and registered in onCreate and unregistered in onDestroy.
	 */
	private MyReceiver myReceiver;
	private String childPos = "";

	/**
	 * Reply group view handed over by the adapter's onReply callback. A reply broadcast passes it
	 * to refreshReply and then clears it, so a later broadcast does not redraw a view from an
	 * earlier reply.
	 */
	private ReplyGroupView reply_co;
	/**
	 * Guards registration so that onDestroy unregisters only a receiver that was actually
	 * registered.
	 */
	private boolean isReg = false;

	/**
	 * Order matters here: the intent's comment must be parsed before findViews, which compares the
	 * comment's owner with the stored user to show the menu. It must also come before getData,
	 * which sends nothing when data_value is null. Missing or unparsable JSON schedules a close,
	 * but the rest of setup still runs in the meantime.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActiivty(this);
		setContentView(R.layout.activity_reply_details);
		context = this;
		if (!isReg) {
			myReceiver = new MyReceiver();
			IntentFilter filter = new IntentFilter("health580_action_trends_detail_square");
			filter.addAction("health580_action_detail_trends_frends");
			filter.addAction("health580_action_trends_details_data_detail_result");
			registerReceiver(myReceiver, filter);
			isReg = true;
		}
		if (getIntent().hasExtra("json")) {
			String json = getIntent().getStringExtra("json");
			data_value = JSONObject.parseObject(json, ReplyData_value.class);
			if (data_value != null) {
				comment_id = data_value.getComment_id();
				// A null reply list is replaced with an empty one, so later appends in getData and
				// in the receiver have a list to add to.
				if (data_value.getSec_reply() == null) {
					data_value.setSec_reply(new ArrayList<Sec_reply>());
				}
				list.add(data_value);
			} else {
				goBack();
			}
		} else {
			goBack();
		}
		if (getIntent().hasExtra("name")) {
			circleName = getIntent().getStringExtra("name");
		}
		if (getIntent().hasExtra("circle_id")) {
			circle_id = getIntent().getStringExtra("circle_id");
		}

		db = App.getInstance().getDb();
		show_scale = AnimationUtils.loadAnimation(context, R.anim.show_scale);
		findViews();
		getData();
	}

	/**
	 * Shows the empty-content message, then sleeps one second on a background thread before
	 * finishing so the message stays visible. An interrupt only skips the rest of the wait.
	 */
	private void goBack() {
		Utils.makeText(context, context.getResources().getString(R.string.content_empty), true);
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
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private TextView title;

	/**
	 * Binds the title bar, the add-comment bar and the list, and creates the adapter last over the
	 * shared list. The adapter needs chatListView, so the list view must be found before the
	 * adapter is constructed.
	 */
	private void findViews() {
		goBack = (LinearLayout) findViewById(R.id.goBack);
		goBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});
		title = (TextView) findViewById(R.id.text_title);
		llRight = (LinearLayout) findViewById(R.id.ll_right);
		rightIcon = (ImageView) findViewById(R.id.right_icon);
		ll_add = (FrameLayout) findViewById(R.id.ll_add);
		text_comment = (TextView) findViewById(R.id.text_comment);
		// The three-dot menu is visible only when the comment's u_id equals the stored user id. Of
		// the menu's actions, only delete does anything here.
		if (data_value != null && data_value.getU_id().equals(SharePerfenceUtils.getInstance(context).getU_id())) {
			llRight.setVisibility(View.VISIBLE);
			rightIcon.setVisibility(View.VISIBLE);
		} else {
			llRight.setVisibility(View.GONE);
		}
		rightIcon.setImageResource(R.drawable.doing_threepoint_black);
		llRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopWindowTrendsDoing doingPop = new PopWindowTrendsDoing(context, llRight);
				doingPop.setU_id(data_value.getU_id());
				doingPop.setDoListener(new PopWindowTrendsDoing.DoListener() {

					@Override
					public void onTop() {

					}

					@Override
					public void onShielding() {

					}

					@Override
					public void onDelete() {
						deleteRecord();
					}
				});
				doingPop.show();
			}
		});

		if (circleName != null && circleName.length() > 0) {
			title.setText(StringUtils.decode64String(circleName));
		}
		// The reply box is positioned from the adapter's share-and-review layout and its measured
		// height. When the adapter returns null, the tap does nothing.
		ll_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LinearLayout shareAndReview = adapter.getShareAndReview();
				if (shareAndReview != null) {
					ReplyUtils.reply(ReplyDetailsActivity.this, chatListView, shareAndReview, 3, 0, 0, data_value,
							data_value.getData_key(), 5, data_value.getComment_id(), data_value.getComment_uid(),
							context.getString(R.string.comment_2), false, shareAndReview.getMeasuredHeight(), 0);
				}
			}
		});
		chatListView = (XListView) findViewById(R.id.chatListView);

		// Loading more starts disabled and is turned on only when a server response reports
		// further pages.
		chatListView.removeFooter();
		chatListView.setPullLoadEnable(false);
		chatListView.setPullRefreshEnable(true);
		chatListView.setXListViewListener(this);
		// Any touch on the list closes an open reply window. Returning false lets the list still
		// scroll and handle taps.
		chatListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				adapter.closeReplyWindow();
				return false;
			}
		});
		adapter = new ReplyDetailsAdapter(this, list, chatListView, 3);
		adapter.setDeleteReplyListener(new ReplyDetailsAdapter.DeleteReplyListener() {

			@Override
			public void onShielding(int groupPos) {

			}

			@Override
			public void onReport(int groupPos) {

			}

			@Override
			public void onReply(ReplyGroupView reply_c) {
				// 回复
				reply_co = reply_c;
			}

			@Override
			public void onDetail(PraiseHeadView praiseHeadGrid, TextView reviewNum, ImageView praiseIcon) {
			}

			@Override
			public void onAdd(int groupPos) {

			}
		});
		chatListView.setAdapter(adapter);
	}

	/**
	 * The delete broadcast goes out before the server answers, so other screens drop the comment
	 * even if the request later fails. On success a confirmation is shown and the screen closes
	 * after one second. On failure nothing happens and the screen stays open.
	 */
	private void deleteRecord() {
		Intent intent = new Intent("health580_action_circle_reply_details_delete");
		intent.putExtra("data", JSON.toJSONString(data_value));
		context.sendBroadcast(intent);

		SendCircleData sendEntity = new SendCircleData();
		sendEntity.setComment_id(data_value.getComment_id());
		sendEntity.setData_key(data_value.getData_key());
		NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/record/recordOpt", "DelReply",
				"DelReply", sendEntity, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String json = new String(responseBody);
						Utils.makeText(context, context.getResources().getString(R.string.delete_confirm), true);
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
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

					}
				});
	}

	/**
	 * 获取二级回复列表
	 */
	private void getData() {
		// Each request sends the comment id, the direction and the sec_id cursor. Direction "0"
		// asks for the first page, and "1" asks for the replies after sec_id.
		isGetData = true;
		if (data_value != null) {
			SendCircleData sendEntity = new SendCircleData();
			sendEntity.setComment_id(comment_id);
			sendEntity.setDirection(direction);
			// The direction is copied into a final local so the handler acts on this request's
			// direction, even if a refresh or load-more changes the field before the response
			// arrives.
			final String requestDirection = direction;
			sendEntity.setSec_id(sec_id);
			NetOperacationUtils.httpPostObject(context, "http://203.0.113.10:9096/record/recordOpt",
					"AllSecondReply", "AllSecondReply", sendEntity, new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							String json = new String(responseBody);
							Utils.LogE(json);
							// Codes -303 and -304 both mean the comment no longer exists: a
							// message is shown and the screen closes after a second. Codes 3 and 4
							// send the user to login. Any other code is ignored.
							switch (Utils.getPostResCode(context, json)) {
								case -303:// 信息不存在
									Utils.makeText(context, context.getResources().getString(R.string.content_deleted),
											true);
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
									break;
								case -304:// 信息不存在
									Utils.makeText(context, context.getResources().getString(R.string.content_deleted),
											true);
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
									break;
								case 0:
									JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(json);
									JSONArray json_data = jsonObject.getJSONArray("data");
									String can_loadmore = jsonObject.getString("can_loadmore");
									// A first-page response replaces the replies rather than
									// appending to them, so refreshing repeatedly does not
									// duplicate the first page.
									if (requestDirection.equals("0")) {
										data_value.setSec_reply(new ArrayList<Sec_reply>());
									}

									if (can_loadmore != null && can_loadmore.equals("1")) {
										chatListView.setPullLoadEnable(true);
									} else {
										chatListView.setPullLoadEnable(false);
									}
									List<Sec_reply> array = JSON.parseArray(json_data.toJSONString(), Sec_reply.class);
									// Example: if a refresh loaded 10 replies and a load-more
									// returns 10 more, the list grows to 20. An empty data array
									// leaves the list unchanged, but the adapter still redraws.
									if (array != null && array.size() > 0) {
										ArrayList<Sec_reply> temp = data_value.getSec_reply();
										temp.addAll(array);
										data_value.setSec_reply(temp);
									}
									adapter.notifyDataSetChanged();
									// Only a first-page load scrolls back to the top. Load-more
									// keeps the current position.
									if (requestDirection.equals("0")) {
										chatListView.setSelection(0);
									}
									break;
								case 3:
								case 4:
									Utils.goLogin(context);
									break;
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
							Utils.LogE(error.toString());
							loadEnd();
						}
					});
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ralnerix.office.health580.view.listview.XListView.IXListViewListener#
	 * onRefresh()
	 */
	@Override
	public void onRefresh() {
		// The pull indicators are stopped before the request is sent, because a successful
		// response never stops them. Clearing sec_id makes the request start from the first page.
		loadEnd();
		direction = "0";
		sec_id = "";
		getData();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ralnerix.office.health580.view.listview.XListView.IXListViewListener#
	 * onLoadMore()
	 */
	@Override
	public void onLoadMore() {
		// Uses the id of the last loaded reply as the cursor. For example, replies with ids a, b,
		// c give sec_id c. When no replies are loaded yet, sec_id keeps its previous value.
		loadEnd();
		direction = "1";
		if (list != null && list.size() > 0 && list.get(0).getSec_reply().size() > 0) {
			sec_id = list.get(0).getSec_reply().get(list.get(0).getSec_reply().size() - 1).getSec_id();
		}
		getData();
	}

	private void loadEnd() {
		chatListView.stopRefresh();
		chatListView.stopLoadMore();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	/**
	 * 返回
	 */
	private void back() {
		finish();
	}

	/**
	 * The back key finishes the screen through back() and also passes the event on to the default
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}

		return super.onKeyDown(keyCode, event);
	}

	protected void onRestart() {
		super.onRestart();
	};

	@Override
	protected void onDestroy() {
		if (isReg) {
			unregisterReceiver(myReceiver);
			isReg = false;
		}
		super.onDestroy();
	}

	/**
	 * Runs on the main thread and handles three actions. Friends-detail broadcasts either remove
	 * entries whose data_key matches or append a new reply. Square-detail broadcasts append a
	 * reply. Data-detail results remove the matching entry when a shielding extra is present.
	 */
	class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Stops any running list animation before the data underneath it changes.
			chatListView.clearAnimation();
			if (intent.getAction().equals("health580_action_detail_trends_frends")) {
				String act = intent.getStringExtra("itemAction");
				if (act.equals("health580_action_server_detail_delete")) {
					int pos = intent.getIntExtra("pos", -1);
					String key = intent.getStringExtra("key");
					// 删除对应的记录
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getData_key().equals(key)) {
							list.remove(i);
							adapter.notifyDataSetChanged();
						}
					}

				} else if (act.equals("reply")) {
					// The group index from the extra is only a fallback. A non-empty
					// record_data_key overrides it with the index of the matching entry; for
					// example, a key matching entry 0 sets groupPos to 0 whatever the extra said.
					// The index is bounds-checked before it is used.
					int groupPos = intent.getIntExtra("group", 0);
					int child = intent.getIntExtra("child", 0);
					String record_data_key = "";
					if (intent.hasExtra("record_data_key")) {
						record_data_key = intent.getStringExtra("record_data_key");
					}

					if (record_data_key.length() > 0) {
						for (int i = 0; i < list.size(); i++) {
							if (list.get(i).getData_key().equals(record_data_key)) {
								groupPos = i;
								break;
							}
						}
					}

					if (groupPos >= 0 && list.size() > groupPos) {
						String tempData = intent.getStringExtra("data");
						ReplyData_value replyEntity = JSON.parseObject(tempData, ReplyData_value.class);
						Sec_reply sec_reply = AdapterUtils.getSecReply(replyEntity, context);
						ArrayList<Sec_reply> replyEntities = list.get(groupPos).getSec_reply();

						// Reply types 4, 5 and 6 all append the built reply to the end of the
						// group's replies. Any other value leaves the replies unchanged, but the
						// list is still redrawn.
						switch (intent.getIntExtra("reply", 0)) {
							case 4:
								// 回复回复
								replyEntities.add(sec_reply);
								list.get(groupPos).setSec_reply(replyEntities);
								break;
							case 5:
							case 6:
								// 回复回复
								replyEntities.add(sec_reply);
								list.get(groupPos).setSec_reply(replyEntities);
								break;
						}

						// Redraws the reply group view that opened the reply box, then drops the
						// reference so a later broadcast does not reuse it.
						if (reply_co != null) {
							adapter.refreshReply(reply_co, groupPos);
							reply_co = null;
						}
						adapter.notifyDataSetChanged();
					}
				} else if (act.equals("null")) {

				}
			} else if (intent.getAction().equals("health580_action_trends_detail_square")) {
				String act = intent.getStringExtra("itemAction");
				if (act.equals("reply")) {
					int groupPos = intent.getIntExtra("group", 0);
					int child = intent.getIntExtra("child", 0);
					String record_data_key = "";
					if (intent.hasExtra("record_data_key")) {
						record_data_key = intent.getStringExtra("record_data_key");
					}

					if (record_data_key.length() > 0) {
						for (int i = 0; i < list.size(); i++) {
							if (list.get(i).getData_key().equals(record_data_key)) {
								groupPos = i;
								break;
							}
						}
					}

					if (groupPos >= 0 && list.size() > groupPos) {
						ReplyData_value replyEntity = JSON.parseObject(intent.getStringExtra("data"),
								ReplyData_value.class);
						Sec_reply sec_reply = AdapterUtils.getSecReply(replyEntity, context);
						ArrayList<Sec_reply> replyEntities = list.get(groupPos).getSec_reply();

						switch (intent.getIntExtra("reply", 0)) {
							case 4:
								// 回复回复
								replyEntities.add(sec_reply);
								list.get(groupPos).setSec_reply(replyEntities);
								break;
							case 5:
							case 6:
								// 回复回复
								replyEntities.add(sec_reply);
								list.get(groupPos).setSec_reply(replyEntities);
								break;
						}

						// This branch does not call notifyDataSetChanged; only the held reply
						// group view is refreshed. reply_co is cleared even when it was already
						// null.
						if (reply_co != null) {
							adapter.refreshReply(reply_co, groupPos);
						}
						reply_co = null;
					}
				}
			} else if (intent.getAction().equals("health580_action_trends_details_data_detail_result")) {

				String json = intent.getStringExtra("data");
				ReplyData_value resultEntity = JSON.parseObject(json, ReplyData_value.class);
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getData_key().equals(resultEntity.getData_key())) {
						// Only a broadcast carrying a shielding extra removes the entry. In either
						// case the scan stops at the first matching data_key.
						boolean isShielding = intent.hasExtra("shielding");
						if (isShielding) {// 屏蔽取消屏蔽状态,清理数据
							list.remove(i);
							adapter.notifyDataSetChanged();
						}
						break;
					}
				}
			}

		};

	}
}
