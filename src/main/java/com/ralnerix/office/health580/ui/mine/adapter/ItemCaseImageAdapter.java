package com.ralnerix.office.health580.ui.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.CaseFileImageEntity;
import com.ralnerix.office.health580.entity.result.PhotoEntity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.view.PopWindowShowBigPicArchives;

import java.util.ArrayList;
import java.util.List;

/**
 * 类介绍：病历内图片Adapter
 */
public class ItemCaseImageAdapter extends BaseAdapter {
    private Context context;
    private List<CaseFileImageEntity> list;
    private String data_key;
    private ChoiceListener choiceListener = null;

    private int width;

    public ItemCaseImageAdapter(Context context, List<CaseFileImageEntity> list, String data_key) {
        this.context = context;
        // The empty list is replaced at once, so the adapter holds the caller's list itself.
        this.list = new ArrayList<>();
        this.list = list;
        this.data_key = data_key;

        // The cell side is the screen width minus dp2px(30), split into three columns. For
        // example, with a width of 1080 and dp2px giving 90, each cell is 330 pixels square.
        width = (int) ((DrawUtil.getScreenSize(context)[0] - DrawUtil.dp2px(context, 30.0F)) / 3.0F);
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
        final int pos = position;

        AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, width);

        // convertView is not reused. Every call builds a fresh ImageView, so no listener or image
        // carries over between positions.
        ImageView smartImageView = new ImageView(context);
        smartImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        smartImageView.setBackgroundResource(R.drawable.shape_photo_onload);
        smartImageView.setLayoutParams(params);

        if (list.get(pos).getFile_url() != null && list.get(pos).getFile_url().startsWith("http://")) {
            ImageLoader.getInstance().displayImage(list.get(pos).getSmall_picture(), smartImageView, App.getInstance().reply_photo_options);
            smartImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBigImage(list, pos);
                }
            });
        } else {
            // A null URL fails this check too and falls through to loading null in the last
            // branch.
            if (list.get(pos).getFile_url() != null && list.get(pos).getFile_url().length() == 0) {
                smartImageView.setBackgroundResource(R.color.white);
                smartImageView.setImageResource(R.drawable.h580_case_add);

                smartImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (choiceListener != null) {
                            choiceListener.onChoice();
                        }
                    }
                });
            } else {
                ImageLoader.getInstance().displayImage(list.get(pos).getFile_url(), smartImageView, App.getInstance().reply_photo_options);
                smartImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBigImage(list, pos);
                    }
                });
            }
        }

        return smartImageView;
    }

    public void setChoiceListener(ChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    public interface ChoiceListener {
        void onChoice();
    }

    /**
     * pos is the index in the full list, but entries with a null or empty URL are left out of
     * arrayUrls. The two line up only when such entries come after the tapped one, as a trailing
     * add tile does. Both the big and the small picture are set to the file URL.
     */
    private void showBigImage(List<CaseFileImageEntity> imageList, int pos) {
        Intent intent = new Intent(context, PopWindowShowBigPicArchives.class);

        ArrayList<String> arrayEntity = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            if (imageList.get(i).getFile_url() != null && imageList.get(i).getFile_url().length() > 0) {
                PhotoEntity photoEntity = new PhotoEntity();
                photoEntity.setBig_picture(imageList.get(i).getFile_url());
                photoEntity.setEp_small_picture(imageList.get(i).getFile_url());
                photoEntity.setPhoto_key(imageList.get(i).getFile_key());

                arrayEntity.add(JSON.toJSONString(photoEntity));
            }
        }
        // The viewer reads the keys "arrayUrls", "pos" and "data_key".
        intent.putStringArrayListExtra("arrayUrls", arrayEntity);
        intent.putExtra("pos", pos);
        intent.putExtra("data_key", data_key);

        context.startActivity(intent);
    }
}
