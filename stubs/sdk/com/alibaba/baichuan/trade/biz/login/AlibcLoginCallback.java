// Stand-in for the Baichuan trade SDK (com.alibaba.baichuan, not served by any registry): result
// of AlibcLogin's init, showLogin and logout.
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {

    void onSuccess(int code);

    void onFailure(int code, String msg);
}
