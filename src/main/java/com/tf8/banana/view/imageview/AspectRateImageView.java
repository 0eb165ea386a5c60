/*
 * Lets the normal ImageView measure run, then replaces the height with the content width times a
 * ratio and adds the vertical padding back. The ratio comes from the aspect_rate attribute, or
 * from the drawable's intrinsic height over width when the attribute is not set. An exact height
 * from the parent is left alone.
 */
package com.tf8.banana.view.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.tf8.banana.R;

/**
 * ImageView that sizes its height from its width: height = width * aspect_rate when the XML gives
 * app:aspect_rate, otherwise the ratio of the current drawable.
 */
public class AspectRateImageView extends ImageView {
    private float aspectRate;

    public AspectRateImageView(Context context) {
        this(context, null);
    }

    public AspectRateImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AspectRateImageView);
        // 0 when the attribute is unset, which means the drawable's ratio is used.
        aspectRate = ta.getFloat(R.styleable.AspectRateImageView_aspect_rate, 0f);
        ta.recycle();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // a new image may have another ratio
        if (aspectRate <= 0) {
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float rate = aspectRate;
        Drawable drawable = getDrawable();
        // A drawable with no intrinsic size (a ColorDrawable reports -1) leaves rate at 0, so the
        // default measure stands.
        if (rate <= 0 && drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            rate = (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        }
        if (rate <= 0 || View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            return;
        }
        int width = getMeasuredWidth();
        // For example, width 300, 10px padding on each side and rate 0.5: (300 - 20) * 0.5 = 140,
        // plus 20 of vertical padding, gives 160.
        int height = (int) ((width - getPaddingLeft() - getPaddingRight()) * rate) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }
}
