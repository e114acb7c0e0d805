/*
 * A ListView that stretches a header picture when pulled down at the top and grows an empty footer
 * spacer when pushed up at the bottom, then shrinks them back after release. Touch moves go to
 * doTouchEvent, which resizes the picture or spacer by replacing its layout params. On release it
 * stores the stretch in mScrollY, picks a per-tick step in mScrollDy and starts mHandler, which
 * shrinks the view every 10 ms until it is back. The ScrollListener is told to start refreshing on
 * release and to refresh or load more once the shrink ends, if the pull passed its threshold;
 * callers finish with stopRefresh and stopLoadMore.
 */
package com.ralnerix.office.health580.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.util.DrawUtil;

/**
 * 自己定义进行回弹的ListView
 */
public class CircleScrollView extends ListView {

	private static final float SCROLL_RATIO = 0.4f; // 回弹时候的比率
	private static final int MAX_SCROLL_HEIGHT = 400; // 最大回弹高度
	private View mChildRootView;
	private Scroller mScroller;
	private float mTouchY;
	/**
	 * Cleared by every move that resizes the picture or spacer and set on release; mHandler only
	 * steps while it is true, so touching again during a shrink halts it where it is.
	 */
	private boolean mTouchStop = false;
	private static final int MSG_REST_POSITION = 1;
	/**
	 * Stretch measured at release (picture height above picOldHeight, or spacer height); it stays
	 * unchanged during the shrink so the final threshold check still sees the pull amount, and is
	 * zeroed when done.
	 */
	private int mScrollY = 0;
	/**
	 * Pixels removed per 10 ms tick, one twentieth of mScrollY, so a shrink takes about twenty
	 * ticks.
	 */
	private int mScrollDy = 0;
	private ImageView pic;
	private TextView title;
	private TextView info;
	private View topView;
	private LinearLayout topllNew;
	private LinearLayout topllHot;
	private LinearLayout topllInteract;
	private LinearLayout topllMember;
	private View divider;
	private View mFooterView;
	private ImageView footerHeight;

	/**
	 * Resting picture height, set by each constructor before init reads it.
	 */
	private int picOldHeight = 0;
	/**
	 * Spacer height past which the load-more progress bar is shown.
	 */
	private int pbOldHeight = 0;

	private int PIC_HEIGHT = 150;
	private int PB_HEIGHT = 40;

	private boolean isRefresh = false;

	public int getPicOldHeight() {
		return picOldHeight;
	}

	private ScrollListener scrolllistener;

	private ProgressBar pb_load_more;

	static public interface ScrollListener {
		public void onRefresh();
		public void onStartRefresh();
		public void onLoadMore();
	}

	public CircleScrollView(Context context) {
		super(context);
		this.context = context;
		// Nine sixteenths of the first value from DrawUtil.getScreenSize; for 1080 that is 9720 /
		// 16 = 607 after integer division.
		picOldHeight = DrawUtil.getScreenSize(context)[0] * 9 / 16;
		pbOldHeight = (int) DrawUtil.dp2px(context, PB_HEIGHT);
		init();
	}

	private int mTotalItemCount = 0;

