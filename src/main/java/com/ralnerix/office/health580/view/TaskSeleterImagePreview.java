/*
 * Shows photos passed in as JSON strings in a full-screen pager, lets the user tick or untick them
 * up to a limit, and returns the ticked ones as JSON strings with result code 101. getInitData
 * fills showImage, seleterImage, oldPosition and maxChoice from the intent, and findViews then
 * builds every view from that state, so onCreate must call them in that order. If no "sumImage"
 * list arrives, the screen runs in preview mode: the passed selected photos become the pages, all
 * ticked, and the counter shows the page number. Each page is a BigPicView2 kept in pagerMap by
 * position, and its finish callback posts message 1 so the handler slides the top and bottom bars
 * out or back in.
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
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.PhotoInfo;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.view.BigPicView2.PicViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/** 
* @ClassName: TaskSeleterImagePreview 
* @Description:  此类完全自定义,传递数据是来源于PhotoInfo.用json字符串传递对象
*/
public class TaskSeleterImagePreview extends Activity {
	private Context context;
	private ViewPager viewpager;
	private int oldPosition = 0;
	/**
	 * Pages of the pager; the adapter count is its size, and each entry's choose flag decides the
	 * checkbox icon for that page.
	 */
	private List<PhotoInfo> showImage = new ArrayList(); // 显示的图片
	/**
	 * Ticked photos in tick order; a tap adds the very object held in showImage, so changing its
	 * choose flag also changes the page's flag.
	 */
	private List<PhotoInfo> seleterImage = new ArrayList();// 选中的图片
	private RelativeLayout topBar, save,goBack;
	private LinearLayout bottomBar;
	private ImageView imageSelectCheckBox;
	/**
	 * Most recently ticked photo; it is cleared and replaced when the limit resets the selection.
	 */
	private PhotoInfo lastInfo;
	private boolean barShow = true; // 顶部和底部栏是否显示
	private TextView tvChoiceSize,sumChoice;
	private Animation top_in,top_out,bottom_in,bottom_out;
	private MyPagerAdapter adapter;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Set only in findViews, when no "sumImage" photos were received.
	 */
	private boolean isPreview = false; // 是否进入预览界面
	private FrameLayout goneNeed;
	private int maxChoice = 9; // 最多可以选用的个数

