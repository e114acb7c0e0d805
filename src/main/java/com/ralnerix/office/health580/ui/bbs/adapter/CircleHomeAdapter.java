/*
 * Binds each circle post from the backing list into a reused row. A row shows the decoded
 * nickname, title and body, the relative post time, the avatar, the like and reply counts, and
 * either one sized image or a grid of images. getView keeps a ViewHolder in each row's tag, so
 * every visibility and image is reset on each bind. Tapping like flips the record's is_like and
 * like_count in place, updates the row and starts PraiseService. Tapping the more area passes the
 * position to the ByWhatListener, and tapping the row opens the detail view once
 * setDbCircleDetailData has supplied the circle. Local records ignore the like and more taps.
 */
package com.ralnerix.office.health580.ui.bbs.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBCircleDetailData;
import com.ralnerix.office.health580.entity.result.CircleRecordsListData;
import com.ralnerix.office.health580.service.PraiseService;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.TimeUtil;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.CustomGridView;
import com.ralnerix.office.health580.view.PopWindowCircleMore;

import java.util.List;

public class CircleHomeAdapter extends BaseAdapter {
	private List<CircleRecordsListData> list;
	private LayoutInflater mInflater;
	private Context context;
	private PopWindowCircleMore popWindowCircleMore = null;
	private Activity activity;

	private String is_admin;

	private String is_black;

	/**
	 * Circle this feed belongs to. A row tap does nothing while it is null, because its name and
	 * id are passed to the detail view.
	 */
	private DBCircleDetailData dbCircleDetailData = null;

	public void setIs_admin(String is_admin) {
		this.is_admin = is_admin;
	}

	public void setIs_black(String is_black) {
		this.is_black = is_black;
	}

	public void setDbCircleDetailData(DBCircleDetailData dbCircleDetailData) {
		this.dbCircleDetailData = dbCircleDetailData;
	}

	/**
	 * Receives the tapped row's position and its more-area view so the caller can act on that
	 * post. Only non-local records fire it.
	 */
	public interface ByWhatListener {
		void onByWhat(int position, View bindView);
	}
	private ByWhatListener listener = null;

    /**
     * The list is kept by reference, so changes to it appear after notifyDataSetChanged.
     */
    public CircleHomeAdapter(Context context, List<CircleRecordsListData> list, Activity activity) {
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so they do not stay with a record when the list changes.
		return position;
	}

	@Override
	public View getView(final int postion, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final CircleRecordsListData circleListData = this.list.get(postion);

		// A new row is inflated and its views are looked up once. The holder is stored as the tag
		// so later binds of a reused row skip the lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.mInflater.inflate(R.layout.item_circle_home,
					null);
			holder.divider = convertView.findViewById(R.id.divider);
			holder.userHeadPhoto = (ImageView) convertView
					.findViewById(R.id.userHeadPhoto);
			holder.nickName = (TextView) convertView.findViewById(R.id.nickName);
			holder.postTime = (TextView) convertView.findViewById(R.id.postTime);

			holder.llCircle = (LinearLayout) convertView.findViewById(R.id.llCircle);
			holder.textCircle = (TextView) convertView.findViewById(R.id.textCircle);

			holder.titleTxt = (TextView) convertView.findViewById(R.id.titleTxt);
			holder.trendsTxt = (TextView) convertView.findViewById(R.id.trendsTxt);

			holder.llNative = (LinearLayout) convertView.findViewById(R.id.llNative);//原生
			holder.imageGroup = (CustomGridView) convertView.findViewById(R.id.imageGroup);
			holder.singleImg = (ImageView) convertView.findViewById(R.id.singleImg);


			holder.praise = (LinearLayout) convertView.findViewById(R.id.praise);
			holder.praiseImg = (ImageView) convertView.findViewById(R.id.praiseImg);
			holder.praiseNum = (TextView) convertView
					.findViewById(R.id.praiseNum);

