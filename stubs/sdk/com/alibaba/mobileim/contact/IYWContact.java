// Stand-in for the OpenIM SDK (com.alibaba.mobileim, not served by any registry): a contact as the chat
// screens show it.
package com.alibaba.mobileim.contact;

public interface IYWContact {

    String getUserId();

    String getAppKey();

    String getAvatarPath();

    String getShowName();
}
