/*
 * Full-screen image viewer that receives a list of photos as JSON strings in the launching Intent,
 * shows one photo per page in a PicBigShowViewPager, and lets the user delete the current photo.
 * onCreate must run getData before findViews, because the dot row and the adapter are both built
 * from arrayUrl and pos. arrayUrl is the single list that the adapter, the dots and the delete
 * action all index by page position. Confirming a delete removes the entry, rebuilds the pages and
 * the dots, and broadcasts the photo's picture, key and data_key. Removing the last photo closes
 * the Activity.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.entity.result.PhotoEntity;
import com.ralnerix.office.health580.entity.result.ResultVersionEntity;
import com.ralnerix.office.health580.util.DrawUtil;
import com.ralnerix.office.health580.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description： 大图展示-删除(从档案中过来的)
 */
public class PopWindowShowBigPicArchives extends Activity {
    private PicBigShowViewPager viewPager;
    private LinearLayout mCustomSpace;
    private FrameLayout goneNeed;
    private TextView textDelete;
    private MyPagerAdapter adapter;
    /**
     * Page shown first and dot drawn focused by addView; after a delete it is reset to the pager's
     * current item.
     */
    private int pos;

    private List<View> mViewList = null;
    private Timer timer;
    private TimerTask timerTask;
    private Context context;
    private List<PhotoEntity> arrayUrl = new ArrayList<>();
    /**
     * Page whose dot is currently focused, so onPageSelected can switch that dot back to normal.
     */
    private int historyPosition;
    /**
     * Read from the Intent and only passed back as an extra of the delete broadcast.
     */
    private String data_key;
    /**
     * True when there are zero or one photos; findViews then hides the dot row.
     */
    private boolean onlyOne = false;
    /**
     * Live BigPicView for each page position, filled by instantiateItem and emptied by
     * destroyItem.
     */
    private Map<Integer, BigPicView> pagerMap = new HashMap<>();
    /**
     * Cleared after the first load failure, so at most one failure toast appears per Activity
     * instance.
     */
    private boolean isShow = true;

    /**
     * Created while the Activity is constructed, so it handles messages on the main thread.
     * startTime uses it to bring timer results back to the UI.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //隐藏状态栏
                    goneNeed.setSystemUiVisibility(View.INVISIBLE);
                    break;
                case 1:
                    fini();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_show_big_image);
        context = this;
        // Must come before findViews, which reads arrayUrl, pos and onlyOne.
        getData();
        findViews();
    }

    private void getData() {
        if (getIntent().hasExtra("arrayUrls")) {
            // A missing extra or a null list leaves arrayUrl empty. Each string is parsed as a
            // JSON PhotoEntity, in Intent order.
            List<String> strings = (List<String>) getIntent().getStringArrayListExtra("arrayUrls");
            int len = 0;
            if (strings != null) {
                len = strings.size();
            }
            for (int i = 0; i < len; i++) {
                arrayUrl.add(JSON.parseObject(strings.get(i), PhotoEntity.class));
            }
        }
        if (getIntent().hasExtra("pos")) {
            // Without this extra, pos keeps its default of 0.
            pos = getIntent().getIntExtra("pos", 0);
        }
        if (getIntent().hasExtra("data_key")) {
            data_key = getIntent().getStringExtra("data_key");
        }
        historyPosition = pos;
        if (arrayUrl.size() > 1) {
            onlyOne = false;
        } else {
            onlyOne = true;
        }
    }

    public void findViews() {
        goneNeed = (FrameLayout) findViewById(R.id.goneNeed);
        textDelete = (TextView) findViewById(R.id.textDelete);
        textDelete.setVisibility(View.VISIBLE);
        mViewList = new ArrayList<View>();
        mCustomSpace = (LinearLayout) findViewById(R.id.custom_space);
        if (onlyOne) {
            mCustomSpace.setVisibility(View.GONE);
        }
        viewPager = (PicBigShowViewPager) findViewById(R.id.viewpager);
        addView();
        adapter = new MyPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(pos);
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
        textDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.LogE("viewPager=" + viewPager.getCurrentItem());
                // Captured before the dialog opens, so the delete acts on the page shown when the
                // button was tapped.
                final int posss = viewPager.getCurrentItem();
                PopWindowVersion windowVersion = new PopWindowVersion(context, v, new ResultVersionEntity());
                windowVersion.setToastStr("是否确认删除");
                windowVersion.setRightButtonTxt("确认");
                windowVersion.setLeftButtonTxt("取消");
                windowVersion.setTitleVisible(View.GONE);
                windowVersion.setUpdateListener(new PopWindowVersion.UpdateListener() {
                    @Override
                    public void isUpdate(Boolean isUpdate) {
                        if (isUpdate) {
                            // Guards against an index that no longer exists by the time the user
                            // confirms.
                            if (posss < arrayUrl.size()) {
                                // Extras are read before remove, because the entity is no longer
                                // available once it leaves the list.
                                Intent intent = new Intent("health580_main_case_file_delete_image");
                                intent.putExtra("image", arrayUrl.get(posss).getBig_picture());
                                intent.putExtra("file_key", arrayUrl.get(posss).getPhoto_key());
                                intent.putExtra("data_key", data_key);
                                arrayUrl.remove(posss);
                                // Makes the pager re-query the adapter. Through getItemPosition
                                // every live page is rebuilt against the shortened list.
                                adapter.notifyDataSetChanged();
                                if (arrayUrl.size() == 0) {
                                    fini();
                                } else {
                                    // Example: with three photos, deleting the one at index 2
                                    // leaves two. pos takes whatever item the pager now shows, and
                                    // addView refocuses that dot.
                                    pos = viewPager.getCurrentItem();
                                    addView();
                                }
                                // Sent even when the list became empty and finish was already
                                // called.
                                sendBroadcast(intent);
                            }
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                windowVersion.show();
            }
        });
    }

    /**
     * Builds one 4dp dot with 4dp side margins per photo, so that dot i matches page i. The view
     * list and the row are cleared first, so this can run again after a delete without duplicating
     * dots.
     */
    private void addView() {
        mViewList.clear();
        mCustomSpace.removeAllViews();
        for (int i = 0; i < arrayUrl.size(); i++) {
            View view = new View(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) DrawUtil.dp2px(context, 4.0F), (int) DrawUtil.dp2px(context, 4.0F));
            layoutParams.setMargins((int) DrawUtil.dp2px(context, 4.0F), 0, (int) DrawUtil.dp2px(context, 4.0F), 0);
            view.setLayoutParams(layoutParams);
            // 当前位置对应的小圆点设为选中状态
            if (i == pos) {
                view.setBackgroundResource(R.drawable.dot_bigimage_focused);
            } else {
                view.setBackgroundResource(R.drawable.dot_bigimage_normal);
            }
            mViewList.add(view);
            mCustomSpace.addView(view);
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Moves focus from the old dot to the new one, then calls reSet on the newly selected
         * page's BigPicView if the adapter still holds it.
         */
        @Override
        public void onPageSelected(int arg0) {
            // 将以前的小圆点设为普通状态
            mViewList.get(historyPosition).setBackgroundResource(R.drawable.dot_bigimage_normal);
            // 再将当前的小圆点设为选中状态
            mViewList.get(arg0).setBackgroundResource(R.drawable.dot_bigimage_focused);

            historyPosition = arg0;
            if (pagerMap.containsKey(historyPosition)) {
                pagerMap.get(historyPosition).reSet();
            }
        }
    }

