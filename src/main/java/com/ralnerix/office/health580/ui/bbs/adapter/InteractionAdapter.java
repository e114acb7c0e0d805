/*
 * Lists interaction entries. Each row shows an avatar, height, current weight and weight target,
 * and a tap on the row opens that user's main page by u_id. Rows are inflated once and their views
 * are cached in a ViewHolder tag. Text and the click listener are set again on every bind, so a
 * recycled row always reflects its current entry.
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
import com.ralnerix.office.health580.util.AdapterUtils;
import com.ralnerix.office.health580.util.Utils;

import java.util.List;

/** 互动活动的adapter */
public class InteractionAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	public InteractionAdapter(Context context, List<ResultInteractionEntity> list) {
			mInflater = LayoutInflater.from(context);
			this.list = list;
			this.context=context;
	}

	private List<ResultInteractionEntity> list;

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
		final ResultInteractionEntity albumInfo = list.get(postion);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_interaction, null);
			holder.iamgePic = (ImageView) convertView.findViewById(R.id.iamgePic);
			holder.textHeight = (TextView) convertView.findViewById(R.id.textHeight);
			holder.textWeight = (TextView) convertView.findViewById(R.id.textWeight);
			holder.textChange = (TextView) convertView.findViewById(R.id.textChange);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Utils.setOvalSquareImage(albumInfo.getAvatar_url(), holder.iamgePic);
		holder.textHeight.setText(albumInfo.getHeight());
		String weight=albumInfo.getWeight();
		// A null or empty weight shows "0" with no unit; otherwise the unit is appended, so "65"
		// becomes "65KG".
		if(weight != null && weight.length() >0){
			weight=weight+"KG";
		}else{
			weight="0";
		}
		holder.textWeight.setText(weight);
		String target = albumInfo.getWeight_target();
		// The target follows the same rule as the weight.
		if(target != null && target.length() >0){
			target=target+"KG";
		}else{
			target="0";
		}
		holder.textChange.setText(target);
		// Replacing the listener on each bind keeps a recycled row from opening the previous
		// entry's user; albumInfo is final so the anonymous class can capture it.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AdapterUtils.startUsreMain4Id(context, albumInfo.getU_id());
			}
		});
		return convertView;
	}

	public class ViewHolder {
		ImageView iamgePic;
		TextView textHeight;
		TextView textWeight;
		TextView textChange;
	}
}
