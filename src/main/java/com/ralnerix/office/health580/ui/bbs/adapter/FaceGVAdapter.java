package com.ralnerix.office.health580.ui.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.util.App;

import java.util.List;

/**
 * Adapter for one page of the face grid. Each cell is a LinearLayout: child 0 shows the face
 * image, child 1 is a hidden TextView holding the face name, which the hosts read on click.
 * A name is drawn with R.drawable.emoji_1f0xx through App.getEmojiArray(); the entry
 * "emotion_del_normal.png" that the hosts append is the delete key.
 */
public class FaceGVAdapter extends BaseAdapter {
    private List<String> list;
    private Context mContext;

    public FaceGVAdapter(List<String> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_face, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.face_img);
            holder.tv = (TextView) convertView.findViewById(R.id.face_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String name = list.get(position);
        holder.tv.setText(name);
        if (name.contains("emotion_del_normal")) {
            holder.iv.setImageResource(android.R.drawable.ic_input_delete);
        } else {
            holder.iv.setImageResource(getFaceResource(name));
        }
        return convertView;
    }

    /**
     * The drawable of a face name, e.g. 呵呵 (0x1f001) gives R.drawable.emoji_1f001; 0 (no image)
     * for an unknown name.
     */
    private int getFaceResource(String name) {
        Integer code = App.getInstance().getEmojiArray().get(name);
        if (code == null) {
            return 0;
        }
        return mContext.getResources().getIdentifier("emoji_" + Integer.toHexString(code), "drawable",
                mContext.getPackageName());
    }

    class ViewHolder {
        ImageView iv;
        TextView tv;
    }
}
