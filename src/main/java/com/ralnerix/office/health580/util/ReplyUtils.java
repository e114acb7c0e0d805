/*
 * Scrolls a ListView so that a tapped row sits just above the soft keyboard, then opens a comment
 * or reply input popup activity. Each scrolling method works out a target distance from the
 * keyboard height saved in SharePerfenceUtils, or from a screen-height estimate when none is
 * saved, and calls Utils.scrollVertical. It then measures the row again and makes up any distance
 * the scroll did not cover with a TranslateAnimation that stays applied. Reply context goes to the
 * popup as Intent extras, with entities turned into JSON strings by fastjson.
 */
package com.ralnerix.office.health580.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.CircleRecordsListData;
import com.ralnerix.office.health580.entity.result.ReplyData_value;
import com.ralnerix.office.health580.entity.result.ReplyEntity;
import com.ralnerix.office.health580.entity.result.ResultRecordEntity;
import com.ralnerix.office.health580.entity.result.Sec_reply;
import com.ralnerix.office.health580.view.PopWindowCircleInput;
import com.ralnerix.office.health580.view.PopWindowCircleReplyRecordInput;
import com.ralnerix.office.health580.view.PopWindowInput;

public class ReplyUtils {

	/***
	 * 滚动列表使条目露出在输入框上方，并弹出评论输入框
	 * 
	 */
	public static void reply(Activity context, ListView lv, View view,
			int item, int group, int child, ReplyData_value entity,
			String record_data_key, int group_child, String u_nick,
			String u_head, String hint, boolean ismydatial,
			int lastLineViewHeight, int auToHeight) {
		// Window y of the tapped view before scrolling, compared with y1 after the scroll to see
		// how far the list really moved.
		int[] location = new int[2];
		view.getLocationInWindow(location);
		int y = location[1];

		// The saved keyboard height is a string: empty means none has been recorded, and otherwise
		// it must parse as a float, or Float.parseFloat throws NumberFormatException.
		String keyHeight = SharePerfenceUtils.getInstance(context).getNeedGoHeight();

		// 已记录键盘高度时按键盘高度计算，否则按屏幕高度的三分之一估算
		float rollNeedY;
		if(keyHeight.length()!=0 ){
			if(auToHeight != 0){
			// Example on a screen where 1 dp is 2 px: y=1200, lastLineViewHeight=100,
			// auToHeight=40 and keyHeight "600" give 1200+100-40+82-600 = 742 px to scroll.
			rollNeedY = y + lastLineViewHeight - auToHeight + DrawUtil.dp2px(context, 41)  - Float.parseFloat(keyHeight);
			}else {
				// With auToHeight 0, lastLineViewHeight is not used: y=1200 and keyHeight "600"
				// give 1200+82-600 = 682.
				rollNeedY = y + DrawUtil.dp2px(context, 41)  - Float.parseFloat(keyHeight);
			}
		}else {
			int c;
			if(ismydatial){
			// ismydatial only picks the extra margin, 11 dp or 85 dp. On a 1920 px tall screen at
			// 2 px per dp, the non-detail value is 640+170 = 810, so y=1200 and
			// lastLineViewHeight=100 give rollNeedY = 490.
			c = DrawUtil.getScreenSize(context)[1]/3+(int)DrawUtil.dp2px(context, 11);
			}else{
				c = DrawUtil.getScreenSize(context)[1]/3+(int)DrawUtil.dp2px(context, 85);	
			}
			rollNeedY = y + lastLineViewHeight - c;
		}

		/***
		 * 滚动listview 到指定位置
		 * 
		 */
		Utils.scrollVertical(lv, context,(int) rollNeedY);

		// Measured straight after the scroll, so y - y1 is the distance the list actually
		// scrolled, which can be less than asked near the end of the list.
		int[] location1 = new int[2];
		view.getLocationInWindow(location1);
		int y1 = location1[1];
		
		float rollNeedY1 = 0;
		// 列表滚动不足的部分用平移动画补上
		if(y - y1 == 0 && rollNeedY > 0){
			// The list did not move at all, so the whole positive distance is left to the
			// animation.
			rollNeedY1 = rollNeedY;
		}else if(y - y1 > 0 && (y - y1) <rollNeedY){
			// Partial scroll: with rollNeedY=490 and the view rising from 1200 to 900, y - y1 =
			// 300, so the animation adds the remaining 190.
			rollNeedY1 = rollNeedY-(y - y1);
		}else{
			// No shift when the view moved down, moved at least rollNeedY, or rollNeedY is not
			// positive.
			rollNeedY1 = 0;
		}

		if (rollNeedY1 != 0) {
			int[] location11 = new int[2];
			lv.getLocationInWindow(location);
			int x11 = location11[0];
			int y11 = location11[1];

			TranslateAnimation localTranslateAnimation = new TranslateAnimation(
					x11, x11, y11, y11 - rollNeedY1);
			localTranslateAnimation.setDuration(100L);
			localTranslateAnimation.setFillEnabled(true);
			// Fill-after keeps the list drawn at its shifted place after the 100 ms run. This is
			// why the positional overloads call clearAnimation before shifting again.
			localTranslateAnimation.setFillAfter(true);
			lv.startAnimation(localTranslateAnimation);
		}

		// The popup is started right after the animation begins. The 100 ms shift runs on its own
		// and is not awaited.
		Intent it = new Intent(context, PopWindowCircleInput.class);

		it.putExtra("action", item);

		it.putExtra("reply", group_child);
		it.putExtra("group", group);
		it.putExtra("child", child);
		// The entity goes across as a JSON string, so the receiving activity has to parse it back
		// into ReplyData_value.
		it.putExtra("replyEntity", JSON.toJSONString(entity));

		it.putExtra("id", u_nick);
		it.putExtra("record_data_key", record_data_key);
		it.putExtra("uid", u_head);
		it.putExtra("hint", hint);

		context.startActivity(it);

	}
	
