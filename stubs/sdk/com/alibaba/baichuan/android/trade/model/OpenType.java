// Stand-in for the Baichuan trade SDK (com.alibaba.baichuan, not served by any registry): how a
// trade page is opened.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native
}