			holder.shareAndReview = (LinearLayout) convertView.findViewById(R.id.shareAndReview);
			holder.replyIcon = (ImageView) convertView.findViewById(R.id.replyIcon);
			holder.reviewNum = (TextView) convertView.findViewById(R.id.reviewNum);
			holder.viewMore = convertView.findViewById(R.id.viewMore);
			holder.llMore = (LinearLayout) convertView.findViewById(R.id.llMore);
			holder.moreIcon = (ImageView) convertView.findViewById(R.id.moreIcon);
			holder.LLPraiseAndReply = (LinearLayout) convertView.findViewById(R.id.LLPraiseAndReply);

			holder.llUrl = (LinearLayout) convertView.findViewById(R.id.llUrl);
			holder.textUrl = (TextView) convertView.findViewById(R.id.textUrl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.nickName.setText(StringUtils.decode64String(circleListData
				.getNickname()));

		// create_time must be a decimal long string, otherwise parseLong throws.
		holder.postTime.setText(TimeUtil.long2Txt(this.context,
				Long.parseLong(circleListData.getCreate_time())));

		Utils.setOvalSquareImage(circleListData.getAvatar_url_small(),
				holder.userHeadPhoto);

		holder.titleTxt.setText(StringUtils.decode64String(circleListData.getTitle()));

		//动态内容
		holder.trendsTxt.setText(StringUtils.decode64String(circleListData.getContent()));
		// Visibility follows the raw content field, not the decoded text, so any non-empty encoded
		// value shows the line.
		if(circleListData.getContent() != null && circleListData.getContent().length() > 0){
			holder.trendsTxt.setVisibility(View.VISIBLE);
		}else{
			holder.trendsTxt.setVisibility(View.GONE);
		}
		//如果标题为空不显示
		if (holder.titleTxt.getText().toString().trim().length() == 0) {
			// Reached when the decoded title is empty or only whitespace, because the check trims
			// the displayed text.
			holder.titleTxt.setVisibility(View.GONE);
		} else {
			holder.titleTxt.setVisibility(View.VISIBLE);
		}
		// Counts are shown as the strings the record holds. The like handler later parses
		// like_count as an int.
		holder.praiseNum.setText(circleListData.getLike_count());
		holder.reviewNum.setText(circleListData.getReply_count());

		// All three media views start hidden because a reused row may still show a previous post's
		// images. The photo branch below re-shows only the one it uses.
		holder.llCircle.setVisibility(View.GONE);
		holder.imageGroup.setVisibility(View.GONE);
		holder.singleImg.setVisibility(View.GONE);

		//是否为点赞
		if (circleListData.getIs_like().equals("1")) {
			// is_like must be non-null because equals is called on it. Any value other than "1"
			// shows the unselected icon.
			holder.praiseImg.setImageResource(R.drawable.doing_praise_select);
		} else {
			holder.praiseImg.setImageResource(R.drawable.doing_praise_unselect);
		}

		//动态图
		if (circleListData.getPhoto_array() != null) {
			// One photo gets a full-width single image, two or more go into a grid with a new
			// ImageAdapter, and an empty array leaves all media hidden.
			if (circleListData.getPhoto_array().size() == 1) {
				float w = Float
						.parseFloat(circleListData.getPhoto_array().get(0).getPhoto_width());
				float h = Float.parseFloat(circleListData.getPhoto_array().get(0)
						.getPhoto_height());
				// The first element of DrawUtil.getScreenSize is the width the photo is scaled to.
				float weight = DrawUtil.getScreenSize(this.context)[0];
				// A zero photo width skips resizing, so the view keeps whatever layout params it
				// already had, possibly from a reused row.
				if (w != 0) {
					// Keeps the photo's aspect ratio at that width: a 1080-wide screen and an
					// 800x600 photo give 1080 / 800 * 600 = 810.
					int height = (int) (weight / w * h);
					// This compares against the screen width; when it is exceeded, height
					// becomes the screen width.
					if(height > weight){///如果高度大于宽度
						// For example, a 600x1200 photo on a 1080-wide screen scales to 2160 and
						// is cut to 1080.
						height = (int) weight;
					}
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							height);
					holder.singleImg.setLayoutParams(params);
				}
				Utils.setCanReplyImage(circleListData.getPhoto_array().get(0)
						.getBig_picture(), holder.singleImg);
				holder.singleImg.setVisibility(View.VISIBLE);
			} else if (circleListData.getPhoto_array().size() > 1) {
				holder.imageGroup.setVisibility(View.VISIBLE);
				ImageAdapter adapter = new ImageAdapter(this.context,
						circleListData.getPhoto_array());
				holder.imageGroup.setAdapter(adapter);
			}
		}

