// Stand-in for the OpenIM SDK (com.alibaba.mobileim, not served by any registry): the outcome of an
// IM operation (login, logout).
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {

    void onSuccess(Object... result);

    void onError(int code, String info);

    void onProgress(int progress);
}
