/*
 * Builds one line of reply text in a TextView: a clickable first nickname, the text between the
 * nicknames and an optional clickable second nickname. Callers set the nicknames and the combined
 * string through the setters and then call setReplyContent, which trims the combined string and
 * assembles the spans. Taps on the nickname spans go to an OnDoListener, and LinkMovementMethod is
 * installed so those taps are delivered. An AsyncTask subclass builds a reply body with FaceUtils
 * and appends it as a further span.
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

public class HelperTxtView extends LinearLayout {

	private Context context;
	
	private TextView content;

	private String replyContentTxt;
	
	private SpannableStringBuilder reply;
	
	/**
	 * Passed to the listener's onFirstNickClick when the first nickname is tapped.
	 */
	private boolean isDouble = false;
	
	private OnDoListener onDoListener = null;
	
	public void setOnDoListener(OnDoListener onDoListener) {
		this.onDoListener = onDoListener;
	}
	
	private String fristNick = "";
	
	public void setFirstNickName(String firstNickNameTxt) {
		this.fristNick = firstNickNameTxt;
	}
	
	private String secondNick = "";
	
	public void setSecondNickName(String secondNickNameTxt) {
		this.secondNick = secondNickNameTxt;
	}
	
	/**
	 * Full text holding both nicknames. setReplyContent trims this field in place, so calling it
	 * twice trims the already-trimmed text again.
	 */
	private String allNick = "";
	

	public String getAllNick() {
		return allNick;
	}
	
	public void setAllNick(String allNick) {
		this.allNick = allNick;
	}
	
	public HelperTxtView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_sigletxt_out, this, true);
		findViews();
	}

	public HelperTxtView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_sigletxt_out, this, true);
		findViews();
	}

	public HelperTxtView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_sigletxt_out, this, true);
		findViews();
	}
	
	public void setContentNone() {
		content.setBackgroundResource(R.drawable.reply_bg);
	}
	
	public void setContentChoice() {
	}
	
	public void setReplyContent() {
		this.replyContentTxt = replyContentTxt;
		this.isDouble= isDouble;
		// Both positions are found in the untrimmed string, and -1 means that nickname is absent.
		int frist = allNick.lastIndexOf(fristNick);
		int sencond = allNick.lastIndexOf(secondNick);
		// Cuts the text at the second nickname, which is appended separately as a span. For
		// example, "A to B" with second nickname "B" gives index 5 and leaves "A to ". An index of
		// 0 or -1 leaves the text whole.
		if (sencond>0) {
			allNick = allNick.substring(0,sencond);
		}
		// The trim runs only when the first nickname sits at an index above 0 and below the length
		// and is shorter than the text. It keeps the characters from the first nickname's length
		// up to the length minus that index.
		if (!(allNick.length()<=frist)
				&&(allNick.length()-frist<allNick.length())
				&&(fristNick.length()<allNick.length()))
		 allNick = allNick.substring(fristNick.length(),allNick.length()-frist);
		// With a second nickname present, its span is appended only when it was found past index
		// 0.
		if(secondNick!=null&&secondNick.length()>0){
			SpannableString spanFristNick = new SpannableString(fristNick);
			ClickableSpan clickFristNick = new FristNickClickableSpan(fristNick,context);
			spanFristNick.setSpan(clickFristNick, 0, fristNick.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			String sencondStr = ""+secondNick;
			SpannableString spanSecondNick = new SpannableString(sencondStr);
			ClickableSpan clickSecondNick = new SecondNickClickableSpan(sencondStr,context);
			spanSecondNick.setSpan(clickSecondNick, 0, sencondStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			content.setText(spanFristNick);
			content.append(""+allNick);
			if(sencond>0)
				content.append(spanSecondNick);
		}
		else{
			String fristStr = ""+fristNick;
			SpannableString spanNick = new SpannableString(fristStr);
			ClickableSpan clickNick = new FristNickClickableSpan(fristStr,context);
			spanNick.setSpan(clickNick, 0, fristStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			content.setText(spanNick);
			content.append(""+allNick);
		}
		// Without LinkMovementMethod the ClickableSpans would be drawn but would not receive taps.
		content.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	/**
	 * Null until the reply task has run.
	 */
	public SpannableStringBuilder getReplyContent() {
		return this.reply ;
	}
	
	private void findViews() {
		content = (TextView) findViewById(R.id.nickName);
		// A transparent highlight stops a tapped span from showing a colored press background.
		content.setHighlightColor(getResources().getColor(android.R.color.transparent));
	}
    
	/**
	 * Before the TextView is laid out its line count is 0, so this returns 0.
	 */
	public int getViewHeight() {
		return content.getLineHeight()* content.getLineCount();
	}
	public int getLineHeight() {
		return content.getLineHeight();
	}
    private class ImageAsyncTask extends AsyncTask<String, Void, Object> {
    	@Override
    	protected Object doInBackground(String... params) {
    		// Runs off the UI thread and only stores the result, leaving the view to be changed in
    		// onPostExecute.
    		reply = FaceUtils.getReplyTxt(context, replyContentTxt, content);
    		return null;
    	}
    	/**
    	 * Runs on the UI thread, where it sets a span over the first replyContentTxt.length()
    	 * characters and appends the result after the nicknames.
    	 */
    	@Override
    	protected void onPostExecute(Object result) {
    		super.onPostExecute(result);
    		ClickableSpan clickContent = new ContentClickableSpan(replyContentTxt, context);
			reply.setSpan(clickContent, 0, replyContentTxt.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			content.append(reply);
			content.setMovementMethod(LinkMovementMethod.getInstance());
    	}
    }
    
    private Handler mHandler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		if(msg.what==1){
    		}
    	}
    };
	
	/**
	 * Receives nickname taps, and the first-nickname callback carries the isDouble flag.
	 */
	public interface OnDoListener {
		void onFirstNickClick(boolean b);
		void onSecondNickClick();
	}
	
	class FristNickClickableSpan extends ClickableSpan {
		String string;
		Context context;
		public FristNickClickableSpan(String text, Context context) {
			string = text;
			this.context = context;
		}
		/**
		 * Overriding without calling super colors the nickname with main_color and drops
		 * ClickableSpan's default underline.
		 */
		@Override
		public void updateDrawState(TextPaint ds) { 
			ds.setColor(context.getResources().getColor(R.color.main_color)); 
		}
		@Override
		public void onClick(View widget) {
			if (onDoListener!=null) {
				onDoListener.onFirstNickClick(isDouble);
			}
		}
	}
	
	/**
	 * Looks the same as the first-nickname span but forwards taps to onSecondNickClick.
	 */
	class SecondNickClickableSpan extends ClickableSpan {
		String string;
		Context context;
		public SecondNickClickableSpan(String text, Context context) {
			string = text;
			this.context = context;
		}
		@Override
		public void updateDrawState(TextPaint ds) { 
			ds.setColor(context.getResources().getColor(R.color.main_color)); 
		}
		@Override
		public void onClick(View widget) {
			if (onDoListener!=null) {
				onDoListener.onSecondNickClick();
			}
		}
	}
    
    class ContentClickableSpan extends ClickableSpan {
		String string;
		Context context;
		public ContentClickableSpan(String text, Context context) {
			string = text;
			this.context = context;
		}
		/**
		 * Left empty so the reply body keeps the TextView's normal paint instead of link styling.
		 */
		@Override
		public void updateDrawState(TextPaint ds) { 
		}
		@Override
		public void onClick(View widget) {
			if (onDoListener!=null) {
			}
		}
	}

}
