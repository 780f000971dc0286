/*
 * Lays out every row of an AbstractWheelTextAdapter in one vertical LinearLayout and moves that
 * column with setTranslationY rather than scrolling. The current row, shifted by scrollingOffset
 * pixels, sits in the middle band between two drawn lines. Touches go to a GestureDetector: drags
 * call doScroll directly, while flings and the final settle run through a Scroller stepped by a
 * Runnable on the main Handler. doScroll is the single place the position changes, and it also
 * picks the current item and calls the change listeners. Scroll listeners hear once when a drag
 * starts and once when the wheel has settled.
 */
package com.prinerel.spending.wheel.widget.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.prinerel.spending.wheel.widget.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker. All rows of the adapter are stacked in one column that is moved so the current
 * row sits in the middle, with visibleItems rows in view. A drag or fling scrolls the column and
 * it then settles on the nearest row.
 */
public class WheelView extends ViewGroup {
    /** Milliseconds between two animation steps. */
    private static final int FRAME_DELAY = 16;
    /** Duration in milliseconds of the settle onto the nearest row. */
    private static final int JUSTIFY_DURATION = 300;

    private AbstractWheelTextAdapter viewAdapter;
    /**
     * Rows in view; with 5 rows of 40 px, the wheel asks for 200 px of height plus padding.
     */
    private int visibleItems = 5;
    private int currentItem = 0;
    /** Pixels the column is moved past the current row; within half a row either way. */
    private int scrollingOffset;
    /** Height of one row, taken from the first row when measured. */
    private int itemHeight;
    private boolean isScrollingPerformed;
    /** True while the settle animation runs, false while a fling runs. */
    private boolean justifying;
    /**
     * Last Scroller position seen by the animation. It is reset to 0 at each start, because every
     * fling or settle starts from y 0 and only the per-frame difference is applied.
     */
    private int lastScrollY;

