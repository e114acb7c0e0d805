/*
 * Shows the members chosen so far as a row of equal square tiles. Each ResultInteractionEntity
 * becomes its avatar image or, when it has no avatar url, a tile with its name. Every tile and its
 * container are set to itemImageWidth on both sides. clear() drops the Context that getView uses
 * to inflate new rows.
 */
package com.ralnerix.office.health580.ui.message.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultInteractionEntity;
import com.ralnerix.office.health580.util.Utils;

import java.util.List;

/**
 * 分组添加成员顶部头像列表的适配器
 * 
 */
public class GroupingAddMemberTopAdapter extends BaseAdapter {
	private static final String TAG = "TalkInfoAdapter";

	private List<ResultInteractionEntity> list;

	private Context mContext;

	/**
	 * Side length of each tile in pixels; getView casts it to int, so 120.7 becomes 120.
	 */
	private double itemImageWidth = 0;

	public GroupingAddMemberTopAdapter(List<ResultInteractionEntity> list,
			Context mContext, double itemImageWidth) {

		this.list = list;
		this.mContext = mContext;
		this.itemImageWidth = itemImageWidth;
	}

	public void clear() {
		mContext = null;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler hodler;
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_grouping_edit_top, null);
			hodler.iv = ((ImageView) convertView.findViewById(R.id.image_head));
			hodler.llItem = (LinearLayout) convertView
					.findViewById(R.id.ll_item);
			hodler.llContact = (LinearLayout) convertView
					.findViewById(R.id.llContact);
			hodler.TvContact = (TextView) convertView
					.findViewById(R.id.TvContact);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		// The image and the llContact tile share this one params object, so both get the same
		// square size.
		ViewGroup.LayoutParams params2 = hodler.iv.getLayoutParams();
		params2.width = (int) itemImageWidth;
		params2.height = (int) itemImageWidth;
		hodler.iv.setLayoutParams(params2);
		hodler.llContact.setLayoutParams(params2);
		// 设置条目的宽高和边距
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				hodler.llItem.getMeasuredWidth(), hodler.llItem
				.getMeasuredHeight());
		// The measured size given to the constructor above is replaced here, so only
		// itemImageWidth and the fixed margins set the item's box.
		layoutParams.width = (int) itemImageWidth;
		layoutParams.height = (int) itemImageWidth;
		// Pixel margins: 8 left, 15 top, 8 right, 8 bottom.
		layoutParams.setMargins(8, 15, 8, 8);
		hodler.llItem.setLayoutParams(layoutParams);

		String url=list.get(position).getAvatar_url();
		// An empty or null url shows the name tile instead of the image.
		if(url!=null&&url.length()>0){
			hodler.iv.setVisibility(View.VISIBLE);
			hodler.llContact.setVisibility(View.GONE);

			Utils.setHeadSquareImage(url,hodler.iv);
		}else{
			hodler.iv.setVisibility(View.GONE);
			hodler.llContact.setVisibility(View.VISIBLE);
			hodler.TvContact.setText(list.get(position).getName());
		}

		return convertView;
	}

	/**
	 * View lookups for one tile, kept as the view's tag so recycled tiles skip findViewById.
	 */
	class ViewHodler {
		LinearLayout llItem;
		ImageView iv;// 用户头像
		LinearLayout llContact;
		TextView TvContact;
	}
}
