// Stand-in for the OpenIM SDK (com.alibaba.mobileim, not served by any registry): a stored contact.
package com.alibaba.mobileim.lib.model.contact;

import com.alibaba.mobileim.contact.IYWContact;

public class Contact implements IYWContact {

    private final String userId;
    private final String appKey;
    private final String avatarPath;
    private final String showName;

    public Contact(String userId, String appKey, String avatarPath, String showName) {
        this.userId = userId;
        this.appKey = appKey;
        this.avatarPath = avatarPath;
        this.showName = showName;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public String getAvatarPath() {
        return avatarPath;
    }

    @Override
    public String getShowName() {
        return showName;
    }
}
