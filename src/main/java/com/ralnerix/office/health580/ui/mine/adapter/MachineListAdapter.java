/*
 * Shows each device entry as a row with its photo, loaded through Utils.setHeadImage, and its name
 * passed through StringUtils.decode64String. Rows are recycled through a ViewHolder kept in the
 * view's tag.
 */
package com.ralnerix.office.health580.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBMachineListEntity;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;

import java.util.List;

/***
 * 类介绍：设备列表Adapter
 */
public class MachineListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * The caller's own list, so changes to it show after notifyDataSetChanged.
     */
    private List<DBMachineListEntity> list;

    public MachineListAdapter(Context context, List<DBMachineListEntity> list) {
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
     * Caches the row's image and name views so that recycled rows skip findViewById.
     */
    public class ViewHolder {
        public ImageView image;
        public TextView textName;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        DBMachineListEntity albumInfo = list.get(postion);

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the root's layout_* attributes from the XML are not applied
            // against the list.
            convertView = mInflater.inflate(R.layout.item_machine_device, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.textName = (TextView)convertView.findViewById(R.id.textName);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Utils.setHeadImage(albumInfo.getPhoto(), holder.image);
        // The stored name goes through decode64String on every bind, not once when the list is
        // loaded.
        holder.textName.setText(StringUtils.decode64String(albumInfo.getName()));

        return convertView;
    }
}
