/*
 * Binds a list of friend-request records to rows of a list view. getView reuses a recycled row
 * through the TopicHolder kept in its tag. It shows the Base64-decoded nickname and message with
 * the avatar, plus either the accept button or the handled label, depending on whether is_deal is
 * "0". A tap on the row opens that user's profile by other_uid, while a tap on accept is passed to
 * the ByWhatListener with the record and its position, so the caller does the actual handling.
 */
package com.ralnerix.office.health580.ui.linkman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBFriendApplyListEntity;
import com.ralnerix.office.health580.util.AdapterUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;

import java.util.List;

public class AppLyFriendListAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, not copied, so changes made to it show up once the
     * list view is refreshed.
     */
    private List<DBFriendApplyListEntity> topicArray;
    private Context context;

    public AppLyFriendListAdapter(Context mContext, List<DBFriendApplyListEntity> array) {
        this.context = mContext;
        topicArray=array;

    }
    private int type=1;
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    private String keyWord="";
    public void setType(int type)
    {
        this.type=type;
    }

    @Override
    public int getCount() {
        return topicArray.size();
    }

    @Override
    public Object getItem(int position) {
        return topicArray.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final DBFriendApplyListEntity entity = topicArray.get(position);
           final TopicHolder holder ;
            // Views are looked up only when a new row is inflated; a recycled row brings its
            // TopicHolder back through getTag.
            if (view == null) {
                view=  LayoutInflater.from(context).inflate(R.layout.item_apply,parent,false);
                   holder = new TopicHolder();
                holder.name = (TextView) view.findViewById(R.id.topic_name);
                holder.headImg = (ImageView) view.findViewById(R.id.topic_pic);
                holder.topic_join_num=(TextView)view.findViewById(R.id.topic_join_num);
                holder.topic_join=(TextView)view.findViewById(R.id.topic_join);
                holder.topic_join_no=(TextView)view.findViewById(R.id.topic_join_no);
                view.setTag(holder);
            }
            else
            holder = (TopicHolder) view.getTag();
        // Both visibilities are set on every bind because a recycled row keeps whatever its
        // previous record left. "0" means the request is still open; any other value shows the
        // handled label.
        if(entity.getIs_deal().equals("0")){
            holder.topic_join.setText(" 接受 ");

            holder.topic_join.setVisibility(View.VISIBLE);
            holder.topic_join_no.setVisibility(View.GONE);
        }else {
            holder.topic_join.setVisibility(View.GONE);
            holder.topic_join_no.setVisibility(View.VISIBLE);
        }
            holder.name.setTextColor(context.getResources().getColor(R.color.black));
            holder.name.setText(StringUtils.decode64String(entity.getNickname()));
            Utils.setHeadImage(entity.getAvatar_url(),holder.headImg);
            holder.topic_join_num.setText(StringUtils.decode64String(entity.getContent()));


        // Listeners are set again on each bind so a recycled row acts on the record it now shows,
        // not on the one it was first built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdapterUtils.startUsreMain4Id(context,entity.getOther_uid());
            }
        });
        holder.topic_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only open requests reach the listener, and the position passed is the one this
                // row was bound with.
                if(entity.getIs_deal().equals("0")){
                    holder.topic_join.setText(" 接受 ");
                    if(listener!=null)
                        listener.onByWhat(entity,position);
                }
            }
        });


        return view;
    }
    public void setByWhatListener(ByWhatListener listener){
        this.listener=listener;
    }
    /**
     * Stays null until setByWhatListener is called, and until then accept taps do nothing.
     */
    private ByWhatListener listener=null;
    public  interface ByWhatListener{
        void onByWhat(DBFriendApplyListEntity entity,int position);
    }
    class TopicHolder {
        TextView name,topic_join_num,topic_join,topic_join_no;
        ImageView headImg;
    }

}
