/*
 * Binds a LinkedList of reply records to the rows of a ListView, one record per row. getView
 * inflates item_trends_details only when no recycled row is given, caches the child views in a
 * GroupViewHolder, then fills the avatar, name, relative time and decoded text. It takes one of
 * two branches by isLocal(). Local records get a greyed reply icon and a row that does not respond
 * to clicks. Other records get a nested ReplyGroupView of second-level replies, a "more replies"
 * count, and a row click that opens ReplyDetailsActivity. The list object is shared with the
 * caller and with each ReplyGroupView, and refreshReply2 refills it in place.
 */
package com.ralnerix.office.health580.ui.bbs.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ReplyData_value;
import com.ralnerix.office.health580.ui.bbs.circle.ReplyDetailsActivity;
import com.ralnerix.office.health580.util.AdapterUtils;
import com.ralnerix.office.health580.util.FaceUtils;
import com.ralnerix.office.health580.util.ReplyUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.TimeUtil;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.CustomGridView;
import com.ralnerix.office.health580.view.PopWindowShareReview;
import com.ralnerix.office.health580.view.PraiseHeadView;
import com.ralnerix.office.health580.view.ReplyGroupView;

import java.util.LinkedList;

public class TrendsDetailsNewAdapter extends BaseAdapter{

	/**
	 * Held by reference, not copied, so getCount and getItem always read the caller's current
	 * contents; the ListView only redraws from it after the adapter is notified of a change.
	 */
	private LinkedList<ReplyData_value> list;
	private Activity activity;
	/**
	 * The same object as activity, kept under its Context type for inflating, reading string
	 * resources and starting activities.
	 */
	private Context context;
    private LayoutInflater inflater;
	private boolean isPush;
	private ListView listView;
    private PopWindowShareReview popWindow = null;
    private boolean popShow = false;	
    private long startTime = 0;
    /**
     * Stays null until setDeleteReplyListener is called; the nested reply callback checks for null
     * before forwarding.
     */
    private DeleteReplyListener deleteListener = null;
	/**
	 * Passed through unchanged to ReplyUtils.reply and ReplyGroupView.setReply; this class never
	 * branches on it.
	 */
	private int actType;
	
