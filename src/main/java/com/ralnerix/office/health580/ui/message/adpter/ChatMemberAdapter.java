/*
 * Backs a selectable member list grouped by initial letter. getView binds each DBChatMemberEntity
 * into a recycled row, puts a letter header only on the first row whose spell starts with that
 * letter, highlights the search keyword in the name and toggles the row's state on click. State
 * works as the selection flag: "-1" is a fixed state that clicks never change, any other non-empty
 * value means selected, and null or empty means unselected. Clicks update SelectNum and report to
 * the TalkChoiceListener. Avatars that finish loading are cached by user id in bitmapList, which
 * callers read through getBitmapList.
 */
package com.ralnerix.office.health580.ui.message.adpter;

import android.content.Context;
import android.graphics.Bitmap;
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBChatMemberEntity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.SharePerfenceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatMemberAdapter extends BaseAdapter implements SectionIndexer {
	private Context mContext;
	private List<DBChatMemberEntity> list = null;
	/**
	 * Avatars keyed by user id; this class only adds to it, from onLoadingComplete in
	 * setHeadImageBitmap.
	 */
	private Map<String, Bitmap> bitmapList;
	/**
	 * Counts only changes made by clicks: +1 on select, -1 on deselect, so rows passed in already
	 * selected are not counted.
	 */
	private int SelectNum = 0;
	private String keyWord = "";
	private String talk = "";
	private TalkChoiceListener choiceListener = null;

	public ChatMemberAdapter(Context mContext, List<DBChatMemberEntity> list,
			TalkChoiceListener choiceListener) {
		this.mContext = mContext;
		this.list = list;
		this.choiceListener = choiceListener;
		bitmapList = new HashMap<String, Bitmap>();
	}

	/**
	 * 更新列表数据
	 * 
	 * @param list
	 */
	public void updateListView(List<DBChatMemberEntity> list, String keyWord) {
		// Keeps the caller's list reference, so later clicks change state on that list and the new
		// keyword applies on the redraw below.
		this.list = list;
		this.keyWord = keyWord;
		notifyDataSetChanged();
	}

	/**
	 * 得到头像的集合
	 * 
	 * @return
	 */
	public Map<String, Bitmap> getBitmapList() {
		// Returns the live map, so callers also see avatars that finish loading after this call.
		return bitmapList;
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
	 * Binds one row: reuses the ViewHolder tagged on a recycled view, sets the selection icon,
	 * decides the header, loads the avatar, highlights the keyword and installs a new click
	 * listener bound to this position and entity.
	 */
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		final DBChatMemberEntity mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_friend_select_2, null);
			viewHolder.friendIamge = (ImageView) view
					.findViewById(R.id.friend_image);
			viewHolder.selectImage = (ImageView) view
					.findViewById(R.id.select_image);
			viewHolder.friendName = (TextView) view
					.findViewById(R.id.friend_name);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.llCatalog = (LinearLayout) view
					.findViewById(R.id.ll_catalog);
			viewHolder.llContact = (LinearLayout) view
					.findViewById(R.id.llContact);
			viewHolder.TvContact = (TextView) view.findViewById(R.id.TvContact);
			viewHolder.textCompany = (TextView) view
					.findViewById(R.id.textCompany);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// The section is a char code taken from spell, so spell must be non-null and non-empty or
		// this throws.
		int section = getSectionForPosition(position);
		// "-1" gets its own icon, any other non-empty state the selected icon, and null or empty
		// the empty icon.
		if (mContent.getState() != null && mContent.getState().length() > 0) {
			if (mContent.getState().equals("-1")) {
				viewHolder.selectImage
						.setImageResource(R.drawable.photo_seleter_no);
			} else {
				viewHolder.selectImage
						.setImageResource(R.drawable.photo_seleter_hoke);
			}

		} else {
			viewHolder.selectImage.setImageResource(R.drawable.topic_none);
		}
		// getPositionForSection scans from the top, so only the first row of each letter shows the
		// header; spells "an", "bo", "bu" put headers on rows 0 and 1, which groups correctly only
		// when the list is sorted by spell.
		if (position == getPositionForSection(section)) {
			viewHolder.llCatalog.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(getAlpha(mContent.getSpell()));
		} else {
			viewHolder.llCatalog.setVisibility(View.GONE);
		}
		// Loading is requested for every row; the lines below choose whether the image or the
		// llContact name tile is visible.
		setHeadImageBitmap(mContent.getOwner_avatar_url(),
				viewHolder.friendIamge, list.get(position).getU_id());


		String nickStr = mContent.getName();

		// Only the first match is coloured: for name "Wang Li" and keyword "Li", start is 5 and
		// end 7, giving "Wang " plus coloured "Li" plus "".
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
		String url = mContent.getOwner_avatar_url();

		// Without an avatar url the row shows the name in the llContact tile instead of the image.
		if (url != null && url.length() > 0) {
			viewHolder.friendIamge.setVisibility(View.VISIBLE);
			viewHolder.llContact.setVisibility(View.GONE);
		} else {
			viewHolder.friendIamge.setVisibility(View.GONE);
			viewHolder.llContact.setVisibility(View.VISIBLE);
			viewHolder.TvContact.setText(list.get(position).getName());
		}

		// Final copy so the anonymous listener can change this row's icon.
		final ViewHolder finalViewHolder = viewHolder;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current user's own row, matched against the u_id in SharePerfenceUtils, is
				// never toggled.
				if (mContent.getU_id().equals(
						SharePerfenceUtils.getInstance(mContext).getU_id())) {
					return;
				}
				if (mContent.getState() != null
						&& mContent.getState().length() > 0) {

					if (mContent.getState() != null
							&& mContent.getState().equals("-1")) {
						// 已被邀请的好友不能切换选中状态
					} else {
						// Deselect: clears the state, decrements the counter and reports both the
						// dropped choice and a null bitmap for this user id.
						list.get(position).setState("");
						finalViewHolder.selectImage
								.setImageResource(R.drawable.topic_none);
						SelectNum--;
						choiceListener.onChoice(list.get(position), false);
						choiceListener.onBitmap(list.get(position).getU_id(),
								null, false);
					}

				} else {
					if (mContent.getState() != null
							&& mContent.getState().equals("-1")) {
						// 已被邀请的好友不能切换选中状态
					} else {
						// Select: marks state "1" and reports the choice; onBitmap is only called
						// on deselect.
						list.get(position).setState("1");
						finalViewHolder.selectImage
								.setImageResource(R.drawable.photo_seleter_hoke);
						SelectNum++;
						choiceListener.onChoice(list.get(position), true);
					}

				}

			}
		});
		return view;
	}

	/**
	 * View lookups for one inflated row, stored as the view's tag so recycled rows skip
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
		public TextView textCompany;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Spell "zhang" yields 'Z', code 90.
		return list.get(position).getSpell().toUpperCase().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {

		// Linear scan run once per bound row; returns -1 when no row starts with the given
		// section.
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
		// Leading spaces are trimmed first and a blank spell throws in substring; digits and other
		// non A-Z characters map to "#".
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
	 * 
	 */
	public interface TalkChoiceListener {
		public void onChoice(DBChatMemberEntity person, boolean ischoice);

		/**
		 * On deselect this gets the user id as pos, a null bitmap and false.
		 */
		public void onBitmap(String pos, Bitmap bitmap, boolean isLoadComplete);
	}

	public void setChoiceListener(TalkChoiceListener choiceListener) {
		this.choiceListener = choiceListener;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * 方法名：setHeadImageBitmap
	 * 功能描述：加载头像图片，加载完成后按用户id缓存
	 * 输入参数：图片资源路径，显示图片的控件，用户id
	 */
	public void setHeadImageBitmap(String url, final ImageView v,
			final String pos) {
		// Uses the shared ImageLoader with the app's reply_photo_options; failures and
		// cancellations leave bitmapList unchanged.
		ImageLoader.getInstance().displayImage(url, v,
				App.getInstance().reply_photo_options,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// Keyed by user id, so a later load for the same id replaces the earlier
						// bitmap.
						bitmapList.put("" + pos, loadedImage);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
	}
}
