/*
 * Shows the second-level replies under one comment as a vertical stack of OutDoubleTxtView
 * children, reused inside a ListView row. setReply stores the comment list and the hosts, then
 * addReplyViews grows a pool of child views to the reply count, binds each reply through
 * getChildView and hides the surplus. Tapping a reply while logged in either opens a delete
 * confirmation for the user's own reply or notifies ReplyListener and opens ReplyUtils.reply for
 * someone else's. A confirmed delete starts DeleteService, sends a broadcast, removes the reply
 * locally, lowers sec_more and rebinds. Pooled views are hidden but never removed, so slot i
 * always shows reply i.
 */
package com.ralnerix.office.health580.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralnerix.office.health580.entity.result.ReplyData_value;
import com.ralnerix.office.health580.entity.result.Sec_reply;
import com.ralnerix.office.health580.service.DeleteService;
import com.ralnerix.office.health580.util.AdapterUtils;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.ReplyUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@SuppressLint("NewApi")
public class ReplyGroupView extends LinearLayout {

    /**
     * Only grows. Its size is the largest reply count bound so far, and extra views are hidden
     * rather than detached.
     */
    private List<OutDoubleTxtView> doubleViews = new ArrayList<OutDoubleTxtView>();
    private LinearLayout.LayoutParams params;
    private LinkedList<ReplyData_value> list;
    private int position, actType;
    private Activity activity;
    private ListView listView;
    private Context context;
    private ReplyListener listener = null;

    /**
     * Every constructor sets vertical orientation so the pooled reply views stack top to bottom.
     */
    public ReplyGroupView(Context context) {
        super(context);
        this.context = context;
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        setOrientation(VERTICAL);
    }

