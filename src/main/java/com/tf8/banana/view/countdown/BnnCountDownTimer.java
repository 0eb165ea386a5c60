package com.tf8.banana.view.countdown;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Countdown like android.os.CountDownTimer, but mMillisInFuture stays writable so a timer can be
 * restarted with a new duration: set it, then call start(). Callbacks run on the main thread.
 */
public abstract class BnnCountDownTimer {
    /**
     * Duration used by the next start(), in ms.
     */
    public long mMillisInFuture;
    private final long mCountdownInterval;
    private long mStopTimeInFuture;
    private boolean mCancelled = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mCancelled) {
                return;
            }
            final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
            if (millisLeft <= 0) {
                onFinish();
                return;
            }
            if (millisLeft < mCountdownInterval) {
                // no tick for the last part, just wait until the end
                mHandler.postDelayed(this, millisLeft);
                return;
            }
            long lastTickStart = SystemClock.elapsedRealtime();
            onTick(millisLeft);
            // leave out the time onTick took; skip whole intervals if it took longer than one
            long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();
            while (delay < 0) {
                delay += mCountdownInterval;
            }
            if (!mCancelled) {
                mHandler.postDelayed(this, delay);
            }
        }
    };

    /**
     * @param millisInFuture    time until onFinish, in ms
     * @param countDownInterval time between onTick calls, in ms
     */
    public BnnCountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    /**
     * Starts (or restarts) the countdown from mMillisInFuture. A duration of 0 or less finishes at
     * once.
     */
    public final void start() {
        mHandler.removeCallbacks(mTick);
        mCancelled = false;
        if (mMillisInFuture <= 0) {
            onFinish();
            return;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mTick.run();
    }

    public final void cancel() {
        mCancelled = true;
        mHandler.removeCallbacks(mTick);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
