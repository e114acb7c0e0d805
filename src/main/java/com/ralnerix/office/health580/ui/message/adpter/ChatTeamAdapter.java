/*
 * Binds a list of team chat messages to rows of the item_chat_team layout, choosing per row
 * between a hidden row, a right-hand bubble for the stored user's own messages, a left-hand bubble
 * for other members, and a centred system notice. getView rebuilds each row's visibility from
 * scratch because rows are recycled through a ViewHolder tag. The adapter writes back into the
 * caller's message list: clearing message_id on resend and setting state on selection.
 * Multi-select mode (isType) shows checkmarks and a cover overlay, and records taps in listTemp
 * and listTempId for the host to read. User actions such as resend, quote, favorite, more and
 * @-mention go out through ChoiceListener as one of the MASSAGE_* type strings.
 */
package com.ralnerix.office.health580.ui.message.adpter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.MsgDict;
import com.ralnerix.office.health580.entity.local.Product_Array;
import com.ralnerix.office.health580.entity.result.PhotoEntity;
import com.ralnerix.office.health580.ui.shopping.ShoppingDeailsActivity;
import com.ralnerix.office.health580.util.AdapterUtils;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.FaceUtils;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.SizeConfig;
import com.ralnerix.office.health580.util.StringUtils;
import com.ralnerix.office.health580.util.TimeUtil;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.PopWindowChatCopy;
import com.ralnerix.office.health580.view.PopwindowCodeToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ChatTeamAdapter extends BaseAdapter {
	/**
	 * Type keys passed to ChoiceListener.onChoice. Resend comes from the failure icon, more,
	 * favorite and quote come from the copy popup, and at comes from a long press on another
	 * member's avatar.
	 */
	public static String MASSAGE_RESEND = "massage_resend";
	public static String MASSAGE_MORE = "massage_more";
	public static String MASSAGE_FAVORITE = "massage_favorite";
	public static String MASSAGE_QUOTE = "massage_quote";
	public static String MASSAGE_AT = "massage_at";
	/**
	 * Host callback; onChoice gets one of the MASSAGE_* keys together with the message the action
	 * applies to.
	 */
	public interface ChoiceListener{
		void onChoice(String type, MsgDict msgDict);
       //界面跳转
		void onSendGoods(Product_Array dict);
	}
	/**
	 * Backing list shared by reference with the caller; the adapter mutates message_id and state
	 * on its entries in place.
	 */
	private List<MsgDict> list;
	private Context context;
	private LayoutInflater inflater;
	private String otherPhoto;
	/**
	 * photoPath, photoIndex and photoMsgPath are handed unchanged to the large-image viewer;
	 * photoIndex is looked up by the tapped image's file_url to get the starting index.
	 */
	private LinkedList<PhotoEntity> photoPath;
	private Map<String, Integer> photoIndex;
	private LinkedList<MsgDict> photoMsgPath;
	/**
	 * Current multi-select picks: listTemp holds the messages, and listTempId maps the row
	 * position as a string to that position.
	 */
	private List<MsgDict> listTemp = null;
	private Map<String, Integer> listTempId = null;
	/**
	 * Pixel values converted from dp once in the constructor; maxSize and minSize bound image
	 * bubble size, and the margins offset images from the bubble edge.
	 */
	private float maxSize = 0;
	private float minSize = 0;
	private float rightMargin = 0;
	private float leftMargin = 0;
	/**
	 * Multi-select mode flag; while true, every row shows both check images and the llCover
	 * overlay, and cover taps toggle selection.
	 */
	private boolean isType=false;
	private int choice;
	/**
	 * Stored avatar URL of the current user; when empty, the right side shows the decoded nickname
	 * block instead of an avatar.
	 */
	private String photo = "";

	/**
	 * Shared by every copy popup opened from a long press on a text bubble: copy writes to the
	 * clipboard, while quote, collect and more are forwarded to choiceListener with the matching
	 * key.
	 */
	private PopWindowChatCopy.OnDoListener doListener = new PopWindowChatCopy.OnDoListener() {
		@Override
		public void onShow() {
		}


		@Override
		public void onDissmiss() {

		}

		@Override
		public void onCopy(View copytext) {
			// 将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
			ClipboardManager cmb = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// The cast needs the popup to hand back a TextView; the popups below are anchored on
			// the chatTxt and myChatTxt text views.
			cmb.setText(((TextView) copytext).getText().toString());

		}

		@Override
		public void onTransmit(MsgDict msgDict) {

		}

		@Override
		public void onQuote(MsgDict msgDict) {
			choiceListener.onChoice(MASSAGE_QUOTE,msgDict);
		}

		@Override
		public void onCollect(MsgDict msgDict) {
			choiceListener.onChoice(MASSAGE_FAVORITE,msgDict);
		}

		@Override
		public void onMore(int pos) {
			// Resolves the message by index into list, so pos must still point at the same entry
			// as when the popup opened.
			choiceListener.onChoice(MASSAGE_MORE,list.get(pos));
		}

		@Override
		public void onDelete() {

		}
	};
	/**
	 * Besides storing the collaborators, converts the size constants to pixels and reads the
	 * current user's avatar URL once; the listener can later be replaced through
	 * setChoiceListener.
	 */
	public ChatTeamAdapter(Context context, List<MsgDict> list,
			String otherPhoto, LinkedList<PhotoEntity> photoPath,
			Map<String, Integer> photoIndex,
			LinkedList<MsgDict> photoMsgPath, ChoiceListener choiceListener) {
		this.list = list;
		this.context = context;
		this.otherPhoto = otherPhoto;
		this.photoPath = photoPath;
		this.photoIndex = photoIndex;
		this.photoMsgPath = photoMsgPath;
		this.choiceListener = choiceListener;
		inflater = LayoutInflater.from(context);
		maxSize = DrawUtil.dp2px(context, SizeConfig.CHAT_MAX_SIZE);
		minSize = DrawUtil.dp2px(context, SizeConfig.CHAT_MIN_SIZE);
		leftMargin = DrawUtil.dp2px(context, 7);
		rightMargin = DrawUtil.dp2px(context, 6);
		listTemp = new ArrayList<MsgDict>();
		listTempId = new HashMap<String, Integer>();
		photo = SharePerfenceUtils.getInstance(context).getPhotoUrl();
	}
	
	public List<MsgDict> getListTemp() {
		return listTemp;
	}
	public Map<String, Integer> getListTempId() {
		return listTempId;
	}

	/**
	 * Replaces the selection list and empties the position map so the two start out consistent
	 * again.
	 */
	public void setListTemp(List<MsgDict> listTemp) {
		this.listTemp = listTemp;
		this.listTempId.clear();
	}
	public boolean isType() {
		return isType;
	}
	/**
	 * Redraws so every visible row picks up the new checkmark and cover visibility.
	 */
	public void setIsType(boolean isType) {
		this.isType = isType;
		notifyDataSetChanged();
	}
	/**
	 * Triggers a redraw and re-reads the stored avatar URL, so a changed profile photo decides
	 * again between the avatar and the nickname block.
	 */
	public void notifyList(){
		this.notifyDataSetChanged();
		photo = SharePerfenceUtils.getInstance(context).getPhotoUrl();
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
		// The position doubles as the id, so ids are not stable when messages are inserted or
		// removed.
		return position;
	}

	/**
	 * May be null; the resend and @ paths check for that before calling it.
	 */
	private ChoiceListener choiceListener = null;
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		final MsgDict entity = list.get(position);
		// On first inflation each child view is looked up once and kept in a ViewHolder stored as
		// the row's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.item_chat_team, parent, false);
			holder.chatLeft = (LinearLayout) convertView
					.findViewById(R.id.chatLeft);
			holder.showTime = (TextView) convertView
					.findViewById(R.id.showTime);
			holder.headImg = (ImageView) convertView
					.findViewById(R.id.headImg);
			holder.chatImg = (ImageView) convertView
					.findViewById(R.id.chatImg);
			holder.textMsg = (TextView) convertView
					.findViewById(R.id.textMsg);
			
			holder.chatTxt = (TextView) convertView
					.findViewById(R.id.chatTxt);

			holder.chatRight = (LinearLayout) convertView
					.findViewById(R.id.chatRight);
			holder.myChatTxt = (TextView) convertView
					.findViewById(R.id.myChatTxt);
			holder.myChatImg = (ImageView) convertView
					.findViewById(R.id.myChatImg);
			holder.myHeadImg = (ImageView) convertView
					.findViewById(R.id.myHeadImg);
			holder.other_file_ll = (LinearLayout) convertView
					.findViewById(R.id.other_file_ll);
			holder.other_text_file_name = (TextView) convertView
					.findViewById(R.id.other_text_file_name);
			holder.other_image_file = (ImageView) convertView
					.findViewById(R.id.other_image_file);
			holder.my_file_ll = (LinearLayout) convertView
					.findViewById(R.id.my_file_ll);
			holder.my_text_file_name = (TextView) convertView
					.findViewById(R.id.my_text_file_name);
			holder.my_image_file = (ImageView) convertView
					.findViewById(R.id.my_image_file);
			holder.my_fele_text_name = (TextView) convertView
					.findViewById(R.id.my_fele_text_name);
			holder.llMyContact = (LinearLayout) convertView
					.findViewById(R.id.llMyContact);
			holder.TvMyContact = (TextView) convertView
					.findViewById(R.id.TvMyContact);
			holder.ll_my_text_image = (LinearLayout) convertView
					.findViewById(R.id.ll_my_text_image);
			holder.ll_my_file = (LinearLayout) convertView
					.findViewById(R.id.ll_my_file);
			holder.other_text_name = (TextView) convertView
					.findViewById(R.id.other_text_name);
			holder.my_text_name = (TextView) convertView
					.findViewById(R.id.my_text_name);
			holder.llTime=(LinearLayout) convertView.findViewById(R.id.llTime);
			holder.llMsg = (LinearLayout) convertView
					.findViewById(R.id.llMsg);
			holder.right_select_image = (ImageView) convertView
					.findViewById(R.id.right_select_image);
			holder.left_select_image = (ImageView) convertView
					.findViewById(R.id.left_select_image);
			holder.pb_load_more = (ProgressBar) convertView
					.findViewById(R.id.pb_load_more);
			holder.chat_send_no = (ImageView) convertView
					.findViewById(R.id.chat_send_no);


			holder.llCover = (LinearLayout) convertView
					.findViewById(R.id.llCover);
			holder.other_text_file_size = (TextView) convertView
					.findViewById(R.id.other_text_file_size);
			holder.my_text_file_size = (TextView) convertView
					.findViewById(R.id.my_text_file_size);
			holder.other_share_ll = (LinearLayout) convertView
					.findViewById(R.id.other_share_ll);
			holder.other_text_share_name = (TextView) convertView
					.findViewById(R.id.other_text_share_name);
			holder.other_text_share_size = (TextView) convertView
					.findViewById(R.id.other_text_share_size);
			holder.other_image_share = (ImageView) convertView
					.findViewById(R.id.other_image_share);
			holder.ll_my_share = (LinearLayout) convertView
					.findViewById(R.id.ll_my_share);
			holder.my_text_share_name = (TextView) convertView
					.findViewById(R.id.my_text_share_name);
			holder.my_text_share_size = (TextView) convertView
					.findViewById(R.id.my_text_share_size);
			holder.my_image_share = (ImageView) convertView
					.findViewById(R.id.my_image_share);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Selection chrome follows the adapter-wide mode flag, not the individual message.
		if(isType){
			holder.right_select_image.setVisibility(View.VISIBLE);
			holder.left_select_image.setVisibility(View.VISIBLE);
			holder.llCover.setVisibility(View.VISIBLE);
		}else {
			holder.right_select_image.setVisibility(View.GONE);
			holder.left_select_image.setVisibility(View.GONE);
			holder.llCover.setVisibility(View.GONE);
		}
		// Any non-empty state counts as selected; the cover tap below writes "1" or "" into it.
		if (entity.getState()!=null&&entity.getState().length()>0) {
			holder.right_select_image.setImageResource(R.drawable.photo_seleter_hoke);
			holder.left_select_image.setImageResource(R.drawable.photo_seleter_hoke);
		}else {
			holder.right_select_image.setImageResource(R.drawable.topic_none);
			holder.left_select_image.setImageResource(R.drawable.topic_none);
		}
		
		// The time header appears only when is_showtime is exactly "1"; create_time must then
		// parse as a long, or parseLong throws.
		if (entity.getIs_showtime()!=null&&entity.getIs_showtime().equals("1")) {
			holder.llTime.setVisibility(View.VISIBLE);
			holder.showTime.setText(TimeUtil.timeAgo(context, Long.parseLong(entity.getCreate_time())));
		}else {
			holder.llTime.setVisibility(View.GONE);
		}
		/*
		  * 无网络
		  */
		if (entity.getMessage_id()!=null) {
			// A message_id of -1, -7 or -6 shows the send-failure icon; any other non-null id
			// hides both the icon and the progress bar.
			if (entity.getMessage_id().equals("-1")||entity.getMessage_id().equals("-7")||entity.getMessage_id().equals("-6")) {
				holder.pb_load_more.setVisibility(View.GONE);
				holder.chat_send_no.setVisibility(View.VISIBLE);
			}else{
				holder.pb_load_more.setVisibility(View.GONE);
				holder.chat_send_no.setVisibility(View.GONE);
			}
		}else {
			// A null message_id means the message is still pending, so the progress bar shows;
			// resend relies on this by clearing the id.
			holder.pb_load_more.setVisibility(View.VISIBLE);
			holder.chat_send_no.setVisibility(View.GONE);
		}
		// 消息显示左右
		holder.chatLeft.setVisibility(View.GONE);
		// Every bubble container starts hidden so the branches below only need to turn on what
		// their type uses.
		holder.chatRight.setVisibility(View.GONE);
		holder.myChatImg.setVisibility(View.GONE);
		holder.myChatTxt.setVisibility(View.GONE);
		holder.my_file_ll.setVisibility(View.GONE);
		holder.llMyContact.setVisibility(View.GONE);
		holder.other_share_ll.setVisibility(View.GONE);
		holder.ll_my_share.setVisibility(View.GONE);
		holder.llMsg.setVisibility(View.GONE);
		
		// Type "100" with a product attached renders nothing; both sides stay hidden.
		if("100".equals(entity.getMsg_type())&&entity.getProduct_dict()!=null){
			//这个是头部销售界面 这里消息不显示
			holder.chatLeft.setVisibility(View.GONE);
			holder.chatRight.setVisibility(View.GONE);
		} else {
			// Bubble types 1, 2, 3, 4, 7, 8, 9 and 10 get a side; of these only 1, 4, 9 and 10
			// fill in content, so the others show just name and avatar.
			if (entity.getMsg_type()!=null&&
					(entity.getMsg_type().equals("1")||entity.getMsg_type().equals("2")
					||entity.getMsg_type().equals("3")||entity.getMsg_type().equals("4")
					||entity.getMsg_type().equals("7")||entity.getMsg_type().equals("8")
					||entity.getMsg_type().equals("9")||entity.getMsg_type().equals("10"))) {
				holder.llMsg.setVisibility(View.GONE);
				// Ownership is decided by comparing the message's u_id with the stored one; u_id
				// must be non-null here.
				if (entity.getU_id().equals(
						SharePerfenceUtils.getInstance(context).getU_id())) {
					// 左边隐藏,右边显示
					holder.my_text_name.setText(SharePerfenceUtils.getInstance(context).getNickName());
					holder.chatLeft.setVisibility(View.GONE);
					holder.chatRight.setVisibility(View.VISIBLE);
					holder.myChatImg.setVisibility(View.GONE);
					holder.myChatTxt.setVisibility(View.GONE);
					holder.my_file_ll.setVisibility(View.GONE);
					holder.ll_my_text_image.setVisibility(View.GONE);
					holder.ll_my_file.setVisibility(View.GONE);

					holder.my_text_file_size.setVisibility(View.GONE);
					// The cached photo field decides which block shows, but the image itself is
					// loaded from a fresh preference read.
					if(photo!=null&&photo.length()>0){
						holder.myHeadImg.setVisibility(View.VISIBLE);
						holder.llMyContact.setVisibility(View.GONE);
						Utils.setCanReplyHeadImage(SharePerfenceUtils.getInstance(context).getPhotoUrl(),
								holder.myHeadImg);
					}else {
						holder.myHeadImg.setVisibility(View.GONE);
						holder.llMyContact.setVisibility(View.VISIBLE);
						holder.TvMyContact.setText(StringUtils.decode64String(SharePerfenceUtils.getInstance(context).getNickName()));
					}
					holder.myHeadImg.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
					if(!(entity.getMsg_type()==null)&&!entity.getMsg_type().equals("0")
							&&!entity.getMsg_type().equals("")) {
						// Type 1 text runs through getTextChat, so a quoted message is prefixed,
						// then through FaceUtils.getTxt. LinkMovementMethod makes links in the
						// result tappable.
						if (entity.getMsg_type().equals("1")) {
							holder.myChatImg.setVisibility(View.GONE);
							holder.myChatTxt.setVisibility(View.VISIBLE);
							holder.ll_my_text_image.setVisibility(View.VISIBLE);
							holder.myChatTxt.setText(FaceUtils.getTxt(context, getTextChat(entity), holder.myChatTxt));
							holder.myChatTxt.setMovementMethod(LinkMovementMethod.getInstance());
						}else if (entity.getMsg_type().equals("9")&&entity.getProduct_dict()!=null&&entity.getProduct_dict().getTitle()!=null) {
							holder.my_file_ll.setVisibility(View.VISIBLE);
							holder.ll_my_file.setVisibility(View.VISIBLE);
							holder.my_text_file_size.setVisibility(View.GONE);
							Utils.setHeadSquareImage(entity.getProduct_dict().getAvatar_url(),holder.my_image_file);
							holder.my_text_file_name.setText(StringUtils.toDBC(StringUtils.decode64String((entity.getProduct_dict().getTitle()))));
							holder.my_file_ll.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									toShoppingDeailsActivity(entity);
								}
							});
						}else if (entity.getMsg_type().equals("4")&&entity.getFile_dict()!=null&&entity.getFile_dict().getFile_type()!=null) {
							// Only file_type "1" (an image) is drawn; other file types leave the
							// content area empty.
							if(entity.getFile_dict().getFile_type().equals(
											"1")){
							holder.myChatImg.setVisibility(View.VISIBLE);
							holder.myChatTxt.setVisibility(View.GONE);
							holder.ll_my_text_image.setVisibility(View.VISIBLE);
							int sizeImg[];
							// With a stored width the view is resized through
							// SizeConfig.imageViewSize within minSize and maxSize; the height must
							// then parse as well. Without a width the view keeps its current
							// layout params.
							if(entity.getFile_dict().getPhoto_width()!=null
									&&entity.getFile_dict().getPhoto_width().length()>0) {
								float w = Float.parseFloat(entity.getFile_dict().getPhoto_width());
								float h = Float.parseFloat(entity.getFile_dict().getPhoto_height());
								sizeImg = SizeConfig.imageViewSize(w,h, maxSize, minSize);
								FrameLayout.LayoutParams layoutParams =
										new FrameLayout.LayoutParams(sizeImg[0], sizeImg[1]);
								// Gravity value 5 is Gravity.RIGHT, pinning own images to the
								// right edge with rightMargin.
								layoutParams.gravity = 5;
								layoutParams.rightMargin = (int) rightMargin;
								holder.myChatImg.setLayoutParams(layoutParams);
							}
								Utils.setHeadImage(entity.getFile_dict().getFile_avatar_url(), holder.myChatImg);
								
								// A tap opens the large-image viewer at the index photoIndex holds
								// for this image's file_url.
								holder.myChatImg.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Utils.showBigImgSavaAndSend(context,
												photoPath,
												photoIndex.get(entity.getFile_dict().getFile_url()),
												photoMsgPath);
									}
								});
							}
						}else if (entity.getMsg_type().equals("10")&&entity.getShare_dict()!=null&&entity.getShare_dict().getShare_object_id()!=null) {
							// Share card, type 10 with a share_object_id: title and content are
							// base64-decoded, passed through toDBC, and a tap is routed by
							// Utils.chatShareSkipActivity.
							holder.ll_my_share.setVisibility(View.VISIBLE);
							Utils.setHeadSquareImage(entity.getShare_dict().getShare_avatar_url(),holder.my_image_share);
							holder.my_text_share_name.setText(StringUtils.toDBC(StringUtils.decode64String((entity.getShare_dict().getShare_title()))));
							holder.my_text_share_size.setText(StringUtils.toDBC(StringUtils.decode64String((entity.getShare_dict().getShare_content()))));
							holder.ll_my_share.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Utils.chatShareSkipActivity(context,entity.getShare_dict());
								}
							});
						}
					}

				} else {
					// 左边显示,右边隐藏
					holder.other_text_name.setText(entity.getNickname());
					// Left side uses the sender's own nickname and avatar carried on the message,
					// not stored preferences.
					Utils.setCanReplyHeadImage(entity.getAvatar_url(),holder.headImg);
					holder.chatRight.setVisibility(View.GONE);
					holder.chatLeft.setVisibility(View.VISIBLE);
					holder.chatImg.setVisibility(View.GONE);
					holder.chatTxt.setVisibility(View.GONE);
					holder.other_file_ll.setVisibility(View.GONE);
					holder.other_text_file_size.setVisibility(View.GONE);
					//点击头像
					holder.headImg.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Tapping a member's avatar opens that member's page by u_id.
							AdapterUtils.startUsreMain4Id(context, entity.getU_id());
						}
					});
					//长按@
					holder.headImg.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							// Long press on an avatar asks the host to @-mention this member;
							// returning true consumes the press so no click follows.
							if (choiceListener != null) {
								choiceListener.onChoice(MASSAGE_AT, entity);
							}
							return true;
						}
					});
					if(!(entity.getMsg_type()==null)&&!entity.getMsg_type().equals("0")
							&&!entity.getMsg_type().equals("")) {
						if (entity.getMsg_type().equals("1")) {
							holder.chatImg.setVisibility(View.GONE);
							holder.chatTxt.setVisibility(View.VISIBLE);
							holder.chatTxt.setText(FaceUtils.getTxt(context, getTextChat(entity), holder.chatTxt));
							holder.chatTxt.setMovementMethod(LinkMovementMethod.getInstance());
						}else if (entity.getMsg_type().equals("9")&&entity.getProduct_dict()!=null&&entity.getProduct_dict().getProduct_id()!=null) {
							holder.other_file_ll.setVisibility(View.VISIBLE);
							holder.other_text_file_size.setVisibility(View.GONE);
							Utils.setHeadSquareImage(entity.getProduct_dict().getAvatar_url(),holder.other_image_file);
							holder.other_text_file_name.setText(StringUtils.toDBC(StringUtils.decode64String((entity.getProduct_dict().getTitle()))));
							holder.other_file_ll.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							});
						}else if (entity.getFile_dict()!=null&&entity.getFile_dict().getFile_type()!=null) {
							// No msg_type check comes first here, so any bubble message reaching
							// this branch with a file_dict of file_type "1" renders as an image,
							// even a type 10 that carries one.
							if(entity.getFile_dict().getFile_type().equals(
											"1")){
								holder.chatImg.setVisibility(View.VISIBLE);
								holder.chatTxt.setVisibility(View.GONE);
								int sizeImg[];
								if (entity.getFile_dict().getPhoto_width() != null
										&& entity.getFile_dict().getPhoto_width().length() > 0) {
									float w = Float.parseFloat(entity.getFile_dict().getPhoto_width());
									float h = Float.parseFloat(entity.getFile_dict().getPhoto_height());
									sizeImg = SizeConfig.imageViewSize(w, h, maxSize, minSize);
									FrameLayout.LayoutParams layoutParams =
											new FrameLayout.LayoutParams(sizeImg[0], sizeImg[1]);
									// Gravity value 3 is Gravity.LEFT, pinning other members'
									// images to the left edge with leftMargin.
									layoutParams.gravity = 3;
									layoutParams.leftMargin = (int) leftMargin;
									holder.chatImg.setLayoutParams(layoutParams);
								}
								Utils.setHeadImage(
										entity.getFile_dict().getFile_avatar_url(),
										holder.chatImg);

								holder.chatImg.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Utils.showBigImgSavaAndSend(context,
												photoPath,
												photoIndex.get(entity.getFile_dict().getFile_url()),
												photoMsgPath);
									}
								});
							}
						}else if (entity.getMsg_type().equals("10")&&entity.getShare_dict()!=null&&entity.getShare_dict().getShare_object_id()!=null) {
							holder.other_share_ll.setVisibility(View.VISIBLE);
							Utils.setHeadSquareImage(entity.getShare_dict().getShare_avatar_url(),holder.other_image_share);
							holder.other_text_share_name.setText(StringUtils.toDBC(StringUtils.decode64String((entity.getShare_dict().getShare_title()))));
							holder.other_text_share_size.setText(StringUtils.toDBC(StringUtils.decode64String((entity.getShare_dict().getShare_content()))));
							holder.other_share_ll.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Utils.chatShareSkipActivity(context,entity.getShare_dict());
								}
							});
						}
					}
				}
			
			} else if ("5".equals(entity.getMsg_type())||"6".equals(entity.getMsg_type())) {
				// 系统提示消息,居中显示
				holder.textMsg.setText(StringUtils.toDBC(entity.getContent()));
				// Types 5 and 6 are centred notices; content is shown through toDBC without base64
				// decoding, unlike the cards.
				holder.llMsg.setVisibility(View.VISIBLE);
				holder.chatLeft.setVisibility(View.GONE);
				holder.chatRight.setVisibility(View.GONE);
			}
			// 发送失败
			holder.chat_send_no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// Tapping the failure icon asks for confirmation with the prompt and button
					// text set below. On yes, the message re-enters the pending state and the host
					// is told to resend it.
					PopwindowCodeToast popwindowCodeToast
							= new PopwindowCodeToast(context, v,
							new PopwindowCodeToast.ChoiceListener() {
						@Override
						public void onChoice(Boolean yes) {
							if(yes){
								// Clearing the id before redrawing makes the row show the progress
								// bar instead of the failure icon.
								list.get(position).setMessage_id(null);
								notifyDataSetChanged();
								if (choiceListener != null) {
									choiceListener.onChoice(MASSAGE_RESEND, entity);
								}
							}
						}
					});
					popwindowCodeToast.setToastStr("是否重发该信息");
					popwindowCodeToast.setSetStr("重发");
					popwindowCodeToast.show();
	            }
	        });

			// 多选模式下点击切换选中状态
			final ViewHolder holder1 = holder;
			// Effective only in multi-select mode; toggles the message's state and both check
			// icons directly on this row's holder. It also updates the selection collections, e.g.
			// tapping an unselected row 3 sets state "1", adds the message to listTemp and puts
			// "3"→3 in listTempId, while a second tap removes both.
			holder.llCover.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isType) {
						if (entity.getState()!=null&&entity.getState().length()>0) {
							list.get(position).setState("");
							holder1.right_select_image.setImageResource(R.drawable.topic_none);
							holder1.left_select_image.setImageResource(R.drawable.topic_none);
							listTemp.remove(entity);
							listTempId.remove((position)+"");

						}else {
							list.get(position).setState("1");
							holder1.right_select_image.setImageResource(R.drawable.photo_seleter_hoke);
							holder1.left_select_image.setImageResource(R.drawable.photo_seleter_hoke);
							listTemp.add(entity);
							listTempId.put((position)+"",position);
						}
					}
				}
			});


			// Long press on a text bubble opens the copy popup for this message and position;
			// doListener handles the chosen action.
			holder.myChatTxt
					.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							// 自定义 类型
							PopWindowChatCopy windowCopy = new PopWindowChatCopy(
									context, v, "0",entity,position);
							windowCopy.setOnDoListener(doListener);
							windowCopy.show();
							return true;
						}
					});

			holder.chatTxt
					.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							// 自定义 类型
							PopWindowChatCopy windowCopy = new PopWindowChatCopy(
									context, v, "0",entity,position);
							windowCopy.setOnDoListener(doListener);
							windowCopy.show();
							return true;
						}
					});

			// Image and file long presses are consumed with no action, so the click listeners on
			// those views do not fire after a long press.
			holder.chatImg
					.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							return true;
						}
					});

			holder.myChatImg
					.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							return true;
						}
					});
			holder.other_file_ll
					.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							return true;
						}
					});
			holder.my_file_ll
					.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							return true;
						}
					});
		}
		return convertView;
	}

	/**
	 * Holds every looked-up child view of one inflated row; kept as the row's tag so recycling
	 * skips findViewById.
	 */
	static class ViewHolder {
		LinearLayout chatLeft;
		TextView showTime;
		ImageView headImg;
		ImageView chatImg;
		LinearLayout llMsg;
		TextView textMsg;
		TextView TvMyContact;
		ImageView otherTextName;
		TextView chatTxt;
		LinearLayout chatRight;
		TextView myChatTxt;
		ImageView myChatImg;
		ImageView myHeadImg;
		LinearLayout other_file_ll;
		TextView other_text_file_name;
		ImageView other_image_file;
		LinearLayout my_file_ll;
		TextView my_text_file_name;
		ImageView my_image_file;
		TextView my_fele_text_name;
		LinearLayout llMyContact;
		LinearLayout ll_my_text_image;
		LinearLayout ll_my_file;
		TextView other_text_name;
		TextView my_text_name;
		LinearLayout llTime;
		ImageView left_select_image;
		ImageView right_select_image;
		ProgressBar pb_load_more;
		LinearLayout llCover;
		ImageView chat_send_no;
		TextView other_text_file_size;
		TextView my_text_file_size;
		LinearLayout other_share_ll;
		TextView other_text_share_name;
		TextView other_text_share_size;
		ImageView other_image_share;
		LinearLayout ll_my_share;
		TextView my_text_share_name;
		TextView my_text_share_size;
		ImageView my_image_share;
	}
	/**
	 * When from_content is non-empty the quoted text is placed before the reply. For example,
	 * from_nickname "A", from_content "hi" and content "ok" give "「A:hi」\n------\nok"; otherwise
	 * only the content is returned.
	 */
	private String getTextChat(MsgDict entity){
		String chatString;
		if(entity.getFrom_content()!=null&&entity.getFrom_content().length()>0){
			chatString="「"
					+entity.getFrom_nickname()+":"
					+entity.getFrom_content()+"」";
			chatString=chatString+"\n------\n";
			chatString=chatString+entity.getContent();
		}else {
			chatString=entity.getContent();
		}
		return chatString;
	}

	/**
	 * Replaces the listener given to the constructor; doListener and the row listeners read the
	 * field at call time, so the new one takes effect at once.
	 */
	public void setChoiceListener(ChoiceListener choiceListener) {
		this.choiceListener = choiceListener;
	}
	/**
	 * Opens product details for a message's product, passing its product_id as the "product_id"
	 * extra; the message must carry a product_dict.
	 */
	private void toShoppingDeailsActivity(MsgDict msgDict) {
		Intent intent = new Intent(context,ShoppingDeailsActivity.class);
		intent.putExtra("product_id", msgDict.getProduct_dict().getProduct_id());
		context.startActivity(intent);
	}
}
