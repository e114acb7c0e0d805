/*
 * Binds a shared LinkedList of reply entries into a ListView, one row per entry, showing the
 * avatar, decoded name, relative post time, content with faces, floor label and a nested
 * ReplyGroupView. getView reuses rows through a GroupViewHolder kept in each row's tag. It then
 * takes one of two paths on isLocal: local entries get inert tap handlers and a disabled reply
 * icon, and the rest get a live reply icon and forward ReplyGroupView replies to the registered
 * DeleteReplyListener. The caller owns the list; refreshReply2 rewrites it in place and rebinds
 * one reply group.
 */
package com.ralnerix.office.health580.ui.bbs.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ReplyData_value;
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

public class ReplyDetailsAdapter extends BaseAdapter {

    /**
     * closeReplyWindow closes this window and resets it to null, so a repeated call does nothing.
     */
    private PopWindowShareReview popWindow = null;
    private boolean popShow = false;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by the same reference the caller passed in, so changes made here, such as in
     * refreshReply2, show through the caller's list and the reverse.
     */
    private LinkedList<ReplyData_value> list;
    private long startTime = 0;
    /**
     * Overwritten on every getView call, so it refers to the shareAndReview layout of whichever
     * row was bound most recently, not a fixed row.
     */
    private LinearLayout shareAndReview;
    private Activity activity;
    private ListView listView;
    private int actType;

    public LinearLayout getShareAndReview() {
        return shareAndReview;
    }

