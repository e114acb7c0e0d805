/*
 * Shows a full-screen year/month/day picker whose earliest choosable date is today, and hands the
 * picked date to a ChoiceListener when ok is tapped. The constructor reads today's year, month and
 * day through TimeUtil, stores the caller's initial date in mYear, mMonth and mDay, and builds the
 * three wheels in setWheel. After each scroll, scrollListener rebuilds the month and day adapters,
 * so that in the current year months start at the current month and in the current month days
 * start at today. It then recomputes mYear, mMonth and mDay from the wheel indexes. onClick passes
 * those three fields to the listener.
 */
package com.ralnerix.office.health580.view;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerix.office.health580.R;
import com.ralnerix.office.health580.util.TimeUtil;
import com.ralnerix.office.health580.util.Utils;
import com.ralnerix.office.health580.view.wheelview.OnWheelScrollListener;
import com.ralnerix.office.health580.view.wheelview.WheelView;
import com.ralnerix.office.health580.view.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

public class PopWindowShareTimeMinDaySelect implements View.OnClickListener{
    private Context context;
    private View v;
    private View contentView;
    private LinearLayout content;
    private TextView ok;
    private TextView cancel;
    private LinearLayout llTime;
    private WheelView year;
    private WheelView month;
    private WheelView day;
    private RelativeLayout exit;
    private Animation bottom_in;
    private Animation bottom_out;
    private Animation close_alpha;
    private Animation show_alpha;

    private PopupWindow window;

    private ChoiceListener choiceListener = null;

    /**
     * The selected date is passed unchanged to onChoice. After a scroll, mMonth is minMonth plus
     * the wheel index, so from then on it runs from 1 to 12.
     */
    private int mYear = 1996;
    private int mMonth = 0;// 月 0始，所以正常显示+1
    private int mDay = 1;
    /**
     * Today's date, filled in by the constructor; nowMonth comes from the "MM" pattern, so it is 1
     * to 12.
     */
    private int nowYear = 1996;
    private int nowMonth = 0;
    private int nowDay = 1;
    private String Datetime = "";