	/**
	 * Runs the same scroll-and-shift steps as the ReplyData_value overload, differing only in the
	 * entity type serialized into "replyEntity".
	 */
	public static void reply(Activity context, ListView lv, View view,
			int item, int group, int child, Sec_reply entity,
			String record_data_key, int group_child, String u_nick,
			String u_head, String hint, boolean ismydatial,
			int lastLineViewHeight, int auToHeight) {
		int[] location = new int[2];
		view.getLocationInWindow(location);
		int y = location[1];

		String keyHeight = SharePerfenceUtils.getInstance(context).getNeedGoHeight();

		// 已记录键盘高度时按键盘高度计算，否则按屏幕高度的三分之一估算
		float rollNeedY;
		if(keyHeight.length()!=0 ){
			if(auToHeight != 0){
			rollNeedY = y + lastLineViewHeight - auToHeight + DrawUtil.dp2px(context, 41)  - Float.parseFloat(keyHeight);
			}else {
				rollNeedY = y + DrawUtil.dp2px(context, 41)  - Float.parseFloat(keyHeight);
			}
		}else {
			int c;
			if(ismydatial){
			c = DrawUtil.getScreenSize(context)[1]/3+(int)DrawUtil.dp2px(context, 11);
			}else{
				c = DrawUtil.getScreenSize(context)[1]/3+(int)DrawUtil.dp2px(context, 85);	
			}
			rollNeedY = y + lastLineViewHeight - c;
		}

		/***
		 * 滚动listview 到指定位置
		 * 
		 */
		Utils.scrollVertical(lv, context,(int) rollNeedY);

		int[] location1 = new int[2];
		view.getLocationInWindow(location1);
		int y1 = location1[1];
		
		float rollNeedY1 = 0;
		// 列表滚动不足的部分用平移动画补上
		if(y - y1 == 0 && rollNeedY > 0){
			rollNeedY1 = rollNeedY;
		}else if(y - y1 > 0 && (y - y1) <rollNeedY){
			rollNeedY1 = rollNeedY-(y - y1);
		}else{
			rollNeedY1 = 0;
		}

		if (rollNeedY1 != 0) {
			int[] location11 = new int[2];
			lv.getLocationInWindow(location);
			int x11 = location11[0];
			int y11 = location11[1];

			TranslateAnimation localTranslateAnimation = new TranslateAnimation(
					x11, x11, y11, y11 - rollNeedY1);
			localTranslateAnimation.setDuration(100L);
			localTranslateAnimation.setFillEnabled(true);
			localTranslateAnimation.setFillAfter(true);
			lv.startAnimation(localTranslateAnimation);
		}

		Intent it = new Intent(context, PopWindowCircleInput.class);

		it.putExtra("action", item);
		it.putExtra("reply", group_child);
		it.putExtra("group", group);
		it.putExtra("child", child);
		it.putExtra("replyEntity", JSON.toJSONString(entity));

		it.putExtra("id", u_nick);
		it.putExtra("record_data_key", record_data_key);
		it.putExtra("uid", u_head);
		it.putExtra("hint", hint);

		context.startActivity(it);

	}

