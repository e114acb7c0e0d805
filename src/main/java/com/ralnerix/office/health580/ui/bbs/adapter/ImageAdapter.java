/*
 * Feeds a grid of square thumbnails. The constructor splits each PhotoEntity into a small-picture
 * string for display and keeps the entity itself in a parallel list for the full-size viewer, both
 * in the same order. Each getView builds a fresh ImageView sized to a third of the screen less a
 * margin and loads it through the shared ImageLoader. When the static flag allows, a tap opens the
 * big-image viewer at that position.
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

/**
 * Description : 圈子自动换行gridview适配器
 */
public class ImageAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    private int width;
    private ArrayList<PhotoEntity> listBig; // 用来显示大图所用集合
    /**
     * Static, so it is shared by every instance and read at bind time; changing it affects only
     * cells bound afterwards.
     */
    public static boolean IS_SHOW_BIG_IMAGE=true; // 点击图片是否显示大图

    public ImageAdapter(Context context, ArrayList<PhotoEntity> list) {
        this.context = context;
        listBig = new ArrayList<PhotoEntity>();
        this.list = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            this.list.add(list.get(i).getSmall_picture());
            listBig.add(list.get(i));
        }
        int[] size = DrawUtil.getScreenSize(context);
        // Three columns over the screen width less 30dp; e.g. a 1080px screen at density 3 gives
        // (1080 - 90) / 3 = 330px per cell.
        this.width = (int) ((size[0] - DrawUtil.dp2px(context, 30)) / 3.0f);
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
        // convertView is ignored, so every call creates a new view; the square params use the
        // width computed once in the constructor.
        AbsListView.LayoutParams pa = new AbsListView.LayoutParams(width,width);
        ImageView smartImageView = new ImageView(context);
        smartImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        smartImageView.setBackgroundResource(R.drawable.shape_photo_onload);
        smartImageView.setLayoutParams(pa);
        
        // A "blank" entry keeps the placeholder background and gets neither an image nor a click
        // handler.
        if(!list.get(position).equals("blank")){
        	final int pos = position;
	        if(list.get(position).startsWith("http://") || list.get(position).startsWith("https://")){
				ImageLoader.getInstance()
				.displayImage(list.get(position), smartImageView,  App.getInstance().reply_photo_options);
				if(ImageAdapter.IS_SHOW_BIG_IMAGE){
					smartImageView.setOnClickListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View v) {
							Utils.showBigImg(context, listBig, pos);
						}
					});
				}
			}else{
				ImageLoader.getInstance()
				.displayImage("file://" + list.get(position), smartImageView , App.getInstance().reply_photo_options);
				if(ImageAdapter.IS_SHOW_BIG_IMAGE){
				smartImageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Utils.showBigImg(context, listBig, pos);
					}
				});
				}
			}
        }
		return smartImageView;
    }
}
