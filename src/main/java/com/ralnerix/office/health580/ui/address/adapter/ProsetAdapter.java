/*
 * Feeds a list of plain strings to a list view, one name per row, recycling row views through a
 * ViewHolder kept in each row's tag. The list is held by reference, so a caller that changes it
 * must call notifyDataSetChanged for the rows to follow.
 */
package com.ralnerix.office.health580.ui.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnerix.office.health580.R;

import java.util.List;

/**
 * Adapter for the province, city and district lists: one name per row.
 */
public class ProsetAdapter extends BaseAdapter {
    /**
     * Assigned directly in the constructor, and getCount and getView read it at every call.
     */
    private List<String> list;
    private LayoutInflater mInflater;

    public ProsetAdapter(Context context, List<String> list) {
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
        // The id is the position itself, so ids change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is passed in, and the holder stored as tag
        // spares the lookups on reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_add_select, null);
            holder.textName = (TextView) convertView.findViewById(R.id.textName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textName.setText(list.get(position));
        return convertView;
    }

    public class ViewHolder {
        TextView textName;
    }
}
