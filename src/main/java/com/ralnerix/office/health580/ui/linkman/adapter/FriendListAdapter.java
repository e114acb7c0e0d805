/*
 * Shows user search results, one row per ResultSearchEntity. Each row has the avatar, the province
 * and city joined by a space, and the Base64-decoded nickname with the first match of the current
 * keyword coloured. Each call to getView inflates a fresh row and ignores the recycled view, so
 * the holder is only used within that call. Tapping a row opens the profile for the entry's u_id.
 */
package com.ralnerix.office.health580.ui.linkman.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultSearchEntity;
import com.ralnerix.office.health580.util.AdapterUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;

import java.util.List;

public class FriendListAdapter extends BaseAdapter {
    private List<ResultSearchEntity> list = null;

    private Context context;

    public FriendListAdapter(Context mContext, List<ResultSearchEntity> list) {
        this.context = mContext;
        this.list = list;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Set through setKeyWord before the list is drawn. The empty default matches at index 0 with
     * length 0, so the whole nickname lands uncoloured in str2.
     */
    private String keyWord="";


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
    public View getView(final int position, View view, ViewGroup parent) {
        final ResultSearchEntity entity = list.get(position);

        view=  LayoutInflater.from(context).inflate(R.layout.item_search,parent,false);
           ViewHolder holder = new ViewHolder();
        holder.nickName = (TextView) view.findViewById(R.id.nickName);
        holder.headImg = (ImageView) view.findViewById(R.id.userHeadPhoto);
        holder.otherTv=(TextView)view.findViewById(R.id.otherTv);

        holder.nickName.setTextColor(context.getResources().getColor(R.color.black));
        String nickStr=StringUtils.decode64String(entity.getNickname());
        // Matching is case-sensitive and only the first occurrence is found. For "Alice" with
        // keyword "li", start is 1 and end is 3, giving "A", a coloured "li" and "ce".
        int start = nickStr.indexOf(keyWord);
        int end = start + keyWord.length();
        // With no match, the decoded nickname is appended as it is.
        if (start < 0) {
            holder.nickName.append(nickStr);
        } else {
            String str1 = nickStr.substring(0, start);
            String str2 = nickStr.substring(end);
            SpannableString spanKey = new SpannableString(keyWord);
            ForegroundColorSpan alphaSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.blue_text_color));
            spanKey.setSpan(alphaSpan, 0, keyWord.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.nickName.setText(str1);
            holder.nickName.append(spanKey);
            holder.nickName.append(str2);
        }

        holder.otherTv.setText(entity.getProvince()+" "+entity.getCity());
        Utils.setHeadImage(entity.getHeadphoto_url(),holder.headImg);




        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdapterUtils.startUsreMain4Id(context,entity.getU_id());
            }
        });


        return view;
    }
    static class ViewHolder {
        TextView nickName,  otherTv;
        ImageView headImg;
    }

}
