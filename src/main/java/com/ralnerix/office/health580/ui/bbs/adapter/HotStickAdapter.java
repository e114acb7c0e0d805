/*
 * Backs a list of forum post rows with a list of strings. The count and items come from that list.
 * Each row inflates item_bbs once and caches its child views in a ViewHolder stored as the view's
 * tag, and recycled rows reuse that holder instead of looking the children up again. On every bind
 * the row's view-more divider and more block are made visible, and no other child is filled from
 * the list.
 */
package com.ralnerix.office.health580.ui.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnerix.office.health580.R;

import java.util.List;

public class HotStickAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private Context context;
	
	/**
	 * The list is kept by reference, so changes the caller makes to it show up once the adapter is
	 * told the data changed; a null list makes getCount throw.
	 */
	public HotStickAdapter(Context context, List<String> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
		this.context=context;
	}

	private List<String> list;

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means the list has no row to recycle, so the layout is inflated and
		// its children are looked up once; otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_bbs, null);
			holder.divider=convertView.findViewById(R.id.divider);
			holder.userHeadPhoto=(ImageView) convertView.findViewById(R.id.userHeadPhoto);
			holder.nickName=(TextView) convertView.findViewById(R.id.nickName);
			holder.postTime=(TextView) convertView.findViewById(R.id.postTime);
			holder.llCircle=(LinearLayout) convertView.findViewById(R.id.llCircle);
			holder.textCircle=(TextView) convertView.findViewById(R.id.textCircle);
			holder.titleTxt=(TextView) convertView.findViewById(R.id.titleTxt);
			holder.trendsTxt=(TextView) convertView.findViewById(R.id.trendsTxt);
			holder.llNative=(LinearLayout) convertView.findViewById(R.id.llNative);
			holder.imagelist=(ListView) convertView.findViewById(R.id.imagelist);
			holder.singleImg=(ImageView) convertView.findViewById(R.id.singleImg);
			holder.praise=(LinearLayout) convertView.findViewById(R.id.praise);
			holder.praiseImg=(ImageView) convertView.findViewById(R.id.praiseImg); 
			holder.praiseNum=(TextView) convertView.findViewById(R.id.praiseNum);
			holder.shareAndReview=(LinearLayout) convertView.findViewById(R.id.shareAndReview);
			holder.replyIcon=(ImageView) convertView.findViewById(R.id.replyIcon);
			holder.reviewNum=(TextView) convertView.findViewById(R.id.reviewNum);
			holder.viewMore=convertView.findViewById(R.id.viewMore);
			holder.llMore=(LinearLayout) convertView.findViewById(R.id.llMore);
			holder.moreIcon=(ImageView) convertView.findViewById(R.id.moreIcon);
			holder.moreNum=(TextView) convertView.findViewById(R.id.moreNum);
			// The tag is the only link between a recycled row and its holder, so the else branch
			// depends on it being set here.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind rather than only on inflation, so a recycled row always ends up with
		// both views shown, whatever state it was left in.
		holder.viewMore.setVisibility(View.VISIBLE);
		holder.llMore.setVisibility(View.VISIBLE);
		return convertView;
	}
	
	/**
	 * Caches the row's child views after one lookup; the fields are package-visible and are filled
	 * only in getView.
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
		ListView imagelist;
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
	}
}
