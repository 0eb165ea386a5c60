package com.tf8.banana.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that grows with its content up to a share of the screen height, then scrolls.
 */
public class LimitHeightScrollView extends ScrollView {
    /**
     * Maximum height in px; 0 means no limit.
     */
    private int maxHeight = 0;

    public LimitHeightScrollView(Context context) {
        super(context);
    }

    public LimitHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param fraction of the screen height, e.g. 0.8f for 80 %
     */
    public void setMaxHeight(float fraction) {
        maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * fraction);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            int size = MeasureSpec.getSize(heightMeasureSpec);
            if (mode == MeasureSpec.UNSPECIFIED || size > maxHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
