// Stand-in for the Baichuan trade SDK (com.alibaba.baichuan, not served by any registry): result
// of AlibcTradeSDK.asyncInit.
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeInitCallback {

    void onSuccess();

    void onFailure(int code, String msg);
}
