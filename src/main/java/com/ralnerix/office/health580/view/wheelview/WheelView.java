/*
 * Tracks the wheel's position as currentItem plus a pixel scrollingOffset. Drags and flings feed
 * pixel deltas to doScroll, which folds each whole item height into currentItem and keeps the
 * remainder as the offset. When the finger lifts without a fling, or when a fling's Scroller runs
 * out, justify animates the leftover offset to the nearest item, using the same Runnable and
 * doScroll. startScrolling and finishScrolling guard the scrolling flag, so listeners hear a start
 * and a finish once per gesture. onDraw places rows from currentItem and scrollingOffset only.
 */
package com.ralnerix.office.health580.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.ralnerix.office.health580.view.wheelview.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows visibleItems rows of the adapter with the current item in the
 * middle, scrolls with the finger or a fling and then settles on the nearest item. Cyclic wheels
 * wrap around at the ends.
 */
public class WheelView extends View {

    private AbstractWheelTextAdapter adapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    private boolean cyclic = false;
    /** How far the rows are moved off the current item, in pixels (positive: moved down). */
    private int scrollingOffset = 0;
    /**
     * True from the first drag or fling until settling ends; it gates the listener calls.
     */
    private boolean scrolling = false;
    /**
     * True while the Scroller runs the settling animation rather than a fling. This tells the
     * Runnable to finish instead of settling again.
     */
    private boolean justifying = false;
    /**
     * The Scroller's last y. Each frame passes only the change since then to doScroll, so it is
     * reset to 0 before every fling or startScroll.
     */
    private int lastScrollY;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    /**
     * One animation frame, used for both flings and settling. It reposts itself while the Scroller
     * is still moving. After a fling it calls justify, and after settling it calls
     * finishScrolling.
     */
    private final Runnable animation = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            if (more && !scroller.isFinished()) {
                postOnAnimation(this);
            } else if (justifying) {
                finishScrolling();
            } else {
                justify();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching a moving wheel stops the fling or settling animation at once, so the
                // finger takes over from the current position.
                scroller.forceFinished(true);
                removeCallbacks(animation);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the old y minus the new y. A finger moving down therefore gives a
                // positive delta, which moves the rows down.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastScrollY = 0;
                justifying = false;
                // Starts from 0 with very wide bounds, so only the velocity and friction decide
                // the distance. doScroll does the clamping for non-cyclic wheels.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
                postOnAnimation(animation);
                return true;
            }
        });
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        // The current item stays where it was, inside the new range.
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // Clamps to count-1 first and then to 0, so a null or empty adapter gives 0. For example,
        // item 7 with a new 5-item adapter becomes 4.
        currentItem = Math.max(0, Math.min(currentItem, count - 1));
        scrollingOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** A cyclic wheel wraps an index outside the range; other wheels stop at the ends. */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // With count 12, index -1 becomes ((-1 % 12) + 12) % 12 = 11 on a cyclic wheel and 0
        // otherwise. Index 14 becomes 2 or 11.
        currentItem = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        // A jump drops any partial scroll, so the chosen item is drawn centred.
        scrollingOffset = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // Layout is needed because onMeasure's default height and the row height both depend on
        // this count.
        requestLayout();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemHeight() {
        // Before layout the height is 0, so a 36 dp row is assumed. After layout the height is
        // split evenly, for example 200 px over 5 items gives 40 px. Math.max keeps it at least 1
        // for the divisions in doScroll.
        return getHeight() > 0 ? Math.max(1, getHeight() / visibleItems) : (int) (36 * density);
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener l : scrollingListeners) {
                l.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        // Cleared even when no scroll was reported, so a settle that was cut short does not leave
        // the flag set.
        justifying = false;
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener l : scrollingListeners) {
                l.onScrollingFinished(this);
            }
        }
    }

    /** Moves the rows by delta pixels, stepping the current item for every full row. */
    private void doScroll(int delta) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        scrollingOffset += delta;
        // Integer division truncates toward zero, so the remainder keeps the sign of the movement.
        // With 40 px rows, offset 95 gives 2 steps: the item index drops by 2 and 15 px remains.
        // Offset -95 gives -2 steps and -15 px.
        int steps = scrollingOffset / itemHeight;
        int pos = currentItem - steps;
        scrollingOffset -= steps * itemHeight;
        if (cyclic) {
            pos = ((pos % count) + count) % count;
        } else {
            // At the first item only a negative offset is kept, and at the last item only a
            // positive one, so the rows cannot be pulled past either end. With a single item both
            // checks apply and the offset becomes 0.
            if (pos <= 0) {
                pos = 0;
                scrollingOffset = Math.min(scrollingOffset, 0);
            }
            if (pos >= count - 1) {
                pos = count - 1;
                scrollingOffset = Math.max(scrollingOffset, 0);
            }
        }
        currentItem = pos;
        invalidate();
    }

    /** Settles on the nearest item. */
    private void justify() {
        int itemHeight = getItemHeight();
        int target = -scrollingOffset;
        // Rounds to the nearest item. With 40 px rows, offset 15 scrolls by -15 back onto the
        // current item. Offset 25 scrolls by 15 to reach 40, which doScroll turns into one step to
        // the previous item.
        if (scrollingOffset > itemHeight / 2) {
            target = itemHeight - scrollingOffset;
        } else if (scrollingOffset < -itemHeight / 2) {
            target = -itemHeight - scrollingOffset;
        }
        // Nothing is left to move, so listeners are told at once and no animation runs.
        if (target == 0 || scrollingOffset == 0) {
            scrollingOffset = 0;
            invalidate();
            finishScrolling();
            return;
        }
        justifying = true;
        lastScrollY = 0;
        // A 300 ms settle. Because justifying is set, the Runnable ends with finishScrolling
        // rather than another justify.
        scroller.startScroll(0, 0, 0, target, 300);
        postOnAnimation(animation);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are consumed even when disabled or without an adapter, so they do not reach views
        // behind the wheel.
        if (!isEnabled() || adapter == null) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Stops a scrolling parent from taking over a vertical drag that started on the wheel.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The detector returns false on a lift without a fling, for example at the end of a drag
        // or after a tap, and on cancel; those cases settle here. A fling returns true and settles
        // later through the Runnable.
        if (!gestureDetector.onTouchEvent(event) && (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            justify();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default is 36 dp per visible row, so 5 rows at density 2 ask for 360 px. The width
        // is the parent's size under EXACTLY or AT_MOST.
        int height = (int) (36 * density) * visibleItems;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        int itemHeight = getItemHeight();
        float center = getHeight() / 2f;
        paint.setColor(0xFFDDDDDD);
        // The two lines frame the centre row, and they are drawn even when there are no items.
        canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, paint);
        canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, paint);
        if (count == 0) {
            return;
        }
        paint.setTextSize(itemHeight * 0.5f);
        // One extra row is drawn on each side, so a row sliding in from the edge is already
        // painted. With 5 visible items, i runs from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Row i is centred at center + scrollingOffset + i * itemHeight. Subtracting half of
            // descent + ascent, where ascent is negative, moves the baseline so the glyphs sit
            // centred on that line.
            float y = center + scrollingOffset + i * itemHeight - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(adapter.getItemText(index).toString(), getWidth() / 2f, y, paint);
        }
    }
}
