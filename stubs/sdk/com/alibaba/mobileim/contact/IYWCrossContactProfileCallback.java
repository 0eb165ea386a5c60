// Stand-in for the OpenIM SDK (com.alibaba.mobileim, not served by any registry): lets the app supply
// profiles (name, avatar) of contacts from other apps.
package com.alibaba.mobileim.contact;

import android.content.Intent;

import com.alibaba.mobileim.lib.model.contact.Contact;

public interface IYWCrossContactProfileCallback {

    IYWContact onFetchContactInfo(String userId, String appKey);

    Intent onShowProfileActivity(String userId, String appKey);

    void updateContactInfo(Contact contact);
}
