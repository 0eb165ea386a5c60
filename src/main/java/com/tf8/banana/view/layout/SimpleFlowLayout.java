/*
 * A ViewGroup that places its visible children left to right in rows and starts a new row when the
 * next child would cross the content width. It keeps gaps between chips and between rows, 10dp
 * each by default. Every added child gets one shared click listener, which moves the single
 * selection held in selectedView and then tells the item listener. onMeasure and onLayout use the
 * same wrap test, so the rows they compute agree.
 */
package com.tf8.banana.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, wrapping to a new row when one is full. Every child is a chip
 * the user can select; at most one is selected at a time and shows it through View.setSelected.
 * Disabled chips can't be clicked.
 */
public class SimpleFlowLayout extends ViewGroup {
    /**
     * The gaps are in px; both setters request a new layout because measuring depends on them.
     */
    private int horizontalSpace;
    private int verticalSpace;
    /**
     * Whether a click on the selected chip deselects it.
     */
    private boolean itemCancelable = true;
    /**
     * The chip this layout treats as selected. It may not be a child (see initSelected); clear
     * resets it.
     */
    private View selectedView;
    private OnItemClickListener onItemClickListener;

    private final OnClickListener chipClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!v.isEnabled()) {
                return;
            }
            boolean selected;
            // Clicking the selected chip keeps it selected when itemCancelable is false, and the
            // listener still runs with selected true.
            if (v == selectedView) {
                if (!itemCancelable) {
                    selected = true;
                } else {
                    v.setSelected(false);
                    selectedView = null;
                    selected = false;
                }
            } else {
                // The previous chip is deselected first, so only one chip shows as selected.
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                v.setSelected(true);
                selectedView = v;
                selected = true;
            }
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(SimpleFlowLayout.this, v, selected);
            }
        }
    };

    public SimpleFlowLayout(Context context) {
        this(context, null);
    }

    public SimpleFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        horizontalSpace = space;
        verticalSpace = space;
    }

    public void setHorizontalSpace(int horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
        requestLayout();
    }

    public void setVerticalSpace(int verticalSpace) {
        this.verticalSpace = verticalSpace;
        requestLayout();
    }

    public void setItemCancelable(boolean itemCancelable) {
        this.itemCancelable = itemCancelable;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Marks a chip as the selection without a click and without calling the listener. The chip
     * may be added before or after this call.
     */
    public void initSelected(View view) {
        // Passing the current chip leaves it selected; passing null clears the selection.
        if (selectedView != null && selectedView != view) {
            selectedView.setSelected(false);
        }
        selectedView = view;
        if (view != null) {
            view.setSelected(true);
        }
    }

    /**
     * The selected chip, or null.
     */
    public View getSelectedView() {
        return selectedView;
    }

    /**
     * The selected chip among the children, or null.
     */
    public View findSelectedView() {
        // Unlike getSelectedView, this gives null for a chip that is not yet added, already
        // removed, or deselected elsewhere.
        if (selectedView != null && selectedView.getParent() == this && selectedView.isSelected()) {
            return selectedView;
        }
        return null;
    }

    /**
     * Removes every chip and the selection.
     */
    public void clear() {
        // The selection is dropped before the children are removed, so no reference to a removed
        // chip remains.
        selectedView = null;
        removeAllViews();
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        // ViewGroup's other addView overloads end in this one, so every child gets the chip
        // listener; it replaces any click listener the child already had.
        child.setOnClickListener(chipClickListener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unspecified width means no limit, so all chips go on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        boolean firstLine = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // A chip that starts a row never wraps, even when it is wider than the row. For
            // example, with a limit of 300, a gap of 10 and widths 120, 120, 80: 120, then 120 +
            // 10 + 120 = 250, then 250 + 10 + 80 = 340 > 300, so the 80 starts row two.
            if (lineWidth > 0 && lineWidth + horizontalSpace + cw > maxLineWidth) {
                // wrap
                height += (firstLine ? 0 : verticalSpace) + lineHeight;
                firstLine = false;
                usedWidth = Math.max(usedWidth, lineWidth);
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += (lineWidth > 0 ? horizontalSpace : 0) + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        // Closes the last row; with no visible children the height is only the padding.
        if (lineWidth > 0) {
            height += (firstLine ? 0 : verticalSpace) + lineHeight;
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // resolveSize limits the wanted size to an AT_MOST bound and takes the given size when the
        // spec is EXACTLY.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // x already includes the gap after the previous chip, so x + cw > maxRight matches
            // onMeasure's lineWidth + gap + cw test. The x > getPaddingLeft check keeps a row's
            // first chip on that row.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                // The next row starts below the tallest chip of the row that just ended, plus the
                // row gap.
                y += lineHeight + verticalSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + horizontalSpace;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params get wrap_content in both directions.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Called after a chip click changed (or kept) the selection. selected tells whether the
     * clicked chip is selected now.
     */
    public interface OnItemClickListener {
        void onItemClick(SimpleFlowLayout parent, View view, boolean selected);
    }
}
