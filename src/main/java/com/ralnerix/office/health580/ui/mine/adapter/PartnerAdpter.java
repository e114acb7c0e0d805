/*
 * Fills an adapter view with one row per partner entity, showing its name after Base64 decoding
 * through StringUtils.decode64String. getView builds an item_partner row only when there is none
 * to recycle and caches its TextView in a ViewHolder set as the row's tag, so recycled rows only
 * rebind their text.
 */
package com.ralnerix.office.health580.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultCooperateEntity;
import com.ralnerix.office.health580.util.StringUtils;

import java.util.List;

/**
 * 类介绍：合作机构Adapter, one cell per partner name (stored Base64).
 */
public class PartnerAdpter extends BaseAdapter {
    /**
     * The caller's list is stored by reference, so later changes to it show after
     * notifyDataSetChanged, and a null list makes getCount throw.
     */
    private List<ResultCooperateEntity> list;
    private LayoutInflater inflater;

    public PartnerAdpter(Context context, List<ResultCooperateEntity> list) {
        this.inflater = LayoutInflater.from(context);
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
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_partner, null);
            holder.textName = (TextView) convertView.findViewById(R.id.textName);
            // The holder stored as the tag lets a recycled row skip findViewById on the next call.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null name decodes to an empty string, so that row shows blank.
        holder.textName.setText(StringUtils.decode64String(list.get(position).getName()));
        return convertView;
    }

    class ViewHolder {
        TextView textName;
    }
}
