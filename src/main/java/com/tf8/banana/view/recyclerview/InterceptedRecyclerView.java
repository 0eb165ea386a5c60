/*
 * Decides, for each touch sequence, whether the parent may take the gesture, by calling
 * requestDisallowInterceptTouchEvent before every event goes on to the normal RecyclerView
 * dispatch. The down position is stored on ACTION_DOWN, and each move compares the total
 * horizontal and vertical travel from that point.
 */
package com.tf8.banana.view.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * RecyclerView for a horizontal list inside a vertical one: a mainly horizontal drag stays with
 * this list, a mainly vertical one goes to the outer list.
 */
public class InterceptedRecyclerView extends RecyclerView {
    private float downX;
    private float downY;

    public InterceptedRecyclerView(Context context) {
        super(context);
    }

    public InterceptedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        if (parent != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    // Blocks the parent from the first event, so it cannot take the gesture before
                    // the direction is known.
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = Math.abs(ev.getX() - downX);
                    float dy = Math.abs(ev.getY() - downY);
                    // Ties go to this list. After 10 px across and 10 px down, dx >= dy keeps the
                    // parent blocked; 10 across and 11 down lets it intercept.
                    parent.requestDisallowInterceptTouchEvent(dx >= dy);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Releases the parent so the next gesture starts with its normal intercept
                    // behaviour.
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
