/*
 * Shows circle members with their avatar, base64-decoded name and a role label chosen by the
 * member's type. When setKeyWord supplies a search keyword, the name is drawn through
 * Utils.setTextColor with that keyword; otherwise it is plain text. Setting the keyword redraws
 * the list at once through notifyDataSetChanged. Rows are reused through the ViewHolder in each
 * row's tag.
 */
package com.ralnerix.office.health580.ui.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultInteractionEntity;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;

import java.util.List;

/**
 * @description:圈子成员列表
 */
public class CircleMemberAdapter extends BaseAdapter {
	private List<ResultInteractionEntity> list;
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Starts empty, so the first binds show plain names.
	 */
	private String keyWord = "";

	public CircleMemberAdapter(Context context, List<ResultInteractionEntity> list) {
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
		// Redraws the visible rows so highlighting follows the new keyword without the caller
		// refreshing.
		notifyDataSetChanged();
	}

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
		ResultInteractionEntity albumInfo = (ResultInteractionEntity) list.get(postion);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.item_circle_member, null);
			holder.iamgePic = (ImageView) convertView.findViewById(R.id.iamgePic);
			holder.textName = (TextView) convertView.findViewById(R.id.textName);
			holder.textTitle = (TextView) convertView.findViewById(R.id.textTitle);
			holder.textTitle2 = (TextView) convertView.findViewById(R.id.textTitle2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Utils.setOvalSquareImage(albumInfo.getAvatar_url(), holder.iamgePic);
		String name = StringUtils.decode64String(albumInfo.getName());
		// Null and empty keywords both fall back to plain text.
		if (keyWord != null && keyWord.length() > 0) {
			Utils.setTextColor(context, holder.textName, name, keyWord);
		} else {
			holder.textName.setText(name);
		}

		// Type "0" hides both labels, "2" shows textTitle, and any other non-null value shows
		// textTitle2. Each branch hides the label it does not show, and a null type hides
		// both.
		if (albumInfo.getType() != null) {
			if (albumInfo.getType().equals("0")) {
				holder.textTitle.setVisibility(View.GONE);
				holder.textTitle2.setVisibility(View.GONE);
			} else if (albumInfo.getType().equals("2")) {
				holder.textTitle.setVisibility(View.VISIBLE);
				holder.textTitle2.setVisibility(View.GONE);
			}else{
				holder.textTitle.setVisibility(View.GONE);
				holder.textTitle2.setVisibility(View.VISIBLE);
			}
		} else {
			holder.textTitle.setVisibility(View.GONE);
			holder.textTitle2.setVisibility(View.GONE);
		}

		return convertView;
	}

	public class ViewHolder {
		ImageView iamgePic;
		TextView textName;
		TextView textTitle;
		TextView textTitle2;
	}

}
