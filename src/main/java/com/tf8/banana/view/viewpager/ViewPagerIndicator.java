/*
 * Shows a row of small dot images, one per page, and highlights the dot of the selected ViewPager
 * page. init reads the focused and unfocused drawables from XML attributes or falls back to
 * bundled drawables. resetIndicator rebuilds the dots and stores their count, which the page
 * listener then uses to switch backgrounds. Callers attach the listener with attach2ViewPager and
 * call resetIndicator with the page count so the dots exist before pages are selected.
 */
package com.tf8.banana.view.viewpager;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tf8.banana.R;
import com.tf8.banana.util.UiUtil;

public class ViewPagerIndicator extends LinearLayout {
    private Drawable mFocusedDrawable;
    private Drawable mUnfocusedDrawable;
    /**
     * The number of dots created by the last resetIndicator; onPageSelected walks exactly this
     * many children.
     */
    private int mCount;

    public ViewPagerIndicator(Context context) {
        super(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);

    }

    public ViewPagerIndicator(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ViewPagerIndicator(Context context, AttributeSet attrs,
                              int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);

        // Each drawable falls back to a bundled default only when its attribute is absent from the
        // XML.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
        // index 1: focused drawable, index 0: unfocused drawable
        if (ta.hasValue(R.styleable.ViewPagerIndicator_indicator_b_focused)) {
            mFocusedDrawable = ta.getDrawable(R.styleable.ViewPagerIndicator_indicator_b_focused);
        } else {
            mFocusedDrawable = getContext().getResources().getDrawable(R.drawable.page_indicator_focused);
        }
        if (ta.hasValue(R.styleable.ViewPagerIndicator_indicator_a_unfocused)) {
            mUnfocusedDrawable = ta.getDrawable(R.styleable.ViewPagerIndicator_indicator_a_unfocused);
        } else {
            mUnfocusedDrawable = getContext().getResources().getDrawable(R.drawable.page_indicator_unfocused);
        }
        ta.recycle();
    }

    public void attach2ViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(mPager);
    }

    public void resetIndicator(int count) {
        // Old dots are cleared first so that repeated calls do not append to the row.
        removeAllViews();
        mCount = count;
        for (int i = 0; i < count; i++) {
            // Each dot is 5dp square, but the left margin of 10 is in raw pixels, not dp.
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(UiUtil.dip2px(getContext(), 5), UiUtil.dip2px(getContext(), 5));
            margin.setMargins(10, 0, 0, 0);
            ImageView imageview = new ImageView(getContext());
            // The first dot starts focused, matching page 0 before any selection event.
            if (i == 0) {
                imageview.setBackgroundDrawable(mFocusedDrawable);
            } else {
                imageview.setBackgroundDrawable(mUnfocusedDrawable);
            }
            addView(imageview, margin);
        }
    }

    /**
     * Kept as a field so that the same listener instance is handed to the pager in
     * attach2ViewPager.
     */
    ViewPager.OnPageChangeListener mPager = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < mCount; i++) {
                // The modulo maps positions past the dot count back onto a dot: with 3 dots,
                // position 7 gives 7 % 3 = 1, which focuses the second dot. With 0 dots the loop
                // never runs.
                if (position % mCount != i) {
                    getChildAt(i).setBackgroundDrawable(mUnfocusedDrawable);
                } else {
                    getChildAt(i).setBackgroundDrawable(mFocusedDrawable);
                }
            }
        }

        // Scroll progress and state are ignored; the dots change only on a completed selection.
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
