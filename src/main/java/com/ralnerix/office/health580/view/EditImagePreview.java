/*
 * Shows the chosen photos full-screen in a swipeable pager and lets the user delete them one at a
 * time. The photo list arrives as JSON strings in the launching intent. The pager adapter reads
 * that same list, so each deletion moves an entry to the deleted list and rebuilds the adapter.
 * Leaving, by the back key or the back button, returns the deleted photos as JSON strings with
 * result code 99 and then closes the screen after a short timer delay. A page callback and a timer
 * both post messages to one handler, which either animates the top bar in or out or finishes the
 * activity.
 */
package com.ralnerix.office.health580.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.PhotoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 图片预览
 */
public class EditImagePreview extends Activity {
	private Context context;
	/**
	 * Taken from the intent's "position" extra when present, otherwise 0.
	 */
	private int oldPosition = 0; // 默认显示的图
	private ViewPager viewpager; // 滑动图片
	private TextView sumChoice,tvChoiceSize;
	private MyPagerAdapter adapter;
	private FrameLayout goneNeed;
	private RelativeLayout delete,topBar,goBack;
	/**
	 * Backs the pager adapter, whose page count and order follow this list.
	 */
	private List<PhotoInfo> seleterImage = new ArrayList<PhotoInfo>();//选中的图片
	private List<PhotoInfo> deleteImage = new ArrayList<PhotoInfo>();//删除的图片
	private Animation top_in, top_out;
	/**
	 * Tracks whether the top bar is shown, so each message 1 flips it the other way.
	 */
	private boolean barShow = true;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Live page views keyed by pager position. Entries are added in instantiateItem and removed in
	 * destroyItem, and the map is used to reset the page the user swiped away from.
	 */
	private Map<Integer,BigPicView> pagerMap = new HashMap<Integer, BigPicView>();
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Message 1 comes from a page's finish callback and toggles the bar, and message 3
			// comes from startTime(1) and closes the screen. Any other code, including the 2 that
			// startTime(0) posts, matches no case and is dropped.
			switch (msg.what) {
			case 1:
				if (barShow) {
					topBar.startAnimation(top_out);
					barShow = false;
				} else {
					topBar.startAnimation(top_in);
					barShow = true;
				}
				break;
			case 3:
				finish();
				break;
			}
		};

	};

	/**
	 * Makes the bar visible when the slide-in starts, so it is seen for the whole animation.
	 */
	Animation.AnimationListener in = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
			topBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
		}

	};

	/**
	 * Hides the bar only when the slide-out ends, so the animation plays before the view leaves
	 * the layout.
	 */
	Animation.AnimationListener out = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			topBar.setVisibility(View.GONE);
		}
	};

	private void findViews() {
		goneNeed = (FrameLayout) findViewById(R.id.neddGone);

		// Starts a one-shot timer that posts message 2 after 300 ms.
		startTime(0);

		top_in = AnimationUtils.loadAnimation(context, R.anim.folder_show);
		top_out = AnimationUtils.loadAnimation(context, R.anim.folder_close);

		top_out.setAnimationListener(out);
		top_in.setAnimationListener(in);

		topBar = (RelativeLayout) findViewById(R.id.topBar);
		goBack = (RelativeLayout) findViewById(R.id.goBack);
		goBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				back();
			}
		});
		delete = (RelativeLayout) findViewById(R.id.save);
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				PopWindowDeleteReply windowDeleteReply = new PopWindowDeleteReply(context,v,"删除");

				windowDeleteReply.setDeleteListener(new PopWindowDeleteReply.DeleteListener() {
					@Override
					public void onDelect(Boolean isDelete) {

						if (isDelete) {
							// Trace: with 3 photos and page 2 shown, removal leaves 2, and 2 < 3,
							// so page 1 is shown and the label reads 2. With page 0 shown, 2 >= 1,
							// so page 0 stays and the label reads 1.
							int old = viewpager.getCurrentItem();
							deleteImage.add(seleterImage.get(old));
							seleterImage.remove(old);
							if (seleterImage.size() > 0) {
								sumChoice.setText(seleterImage.size() + "");
								// A new adapter is set instead of notifying the old one, so every
								// page is rebuilt from the shortened list.
								adapter = new MyPagerAdapter();
								viewpager.setAdapter(adapter);
								if (seleterImage.size() < old + 1) {
									tvChoiceSize.setText(seleterImage.size()
											+ "");
									viewpager.setCurrentItem(seleterImage
											.size() - 1);
								} else {
									viewpager.setCurrentItem(old);
									tvChoiceSize.setText(viewpager
											.getCurrentItem() + 1 + "");
								}
							} else {
								// Once the last photo is gone, the empty adapter is installed and
								// the screen returns its deletions and closes.
								sumChoice.setText(seleterImage.size() + "");
								adapter = new MyPagerAdapter();
								viewpager.setAdapter(adapter);
								back();
							}
						}
					}
				});

				windowDeleteReply.show();
			}
		});
		tvChoiceSize = (TextView) findViewById(R.id.tvChoiceSize);
		// The counter is 1-based, so position 0 shows as 1.
		tvChoiceSize.setText((oldPosition + 1) + "");
		sumChoice = (TextView) findViewById(R.id.sumChoice);
		sumChoice.setText(seleterImage.size() + "");
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		adapter = new MyPagerAdapter();
		viewpager.setAdapter(adapter);
		// The listener is attached after the first page is set and starts with oldPosition as its
		// previous page.
		viewpager.setCurrentItem(oldPosition);
		viewpager.setOnPageChangeListener(new MyPageChangeListener());

	}

	/**
	 * Deleted photos are serialized back to JSON for the caller, and an empty list is still sent
	 * when nothing was deleted. The close is delayed through startTime(1), which posts message 3
	 * after 400 ms.
	 */
	protected void back() {
		Intent intent = new Intent();
		ArrayList<String> deleteStr = new ArrayList<String>();
		for (int i = 0; i < deleteImage.size(); i++) {
			deleteStr.add(JSON.toJSONString(deleteImage.get(i)));
		}
		intent.putExtra("data", deleteStr);
		setResult(99, intent);
		startTime(1);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_image_preview);
		context = this;
		// Must run before findViews, which reads the photo list and starting position to size and
		// place the pager.
		getInitData();
		findViews();
	}

	private void getInitData() {
		// Without this extra the list stays empty and the pager has no pages.
		if (getIntent().hasExtra("seleterImage")) {
			ArrayList<String> seleterStr = getIntent().getStringArrayListExtra(
					"seleterImage");
			for (int i = 0; i < seleterStr.size(); i++) {
				PhotoInfo photoInfo = JSON.parseObject(seleterStr.get(i),
						PhotoInfo.class);
				seleterImage.add(photoInfo);
			}
		}
		if (getIntent().hasExtra("position"))
			oldPosition = getIntent().getIntExtra("position", 0);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press returns the result and schedules the close instead of finishing at
		// once. Returning false keeps the default back handling in super from running.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			back();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		private int historyPosition = oldPosition;

		/**
		 * Updates the 1-based counter and resets the previous page's view if the adapter still
		 * holds it, then remembers this page for the next change.
		 */
		public void onPageSelected(int position) {
			tvChoiceSize.setText((position + 1) + "");
			if(pagerMap.containsKey(historyPosition)) {
				pagerMap.get(historyPosition).reSet();
			}
			historyPosition = position;

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageScrollStateChanged(int arg0) {

		}

	}

	private final class MyPagerAdapter extends PagerAdapter {

		
		 public int getCount() {
			 return seleterImage.size();
		 }
		
		 public void destroyItem(ViewGroup container, int position, Object view)
		 {
			 container.removeView((View)view);
			  // Drops the map entry so a destroyed view is never reset later.
			  if (pagerMap.containsKey(position)) {
				  	pagerMap.remove(position);
			  }
	     }
	
		 @SuppressLint("InflateParams")
		@Override
		 public Object instantiateItem(final ViewGroup container, final int position) {
			BigPicView view = new BigPicView(context);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(params);
			view.setPicPath(seleterImage.get(position).getPath_file());

			// A page's finish callback toggles the top bar through handler message 1.
			view.setPicViewListener(new BigPicView.PicViewListener() {
				@Override
				public void onLongClick(View onclick) {

				}

				@Override
				public void finish() {
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}

				@Override
				public void onClick() {
				}

				@Override
				public void onLoadingFailed() {

				}
			});
			// Replaces any view already mapped to this position, so the map holds the one now in
			// the container.
			if (pagerMap.containsKey(position)) pagerMap.remove(position);
			pagerMap.put(position,view);
			container.addView(view);
			// The view itself is the page key, which isViewFromObject relies on.
			return view;
		 }

		@Override
		 public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	/**
	 * 延时发送消息：type为0时显示/隐藏顶栏，为1时关闭页面
	 */
	protected void startTime(final int type) {
		// Each call makes its own Timer, and the task cancels that timer and itself on its first
		// run, so despite the 300 ms period it fires only once. It clears the shared timer and
		// timerTask fields only if they still point at this call's objects, which leaves a later
		// call's timer alone. The posted code is type + 2: type 0 posts 2 after 300 ms, and type 1
		// posts 3 after 400 ms.
		final Timer ownTimer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
			        Message msg = new Message();
				ownTimer.cancel();
				if (timer == ownTimer) {
					timer = null;
				}
				cancel();
				if (timerTask == this) {
					timerTask = null;
				}
				msg.what = type + 2;
				handler.sendMessage(msg);
			}
		};
		timer = ownTimer;

		if (type == 0) {
			timer.schedule(timerTask,300, 300);
		} else {
			timer.schedule(timerTask, 400, 300);
		}
	}

}