    /**
     * The activity serves as both the Activity and the Context, and the inflater is built once
     * here for all rows.
     */
    public ReplyDetailsAdapter(Activity activity, LinkedList<ReplyData_value> list, ListView listView, int actType) {
        this.list = list;
        this.activity = activity;
        this.context = activity;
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

    /**
     * The id is just the position, so ids shift whenever entries are added or removed, which
     * matches hasStableIds returning false.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        final ReplyData_value data_value = list.get(pos);
        final GroupViewHolder holder;
        // The row is inflated against parent with attachToRoot false, so the layout params resolve
        // but the ListView still adds the view itself; views are looked up once and cached in the
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_trends_details, parent, false);
            holder = new GroupViewHolder();
            // 头像
            holder.userHeadPhoto = (ImageView) convertView.findViewById(R.id.userHeadPhoto);
            // 姓名
            holder.nickName = (TextView) convertView.findViewById(R.id.nickName);
            // 发帖时间
            holder.postTime = (TextView) convertView.findViewById(R.id.postTime);
            // 删除-> 屏蔽，举报
            holder.shield_report = (ImageView) convertView.findViewById(R.id.shield_report);
            // 内容
            holder.trendsTxt = (TextView) convertView.findViewById(R.id.trendsTxt);
            // 图片组
            holder.imageGroup = (CustomGridView) convertView.findViewById(R.id.imageGroup);
            holder.singleImg = (ImageView) convertView.findViewById(R.id.singleImg);
            // 地址
            holder.address = (LinearLayout) convertView.findViewById(R.id.address);
            // 地址
            holder.location = (TextView) convertView.findViewById(R.id.location);
            // 点赞
            holder.praiseImg = (ImageView) convertView.findViewById(R.id.praiseImg);
            holder.praise = (LinearLayout) convertView.findViewById(R.id.praise);
            // 评论转发外层
            holder.shareAndReview = (LinearLayout) convertView.findViewById(R.id.shareAndReview);
            // 评论转发
            holder.replyIcon = (ImageView) convertView.findViewById(R.id.replyIcon);
            // 评论
            holder.reviewNum = (TextView) convertView.findViewById(R.id.reviewNum);
            // 语音
            holder.record_layout = (FrameLayout) convertView.findViewById(R.id.record_layout);
            holder.record_play = (ImageView) convertView.findViewById(R.id.record_play);
            holder.videoImg = (ImageView) convertView.findViewById(R.id.videoImg);
            // 转发外层
            holder.llNative = (LinearLayout) convertView.findViewById(R.id.llNative);
            holder.llForward = (LinearLayout) convertView.findViewById(R.id.llForward);
            // 被转发者
            holder.forwardImg = (ImageView) convertView.findViewById(R.id.forwardImg);
            holder.forwardContent = (TextView) convertView.findViewById(R.id.forwardContent);
            holder.forwardPlay = (ImageView) convertView.findViewById(R.id.forwardPlay);
            // 评论
            holder.reply_c = (ReplyGroupView) convertView.findViewById(R.id.reply_c);
            holder.llFloor = (LinearLayout) convertView.findViewById(R.id.llFloor);
            holder.textFloor = (TextView) convertView.findViewById(R.id.textFloor);

            holder.viewPraiseBot = convertView.findViewById(R.id.viewPraiseBot);
            holder.viewPraiseBot1 = convertView.findViewById(R.id.viewPraiseBot1);
            holder.textMore = (TextView) convertView.findViewById(R.id.textMore);
            holder.viewFoot = convertView.findViewById(R.id.viewFoot);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses its cached holder, which saves a second set of findViewById
            // lookups.
            holder = (GroupViewHolder) convertView.getTag();
        }
        this.shareAndReview = holder.shareAndReview;

        // The background is reset on every bind so a recycled row never keeps another background.
        convertView.setBackgroundResource(R.color.white);

        holder.nickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from list.get(pos) when the tap happens, not from data_value, so
                // it follows whatever entry sits at pos at that moment.
                AdapterUtils.startUsreMain4Id(activity, list.get(pos).getU_id());
            }
        });

        holder.trendsTxt.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so it does not reach the text view's own
                // long-press handling or the row.
                return true;
            }
        });
        holder.replyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local entries cannot be replied to. For other entries, the row's shareAndReview
                // layout and its measured height at tap time are passed to ReplyUtils.reply.
                if (!data_value.isLocal()) {
                    ReplyUtils.reply(activity, listView, holder.shareAndReview, actType, pos, pos, data_value, data_value.getData_key(), 5, data_value.getComment_id(), data_value.getComment_uid(), context.getString(R.string.comment_2), false, holder.shareAndReview.getMeasuredHeight(), 0);
                }
            }
        });
        // Local rows show the same header and content as other rows but get no-op tap handlers and
        // the disabled reply icon.
        if (list.get(pos).isLocal()) {
            Utils.setOvalSquareImage(data_value.getAvatar_url(), holder.userHeadPhoto);
            holder.userHeadPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdapterUtils.startUsreMain4Id(activity, list.get(pos).getU_id());
                }
            });
            holder.nickName.setText(StringUtils.decode64String(data_value.getName()));
            // Long.parseLong throws NumberFormatException if create_time is null or is not a plain
            // decimal number, so that field must hold a numeric timestamp.
            holder.postTime.setText(TimeUtil.timeAgo(context, Long.parseLong(data_value.getCreate_time())));

            // Content is passed through StringUtils.decode64String before FaceUtils turns it into
            // the displayed text.
            String comTxt = StringUtils.decode64String(data_value.getContent());

            holder.trendsTxt.setText(FaceUtils.getContentTxt(context,comTxt,holder.trendsTxt));
            holder.trendsTxt.setVisibility(View.VISIBLE);
            // The text view ends up GONE when the decoded content is null or empty, and VISIBLE
            // otherwise.
            if (comTxt != null && comTxt.length() > 0) {
                holder.trendsTxt.setVisibility(View.VISIBLE);
            } else {
                holder.trendsTxt.setVisibility(View.GONE);
            }
            holder.llNative.setVisibility(View.VISIBLE);
            holder.llForward.setVisibility(View.GONE);
            holder.record_layout.setVisibility(View.GONE);


            // 图片
            holder.imageGroup.setOnTouchBlankPositionListener(new CustomGridView.OnTouchBlankPositionListener() {

                @Override
                public boolean onTouchBlankPosition() {
                    return false;
                }
            });

            // Attaching nullDo still makes these views clickable, so they take taps that then do
            // nothing.
            holder.praise.setOnClickListener(nullDo);
            holder.praiseImg.setImageResource(R.drawable.doing_praise_unselect);

            holder.replyIcon.setImageResource(R.drawable.doing_friend_cell_msg_disenable);

            holder.shareAndReview.setOnClickListener(nullDo);

            // The same no-op listener on the row itself makes it absorb taps on a local entry.
            convertView.setOnClickListener(nullDo);

            holder.llForward.setVisibility(View.GONE);
            holder.record_layout.setVisibility(View.GONE);
            // The reply group gets the whole list plus pos, not just this entry, along with the
            // ListView and actType.
            holder.reply_c.setReply(list, pos, listView, actType, activity);
            holder.viewPraiseBot.setVisibility(View.GONE);
            // The divider under the praise area shows only when the entry has at least one
            // sec_reply. For example, an empty or null list leaves it GONE.
            if (data_value.getSec_reply() != null && data_value.getSec_reply().size() > 0) {
                holder.viewPraiseBot.setVisibility(View.VISIBLE);

            }
        } else {
            Utils.setOvalSquareImage(data_value.getAvatar_url(), holder.userHeadPhoto);
            holder.userHeadPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdapterUtils.startUsreMain4Id(activity, list.get(pos).getU_id());
                }
            });
            holder.nickName.setText(StringUtils.decode64String(data_value.getName()));
            holder.postTime.setText(TimeUtil.timeAgo(context, Long.parseLong(data_value.getCreate_time())));

            String comTxt = StringUtils.decode64String(data_value.getContent());
            holder.trendsTxt.setText(FaceUtils.getContentTxt(context,comTxt,holder.trendsTxt));
            holder.trendsTxt.setVisibility(View.VISIBLE);
            if (comTxt != null && comTxt.length() > 0) {
                holder.trendsTxt.setVisibility(View.VISIBLE);
            } else {
                holder.trendsTxt.setVisibility(View.GONE);
            }
            holder.llNative.setVisibility(View.VISIBLE);
            holder.llForward.setVisibility(View.GONE);
            holder.record_layout.setVisibility(View.GONE);
            // 删除屏蔽举报
            holder.shield_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data_value.isLocal()) {

                    }
                }
            });

            // For non-local rows the shield/report icon is always hidden, whatever the click
            // listener above does.
            holder.shield_report.setVisibility(View.GONE);

            // Non-local rows get the enabled reply icon, in contrast to the disabled one used for
            // local entries.
            holder.replyIcon.setImageResource(R.drawable.friend_cell_msg);

            holder.viewPraiseBot.setVisibility(View.GONE);

            holder.viewPraiseBot1.setVisibility(View.GONE);
            holder.textMore.setVisibility(View.GONE);

            // Same rule as the local branch: viewPraiseBot is visible only for a non-empty
            // sec_reply list, while viewPraiseBot1 and textMore stay GONE.
            if (data_value.getSec_reply() != null && data_value.getSec_reply().size() > 0) {
                holder.viewPraiseBot.setVisibility(View.VISIBLE);
            }




            holder.textMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            holder.shareAndReview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!data_value.isLocal()) {
                        if (Utils.isLogin(context, v)) {

                        }
                    }
                }
            });
            holder.reply_c.setReply(list, pos, listView, actType, activity);
            // A reply inside the nested group is passed up with that group's view, so the listener
            // can rebind just that group through refreshReply or refreshReply2.
            holder.reply_c.setReplyListener(new ReplyGroupView.ReplyListener() {
                @Override
                public void onReply() {
                    if (deleteListener != null) {
                        deleteListener.onReply(holder.reply_c);
                    }
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        // These are set after both branches so every row, local or not, shows its floor and reply
        // group.
        holder.llFloor.setVisibility(View.VISIBLE);
        holder.reply_c.setVisibility(View.VISIBLE);
        // The label is the floor value followed by the floor string resource. For example, floor 3
        // gives "3" and then that resource text.
        holder.textFloor.setText(data_value.getFloor() + context.getString(R.string.floor));
        return convertView;
    }

    /**
     * A single shared no-op listener used wherever a view should take a tap without acting on it.
     */
    View.OnClickListener nullDo = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    public void closeReplyWindow() {
        if (popWindow != null) {
            popWindow.closeWindow();
            popWindow = null;
        }
    }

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
        LinearLayout praise, shareAndReview;

        ImageView replyIcon;
        TextView reviewNum;

        FrameLayout record_layout;
        ImageView record_play, videoImg;

        LinearLayout llNative, llForward;
        ImageView forwardImg;
        TextView forwardContent;
        ImageView forwardPlay;

        ReplyGroupView reply_c;
        LinearLayout llFloor;
        TextView textFloor;

        View viewPraiseBot, viewPraiseBot1;
        TextView textMore;

        View viewFoot;
    }

    /**
     * Null until setDeleteReplyListener is called; onReply is the only callback this adapter
     * invokes, and only after a null check.
     */
    private DeleteReplyListener deleteListener = null;

    public interface DeleteReplyListener {
        public void onReport(int pos);

        public void onShielding(int pos);

        public void onAdd(int pos);

        public void onDetail(PraiseHeadView gv_userlist, TextView reviewNum, ImageView praiseImg);

        public void onReply(ReplyGroupView reply_c);
    }

    public void setDeleteReplyListener(DeleteReplyListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Rebinds one reply group against the current list contents without touching other rows.
     */
    public void refreshReply(final ReplyGroupView reply_co, final int pos) {
        reply_co.setReply(list, pos, listView, actType, activity);
    }

    public void refreshReply2(final LinkedList<ReplyData_value> Templist,final ReplyGroupView reply_co, final int pos) {
        // The list is cleared before copying, so if Templist is the same object as list, both end
        // up empty.
        list.clear();
        list.addAll(Templist);
        // Only the given reply group is rebound here; other rows show the new contents the next
        // time they are bound.
        reply_co.setReply(list, pos, listView, actType, activity);
    }
}
