/*
 * Binds the chosen chat members as square cells, each itemImageWidth on a side. A cell shows the
 * member's avatar when owner_avatar_url is non-empty, and otherwise a placeholder layout with the
 * member's name. clear() drops the held context.
 */
package com.ralnerix.office.health580.ui.message.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBChatMemberEntity;
import com.ralnerix.office.health580.util.Utils;

import java.util.List;

public class ChatAddMemberTopAdapter extends BaseAdapter {
    private static final String TAG = "TalkInfoAdapter";
    private Context mContext;
    private List<DBChatMemberEntity> list;
    /**
     * Side length of every cell, cast to int when applied, so 120.7 gives 120 by 120.
     */
    private double itemImageWidth = 0.0D;

    public ChatAddMemberTopAdapter(List<DBChatMemberEntity> list, Context mContext, double itemImageWidth) {
        this.list = list;
        this.mContext = mContext;
        this.itemImageWidth = itemImageWidth;
    }

    public void clear() {
        mContext = null;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler hodler = null;
        if (convertView == null) {
            hodler = new ViewHodler();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grouping_edit_top, null);
            hodler.iv = convertView.findViewById(R.id.image_head);
            hodler.llItem = convertView.findViewById(R.id.ll_item);
            hodler.llContact = convertView.findViewById(R.id.llContact);
            hodler.TvContact = convertView.findViewById(R.id.TvContact);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }

        //集合成员，线性布局，item适配
        android.view.ViewGroup.LayoutParams params2 = hodler.iv.getLayoutParams();
        params2.width = (int) itemImageWidth;
        params2.height = (int) itemImageWidth;
        hodler.iv.setLayoutParams(params2);

        //联系人
        hodler.llContact.setLayoutParams(params2);

        // The measured width and height are overwritten at once, so the cell ends up square at
        // itemImageWidth, with margins of 8, 15, 8 and 8.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(hodler.llItem.getMeasuredWidth(), hodler.llItem.getMeasuredHeight());
        layoutParams.width = (int) itemImageWidth;
        layoutParams.height = (int) itemImageWidth;
        layoutParams.setMargins(8, 15, 8, 8);
        hodler.llItem.setLayoutParams(layoutParams);

        //头像处理
        String url = list.get(position).getOwner_avatar_url();
        // Only one of the avatar and the name placeholder is visible, set on every bind so that
        // recycled cells never show both.
        if (url != null && url.length() > 0) {
            hodler.iv.setVisibility(View.VISIBLE);
            hodler.llContact.setVisibility(View.GONE);
            Utils.setHeadSquareImage(url, hodler.iv);
        } else {
            hodler.iv.setVisibility(View.GONE);
            hodler.llContact.setVisibility(View.VISIBLE);
            hodler.TvContact.setText(list.get(position).getName());
        }
        return convertView;
    }

    class ViewHodler {
        ImageView iv;
        LinearLayout llItem;
        LinearLayout llContact;
        TextView TvContact;
    }
}
