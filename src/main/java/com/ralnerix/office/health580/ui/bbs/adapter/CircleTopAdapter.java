/*
 * Lists pinned circle posts as single text lines. Each post's Base64 title is decoded when its row
 * is bound, and the decoded content is used when the title is blank. Row views are recycled
 * through a ViewHolder kept in the view tag. The list is read live, so changes show after
 * notifyDataSetChanged.
 */
package com.ralnerix.office.health580.ui.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.CircleRecordsListData;
import com.ralnerix.office.health580.util.StringUtils;

import java.util.List;

/**
 * Adapter for the pinned posts of a circle home: one line per post with its title, or its
 * content when the title is empty (both are stored Base64).
 */
public class CircleTopAdapter extends BaseAdapter {
    private List<CircleRecordsListData> list;
    private LayoutInflater mInflater;

    public CircleTopAdapter(Context context, List<CircleRecordsListData> list) {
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
        CircleRecordsListData data = list.get(position);
        // A view is inflated only when none is recycled, and the tag then carries the holder for
        // later reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_circle_top, null);
            holder.textTitle = (TextView) convertView.findViewById(R.id.textTitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The trim makes a title of only spaces count as empty, so a decoded " " falls back to the
        // content.
        String title = StringUtils.decode64String(data.getTitle());
        if (title.trim().length() == 0) {
            title = StringUtils.decode64String(data.getContent());
        }
        holder.textTitle.setText(title);
        return convertView;
    }

    public class ViewHolder {
        TextView textTitle;
    }
}