	/**
	 * Lets onPageSelected reach the page being left; destroyItem drops entries so only live pages
	 * stay here.
	 */
	private Map<Integer, BigPicView2> pagerMap = new HashMap<Integer, BigPicView2>();
	/**
	 * Message 1 toggles the bars; message 3 closes the screen and is what startTime(1) posts,
	 * since it sends type + 2.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1: {
				if (barShow) {
					topBar.startAnimation(top_out);
					bottomBar.startAnimation(bottom_out);
					barShow = false;
				} else {
					topBar.setVisibility(View.VISIBLE);
					bottomBar.setVisibility(View.VISIBLE);
					topBar.startAnimation(top_in);
					bottomBar.startAnimation(bottom_in);
					barShow = true;
				}
				break;

			}
			case 3:
				finish();
				break;
			}
		};
	};
	
	Animation.AnimationListener in=new Animation.AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {
				
			
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
		
			
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
		
			
		}
	};
	/**
	 * Shared by both slide-out animations: the bars become GONE only after the slide ends, so they
	 * don't jump back into view.
	 */
	Animation.AnimationListener out=new Animation.AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {
				
			
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
		
			
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			
			topBar.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			
		}
	};

	private void findViews() {
		goneNeed=(FrameLayout) findViewById(R.id.needGone);
		bottom_in = AnimationUtils.loadAnimation(context,
				R.anim.preview_bottom_in);
		bottom_out = AnimationUtils.loadAnimation(context,
				R.anim.preview_bottom_out);
		top_in=AnimationUtils.loadAnimation(context,R.anim.folder_show);
		top_out=AnimationUtils.loadAnimation(context,R.anim.folder_close);
		
		top_out.setAnimationListener(out);
		bottom_out.setAnimationListener(out);
		top_in.setAnimationListener(in);
		bottom_in.setAnimationListener(in);
		
		topBar = (RelativeLayout) findViewById(R.id.topBar);
		bottomBar = (LinearLayout) findViewById(R.id.bottomBar);
		goBack = (RelativeLayout) findViewById(R.id.goBack);
		goBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				back();
			}
		});
		save = (RelativeLayout) findViewById(R.id.save);
		save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				ArrayList<String> seleterStr = new ArrayList<String>();
				// With nothing ticked, save returns the photo currently on screen as the only
				// pick.
				if(seleterImage.size()!=0){
					for (int i = 0; i <seleterImage.size(); i++) {
						seleterStr.add(JSON.toJSONString(seleterImage.get(i)));
					}
				}else{
					seleterStr.add(JSON.toJSONString(showImage.get(viewpager.getCurrentItem())));
				}
				
				intent.putExtra("seleterImage", seleterStr);
				// The "ok" extra separates save from back, since both use result code 101.
				intent.putExtra("ok", "ok");
				setResult(101, intent);
				finish();
			}
		});
		
		tvChoiceSize=(TextView) findViewById(R.id.tvChoiceSize);
		sumChoice=(TextView) findViewById(R.id.sumChoice);
		
		// Preview mode: each passed selected photo is ticked and becomes a page, and sumChoice
		// shows the selection total instead of the limit.
		if(showImage .size()==0){ // 仅仅显示
			isPreview=true; // 是否进入预览界面
			sumChoice.setText(""+seleterImage.size());
			for (int i = 0; i < seleterImage.size(); i++) { // 全部勾选
				seleterImage.get(i).setChoose(true);
				showImage.add(seleterImage.get(i));
			}
		}else{
			sumChoice.setText(""+maxChoice);
		}

		// The counter shows the 1-based page number in preview mode and the number of ticked
		// photos otherwise.
		if (isPreview) { // 预览下 赋值
				tvChoiceSize.setText("" + (oldPosition + 1));
		} else {
			tvChoiceSize.setText("" + seleterImage.size());
		}

		imageSelectCheckBox = (ImageView) findViewById(R.id.imageSelectCheckBox);
		imageSelectCheckBox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 当前选中的图片
				PhotoInfo info = showImage.get(viewpager.getCurrentItem());
				// Unticking removes the first selected entry whose file path equals this photo's
				// path.
				if (info.isChoose()) { // 已经选了-》变未选
					for (int i = 0; i < seleterImage.size(); i++) {
						if (seleterImage.get(i).getPath_file()
								.equals(info.getPath_file())) {
							seleterImage.remove(i);
							break;
						}
					}
					imageSelectCheckBox.setImageResource(R.drawable.photo_seleter_none);
					info.setChoose(false);
				}else{
					// At the limit a new tick clears every earlier pick and starts over with this
					// photo alone; with maxChoice 9 and 9 ticked, tapping a tenth photo leaves 1
					// ticked.
					if(seleterImage.size()==maxChoice){
						if(lastInfo!=null){
							lastInfo.setChoose(false);
							lastInfo=null;
						}
						if(seleterImage!=null&&seleterImage.size()>0)
						for (int i = 0; i < seleterImage.size(); i++) {
							seleterImage.get(i).setChoose(false);
						}
						seleterImage.clear();
						imageSelectCheckBox.setImageResource(R.drawable.photo_seleter_hoke);
						seleterImage.add(info);
						lastInfo=null;
						lastInfo=info;
						info.setChoose(true);
					}else{
				
						imageSelectCheckBox
							.setImageResource(R.drawable.photo_seleter_hoke);
						seleterImage.add(info);
						lastInfo=null;
						lastInfo=info;
						info.setChoose(true);
					}
				}
				if (!isPreview) {
						tvChoiceSize.setText(""+seleterImage.size());
				}
				
			}
		});
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		// The pager is sized to the full screen width and height that DrawUtil reports.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				DrawUtil.getScreenSize(context)[0],
				DrawUtil.getScreenSize(context)[1]);
		viewpager.setLayoutParams(layoutParams);
		adapter = new MyPagerAdapter();
		viewpager.setAdapter(adapter);
		viewpager.setCurrentItem(oldPosition);
		viewpager.setOnPageChangeListener(new MyPageChangeListener());
		// The page-change listener is attached after setCurrentItem, so the icon for the starting
		// page has to be set here.
		if (showImage.get(viewpager.getCurrentItem()).isChoose()) {
			imageSelectCheckBox
					.setImageResource(R.drawable.photo_seleter_hoke);
		} else {
			imageSelectCheckBox.setImageResource(R.drawable.photo_seleter_none);
		}
	}

	/**
	 * Returns only the ticked photos and omits the "ok" extra that save adds.
	 */
	protected void back() {
		Intent intent = new Intent();
		ArrayList<String> seleterStr = new ArrayList<String>();
		for (int i = 0; i < seleterImage.size(); i++) {
			seleterStr.add(JSON.toJSONString(seleterImage.get(i)));
		}
		intent.putExtra("seleterImage", seleterStr);
		setResult(101, intent);
		finish();
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seleter_image_preview);
		context = this;
		// getInitData must run first because findViews reads the lists, oldPosition and maxChoice.
		getInitData();
		findViews();
	}

	private void getInitData() {
		int startInt = 0;
		if (getIntent().hasExtra("sumImage")) {

			ArrayList<String> sumStr = getIntent().getStringArrayListExtra(
					"sumImage");
			PhotoInfo info = JSON.parseObject(sumStr.get(0), PhotoInfo.class);
			// A first entry with path "camena" is a camera tile: it is skipped and later positions
			// shift down by one, so position 3 becomes page 2, while position 0 is left as is.
			if (info.getPath_file().equals("camena")) {
				startInt = 1;  // 表示第一张张是照相图片
			}
			for (int i = startInt; i < sumStr.size(); i++) {
				info = JSON.parseObject(sumStr.get(i), PhotoInfo.class);
				showImage.add(info);
			}
		}

		if (getIntent().hasExtra("seleterImage")) { // 选中的照片
			ArrayList<String> seleterStr = getIntent().getStringArrayListExtra(
					"seleterImage");
			PhotoInfo info = null;
			for (int i = 0; i < seleterStr.size(); i++) {
				info = JSON.parseObject(seleterStr.get(i), PhotoInfo.class);
				seleterImage.add(info);
			}
		}

		if (getIntent().hasExtra("position")) {
			oldPosition = getIntent().getIntExtra("position", 0);
			if(oldPosition!=0)
			oldPosition=oldPosition-startInt; // 去除第一张照相的
		}

		if (getIntent().hasExtra("maxChoice")) {
			maxChoice = getIntent().getIntExtra("maxChoice", 9);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through back() so the current selection is still returned to the
		// caller.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			back();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}


	/**
	 * The task cancels the timer and itself on its first run, so despite the 300 ms period it
	 * fires once, after 300 ms for type 0 and 400 ms otherwise, and posts message type + 2.
	 */
	protected void startTime(int type) {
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
				msg.what = type+2;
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

	private class MyPageChangeListener implements OnPageChangeListener {
		/**
		 * Built in findViews after getInitData, so it starts at the page the pager opens on.
		 */
		private int historyPosition=oldPosition;
		@Override
		public void onPageSelected(int position) {

			// Counts the selected entries with this page's image id; with none, the flag is
			// cleared so the icon cannot show a tick for a photo outside the selection, though a
			// match never sets the flag.
			int num=0;
			// 判断当前图片是否被选用
			if (seleterImage != null) {
				for (int i = 0; i < seleterImage.size(); i++) {
					if (showImage.get(position).getImage_id() == seleterImage
							.get(i).getImage_id()) {
						num++;
					}

				}
				if(num==0){
					showImage.get(position).setChoose(false);
				}
			}
			if(showImage.get(position).isChoose()){
				imageSelectCheckBox
				.setImageResource(R.drawable.photo_seleter_hoke);
			}else{
				
				imageSelectCheckBox
						.setImageResource(R.drawable.photo_seleter_none);
			}
			//重置旧的图片
			if (pagerMap.containsKey(historyPosition)) {
				pagerMap.get(historyPosition).reSet();
			}
			if (isPreview) { // 如果是预览
				tvChoiceSize.setText(""+(position+1));
			}
			historyPosition=position;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	private final class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return showImage.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing the map entry keeps onPageSelected from resetting a view that has left the
			// pager.
			container.removeView((View) object);
			if (pagerMap.containsKey(position)) {
				pagerMap.remove(position);
			}

		}

		@Override
		@SuppressLint("InflateParams")
		public Object instantiateItem(ViewGroup container, int position) {
			BigPicView2 view =new BigPicView2(context);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(params);
			view.setPicPath(showImage.get(position).getPath_file());
			// Of these callbacks only finish acts, toggling the bars through the handler.
			view.setPicViewListener(new PicViewListener() {
				
				@Override
				public void onLongClick(View v) {
					
				}
				
				@Override
				public void onLoadingFailed() {
					
				}
				
				@Override
				public void onClick() {
					
				}

				@Override
				public void finish() { // 切换顶部和底部栏的显示
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}
			});
			// A fresh view replaces any earlier one stored for this position.
			if (pagerMap.containsKey(position)) { // 移除旧的
				pagerMap.remove(position);
			}
			pagerMap.put(position, view);
			container.addView(view);
			return view;
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the view itself, so identity is the match.
			return view == object;
		}
	}
}
