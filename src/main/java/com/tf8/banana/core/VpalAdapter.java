package com.tf8.banana.core;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

/**
 * A {@link ViewPropertyAnimatorListener} which provides dummy
 * implementations of the interface methods.
 */
public class VpalAdapter implements ViewPropertyAnimatorListener {
    /**
     * Subclasses override only the callbacks they need; the rest do nothing.
     */
    @Override
    public void onAnimationStart(View view) {
        // Empty implementation
    }

    @Override
    public void onAnimationEnd(View view) {
        // Empty implementation
    }

    @Override
    public void onAnimationCancel(View view) {
        // Empty implementation
    }
}
