/*
 * Builds a composite picture from a list of image URLs. setImageList clears the AbsoluteLayout,
 * asks BitmapUtil for one position-and-size entry per image, and adds an ImageView for each entry.
 * Each picture is loaded through Utils.setHeadImage, and entry coordinates are multiplied by scale
 * so that 214 units span 45 dp.
 */
package com.ralnerix.office.health580.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.util.combinebitmap.BitmapUtil;
import com.ralnerix.office.health580.util.combinebitmap.MyBitmapEntity;

import java.util.List;

public class ChatCombineImageView extends LinearLayout {
    private Context context;
    private double scale;
    private List<String> imageList;
    private AbsoluteLayout llAll;

    public ChatCombineImageView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_chat_combine, this, true);
        findViews();
    }

    public ChatCombineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_chat_combine, this, true);
        findViews();
    }

    public ChatCombineImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_chat_combine, this, true);
        findViews();
    }

    @SuppressLint("NewApi")
    public ChatCombineImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_chat_combine, this, true);
        findViews();
    }

    public List<String> getImageList() {
        return imageList;
    }

    /**
     * The passed context is used for the new ImageViews, not the one stored by the constructor.
     */
    public void setImageList(Context context, List<String> imageList) {
        // Clearing first keeps repeated calls from stacking cells from earlier lists.
        llAll.removeAllViews();
        this.imageList = imageList;
        setCombineImage(context);
    }

    private void findViews() {
        // Example: at 3 px per dp, 45 dp is 135 px and scale ≈ 0.631, so an entry 100 units wide
        // becomes a 63 px cell.
        scale = DrawUtil.dp2px(context, 45.0f) / 214.0f;
        llAll = (AbsoluteLayout) findViewById(R.id.llAll);
    }

    private ImageView getNewImageView(Context context, MyBitmapEntity entity, String imageUrl) {
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundResource(R.color.bg_color);
        // Both dimensions use the entry's width, so every cell is square.
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams((int) (entity.getWidth() * scale), (int) (entity.getWidth() * scale),
                (int) (entity.getX() * scale), (int) (entity.getY() * scale));
        Utils.setHeadImage(imageUrl, imageView);
        llAll.addView(imageView, layoutParams);
        return imageView;
    }

    private void setCombineImage(Context context) {
        // A null list just leaves the layout empty after the clear in setImageList.
        if (imageList != null) {
            int size = imageList.size();
            List<MyBitmapEntity> mEntityList = BitmapUtil.getBitmapEntitys(context, size);
            for (int i = 0; i < mEntityList.size(); i++) {
                // Only indices covered by both lists get a cell; surplus entries or URLs are
                // skipped.
                if (i < imageList.size())
                    getNewImageView(context, mEntityList.get(i), imageList.get(i));
            }
        }

    }
}
