/*
 * Binds a list of ResultNotifysEntity notifications to rows of the item_inform layout. getView
 * inflates a row or reuses a recycled one, keeping its child views in a ViewHolder stored as the
 * row's tag. It then picks one rendering branch by the entity's type string and fills in the
 * avatar, title, body text and referenced content. The branches show or hide the shared widgets
 * explicitly, because a recycled row keeps whatever the previous entity left behind. The optional
 * delete and click listeners are attached during getView, so only rows bound after a setter call
 * pick them up.
 */
package com.ralnerix.office.health580.ui.message.adpter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.PraiseMeResult;
import com.ralnerix.office.health580.entity.result.ResultNotifysEntity;
import com.ralnerix.office.health580.util.AdapterUtils;
import com.ralnerix.office.health580.util.FaceUtils;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.TimeUtil;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopWindowNotifyDelete;

import java.util.ArrayList;
import java.util.List;

public class InformAdapter extends BaseAdapter {
	/**
	 * Backing list, stored by reference rather than copied. The delete path removes entries from
	 * it directly, so the caller's list shrinks too.
	 */
	private List<ResultNotifysEntity> list;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * When null at bind time, the row gets no long-press handler.
	 */
	private DeleteListener listener = null;
	/**
	 * When null at bind time, the row gets no tap handler.
	 */
	private ClickListener clockListener = null;
	private ArrayList<PraiseMeResult.PraiseMeData> myPraises;

