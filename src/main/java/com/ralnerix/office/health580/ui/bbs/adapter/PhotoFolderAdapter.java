/*
 * Lists photo albums for the picker. Each row shows the album's cover path as an image, the
 * album's name and how many photos it holds, and a tap hands the row position to the registered
 * listener. Rows are inflated once and their views are reused through a holder stored as the
 * view's tag.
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
import com.ralnerix.office.health580.entity.local.AlbumInfo;
import com.ralnerix.office.health580.util.Utils;

import java.util.List;

public class PhotoFolderAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * A single field reassigned on each getView, so it only points to the holder of the row bound
	 * last.
	 */
	private ViewHolder holder;
	private AdapterOnClinckListener listener = null;  //点击相册文件夹事件监听
	public PhotoFolderAdapter(Context context, List<AlbumInfo> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	private List<AlbumInfo> list;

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
	public View getView(final int postion, View convertView, ViewGroup parent) {
		AlbumInfo albumInfo = list.get(postion);
		 
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.photofolder_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_folder);
			holder.text = (TextView) convertView.findViewById(R.id.tv_info);
			holder.num = (TextView) convertView.findViewById(R.id.tv_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Utils.setImage(albumInfo.getPath_file(), holder.image);

		holder.text.setText(albumInfo.getName_album());
		// The count is the size of the album's photo list in parentheses, e.g. 12 photos show as
		// (12张).
		holder.num.setText("(" + list.get(postion).getList().size() + "张)");
		
		// Set on every bind, so a recycled row reports its new position.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no listener set, taps are ignored.
				if(listener != null){
					listener.onAdapterOnClinck(postion);
				}
			}
		});
		
		return convertView;
	}
	/** adapter点击事件接口 */
	public  interface AdapterOnClinckListener{
		public void onAdapterOnClinck(int flag);
	}
	
	/** adapter点击事件设置 */
	public void setAdapterOnClinckListener(AdapterOnClinckListener onPreviewListener){
		this.listener = onPreviewListener ;
	}

	public class ViewHolder {
		public  ImageView image;
		public TextView num;
		public TextView text;
	}
}
