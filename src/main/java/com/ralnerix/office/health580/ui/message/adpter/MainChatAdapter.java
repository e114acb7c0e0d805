/*
 * Binds DBGroupListData conversation entries to rows of the item_private layout. getView reuses
 * rows through a ViewHolder tag and first resets the badge views. It then derives the unread
 * badge, background, is_ignore icon, member strip and is_at marker from the entity's string flags,
 * where "1" means set. The avatar area shows a combined member image when member_avatar is
 * non-empty, and a single avatar otherwise.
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
import com.ralnerix.office.health580.entity.local.DBGroupListData;
import com.ralnerix.office.health580.util.FaceUtils;
import com.ralnerix.office.health580.util.TimeUtil;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.ChatCombineImageView;

import java.util.List;

public class MainChatAdapter extends BaseAdapter {
	/**
	 * Backing list, stored by reference. getCount and getView read it directly, so callers must
	 * call notifyDataSetChanged after changing it.
	 */
	private List<DBGroupListData> list;
	private Context context;
	private LayoutInflater inflater;
	private DeleteListener listener = null;
	private ClickListener clockListener = null;

	public MainChatAdapter(Context context, List<DBGroupListData> list) {
		this.context = context;
		this.list = list;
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
        return position;
    }

    /**
     * Holds the looked-up child views of one row and is stored as the row's tag so that recycled
     * rows skip findViewById.
     */
    class ViewHolder {
		TextView privateMeTime;
		TextView privateMeUserName;
		ImageView privateMeUserIamge;
		TextView privateText;
		TextView textAt;
		TextView readShow;
		TextView readShowIgnore;
		ImageView imageDisnoti;
		LinearLayout llAll;
		LinearLayout llAllMember;
		LinearLayout llMeText;
		ChatCombineImageView combineImage;
		View topLine;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final DBGroupListData entity = list.get(position);
		final ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_private, null);
			viewHolder.privateMeTime = (TextView) convertView.findViewById(R.id.privateTime);
			viewHolder.privateMeUserName= (TextView) convertView.findViewById(R.id.privateMeUserName);
			viewHolder.privateMeUserIamge = (ImageView) convertView.findViewById(R.id.privateMeUserIamge);
			viewHolder.privateText = (TextView) convertView.findViewById(R.id.privateMeText);
			viewHolder.textAt = (TextView) convertView.findViewById(R.id.text_at);
			viewHolder.readShow = (TextView) convertView.findViewById(R.id.readShow);
			viewHolder.readShowIgnore = (TextView) convertView.findViewById(R.id.readShowIgnore);
			viewHolder.imageDisnoti = (ImageView) convertView.findViewById(R.id.imageDisnoti);
			viewHolder.topLine = convertView.findViewById(R.id.topLine);
			viewHolder.llAll = (LinearLayout) convertView.findViewById(R.id.llAll);
			viewHolder.llAllMember = (LinearLayout) convertView.findViewById(R.id.llAllMember);
			viewHolder.llMeText= (LinearLayout) convertView.findViewById(R.id.llMeText);
			viewHolder.combineImage= (ChatCombineImageView) convertView.findViewById(R.id.combineImage);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// These are reset before the conditionals because only some paths below set them. Without
		// the reset, a recycled row would keep the previous conversation's badges.
		viewHolder.llMeText.setVisibility(View.VISIBLE);
		viewHolder.textAt.setVisibility(View.GONE);
		viewHolder.readShowIgnore.setVisibility(View.GONE);
		viewHolder.readShow.setVisibility(View.GONE);

		// unread_count is parsed as an int, so a non-numeric value throws NumberFormatException,
		// while null skips the badge. For example, "3" with is_ignore "0" shows the count 3, and
		// "3" with is_ignore "1" shows only readShowIgnore.
		if(entity.getUnread_count()!=null && Integer.parseInt(entity.getUnread_count())>0){
			if(!"1".equals(entity.getIs_ignore())){
				viewHolder.readShow.setText(entity.getUnread_count());
				viewHolder.readShow.setVisibility(View.VISIBLE);
			}else{
				viewHolder.readShow.setText("");
				viewHolder.readShowIgnore.setVisibility(View.VISIBLE);
			}
		}

		// is_top "1" selects the reply_bg background and any other value selects reply_white. Both
		// cases are set because rows are recycled.
		if(entity.getIs_top()!=null && entity.getIs_top().equals("1")){
			viewHolder.llAll.setBackgroundResource(R.drawable.reply_bg);
		}else{
			viewHolder.llAll.setBackgroundResource(R.drawable.reply_white);
		}

		if(entity.getIs_ignore()!=null && entity.getIs_ignore().equals("1")){
			viewHolder.imageDisnoti.setVisibility(View.VISIBLE);
		}else{
			viewHolder.imageDisnoti.setVisibility(View.GONE);
		}

		// Only chat_type "5" shows llAllMember. getChat_type is dereferenced without a null check.
		if(entity.getChat_type().equals("5")){
			viewHolder.llAllMember.setVisibility(View.VISIBLE);
		}else {
			viewHolder.llAllMember.setVisibility(View.GONE);
		}

		if(entity.getIs_at()!=null && entity.getIs_at().equals("1")){
			viewHolder.textAt.setVisibility(View.VISIBLE);
		}else {
			viewHolder.textAt.setVisibility(View.GONE);
		}

		// update_time must parse as a long before TimeUtil.timeAgo formats it.
		viewHolder.privateMeTime.setText(TimeUtil.timeAgo(context,Long.parseLong(entity.getUpdate_time())));
		viewHolder.privateMeUserName.setText(entity.getTitle());
		viewHolder.privateText.setText(FaceUtils.getTxt(context, entity.getContent(), viewHolder.privateText));

		// Both avatar views are hidden first, and exactly one is then made visible below.
		viewHolder.combineImage.setVisibility(View.GONE);
		viewHolder.privateMeUserIamge.setVisibility(View.GONE);
		String chatType=entity.getChat_type();
		// A non-empty member_avatar list is drawn as a combined image. Otherwise avatar_url goes
		// to the single ImageView through Utils.setTeamHeadImage.
		if(entity.getMember_avatar()!=null && entity.getMember_avatar().size()>0){
			viewHolder.combineImage.setImageList(context,entity.getMember_avatar());
			viewHolder.combineImage.setVisibility(View.VISIBLE);
			viewHolder.privateMeUserIamge.setVisibility(View.GONE);
		}else{
			Utils.setTeamHeadImage(entity.getAvatar_url(),viewHolder.privateMeUserIamge);
			viewHolder.combineImage.setVisibility(View.GONE);
			viewHolder.privateMeUserIamge.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	public void setDeleteListener(DeleteListener listener) {
		this.listener = listener;
	}

	/**
	 * Callback signature that takes the adapter position of a row.
	 */
	public interface DeleteListener {
		void onDelete(int position);
	}

	public void setClickListener(ClickListener clockListener) {
		this.clockListener = clockListener;
	}
	
	/**
	 * Callback signature that takes the adapter position of a tapped row.
	 */
	public interface ClickListener {
		void onClick(int position);
	}
}