	public InformAdapter(Context context, List<ResultNotifysEntity> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public void setMyPraises(ArrayList<PraiseMeResult.PraiseMeData> myPraises) {
		this.myPraises = myPraises;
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
        // The id is the row position, so ids shift after a removal.
        return position;
    }

    /**
     * Caches the findViewById lookups for one inflated row so that recycled rows skip them.
     */
    class ViewHolder {
        TextView informMeTime;
        TextView informMeUserName;
        TextView informUserPrompt;
        ImageView informUserIamge;
        TextView informText;
        TextView informMeText;
        TextView nick;
        ImageView informMeIamge;
        LinearLayout informTextLayout;
        TextView readShow;
        LinearLayout llTrends;
        View topLine;
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ResultNotifysEntity entity = list.get(position);
		final ViewHolder viewHolder;

		// Only a fresh row is inflated and looked up. A recycled convertView already carries its
		// holder in the tag set below.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_inform, null);
			viewHolder.informMeTime = (TextView) convertView.findViewById(R.id.informTime);
			viewHolder.informMeUserName = (TextView) convertView.findViewById(R.id.informUserName);
			viewHolder.informUserPrompt= (TextView) convertView.findViewById(R.id.informUserPrompt);
			viewHolder.informUserIamge = (ImageView) convertView.findViewById(R.id.informUserIamge);
			viewHolder.informText = (TextView) convertView.findViewById(R.id.informText);
			viewHolder.informMeText = (TextView) convertView.findViewById(R.id.myInformText);
			viewHolder.nick=(TextView) convertView.findViewById(R.id.nick);
			viewHolder.informMeIamge = (ImageView) convertView.findViewById(R.id.myInformImage);
			viewHolder.informTextLayout = (LinearLayout) convertView.findViewById(R.id.informReplyLayout);
			viewHolder.readShow = (TextView) convertView.findViewById(R.id.readShow);
			viewHolder.llTrends = (LinearLayout) convertView.findViewById(R.id.llTrends);
			viewHolder.topLine = convertView.findViewById(R.id.topLine);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Only the first row shows the top divider. The else branch is needed because a recycled
		// row may have been row 0 before.
		if(position==0){
			viewHolder.topLine.setVisibility(View.VISIBLE);
		}else{
			viewHolder.topLine.setVisibility(View.GONE);
		}
		// Reset on every bind because the "6" branch hides llTrends, and a recycled row would
		// otherwise stay hidden.
		viewHolder.llTrends.setVisibility(View.VISIBLE);
		// A null or empty type leaves infotype at 0. A non-numeric type makes Integer.parseInt
		// throw NumberFormatException.
		int infotype=0;
		if(entity.getType()!=null && entity.getType().length()>0){
			infotype=Integer.parseInt(entity.getType());
		}

		// The readShow marker appears only for is_read "1" with a numeric type of 3 or more, other
		// than 11. For example, type "3" shows it, while types "11" and "1" hide it.
		if(entity.getIs_read()!=null && entity.getIs_read().equals("1") && infotype>=3 && infotype!=11){
			viewHolder.readShow.setVisibility(View.VISIBLE);
		}else {
			viewHolder.readShow.setVisibility(View.GONE);
		}

		// Types "1" and "2" both land here. The nickname goes into informMeUserName, whose click
		// handler below opens the author's profile, and nick is hidden.
		if("1".equals(entity.getType()) || "2".equals(entity.getType())){//评论我的
			viewHolder.informMeUserName.setVisibility(View.VISIBLE);
			// create_time must parse as a long. Long.parseLong throws NumberFormatException on
			// null or non-numeric text.
			viewHolder.informMeTime.setText(TimeUtil.long2Txt(context, Long.parseLong(entity.getCreate_time())));
			Utils.setCanReplyHeadImage(entity.getAvatar_url(),viewHolder.informUserIamge);
			viewHolder.informMeUserName.setText(StringUtils.decode64String(entity.getNickname()));
			viewHolder.informText.setText(FaceUtils.getTxt(context, StringUtils.decode64String(entity.getContent()), viewHolder.informText));
			viewHolder.nick.setVisibility(View.GONE);

			// refer_type "0" shows the referenced text, "1" loads the referenced photo, and any
			// other value shows the image view with its drawable cleared. Clearing it keeps a
			// recycled row from showing the previous entity's picture.
			if(entity.getRefer_dict().getRefer_type().equals("0")){
				viewHolder.informMeIamge.setVisibility(View.GONE);
				viewHolder.informMeText.setVisibility(View.VISIBLE);
				viewHolder.informMeText.setText(StringUtils.decode64String(entity.getRefer_dict().getContent()));
			}else{
				viewHolder.informMeIamge.setVisibility(View.VISIBLE);
				viewHolder.informMeText.setVisibility(View.GONE);
				if(entity.getRefer_dict().getRefer_type().equals("1")){
					Utils.setCanReplyImage(entity.getRefer_dict().getPhoto_url(), viewHolder.informMeIamge);
				}else{
					viewHolder.informMeIamge.setImageDrawable(null);
				}
			}
		}else if("11".equals(entity.getType())){
			viewHolder.nick.setVisibility(View.VISIBLE);
			viewHolder.informMeTime.setText(TimeUtil.long2Txt(context, Long.parseLong(entity.getCreate_time())));
			Utils.setCanReplyHeadImage(entity.getAvatar_url(),viewHolder.informUserIamge);
			viewHolder.informMeUserName.setVisibility(View.GONE);
			viewHolder.nick.setText(StringUtils.decode64String(entity.getNickname()));
			viewHolder.informText.setText( context.getString(R.string.follow_you));
			viewHolder.informMeIamge.setVisibility(View.GONE);
			viewHolder.informMeText.setVisibility(View.GONE);
		}else if("2".equals(entity.getType())){
			viewHolder.nick.setVisibility(View.VISIBLE);
			viewHolder.informMeTime.setText(TimeUtil.long2Txt(context, Long.parseLong(entity.getCreate_time())));
			Utils.setCanReplyHeadImage(entity.getAvatar_url(),viewHolder.informUserIamge);
			viewHolder.nick.setText(StringUtils.decode64String(entity.getNickname()));
			viewHolder.informText.setText( "   参与了你的话题");
			viewHolder.informMeUserName.setVisibility(View.GONE);
			if(entity.getRefer_dict().getRefer_type().equals("0")){
				viewHolder.informMeIamge.setVisibility(View.GONE);
				viewHolder.informMeText.setVisibility(View.GONE);
				viewHolder.informMeText.setText(StringUtils.decode64String(entity.getRefer_dict().getContent()));
			}else{
				viewHolder.informMeIamge.setVisibility(View.GONE);
				viewHolder.informMeText.setVisibility(View.GONE);
				if(entity.getRefer_dict().getRefer_type().equals("1")){
					Utils.setCanReplyImage(entity.getRefer_dict().getPhoto_url(), viewHolder.informMeIamge);
				}
			}
		}else if("3".equals(entity.getType())){//赞我的
			viewHolder.informMeTime.setText(TimeUtil.long2Txt(context, Long.parseLong(entity.getCreate_time())));
			viewHolder.informUserIamge.setImageResource(R.drawable.doing_menumsg_praiseicon);
			viewHolder.nick.setVisibility(View.GONE);
			viewHolder.informMeUserName.setVisibility(View.VISIBLE);
			viewHolder.informMeUserName.setText(context.getString(R.string.like));
			String firStr=StringUtils.decode64String(entity.getNickname());
			// The grey span starts two characters past the end of the nickname. For example, the
			// nickname "Ann" (length 3) gives spanL 5, so the nickname and the first two appended
			// characters keep the default colour.
			int spanL=firStr.length()+2;
			SpannableStringBuilder ssb = new SpannableStringBuilder(firStr);
			ssb.append(context.getString(R.string.like_you));
			ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(
					context.getResources().getColor(R.color.grey_txt_line_color));
			ssb.setSpan(mForegroundColorSpan, spanL, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.informText.setText(ssb);

			if(entity.getRefer_dict().getRefer_type().equals("0")){
				viewHolder.informMeIamge.setVisibility(View.GONE);
				viewHolder.informMeText.setVisibility(View.VISIBLE);
				viewHolder.informMeText.setText(StringUtils.decode64String(entity.getRefer_dict().getContent()));
			}else{
				viewHolder.informMeIamge.setVisibility(View.VISIBLE);
				viewHolder.informMeText.setVisibility(View.GONE);
				if(entity.getRefer_dict().getRefer_type().equals("1")){
					Utils.setCanReplyImage(entity.getRefer_dict().getPhoto_url(), viewHolder.informMeIamge);
				}else{
					viewHolder.informMeIamge.setImageDrawable(null);
				}
			}
		}else if("4".equals(entity.getType())){//关注我的
			viewHolder.informMeTime.setText(TimeUtil.long2Txt(context, Long.parseLong(entity.getCreate_time())));
			viewHolder.informUserIamge.setImageResource(R.drawable.doing_menumsg_newfriendicon);
			viewHolder.nick.setVisibility(View.GONE);
			viewHolder.informMeUserName.setVisibility(View.VISIBLE);
			viewHolder.informMeUserName.setText(context.getString(R.string.new_friends));
			String firStr=StringUtils.decode64String(entity.getNickname());
			int spanL=firStr.length()+2;
			SpannableStringBuilder ssb = new SpannableStringBuilder(firStr);
			ssb.append(context.getString(R.string.follow_you));
			ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(
					context.getResources().getColor(R.color.grey_txt_line_color));
			ssb.setSpan(mForegroundColorSpan, spanL, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.informText.setText(ssb);

			viewHolder.informMeIamge.setVisibility(View.GONE);
			viewHolder.informMeText.setVisibility(View.GONE);
		}else if("5".equals(entity.getType())){
			viewHolder.informMeTime.setText(TimeUtil.long2Txt(context, Long.parseLong(entity.getCreate_time())));
			viewHolder.nick.setVisibility(View.GONE);
			viewHolder.informMeUserName.setVisibility(View.VISIBLE);
			viewHolder.informMeUserName.setText("陌生人评论");
			String firStr=StringUtils.decode64String(entity.getNickname());
			int spanL=firStr.length()+2;
			SpannableStringBuilder ssb = new SpannableStringBuilder(firStr);
			ssb.append("   回复了你");
			ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(
					context.getResources().getColor(R.color.grey_txt_line_color));
			ssb.setSpan(mForegroundColorSpan, spanL, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.informText.setText(ssb);
			if(entity.getRefer_dict().getRefer_type().equals("0")){
				viewHolder.informMeIamge.setVisibility(View.GONE);
				viewHolder.informMeText.setVisibility(View.VISIBLE);
				viewHolder.informMeText.setText(StringUtils.decode64String(entity.getRefer_dict().getContent()));
			}else{
				viewHolder.informMeIamge.setVisibility(View.VISIBLE);
				viewHolder.informMeText.setVisibility(View.GONE);
				if(entity.getRefer_dict().getRefer_type().equals("1")){
					Utils.setCanReplyImage(entity.getRefer_dict().getPhoto_url(), viewHolder.informMeIamge);
				}else{
					viewHolder.informMeIamge.setImageDrawable(null);
				}
			}
		}else if("6".equals(entity.getType())){//系统消息
			viewHolder.informMeTime.setText(TimeUtil.long2Txt(context, Long.parseLong(entity.getCreate_time())));
			viewHolder.informUserIamge.setImageResource(R.drawable.doing_square_instant);
			viewHolder.nick.setVisibility(View.GONE);
			viewHolder.informMeUserName.setVisibility(View.VISIBLE);

			viewHolder.informMeUserName.setText(context.getString(R.string.system_notifications));
			String string =StringUtils.decode64String(entity.getNickname())+StringUtils.decode64String(entity.getContent());
			SpannableStringBuilder ssb = new SpannableStringBuilder(string);
			ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(
					context.getResources().getColor(R.color.grey_txt_line_color));
			ssb.setSpan(mForegroundColorSpan, 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.informText.setText(ssb);
				viewHolder.llTrends.setVisibility(View.GONE);

		}else{
			viewHolder.informMeTime.setText("");
			viewHolder.informUserIamge.setImageDrawable(null);
			viewHolder.nick.setVisibility(View.GONE);
			viewHolder.informMeUserName.setVisibility(View.GONE);
			viewHolder.informText.setText("");
			viewHolder.informMeIamge.setVisibility(View.GONE);
			viewHolder.informMeText.setVisibility(View.GONE);
		}

		// Listeners are reassigned on each bind so that each closure captures this row's entity.
		// This replaces the handler left on a recycled row by its previous entity.
		viewHolder.informMeUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only types "1" and "2" open the author's profile. For every other type this click
                // does nothing.
                if("1".equals(entity.getType()) || "2".equals(entity.getType())){
                    AdapterUtils.startUsreMain4Id(context,entity.getAuthor_id());
                }
            }
        });

        // Unlike informMeUserName, this handler opens the author's profile without checking the
        // type.
        viewHolder.nick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				AdapterUtils.startUsreMain4Id(context,entity.getAuthor_id());
			}
		});

