/*
 * Shows photos full screen in a pager and lets the user tick or untick each one against a cap,
 * then returns the selection to the caller as a list of JSON strings under result code 101.
 * onCreate runs getInitData first to fill showImage, seleterImage, oldPosition and maxChoice from
 * intent extras, and only then findViews, which reads them to build the bars, counters and pager.
 * If no page list is passed, the incoming selection itself becomes the pages and the counter shows
 * the page number instead. Each page view reports its finish callback through the handler, which
 * slides the top and bottom bars out or back in.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.local.PhotoInfo;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SeleterImagePreview extends Activity {

    private Context context;
    private FrameLayout goneNeed;// 试试做隐藏动画的父布局
    private RelativeLayout topBar, goBack, save;
    private LinearLayout bottomBar;
    private ViewPager viewpager;
    private MyPagerAdapter adapter;
    /**
     * Index of the first page to show, taken from the "position" extra and shifted down by one
     * when a leading "camena" entry is dropped.
     */
    private int oldPosition = 0;
    private List<PhotoInfo> showImage = new ArrayList<PhotoInfo>();
    /**
     * Current selection; in preview mode these are the same objects as the pages, otherwise
     * separate copies parsed from JSON, which is why removal matches by path.
     */
    private List<PhotoInfo> seleterImage = new ArrayList<PhotoInfo>();
    private ImageView imageSelectCheckBox;
    private Animation bottom_in, bottom_out, top_in, top_out;
    private boolean barShow = true;
    /**
     * Set in findViews when showImage is empty after getInitData; it switches tvChoiceSize from
     * selection count to page number.
     */
    private boolean isPreview = false;// 区别是从多选预览进来的还是预览
    /**
     * Selection cap, default 9 unless the "maxChoice" extra overrides it.
     */
    private int maxChoice = 9;
    private void findViews() {
        goneNeed = (FrameLayout) findViewById(R.id.needGone);
        //初始化动画
        bottom_in = AnimationUtils.loadAnimation(context, R.anim.preview_bottom_in);
        bottom_out = AnimationUtils.loadAnimation(context, R.anim.preview_bottom_out);
        top_in = AnimationUtils.loadAnimation(context, R.anim.folder_show);
        top_out = AnimationUtils.loadAnimation(context, R.anim.folder_close);
        // Both out animations hide the bars when they end; the in listener does nothing.
        top_out.setAnimationListener(out);
        bottom_out.setAnimationListener(out);
        top_in.setAnimationListener(in);
        bottom_in.setAnimationListener(in);
        topBar = (RelativeLayout) findViewById(R.id.topBar);
        bottomBar = (LinearLayout) findViewById(R.id.bottomBar);
        goBack = (RelativeLayout) findViewById(R.id.goBack);
        goBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                back();

            }
        });
        save = (RelativeLayout) findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                ArrayList<String> seleterStr = new ArrayList<String>();
                // With nothing ticked, save returns the page being viewed as a one-item selection,
                // so confirming always yields at least one photo; the "ok" extra marks this path
                // apart from back().
                if (seleterImage.size() != 0) {
                    for (int i = 0; i < seleterImage.size(); i++) {
                        seleterStr.add(JSON.toJSONString(seleterImage.get(i)));
                    }
                } else {
                    seleterStr.add(JSON.toJSONString(showImage.get(viewpager.getCurrentItem())));
                }
                it.putExtra("seleterImage", seleterStr);
                it.putExtra("ok", "ok");
                setResult(101, it);
                finish();
            }
        });
        tvChoiceSize = (TextView) findViewById(R.id.tvChoiceSize);
        sumChoice = (TextView) findViewById(R.id.sumChoice);
        // Preview mode: the selection becomes the page list, every item is marked chosen, and the
        // total shows the selection size rather than maxChoice.
        if (showImage.size() == 0) {
            isPreview = true;
            sumChoice.setText("" + seleterImage.size());
            for (int i = 0; i < seleterImage.size(); i++) {
                seleterImage.get(i).setChoose(true);
                showImage.add(seleterImage.get(i));
            }
        } else {
            sumChoice.setText("" + maxChoice);
        }
        // In preview mode the counter starts at page "1" and onPageSelected advances it; otherwise
        // it shows how many are ticked.
        if (isPreview) {
            tvChoiceSize.setText("1");
        } else {
            tvChoiceSize.setText("" + seleterImage.size());
        }
        imageSelectCheckBox = (ImageView) findViewById(R.id.imageSelectCheckBox);
        imageSelectCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PhotoInfo pInfo = showImage.get(viewpager.getCurrentItem());
                // Unticking removes the first selected entry with the same path_file, since the
                // objects may differ even when they name the same file.
                if (pInfo.isChoose()) {
                    for (int i = 0; i < seleterImage.size(); i++) {
                        if (seleterImage.get(i).getPath_file().equals(pInfo.getPath_file())) {
                            seleterImage.remove(i);
                            break;
                        }
                    }
                    imageSelectCheckBox.setImageResource(R.drawable.photo_seleter_none);
                    pInfo.setChoose(false);
                } else {
                    // At the cap the tap is refused: with maxChoice 9 and 9 ticked, the photo
                    // stays unticked and a toast names the limit.
                    if (seleterImage.size() == maxChoice) {
                        imageSelectCheckBox.setImageResource(R.drawable.photo_seleter_none);
                        pInfo.setChoose(false);
                        Utils.makeText(context, "最多只能选择" + maxChoice + "张图片");
                    } else {
                        imageSelectCheckBox.setImageResource(R.drawable.photo_seleter_hoke);
                        seleterImage.add(pInfo);
                        pInfo.setChoose(true);
                    }
                }
                // In preview mode the counter tracks the page position, so it is left alone here.
                if (!isPreview) {
                    tvChoiceSize.setText("" + seleterImage.size());
                }
            }
        });
        // 设置图片
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // FrameLayout.LayoutParams takes width then height, so index 0 and 1 of the screen size
        // set the pager to full screen.
        FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(DrawUtil.getScreenSize(context)[0], DrawUtil.getScreenSize(context)[1]);
        viewpager.setLayoutParams(rl);
        adapter = new MyPagerAdapter();
        viewpager.setAdapter(adapter);
        // The page is set before the change listener is attached, so no onPageSelected fires for
        // it; the checkbox for the first page is set by hand just below.
        viewpager.setCurrentItem(oldPosition);
        viewpager.setOnPageChangeListener(new MyPageChangeListener());
        if (showImage.get(viewpager.getCurrentItem()).isChoose()) {
            imageSelectCheckBox.setImageResource(R.drawable.photo_seleter_hoke);
        } else {
            imageSelectCheckBox.setImageResource(R.drawable.photo_seleter_none);
        }
    }

    /**
     * Returns the current selection without the "ok" extra, using the same result code as save, so
     * the caller tells the two apart by that extra.
     */
    protected void back() {
        Intent it = new Intent();
        ArrayList<String> seleterStr = new ArrayList<String>();
        for (int i = 0; i < seleterImage.size(); i++) {
            seleterStr.add(JSON.toJSONString(seleterImage.get(i)));
        }
        it.putExtra("seleterImage", seleterStr);
        setResult(101, it);
        finish();
    }

    private TextView tvChoiceSize;// 选择数量
    private TextView sumChoice;// 总数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seleter_image_preview);
        context = this;
        // Must precede findViews, which reads the lists and position this fills.
        getInitData();
        findViews();
    }

    /**
     * @函数功能: 传递参数
     */
    private void getInitData() {
        int startInt = 0;
        if (getIntent().hasExtra("sumImage")) {
            ArrayList<String> sumStr = getIntent().getStringArrayListExtra("sumImage");
            // When the first entry's path_file is "camena" it is skipped and startInt becomes 1,
            // so every later entry moves down one index.
            if (JSON.parseObject(sumStr.get(0), PhotoInfo.class).getPath_file().equals("camena")) {
                startInt = 1;
            }
            for (int i = startInt; i < sumStr.size(); i++) {
                showImage.add(JSON.parseObject(sumStr.get(i), PhotoInfo.class));
            }
        }
        if (getIntent().hasExtra("seleterImage")) {
            ArrayList<String> seleterStr = getIntent().getStringArrayListExtra("seleterImage");
            for (int i = 0; i < seleterStr.size(); i++) {
                seleterImage.add(JSON.parseObject(seleterStr.get(i), PhotoInfo.class));
            }
        }
        if (getIntent().hasExtra("position")) {
            oldPosition = getIntent().getIntExtra("position", 0);
            // Position 0 is left as is even with startInt 1, so it cannot go negative; for example
            // position 5 becomes 4.
            if (oldPosition != 0) {
                oldPosition = oldPosition - startInt;
            }
        }
        if (getIntent().hasExtra("maxChoice")) {
            maxChoice = getIntent().getIntExtra("maxChoice", 9);
        }
    }

    /**
     * @函数功能: viewpage滑动页面切换
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Starts at the first page shown, so the first swipe resets that page's view.
         */
        private int historyPosition = oldPosition;

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            if (showImage.get(position).isChoose()) {
                imageSelectCheckBox.setImageResource(R.drawable.photo_seleter_hoke);
            } else {
                imageSelectCheckBox.setImageResource(R.drawable.photo_seleter_none);
            }
            // Resets the view of the page being left, if the pager has not already destroyed it
            // and dropped it from pagerMap.
            if (pagerMap.containsKey(historyPosition)) {
                pagerMap.get(historyPosition).reSet();
            }
            if (isPreview) {
                tvChoiceSize.setText("" + (position + 1));
            }
            historyPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }

    /**
     * @函数功能: showImage Pager页面适配器
     */
    private Map<Integer, BigPicView2> pagerMap = new HashMap<Integer, BigPicView2>();

    private final class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return showImage.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Dropping the entry keeps pagerMap limited to views the pager still holds.
            container.removeView((View) object);
            if (pagerMap.containsKey(position)) {
                pagerMap.remove(position);
            }
        }

        @Override
        @SuppressLint("InflateParams")
        public Object instantiateItem(ViewGroup container, int position) {
            BigPicView2 view = new BigPicView2(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(lp);
            view.setPicPath(showImage.get(position).getPath_file());
            view.setPicViewListener(new BigPicView2.PicViewListener() {

                @Override
                public void onClick() {

                }

                @Override
                public void onLoadingFailed() {

                }

                @Override
                public void onLongClick(View v) {

                }

                @Override
                public void finish() {
                    // The page view's finish callback posts message 1, which toggles the bars on
                    // the main thread.
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            });
            // Replaces any stale view stored for this position before adding the new one.
            if (pagerMap.containsKey(position)) {
                pagerMap.remove(position);
            }
            pagerMap.put(position, view);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press, ignoring key repeats, goes through back() so the selection is
        // returned as the activity closes.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * @函数功能: 发送状态为及定时任务
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Schedules a single message: the task cancels its own timer and task on the first run, so the
     * period never repeats; the delay is 300 ms when sum is 0 and 400 ms otherwise.
     */
    protected void startTime(int sum) {
        final int type = sum;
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
                // The message code is sum plus 2: sum 1 sends 3, which the handler turns into
                // finish(), while sum 0 sends 2, which falls to the default case.
                msg.what = type + 2;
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

    /**
     * @函数功能: 动画监听
     */
    Animation.AnimationListener in = new Animation.AnimationListener() {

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
    Animation.AnimationListener out = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Hiding after the slide-out keeps the bars gone once the animation stops drawing
            // them.
            topBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }
    };
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Code 1 toggles the bars according to barShow, code 3 closes the activity, and any
            // other code is ignored.
            switch (msg.what) {
                case 1:
                    if (barShow) {
                        topBar.startAnimation(top_out);
                        bottomBar.startAnimation(bottom_out);
                        barShow = false;
                    } else {
                        // The bars are made visible first because the out listener left them GONE,
                        // and an animation on a GONE view would not be seen.
                        topBar.setVisibility(View.VISIBLE);
                        bottomBar.setVisibility(View.VISIBLE);
                        topBar.startAnimation(top_in);
                        bottomBar.startAnimation(bottom_in);
                        barShow = true;
                    }
                    break;
                case 3:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

}
