/*
 * Registers each activity created through it with App.getInstance() before the platform onCreate
 * runs, and gives subclasses empty onScreen and goneScreen hooks to override.
 */
package com.ralnerix.office.health580.ui.base_activity;

import android.app.Activity;
import android.os.Bundle;

import com.ralnerix.office.health580.util.App;

public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        App.getInstance().addActiivty(this);//加入到activity的任务栈
        super.onCreate(savedInstanceState);
    }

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
