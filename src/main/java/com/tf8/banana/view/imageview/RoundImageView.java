/*
 * Clips the normal ImageView drawing to a rounded-rectangle path that covers the whole view. The
 * path is rebuilt only when the size changes, not on every draw.
 */
package com.tf8.banana.view.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.tf8.banana.R;

/**
 * ImageView drawn inside a rounded rectangle. The radius comes from app:round_radius (5dp when
 * not set).
 */
public class RoundImageView extends ImageView {
    private float radius;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float def = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // getDimension converts dp or sp values to px, so radius is in px, like def.
        radius = ta.getDimension(R.styleable.RoundImageView_round_radius, def);
        ta.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        // The rect spans the full bounds, padding included, so the corners follow the view's outer
        // edges.
        rect.set(0, 0, w, h);
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring to the saved count removes the clip, so anything drawn after onDraw, such as
        // the foreground, is not cut.
        canvas.restoreToCount(save);
    }
}
