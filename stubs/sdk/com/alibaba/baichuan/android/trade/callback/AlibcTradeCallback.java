// Stand-in for the Baichuan trade SDK (com.alibaba.baichuan, not served by any registry): result
// of a trade page opened by AlibcTrade.show.
package com.alibaba.baichuan.android.trade.callback;

import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public interface AlibcTradeCallback {

    void onTradeSuccess(AlibcTradeResult tradeResult);

    void onFailure(int code, String msg);
}
