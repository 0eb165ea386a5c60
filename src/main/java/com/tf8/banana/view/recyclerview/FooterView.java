/*
 * Builds a centred horizontal row in code, a small spinner followed by a text 8 dp to its right,
 * and switches it between a loading state and an end state through theEnd. The end text lives in
 * endText, so it can be changed at any time; modifyFooterViewText only updates the visible text
 * while isEnd is set, so a change made during loading first shows at the next theEnd(true).
 */
package com.tf8.banana.view.recyclerview;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Footer row of a paged list: a spinner with "正在加载..." while more may come, the end text once
 * the list is complete.
 */
public class FooterView extends LinearLayout {
    private static final String LOADING_TEXT = "正在加载...";
    private final ProgressBar progressBar;
    private final TextView textView;
    private String endText = "没有更多了";
    /**
     * Remembers the last theEnd call so modifyFooterViewText knows whether the end text is on
     * screen right now.
     */
    private boolean isEnd = false;

    public FooterView(Context context) {
        this(context, null);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = dp(12);
        setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        LayoutParams barParams = new LayoutParams(dp(16), dp(16));
        barParams.rightMargin = dp(8);
        addView(progressBar, barParams);
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A new footer starts in the loading state, with the spinner visible and the loading text
        // shown.
        theEnd(false);
    }

    private int dp(float value) {
        // Converts dp to px and truncates the result: at density 3, dp(12) gives 36 px of top and
        // bottom padding and dp(16) gives a 48 px spinner.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * true shows the end text, false the loading spinner.
     */
    public void theEnd(boolean end) {
        isEnd = end;
        progressBar.setVisibility(end ? View.GONE : View.VISIBLE);
        textView.setText(end ? endText : LOADING_TEXT);
    }

    public void modifyFooterViewBackgroundColor(@ColorInt int color) {
        setBackgroundColor(color);
    }

    /**
     * Sets the end text.
     */
    public void modifyFooterViewText(String text) {
        endText = text;
        if (isEnd) {
            textView.setText(text);
        }
    }

    /**
     * Text size in sp.
     */
    public void modifyFooterViewTextSize(int size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void modifyFooterViewTextColor(@ColorInt int color) {
        textView.setTextColor(color);
    }
}
