/*
 * Lists circles from the backing list with their avatar and base64-decoded name, marking those
 * owned by the current user and those that are authenticated. The user id is read once from
 * SharePerfenceUtils in the constructor and compared with each circle's owner_uid while binding.
 * Rows are reused through a ViewHolder in the row tag, so each bind sets every badge's visibility
 * and the name color.
 */
package com.ralnerix.office.health580.ui.bbs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBCircleListEntiy;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;

import java.util.List;

public class CircleListAdapter extends BaseAdapter {
	private List<DBCircleListEntiy> list;
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Read once in the constructor, so every bind uses that value for the adapter's whole life.
	 */
	private String u_id;


	public CircleListAdapter(Context context, List<DBCircleListEntiy> list) {
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
		u_id = SharePerfenceUtils.getInstance(context).getU_id();
	}

	private void findViews() {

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
		DBCircleListEntiy albumInfo = (DBCircleListEntiy) list.get(postion);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.item_my_circle, null);
			holder.iamgePic = (ImageView) convertView.findViewById(R.id.imagePhoto);
			holder.imageAuth = (ImageView) convertView.findViewById(R.id.imageAuth);
			holder.textName = (TextView) convertView.findViewById(R.id.textName);
			holder.textMyCircle = (TextView) convertView.findViewById(R.id.textMyCircle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Utils.setCanReplyHeadImage(albumInfo.getAvatar_url(), holder.iamgePic);
		holder.textName.setText(StringUtils.decode64String(albumInfo.getName()));

		// Hidden first so a reused row from the user's own circle does not keep the label. u_id
		// must be non-null because equals is called on it.
		holder.textMyCircle.setVisibility(View.GONE);
		if (u_id.equals(albumInfo.getOwner_uid())) {
			holder.textMyCircle.setVisibility(View.VISIBLE);
		}


		// Only is_auth "1" shows the badge and the orange (250, 128, 10) name. Null or any other
		// value hides the badge and restores black text, which a reused row needs.
		if (albumInfo.getIs_auth()!= null && albumInfo.getIs_auth().equals("1")) {
			holder.imageAuth.setVisibility(View.VISIBLE);
			holder.textName.setTextColor(Color.rgb(250, 128, 10));

		}else{
			holder.imageAuth.setVisibility(View.GONE);
			holder.textName.setTextColor(context.getResources().getColor(
					R.color.black));
		}
		return convertView;
	}

	public class ViewHolder {
		ImageView iamgePic;
		ImageView imageAuth;
		TextView textName;
		TextView textMyCircle;
	}

}
