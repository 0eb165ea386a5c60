// Stand-in for the Baichuan trade SDK (com.alibaba.baichuan, not served by any registry): what a
// finished trade reports (the stand-in completes no trade, so none is ever made).
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
