/*
 * Paints a filled rounded box and a triangular arrow behind the TextView's own text. The arrow and
 * box drawing is delegated to one of two ArrowLocation strategies, chosen once in the constructor.
 * Each strategy reads sizes and paint back through package-private getters, so all geometry is
 * fixed at construction: an arrow 5 dp high and 8 dp wide, and 3 dp corners. The fill colour comes
 * from app:tooltip_color, with a resource colour used when it is absent.
 */
package com.tf8.banana.view.tooltip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.tf8.banana.R;

/**
 * TextView drawn as a speech bubble: a rounded box with a small arrow in the middle of its top or
 * bottom edge (app:tooltip_arrow, bottom by default) in app:tooltip_color. The text is white unless
 * the XML sets android:textColor.
 */
public class TooltipView extends TextView {
    /**
     * Namespace for looking up android:textColor among the raw XML attributes; that lookup decides
     * whether white text is forced.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int arrowHeight;
    private final int arrowWidth;
    private final int cornerRadius;
    private final ArrowLocation arrowLocation;

    public TooltipView(Context context) {
        this(context, null);
    }

    public TooltipView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TooltipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arrowHeight = dp(5);
        arrowWidth = dp(8);
        cornerRadius = dp(3);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TooltipView);
        paint.setColor(ta.getColor(R.styleable.TooltipView_tooltip_color, ContextCompat.getColor(context, R.color.color_ff462c)));
        // Any tooltip_arrow value other than 0 puts the arrow at the bottom, and so does a missing
        // attribute, which reads as the default 1.
        boolean top = ta.getInt(R.styleable.TooltipView_tooltip_arrow, 1) == 0;
        ta.recycle();
        paint.setStyle(Paint.Style.FILL);
        arrowLocation = top ? new TopArrowLocation() : new BottomArrowLocation();
        // Only a textColor written directly on the tag is seen here; a colour that comes from a
        // style or theme is still overridden with white.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "textColor") == null) {
            setTextColor(Color.WHITE);
        }
        // room for the arrow, so the text stays centred in the box
        setPadding(getPaddingLeft(), getPaddingTop() + (top ? arrowHeight : 0),
                getPaddingRight(), getPaddingBottom() + (top ? 0 : arrowHeight));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bubble is painted first so the text from super.onDraw lands on top of it; swapping
        // the two calls would cover the text.
        arrowLocation.configureDraw(this, canvas);
        super.onDraw(canvas);
    }

    int getArrowHeight() {
        return arrowHeight;
    }

    int getArrowWidth() {
        return arrowWidth;
    }

    int getCornerRadius() {
        return cornerRadius;
    }

    Paint getTooltipPaint() {
        return paint;
    }

    /**
     * Box over the arrow, whose tip touches the bottom edge.
     */
    static class BottomArrowLocation implements ArrowLocation {
        @Override
        public void configureDraw(TooltipView view, Canvas canvas) {
            float w = view.getWidth();
            // With a view 40 px high and arrowHeight 15 px (5 dp at density 3), the box spans y 0
            // to 25 and the arrow fills y 25 to 40.
            float boxBottom = view.getHeight() - view.getArrowHeight();
            float r = view.getCornerRadius();
            canvas.drawRoundRect(new RectF(0, 0, w, boxBottom), r, r, view.getTooltipPaint());
            Path arrow = new Path();
            // The triangle's base is centred on the box edge. For a 300 px wide view and
            // arrowWidth 24 px, it runs from x 138 to x 162, with the tip at x 150.
            arrow.moveTo(w / 2 - view.getArrowWidth() / 2f, boxBottom);
            arrow.lineTo(w / 2, view.getHeight());
            arrow.lineTo(w / 2 + view.getArrowWidth() / 2f, boxBottom);
            arrow.close();
            canvas.drawPath(arrow, view.getTooltipPaint());
        }
    }

    /**
     * Box under the arrow, whose tip touches the top edge.
     */
    static class TopArrowLocation implements ArrowLocation {
        @Override
        public void configureDraw(TooltipView view, Canvas canvas) {
            float w = view.getWidth();
            // Mirror of the bottom case: the box starts arrowHeight below the top and the tip sits
            // at y 0.
            float boxTop = view.getArrowHeight();
            float r = view.getCornerRadius();
            canvas.drawRoundRect(new RectF(0, boxTop, w, view.getHeight()), r, r, view.getTooltipPaint());
            Path arrow = new Path();
            arrow.moveTo(w / 2 - view.getArrowWidth() / 2f, boxTop);
            arrow.lineTo(w / 2, 0);
            arrow.lineTo(w / 2 + view.getArrowWidth() / 2f, boxTop);
            arrow.close();
            canvas.drawPath(arrow, view.getTooltipPaint());
        }
    }
}