	/***
	 * 滚动列表后弹出输入框，传入条目位置
	 * 
	 */
	public static void reply(Activity context, ListView lv, View view,
			boolean ismydatial, int lastLineViewHeight, int height, String position) {		
		// Removes any fill-after offset left on the list by an earlier call before a new shift is
		// worked out and started.
		lv.clearAnimation();
		int[] location = new int[2];
		view.getLocationInWindow(location);
		int y = location[1];
		
		String keyHeight = SharePerfenceUtils.getInstance(context).getNeedGoHeight();

		// 已记录键盘高度时按键盘高度计算，否则按屏幕高度的三分之一估算
		float rollNeedY;
		if(keyHeight.length()!=0 ){
			if(height != 0){
			rollNeedY = y + lastLineViewHeight - height + DrawUtil.dp2px(context, 41)  - Float.parseFloat(keyHeight);
			}else {
				rollNeedY = y + DrawUtil.dp2px(context, 41)  - Float.parseFloat(keyHeight);
			}
		}else {
			int c;
			if(ismydatial){
			c = DrawUtil.getScreenSize(context)[1]/3+(int)DrawUtil.dp2px(context, 11);
			}else{
				c = DrawUtil.getScreenSize(context)[1]/3+(int)DrawUtil.dp2px(context, 85);	
			}
			rollNeedY = y + lastLineViewHeight - c;
		}

		/***
		 * 滚动listview 到指定位置
		 * 
		 */
		Utils.scrollVertical(lv, context,(int) rollNeedY);

		int[] location1 = new int[2];
		view.getLocationInWindow(location1);
		int y1 = location1[1];
		
		float rollNeedY1 = 0;
		// 列表滚动不足的部分用平移动画补上
		if(y - y1 == 0 && rollNeedY > 0){
			rollNeedY1 = rollNeedY;
		}else if(y - y1 > 0 && (y - y1) <rollNeedY){
			rollNeedY1 = rollNeedY-(y - y1);
		}else{
			rollNeedY1 = 0;
		}
		
		if (rollNeedY1 != 0) {
			int[] location11 = new int[2];
			lv.getLocationInWindow(location);
			int x11 = location11[0];
			int y11 = location11[1];

			TranslateAnimation localTranslateAnimation = new TranslateAnimation(
					x11, x11, y11, y11 - rollNeedY1);
			localTranslateAnimation.setDuration(100L);
			localTranslateAnimation.setFillEnabled(true);
			localTranslateAnimation.setFillAfter(true);
			lv.startAnimation(localTranslateAnimation);
			
		}

		Intent it = new Intent(context, PopWindowInput.class);

		// "position" is the only extra, so the popup gets the row position and no reply entity.
		it.putExtra("position", position);
		context.startActivity(it);

	}
	
	
	/***
	 * 只滚动列表，不弹出输入框
	 * 
	 */
	public static void reply2(Activity context, ListView lv, View view,
			boolean ismydatial, int lastLineViewHeight, int height, String position) {
		
		// Same measuring, scrolling and shifting as the positional reply overload. It starts no
		// popup, which leaves that to the caller.
		lv.clearAnimation();
		int[] location = new int[2];
		view.getLocationInWindow(location);
		int y = location[1];
		
		String keyHeight = SharePerfenceUtils.getInstance(context).getNeedGoHeight();

		// 已记录键盘高度时按键盘高度计算，否则按屏幕高度的三分之一估算
		float rollNeedY;
		if(keyHeight.length()!=0 ){
			if(height != 0){
				rollNeedY = y + lastLineViewHeight - height + DrawUtil.dp2px(context, 41)  - Float.parseFloat(keyHeight);
			}else {
				rollNeedY = y + DrawUtil.dp2px(context, 41)  - Float.parseFloat(keyHeight);
			}
		}else {
			int c;
			if(ismydatial){
				c = DrawUtil.getScreenSize(context)[1]/3+(int)DrawUtil.dp2px(context, 11);
			}else{
				c = DrawUtil.getScreenSize(context)[1]/3+(int)DrawUtil.dp2px(context, 85);	
			}
			rollNeedY = y + lastLineViewHeight - c;
		}
		
		/***
		 * 滚动listview 到指定位置
		 * 
		 */
		Utils.scrollVertical(lv, context,(int) rollNeedY);
		
		int[] location1 = new int[2];
		view.getLocationInWindow(location1);
		int y1 = location1[1];
		
		float rollNeedY1 = 0;
		// 列表滚动不足的部分用平移动画补上
		if(y - y1 == 0 && rollNeedY > 0){
			rollNeedY1 = rollNeedY;
		}else if(y - y1 > 0 && (y - y1) <rollNeedY){
			rollNeedY1 = rollNeedY-(y - y1);
		}else{
			rollNeedY1 = 0;
		}
		
		if (rollNeedY1 != 0) {
			int[] location11 = new int[2];
			lv.getLocationInWindow(location);
			int x11 = location11[0];
			int y11 = location11[1];
			
			TranslateAnimation localTranslateAnimation = new TranslateAnimation(
					x11, x11, y11, y11 - rollNeedY1);
			localTranslateAnimation.setDuration(100L);
			localTranslateAnimation.setFillEnabled(true);
			localTranslateAnimation.setFillAfter(true);
			lv.startAnimation(localTranslateAnimation);
			
		}

	}