		// Attached only when a delete listener exists at bind time. The long press opens a
		// PopWindowNotifyDelete for this position, and returning true consumes the event.
		if(listener!=null){
			convertView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View view) {
					PopWindowNotifyDelete delete=new PopWindowNotifyDelete(context, view, position);
					delete.setDeleteListener(new PopWindowNotifyDelete.DeleteListener() {

						@Override
						public void onDelete(int position) {
							// The listener is notified before list.remove, so it can still read
							// the entry at that position. notifyDataSetChanged then rebinds the
							// rows, and every later position shifts down by one.
							if(listener!=null){
								listener.onDelete(position);
								list.remove(position);
								notifyDataSetChanged();
							}
						}
					});
					delete.show();
					return true;
				}
			});
		}

		// Forwards the row's adapter position, captured when the row was bound.
		if(clockListener!=null){
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					clockListener.onClick(position);
				}
			});
		}

		return convertView;
	}

	/**
	 * Must be called before rows are bound, because getView reads the field only while binding.
	 */
	public void setDeleteListener(DeleteListener listener) {
		this.listener = listener;
	}

	public interface DeleteListener {
		void onDelete(int position);
	}

	/**
	 * Like setDeleteListener, this affects only rows bound after the call.
	 */
	public void setClickListener(ClickListener clockListener) {
		this.clockListener = clockListener;
	}
	
	public interface ClickListener {
		void onClick(int position);
	}
}
