// Stand-in for the Mintegral ad SDK (com.mintegral.msdk, not served by any registry): loads and shows
// reward videos of an ad unit. There is no ad network: load() makes a video ready at once
// (onVideoLoadSuccess), and show() plays it as watched to the end: onAdShow, then
// onAdClose(true, "coin", 1). Listener calls run on the main thread.
package com.mintegral.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MTGRewardVideoHandler {

    private static final String REWARD_NAME = "coin";
    private static final float REWARD_AMOUNT = 1f;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        main.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onVideoLoadSuccess(unitId);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(String rewardId, String userId) {
        main.post(() -> {
            if (!ready) {
                if (listener != null) {
                    listener.onShowFail("no video loaded");
                }
                return;
            }
            ready = false;
            if (listener != null) {
                listener.onAdShow();
                listener.onAdClose(true, REWARD_NAME, REWARD_AMOUNT);
            }
        });
    }
}
