/*
 * Lets a ViewPager swallow exceptions thrown by its base touch handling. Interception returns
 * false on any Exception, and touch handling returns false on IllegalArgumentException, so one bad
 * event ends that step of the gesture instead of crashing.
 */
package com.ralnerix.office.health580.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PicBigShowViewPager extends ViewPager {

	public PicBigShowViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PicBigShowViewPager(Context context) {
		super(context);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		try {
			result = super.onInterceptTouchEvent(ev);
		} catch (Exception e) {
		}
		return result;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
		}
		return false;
	}
	
}
