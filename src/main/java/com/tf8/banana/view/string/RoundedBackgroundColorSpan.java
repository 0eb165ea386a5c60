/*
 * Draws a span of text on a filled rounded rectangle, optionally struck through. getSize measures
 * the text and caches the width in mWidth, and draw reads that cached width, so draw relies on
 * getSize having run first for the same text. The span is widened by mRound on each side, and the
 * text is shifted right and up by mRound to sit inside the box.
 */
package com.tf8.banana.view.string;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

public class RoundedBackgroundColorSpan extends ReplacementSpan {
    private int mTextColor; //文字颜色
    private int mBackgroundColor; //背景颜色
    private int mRound; //圆角大小
    private int mWidth; //文字宽度
    private boolean lineThrough;

    public RoundedBackgroundColorSpan(int textColor, int backgroundColor, int round, boolean lineThrough) {
        this.mBackgroundColor = backgroundColor;
        this.mTextColor = textColor;
        this.mRound = round;
        // With no background color the corners are dropped, so the span is exactly the text width:
        // a width of 40 stays 40 instead of becoming 52 with a round of 6.
        if (mBackgroundColor == 0) {
            this.mRound = 0;
        }
        this.lineThrough = lineThrough;
    }

    /**
     * 获取span大小
     * 文字宽度加两边圆角
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        mWidth = (int) paint.measureText(text, start, end);
        // Copies the paint's own metrics into fm so the line height matches that of unmodified
        // text.
        paint.getFontMetricsInt(fm);
        // Example: a measured width of 40 and a round of 6 give 40 + 6 * 2 = 52 pixels.
        return mWidth + mRound * 2;
    }

    /**
     * 绘制span
     */
    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        int left = (int) x;
        // The box spans the padded width and is inset by mRound from the line's top and bottom.
        RectF oval = new RectF(left, top + mRound, left + mWidth + mRound * 2, bottom - mRound);
        paint.setColor(mBackgroundColor);
        canvas.drawRoundRect(oval, mRound, mRound, paint); //绘制圆角

        if (lineThrough) {
            // strike-through line across the vertical middle
            paint.setColor(0xFF666666);
            canvas.drawLine(left, (top + bottom) / 2, left + mWidth + mRound * 2,
                    (top + bottom) / 2, paint);
        }

        paint.setColor(mTextColor);
        // Text starts mRound past x, inside the left padding, and its baseline is lifted by mRound
        // to match the inset box.
        canvas.drawText(text, start, end, x + mRound, y - mRound, paint); //绘制文字
    }
}
