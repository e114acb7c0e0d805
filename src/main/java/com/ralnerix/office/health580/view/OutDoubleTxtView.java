/*
 * Renders one reply line in a single TextView, as either "nick: reply" or "first 回复 second:
 * reply". Each nickname and the reply body become clickable spans that report to an optional
 * OnDoListener. Callers set the nicknames before calling setReplyContent, because that method
 * reads fristNick and secondNick when it builds the text. Tapping the body flashes a background
 * colour, which a Handler message resets 100 ms later. A long press on the text also goes to the
 * listener, and every callback is skipped when no listener is set.
 */
package com.ralnerix.office.health580.view;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.util.FaceUtils;

public class OutDoubleTxtView extends LinearLayout{
	private Context context;
	public OutDoubleTxtView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Inflates view_sigletxt_out with attachToRoot true, so its children become children of
		// this layout and findViews can look up R.id.nickName directly. All three constructors do
		// the same steps in the same order.
		LayoutInflater.from(context).inflate(R.layout.view_sigletxt_out, this, true);
		findViews();
	}

	/**
	 * The one TextView that holds the whole composed line: nickname spans, the separator text and
	 * the reply body.
	 */
	private TextView content;
	public OutDoubleTxtView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_sigletxt_out, this, true);
		findViews();
	}

	public OutDoubleTxtView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_sigletxt_out, this, true);
		findViews();
	}
	
	/**
	 * Styled body built by FaceUtils.getReplyTxt. It stays null until setReplyContent runs, and
	 * getReplyContent returns it as is.
	 */
	private SpannableStringBuilder reply;
	private String replyContentTxt;
	/**
	 * Records which form was last built. It is passed back through onFirstNickClick and onReply so
	 * the listener can tell the two layouts apart.
	 */
	private boolean isDouble = false;
	private OnDoListener onDoListener = null;
	public void setOnDoListener(OnDoListener onDoListener) {
		this.onDoListener = onDoListener;
	}
	/**
	 * Empty defaults mean an unset nickname gives a zero-length span, and the single form then
	 * shows just ": " before the body.
	 */
	private String fristNick = "";
	private String secondNick = "";
	public void setFirstNickName(String firstNickNameTxt) {
		this.fristNick = firstNickNameTxt;
	}
	
	public void setSecondNickName(String secondNickNameTxt) {
		this.secondNick = secondNickNameTxt;
	}
	
	public void setContentNone(){
		content.setBackgroundResource(R.drawable.reply_bg);
	}
	
	public void setContentChoice(){
		content.setBackgroundColor(context.getResources().getColor(R.color.down));
	}
	
	/**
	 * The body span runs from 0 to the raw text's length. The builder returned by getReplyTxt must
	 * therefore be at least that long, or setSpan throws IndexOutOfBoundsException.
	 */
	public void setReplyContent(String replyContentTxt,boolean isDouble){
		this.replyContentTxt = replyContentTxt;
		this.isDouble = isDouble;
		reply = FaceUtils.getReplyTxt(context, replyContentTxt, content);
		ClickableSpan clickContent = new ContentClickableSpan(replyContentTxt, context);
		reply.setSpan(clickContent, 0, replyContentTxt.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		SpannableString spanFristNick;
		// Example with fristNick "A", secondNick "B" and text "hi": the double form shows "A 回复 B:
		// hi", with "A" and "B: " in blue and clickable and "hi" in black and clickable.
		if(isDouble == true){
			spanFristNick = new SpannableString(fristNick);
			ClickableSpan clickFristNick = new FristNickClickableSpan(fristNick, context);
			spanFristNick.setSpan(clickFristNick, 0, fristNick.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			String secondNickStr = secondNick + ": ";
			SpannableString spanSecondNick = new SpannableString(secondNickStr);
			ClickableSpan clickSecondNick = new SecondNickClickableSpan(secondNickStr, context);
			spanSecondNick.setSpan(clickSecondNick, 0, secondNickStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			content.setText(spanFristNick);
			// Appended as plain text, so the separator between the two nicknames carries no span
			// and ignores taps.
			content.append(" 回复 ");
			content.append(spanSecondNick);
		}else{
			// Single form: the same inputs give "A: hi". Here the colon is part of the first
			// nickname's clickable span.
			String firStr = fristNick + ": ";
			spanFristNick = new SpannableString(firStr);
			ClickableSpan clickNick = new FristNickClickableSpan(firStr, context);
			spanFristNick.setSpan(clickNick, 0, firStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			content.setText(spanFristNick);
		}
		content.append(reply);
		// Without LinkMovementMethod the TextView does not route taps to ClickableSpan.onClick,
		// and none of the spans would respond.
		content.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	public SpannableStringBuilder getReplyContent() {
		return reply;
	}
	
	private void findViews() {
		content = (TextView) findViewById(R.id.nickName);
		// A transparent highlight stops the default selection colour from painting over a tapped
		// span. ContentClickableSpan does its own background flash instead.
		content.setHighlightColor(getResources().getColor(android.R.color.transparent));
		content.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if(onDoListener != null){
					onDoListener.onLongClick();
				}
				// Returning true marks the long press as handled, so the release that ends it is
				// not also treated as a click.
				return true;
			}
		});
	}
	
	/**
	 * Height is estimated as line height times line count, for example 40 px over 3 lines gives
	 * 120. It is 0 before the TextView has a layout, because getLineCount returns 0 then.
	 */
	public int getViewHeight(){
		return content.getLineHeight() * content.getLineCount();
	}
	
	public int getLineHeight(){
		return content.getLineHeight();
	}
	
	private class ImageAsyncTask extends AsyncTask<String, Void, Object> {

		@Override
		protected Object doInBackground(String... params) {
			reply = FaceUtils.getReplyTxt(context, replyContentTxt, content);
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			ClickableSpan clickContent = new ContentClickableSpan(replyContentTxt, context);
			reply.setSpan(clickContent, 0, replyContentTxt.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			content.append(reply);
			content.setMovementMethod(LinkMovementMethod.getInstance());
		}

	}
	
	/**
	 * Bound to the thread that constructs the view. A message with what 1 restores the background
	 * to alpha_100 after the body flash.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				content.setBackgroundColor(context.getResources().getColor(R.color.alpha_100));
			}
		}
	};
	
	class FristNickClickableSpan extends ClickableSpan{
		String string;
		Context context;
		public FristNickClickableSpan(String string , Context context) {
			this.string = string;
			this.context = context;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(context.getResources().getColor(R.color.blue_text_color)); // 设置文字颜色
		}

		@Override
		public void onClick(View widget) {
			if(onDoListener != null) 
			onDoListener.onFirstNickClick(isDouble);
		}
	}

	class SecondNickClickableSpan extends ClickableSpan{
		String string;
		Context context;
		public SecondNickClickableSpan(String string , Context context) {
			this.string = string;
			this.context = context;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(context.getResources().getColor(R.color.blue_text_color)); // 设置文字颜色
		}

		@Override
		public void onClick(View widget) {
			if(onDoListener != null) onDoListener.onSecondNickClick();
		}
	}
	
	class ContentClickableSpan extends ClickableSpan{
		String string;
		Context context;
		public ContentClickableSpan(String string , Context context) {
			this.string = string;
			this.context = context;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(context.getResources().getColor(R.color.black)); // 设置文字颜色
		}

		@Override
		public void onClick(View widget) {
			// The flash and the onReply callback both happen only when a listener is set.
			if(onDoListener != null){
				content.setBackgroundColor(context.getResources().getColor(R.color.down));
				// Message 1 fires after 100 ms and resets the background through mHandler, which
				// gives a short pressed effect.
				mHandler.sendEmptyMessageDelayed(1, 100);
				onDoListener.onReply(isDouble);
			}
		}
	}
	
	/**
	 * Callbacks for taps on the first nickname, the second nickname and the body, and for a long
	 * press. The boolean arguments carry isDouble as it was at the last setReplyContent.
	 */
	public interface OnDoListener {
		void onFirstNickClick(boolean isDouble);//第一条信息
		void onSecondNickClick();//第二条信息
		void onReply(boolean isDouble);
		void onLongClick();
	}
}
