// Stand-in for the Baichuan trade SDK (com.alibaba.baichuan, not served by any registry): show()
// opens the page's web address with the system's viewer (there is no shop app) and returns 0,
// "shown". The affiliate and extra parameters go nowhere, and no trade is completed, so the
// callback is never told of one.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {

    public static int show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
                           AlibcTaokeParams taokeParams, Map<String, String> exParams,
                           AlibcTradeCallback callback) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page.getUrl())));
        return 0;
    }
}
