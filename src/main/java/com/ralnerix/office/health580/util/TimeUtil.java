/*
 * Converts between second-based timestamps, millisecond values, Date objects and formatted
 * strings, and builds relative labels such as today or N days ago for display. Each formatter is a
 * new SimpleDateFormat, created per call, in the device's default locale and time zone. Methods
 * that take seconds multiply by 1000 before building a Date. long2Txt and timeAgo format both the
 * given time and now as yyyy-MM-dd HH:mm:ss, split that text back into integer fields, and compare
 * them. When the two fall in adjacent months they call getDaysFormMonth, and their wording comes
 * from string resources through the Context passed in.
 */
package com.ralnerix.office.health580.util;

import android.content.Context;

import com.ralnerix.office.health580.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
	
	public TimeUtil() {
		super();
	}

	/**
	 * 获取当前时间返回字符串
	 * 
	 * @param outFormate
	 *            输出的格式 如：yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurTimeToString(String outFormate) {
		// SimpleDateFormat holds mutable parsing state, so each call builds its own instance
		// rather than sharing one.
		SimpleDateFormat formatter = new SimpleDateFormat(outFormate);
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String formatted = formatter.format(curDate);
		return formatted;
	}

	/**
	 * * 获取按格式输出的时间字符串
	 * 
	 * @param outFormate
	 *            输出的格式 如：yyyy-MM-dd
	 * @param time
	 *            秒级
	 */
	public static String getLongToString(String time, String outFormate) {
		SimpleDateFormat formatter = new SimpleDateFormat(outFormate);
		// time is seconds as decimal text, so "60" becomes 60000 ms. Non-numeric text throws
		// NumberFormatException.
		Date curDate = new Date(Long.parseLong(time) * 1000);
		String formatted = formatter.format(curDate);
		return formatted;
	}
	
	
	
	/**
	 * 日期转时间戳(毫秒) 格式： yyyy-MM-dd HH:mm:ss
	 * 
	 * @param date
	 */
	public static Long getStringToLong3(String date) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Long millis = null;
		try {
		    // On a ParseException the stack trace is printed and null is returned, so unboxing the
		    // result without a check throws NullPointerException.
		    millis = df.parse(date).getTime();
		} catch (ParseException e) {
		    e.printStackTrace();
		}
	    return millis;
	}

	/**
	 * 获取当前时间返回字符串(秒级)
	 */
	public static String getCurTimeString() {
		// 秒级的LongStr
		long time_temp = System.currentTimeMillis() / 1000;
		// Integer division drops the milliseconds, so 1999 ms gives "1".
		return "" + time_temp;
	}

	/**
	 * 获取当前时间返回date
	 * 
	 * @param outFormate 未使用
	 */
	public static Date getCurTimeToDate(String outFormate) {
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return curDate;
	}
	
	/**
	 * 将Str转成date
	 * 
	 * @param str
	 */
	public static Date string2Date(String str, String formate) {
		SimpleDateFormat format = new SimpleDateFormat(formate);
		Date date = null;
		try {
			// Returns null when str does not match formate.
			date = format.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 将Long(秒级)转成Date
	 * 
	 * @param lSysTime1
	 */
	public static Date getLongToDate(long lSysTime1) {
		// lSysTime1 is seconds, so 60 gives a Date 60000 ms after the epoch.
		Date dt = new Date(lSysTime1 * 1000);
		return dt;
	}

	/**
	 * 日期转时间戳 格式： yyyy-MM-dd
	 * 
	 * @param date
	 */
	public static Long getStringToLong2(String date) {
		// The parsed result is local midnight at the start of that day in the default time zone.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Long millis = null;
		try {
		    millis = df.parse(date).getTime();
		} catch (ParseException e) {
		    e.printStackTrace();
		}
	    return millis;
	}
	
	/**
	 *  获取时间戳
	 *  格式：  2016-12  ，  2018-05-31 16:51:34 ...
	 * @param user_time
	 * @param format
	 */
	public static Long getStringToTime(String user_time, String format) {
		String re_time = null;
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Utils.LogE("user_time="+user_time);
		Date d;
		try {
			d = sdf.parse(user_time);
			long l = d.getTime();
			String str = String.valueOf(l);
			re_time = str;

		} catch (ParseException e) {
			e.printStackTrace();
		}
		// If parsing failed, re_time is still null and Long.parseLong(null) throws
		// NumberFormatException. Unlike getStringToLong2, this method therefore never returns
		// null.
		return Long.parseLong(re_time);
	}
	
	
	/**
	 * long(秒级)转String
	 */
	public static String long2String(long time, String outFormate) {
		SimpleDateFormat formatter = new SimpleDateFormat(outFormate);
		Date curDate = new Date(time * 1000);
		String formatted = formatter.format(curDate);
		return formatted;
	}
	
	public static String mendMonth(String month){
		// Pads only one-character text: "5" becomes "05", and "12" is returned unchanged.
		if(month.length() == 1){
			month = "0" + month;
		}
		return month;
	}
	
	public static String long2Txt(Context context ,long time){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// DateFormat.format(Object) accepts the boxed long as epoch milliseconds, so time * 1000
		// is formatted without building a Date.
		String dateText = format.format(time * 1000);
		String date[] = dateText.split(" ");
		String ym[] = date[0].split("-");
		String hms[] = date[1].split(":");
		int y = Integer.parseInt(ym[0]);
		int m = Integer.parseInt(ym[1]);
		int r = Integer.parseInt(ym[2]);
		int h = Integer.parseInt(hms[0]);
		int mSec = Integer.parseInt(hms[1]);
		int s = Integer.parseInt(hms[2]);
		long nowTime = System.currentTimeMillis();
		// Now is formatted with the same pattern, so both sides use the same time zone before the
		// field-by-field comparison.
		String nowText = format.format(nowTime);
		
		String dateN[] = nowText.split(" ");
		String ymN[] = dateN[0].split("-");
		String hmsN[] = dateN[1].split(":");
		int yN = Integer.parseInt(ymN[0]);
		int mN = Integer.parseInt(ymN[1]);
		int rN = Integer.parseInt(ymN[2]);
		int hN = Integer.parseInt(hmsN[0]);
		int mSecN = Integer.parseInt(hmsN[1]);
		int sN = Integer.parseInt(hmsN[2]);
		
		
		SimpleDateFormat formatY = new SimpleDateFormat("yy" + context.getResources().getString(R.string.year) + 
				"M" + context.getResources().getString(R.string.month_2) + 
				"d" + context.getResources().getString(R.string.day)  + " H:mm");
		
		SimpleDateFormat formatR = new SimpleDateFormat("H:mm");
		String d_Text = "";
		// These are calendar-field differences, not elapsed time: 23:59 on one day and 00:01 on
		// the next differ by one day.
		int mValue = mN - m;
		int rValue = rN - r;
		int hValue = hN - h;
		
		// Only the same calendar year is examined, so a December time seen in January falls
		// through to the full date format.
		if(yN == y){
			if(mValue == 0){  // 本月
				// Negative differences, from a later day this month, also pass this test but match
				// no case and fall through to the full format.
				if(rValue < 3){  // 不超过3天
					switch (rValue) {
					case 0:
							d_Text = context.getResources().getString(R.string.today)+  formatR.format(time * 1000) +"";
							return d_Text;
					case 1:
							d_Text = context.getResources().getString(R.string.yesterday)+ formatR.format(time * 1000) +"";
							return d_Text;
					case 2:
							d_Text = context.getResources().getString(R.string.day_before_yesterday) + formatR.format(time * 1000) +"";;	
							return d_Text;
					default:
						break;
					}
				}
			}else if((mValue == 1)){ // 上月
				// Adds the length of the time's month to bridge the month boundary. A time on the
				// 30th of a 31-day month with now on the 1st gives 1 + 31 - 30 = 2, the day before
				// yesterday.
				int days = getDaysFormMonth(y, m);
				rValue = rN +days - r;
				if(rValue < 3){  // 不超过3天
					switch (rValue) {
					case 0:
							d_Text = context.getResources().getString(R.string.today)+  formatR.format(time * 1000) +"";
							return d_Text;
					case 1:
							d_Text = context.getResources().getString(R.string.yesterday)+ formatR.format(time * 1000) +"";
							return d_Text;
					case 2:
							d_Text = context.getResources().getString(R.string.day_before_yesterday) + formatR.format(time * 1000) +"";;	
							return d_Text;
					default:
						break;
					}
				}
			}
		}
		
		// Any other case is shown as two-digit year, month, day and H:mm, with the localized year,
		// month and day suffixes.
		d_Text =  formatY.format(time * 1000);
		return d_Text;
		
	}
	
	
	
	/**
	 * Picks a relative label for a seconds timestamp. Within the same month, more than 7 days back
	 * shows the date, 1 to 7 days shows N days ago, and the same day or a later one uses hours or
	 * minutes. In the previous month more than 7 days shows the date and otherwise N days ago, and
	 * any other month or year shows the date.
	 */
	public static String timeAgo(Context context,long time){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateText = format.format(time * 1000);
		String date[] = dateText.split(" ");
		String ym[] = date[0].split("-");
		String hms[] = date[1].split(":");
		int y = Integer.parseInt(ym[0]);
		int m = Integer.parseInt(ym[1]);
		int r = Integer.parseInt(ym[2]);
		int h = Integer.parseInt(hms[0]);
		int mSec = Integer.parseInt(hms[1]);
		int s = Integer.parseInt(hms[2]);
		long nowTime = System.currentTimeMillis();
		String nowText = format.format(nowTime);
		
		String dateN[] = nowText.split(" ");
		String ymN[] = dateN[0].split("-");
		String hmsN[] = dateN[1].split(":");
		int yN = Integer.parseInt(ymN[0]);
		int mN = Integer.parseInt(ymN[1]);
		int rN = Integer.parseInt(ymN[2]);
		int hN = Integer.parseInt(hmsN[0]);
		int mSecN = Integer.parseInt(hmsN[1]);
		int sN = Integer.parseInt(hmsN[2]);
		
		SimpleDateFormat formatY = new SimpleDateFormat("yy" + context.getResources().getString(R.string.year) + 
				"M" + context.getResources().getString(R.string.month_2) + 
				"d" + context.getResources().getString(R.string.day) + " ");
		
		SimpleDateFormat formatR = new SimpleDateFormat("H:mm");
		String d_Text = "";
		int mValue = mN - m;
		int rValue = rN - r;
		int hValue = hN - h;
		// Minute-field difference, used only when the clock hour has not advanced.
		int min = mSecN - mSec;
		
		if(yN == y){   // 在同一年
			if(mValue == 0){  // 在同一月
				if(rValue > 7 ){  
					d_Text =  formatY.format(time * 1000);// 不是昨天的事 得显示 日期  6月7号 
					return d_Text;
				}else if((rValue < 8) && (rValue > 0)){  // 是在一周内
					
					d_Text = rValue +  context.getResources().getString(R.string.days_ago);  //x天前
					return d_Text;
				}else {
					// Once the hour field has advanced, the real elapsed minutes decide between
					// minutes and hours. 10:50 to 11:20 gives temp 30, so 30 minutes ago; 10:10 to
					// 11:20 gives temp 70, so hValue 1 hour ago.
					if(hValue > 0){ 
						// nowTime is milliseconds and time is seconds, hence the /1000 before
						// taking the difference.
						int temp = (int) ((nowTime / 1000 - time) / 60) ;
						if(temp >= 60){
							
							d_Text = hValue +  context.getResources().getString(R.string.hours_ago);
						}else{
							
							d_Text = temp + context.getResources().getString(R.string.minutes_ago); //x分钟前
						}
						
					}else{
						
						// Within the same hour, a minute difference of 5 or less reads as just,
						// and 6 or more gives N minutes ago.
						if(min > 5){
							d_Text = min +  context.getResources().getString(R.string.minutes_ago);  //x分钟前
						}else{
							
							d_Text =  context.getResources().getString(R.string.just) ;  //刚刚
						}
					}
					return d_Text;
				}
			}else if((mValue == 1)){ // 上月
				int days = getDaysFormMonth(y, m);
				// Same month-boundary bridging as long2Txt; a result from 0 through 7 gives N days
				// ago.
				rValue = rN +days - r;
				if(rValue > 7 ){
					d_Text =  formatY.format(time * 1000);// 不是昨天的事 得显示 日期  6月7号 
					return d_Text;
				}else{
					d_Text = rValue +  context.getResources().getString(R.string.days_ago);
					return d_Text;
				}
			}
			else{
				d_Text =  formatY.format(time * 1000);
			}
		}else{
			
			d_Text =  formatY.format(time * 1000);
		}
		

		return d_Text;
	}
	
	
	/**
	 * @param str
	 * @return 2016/12 -> new String[]{ "2016"  , "十二月"}
	 */
	public static String[] getRecordTime(String str){
		// Expects year/month text; a month part of "05" parses to 5 and is replaced by the
		// matching name. A month outside 1 to 12 keeps its original text. Text without "/" throws
		// ArrayIndexOutOfBoundsException, and a non-numeric month throws NumberFormatException.
		String[] times = str.split("/");
		switch (Integer.parseInt(times[1])) {
		case 1:
			times[1] = "一月";
			break;
		case 2:
			times[1] = "二月";
			break;
		case 3:
			times[1] = "三月";
			break;
		case 4:
			times[1] = "四月";
			break;
		case 5:
			times[1] = "五月";
			break;
		case 6:
			times[1] = "六月";
			break;
		case 7:
			times[1] = "七月";
			break;
		case 8:
			times[1] = "八月";
			break;
		case 9:
			times[1] = "九月";
			break;
		case 10:
			times[1] = "十月";
			break;
		case 11:
			times[1] = "十一月";
			break;
		case 12:
			times[1] = "十二月";
			break;

		default:
			break;
		}
		return times;
	}
	
	
	/**
	 * 获取月份天数
	 * @param year 4位数
	 * @param month
	 */
	public static int getDaysFormMonth(int year, int month){
		// Months 1, 3, 5, 7, 8, 10 and 12 give 31. February gives 29 when the year is divisible by
		// 4 and 28 otherwise. Every other value, including an out-of-range month such as 13, gives
		// 30.
		int monthD = 30;
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			monthD = 31;
			break;
		case 2:
			monthD = 29;
			if(year % 4 != 0){
				monthD = 28;
			}
			break;

		default:
			monthD = 30;
			break;
		}
		return monthD;
	}
}
