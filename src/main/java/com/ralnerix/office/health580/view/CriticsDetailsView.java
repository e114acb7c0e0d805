/*
 * A comment row made by inflating view_critics_details into this LinearLayout and binding its
 * avatar, nickname, time and reply views in findViews, which every constructor calls right after
 * inflating. Taps and long presses on these views are reported through OnWhoClickListener with an
 * integer type telling which one fired, while setters fill the row with data. getViewHeight
 * estimates the row's height from the reply text's line count.
 */
package com.ralnerix.office.health580.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.FaceUtils;
import com.ralnerix.office.health580.util.Utils;

public class CriticsDetailsView extends LinearLayout implements View.OnClickListener {
	private LinearLayout comment;
	private ImageView headImg;
	private TextView time;
	private TextView nickName;
	private TextView replyContent;
	private Context context;

	/**
	 * Spanned reply text built by FaceUtils, kept so getReplyContent returns what is displayed;
	 * null until setReplyContent runs.
	 */
	private SpannableStringBuilder reply;

	private OnFirstNickClickListener firstNickClickListener = null;
	private OnSecondNickClickListener secondNickClickListener = null;
	private OnReplyTxtClickListener onReplyTxtClickListener = null;
	private OnWhoClickListener whoClickListener = null;

	public CriticsDetailsView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_critics_details, this, true);
		findViews();
	}

	public CriticsDetailsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_critics_details, this, true);
		findViews();
	}

	public CriticsDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_critics_details, this, true);
		findViews();
	}

	@SuppressLint("NewApi")
	public CriticsDetailsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_critics_details, this, true);
		findViews();
	}

	private void findViews() {
		comment = (LinearLayout) findViewById(R.id.comment);
		headImg = (ImageView) findViewById(R.id.headImg);
		headImg.setOnClickListener(this);
		nickName = (TextView) findViewById(R.id.nickName);
		nickName.setOnClickListener(this);
		time = (TextView) findViewById(R.id.time);
		replyContent = (TextView) findViewById(R.id.replyContent);
		replyContent.setOnClickListener(this);

		headImg.setOnClickListener(this);
		// Returning true consumes the long press, so lifting the finger afterwards does not also
		// report the tap type 2; a long press reports type 4.
		replyContent.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (null != whoClickListener)
					whoClickListener.onWhoClick(4, v);

				return true;
			}
		});
	}

	public void setOnFirstNickClickListener(OnFirstNickClickListener firstNickClickListener) {
		this.firstNickClickListener = firstNickClickListener;
	}

	public void setOnSecondNickClickListener(OnSecondNickClickListener secondNickClickListener) {
		this.secondNickClickListener = secondNickClickListener;
	}

	public void setOnReplyTxtNickClickListener(OnReplyTxtClickListener onReplyTxtClickListener) {
		this.onReplyTxtClickListener = onReplyTxtClickListener;
	}

	public void setOnWhoClickListener(OnWhoClickListener whoClickListener) {
		this.whoClickListener = whoClickListener;
	}

	static public interface OnFirstNickClickListener {
		void onFirstNickClick();
	}

	static public interface OnSecondNickClickListener {
		void onSecondNickClick();
	}

	static public interface OnReplyTxtClickListener {
		void onReplyTxtClick();
	}

	static public interface OnWhoClickListener {
		void onWhoClick(int type, View v);
	}

	@Override
	public void onClick(View v) {
		// Avatar and nickname share type 1, a tap on the reply text is type 2, and other ids
		// report nothing.
		switch (v.getId()) {
		case R.id.nickName:
		case R.id.headImg:
			if (null != whoClickListener)
				whoClickListener.onWhoClick(1, v);
			break;
		case R.id.replyContent:
			if (null != whoClickListener)
				whoClickListener.onWhoClick(2, v);
			break;

		default:
			break;
		}
	}

	public void setTime(String date) {
		time.setText(date);
	}

	public void setHeadImg(String url) {
		Utils.setCanReplyHeadImage(url, headImg);
	}

	public void setFirstNickName(String firstNickNameTxt) {
		nickName.setText(firstNickNameTxt);
	}

	public void setReplyContent(String replyContentTxt) {
		// The raw text goes through FaceUtils together with the target TextView before being set.
		reply = FaceUtils.getTxt(context, replyContentTxt, replyContent);
		replyContent.setText(reply);
	}

	public int getViewHeight() {
		// For a 40 px line height and 3 lines this is 120 px plus 35 dp for the rest of the row;
		// before the text is laid out the line count is 0, leaving only the 35 dp.
		return replyContent.getLineHeight() * replyContent.getLineCount() + (int) DrawUtil.dp2px(context, 35.0F);
	}
	public int getLineHeight() {
		return replyContent.getLineHeight();
	}

	public SpannableStringBuilder getReplyContent() {
		return reply;
	}
}
