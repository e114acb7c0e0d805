/*
 * Shows a row of liker avatars, the current user's own avatar and a like-count label. init works
 * out how many avatar slots fit the screen width, caches that number in SharePerfenceUtils, and
 * creates that many hidden ImageViews once. setArrayUrl then fills the slots from a list of Like
 * and pulls out the current user's entry into myHead. addMy and removeMy change the count by
 * parsing the num field, which only setNum assigns, so setNum must be called with an integer
 * string first. Taps on the blank area and on the count go to PraiseListener.
 */
package com.ralnerix.office.health580.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.Like;
import com.ralnerix.office.health580.util.AdapterUtils;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.SharePerfenceUtils;
import com.ralnerix.office.health580.util.Utils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class PraiseHeadView extends LinearLayout {

    private ImageView myHead;
    private LinearLayout otherHead;
    private int width, magin;
    private List<ImageView> viewList = new ArrayList<ImageView>();
    private ArrayList<Like> arrayUrls = new ArrayList<Like>();
    private PraiseListener listener = null;
    private Context context;
    private Like myPraise;
    private TextView praiseNum;
    /**
     * Number of avatar slots for other users. It is fixed in init and bounds the viewList indexes
     * used by setArrayUrl.
     */
    private int maxNum;
    private String num;

    public PraiseHeadView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PraiseHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PraiseHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Example with a density of 2 on a 720px-wide screen: one slot needs 54+10=64px and the usable
     * width is 720-20=700px. 700-(700%64)=640, and 640/64=10, so "10" is stored and maxNum becomes
     * 8.
     */
    private void init() {
        String maxStr = SharePerfenceUtils.getInstance(context)
                .getHeadAdapterNum();
        // An empty stored value means nothing is cached yet, so the fit is computed once and
        // saved. Both branches subtract 2, so cached and fresh values agree.
        if (maxStr.length() == 0) {
            int widthPro = (int) DrawUtil.dp2px(context, 27)
                    + (int) DrawUtil.dp2px(context, 5);
            int ViewWidth = (int) (DrawUtil.getScreenSize(context)[0] - DrawUtil
                    .dp2px(context, 10));
            maxNum = (ViewWidth - (ViewWidth % widthPro))
                    / widthPro;
            SharePerfenceUtils.getInstance(context).setHeadAdapterNum(
                    maxNum+"");
            maxNum=maxNum-2;
        } else {
            maxNum = Integer.parseInt(maxStr)-2;
        }
        width = (int) DrawUtil.dp2px(context, 27);
        magin = (int) DrawUtil.dp2px(context, 5);
        LayoutInflater.from(context).inflate(R.layout.view_praise_head, this,
                true);
        myHead = (ImageView) findViewById(R.id.myHead);
        myHead.setVisibility(View.GONE);
        otherHead = (LinearLayout) findViewById(R.id.otherHead);
        praiseNum = (TextView) findViewById(R.id.praise_num);
        // One params object is shared by every slot: 27dp square, weight 3 and a 5dp left margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width, width);
        params.weight = 3f;
        params.leftMargin = magin;
        // Slots start hidden and are reused by every setArrayUrl call. If maxNum is zero or
        // negative, no slots are created.
        for (int i = 0; i < maxNum; i++) {
            ImageView smartImageView = new ImageView(context);
            smartImageView.setScaleType(ImageView.ScaleType.FIT_START);
            smartImageView.setLayoutParams(params);
            smartImageView.setVisibility(View.GONE);
            viewList.add(smartImageView);
            otherHead.addView(smartImageView);
        }
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBlankClick();
                }
            }
        });
        praiseNum.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNumClick();
                }
            }
        });
    }

    public void setNum(String num) {
        this.num = num;
        praiseNum.setText(num);
    }

    /**
     * Decrements the parsed num by one and hides the own avatar. A num that is not an integer
     * makes parseInt throw.
     */
    public void removeMy() {
        myPraise = null;
        myHead.setVisibility(View.GONE);
        num = "" + (Integer.parseInt(num) - 1);
        praiseNum.setText(num);
    }

    /**
     * Increments the parsed num and forces the count visible, even if setArrayUrl had hidden it
     * for an empty list.
     */
    public void addMy(Like like) {
        myPraise = like;
        Utils.setCanReplyHeadImage(myPraise.getHeadphoto_url(), myHead);
        myHead.setVisibility(View.VISIBLE);
        num = "" + (Integer.parseInt(num) + 1);
        praiseNum.setText(num);
        praiseNum.setVisibility(View.VISIBLE);
    }

    /**
     * Entries whose headphoto_url is "num" are removed from the caller's list in place; the i--
     * keeps the loop on the element that shifts into that index. An entry whose author_id matches
     * the stored u_id becomes myPraise instead of a slot; if several match, the last one wins.
     */
    public void setArrayUrl(ArrayList<Like> likes) {
        myPraise = null;
        arrayUrls.clear();
        for (int i = 0; i < likes.size(); i++) {
            if (!likes.get(i).getHeadphoto_url().equals("num")) {
                if (likes.get(i)
                        .getAuthor_id()
                        .equals(SharePerfenceUtils.getInstance(context)
                                .getU_id())) {
                    myPraise = likes.get(i);
                } else {
                    arrayUrls.add(likes.get(i));
                }
            } else {
                likes.remove(i--);
            }
        }
        // Counts the own entry too but not the removed "num" markers. Example: 5 likes with one
        // marker and one own entry show "4" with 3 other avatars. The num field is not updated
        // here.
        praiseNum.setText(likes.size() + "");
        if (likes.size() == 0) {
            praiseNum.setVisibility(View.GONE);
        } else {
            praiseNum.setVisibility(View.VISIBLE);
        }
        // Only the first maxNum other likers get a slot. Each click opens the profile of the liker
        // at the captured position.
        for (int i = 0; i < arrayUrls.size(); i++) {
            if (i < maxNum) {
                ImageView smartImageView = viewList.get(i);
                final int pos = i;
                Utils.setCanReplyHeadImage(arrayUrls.get(i).getHeadphoto_url(),
                        smartImageView);
                smartImageView.setVisibility(View.VISIBLE);
                smartImageView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AdapterUtils.startUsreMain4Id(context, arrayUrls.get(pos)
                                .getAuthor_id());
                    }
                });
            }
        }
        if (myPraise != null) {
            Utils.setHeadImage(myPraise.getHeadphoto_url(), myHead);
            myHead.setVisibility(View.VISIBLE);
        } else {
            myHead.setVisibility(View.GONE);
        }
        // Hides the slots left over from a longer previous list. When the list fills every slot,
        // the loop does not run.
        for (int i = arrayUrls.size(); i < maxNum; i++) {
            ImageView smartImageView = viewList.get(i);
            smartImageView.setVisibility(View.GONE);
        }
    }

    public void setPraiseListener(PraiseListener listener) {
        this.listener = listener;
    }

    public interface PraiseListener {

        public void onNumClick();

        public void onBlankClick();

        public void onItemClick(int position);
    }
}
