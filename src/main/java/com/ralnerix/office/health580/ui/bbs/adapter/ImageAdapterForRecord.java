/*
 * Fills a thumbnail grid for posts and their replies. Cell width leaves room for a caller-supplied
 * icon width plus 75dp before the rest is split into three columns. Images go through
 * Utils.setCanReplyImage, and every non-blank cell opens the big-image viewer on tap. The
 * small-picture list drives display, while the parallel PhotoEntity list, kept in the same order,
 * is what the viewer receives.
 */
package com.ralnerix.office.health580.ui.bbs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnerix.office.health580.entity.result.PhotoEntity;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Description : 帖子和跟帖的图片gridview适配器
 */
public class ImageAdapterForRecord extends BaseAdapter {

    private Context context;
    private List<String> list;
    private int width;
    private ArrayList<PhotoEntity> listBig; // 用来显示大图所用集合

    public ImageAdapterForRecord(Context context, ArrayList<PhotoEntity> list, int iconWeight) {
        this.context = context;
        listBig = new ArrayList<PhotoEntity>();
        this.list = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            this.list.add(list.get(i).getSmall_picture());
            listBig.add(list.get(i));
        }
        int[] size = DrawUtil.getScreenSize(context);
        // E.g. a 1080px screen, iconWeight 120 and density 3 give (1080 - 120 - 225) / 3 = 245px
        // per square cell.
        this.width = (int) ((size[0] - iconWeight-DrawUtil.dp2px(context, 75)) / 3.0f);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsListView.LayoutParams pa = new AbsListView.LayoutParams(width,width);
        ImageView smartImageView = new ImageView(context);
        smartImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        smartImageView.setBackgroundColor(Color.WHITE);
        smartImageView.setLayoutParams(pa);
        
        // A "blank" entry stays a plain white square with no image and no click handler.
        if(!list.get(position).equals("blank")){
        final int pos = position;
        if(list.get(position).startsWith("http://")){
			Utils.setCanReplyImage(list.get(position), smartImageView);
			smartImageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// pos indexes listBig, which lines up with list because both were filled
						// in the same constructor loop.
						Utils.showBigImg(context, listBig, pos);
					}
				});
		}else{
			Utils.setCanReplyImage("file://" + list.get(position), smartImageView);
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
