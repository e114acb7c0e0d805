/*
 * Base fragment for a list screen that holds one list view together with a loading spinner and a
 * "no data" panel, and switches which of them is visible. onCreateView inflates the layout and
 * binds the views through findViews. Subclasses then get the list through getSwipe and drive the
 * visibility either one view at a time with the setShow… methods or all three at once with
 * setState. loadEnd lets a subclass end the list's refresh and load-more states when a request
 * finishes.
 */
package com.ralnerix.office.health580.ui.message;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.view.listview.XListView;
import com.ralnerix.office.health580.view.swipemenulistview.SwipeMenu;
import com.ralnerix.office.health580.view.swipemenulistview.SwipeMenuCreator;
import com.ralnerix.office.health580.view.swipemenulistview.SwipeMenuItem;

public class DataBaseFragment extends Fragment {
    private XListView dataLoadListView;//列表控件
    private ProgressBar dataLoadProgressBar;//加载动画
    private TextView dataLoadNoDataText;//没有数据
    private LinearLayout noDataLayout;

    //数据加载状态
    public class LoadState{
        public static final int LOADFAILED = -1;
        public static final int LOADING = 0;
        public static final int LOADSSUCCESS = 1;
    }

    //查找控件
    private void findViews(View view) {
        // Every view field stays null until this runs from onCreateView, so any setter called
        // earlier would throw.
        dataLoadListView = (XListView) view.findViewById(R.id.lv_ListView);
        dataLoadProgressBar = (ProgressBar) view.findViewById(R.id.dataLoadProgressBar);
        dataLoadNoDataText = (TextView) view.findViewById(R.id.dataLoadNoDataText);
        noDataLayout = (LinearLayout) view.findViewById(R.id.noDataLayout);
        // Builds a swipe menu with one red "删除" item whose width is 90 dp converted to pixels by
        // dp2px.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(getActivity());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("删除");
                // set item title color and fontsize
                openItem.setTitleColor(getResources().getColor(R.color.white));
                openItem.setTitleSize(15);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
    }
    //创建页面
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_xlistview2, null);
        // The views are bound here, before the view is returned, so they are ready by the time a
        // subclass's onViewCreated runs.
        findViews(view);

        return view;
    }
    //拿到列表
    public XListView getSwipe(){
        return dataLoadListView;
    }
    //设置加载动画是否可见
    public void setShowProgressBar(boolean isShow){
        // GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
        if (isShow) {
            dataLoadProgressBar.setVisibility(View.VISIBLE);
        }else{
            dataLoadProgressBar.setVisibility(View.GONE);
        }
    }
    //设置无数据文字
    public void setNoDataText(String text,View.OnClickListener onClickListener){
        // The listener goes on the whole no-data layout rather than on the text alone, so a tap
        // anywhere on that panel triggers it.
        dataLoadNoDataText.setText(text);
        noDataLayout.setOnClickListener(onClickListener);
    }
    //设置无数据文字是否可见
    public void setShowNoDataText(boolean isTextShow){
        if (isTextShow) {
            noDataLayout.setVisibility(View.VISIBLE);
        }else{
            noDataLayout.setVisibility(View.GONE);
        }
    }
    //设置列表是否可见
    public void setShowListView(boolean isListViewShow){
        if (isListViewShow) {
            dataLoadListView.setVisibility(View.VISIBLE);
        }else{
            dataLoadListView.setVisibility(View.GONE);
        }
    }
    //设置状态
    public void setState(int state) {
        // Exactly one of the three views is left visible for each known code: the panel on
        // failure, the spinner while loading and the list on success; any other value leaves all
        // three untouched.
        switch (state) {
            case LoadState.LOADFAILED:
                setShowProgressBar(false);
                setShowNoDataText(true);
                setShowListView(false);
                break;
            case LoadState.LOADING:
                setShowProgressBar(true);
                setShowNoDataText(false);
                setShowListView(false);
                break;
            case LoadState.LOADSSUCCESS:
                setShowProgressBar(false);
                setShowNoDataText(false);
                setShowListView(true);
                break;
            default:
                break;
        }
    }
    //把dp转为像素
    private int dp2px(int dp) {
        // Scales by the screen density, so 90 dp becomes 270 px at density 3.0; the cast truncates
        // any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    //改变刷新状态
    public void loadEnd() {
        // Both calls are made because the caller does not track whether a refresh or a load-more
        // was running.
        dataLoadListView.stopRefresh();
        dataLoadListView.stopLoadMore();
    }
}
