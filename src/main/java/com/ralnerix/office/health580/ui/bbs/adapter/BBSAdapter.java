/*
 * Binds a list of circle post records to feed rows for a ListView. Inflated rows are reused
 * through a ViewHolder stored as each row's tag. Each getView call fills one row from a
 * CircleRecordsListData: Base64-decoded text, a formatted time, the avatar, the counts, and either
 * one sized image or an image grid. It also attaches click handlers that toggle the like state in
 * place and report it to PraiseService, open the post details screen, or open the circle's home
 * screen. The constructor keeps the caller's list itself rather than a copy, so the caller changes
 * that list and calls notifyDataSetChanged to refresh.
 */
package com.ralnerix.office.health580.ui.bbs.adapter;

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

import com.alibaba.fastjson.JSON;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.CircleRecordsListData;
import com.ralnerix.office.health580.entity.result.PhotoEntity;
import com.ralnerix.office.health580.service.PraiseService;
import com.ralnerix.office.health580.ui.bbs.BBSDeailsActivity;
import com.ralnerix.office.health580.ui.bbs.circle.CircleHomeActivity;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.TimeUtil;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.CustomGridView;

import java.util.List;

/**
 * 主页下的listView适配器
 *
 */
public class BBSAdapter extends BaseAdapter
{

	private LayoutInflater mInflater;
	private List<CircleRecordsListData> dataList;
	/**
	 * Caches the child views of one item_bbs row so findViewById runs only when a row is first
	 * inflated; getView reads the holder back from the row's tag.
	 */
	public class ViewHolder
	{
		View divider;
		ImageView userHeadPhoto;
		ImageView imageAuth;
		TextView nickName;
		TextView postTime;
		LinearLayout llCircle;
		TextView textCircle;
		TextView trendsTxt;
		TextView titleTxt;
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
		TextView moreNum;
		LinearLayout llUrl;
		LinearLayout llPriceAndReview;
		TextView textUrl;
	}
	private Context context;

	/**
	 * Row width used to size single images. The constructor overwrites it with the first element
	 * of DrawUtil.getScreenSize, so the 1.0f default never reaches getView.
	 */
	private float weight = 1.0f;
	public BBSAdapter(Context context, List<CircleRecordsListData> list)
	{
		mInflater = LayoutInflater.from(context);
		dataList = list;
		this.context = context;
		weight = DrawUtil.getScreenSize(context)[0];
	}

