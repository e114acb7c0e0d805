/*
 * Shows each photo of a post as a near-full-width square. The constructor copies the small-picture
 * strings into one list and the PhotoEntity objects into a parallel one. getView creates a new
 * CENTER_CROP ImageView on every call and loads it with ImageLoader using the app's reply photo
 * options. A tap opens the big-image viewer at the tapped index.
 */
package com.ralnerix.office.health580.ui.bbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.PhotoEntity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ImageBBSAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
	private int width;
    private ArrayList<PhotoEntity> listBig; // 用来显示大图所用集合

    public ImageBBSAdapter(Context context, ArrayList<PhotoEntity> list) {
        this.context = context;
        listBig = new ArrayList<PhotoEntity>();
        this.list = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            this.list.add(list.get(i).getSmall_picture());
            listBig.add(list.get(i));
        }
        int[] size = DrawUtil.getScreenSize(context);
        // The screen width minus DrawUtil.px2dp(context, 20), truncated to int; if that call
        // returns 6, a 1080px screen gives 1074px. The same value is used for the height, so cells
        // are square.
        this.width = size[0]-(int)DrawUtil.px2dp(context, 20);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        AbsListView.LayoutParams pa = new AbsListView.LayoutParams(width,width);
        ImageView smartImageView = new ImageView(context);
        smartImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        smartImageView.setBackgroundResource(R.drawable.shape_photo_onload);
        smartImageView.setLayoutParams(pa);
        
        // A "blank" entry keeps only the loading-shape background and gets no click handler.
        if(!list.get(position).equals("blank")){
        	final int pos = position;
	        if(list.get(position).startsWith("http://")){
		        ImageLoader.getInstance()
		        .displayImage(list.get(position),
	        			smartImageView, App.getInstance().reply_photo_options);
			
			        smartImageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
							// The listener captures the final copy pos; listBig matches list index
							// for index.
							Utils.showBigImg(context, listBig, pos);
							
						}
					});
			}else{
				ImageLoader.getInstance()
				.displayImage("file://" + list.get(position),
        			smartImageView, App.getInstance().reply_photo_options);
			        smartImageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Utils.showBigImg(context, listBig, pos);
						}
					});
			}
        }
		return smartImageView;
    }
}
