// Stand-in for the OpenIM SDK (com.alibaba.mobileim, not served by any registry): one user's IM kit.
// There is no IM service: a login with a user id and password succeeds, a logout succeeds
// (callbacks on the main thread; isLoggedIn tells which came last, as the service would), and
// the chat screen's intent is the action "com.alibaba.mobileim.CHATTING" with the contact's user
// id and group and the name and avatar the app's profile callback gives for the contact; no
// screen of the app answers it.
package com.alibaba.mobileim;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.conversation.EServiceContact;

public class YWIMKit {

    public static final String ACTION_CHATTING = "com.alibaba.mobileim.CHATTING";
    public static final String EXTRA_CONTACT_ID = "contactId";
    public static final String EXTRA_GROUP_ID = "groupId";
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_APP_KEY = "appKey";
    public static final String EXTRA_SHOW_NAME = "showName";
    public static final String EXTRA_AVATAR = "avatarPath";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String userId;
    private final String appKey;
    private volatile IYWCrossContactProfileCallback profileCallback;
    private volatile boolean loggedIn;

    private final IYWLoginService loginService = new IYWLoginService() {
        @Override
        public void login(YWLoginParam param, IWxCallback callback) {
            main.post(() -> {
                if (TextUtils.isEmpty(param.getUserId()) || TextUtils.isEmpty(param.getPassword())) {
                    callback.onError(-1, "user id and password are required");
                    return;
                }
                loggedIn = true;
                callback.onSuccess();
            });
        }

        @Override
        public void logout(IWxCallback callback) {
            main.post(() -> {
                loggedIn = false;
                callback.onSuccess();
            });
        }
    };

    private final IYWContactService contactService = callback -> profileCallback = callback;

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public IYWContactService getContactService() {
        return contactService;
    }

    public Intent getChattingActivityIntent(EServiceContact contact) {
        Intent intent = new Intent(ACTION_CHATTING);
        intent.putExtra(EXTRA_CONTACT_ID, contact.getUserId());
        intent.putExtra(EXTRA_GROUP_ID, contact.getGroupId());
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_APP_KEY, appKey);
        IYWCrossContactProfileCallback callback = profileCallback;
        IYWContact profile = callback == null ? null : callback.onFetchContactInfo(contact.getUserId(), appKey);
        if (profile != null) {
            intent.putExtra(EXTRA_SHOW_NAME, profile.getShowName());
            intent.putExtra(EXTRA_AVATAR, profile.getAvatarPath());
        }
        return intent;
    }
}