    @SuppressWarnings("deprecation")
    public PopWindowShareTimeMinDaySelect(Context context, View v,int mYear,int mMonth,int mDay, ChoiceListener choiceListener) {
        this.context = context;
        this.v = v;
        this.choiceListener = choiceListener;
        this.mYear = mYear;
        this.mMonth = mMonth;
        this.mDay = mDay;
        // Dividing by 1000 turns the clock's milliseconds into whole seconds before they are
        // passed to TimeUtil.long2String.
        long nowDate = System.currentTimeMillis() / 1000;
        this.nowYear = Integer.parseInt(TimeUtil.long2String(nowDate, "yyyy"));
        this.nowMonth = Integer.parseInt(TimeUtil.long2String(nowDate, "MM"));
        this.nowDay = Integer.parseInt(TimeUtil.long2String(nowDate, "dd"));
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_item_select, null);
        content = (LinearLayout) contentView.findViewById(R.id.content);
        ok = (TextView) contentView.findViewById(R.id.ok);
        cancel = (TextView) contentView.findViewById(R.id.cancel);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);

        llTime = (LinearLayout) contentView.findViewById(R.id.ll_time);
        year = (WheelView) contentView.findViewById(R.id.year);
        month = (WheelView) contentView.findViewById(R.id.month);
        day = (WheelView) contentView.findViewById(R.id.day);
        setWheel();

        exit = (RelativeLayout) contentView.findViewById(R.id.exit);
        exit.setOnClickListener(this);

        bottom_in = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
        bottom_out = AnimationUtils.loadAnimation(context, R.anim.bottom_out);
        close_alpha = AnimationUtils.loadAnimation(context, R.anim.close_alpha);
        show_alpha = AnimationUtils.loadAnimation(context, R.anim.show_alpha);

        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        window.setFocusable(true);
        window.setTouchable(true);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closeWindow();
                    window = null;
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Builds the year wheel, limits the month and day ranges for the initial date, and selects the
     * items for it. The locals nowMonth and nowDay shadow the fields and hold the caller's mMonth
     * and mDay, while this.nowMonth and this.nowDay stay today's values.
     */
    private void setWheel() {
        int nowYear = this.nowYear;//当前年
        int nowYeats = Calendar.getInstance().get(Calendar.YEAR);//现在年for循环用
        int oldYear = this.mYear;//旧年
        int nowMonth = this.mMonth;//当前月（调用方传入的是1始的MM）
        int nowDay = this.mDay;//当前日
        // The years run from nowYear (from TimeUtil) to the Calendar year plus 10; when both give
        // year Y, the wheel holds the 11 values Y through Y+10, and being cyclic, it wraps from
        // the last year back to the first.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(context, nowYear, nowYeats + 10);
        numericWheelAdapter1.setLabel(content.getResources().getString(R.string.year));
        year.setViewAdapter(numericWheelAdapter1);
        year.setCyclic(true);
        year.addScrollingListener(scrollListener);

        // initMonth below replaces this 1 to 12 adapter and its label before the wheel is shown.
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(context, 1, 12, "%02d");
        numericWheelAdapter2.setLabel(content.getResources().getString(R.string.month));
        month.setViewAdapter(numericWheelAdapter2);
        month.setCyclic(true);
        month.addScrollingListener(scrollListener);

        int minMonth, maxMonth;
        // Months before today's month are left out only when the initial year is the current year.
        if (this.nowYear == oldYear) {
            minMonth = this.nowMonth;
        } else {
            minMonth = 1;
        }
        maxMonth = 12;
        initMonth(minMonth, maxMonth);

        //day
        int minDay;
        // Days before today are left out only for the current year and month; the caller's month
        // is compared with this.nowMonth, which is 1-based.
        if (this.nowYear == oldYear && this.nowMonth == nowMonth) {
            minDay = this.nowDay;
        } else {
            minDay = 1;
        }
        // The day wheel ends at TimeUtil.getDaysFormMonth for the initial year and month.
        initDay(oldYear, nowMonth, minDay);

        day.setCyclic(true);
        day.addScrollingListener(scrollListener);

        year.setVisibleItems(7);
        month.setVisibleItems(7);
        day.setVisibleItems(7);

        // The index is an offset from the first wheel year, so an mYear one past today selects
        // index 1. Month and day start at the items for the initial mMonth and mDay.
        year.setCurrentItem(mYear - this.nowYear);
        // Indexes are offsets from each wheel's first value, clamped at 0. With today's month 5
        // and an initial month 7 in the current year, the month wheel starts at 5 and index 2
        // shows 7; an initial month below the minimum falls back to index 0.
        month.setCurrentItem(Math.max(0, nowMonth - minMonth));
        day.setCurrentItem(Math.max(0, nowDay - minDay));

    }

    private void initMonth(int minMonth, int maxMonth) {
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(context, minMonth, maxMonth, "%02d");
        numericWheelAdapter2.setLabel("月");
        month.setViewAdapter(numericWheelAdapter2);
    }

    private void initDay(int yearNum, int monthNum, int minDay) {
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(context, minDay, TimeUtil.getDaysFormMonth(yearNum, monthNum), "%02d");
        numericWheelAdapter3.setLabel("日");
        day.setViewAdapter(numericWheelAdapter3);
    }
    /**
     * All three wheels share this listener, so when scrolling finishes on any of them the whole
     * date is worked out again.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
        }

        public void onScrollingFinished(WheelView wheel) {
            // The selected year is the first wheel year plus the index, so index 2 gives nowYear +
            // 2.
            int n_year = year.getCurrentItem() + nowYear;//初始year+滚轮滑动的值
            int minMonth;
            if (nowYear == n_year) {
                minMonth = nowMonth;// 今年，从当前月开始
            } else {
                minMonth = 1;//不是今年
            }
            int n_month = minMonth + month.getCurrentItem();
            // The old index can point past the shortened range when the year moves back to the
            // current year: with minMonth 10 and index 5, n_month is 15, so it is clamped to 12
            // and the index is reset to 2.
            if (n_month > 12) {
                n_month = 12;
                month.setCurrentItem(12 - minMonth);
            }
            int minDay;
            if (nowYear == n_year && nowMonth == n_month) {
                minDay = nowDay;// 本月，从当前日开始
            } else {
                minDay = 1;
            }
            Utils.LogE("");
            //month && day
            initMonth(minMonth ,12);

            initDay(n_year , n_month, minDay);
            //选年
            mYear = nowYear + year.getCurrentItem();
            //选月
            mMonth = minMonth + month.getCurrentItem();
            //选日
            mDay = minDay + day.getCurrentItem();
        }
    };


    public void show() {
        window.showAtLocation(v, Gravity.CENTER, 0, 0);
        content.startAnimation(bottom_in);
        exit.startAnimation(show_alpha);
        exit.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                closeWindow();
                break;
            // Passes the fields as last computed; if no wheel was scrolled, they are the
            // constructor's mYear, mMonth and mDay unchanged.
            case R.id.ok:
                if(choiceListener != null){
                    choiceListener.onChoice(mYear,mMonth,mDay);
                }
                closeWindow();
                break;
            case R.id.exit:
                closeWindow();
                break;
            default:
                break;
        }
    }

    public void setChoiceListener(ChoiceListener choiceListener){
        this.choiceListener = choiceListener;
    }
    public interface ChoiceListener {
        void onChoice(int year, int month, int day);
    }
    /**
     * Dismisses at once, with no exit animation; only the back-key path also clears the window
     * reference.
     */
    private void closeWindow() {
        window.dismiss();
    }

}
