/*
 * Backs a member list grouped by initial letter for picking people to add to a group. getView
 * binds each DBChatMemberEntity to a recycled row with a selection icon, a letter header on the
 * first row of each initial, an avatar-or-name tile and the search keyword highlighted in the
 * name. Any non-empty state counts as selected and null or empty as unselected; each click flips
 * it, updates SelectNum and reports the change to the TalkChoiceListener. Unlike
 * ChatMemberAdapter, every row can be toggled, there is no fixed "-1" state or own-user check, and
 * no avatar is loaded or cached.
 */
package com.ralnerix.office.health580.ui.message.adpter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBChatMemberEntity;
import com.ralnerix.office.health580.util.Utils;

import java.util.List;

public class GroupingAddMemberAdapter extends BaseAdapter implements SectionIndexer {
	private Context mContext;
	private List<DBChatMemberEntity> list = null;
	/**
	 * Counts only changes made by clicks, so rows passed in already selected are not counted.
	 */
	private int SelectNum = 0;
	private String keyWord = "";
	private String talk = "";
	private TalkChoiceListener choiceListener = null;

	public GroupingAddMemberAdapter(Context mContext, List<DBChatMemberEntity> list,
									TalkChoiceListener choiceListener) {
		this.mContext = mContext;
		this.list = list;
		this.choiceListener = choiceListener;

	}

	/**
	 * 更新列表数据
	 *
	 * @param list
	 */
	public void updateListView(List<DBChatMemberEntity> list, String keyWord) {
		// Keeps the caller's list reference; clicks later write state into that same list.
		this.list = list;
		this.keyWord = keyWord;
		notifyDataSetChanged();
	}



	/***
	 * 得到数据集合
	 *
	 * @return
	 */
	public List<DBChatMemberEntity> getDataList() {
		return list;
	}

	/**
	 * 得到选中的好友个数
	 *
	 * @return
	 */
	public int geSelectNum() {
		return SelectNum;
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Binds one row and installs a new click listener bound to this position and entity each time
	 * the row is bound.
	 */
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		final DBChatMemberEntity mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_friend_select, null);
			viewHolder.friendIamge = (ImageView) view
					.findViewById(R.id.friend_image);
			viewHolder.selectImage = (ImageView) view
					.findViewById(R.id.select_image);
			viewHolder.friendName = (TextView) view
					.findViewById(R.id.friend_name);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.llCatalog = (LinearLayout) view
					.findViewById(R.id.ll_catalog);
			viewHolder.TvContact = (TextView) view
					.findViewById(R.id.TvContact);
			viewHolder.llContact = (LinearLayout) view
					.findViewById(R.id.llContact);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// The section is the char code of the spell's uppercased first character, so spell must be non-empty.
		int section = getSectionForPosition(position);
		// Any non-empty state, including "-1", shows the selected icon here.
		if (mContent.getState() != null && mContent.getState().length() > 0) {
			viewHolder.selectImage
					.setImageResource(R.drawable.photo_seleter_hoke);
		} else {
			viewHolder.selectImage.setImageResource(R.drawable.topic_none);
		}
		// Shows the header only on the first row whose spell starts with this letter; spells "an",
		// "bo", "bu" give headers on rows 0 and 1, which groups correctly only when the list is
		// sorted by spell.
		if (position == getPositionForSection(section)) {
			viewHolder.llCatalog.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(getAlpha(mContent.getSpell()));
		} else {
			viewHolder.llCatalog.setVisibility(View.GONE);
		}
		String url=list.get(position).getOwner_avatar_url();
		// Rows without an avatar url show the name in the llContact tile; no image is loaded into
		// friendIamge here.
		if(url!=null&&url.length()>0){
			viewHolder.friendIamge.setVisibility(View.VISIBLE);
			viewHolder.llContact.setVisibility(View.GONE);
		}else{
			viewHolder.friendIamge.setVisibility(View.GONE);
			viewHolder.llContact.setVisibility(View.VISIBLE);
			viewHolder.TvContact.setText(list.get(position).getName());
		}

		String nickStr = mContent.getName();

		// Only the first match is coloured: for name "Li Na" and keyword "Na", start is 3 and end
		// 5, giving "Li " plus coloured "Na" plus "".
		int start = nickStr.indexOf(keyWord);
		int end = start + keyWord.length();
		// 对其进行处理
		if (start < 0) {
			viewHolder.friendName.setText(nickStr);
		} else {
			String str1 = nickStr.substring(0, start);
			String str2 = nickStr.substring(end);
			SpannableString spanKey = new SpannableString(keyWord);
			ForegroundColorSpan alphaSpan = new ForegroundColorSpan(
					mContext.getResources().getColor(R.color.main_color));
			spanKey.setSpan(alphaSpan, 0, keyWord.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			// setText clears the recycled view's old text before the three parts are appended.
			viewHolder.friendName.setText(str1);
			viewHolder.friendName.append(spanKey);
			viewHolder.friendName.append(str2);
		}
		// Logs every bind, so this runs once per row shown and again while scrolling.
		Utils.LogE("selectImage=" + position);
		// Final copy so the anonymous listener can change this row's icon.
		final ViewHolder finalViewHolder = viewHolder;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click flips whatever state the entity holds at click time, not the state
				// seen when the row was bound.
				if (mContent.getState() != null
						&& mContent.getState().length() > 0) {
					// Deselect clears the state, lowers the counter and reports false.
					list.get(position).setState("");
					finalViewHolder.selectImage
							.setImageResource(R.drawable.topic_none);
					SelectNum--;
					choiceListener.onChoice(list.get(position), false);
				} else {
					// Select marks state "1", raises the counter and reports true.
					list.get(position).setState("1");
					finalViewHolder.selectImage
							.setImageResource(R.drawable.photo_seleter_hoke);
					SelectNum++;
					choiceListener.onChoice(list.get(position), true);

				}

			}
		});
		return view;
	}



	/**
	 * View lookups for one inflated row, kept as the view's tag so recycled rows skip
	 * findViewById.
	 */
	public static class ViewHolder {
		public ImageView selectImage;
		public TextView friendName;
		public ImageView friendIamge;
		public TextView tvLetter;
		public LinearLayout llCatalog;
		public LinearLayout llContact;
		public TextView TvContact;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Spell "li" yields 'L', code 76; an empty or null spell throws.
		return list.get(position).getSpell().toUpperCase().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {

		// Linear scan run once per bound row; -1 when no row starts with the section.
		for (int i = 0; i < getCount(); i++) {

			String sortStr = list.get(i).getSpell();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	private String getAlpha(String str) {
		// Trims leading spaces first; a blank spell throws, and any first character outside A-Z
		// after uppercasing maps to "#".
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	/**
	 * 回掉
	 */
	public interface TalkChoiceListener {
		/**
		 * Called after each click with the clicked entity and whether it is now selected.
		 */
		public void onChoice(DBChatMemberEntity person, boolean ischoice);

	}

	public void setChoiceListener(TalkChoiceListener choiceListener) {
		this.choiceListener = choiceListener;
	}

	@Override
	public Object[] getSections() {
		return null;
	}


}