		// A final copy lets the click listeners below reach this row's views.
		final ViewHolder boundHolder = holder;
		// 点赞按钮监听
		holder.praise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The record itself is changed, so the new state survives row reuse and the next
				// bind shows it. A non-numeric like_count makes parseInt throw.
				if (!circleListData.isLocal()) {
					Intent intent = new Intent(CircleHomeAdapter.this.context,
							PraiseService.class);
					if (circleListData.getIs_like().equals("1")) {
						boundHolder.praiseImg
								.setImageResource(R.drawable.doing_praise_unselect);
						intent.putExtra("praise", false);
						circleListData.setIs_like("0");
						circleListData
								.setLike_count((Integer.parseInt(circleListData
										.getLike_count()) - 1) + "");
					} else {
						boundHolder.praiseImg
								.setImageResource(R.drawable.doing_praise_select);
						// The "praise" extra is true for a new like and false for an unlike.
						// record_id names the post for PraiseService.
						intent.putExtra("praise", true);
						circleListData.setIs_like("1");
						circleListData
								.setLike_count((Integer.parseInt(circleListData
										.getLike_count()) + 1) + "");
						// The scale animation plays only when liking, not when unliking.
						Animation anim = AnimationUtils.loadAnimation(CircleHomeAdapter.this.context, R.anim.praise_scale);
						boundHolder.praiseImg.startAnimation(anim);
					}
					boundHolder.praiseNum.setText(circleListData.getLike_count());
					intent.putExtra("record_id", circleListData.getRecord_id());
					CircleHomeAdapter.this.context.startService(intent);
				}
			}

		});

		// Both sections are reset to hidden on every bind. Only the praise and reply bar can be
		// shown again below, so llUrl stays hidden in this adapter.
		holder.LLPraiseAndReply.setVisibility(View.GONE);
		holder.llUrl.setVisibility(View.GONE);

		//消息类型不为2时显示点赞和回复
		if (circleListData.getMsg_type()==null || !circleListData.getMsg_type().equals("2")) {
			// A null msg_type counts as not "2".
			holder.LLPraiseAndReply.setVisibility(View.VISIBLE);
		}
		holder.llMore.setVisibility(View.VISIBLE);
		// Each bind replaces the listener, so a reused row reports its current position and
		// record.
		holder.llMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!circleListData.isLocal() && listener != null) {
					listener.onByWhat(postion, boundHolder.llMore);
				}
			}
		});
		// 圈子的动态详情
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dbCircleDetailData != null) {
					// The record is serialized with fastjson and passed along with the circle's
					// name and id.
					Utils.showBBSDetails(CircleHomeAdapter.this.context, JSONObject.toJSONString(circleListData), dbCircleDetailData.getName(), dbCircleDetailData.getCircle_id());
				}

			}
		});
		return convertView;
	}

	/**
	 * Caches the views of one item_circle_home row and is stored in that row's tag.
	 */
	public class ViewHolder {
		View divider;
		ImageView userHeadPhoto;
		TextView nickName;
		TextView postTime;

		LinearLayout llCircle;
		TextView textCircle;

		TextView titleTxt;
		TextView trendsTxt;

		LinearLayout llNative;
		CustomGridView imageGroup;
		ImageView singleImg;

		LinearLayout praise;
		ImageView praiseImg;
		TextView praiseNum;

		LinearLayout shareAndReview;
		ImageView replyIcon;
		TextView reviewNum;
		View viewMore;
		LinearLayout llMore;
		ImageView moreIcon;

		LinearLayout LLPraiseAndReply;

		LinearLayout llUrl;
		TextView textUrl;
	}

	public void setByWhatListener(ByWhatListener listener) {
		this.listener = listener;
	}

	/**
	 * Closes the popup if one is held and clears the reference, so a second call does nothing.
	 */
	public void closeReplyWindow() {
		if (popWindowCircleMore != null) {
			popWindowCircleMore.closeWindow();
			popWindowCircleMore = null;
		}
	}

}