	@Override
	public int getCount()
	{
		return dataList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int postion, View convertView, ViewGroup parent)
	{
		final CircleRecordsListData circleListData = dataList.get(postion);
		final ViewHolder holder;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// holder attached as the tag. Otherwise the existing holder is reused, and every field
		// below is rebound.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_bbs, null);
			
			//头像图片
			holder.divider = convertView.findViewById(R.id.divider);
			holder.userHeadPhoto = (ImageView) convertView
					.findViewById(R.id.userHeadPhoto);
			//认证的标签
			holder.imageAuth = (ImageView) convertView
					.findViewById(R.id.imageAuth);
			//昵称
			holder.nickName = (TextView) convertView
					.findViewById(R.id.nickName);
			//发布日期
			holder.postTime = (TextView) convertView
					.findViewById(R.id.postTime);
			//其他我的圈子
			holder.llCircle = (LinearLayout) convertView
					.findViewById(R.id.llCircle);
			holder.textCircle = (TextView) convertView
					.findViewById(R.id.textCircle);
			//标题
			holder.titleTxt = (TextView) convertView
					.findViewById(R.id.titleTxt);
			//内容
			holder.trendsTxt = (TextView) convertView
					.findViewById(R.id.trendsTxt);
			//在此集合布局下增加其他布局,如图片,转发等
			holder.llNative = (LinearLayout) convertView
					.findViewById(R.id.llNative);
			//多张图片
			holder.imageGroup = (CustomGridView)convertView
					.findViewById(R.id.imageGroup);
			//单张图片
			holder.singleImg = (ImageView)convertView
					.findViewById(R.id.singleImg);
			//赞
			holder.praise = (LinearLayout) convertView
					.findViewById(R.id.praise);
			holder.praiseImg = (ImageView) convertView.findViewById(R.id.praiseImg);
			holder.praiseNum = (TextView) convertView.findViewById(R.id.praiseNum);
			//分享跟评论
			holder.shareAndReview = (LinearLayout) convertView
					.findViewById(R.id.shareAndReview);
			holder.replyIcon = (ImageView) convertView.findViewById(R.id.replyIcon);
			holder.reviewNum = (TextView) convertView.findViewById(R.id.reviewNum);
			//查看更多
			holder.viewMore = convertView.findViewById(R.id.viewMore);
			holder.llMore = (LinearLayout) convertView.findViewById(R.id.llMore);
			holder.moreIcon = (ImageView) convertView.findViewById(R.id.moreIcon);
			holder.moreNum = (TextView) convertView.findViewById(R.id.moreNum);
			//网页类
			holder.llUrl = (LinearLayout) convertView.findViewById(R.id.llUrl);
			holder.llPriceAndReview = (LinearLayout) convertView.findViewById(R.id.llPriceAndReview);
			holder.textUrl = (TextView) convertView.findViewById(R.id.textUrl);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		//昵称
		holder.nickName.setText(StringUtils.decode64String(circleListData.getNickname()));
		//发布时间
		String fmTime = TimeUtil.long2Txt(context, Long.parseLong(circleListData.getCreate_time()));
		// fmTime comes from parsing create_time with Long.parseLong, so a non-numeric value throws
		// NumberFormatException before this line.
		holder.postTime.setText(fmTime);
		//头像
		Utils.setOvalSquareImage(circleListData.getAvatar_url_small(), holder.userHeadPhoto);
		//标题
		holder.titleTxt.setText(StringUtils.decode64String(circleListData.getTitle()));
		//内容
		holder.trendsTxt.setText(StringUtils.decode64String(circleListData.getContent()));
		
		//标题和内容,哪个为空就不显示哪个
		if (holder.titleTxt.getText().toString().trim().length() == 0)
		{
			// Visibility is judged on the decoded text after trimming, so a title that decodes to
			// only whitespace is hidden. Both branches set visibility because a recycled row keeps
			// the previous row's state.
			holder.titleTxt.setVisibility(View.GONE);
		}
		else
		{
			holder.titleTxt.setVisibility(View.VISIBLE);
		}
		if (holder.trendsTxt.getText().toString().trim().length() == 0)
		{
			holder.trendsTxt.setVisibility(View.GONE);
		}
		else
		{
			holder.trendsTxt.setVisibility(View.VISIBLE);
		}
		
		//赞
		holder.praiseNum.setText(circleListData.getLike_count());
		//评论数量
		holder.reviewNum.setText(circleListData.getReply_count());
		//我的圈子
		holder.textCircle.setText(StringUtils.decode64String(circleListData.getCircle_name()));

		//全部赋空
		holder.imageGroup.setVisibility(View.GONE);
		// All optional blocks start hidden on every bind so a recycled row never shows the
		// previous post's image, grid or URL area. The branches below turn on only what this
		// record needs.
		holder.singleImg.setVisibility(View.GONE);
		holder.llPriceAndReview.setVisibility(View.GONE);
		holder.llUrl.setVisibility(View.GONE);
		
		// A msg_type of "2" fills the URL text. Any other type, including null, shows the price
		// and review strip instead.
		if (circleListData.getMsg_type() != null && circleListData.getMsg_type().equals("2"))
		{//说明有网址
			holder.textUrl.setText(StringUtils.decode64String(circleListData.getWeb_url()));
		}
		else
		{
			holder.llPriceAndReview.setVisibility(View.VISIBLE);
		}
		// An is_like of "1" selects the filled praise icon; any other value shows the unselected
		// one. The click handler below flips this same field, so a rebind after a tap shows the
		// new state.
		if (circleListData.getIs_like().equals("1"))
		{
			holder.praiseImg.setImageResource(R.drawable.doing_praise_select);
		}
		else
		{
			holder.praiseImg.setImageResource(R.drawable.doing_praise_unselect);
		}

		//是否认证
		if (circleListData.getIs_auth() != null && circleListData.getIs_auth().equals("1"))
		{//认证
		    holder.imageAuth.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.imageAuth.setVisibility(View.GONE);
		}

		// A null or empty photo array shows no image. Exactly one photo gets the single image
		// view; more than one gets the grid.
		if (circleListData.getPhoto_array() != null )
		{//说明有图片   只处理一张或者多张图片的情况
			if(circleListData.getPhoto_array().size() == 1)
			{
				//处理图片的宽高比的显示
				float w = Float.parseFloat(((PhotoEntity) circleListData.getPhoto_array().get(0)).getPhoto_width());
				float h = Float.parseFloat(((PhotoEntity) circleListData.getPhoto_array().get(0)).getPhoto_height());
				// The height keeps the photo's aspect ratio at full row width and is capped at
				// that width. For example, with width 1080, an 800x600 photo gives 1080/800*600 =
				// 810, while an 800x2000 photo gives 2700, cut to 1080. Both sizes are parsed from
				// strings, so a non-numeric value throws in parseFloat.
				int height = (int) (weight / w * h);
				if (height>weight)
				{
					height = (int) weight;
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, height);
				holder.singleImg.setLayoutParams(params);
				Utils.setCanReplyImage(((PhotoEntity) circleListData.getPhoto_array().get(0)).getBig_picture(),
						holder.singleImg);
				holder.singleImg.setVisibility(View.VISIBLE);

			}
			else if (circleListData.getPhoto_array().size()>1)
			{//说明有多张图片
				holder.imageGroup.setVisibility(View.VISIBLE);
				// A fresh ImageAdapter over this record's photo list is set on every bind of a
				// multi-photo row.
				ImageAdapter adapter = new ImageAdapter(context, circleListData.getPhoto_array());
				holder.imageGroup.setAdapter(adapter);
			}
		}
		// Listeners are set on every bind, not only at inflation, so they capture this row's
		// record and holder rather than those of the row the view last showed.
		holder.praise.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(context,PraiseService.class);
				// Toggles optimistically. The icon, is_like and like_count on the record change at
				// once, then PraiseService is started with the new state under "praise" and the
				// record id. A count of "12" becomes "11" on unlike or "13" on like; the count
				// must be an integer string or parseInt throws.
				if (circleListData.getIs_like().equals("1"))
				{//取消点赞
					holder.praiseImg.setImageResource(R.drawable.doing_praise_unselect);
					intent.putExtra("praise",false);
					circleListData.setIs_like("0");
					circleListData.setLike_count((Integer.parseInt(circleListData.getLike_count())-1)+"");
				}
				else{//点赞
					holder.praiseImg.setImageResource(R.drawable.doing_praise_select);
					intent.putExtra("praise",true);
					circleListData.setIs_like("1");
					circleListData.setLike_count((Integer.parseInt(circleListData.getLike_count()) + 1) + "");
					// The scale animation plays only when liking, not when unliking.
					Animation anim = AnimationUtils.loadAnimation(context,R.anim.praise_scale);
					//放大播放动画
					holder.praiseImg.startAnimation(anim);
				}
				holder.praiseNum.setText(circleListData.getLike_count());
				intent.putExtra("record_id", circleListData.getRecord_id());
				context.startService(intent);
			}
		});
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The details screen gets the whole record serialized to JSON with fastjson, plus
				// circle_id and the circle name as stored, without Base64 decoding.
				Intent intent  = new Intent(context, BBSDeailsActivity.class);
				intent.putExtra("circle_id", circleListData.getCircle_id());
				intent.putExtra("json", JSON.toJSONString(circleListData));
				intent.putExtra("name", circleListData.getCircle_name());
				context.startActivity(intent);
			}
		});


		holder.textUrl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		});

		// Tapping the circle label opens CircleHomeActivity for this record's circle_id.
		holder.llCircle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				//跳转到圈子首页
				Intent intent = new Intent();
				intent.setClass(context, CircleHomeActivity.class);
				intent.putExtra("circle_id", circleListData.getCircle_id());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

}