	public CircleScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		picOldHeight = DrawUtil.getScreenSize(context)[0] * 9 / 16;
		pbOldHeight = (int) DrawUtil.dp2px(context, PB_HEIGHT);
		init();
	}

	public CircleScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		picOldHeight = DrawUtil.getScreenSize(context)[0] * 9 / 16;
		pbOldHeight = (int) DrawUtil.dp2px(context, PB_HEIGHT);
		init();
	}

	@SuppressLint("NewApi")
	private void init() {

		/**
		 * 关闭ListView自带的过滚效果，回弹由本控件自行处理
		 */
		setOverScrollMode(OVER_SCROLL_NEVER);
		mScroller = new Scroller(context, new DecelerateInterpolator());

		// The picture header is added first and the tab strip second, so position 0 is the picture
		// header that doTouchEvent tests with getFirstVisiblePosition.
		mChildRootView = LayoutInflater.from(context).inflate(R.layout.doing_refresh_child, null);
		pic = (ImageView) mChildRootView.findViewById(R.id.pic);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, picOldHeight);
		pic.setLayoutParams(params);
		title = (TextView) mChildRootView.findViewById(R.id.title);
		info = (TextView) mChildRootView.findViewById(R.id.info);
		addHeaderView(mChildRootView);

		topView = LayoutInflater.from(context).inflate(R.layout.activity_circle_float, null);
		topllNew = (LinearLayout) topView.findViewById(R.id.llNew);
		topllHot = (LinearLayout) topView.findViewById(R.id.llHot);
		topllInteract = (LinearLayout) topView.findViewById(R.id.llInteract);
		topllMember = (LinearLayout) topView.findViewById(R.id.llMember);
		divider = topView.findViewById(R.id.divider);
		divider.setVisibility(VISIBLE);

		addHeaderView(topView);

		// The footer holds the spacer image whose height is the push-up stretch, plus the
		// load-more progress bar.
		mFooterView = LayoutInflater.from(context).inflate(R.layout.doing_refresh_footer, null);
		pb_load_more = (ProgressBar) mFooterView.findViewById(R.id.pb_load_more);
		footerHeight = (ImageView) mFooterView.findViewById(R.id.footerHeight);
		addFooterView(mFooterView);
	}

	public ImageView getPic() {
		return pic;
	}

	public TextView getTextView1() {
		return title;
	}

	public TextView getTextView2() {
		return info;
	}

	public View getTopView() {
		return topView;
	}

	public LinearLayout getTopllNew() {
		return topllNew;
	}

	public LinearLayout getTopllHot() {
		return topllHot;
	}

	public LinearLayout getTopllInteract() {
		return topllInteract;
	}

	public LinearLayout getTopllMember() {
		return topllMember;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The press point is taken here because every gesture's down event passes through
		// interception, so the first move's delta is measured from the press even when a child
		// handles it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mTouchY = ev.getY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The stretch logic runs on every event before ListView's own scrolling handles it.
		doTouchEvent(ev);

		return super.onTouchEvent(ev);
	}

	/**
	 * 处理头部图片的下拉拉伸和底部的上拉加载，松手后开始回弹
	 * 
	 * @param ev
	 */
	private void doTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP: {

			if (getFirstVisiblePosition() == 0) {
				mScrollY = pic.getLayoutParams().height - picOldHeight;
				// With picOldHeight 600 and the picture at 900, mScrollY is 300, above 200, so
				// refresh starts and each tick removes 15 pixels.
				if (scrolllistener != null && mScrollY > picOldHeight / 3) {
					scrolllistener.onStartRefresh();
					mTouchStop = true;
					mScrollDy = (int) (mScrollY / 20.0f);
					mHandler.sendEmptyMessage(MSG_REST_POSITION);
				} else {
					if (mScrollY != 0) {
						mTouchStop = true;
						mScrollDy = (int) (mScrollY / 20.0f);
						mHandler.sendEmptyMessage(MSG_REST_POSITION);
					}
				}
			} else {
				// With headers added, getAdapter returns the wrapping adapter that counts headers
				// and footer, so this tests whether the footer row is the last one visible.
				if (getLastVisiblePosition() == getAdapter().getCount() - 1) {
					mScrollY = footerHeight.getLayoutParams().height;
					if (mScrollY != 0) {
						mTouchStop = true;
						mScrollDy = (int) (mScrollY / 20.0f);
						mHandler.sendEmptyMessage(MSG_REST_POSITION_FOOTER);
					}
				}
			}
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			float nowY = ev.getY();
			// Positive when the finger moves up; mTouchY is updated on every move, so each delta
			// covers one event.
			int deltaY = (int) (mTouchY - nowY);
			mTouchY = nowY;

			if (getFirstVisiblePosition() == 0 || (pic.getHeight() > picOldHeight)) {// 头部可见或图片已被拉伸
				if (deltaY < 0) {
					// Pulling down 50 pixels gives deltaY -50, so the height grows by 20 pixels,
					// since (int)(-50 * 0.4) is -20.
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, pic.getHeight() - (int) (deltaY * SCROLL_RATIO));
					pic.setLayoutParams(params);
					mTouchStop = false;
				}
			}

			if (getLastVisiblePosition() == getAdapter().getCount() - 1) {
				// Grows the spacer when pushing up, and once it is open also shrinks it as the
				// finger moves down, clamped at zero.
				if ((footerHeight.getHeight() > 0) || deltaY > 0) {
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, Math.max(0, footerHeight.getHeight() + (int) (deltaY * SCROLL_RATIO)));
					footerHeight.setLayoutParams(params);
					// This reads the measured height, which may not yet reflect the params just
					// set.
					if (footerHeight.getHeight() > pbOldHeight) {
						if (canLoad) {
							pb_load_more.setVisibility(View.VISIBLE);
						}
					}
					mTouchStop = false;
				}
			}
			break;
		}

		default:
			break;
		}
	}

	private boolean canLoad = true;
	private boolean canRefresh = true;
	public void stopRefresh() {
		// Only a picture shorter than its resting height is restored; a stretched one is left to
		// mHandler.
		if (pic.getHeight() < picOldHeight) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, picOldHeight);
			pic.setLayoutParams(params);
		}
	}

	public void stopLoadMore() {
		// The spacer returns to wrap content rather than zero, and the progress bar is hidden so
		// the next pull must reveal it again.
		FrameLayout.LayoutParams paramsPb = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		footerHeight.setLayoutParams(paramsPb);
		pb_load_more.setVisibility(View.GONE);
	}

	public void setPullLoadEnable(boolean canLoad) {
		this.canLoad = canLoad;
	}
	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
	}

	public void setScrollListener(ScrollListener scrolllistener) {
		this.scrolllistener = scrolllistener;
	}

	private static final int MSG_REST_POSITION_FOOTER = 17;
	private Context context;
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// A stretch under 20 pixels gives a step of zero, which would never finish, so the
			// step is raised to 1.
			if (mScrollDy == 0) {
				mScrollDy = 1;
			}
			if (MSG_REST_POSITION == msg.what && mScrollY != 0 && mTouchStop) {
				// Step and stretch of opposite signs, as when the picture sits below its resting
				// height, snap straight back without animating.
				if ((mScrollDy < 0 && mScrollY > 0) || (mScrollDy > 0 && mScrollY < 0)) {
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, picOldHeight);
					pic.setLayoutParams(params);
					mScrollY = 0;
				}
				else if (pic.getLayoutParams().height-picOldHeight > mScrollDy) {
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, pic.getLayoutParams().height - mScrollDy);
					pic.setLayoutParams(params);
					sendEmptyMessageDelayed(MSG_REST_POSITION, 10);
				} else {
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, picOldHeight);
					pic.setLayoutParams(params);

					// The threshold uses the stretch recorded at release, so a short pull snaps
					// back without refreshing.
					if (canRefresh && scrolllistener != null && (mScrollY > picOldHeight / 3)) {
						scrolllistener.onRefresh();
					}
					mScrollY = 0;
				}
			} else if (MSG_REST_POSITION_FOOTER == msg.what && mScrollY != 0 && mTouchStop) {
				if ((mScrollDy < 0 && mScrollY > 0) || (mScrollDy > 0 && mScrollY < 0)) {
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					footerHeight.setLayoutParams(params);
					mScrollY = 0;
				} else if (footerHeight.getHeight() > mScrollDy) {
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, footerHeight.getHeight() - mScrollDy);
					footerHeight.setLayoutParams(params);
					sendEmptyMessageDelayed(MSG_REST_POSITION_FOOTER, 10);
				} else {
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					footerHeight.setLayoutParams(params);

					// Loading only happens if the pull opened the spacer past pbOldHeight, which
					// is what made the progress bar visible.
					if (canLoad && scrolllistener != null && pb_load_more.getVisibility() == View.VISIBLE) {
						scrolllistener.onLoadMore();
					}
					mScrollY = 0;
				}
			}

		}
	};

}