	/**
	 * No scroll happens here. The list is shifted by rollNeedY and the popup is opened with an empty position.
	 */
	public static void reply(Activity context, ListView lv) {
		int[] location = new int[2];
		// location is a fresh array, so y is 0 and rollNeedY depends only on the saved keyboard
		// height or the screen size.
		int y = location[1];

		String keyHeight = SharePerfenceUtils.getInstance(context).getNeedGoHeight();

		float rollNeedY;

		if (keyHeight.length() != 0) {
			// Example at 2 px per dp with keyHeight "600": 0+82-600 = -518.
			rollNeedY = y + DrawUtil.dp2px(context, 41) - Float.parseFloat(keyHeight);
		} else {
			int c;
			c = DrawUtil.getScreenSize(context)[1]/3+(int)DrawUtil.dp2px(context, 11);
			rollNeedY = y - c;
		}

		int[] location11 = new int[2];
		lv.getLocationInWindow(location);
		int x11 = location11[0];
		int y11 = location11[1];

		TranslateAnimation localTranslateAnimation = new TranslateAnimation(
				x11, x11, y11, y11 + rollNeedY);
		localTranslateAnimation.setDuration(100L);
		localTranslateAnimation.setFillEnabled(true);
		localTranslateAnimation.setFillAfter(true);
		lv.startAnimation(localTranslateAnimation);

		Intent it = new Intent(context, PopWindowInput.class);

		// An empty position tells the popup that no particular row is targeted.
		it.putExtra("position", "");
		context.startActivity(it);

	}	
	
