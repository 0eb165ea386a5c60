// Stand-in for the Baichuan trade SDK (com.alibaba.baichuan, not served by any registry): display
// options of AlibcTrade.show.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {

    public final OpenType openType;
    public final boolean isClose;

    public AlibcShowParams(OpenType openType, boolean isClose) {
        this.openType = openType;
        this.isClose = isClose;
    }
}