    public ReplyGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        setOrientation(VERTICAL);
    }

    public ReplyGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        setOrientation(VERTICAL);
    }

    /**
     * Must run before any tap handling, because getChildView and deleteReply read list, listView,
     * activity and actType from these fields.
     */
    public void setReply(LinkedList<ReplyData_value> list, int position,
            ListView listView, int actType, Activity activity) {
        this.list = list;
        this.position = position;
        this.listView = listView;
        this.actType = actType;
        this.activity = activity;
        addReplyViews(list.get(position).getSec_reply(), position);
    }

    /**
     * Example: 3 replies with 5 pooled views gives addNum=-2, so no view is added, views 0 to 2
     * are bound and views 3 and 4 are hidden. A null list counts as 0 replies.
     */
    public void addReplyViews(ArrayList<Sec_reply> reply_array, int pos) {
        int addNum = (reply_array == null ? 0 : reply_array.size()) - doubleViews.size();
        if (addNum > 0) {
            for (int i = 0; i < addNum; i++) {
                OutDoubleTxtView outDouble = new OutDoubleTxtView(context);
                // Gives each new reply view 10dp of left and right padding.
                outDouble.setPadding((int) DrawUtil.dp2px(context, 10), 0,
                        (int) DrawUtil.dp2px(context, 10), 0);
                doubleViews.add(outDouble);
                addView(outDouble);
            }
        }
        if (reply_array != null) {
            for (int i = 0; i < reply_array.size(); i++) {
                getChildView(pos, i);
            }
        } else {
            // Replaced with an empty list so the hiding loop starts at 0 and hides every pooled
            // view.
            reply_array = new ArrayList<Sec_reply>();
        }

        int j = reply_array.size();
        for (int i = j; i < doubleViews.size(); i++) {
            doubleViews.get(i).setVisibility(View.GONE);
        }
    }

    /**
     * Sends the delete request and the detail broadcast before the reply is removed locally below,
     * because the extras read comment and reply ids from the reply at pos. Both cid and sec_id
     * carry the reply's sec_id.
     */
    private void deleteReply(int groupPos, int pos, String op) {
        Intent intent = new Intent(context, DeleteService.class);
        intent.putExtra("rid", list.get(groupPos).getComment_id());
        intent.putExtra("ruid", list.get(groupPos).getComment_uid());
        intent.putExtra("op", op);
        intent.putExtra("cid", list.get(groupPos).getSec_reply().get(pos)
                .getSec_id());
        intent.putExtra("sec_id", list.get(groupPos).getSec_reply().get(pos)
                .getSec_id());
        intent.putExtra("key", list.get(groupPos).getSec_reply().get(pos)
                .getSec_data_key());
        context.startService(intent);
        Intent castIntent = new Intent();
        castIntent.setAction("health580_action_detail_trends_frends");
        castIntent.putExtra("itemAction", "delete");
        context.sendBroadcast(castIntent);
        list.get(groupPos).getSec_reply().remove(pos);
        // sec_more defaults to 1 when it is missing or empty, so it becomes "0"; a stored "5"
        // becomes "4". A non-numeric value makes parseInt throw.
        int sec_more = 1;
        if (list.get(groupPos).getSec_more() != null
                && list.get(groupPos).getSec_more().length() > 0) {
            sec_more = Integer
                    .parseInt(list.get(groupPos).getSec_more());
        }
        list.get(groupPos).setSec_more(
                "" + (sec_more - 1));
        // Rebinding shifts the later replies up one slot and hides the pooled view that is no
        // longer needed.
        addReplyViews(list.get(groupPos).getSec_reply(),
                groupPos);
    }

    /**
     * Needs a pooled view at childPosition, which addReplyViews creates beforehand. The click
     * listener is replaced on every bind, so it always refers to the reply currently in this slot.
     */
    public View getChildView(final int groupPosition, final int childPosition) {
        final OutDoubleTxtView outDouble = doubleViews.get(childPosition);
        final ReplyData_value entity = list.get(groupPosition);
        final ArrayList<Sec_reply> reply_array = entity.getSec_reply();
        final int pos = childPosition;
        final Sec_reply replyData = reply_array.get(childPosition);
        outDouble.setVisibility(View.VISIBLE);
        outDouble.setFirstNickName(StringUtils.decode64String(replyData.getName()));
        outDouble.setSecondNickName(StringUtils.decode64String(replyData
                .getReply_name()));
        // The flag is true only when the reply has a non-empty reply_name, that is, when it
        // answers another user.
        outDouble.setReplyContent(StringUtils.decode64String(replyData.getContent()),
                replyData.getReply_name() != null
                        && replyData.getReply_name().length() > 0);
        outDouble.setOnDoListener(new OutDoubleTxtView.OnDoListener() {

            @Override
            public void onLongClick() {
            }

            @Override
            public void onFirstNickClick(boolean isDouble) {
                if (isDouble) {
                    AdapterUtils.startUsreMain4Id(context, replyData.getSec_uid());
                } else {
                    AdapterUtils.startUsreMain4Id(context, replyData.getSec_uid());
                }
            }

            @Override
            public void onSecondNickClick() {
                AdapterUtils.startUsreMain4Id(context, replyData.getReply_uid());
            }

            @Override
            public void onReply(boolean isDouble) {
                // When Utils.isLogin returns false, the tap does nothing here.
                if (Utils.isLogin(context, listView)) {
                    if (isDouble) {
                        // A reply is the user's own when its sec_uid equals the stored u_id. That
                        // case offers deletion instead of replying.
                        if (replyData.getSec_uid().equals(
                                SharePerfenceUtils.getInstance(context)
                                        .getU_id())) {
                            PopWindowDeleteReply windowDeleteReply = new PopWindowDeleteReply(
                                    context, outDouble, "删除");
                            windowDeleteReply
                                    .setDeleteListener(new PopWindowDeleteReply.DeleteListener() {

                                        @Override
                                        public void onDelect(Boolean isDelete) {
                                            if (isDelete) {
                                                // groupPosition and pos were captured at bind time,
                                                // so the delete targets the reply that was shown
                                                // when the view was bound.
                                                deleteReply(groupPosition, pos,
                                                        "DelReplySec");
                                            }
                                        }
                                    });
                            windowDeleteReply.show();
                        } else {
                        	// The listener is told before the reply input opens.
                        	if(listener!=null){
                        		listener.onReply();
                        	}
                            // Passes the tapped reply and its data key, the parent comment's id
                            // and uid, a prompt of "回复" plus the decoded author name, and the
                            // view's height and line height.
                            ReplyUtils
                                    .reply(activity,
                                            listView,
                                            outDouble,
                                            actType,
                                            groupPosition,
                                            pos,
                                            reply_array.get(childPosition),
                                            replyData.getSec_data_key(),
                                            6,
                                            entity.getComment_id(),
                                            entity.getComment_uid(),
                                            "回复"
                                                    + StringUtils.decode64String(replyData
                                                            .getName()), false,
                                            outDouble.getViewHeight(),
                                            outDouble.getLineHeight());
                        }
                    } else {
                        // Handles a tap when isDouble is false with the same delete-or-reply rule
                        // as the branch above.
                        if (replyData.getSec_uid().equals(
                                SharePerfenceUtils.getInstance(context)
                                        .getU_id())) {
                            PopWindowDeleteReply windowDeleteReply = new PopWindowDeleteReply(
                                    context, outDouble, "删除");
                            windowDeleteReply
                                    .setDeleteListener(new PopWindowDeleteReply.DeleteListener() {

                                        @Override
                                        public void onDelect(Boolean isDelete) {
                                            if (isDelete) {
                                                deleteReply(groupPosition, pos,
                                                        "DelReplySec");
                                            }
                                        }
                                    });
                            windowDeleteReply.show();
                        } else {
                        	if(listener!=null){
                        		listener.onReply();
                        	}
                            ReplyUtils.reply(
                                    activity,
                                    listView,
                                    outDouble,
                                    actType,
                                    groupPosition,
                                    pos,
                                    reply_array.get(childPosition),
                                    replyData.getSec_data_key(),
                                    6,
                                    entity.getComment_id(),
                                    entity.getComment_uid(),
                                    "回复"
                                            + StringUtils.decode64String(replyData
                                                    .getName()), false,
                                    outDouble.getViewHeight(),
                                    outDouble.getLineHeight());
                        }
                    }
                }
            }
        });

        return outDouble;
    }

    public void setReplyListener(ReplyListener listener) {
        this.listener = listener;
    }

    /**
     * Notified each time a reply to another user's reply is started.
     */
    public interface ReplyListener {
    	
    	public void onReply();
    }
}
