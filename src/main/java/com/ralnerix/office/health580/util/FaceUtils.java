/*
 * Turns chat text into spannable text for TextViews and EditTexts. Bracketed names such as [name]
 * are shown as emoji images, and in getTxt and getContentTxt, URL-like runs also get URLSpans. A
 * name is looked up in a copy of App's emoji array to get a number, and sSoftbanksMap maps that
 * number to a drawable. A name with no mapping stays as plain text. getFace, insert and delete
 * serve an EditText: getFace builds an image span over the bracketed name, insert places it at the
 * cursor, and delete removes a whole bracketed name at once when App's getFaceSign knows it. The
 * bracketed text stays under each image, which is what delete relies on.
 */
package com.ralnerix.office.health580.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.SparseIntArray;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.view.URLSpan;
import com.ralnerix.office.health580.view.VerticalImageSpan;
import com.ralnerix.office.health580.view.emojiview.EmojiconSpan;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceUtils {
	/**
	 * Maps emoji numbers to drawable resource ids and is filled once in the static block.
	 * SparseIntArray.get returns 0 for an absent key, and the span code reads 0 as no image.
	 */
	private static final SparseIntArray sSoftbanksMap = new SparseIntArray(80);
	
	
	static {
		// Each key is the hex number in its resource's name. The block runs once, when the class
		// is first used and before any lookup.
		sSoftbanksMap.put(0x1F001, R.drawable.emoji_1f001);  
		sSoftbanksMap.put(0x1F002, R.drawable.emoji_1f002);  
		sSoftbanksMap.put(0x1F003, R.drawable.emoji_1f003);  
		sSoftbanksMap.put(0x1F004, R.drawable.emoji_1f004);  
		sSoftbanksMap.put(0x1F005, R.drawable.emoji_1f005);  
		sSoftbanksMap.put(0x1F006, R.drawable.emoji_1f006);  
		sSoftbanksMap.put(0x1F007, R.drawable.emoji_1f007);  
		sSoftbanksMap.put(0x1F008, R.drawable.emoji_1f008);  
		sSoftbanksMap.put(0x1F009, R.drawable.emoji_1f009);  

		sSoftbanksMap.put(0x1F010, R.drawable.emoji_1f010);  
		sSoftbanksMap.put(0x1F011, R.drawable.emoji_1f011);  
		sSoftbanksMap.put(0x1F012, R.drawable.emoji_1f012);  
		sSoftbanksMap.put(0x1F013, R.drawable.emoji_1f013);  
		sSoftbanksMap.put(0x1F014, R.drawable.emoji_1f014);  
		sSoftbanksMap.put(0x1F015, R.drawable.emoji_1f015);  
		sSoftbanksMap.put(0x1F016, R.drawable.emoji_1f016);  
		sSoftbanksMap.put(0x1F017, R.drawable.emoji_1f017);  
		sSoftbanksMap.put(0x1F018, R.drawable.emoji_1f018);  
		sSoftbanksMap.put(0x1F019, R.drawable.emoji_1f019);  

		sSoftbanksMap.put(0x1F020, R.drawable.emoji_1f020);  
		sSoftbanksMap.put(0x1F021, R.drawable.emoji_1f021);  
		sSoftbanksMap.put(0x1F022, R.drawable.emoji_1f022);  
		sSoftbanksMap.put(0x1F023, R.drawable.emoji_1f023);  
		sSoftbanksMap.put(0x1F024, R.drawable.emoji_1f024);  
		sSoftbanksMap.put(0x1F025, R.drawable.emoji_1f025);  
		sSoftbanksMap.put(0x1F026, R.drawable.emoji_1f026);  
		sSoftbanksMap.put(0x1F027, R.drawable.emoji_1f027);  
		sSoftbanksMap.put(0x1F028, R.drawable.emoji_1f028);  
		sSoftbanksMap.put(0x1F029, R.drawable.emoji_1f029);  

		sSoftbanksMap.put(0x1F030, R.drawable.emoji_1f030);  
		sSoftbanksMap.put(0x1F031, R.drawable.emoji_1f031);  
		sSoftbanksMap.put(0x1F032, R.drawable.emoji_1f032);  
		sSoftbanksMap.put(0x1F033, R.drawable.emoji_1f033);  
		sSoftbanksMap.put(0x1F034, R.drawable.emoji_1f034);  
		sSoftbanksMap.put(0x1F035, R.drawable.emoji_1f035);  
		sSoftbanksMap.put(0x1F036, R.drawable.emoji_1f036);  
		sSoftbanksMap.put(0x1F037, R.drawable.emoji_1f037);  
		sSoftbanksMap.put(0x1F038, R.drawable.emoji_1f038);  
		sSoftbanksMap.put(0x1F039, R.drawable.emoji_1f039);  

		sSoftbanksMap.put(0x1F040, R.drawable.emoji_1f040);  
		sSoftbanksMap.put(0x1F041, R.drawable.emoji_1f041);  
		sSoftbanksMap.put(0x1F042, R.drawable.emoji_1f042);  
		sSoftbanksMap.put(0x1F043, R.drawable.emoji_1f043);  
		sSoftbanksMap.put(0x1F044, R.drawable.emoji_1f044);  
		sSoftbanksMap.put(0x1F045, R.drawable.emoji_1f045);  
		sSoftbanksMap.put(0x1F046, R.drawable.emoji_1f046);  
		sSoftbanksMap.put(0x1F047, R.drawable.emoji_1f047);  
		sSoftbanksMap.put(0x1F048, R.drawable.emoji_1f048);  
		sSoftbanksMap.put(0x1F049, R.drawable.emoji_1f049);  

		sSoftbanksMap.put(0x1F050, R.drawable.emoji_1f050);  
		sSoftbanksMap.put(0x1F051, R.drawable.emoji_1f051);  
		sSoftbanksMap.put(0x1F052, R.drawable.emoji_1f052);  
		sSoftbanksMap.put(0x1F053, R.drawable.emoji_1f053);  
		sSoftbanksMap.put(0x1F054, R.drawable.emoji_1f054);  
		sSoftbanksMap.put(0x1F055, R.drawable.emoji_1f055);  
		sSoftbanksMap.put(0x1F056, R.drawable.emoji_1f056);  
		sSoftbanksMap.put(0x1F057, R.drawable.emoji_1f057);  
		sSoftbanksMap.put(0x1F058, R.drawable.emoji_1f058);  
		sSoftbanksMap.put(0x1F059, R.drawable.emoji_1f059);  

		sSoftbanksMap.put(0x1F060, R.drawable.emoji_1f060); 
		sSoftbanksMap.put(0x1F061, R.drawable.emoji_1f061); 
		sSoftbanksMap.put(0x1F062, R.drawable.emoji_1f062); 
		sSoftbanksMap.put(0x1F063, R.drawable.emoji_1f063); 
		sSoftbanksMap.put(0x1F064, R.drawable.emoji_1f064); 
		sSoftbanksMap.put(0x1F065, R.drawable.emoji_1f065); 
		sSoftbanksMap.put(0x1F066, R.drawable.emoji_1f066); 
		sSoftbanksMap.put(0x1F067, R.drawable.emoji_1f067); 
		sSoftbanksMap.put(0x1F068, R.drawable.emoji_1f068); 
		sSoftbanksMap.put(0x1F069, R.drawable.emoji_1f069); 

		sSoftbanksMap.put(0x1F070, R.drawable.emoji_1f070); 
		sSoftbanksMap.put(0x1F071, R.drawable.emoji_1f071); 
		sSoftbanksMap.put(0x1F072, R.drawable.emoji_1f072); 
		sSoftbanksMap.put(0x1F073, R.drawable.emoji_1f073); 
		sSoftbanksMap.put(0x1F074, R.drawable.emoji_1f074); 
		sSoftbanksMap.put(0x1F075, R.drawable.emoji_1f075); 
		sSoftbanksMap.put(0x1F076, R.drawable.emoji_1f076); 
		sSoftbanksMap.put(0x1F077, R.drawable.emoji_1f077); 
		sSoftbanksMap.put(0x1F078, R.drawable.emoji_1f078); 
		sSoftbanksMap.put(0x1F079, R.drawable.emoji_1f079); 
	}  
	/**
	 * 富文本Span
	 * 
	 * @param content
	 * @return
	 */
	public static SpannableStringBuilder getTxt(Context context,String content,TextView view) {
		// sb starts as a copy of content, and spans are set at offsets found in content. No text
		// is replaced, only marked, so those offsets stay valid.
		SpannableStringBuilder sb = new SpannableStringBuilder(content);
		Pattern pattern = Pattern.compile("(http://|ftp://|https://|www){0,1}[^\u4e00-\u9fa5\\s]*?\\.(com|net|cn|me|tw|fr)[^\u4e00-\u9fa5\\s]*");
		Matcher matcher = pattern.matcher(content);
		while (matcher.find()) {  
            String url = matcher.group();  
            Utils.LogE("aaa"+url);
            URLSpan urlSpan = new URLSpan(url, context);  
            sb.setSpan(urlSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
        }
		// 获取map中表情名称，以表情名称替换文字
		Pattern p = Pattern.compile("(\\[)(([\\u4E00-\\u9FA5]){1,5})(\\])");// 正则表达式设置
		Matcher m = p.matcher(content);
		HashMap<String, Integer> EmojiArray = new HashMap<String, Integer>();
		// App's map is copied into a new HashMap on every call.
		EmojiArray.putAll(App.getInstance().getEmojiArray());
		while (m.find()) {
			String tempText = m.group();
			String png = tempText.substring("[".length(), tempText.length()
					- "]".length());
			try {
				// A name missing from the map leaves i at 0. Because 0 is not a key of
				// sSoftbanksMap, icon is 0 and no span is set. A mapped number absent from
				// sSoftbanksMap also gives 0.
				int i = 0;
				if(EmojiArray.containsKey(png))
				i = EmojiArray.get(png);
				int icon = getSoftbankEmojiResource( i);
				// The image is a square 1.3 times the TextView's text size, so 14px text gives
				// 18.2, cast to 18px.
				if(icon > 0)
				sb.setSpan(new EmojiconSpan(context, icon,(int)(view.getTextSize()*1.3),(int)(view.getTextSize()*1.3)), m.start(), m.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (Exception e) {
				// A failure for one name is printed and skipped, and the loop goes on with the
				// next match.
				e.printStackTrace();
			}
			
		}
		// URL and emoji spans can overlap, because both passes scan the original content
		// independently.
		return sb;
	}
	/**
	 * 富文本回复Span
	 * 
	 * @param content
	 * @return
	 */
	public static SpannableStringBuilder getReplyTxt(Context context,String content,TextView view) {
		// This runs the same emoji pass as getTxt without the URL pass, so links in replies stay
		// plain text.
		SpannableStringBuilder sb = new SpannableStringBuilder(content);
		String regex = "(\\[)(([\\u4E00-\\u9FA5]){1,5})(\\])";// 正则表达式设置
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(content);
		HashMap<String, Integer> EmojiArray = new HashMap<String, Integer>();
		EmojiArray.putAll(App.getInstance().getEmojiArray());
		while (m.find()) {
			String tempText = m.group();
			String png = tempText.substring("[".length(), tempText.length()
					- "]".length());
			try {
				int i = 0;
				if(EmojiArray.containsKey(png))
				i = EmojiArray.get(png);
				int icon = getSoftbankEmojiResource( i);
				if(icon > 0)
				sb.setSpan(new EmojiconSpan(context, icon,(int)(view.getTextSize()*1.3),(int)(view.getTextSize()*1.3)), m.start(), m.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (Exception el) {
				el.printStackTrace();
			}
		}
		return sb;
	}
	/**
	 * 文件内容转换列表图片及文字链接功能
	 * 
	 * @param content
	 * @return
	 */
	public static SpannableStringBuilder getContentTxt(Context context,String content,TextView view) {
		// This runs the same URL pass and emoji pass as getTxt, with the same sizes and flags.
		SpannableStringBuilder sb = new SpannableStringBuilder(content);
		Pattern pattern = Pattern.compile("(http://|ftp://|https://|www){0,1}[^\u4e00-\u9fa5\\s]*?\\.(com|net|cn|me|tw|fr)[^\u4e00-\u9fa5\\s]*");
		Matcher matcher = pattern.matcher(content);
		while (matcher.find()) {  
            String url = matcher.group();  
            Utils.LogE("aaa"+url);
            URLSpan urlSpan = new URLSpan(url, context);  
            sb.setSpan(urlSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
        }
		// 获取map中表情名称，以表情名称替换文字
		Pattern p = Pattern.compile("(\\[)(([\\u4E00-\\u9FA5]){1,5})(\\])");// 正则表达式设置
		Matcher m = p.matcher(content);
		HashMap<String, Integer> EmojiArray = new HashMap<String, Integer>();
		EmojiArray.putAll(App.getInstance().getEmojiArray());
		while (m.find()) {
			String tempText = m.group();
			String png = tempText.substring("[".length(), tempText.length()
					- "]".length());
			try {
				int i = 0;
				if(EmojiArray.containsKey(png))
				i = EmojiArray.get(png);
				int icon = getSoftbankEmojiResource( i);
				if(icon > 0)
				sb.setSpan(new EmojiconSpan(context, icon,(int)(view.getTextSize()*1.3),(int)(view.getTextSize()*1.3)), m.start(), m.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sb;
	}
	public static SpannableStringBuilder getFace(String png,Context context,EditText content) {
		// This returns "[png]" with one image span over all of it. After an exception it returns
		// whatever was built so far, which may be empty or the bare bracketed name.
		SpannableStringBuilder sb = new SpannableStringBuilder();
		try {
			String tempText = "[" + png + "]";
			String fileName = "";// 设置从assets中路径
			int i = App.getInstance().getFaceSign(png);
			if(i>=9)
				fileName = "0"+ (1+i);
			else if(i>=0)
				fileName = "00"+ (1+i);
			sb.append(tempText);
			// loadImageSync decodes on the calling thread and blocks until the image is ready. The
			// target size is 1.2 times the EditText's text size, for example 16px text gives 19px.
			Bitmap bitmap = ImageLoader.getInstance().loadImageSync("assets://face/"+fileName +".png", new ImageSize((int)(content.getTextSize()*1.2),(int)(content.getTextSize()*1.2)), App.getInstance().photo_options);
			Drawable drawable = new BitmapDrawable(bitmap);
			// The bounds set the drawn size to the same square, whatever size the loaded bitmap
			// has.
			drawable.setBounds(0, 0,(int)(content.getTextSize()*1.2),(int)(content.getTextSize()*1.2));
			// Below SDK 16 a plain ImageSpan aligned to the bottom is used. From 16 on,
			// VerticalImageSpan is given the EditText's extra line spacing.
			if(Utils.getSDKVersionNumber() < 16){
			ImageSpan imageSpan = new ImageSpan(drawable,ImageSpan.ALIGN_BOTTOM);
			sb.setSpan(imageSpan, 0, tempText.length(),0);
			}else{
				VerticalImageSpan imageSpan = new VerticalImageSpan(drawable, content.getLineSpacingExtra());
				// The span runs from 0 to the full "[png]" length, so the image replaces all of
				// the bracketed text on screen.
				sb.setSpan(imageSpan, 0, tempText.length(),0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb;
	}
	/**
	 * 向输入框里添加表情
	 * */
	public static void insert(EditText content,CharSequence text) {
		// The start and end differ only when text is selected.
		int iCursorStart = Selection.getSelectionStart(content.getText());
		int iCursorEnd = Selection.getSelectionEnd(content.getText());
		if (iCursorStart != iCursorEnd) {
			// Clearing the selection first lets the inserted text take its place.
			content.getText().replace(iCursorStart, iCursorEnd, "");
		}
		// The end is read again after the replace, because removing the selection moves the cursor
		// back to where it began.
		int iCursor = Selection.getSelectionEnd(content.getText());
		content.getText().insert(iCursor, text);
	}

	/**
	 * 删除图标执行事件 删除紧跟]前方的表情，一般是一个表情的[]组合
	 * */
	public static void delete(EditText content) {
		// cursor is the selection end. Deletion always counts back from it.
		int cursor = Selection.getSelectionEnd(content.getText());
		// 我们不能删除非表情的文字。所以首先判断光标之前的一个文字是否是]
		String con = content.getText().toString();
		// 's' is only a value other than ']'. It stays when the selection start is 1 or less, and
		// then the code takes the single-character path.
		char c = 's';
		if(content.getSelectionStart()-1 >0)
			c = con.charAt(content.getSelectionStart()-1);
		if (c == ']') {
			// Uses the last '[' and ']' before the cursor.
			int lastBefor = con.lastIndexOf("[", cursor - 1);
			int lastAfter = con.lastIndexOf("]", cursor - 1);
			boolean isFeca = false;
			String delestr = "";
			String checkStr = "";
			// This needs a '[' before the ']'. Without one, checkStr stays empty, isFeca stays
			// false, and only one character is removed.
			if (lastAfter - lastBefor >= 1 && lastBefor >= 0) {
				checkStr = con.substring(lastBefor + 1, lastAfter);//[]内文字
				// Only a name that getFaceSign knows, with an index of 0 or more, counts as an
				// emoji. Brackets around other text are deleted one character at a time.
				if (App.getInstance().getFaceSign(checkStr) >= 0) { // 匹配成功
					isFeca = true;
				}else
					isFeca = false;
				
			}
			// For "ab[xy]" with the cursor at 6, lastBefor is 2, lastAfter is 5 and checkStr is
			// "xy". If "xy" is known, delestr "xy[]" has length 4, so the range from 2 to 6, all
			// of "[xy]", is deleted.
			delestr = checkStr + "[]";
			if (isFeca) {
				// 如果是表情，需要删掉的是表情代表的字符个数
				content.getText().delete(cursor - (delestr.length()), cursor);
			} else {
				// 否则按一个字符删除
				content.getText().delete(cursor - 1, cursor);
			}
		} else if (cursor > 0) {
			// 否则按一个字符删除
			content.getText().delete(cursor - 1, cursor);
		}
	}
	/**
	 * This returns 0 for any key not put in the static block, including the default 0 that the
	 * span methods pass for unknown names.
	 */
	private static int getSoftbankEmojiResource(int c){  
        return sSoftbanksMap.get(c);  
    }  
}