	/**
	 * Stores the references it is given. The inflater is built once here so getView does not look
	 * it up on every row.
	 */
	public TrendsDetailsNewAdapter(Activity activity,LinkedList<ReplyData_value> list,boolean isPush,ListView listView,int actType){
		this.list = list;
		this.activity = activity;
		this.context = activity;
		this.isPush = isPush;
		this.listView = listView;
		this.actType = actType;
		inflater = LayoutInflater.from(context);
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
		// Ids are plain positions, so the id of a record changes whenever an earlier record is
		// added or removed; hasStableIds reports this as false.
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {

		final GroupViewHolder holder;
		final ReplyData_value data_value = list.get(pos);
		// A row is inflated only when the ListView has none to recycle; otherwise the holder saved
		// in the tag is reused, so every field below must be reset on each bind.
		if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_trends_details, parent, false);
            holder = new GroupViewHolder();
            holder.userHeadPhoto = (ImageView) convertView.findViewById(R.id.userHeadPhoto);
            holder.nickName = (TextView) convertView.findViewById(R.id.nickName);
            holder.postTime = (TextView) convertView.findViewById(R.id.postTime);
            holder.shield_report = (ImageView) convertView.findViewById(R.id.shield_report);
            holder.trendsTxt = (TextView) convertView.findViewById(R.id.trendsTxt);
            holder.imageGroup = (CustomGridView) convertView.findViewById(R.id.imageGroup);
            holder.singleImg = (ImageView) convertView.findViewById(R.id.singleImg);
            holder.address = (LinearLayout) convertView.findViewById(R.id.address);
            holder.location = (TextView) convertView.findViewById(R.id.location);
            holder.praiseImg = (ImageView) convertView.findViewById(R.id.praiseImg);
            holder.praise = (LinearLayout) convertView.findViewById(R.id.praise);
            holder.shareAndReview = (LinearLayout) convertView.findViewById(R.id.shareAndReview);
            holder.replyIcon = (ImageView) convertView.findViewById(R.id.replyIcon);
            holder.reviewNum = (TextView) convertView.findViewById(R.id.reviewNum);
            holder.record_layout =  (FrameLayout) convertView.findViewById(R.id.record_layout);
            holder.record_play = (ImageView) convertView.findViewById(R.id.record_play);
            holder.videoImg = (ImageView) convertView.findViewById(R.id.videoImg);
            holder.llNative = (LinearLayout) convertView.findViewById(R.id.llNative);
            holder.llForward = (LinearLayout) convertView.findViewById(R.id.llForward);
            holder.forwardImg = (ImageView) convertView.findViewById(R.id.forwardImg);
            holder.forwardContent = (TextView) convertView.findViewById(R.id.forwardContent);
            holder.forwardPlay = (ImageView) convertView.findViewById(R.id.forwardPlay);
            holder.reply_c=(ReplyGroupView) convertView.findViewById(R.id.reply_c);
			
			holder.llFloor = (LinearLayout) convertView.findViewById(R.id.llFloor);
            holder.textFloor = (TextView) convertView.findViewById(R.id.textFloor);
            holder.viewPraiseBot = (View) convertView.findViewById(R.id.viewPraiseBot);
            holder.viewPraiseBot1 = (View) convertView.findViewById(R.id.viewPraiseBot1);
            holder.textMore = (TextView) convertView.findViewById(R.id.textMore);
            holder.viewFoot = (View) convertView.findViewById(R.id.viewFoot);

            convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

        // Listeners are rebound on every call because a recycled row may have belonged to another
        // position. The click reads list.get(pos) when it fires, so it follows whatever record
        // sits at that index at that time.
        holder.nickName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdapterUtils.startUsreMain4Id(activity, list.get(pos).getU_id());
            }
        });

        final GroupViewHolder holder1=holder;

        // Reset to visible on every bind because the non-local branch hides it when more replies
        // exist; without this, a recycled row would keep the footer hidden.
        holder.viewFoot.setVisibility(View.VISIBLE);

        // Taps on local records are ignored. The call passes the row position twice and the
        // current measured height of shareAndReview, which is 0 until that view has been laid out.
        holder.replyIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!data_value.isLocal()) {
                    ReplyUtils.reply(
                            activity,
                            listView, holder1.shareAndReview,
                            actType,
                            pos, pos, data_value, data_value.getData_key(),
                            5,
                            data_value.getComment_id(), data_value.getComment_uid(),"评论",false,
                            holder1.shareAndReview.getMeasuredHeight(), 0);
                }
            }
        });

		// Local branch: it fills the same header fields but shows no nested replies and no row
		// click.
		if (list.get(pos).isLocal()) {
            // 本地
            Utils.setOvalSquareImage(
                    data_value.getAvatar_url(),
                    holder.userHeadPhoto);
            holder.userHeadPhoto.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdapterUtils.startUsreMain4Id(activity, list.get(pos).getU_id());
                }
            });
            holder.nickName.setText(StringUtils.decode64String(data_value
                    .getName()));
            // Long.parseLong throws on a null or non-numeric create_time, which would fail the
            // whole bind.
            holder.postTime.setText(TimeUtil.timeAgo(context, Long
                    .parseLong(data_value.getCreate_time())));//发布者的帖子的时间


            // 设置文本内容
            String comTxt = StringUtils.decode64String(data_value
                    .getContent());
            holder.trendsTxt.setText(FaceUtils.getContentTxt(context,
                    comTxt, holder.trendsTxt));

            // Visibility follows the decoded text: for example, null or "" gives GONE, and "hi"
            // gives VISIBLE.
            holder.trendsTxt.setVisibility(View.VISIBLE);
            if (comTxt != null && comTxt.length() > 0) {
                holder.trendsTxt.setVisibility(View.VISIBLE);
            } else {
                holder.trendsTxt.setVisibility(View.GONE);
            }


            holder.llNative.setVisibility(View.VISIBLE);
            holder.llForward.setVisibility(View.GONE);
            holder.record_layout.setVisibility(View.GONE);

            // A fresh listener is set on each bind and returns false for every touch on a blank
            // area of the grid.
            holder.imageGroup
                    .setOnTouchBlankPositionListener(new CustomGridView.OnTouchBlankPositionListener() {
                        @Override
                        public boolean onTouchBlankPosition() {
                            return false;
                        }

                    });


            holder.praiseImg
                    .setImageResource(R.drawable.doing_praise_unselect);//未选中


            holder.replyIcon
                    .setImageResource(R.drawable.doing_friend_cell_msg_disenable);


            // 没有转发动态
            holder.llForward.setVisibility(View.GONE);

            holder.record_layout.setVisibility(View.GONE);

            // The divider above the nested replies appears only when the sec_reply list is
            // non-null and non-empty.
            if(data_value.getSec_reply()!=null&&data_value.getSec_reply().size()>0){
                holder.viewPraiseBot.setVisibility(View.VISIBLE);
            } else {
                holder.viewPraiseBot.setVisibility(View.GONE);
            }

            // Both calls are needed. A recycled row may still carry the non-local click handler
            // that opens ReplyDetailsActivity, and setOnClickListener turns clickable back on even
            // when given null, so clickable is switched off only after the listener is cleared.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);

        } else {
            // Non-local branch: it adds nested replies, a count of further replies and a
            // click-through to the detail screen.
            Utils.setOvalSquareImage(
                    data_value.getAvatar_url(),
                    holder.userHeadPhoto);

            holder.userHeadPhoto.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    AdapterUtils.startUsreMain4Id(activity, list.get(pos).getU_id());
                }
            });
            holder.nickName.setText(StringUtils.decode64String(data_value
                    .getName()));

            holder.postTime.setText(TimeUtil.timeAgo(context, Long
                    .parseLong(data_value.getCreate_time())));


            // 设置文本内容
            String comTxt = StringUtils.decode64String(data_value
                    .getContent());
            holder.trendsTxt.setText(FaceUtils.getContentTxt(context,
                    comTxt, holder.trendsTxt));

            holder.trendsTxt.setVisibility(View.VISIBLE);
            if (comTxt != null && comTxt.length() > 0) {
                holder.trendsTxt.setVisibility(View.VISIBLE);
            } else {
                holder.trendsTxt.setVisibility(View.GONE);
            }

            holder.llNative.setVisibility(View.VISIBLE);
            holder.llForward.setVisibility(View.GONE);
            holder.record_layout.setVisibility(View.GONE);

            holder.shield_report.setVisibility(View.GONE);

            holder.imageGroup.setOnTouchBlankPositionListener(new CustomGridView.OnTouchBlankPositionListener() {
                @Override
                public boolean onTouchBlankPosition() {
                    return false;
                }
            });

            holder.replyIcon.setImageResource(R.drawable.friend_cell_msg);

            // All three views are hidden first, so the checks below only need to switch on what
            // applies to this record.
            holder.viewPraiseBot.setVisibility(View.GONE);
            holder.viewPraiseBot1.setVisibility(View.GONE);
            holder.textMore.setVisibility(View.GONE);


            // A null sec_more counts as 0, and a non-numeric value throws. For example, "3" shows
            // the text "更多3条回复" and hides viewFoot. A negative value matches neither branch, so
            // everything stays hidden and viewFoot stays visible.
            int reply_count = 0;
            if (data_value.getSec_more() != null)
                reply_count = Integer.parseInt(data_value.getSec_more());

            if (reply_count == 0) {
                holder.viewPraiseBot.setVisibility(View.GONE);
                holder.viewPraiseBot1.setVisibility(View.GONE);
                holder.textMore.setVisibility(View.GONE);
            } else if (reply_count > 0){
                holder.textMore.setVisibility(View.VISIBLE);
                holder.viewFoot.setVisibility(View.GONE);
                holder.textMore.setText("更多" + Integer.parseInt(data_value.getSec_more()) + "条回复");
            }

            // This check can re-show the divider that the reply-count step hid, whenever nested
            // replies are present.
            if(data_value.getSec_reply()!=null&&data_value.getSec_reply().size()>0){
                holder.viewPraiseBot.setVisibility(View.VISIBLE);
            }

            // The group receives the whole list plus this position and renders that record's
            // nested replies itself. Its onReply is forwarded with the group so the caller can
            // rebuild it through refreshReply.
            holder.reply_c.setReply(list, pos, listView, actType, activity);
            holder.reply_c.setReplyListener(new ReplyGroupView.ReplyListener() {
                @Override
                public void onReply() {
                    if(deleteListener!=null){
                        deleteListener.onReply(holder1.reply_c);
                    }
                }
            });

            // The record is serialized with fastjson into the "json" extra; the detail screen
            // receives a copy, so changes made there do not reach this list.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, ReplyDetailsActivity.class);
                    intent.putExtra("json", JSON.toJSONString(data_value));
                    context.startActivity(intent);
                }
            });
        }

        // The floor label is shown for both kinds of item; the reply group only for items that
        // are not local.
        holder.llFloor.setVisibility(View.VISIBLE);
        holder.reply_c.setVisibility(data_value.isLocal() ? View.GONE : View.VISIBLE);

        // The floor value is joined directly in front of the floor string resource; for example,
        // floor 3 shows "3" followed by that resource's text.
        holder.textFloor.setText(data_value.getFloor() + context.getString(R.string.floor));

        return convertView;
	}

    /**
     * Closes the held popup and clears the field, so a second call does nothing.
     */
    public void closeReplyWindow(){
        if(popWindow!=null){
            popWindow.closeWindow();
            popWindow=null;
        }
    }

    /**
     * Replaces any earlier listener; passing null stops nested reply events from being forwarded.
     */
    public void setDeleteReplyListener(DeleteReplyListener deleteListener){
		this.deleteListener = deleteListener;
	}

    /**
     * Within this class only onReply is called, from each row's ReplyGroupView.
     */
    public interface DeleteReplyListener {
        void onDetail(PraiseHeadView head,TextView reviewNum,ImageView praiseImg);
        void onShielding(int position);
        void onReport(int position);
        void onAdd(int position);

        void onReply(ReplyGroupView reply_co);
    }
	
	/**
	 * Rebinds one nested group from the current list contents without rebinding the rest of its
	 * row.
	 */
	public void refreshReply(ReplyGroupView reply_co,int pos){
		reply_co.setReply(list,pos,listView,actType,activity);
	}

	/**
	 * Clears the shared list and copies the new records into the same LinkedList, so the
	 * references held by the caller and by the ReplyGroupViews stay valid. If Templist is the list
	 * itself, clear empties both and nothing is added. A null Templist throws only after the list
	 * has already been cleared.
	 */
	public void refreshReply2(LinkedList<ReplyData_value> Templist, ReplyGroupView reply_co,int pos){
		list.clear();
		list.addAll(Templist);
		reply_co.setReply(list,pos,listView,actType,activity);
	}

	/**
	 * Caches the row's child views in the row tag so findViewById runs once per inflated row
	 * rather than on every bind.
	 */
	static class GroupViewHolder {
		ImageView userHeadPhoto;
		TextView nickName;
		TextView postTime;
		ImageView shield_report;
		TextView trendsTxt;
		CustomGridView imageGroup;
		ImageView singleImg;
		LinearLayout address;
		TextView location;
		ImageView praiseImg;
		LinearLayout praise;
		LinearLayout shareAndReview;
		ImageView replyIcon;
		TextView reviewNum;
        
        FrameLayout record_layout;
        ImageView record_play;
        ImageView videoImg;
        
        LinearLayout llNative;
        LinearLayout llForward;
        ImageView forwardImg;
        TextView forwardContent;
        ImageView forwardPlay;
		
		LinearLayout llFloor;
        TextView textFloor;
        View viewPraiseBot;
        View viewPraiseBot1;
        TextView textMore;
		
		ReplyGroupView reply_c;

        View viewFoot;

	}
}