    private final LinearLayout itemsLayout;
    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint linePaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    /** Steps a running fling or settle animation. */
    private final Runnable animation = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset advances the Scroller and returns false only once it has reached
            // its end.
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                int delta = y - lastScrollY;
                lastScrollY = y;
                // Each frame applies only the change since the last one, so the total applied
                // equals the distance the Scroller was given.
                if (delta != 0) {
                    doScroll(delta);
                }
                handler.postDelayed(this, FRAME_DELAY);
            } else if (justifying) {
                justifying = false;
                finishScrolling();
            } else {
                // A fling has ended, possibly between two rows, so a settle follows it.
                justify();
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        // The column is the only child; its height wraps all rows, so rows are never recycled.
        addView(itemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        gestureDetector = new GestureDetector(context, new WheelGestureListener());
        // Long press is off so that a held finger followed by a drag still produces scroll events.
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        linePaint.setColor(0xFFDDDDDD);
        // The line width is one dp, but never under one pixel.
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    /**
     * Sets how many rows are in view; the wheel's wrap_content height is that many rows.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    /**
     * Shows the rows of adapter, building each row view once. Any running scroll is stopped and
     * the current item is kept, or moved to the last row if the new adapter has fewer rows.
     */
    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        // Stops any fling or settle before the rows it works on are replaced.
        handler.removeCallbacks(animation);
        scroller.forceFinished(true);
        justifying = false;
        viewAdapter = adapter;
        itemsLayout.removeAllViews();
        int count = getItemsCount();
        for (int i = 0; i < count; i++) {
            // Rows are requested in index order, which the index-based resizing in LoanTypePopup
            // relies on.
            itemsLayout.addView(adapter.getItemView(i, null, itemsLayout));
        }
        scrollingOffset = 0;
        if (currentItem >= count) {
            // Clamped directly, so change listeners are not told; with no rows the current item
            // becomes 0.
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        updateItemsPosition();
        // Ends a drag that was running, so scroll listeners get their finished call.
        finishScrolling();
    }

    /**
     * Moves straight to row index (clamped to the rows there are) and tells the changing
     * listeners if it differs from the current row. Ignored while there are no rows.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Clamped into range: for 5 rows, 9 becomes 4 and -2 becomes 0.
        index = Math.max(0, Math.min(index, count - 1));
        // Any partial offset is dropped so the row ends exactly centred.
        scrollingOffset = 0;
        changeCurrentItem(index);
        updateItemsPosition();
    }

    /**
     * Returns the row in the middle of the wheel.
     */
    public int getCurrentItem() {
        return currentItem;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int available = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // The column gets the wheel's width limit minus padding but unlimited height, so it
        // measures to the full height of all rows.
        itemsLayout.measure(widthMode == MeasureSpec.UNSPECIFIED ? unspecified
                : MeasureSpec.makeMeasureSpec(available, widthMode), unspecified);
        // All rows are assumed to be as tall as the first one. With no rows the height is 0, and
        // doScroll and justify then do nothing.
        itemHeight = itemsLayout.getChildCount() > 0 ? itemsLayout.getChildAt(0).getMeasuredHeight() : 0;

        int width = resolveSize(itemsLayout.getMeasuredWidth() + horizontalPadding, widthMeasureSpec);
        // With 40 px rows, 5 visible rows and 10 px padding top and bottom, wrap_content gives 220
        // px; a fixed height wins over this.
        int height = resolveSize(itemHeight * visibleItems + verticalPadding, heightMeasureSpec);
        // If the resolved width differs from the column's own, the column is measured again at
        // exactly the inner width, so the rows span the wheel.
        if (itemsLayout.getMeasuredWidth() != width - horizontalPadding) {
            itemsLayout.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - horizontalPadding),
                    MeasureSpec.EXACTLY), unspecified);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        // Laid out at top 0; the vertical place comes only from the translation in
        // updateItemsPosition, reapplied here because the height may have changed.
        itemsLayout.layout(left, 0, left + itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
        updateItemsPosition();
    }

    /**
     * Draws two lines around the middle row over the rows.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (itemHeight > 0) {
            // The two lines mark the top and bottom of the middle row band.
            float top = getCenterRowTop();
            float right = getWidth() - getPaddingRight();
            canvas.drawLine(getPaddingLeft(), top, right, top, linePaint);
            canvas.drawLine(getPaddingLeft(), top + itemHeight, right, top + itemHeight, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        int action = event.getActionMasked();
        // Keeps parent views such as a ScrollView from taking the vertical drag away.
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // On a release this is true when onFling accepted the gesture; the detector itself then
        // drives the motion.
        boolean handled = gestureDetector.onTouchEvent(event);
        // A release without a fling, or a cancel, settles on the nearest row.
        if ((action == MotionEvent.ACTION_UP && !handled) || action == MotionEvent.ACTION_CANCEL) {
            justify();
        }
        return true;
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int getCenterRowTop() {
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Integer centre: with a 200 px inner height and 40 px rows, the middle row's top is 80 px
        // below the top padding.
        return getPaddingTop() + (contentHeight - itemHeight) / 2;
    }

    /**
     * Places the column so the current row, moved by scrollingOffset, is in the middle.
     */
    private void updateItemsPosition() {
        // With a centre top of 80, current item 3, 40 px rows and offset -5, the column moves by
        // 80 - 120 + 5 = -35, so row 3's top lands at 85, which is 5 px below centre.
        itemsLayout.setTranslationY(getCenterRowTop() - currentItem * itemHeight - scrollingOffset);
        invalidate();
    }

    /**
     * Scrolls by delta pixels (positive shows later rows), stopping at the first and last row.
     * The row nearest the middle becomes the current one.
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (itemHeight <= 0 || count == 0) {
            return;
        }
        // Works in absolute pixels from the top of row 0: current item 2, offset 10 and delta 25
        // with 40 px rows give 115.
        int position = currentItem * itemHeight + scrollingOffset + delta;
        // Clamped between row 0 and the last row; with 5 rows the maximum is 160, so the wheel
        // never scrolls past either end.
        position = Math.max(0, Math.min(position, (count - 1) * itemHeight));
        // Rounds to the nearest row: (115 + 20) / 40 = 3, and the offset becomes 115 - 120 = -5,
        // so the offset stays within half a row.
        int index = (position + itemHeight / 2) / itemHeight;
        scrollingOffset = position - index * itemHeight;
        changeCurrentItem(index);
        updateItemsPosition();
    }

    private void changeCurrentItem(int index) {
        if (index == currentItem) {
            return;
        }
        int oldValue = currentItem;
        currentItem = index;
        // Iterates over a copy so a listener may add or remove listeners during the call.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, oldValue, index);
        }
    }

    private void startScrolling() {
        // The flag makes a drag report its start once, however many scroll events follow.
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        // Only a scroll that was started reports its end, so justify and setViewAdapter can call
        // this freely.
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    private void stopAnimation() {
        handler.removeCallbacks(animation);
        scroller.forceFinished(true);
        justifying = false;
    }

    /**
     * Animates onto the nearest row, then reports the end of scrolling.
     */
    private void justify() {
        stopAnimation();
        // Already on a row, or not yet measured: there is nothing to animate.
        if (scrollingOffset != 0 && itemHeight > 0) {
            lastScrollY = 0;
            justifying = true;
            // Scrolls by minus the offset, so an offset of -5 is settled by moving 5 px towards
            // later rows and ends at 0.
            scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_DURATION);
            handler.postDelayed(animation, FRAME_DELAY);
        } else {
            finishScrolling();
        }
    }

    /** Turns drags into scrolling and flings into a decelerating scroll. */
    private class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch halts a fling or settle where it is, so the finger takes over from that
            // spot.
            stopAnimation();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            // distanceY is the previous finger y minus the current one, so moving the finger up
            // gives a positive delta and shows later rows.
            doScroll(Math.round(distanceY));
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (itemHeight <= 0) {
                return false;
            }
            startScrolling();
            // The fling may go from the current position to the first or the last row.
            int position = currentItem * itemHeight + scrollingOffset;
            int max = (getItemsCount() - 1) * itemHeight;
            lastScrollY = 0;
            // Marks this run as a fling, so when it ends the animation settles instead of
            // finishing.
            justifying = false;
            // The velocity is negated because a downward fling (positive velocityY) must show
            // earlier rows. The min and max bounds keep the travel between row 0 and the last row:
            // at position 115 with max 160, the range is -115 to 45.
            scroller.fling(0, 0, 0, Math.round(-velocityY), 0, 0, -position, max - position);
            handler.postDelayed(animation, FRAME_DELAY);
            return true;
        }
    }
}
