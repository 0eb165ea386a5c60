// Stand-in for the Baichuan trade SDK (com.alibaba.baichuan, not served by any registry): the
// affiliate parameters given to AlibcTrade.show.
package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.Map;

public class AlibcTaokeParams {

    public String pid;
    public String adzoneid;
    public Map<String, String> extraParams;
}
