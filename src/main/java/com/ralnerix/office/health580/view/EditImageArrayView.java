/*
 * Shows up to nine square image slots, where the first slots hold the given photos and the next
 * one shows an add icon, and reports slot taps to an OnItemListener. findViews sizes and wires all
 * nine slots and starts with only the add slot visible. setPhotoList fills slots from a photo list
 * and toggles two row spacers. onClick compares the tapped slot's index with the stored list's
 * size to tell the add slot from a photo.
 */
package com.ralnerix.office.health580.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.PhotoInfo;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class EditImageArrayView extends LinearLayout implements View.OnClickListener {

    /**
     * One square size shared by every slot.
     */
    private LinearLayout.LayoutParams params;
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private ImageView image4;
    private ImageView image5;
    private ImageView image6;
    private ImageView image7;
    private ImageView image8;
    private ImageView image9;
    /**
     * Slots in display order; slot i shows photo i, so list and slot positions line up.
     */
    private List<ImageView> viewList = new ArrayList<>();
    /**
     * Holds the list last passed to setPhotoList by reference, and onClick reads its size at tap
     * time; it starts empty, so image_1 counts as the add slot until a list is set.
     */
    private List<PhotoInfo> photoList = new ArrayList<>();
    private Context context;
    private View verticalSpace1;
    private View verticalSpace2;
    private OnItemListener itemListener = null;

    public EditImageArrayView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_edit_image_array, this, true);
        findViews();
    }

    public EditImageArrayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_edit_image_array, this, true);
        findViews();
    }

    public EditImageArrayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_edit_image_array, this, true);
        findViews();
    }

    private void findViews() {
        // Slot side is a quarter of the first DrawUtil.getScreenSize value minus 45 dp: with 1080
        // px and 45 dp converting to 135 px, (1080 - 135) / 4 = 236.25, truncated to 236.
        int itemWidth = (int) ((DrawUtil.getScreenSize(context)[0] - DrawUtil.dp2px(context, 45)) / 4.0F);
        params = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        image1 = (ImageView) findViewById(R.id.image_1);
        image2 = (ImageView) findViewById(R.id.image_2);
        image3 = (ImageView) findViewById(R.id.image_3);
        image4 = (ImageView) findViewById(R.id.image_4);
        image5 = (ImageView) findViewById(R.id.image_5);
        image6 = (ImageView) findViewById(R.id.image_6);
        image7 = (ImageView) findViewById(R.id.image_7);
        image8 = (ImageView) findViewById(R.id.image_8);
        image9 = (ImageView) findViewById(R.id.image_9);
        verticalSpace1 = findViewById(R.id.verticalSpace1);
        verticalSpace2 = findViewById(R.id.verticalSpace2);
        viewList.add(image1);
        viewList.add(image2);
        viewList.add(image3);
        viewList.add(image4);
        viewList.add(image5);
        viewList.add(image6);
        viewList.add(image7);
        viewList.add(image8);
        viewList.add(image9);
        for (int i = 0; i < viewList.size(); i++) {
            viewList.get(i).setLayoutParams(params);
            viewList.get(i).setOnClickListener(this);
        }
        // Initial state matches an empty photo list: only the first slot, showing the add icon,
        // and no row spacers.
        image1.setImageResource(R.drawable.other_add);
        image2.setVisibility(GONE);
        image3.setVisibility(GONE);
        image4.setVisibility(GONE);
        image5.setVisibility(GONE);
        image6.setVisibility(GONE);
        image7.setVisibility(GONE);
        image8.setVisibility(GONE);
        image9.setVisibility(GONE);
        verticalSpace1.setVisibility(GONE);
        verticalSpace2.setVisibility(GONE);
    }

    /**
     * 设置图片数组,并可指定是否隐藏添加图片按钮
     */
    public void setPhotoList(List<PhotoInfo> photoList, String type) {
        // Rebuilds and rewires the slot list if it is empty, so the indexing below has the nine
        // slots.
        if (viewList.size() == 0) {
            viewList.add(image1);
            viewList.add(image2);
            viewList.add(image3);
            viewList.add(image4);
            viewList.add(image5);
            viewList.add(image6);
            viewList.add(image7);
            viewList.add(image8);
            viewList.add(image9);
            for (int i = 0; i < viewList.size(); i++) {
                viewList.get(i).setLayoutParams(params);
                viewList.get(i).setOnClickListener(this);
            }
        }
        // photoList must be non-null and hold at most nine entries; a tenth would index past the
        // nine slots.
        this.photoList = photoList;
        int photoNums = photoList.size();
        for (int i = 0; i < photoNums; i++) {
            viewList.get(i).setVisibility(VISIBLE);
            Utils.setCanReplyImage(photoList.get(i).getPath_file(), viewList.get(i));
        }
        // With fewer than nine photos the next slot becomes the add button and later slots are
        // hidden; with nine, every slot shows a photo. Example: 4 photos fill slots 0 to 3, slot 4
        // shows the add icon, slots 5 to 8 are hidden.
        if (photoNums < 9) {
            viewList.get(photoNums).setVisibility(VISIBLE);
            viewList.get(photoNums).setImageResource(R.drawable.other_add);
            for (int i = photoNums + 1; i < viewList.size(); i++) {
                viewList.get(i).setVisibility(GONE);
            }
        }
        //需要隐藏"+"按钮
        if (type != null && type.equals("1")) {
            if (photoNums >= 1 && photoNums < viewList.size()) {
                viewList.get(photoNums).setVisibility(GONE);
            }
        }
        // Spacers follow the photo count, not the number of visible slots: more than 7 photos show
        // both, 4 to 7 show only the first, up to 3 show none; 5 photos show verticalSpace1 and
        // hide verticalSpace2.
        if (photoNums > 7) {
            verticalSpace1.setVisibility(VISIBLE);
            verticalSpace2.setVisibility(VISIBLE);
        } else if (photoNums > 3) {
            verticalSpace1.setVisibility(VISIBLE);
            verticalSpace2.setVisibility(GONE);
        } else {
            verticalSpace1.setVisibility(GONE);
            verticalSpace2.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Each slot reports its index, with isAddButton true when the index equals the current
        // photo count, where setPhotoList put the add icon. With 3 photos a tap on image_4 reports
        // (true, 3) and on image_2 reports (false, 1); nothing is reported without a listener.
        switch (view.getId()) {
            case R.id.image_1:
                if (itemListener != null) {
                    if (photoList.size() == 0) {
                        itemListener.onItemClick(true, 0);
                    } else {
                        itemListener.onItemClick(false, 0);
                    }
                }
                break;
            case R.id.image_2:
                if (itemListener != null) {
                    if (photoList.size() == 1) {
                        itemListener.onItemClick(true, 1);
                    } else {
                        itemListener.onItemClick(false, 1);
                    }
                }
                break;
            case R.id.image_3:
                if (itemListener != null) {
                    if (photoList.size() == 2) {
                        itemListener.onItemClick(true, 2);
                    } else {
                        itemListener.onItemClick(false, 2);
                    }
                }
                break;
            case R.id.image_4:
                if (itemListener != null) {
                    if (photoList.size() == 3) {
                        itemListener.onItemClick(true, 3);
                    } else {
                        itemListener.onItemClick(false, 3);
                    }
                }
                break;
            case R.id.image_5:
                if (itemListener != null) {
                    if (photoList.size() == 4) {
                        itemListener.onItemClick(true, 4);
                    } else {
                        itemListener.onItemClick(false, 4);
                    }
                }
                break;
            case R.id.image_6:
                if (itemListener != null) {
                    if (photoList.size() == 5) {
                        itemListener.onItemClick(true, 5);
                    } else {
                        itemListener.onItemClick(false, 5);
                    }
                }
                break;
            case R.id.image_7:
                if (itemListener != null) {
                    if (photoList.size() == 6) {
                        itemListener.onItemClick(true, 6);
                    } else {
                        itemListener.onItemClick(false, 6);
                    }
                }
                break;
            case R.id.image_8:
                if (itemListener != null) {
                    if (photoList.size() == 7) {
                        itemListener.onItemClick(true, 7);
                    } else {
                        itemListener.onItemClick(false, 7);
                    }
                }
                break;
            case R.id.image_9:
                if (itemListener != null) {
                    if (photoList.size() == 8) {
                        itemListener.onItemClick(true, 8);
                    } else {
                        itemListener.onItemClick(false, 8);
                    }
                }
                break;
        }
    }

    public void setOnItemListener(OnItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * position is the zero-based slot index, which equals the photo's index in the list when
     * isAddButton is false.
     */
    public interface OnItemListener {
        public void onItemClick(boolean isAddButton, int position);
    }
}