    private final class MyPagerAdapter extends PagerAdapter {
        /**
         * Number of pending getItemPosition calls that still have to answer POSITION_NONE.
         */
        private int mChildCount = 0;
        @Override
        public void notifyDataSetChanged() {
            // This takes a snapshot of the number of instantiated pages, so every live page gets
            // POSITION_NONE from getItemPosition and later calls use the default.
            mChildCount = viewPager.getChildCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // When the snapshot is used up, the default answer applies, so pages created after a
            // delete are treated as unchanged.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }
        @Override
        public int getCount() {
            return arrayUrl.size();
        }

        /**
         * 来判断instantiateItem(ViewGroup, int)函数所返回来的Key与一个页面视图是否是相同的。
         * 在这个例子里，返回的是同一个对象
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Keeps pagerMap limited to pages the pager still holds.
            if (pagerMap.containsKey(position)) {
                pagerMap.remove(position);
            }
            container.removeView((View) object);
        }

        /**
         * 实例化一个页面，这个方法中有俩参数<BR>
         *
         * @param container 表示这个页面所参照的ViewPager(View容器)
         * @param position  表示该页面的位置索引(第几页)
         */
        @SuppressLint("InflateParams")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a full-size BigPicView for the photo at this position. Its finish
            // callback closes the Activity and a load failure shows the toast.
            BigPicView view = new BigPicView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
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

                }

                @Override
                public void onLoadingFailed() {
                    showToast();
                }
            });
            // Replaces any earlier view stored for this position, so reSet always reaches the page
            // on screen.
            if (pagerMap.containsKey(position)) {
                pagerMap.remove(position);
            }
            pagerMap.put(position, view);
            container.addView(view);
            return view;
        }
    }

    /**
     * Only the first call shows the toast; later calls do nothing.
     */
    private void showToast() {
        if (isShow) {
            isShow = false;
            Toast.makeText(context, "加载图片失败！", 1500).show();
        }
    }

    private void fini() {
        finish();
    }

    /**
     * 启动定时器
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

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event closes the viewer. Repeats from a held key go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            fini();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
