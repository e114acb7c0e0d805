/*
 * Lists the user's circles with an avatar, a Base64-decoded name, an auth badge and a marker on
 * circles the current user owns. Rows are recycled through a ViewHolder tag. setKeyWord stores a
 * search term and redraws, so names are then rendered through Utils.setTextColor with that term.
 * Ownership is checked against the user id read once from SharePerfenceUtils in the constructor.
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

/**
 * 我的圈子列表
 *
 */
public class CircleClassifyAdapter extends BaseAdapter
{

	private LayoutInflater mInflater;
	private List<DBCircleListEntiy> list;
	public class ViewHolder
	{
		ImageView iamgePic;
		ImageView imageAuth;
		TextView textName;
		TextView textMyCircle;
	}
	private Context context;

	/**
	 * A null or empty keyword means plain names; any other value sends each name through
	 * Utils.setTextColor with this keyword.
	 */
	private String keyWord = "";
	//所有者的id
	private String u_id;
	public CircleClassifyAdapter(Context context, List<DBCircleListEntiy> list)
	{
		mInflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
		// Read once here; getView compares each circle's owner_uid against this cached value.
		u_id = SharePerfenceUtils.getInstance(context).getU_id();
	}

	public void setKeyWord(String key)
	{
		keyWord = key;
		notifyDataSetChanged();
	}
	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent)
	{
		DBCircleListEntiy albumInfo = list.get(postion);
		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_my_circle, null);
			holder.iamgePic = (ImageView) convertView
					.findViewById(R.id.imagePhoto);
			holder.imageAuth = (ImageView) convertView.findViewById(R.id.imageAuth);
			holder.textName = (TextView) convertView
					.findViewById(R.id.textName);
			holder.textMyCircle = (TextView) convertView
					.findViewById(R.id.textMyCircle);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}


		Utils.setCanReplyHeadImage(albumInfo.getAvatar_url(), holder.iamgePic);

		String name = StringUtils.decode64String(albumInfo.getName());
		if (keyWord == null || keyWord.length() == 0){
			holder.textName.setText(name);
		}else{
			Utils.setTextColor(context,holder.textName, name, keyWord);
		}
		
		// The owner marker is hidden first because a recycled row keeps its last state. It shows
		// only when owner_uid equals the cached u_id.
		holder.textMyCircle.setVisibility(View.GONE);
		//圈子的所有者,那么显示已创建
		if (u_id.equals(albumInfo.getOwner_uid()))
		{//创建者
			holder.textMyCircle.setVisibility(View.VISIBLE);
		}

		//是否认证
		if (albumInfo.getIs_auth()!=null && albumInfo.getIs_auth().equals("1"))
		{
			holder.imageAuth.setVisibility(View.VISIBLE);
			holder.textName.setTextColor(Color.rgb(250, 128, 10));
		}
		else
		{
			holder.textName.setTextColor(context.getResources().getColor(R.color.black));
			holder.imageAuth.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	private void findViews()
	{

	}

}
