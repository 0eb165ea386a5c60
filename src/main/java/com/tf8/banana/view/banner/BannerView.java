/*
 * A FrameLayout that stacks a ViewPager, filled from viewList, under a dot indicator. setViewList
 * swaps the pages and resets both pager and dots. Automatic paging rests on one Runnable posted to
 * a main-thread handler. scheduleNext is the only method that posts it, and it does so only when
 * looping is on, there are at least two pages and the view is attached. Touches, detaching and
 * setViewList cancel the post; releasing a touch and attaching post it again.
 */
package com.tf8.banana.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tf8.banana.view.viewpager.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner that pages through a list of views with a row of dots at the bottom. With startLoop(true)
 * it moves to the next page every few seconds, back to the first after the last, and pauses while
 * the user touches it or it is off screen.
 */
public class BannerView extends FrameLayout {
    /**
     * Delay in ms between automatic page changes.
     */
    private static final long LOOP_INTERVAL = 3000;

    private final ViewPager viewPager;
    private final ViewPagerIndicator indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<View> viewList = new ArrayList<>();
    private boolean loop = false;

    /**
     * Wraps with modulo: with 3 pages, index 2 moves to (2 + 1) % 3 = 0. The runnable posts itself
     * again through scheduleNext, which first removes any pending post, so at most one is queued.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (viewList.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % viewList.size(), true);
            }
            scheduleNext();
        }
    };

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = viewList.get(position);
            // A View can have only one parent, so a page still held by another container is
            // detached first; addView would throw otherwise.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // views are replaced as a whole by setViewList
            return POSITION_NONE;
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(adapter);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new ViewPagerIndicator(context, null);
        indicator.attach2ViewPager(viewPager);
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.setMargins(margin, margin, margin, margin);
        // The indicator is added after the pager, so the FrameLayout draws it on top of the pages.
        addView(indicator, lp);
    }

    /**
     * Replaces the pages and starts again at the first one.
     */
    public void setViewList(List<View> views) {
        // Cancelled before the list changes so that a pending post cannot advance the new pages
        // early; scheduleNext below starts a full interval.
        handler.removeCallbacks(nextPage);
        viewList.clear();
        if (views != null) {
            viewList.addAll(views);
        }
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        // With one page or none the dot count is 0, so a lone banner shows no dots.
        indicator.resetIndicator(viewList.size() > 1 ? viewList.size() : 0);
        scheduleNext();
    }

    /**
     * Where the dots sit along the bottom edge: 0 centre, 1 left, 2 right.
     */
    public void setIndicatorsPosition(int position) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        // Any value other than 1 or 2 centres the dots.
        int horizontal = position == 1 ? Gravity.LEFT : position == 2 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        lp.gravity = Gravity.BOTTOM | horizontal;
        indicator.setLayoutParams(lp);
    }

    /**
     * Turns the automatic paging on or off.
     */
    public void startLoop(boolean loop) {
        this.loop = loop;
        handler.removeCallbacks(nextPage);
        scheduleNext();
    }

    private void scheduleNext() {
        handler.removeCallbacks(nextPage);
        // The attach check keeps a detached banner from posting; onAttachedToWindow arms it again
        // later.
        if (loop && viewList.size() > 1 && ViewCompat.isAttachedToWindow(this)) {
            handler.postDelayed(nextPage, LOOP_INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // dispatchTouchEvent sees every touch before the ViewPager can consume it, so paging
        // pauses from finger down and restarts a full interval after release or cancel.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(nextPage);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scheduleNext();
        }
        // The event still reaches the children, so the user can swipe.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this the main-thread handler would keep the runnable queued, and this view with
        // it, after the banner leaves the window.
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
