package com.ralnerix.office.health580.ui.base_activity;

import android.app.Activity;

/**
 * 不需要加入到activity的任务栈的Activity 基类
 */

public class BaseChildActivity extends Activity {

	/**
	 * 手机屏幕变亮
	 */
	public void onScreen() {

	}

	/**
	 * 手机屏幕灭屏
	 */
	public void goneScreen() {

	}

}
