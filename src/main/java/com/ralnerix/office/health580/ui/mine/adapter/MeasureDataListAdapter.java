/*
 * Lists body measurement records, one row each, with a date column and ten metric cells. The date
 * column carries the year only on the first row and on rows whose year differs from the row above.
 * Metric values that are null or exactly "0" show as "-". Rows are recycled through a ViewHolder
 * kept in the view's tag.
 */
package com.ralnerix.office.health580.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBMeasusureData;
import com.ralnerix.office.health580.util.TimeUtil;

import java.util.List;

/***
 * 类介绍：测量数据列表Adapter
 */
public class MeasureDataListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * The caller's own list. The year logic reads the previous entry from it, so the list's order
     * decides which rows show a year.
     */
    private List<DBMeasusureData> list;

    /**
     * Holds the year of the list row just before the row being bound. Empty means the row being
     * bound is the first row.
     */
    private String year = "";

    public MeasureDataListAdapter(Context context, List<DBMeasusureData> list) {
        this.mInflater = LayoutInflater.from(context);

        this.list = list;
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

    /**
     * Caches the ten text views of a row. Only a newly inflated row looks them up; a recycled row
     * takes them from its tag.
     */
    public class ViewHolder {
        TextView textTime;
        TextView textBMI;
        TextView textFat;
        TextView textMuscle;
        TextView textWater;
        TextView textWeight;

        TextView textBmr;
        TextView textVisceralFat;
        TextView textBodyAge;
        TextView textBone;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        DBMeasusureData albumInfo = list.get(postion);

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_measure_data_list, null);
            holder.textTime = (TextView) convertView.findViewById(R.id.textTime);
            holder.textBMI = (TextView)convertView.findViewById(R.id.textBMI);
            holder.textFat = (TextView)convertView.findViewById(R.id.textFat);
            holder.textMuscle = (TextView)convertView.findViewById(R.id.textMuscle);
            holder.textWater = (TextView)convertView.findViewById(R.id.textWater);
            holder.textWeight = (TextView)convertView.findViewById(R.id.textWeight);

            holder.textBmr = (TextView)convertView.findViewById(R.id.textBmr);
            holder.textBone = (TextView)convertView.findViewById(R.id.textBone);
            holder.textVisceralFat = (TextView)convertView.findViewById(R.id.textVisceralFat);
            holder.textBodyAge = (TextView)convertView.findViewById(R.id.textBodyAge);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A row shows its year line only when its year differs from the row just before it in the list.
        // Which row gets the year therefore follows list position, not bind order.
        String time = TimeUtil.getLongToString(albumInfo.getM_time(), "yyyy");
        // The first row has no row before it, so it always shows its year.
        year = postion > 0 ? TimeUtil.getLongToString(list.get(postion - 1).getM_time(), "yyyy") : "";

        // Example: rows with years A, A, B show "A年\nMM月dd日", then "MM月dd日", then "B年\nMM月dd日", in
        // whatever order the list view binds them.
        if (!time.equals(year)) {
            year = time;

            // The line break in the pattern puts the year on its own line above the month and day.
            holder.textTime.setText(TimeUtil.getLongToString(albumInfo.getM_time(), "yyyy年\nMM月dd日"));
        } else {
            holder.textTime.setText(TimeUtil.getLongToString(albumInfo.getM_time(), "MM月dd日"));
        }

        // Only null or the exact string "0" counts as missing, so "0.0" or an empty string is
        // shown as it is.
        if (albumInfo.getBmi() == null || albumInfo.getBmi().equals("0")) {
            holder.textBMI.setText("-");
        } else {
            holder.textBMI.setText(albumInfo.getBmi());
        }
        if (albumInfo.getFat() == null || albumInfo.getFat().equals("0")) {
            holder.textFat.setText("-");
        } else {
            holder.textFat.setText(albumInfo.getFat());
        }
        // Every metric follows the same rule, and the value string is shown unchanged, with no
        // unit or rounding added here.
        if (albumInfo.getBmr() == null || albumInfo.getBmr().equals("0")) {
            holder.textBmr.setText("-");
        } else {
            holder.textBmr.setText(albumInfo.getBmr());
        }
        if (albumInfo.getMuscle() == null || albumInfo.getMuscle().equals("0")) {
            holder.textMuscle.setText("-");
        } else {
            holder.textMuscle.setText(albumInfo.getMuscle());
        }
        if (albumInfo.getWater() == null || albumInfo.getWater().equals("0")) {
            holder.textWater.setText("-");
        } else {
            holder.textWater.setText(albumInfo.getWater());
        }
        if (albumInfo.getWeight() == null || albumInfo.getWeight().equals("0")) {
            holder.textWeight.setText("-");
        } else {
            holder.textWeight.setText(albumInfo.getWeight());
        }
        if (albumInfo.getBmr() == null || albumInfo.getBmr().equals("0")) {
            holder.textBmr.setText("-");
        } else {
            holder.textBmr.setText(albumInfo.getBmr());
        }
        if (albumInfo.getBone() == null || albumInfo.getBone().equals("0")) {
            holder.textBone.setText("-");
        } else {
            holder.textBone.setText(albumInfo.getBone());
        }
        if (albumInfo.getVisceralfat() == null || albumInfo.getVisceralfat().equals("0")) {
            holder.textVisceralFat.setText("-");
        } else {
            holder.textVisceralFat.setText(albumInfo.getVisceralfat());
        }
        if (albumInfo.getBodyage() == null || albumInfo.getBodyage().equals("0")) {
            holder.textBodyAge.setText("-");
        } else {
            holder.textBodyAge.setText(albumInfo.getBodyage());
        }

        return convertView;
    }
}
