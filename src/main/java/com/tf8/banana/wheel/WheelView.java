/*
 * Draws a vertical picker without child views. Adapter views are built into a detached vertical
 * LinearLayout, measured and laid out by hand, then painted through a clipped, translated canvas.
 * Touches go to a GestureDetector: drags feed doScroll directly, while flings and the final snap
 * run through a Scroller whose per-frame deltas computeScroll passes to doScroll. doScroll keeps
 * scrollingOffset small by moving currentItem each time the offset passes half a row. Each item
 * change marks the rows dirty, so the next layout rebuilds the views around the new item.
 * Listeners hear of item changes, the start and end of scrolling, and taps on a row.
 */
package com.tf8.banana.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.tf8.banana.R;
import com.tf8.banana.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of items from a WheelViewAdapter. The current item sits between two lines in the
 * middle; dragging or flinging turns the wheel and it always comes to rest on an item. A cyclic
 * wheel wraps around at its ends.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Length of the snap animation, in ms as Scroller.startScroll takes it.
     */
    private static final int JUSTIFY_DURATION = 200;
    /**
     * Passed as both the lower and upper Y bound of a fling; the wheel's ends are enforced in
     * doScroll, not by these bounds.
     */
    private static final int MAX_FLING = 0x3FFFFFFF;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private boolean isCyclic = false;
    /**
     * Row height in px; it starts at 40 dp and is replaced by the tallest measured row in
     * layoutItems.
     */
    private int itemHeight;

    /**
     * Distance in px the items are moved off their rest position; within half an item height.
     */
    private int scrollingOffset = 0;
    /**
     * True from the first drag or fling until finishScrolling. While it is set, taps are ignored
     * and the scroll-started callback is not sent twice.
     */
    private boolean isScrollingPerformed;
    /**
     * flinging and justifying tell computeScroll which Scroller animation it is driving; when both
     * are false, computeScroll does nothing.
     */
    private boolean flinging;
    private boolean justifying;
    /**
     * Last Scroller Y seen, so computeScroll passes on only the change since the previous frame.
     * It is reset to 0 before each animation because every animation starts at Y 0.
     */
    private int lastScrollY;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    /**
     * Holds the item views around the current item (never attached), measured and drawn by hand.
     */
    private final LinearLayout itemsLayout;
    /**
     * Adapter index of itemsLayout's first child, which may be negative or past the end. onDraw
     * uses it to line up the current row, and buildItems uses it to sort old views into the right
     * cache.
     */
    private int firstItem;
    private boolean itemsDirty = true;
    /**
     * A value of -1 forces layoutItems to measure again even when the width has not changed.
     */
    private int itemsWidth = -1;
    private final List<View> recycledItems = new ArrayList<>();
    /**
     * Views from getEmptyItem are kept apart from real item views, so each kind is reused only for
     * its own kind of slot.
     */
    private final List<View> recycledEmptyItems = new ArrayList<>();
    private final Paint linePaint = new Paint();

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    /**
     * Any adapter change, whether changed or invalidated, stops scrolling, clamps the current item
     * and rebuilds the rows.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onInvalidated() {
            onDataChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = dp(40);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        linePaint.setColor(ContextCompat.getColor(context, R.color.wheel_line));
        linePaint.setStrokeWidth(Math.max(1, dp(1) / 2));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling or snap, so the finger takes over from the
                // current offset.
                scroller.forceFinished(true);
                flinging = false;
                justifying = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the previous position minus the current one, so its negation is how
                // far the finger moved down. Moving down raises scrollingOffset and brings earlier
                // items to the centre.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastScrollY = 0;
                // The fling starts at Y 0 with the finger's velocity; computeScroll then feeds
                // each frame's change in Y to doScroll, just as a drag does.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -MAX_FLING, MAX_FLING);
                flinging = true;
                ViewCompat.postInvalidateOnAnimation(WheelView.this);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int count = getItemsCount();
                if (count > 0 && !isScrollingPerformed) {
                    // Finds the tapped row relative to the centre row. With centerTop 80, offset 0
                    // and itemHeight 40, a tap at y 130 gives floor(50/40) = 1, the next item; a
                    // tap at y 70 gives floor(-0.25) = -1, the previous one.
                    int items = (int) Math.floor((e.getY() - getCenterTop() - scrollingOffset) / itemHeight);
                    int index = currentItem + items;
                    if (isValidItemIndex(index)) {
                        // In a cyclic wheel the index can fall outside 0..count-1, so it is
                        // wrapped before being reported.
                        int item = toRealIndex(index);
                        for (OnWheelClickedListener listener : clickingListeners) {
                            listener.onItemClicked(WheelView.this, item);
                        }
                    }
                }
                return true;
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            // Unhooks the old adapter so its data changes no longer reach this wheel.
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Cached views came from the old adapter, so they are dropped instead of being offered to
        // the new one.
        recycledItems.clear();
        recycledEmptyItems.clear();
        itemsLayout.removeAllViews();
        onDataChanged();
    }

    private void onDataChanged() {
        stopScrolling();
        int count = getItemsCount();
        // Keeps currentItem in range after the list shrinks; an empty list leaves it at 0.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        itemsDirty = true;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves the wheel to the item at once; changing listeners hear of it.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (isCyclic) {
            // Cyclic wheels wrap, so with 10 items index 12 becomes 2 and -1 becomes 9; non-cyclic
            // wheels clamp to the nearest end.
            index = toRealIndex(index);
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        // Cancels any running scroll and zeroes the offset before the jump, so the new item is
        // shown at rest.
        stopScrolling();
        if (index != currentItem) {
            changeCurrentItem(index);
        }
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        // Rows beyond the ends switch between empty views and wrapped items, so they must be
        // rebuilt.
        itemsDirty = true;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private boolean isValidItemIndex(int index) {
        int count = getItemsCount();
        return count > 0 && (isCyclic || (index >= 0 && index < count));
    }

    private int toRealIndex(int index) {
        int count = getItemsCount();
        // Callers use this only while count is above 0, because % 0 would throw. Adding count
        // after the first modulo wraps negative indices too: with count 10, -3 % 10 is -3, plus 10
        // is 7, and 7 % 10 is 7.
        return ((index % count) + count) % count;
    }

    private void changeCurrentItem(int index) {
        int old = currentItem;
        currentItem = index;
        // Marks the rows for rebuild so the next layout centres the new item's neighbours.
        itemsDirty = true;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    // ---- items ----

    /**
     * Fills itemsLayout with the views of the visible items plus one above and one below.
     */
    private void buildItems() {
        // Old children go back into the two caches according to whether their slot held a real
        // item, judged from firstItem as it stood when they were built.
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            (isValidItemIndex(firstItem + i) ? recycledItems : recycledEmptyItems).add(itemsLayout.getChildAt(i));
        }
        itemsLayout.removeAllViews();
        itemsDirty = false;
        itemsWidth = -1;
        if (getItemsCount() == 0) {
            return;
        }
        // With 5 visible items, half is 3, so 7 rows are built, from currentItem-3 to
        // currentItem+3: the visible rows plus one spare on each side for partly scrolled rows.
        int half = VISIBLE_ITEMS / 2 + 1;
        firstItem = currentItem - half;
        for (int i = firstItem; i <= currentItem + half; i++) {
            View view;
            if (isValidItemIndex(i)) {
                view = viewAdapter.getItem(toRealIndex(i), take(recycledItems), itemsLayout);
            } else {
                // Slots before the first item or after the last in a non-cyclic wheel get an empty
                // view, so the row spacing stays even.
                view = viewAdapter.getEmptyItem(take(recycledEmptyItems), itemsLayout);
            }
            itemsLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private static View take(List<View> cache) {
        // Takes the most recently cached view, or passes null to the adapter when the cache is
        // empty.
        return cache.isEmpty() ? null : cache.remove(cache.size() - 1);
    }

    private void layoutItems(int width) {
        if (itemsDirty) {
            buildItems();
        }
        // Measuring is skipped while the width is unchanged; buildItems resets itemsWidth to -1,
        // so fresh rows are always measured.
        if (width != itemsWidth) {
            // Rows fill the given width exactly and take whatever height they ask for.
            itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
            itemsWidth = width;
            // rows are meant to be the same height; the tallest decides
            int height = 0;
            for (int i = 0; i < itemsLayout.getChildCount(); i++) {
                height = Math.max(height, itemsLayout.getChildAt(i).getMeasuredHeight());
            }
            if (height > 0) {
                itemHeight = height;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int width;
        // Without an exact width, the wheel asks the rows for their natural width, adds padding
        // and keeps at least the suggested minimum. Under AT_MOST the result is then capped at the
        // limit.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            if (itemsDirty) {
                buildItems();
            }
            itemsLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The unconstrained measure above no longer matches the stored layout, so layoutItems
            // below measures again at the chosen width.
            itemsWidth = -1;
            width = Math.max(itemsLayout.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        layoutItems(Math.max(0, width - getPaddingLeft() - getPaddingRight()));
        // Preferred height is five rows plus padding, e.g. 5 × 120 px = 600 px for 40 dp rows at
        // density 3, then resolved against the parent's spec.
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private int getCenterTop() {
        // Top of the centre row is the top padding plus half the space left after one row, e.g.
        // (600 - 120) / 2 = 240 with no padding.
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerTop = getCenterTop();
        if (getItemsCount() > 0) {
            // Rebuilds or re-measures the rows if the items changed after measuring or the drawn
            // width differs from the measured one.
            layoutItems(Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight()));
            int save = canvas.save();
            canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            // Shifts itemsLayout so the current item's row, which sits (currentItem - firstItem)
            // rows down inside it, lands at centerTop plus the scroll offset. With 3 rows above it
            // and itemHeight 120, the shift is centerTop + offset - 360.
            canvas.translate(getPaddingLeft(), centerTop + scrollingOffset - (currentItem - firstItem) * itemHeight);
            itemsLayout.draw(canvas);
            canvas.restoreToCount(save);
        }
        // The selection lines are drawn after the clip is restored, so they span the full width
        // including padding, and they are drawn even when the adapter is empty.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
    }

    // ---- scrolling ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel still consumes the touch.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Stops a scrolling parent from taking over the drag once the wheel is touched.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        // Lifting without a fling snaps the wheel at once; a fling is snapped later, from
        // computeScroll, when it runs out.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging) {
            justify();
        }
        return true;
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        // The offset is forced to 0 here, so this runs only after a snap has finished or when
        // jumping straight to an item.
        scrollingOffset = 0;
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    private void stopScrolling() {
        scroller.forceFinished(true);
        flinging = false;
        justifying = false;
        finishScrolling();
    }

    /**
     * Moves the items by delta px; each half item height passed changes the current item.
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        scrollingOffset += delta;
        // Rounding changes the item at half a row. With itemHeight 120, an offset of 59 keeps the
        // item, while 60 rounds to 1 step, moves one item back and leaves an offset of -60.
        int steps = Math.round((float) scrollingOffset / itemHeight);
        if (steps != 0) {
            int pos = currentItem - steps;
            if (isCyclic) {
                pos = toRealIndex(pos);
            } else {
                pos = Math.max(0, Math.min(pos, count - 1));
                // At an end, the clamp limits how much offset is removed; the excess stays in
                // scrollingOffset and is capped below.
                steps = currentItem - pos;
            }
            scrollingOffset -= steps * itemHeight;
            if (pos != currentItem) {
                changeCurrentItem(pos);
            }
        }
        if (!isCyclic) {
            // a little give at the ends, no further
            int limit = itemHeight / 3;
            boolean atEnd = false;
            if (currentItem == 0 && scrollingOffset > limit) {
                scrollingOffset = limit;
                atEnd = true;
            } else if (currentItem == count - 1 && scrollingOffset < -limit) {
                scrollingOffset = -limit;
                atEnd = true;
            }
            if (atEnd && flinging) {
                // A fling that reaches an end is cut short; on the next frame computeScroll sees
                // the scroller finished and snaps back.
                scroller.forceFinished(true);
            }
        }
        invalidate();
    }

    /**
     * Brings the wheel to rest on the current item.
     */
    private void justify() {
        if (scrollingOffset != 0) {
            lastScrollY = 0;
            justifying = true;
            // Animates Y from 0 to -scrollingOffset; computeScroll feeds the steps back to
            // doScroll until the offset reaches 0.
            scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_DURATION);
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            finishScrolling();
        }
    }

    @Override
    public void computeScroll() {
        // View calls this on every draw, so it returns at once unless a fling or snap is running.
        if (!flinging && !justifying) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (flinging) {
            flinging = false;
            justify();
        } else {
            justifying = false;
            finishScrolling();
        }
    }
}
