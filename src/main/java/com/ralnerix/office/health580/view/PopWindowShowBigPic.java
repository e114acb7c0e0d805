/*
 * An activity that pages through full-size photos passed in the intent, with a row of dots marking
 * the current page. onCreate reads the extras in getData, then findViews builds one dot per photo
 * and attaches a ViewPager. Its adapter creates a BigPicView for each page and keeps the live ones
 * in pagerMap. A page change moves the focused dot and calls reSet on the newly selected view, and
 * a long press offers to save the picture by recording its path in the database and starting the
 * save service.
 */
package com.ralnerix.office.health580.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.DBSavePicEntity;
import com.ralnerix.office.health580.entity.result.PhotoEntity;
import com.ralnerix.office.health580.util.App;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.ServiceUtils;
import com.ralnerix.office.health580.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PopWindowShowBigPic extends Activity {
	private Context context;
	private PicBigShowViewPager viewPager;
	private MyPagerAdapter adapter;
	private Timer timer;
	private TimerTask timerTask;
	private FrameLayout goneNeed;
	private LinearLayout mCustomSpace;
	/**
	 * Dots are kept in photo order, so index i is the dot for page i.
	 */
	private List<View> mViewList = null;// 点的数量列表
	/**
	 * The page whose dot is currently focused, so that onPageSelected knows which dot to clear.
	 */
	private int historyPosition;
	private int pos;
	private List<PhotoEntity> arrayUrl = new ArrayList<PhotoEntity>();
	private boolean onlyOne = false;
	/**
	 * Maps each page position to the BigPicView currently created for it; destroyItem removes the
	 * entry again.
	 */
	private Map<Integer, BigPicView> pagerMap = new HashMap<Integer, BigPicView>();
	/**
	 * Lets showToast show the load-failure message at most once per activity.
	 */
	private boolean isShow = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_show_big_image);
		context = PopWindowShowBigPic.this;
		getData();
		findViews();
	}

	/**
	 * Each string in arrayUrls is parsed as JSON into a PhotoEntity, and a missing or null list
	 * leaves arrayUrl empty. pos stays 0 when absent. onlyOne is true for zero or one photo, which
	 * hides the dot row.
	 */
	private void getData() {
		if (getIntent().hasExtra("arrayUrls")) {
			List<String> strings = getIntent().getStringArrayListExtra("arrayUrls");
			int len = 0;
			if (strings != null) {
				len = strings.size();
			}
			for (int i = 0; i < len; i++) {
				arrayUrl.add(JSON.parseObject(strings.get(i), PhotoEntity.class));
			}
		}
		if (getIntent().hasExtra("pos")) {
			pos = getIntent().getIntExtra("pos", 0);
		}
		historyPosition = pos;
		if (arrayUrl.size() > 1) {
			onlyOne = false;
		} else {// 只有一张图片时
			onlyOne = true;
		}
	}

	public void findViews() {
		goneNeed = (FrameLayout) findViewById(R.id.goneNeed);
		mViewList = new ArrayList<View>();
		mCustomSpace = (LinearLayout) findViewById(R.id.custom_space);
		if (onlyOne) {
			mCustomSpace.setVisibility(View.GONE);
		}

		viewPager = (PicBigShowViewPager) findViewById(R.id.viewpager);
		// The dots are built before the pager is set up, so mViewList has an entry for every page
		// before page-change callbacks begin.
		addView();// viewpager点的设置
		adapter = new MyPagerAdapter();
		// 设置适配器
		viewPager.setAdapter(adapter);
		// 设置viewPager当前选中的项
		viewPager.setCurrentItem(pos);
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
	}

	private void addView() {

		for (int i = 0; i < arrayUrl.size(); i++) {
			View view = new View(context);
			// Each dot is 4dp square with a 4dp margin on each side, and the dot at pos starts out
			// focused.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) DrawUtil.dp2px(context, 4),
					(int) DrawUtil.dp2px(context, 4));
			lp.setMargins((int) DrawUtil.dp2px(context, 4), 0, (int) DrawUtil.dp2px(context, 4), 0);
			view.setLayoutParams(lp);
			if (i == pos) {
				view.setBackgroundResource(R.drawable.dot_bigimage_focused);
			} else {
				view.setBackgroundResource(R.drawable.dot_bigimage_normal);
			}
			mViewList.add(view);
			mCustomSpace.addView(view);
		}
	}

	private void showToast() {
		if (isShow) {
			isShow = false;
			Toast.makeText(context, "加载图片失败！", 1500).show();
		}
	}

	private void fini() {
		finish();
	}

	/** 定时 0表示 全屏，1表示 关闭界面 */
	protected void startTime(final int type) {
		// The task cancels its own timer on the first run, so although it is scheduled to repeat
		// it fires only once: after 300 ms for type 0 or after 400 ms for type 1. It then sends
		// type as msg.what to the handler, so the fullscreen change or the finish happens in
		// handleMessage and not on the timer thread.
		timerTask = new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				if (timerTask != null) {
					timerTask.cancel();
					timerTask = null;
				}
				msg.what = type;
				handler.sendMessage(msg);
			}
		};
		timer = new Timer();
		if (type == 0) {
			timer.schedule(timerTask, 300, 300);
		} else {
			timer.schedule(timerTask, 400, 300);
		}
	}

	// 定义一个Handler消息机制
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				goneNeed.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
				break;
			case 1:
				fini();
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			fini();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * destroyItem drops the page's map entry along with its view. instantiateItem builds a
	 * BigPicView that fills the page and replaces any entry already stored for that position.
	 */
	private final class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return arrayUrl.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (pagerMap.containsKey(position)) {
				pagerMap.remove(position);
			}
			container.removeView((View) object);
		}

		@SuppressLint("InflateParams")
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final BigPicView view = new BigPicView(context);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(layoutParams);
			view.setPhotoEntity(arrayUrl.get(position));
			view.setPicViewListener(new BigPicView.PicViewListener() {

				@Override
				public void onClick() {
				}

				@Override
				public void finish() {
					fini();
				}

				@Override
				public void onLongClick(View v) {
					// The delete popup is reused with save text. Confirming it stores a
					// DBSavePicEntity holding this page's big_picture path and then starts the
					// save service; the service starts even when the database save throws.
					PopWindowNotifyDelete notifyDelete = new PopWindowNotifyDelete(context, v, 0);
					notifyDelete.setTxtStr("保存图片到手机");
					notifyDelete.setDeleteListener(new PopWindowNotifyDelete.DeleteListener() {
						@Override
						public void onDelete(int pos) {
							DBSavePicEntity entity = new DBSavePicEntity();
							entity.setPath(arrayUrl.get(position).getBig_picture());
							try {
								App.getInstance().getDb().save(entity);
							} catch (DbException e) {
								e.printStackTrace();
							}
							ServiceUtils.startSavePicService(context);
						}
					});
					notifyDelete.show();
				}

				@Override
				public void onLoadingFailed() {
					showToast();
				}
			});
			if (pagerMap.containsKey(position)) {
				pagerMap.remove(position);
			}
			pagerMap.put(position, view);
			container.addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Clears the old dot, focuses the new one and then resets the selected page's
			// BigPicView, if one is still created for that position.
			mViewList.get(historyPosition).setBackgroundResource(R.drawable.dot_bigimage_normal);
			mViewList.get(position).setBackgroundResource(R.drawable.dot_bigimage_focused);
			historyPosition = position;
			if (pagerMap.containsKey(historyPosition)) {
				pagerMap.get(historyPosition).reSet();
			}

		}
	}
}
