// Stand-in for the OpenIM SDK (com.alibaba.mobileim, not served by any registry): logs the kit's user
// in and out.
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWLoginService {

    void login(YWLoginParam param, IWxCallback callback);

    void logout(IWxCallback callback);
}
