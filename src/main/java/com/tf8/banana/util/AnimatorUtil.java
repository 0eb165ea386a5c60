/*
 * Fades views in and out with the compat property animator, using one shared linear-out-slow-in
 * interpolator and a do-nothing listener whenever the caller passes null. alphaShow makes the view
 * visible before animating alpha to 1, while alphaHide animates alpha to 0 and leaves visibility
 * as it is.
 */
package com.tf8.banana.util;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.View;

public class AnimatorUtil {
    public static final LinearOutSlowInInterpolator LINEAR_OUT_SLOW_IN_INTERPOLATOR = new LinearOutSlowInInterpolator();
    /**
     * Empty listener used in place of a null listener argument by both methods.
     */
    static ViewPropertyAnimatorListener animatorListener = new ViewPropertyAnimatorListener() {
        @Override
        public void onAnimationStart(View view) {
        }

        @Override
        public void onAnimationEnd(View view) {
        }

        @Override
        public void onAnimationCancel(View view) {

        }
    };

    public static void alphaShow(final View view,int time,ViewPropertyAnimatorListener listener) {
        // Visibility is set first so that a GONE or INVISIBLE view actually appears while its
        // alpha rises.
        view.setVisibility(View.VISIBLE);
        ViewCompat.animate(view).alpha(1f).setDuration(time).setListener(listener==null?animatorListener:listener).
                setInterpolator(LINEAR_OUT_SLOW_IN_INTERPOLATOR).start();
    }

    public static void alphaHide(View view,int time,ViewPropertyAnimatorListener listener) {
        ViewCompat.animate(view).alpha(0f).setDuration(time).setInterpolator(LINEAR_OUT_SLOW_IN_INTERPOLATOR).
                setListener(listener==null?animatorListener:listener).start();
    }

}
