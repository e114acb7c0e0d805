/*
 * Shows circle classes on the search screen as one text cell each, decoding the Base64 class name
 * of every SearchCircleClassData when its row is bound. Rows are recycled through the ViewHolder
 * in the view tag, and the list is held by reference and read on every call.
 */
package com.ralnerix.office.health580.ui.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.SearchCircleClassData;
import com.ralnerix.office.health580.util.StringUtils;

import java.util.List;

/**
 * Adapter for the circle classes offered on the search screen: one cell per class name
 * (stored Base64).
 */
public class SearchAssignAdapter extends BaseAdapter {
    private List<SearchCircleClassData> list;
    private LayoutInflater mInflater;

    public SearchAssignAdapter(Context context, List<SearchCircleClassData> list) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is passed in.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_search_assign, null);
            holder.textName = (TextView) convertView.findViewById(R.id.textName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Decoding happens at bind time, so it runs again each time a row scrolls back into view.
        holder.textName.setText(StringUtils.decode64String(list.get(position).getClassify_name()));
        return convertView;
    }

    public class ViewHolder {
        TextView textName;
    }
}
