// Stand-in for the Baichuan trade SDK (com.alibaba.baichuan, not served by any registry): a page
// AlibcTrade.show can open, by its web address.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {

    public abstract String getUrl();
}