	/***
	 * 详情页中滚动列表并弹出评论输入框
	 * 
	 */
	public static void replyDetails(Activity context, ListView lv, View view,
			int actionEditorType, int grouplOfRecordType, int positionOfCommentList,
			ReplyData_value replyData_value, String useId, int userType,
			String useName, String useHeadImageUrl, String placeholderText,
			boolean isLandlord, int lastLineViewHeight, int height) {		
		int[] location = new int[2];
		view.getLocationInWindow(location);
		int y = location[1];

		String keyHeight = SharePerfenceUtils.getInstance(context).getNeedGoHeight();

		// 已记录键盘高度时按键盘高度计算，否则按屏幕高度的三分之一估算
		float rollNeedY;
		if(keyHeight.length()!=0 ){
			// With a recorded keyboard height, both isLandlord branches use the same formula. Only
			// the fallback margin below differs.
			if(isLandlord ){
			rollNeedY = y + lastLineViewHeight - height + DrawUtil.dp2px(context, 41)  - Float.parseFloat(keyHeight);
			}else {		
				rollNeedY = y + lastLineViewHeight - height + DrawUtil.dp2px(context, 41)  - Float.parseFloat(keyHeight);
			}
		}else {
			int c1;
			if(isLandlord){
				// Landlord fallback margin is 85 dp. The other fallback uses 80 dp, so landlord
				// rows end up 5 dp higher.
				c1 = DrawUtil.getScreenSize(context)[1]/3+(int)DrawUtil.dp2px(context, 85);
				rollNeedY = y + lastLineViewHeight - c1;
				
			}else{
				c1 = DrawUtil.getScreenSize(context)[1]/3+(int)DrawUtil.dp2px(context, 80);
				rollNeedY = y + lastLineViewHeight - c1;
			}
		}

		/***
		 * 滚动listview 到指定位置
		 * 
		 */
		Utils.scrollVertical(lv, context,(int) rollNeedY);

		int[] location1 = new int[2];
		view.getLocationInWindow(location1);
		int y1 = location1[1];
		
		float rollNeedY1 = 0;
		// 列表滚动不足的部分用平移动画补上
		if(y - y1 == 0 && rollNeedY > 0){
			rollNeedY1 = rollNeedY;
		}else if(y - y1 > 0 && (y - y1) <rollNeedY){
			rollNeedY1 = rollNeedY-(y - y1);
		}else{
			rollNeedY1 = 0;
		}
		
		if (rollNeedY1 != 0) {
			int[] location11 = new int[2];
			lv.getLocationInWindow(location);
			int x11 = location11[0];
			int y11 = location11[1];

			TranslateAnimation localTranslateAnimation = new TranslateAnimation(
					x11, x11, y11, y11 - rollNeedY1);
			localTranslateAnimation.setDuration(100L);
			localTranslateAnimation.setFillEnabled(true);
			localTranslateAnimation.setFillAfter(true);
			lv.startAnimation(localTranslateAnimation);
		}

		Intent it = new Intent(context, PopWindowInput.class);

		// The extra keys match those of the first reply overloads, but here "id" carries useName,
		// "record_data_key" carries useId and "uid" carries the head image URL.
		it.putExtra("action", actionEditorType);
		it.putExtra("reply", userType);
		it.putExtra("group", grouplOfRecordType);
		it.putExtra("child", positionOfCommentList);
		it.putExtra("replyEntity", JSON.toJSONString(replyData_value));

		it.putExtra("id", useName);
		it.putExtra("record_data_key", useId);
		it.putExtra("uid", useHeadImageUrl);
		it.putExtra("hint", placeholderText);

		context.startActivity(it);

	}
	
public static void replyDetails(final Activity context, int actionEditorType, int grouplOfRecordType, int positionOfCommentList,
		ReplyEntity replyData_value, String useId, int userType,
		String useName, String useHeadImageUrl, String placeholderText) {
	
	// Opens the same popup with the same extra keys as the scrolling replyDetails, but never
	// scrolls or shifts a list, and sends a ReplyEntity as JSON.
	Intent it = new Intent(context, PopWindowInput.class);
	
	it.putExtra("action", actionEditorType);
	it.putExtra("reply", userType);
	it.putExtra("group", grouplOfRecordType);
	it.putExtra("child", positionOfCommentList);
	it.putExtra("replyEntity", JSON.toJSONString(replyData_value));
	
	it.putExtra("id", useName);
	it.putExtra("record_data_key", useId);
	it.putExtra("uid", useHeadImageUrl);
	it.putExtra("hint", placeholderText);
	
	context.startActivity(it);
	
}
	

	public static void share(final Activity context,ResultRecordEntity nativeEntity) {
		
		Intent it = new Intent(context, PopWindowInput.class);
		
		// The "str" extra carries the label text for a repost, and "native" carries the whole
		// record as JSON.
		it.putExtra("str", "转发");
		it.putExtra("native", JSON.toJSONString(nativeEntity));
		
		context.startActivity(it);
		
	}
	
	
	/***
	 * 回复
	 * 
	 */
	public static void reply(Context context,CircleRecordsListData nativeEntity) {
		
		// Takes a plain Context rather than an Activity and starts the circle record reply popup,
		// with the hint text taken from the comment_2 string resource.
		Intent intent = new Intent(context, PopWindowCircleReplyRecordInput.class);
		intent.putExtra("hint", context.getString(R.string.comment_2));
		intent.putExtra("native", JSON.toJSONString(nativeEntity));
		context.startActivity(intent);

	}

}
