/*
 * Lists praise notifications, one item_praiseme row per ResultNotifysEntity, with views reused
 * through a ViewHolder tag. getView fills the time, avatar and decoded nickname, then uses
 * refer_dict.refer_type to show the praised item as text or as an image. Tapping the name opens
 * that user's page through AdapterUtils.startUsreMain4Id with other_uid.
 */
package com.ralnerix.office.health580.ui.message.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultNotifysEntity;
import com.ralnerix.office.health580.util.AdapterUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.TimeUtil;
import com.ralnerix.office.health580.util.Utils;

import java.util.List;

/**
 * 功能：赞我的
 */
public class PraiseMeAdapter extends BaseAdapter {
	private Context context;
	private List<ResultNotifysEntity> list;
	private LayoutInflater inflater;

	public PraiseMeAdapter(Context context, List<ResultNotifysEntity> list) {
		this.context = context;
		this.list = list;
        inflater= LayoutInflater.from(context);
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
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		final ResultNotifysEntity entity = list.get(i);
		ViewHolder holder = null;
		if(view == null){
			 holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_praiseme, null);
			holder.praiseMeTime=(TextView)view.findViewById(R.id.praiseMeTime);
			holder.praiseMeUserName=(TextView)view.findViewById(R.id.praiseMeUserName);
			holder.praiseMeUserIamge=(ImageView)view.findViewById(R.id.praiseMeUserIamge);
			holder.myPraisedImage=(ImageView)view.findViewById(R.id.myPraisedImage);
			holder.myPraisedText=(TextView)view.findViewById(R.id.myPraisedText);
			view.setTag(holder);
		}else{
			holder = (ViewHolder)view.getTag();
		}

		// create_time must parse as a long; a null or non-numeric value throws
		// NumberFormatException.
		holder.praiseMeTime.setText(TimeUtil.long2Txt(context, Long.parseLong((entity.getCreate_time()))));
		Utils.setHeadImage(entity.getAvatar_url(), holder.praiseMeUserIamge);
		holder.praiseMeUserName.setText(StringUtils.decode64String(entity.getNickname()));//赞我 的用户名
		  // refer_type "0" shows the decoded praised text; any other value switches to the image
		  // view. A null refer_dict or refer_type throws NullPointerException here.
		  if(entity.getRefer_dict().getRefer_type().equals("0")){ //赞文本
            holder.myPraisedImage.setVisibility(View.GONE);
            holder.myPraisedText.setVisibility(View.VISIBLE);
			  holder.myPraisedText.setText( StringUtils.decode64String(entity.getRefer_dict().getContent()));
        }else{
            holder.myPraisedImage.setVisibility(View.VISIBLE);
            holder.myPraisedText.setVisibility(View.GONE);
            //refer_type =1 显示图片
            if(entity.getRefer_dict().getRefer_type().equals("1")){
                Utils.setImage(entity.getRefer_dict().getPhoto_url(),holder.myPraisedImage);
            }else{
                // For a refer_type other than "0" or "1" the image view stays empty; clearing the
                // drawable keeps a recycled row from showing the previous row's picture.
                holder.myPraisedImage.setImageDrawable(null);
            }
        }
		// Set on every bind, so a recycled row opens the user of its current entity.
		holder.praiseMeUserName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AdapterUtils.startUsreMain4Id(context, entity.getOther_uid());
			}
		});
		return view;
	}

	/**
	 * Caches one row's views so findViewById runs only when the row is first inflated.
	 */
	class ViewHolder{
		TextView praiseMeTime,praiseMeUserName;//赞的时间,用户名称
		ImageView praiseMeUserIamge;//赞人的头像
		ImageView myPraisedImage;//被赞的图片 资源
		TextView myPraisedText;//被赞的文本
	}
}
