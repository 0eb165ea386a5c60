// Stand-in for the Baichuan trade SDK (com.alibaba.baichuan, not served by any registry): there
// is no service to set up, so asyncInit reports success on the main thread.
package com.alibaba.baichuan.android.trade;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {

    public static void asyncInit(Application application, final AlibcTradeInitCallback callback) {
        if (application == null) {
            throw new IllegalArgumentException("application is required");
        }
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }
}
