/*
 * Binds a searchable list of contacts who can be picked as chat members. Each row's mark comes
 * from the entity state: "-1" shows a fixed mark that taps cannot change, any other non-empty
 * value shows selected, and empty or null shows unselected; the current user's row is always shown
 * as selected. The name gets the first occurrence of keyWord coloured. A tap toggles state between
 * "" and "1", updates SelectNum and reports to TalkChoiceListener through onChoice and onBitmap.
 * On an add it passes a snapshot of the avatar, or of the name placeholder, and on a removal it
 * passes null.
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
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.ResultInteractionEntity;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 外部的检索适配器
 */
public class ChatAddMemberAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, so the state written in onClick changes the caller's own entities.
     */
    private List<ResultInteractionEntity> list = null;
    private Map<String, Bitmap> bitmapList;
    /**
     * Counts taps that select minus taps that deselect on this adapter; it starts at 0 and is not
     * recomputed when updateListView swaps the list.
     */
    private int SelectNum = 0;
    /**
     * An empty keyword matches at index 0 with zero length, so the whole name is shown with
     * nothing coloured.
     */
    private String keyWord = "";
    private TalkChoiceListener choiceListener = null;

    /**
     * Called with new search results; the keyword given here drives the highlight in getView.
     */
    public void updateListView(List<ResultInteractionEntity> list, String keyWord) {
        this.list = list;
        this.keyWord = keyWord;
        notifyDataSetChanged();
    }

    public ChatAddMemberAdapter(Context mContext, List<ResultInteractionEntity> list, TalkChoiceListener TalkChoiceListener) {
        this.mContext = mContext;
        this.list = list;
        this.choiceListener = TalkChoiceListener;
        bitmapList = new HashMap<String, Bitmap>();
    }

    public Map<String, Bitmap> getBitmapList() {
        return bitmapList;
    }

    public List<ResultInteractionEntity> getDataList() {
        return this.list;
    }

    public int geSelectNum() {
        return SelectNum;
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

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        final ResultInteractionEntity mContent = list.get(position);
        final ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_friend_select, null);

            viewHolder.friendIamge = (ImageView) view
                    .findViewById(R.id.friend_image);
            viewHolder.selectImage = (ImageView) view
                    .findViewById(R.id.select_image);
            viewHolder.friendName = (TextView) view.findViewById(R.id.friend_name);
            viewHolder.llContact = (LinearLayout) view.findViewById(R.id.llContact);
            viewHolder.TvContact = (TextView) view.findViewById(R.id.TvContact);
            viewHolder.textCompany = (TextView) view.findViewById(R.id.textCompany);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Picks the mark from state; the current-user check right after overrides it.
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
        if (mContent.getU_id().equals(SharePerfenceUtils.getInstance(mContext).getU_id())) {
            viewHolder.selectImage
                    .setImageResource(R.drawable.photo_seleter_hoke);
        }
        Utils.setOvalSquareImage(mContent.getAvatar_url(), viewHolder.friendIamge);
        String nickStr = list.get(position).getName();
        // Only the first case-sensitive match is coloured. For example, the name "abcde" with
        // keyword "cd" gives startNum 2 and endNum 4, so the text is "ab", then "cd" in
        // main_color, then "e".
        int startNum = nickStr.indexOf(keyWord);
        int endNum = startNum + keyWord.length();
        if (startNum >= 0) {
            String str1, str2;
            str1 = nickStr.substring(0, startNum);
            str2 = nickStr.substring(endNum);
            SpannableString spanKey = new SpannableString(keyWord);
            ForegroundColorSpan alphaSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color));
            spanKey.setSpan(alphaSpan, 0, keyWord.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder.friendName.setText(str1);
            viewHolder.friendName.append(spanKey);
            viewHolder.friendName.append(str2);
        } else {
            viewHolder.friendName.setText(nickStr);
        }
        // A new listener is attached on each bind, so it acts on this bind's entity and ViewHolder
        // even when the row view is recycled.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the current user's own row do nothing.
                if (!mContent.getU_id().equals(SharePerfenceUtils.getInstance(mContext).getU_id())) {
                    // A non-empty state means the row is selected or fixed: "-1" is ignored, and
                    // any other value is deselected.
                    if (mContent.getState() != null && mContent.getState().length() > 0) {
                        if (mContent.getState() != null && mContent.getState().equals("-1")) {
                            return;
                        }
                        // Deselecting clears state to "" and tells the listener to drop both the
                        // entity and its bitmap, which is passed as null.
                        list.get(position).setState("");
                        viewHolder.selectImage.setImageResource(R.drawable.topic_none);
                        SelectNum--;
                        choiceListener.onChoice(list.get(position), false);
                        choiceListener.onBitmap(list.get(position).getU_id(), null, false);
                    } else {
                        if (mContent.getState() != null && mContent.getState().equals("-1")) {
                            return;
                        }
                        // Selecting sets state to "1" before the listener is told, so the listener
                        // already sees the updated entity.
                        list.get(position).setState("1");
                        viewHolder.selectImage
                                .setImageResource(R.drawable.photo_seleter_hoke);
                        SelectNum++;
                        choiceListener.onChoice(list.get(position), true);
                        // With an avatar URL the drawn avatar is copied out of its drawing cache;
                        // without one the name placeholder layout is copied. The cache is turned
                        // off again after the copy.
                        if (mContent.getAvatar_url() != null && mContent.getAvatar_url().length() > 0) {
                            viewHolder.friendIamge.setDrawingCacheEnabled(true);
                            choiceListener.onBitmap(list.get(position).getU_id(), Bitmap.createBitmap(viewHolder.friendIamge.getDrawingCache()), true);
                            viewHolder.friendIamge.setDrawingCacheEnabled(false);
                        } else {
                            viewHolder.llContact.setDrawingCacheEnabled(true);
                            choiceListener.onBitmap(list.get(position).getU_id(), Bitmap.createBitmap(viewHolder.llContact.getDrawingCache()), true);
                            viewHolder.llContact.setDrawingCacheEnabled(false);
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * Holds the row's child views so that recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public ImageView friendIamge;
        public TextView friendName;
        public ImageView selectImage;
        public LinearLayout llContact;
        public TextView TvContact;
        public TextView textCompany;
    }

    public void setChoiceListener(TalkChoiceListener listener) {
        this.choiceListener = listener;
    }

    /**
     * onChoice gets the entity and whether it was added; onBitmap gets the u_id with an image on
     * add and null on removal.
     */
    public interface TalkChoiceListener {
        public void onBitmap(String u_id, Bitmap bitmap, boolean isAdd);

        public void onChoice(ResultInteractionEntity entity, boolean isAdd);
    }
}
