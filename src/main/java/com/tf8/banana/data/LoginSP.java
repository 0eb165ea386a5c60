/*
 * Keeps the logged-in user's session values in the "LoginConfig" preferences store through BaseSP,
 * with one lazily created instance reached by get(). Each getter returns a cached field and
 * reloads it from preferences when it is empty. Each setter writes both the field and the stored
 * key, then calls Client.updateBaseJson(). Login state comes from the stored user id, and clear
 * wipes the store and resets the cached fields to empty strings.
 */
package com.tf8.banana.data;

import android.text.TextUtils;

import com.tf8.banana.core.Client;
import com.tf8.banana.util.DateUtil;

public class LoginSP extends BaseSP {

    private static LoginSP INSTANCE;
    private String userId;

    private String mobile;

    private String loginType;
    private String ywUserId;
    private String ywPassword;

    private String isNew;
    private String userAvatar;
    private boolean needRefreshHome;

    private LoginSP() {
        super("LoginConfig");
    }

    public static LoginSP get() {
        if (null == INSTANCE) {
            INSTANCE = new LoginSP();
        }
        return INSTANCE;
    }

    public String getUserId() {
        // An empty cached value counts as not loaded, so a stored empty string is read again on
        // every call.
        if (TextUtils.isEmpty(userId)) {
            userId = getString("USER_ID", "");
        }
        return userId;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
        putString("USER_AVATAR", userAvatar);
        Client.updateBaseJson();
    }

    public String getUserAvatar() {
        if (TextUtils.isEmpty(userAvatar)) {
            userAvatar = getString("USER_AVATAR", "");
        }
        return userAvatar;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
        putString("IS_NEW", isNew);
        Client.updateBaseJson();
    }

    public String getIsNew() {
        if (TextUtils.isEmpty(isNew)) {
            isNew = getString("IS_NEW", "");
        }
        return isNew;
    }

    public String getMobile() {
        if (TextUtils.isEmpty(mobile)) {
            mobile = getString("MOBILE", "");
        }
        return mobile;
    }

    public String getYwUserId() {
        if (TextUtils.isEmpty(ywUserId)) {
            ywUserId = getString("YW_USERID", "");
        }
        return ywUserId;
    }

    public void setYwUserId(String ywUserId) {
        this.ywUserId = ywUserId;
        putString("YW_USERID", ywUserId);
        Client.updateBaseJson();
    }

    public void setYwPassword(String ywPassword) {
        this.ywPassword = ywPassword;
        putString("YW_PASSWORD", ywPassword);
        Client.updateBaseJson();
    }
    /**
     * Reads the stored flag directly with true as the default, so the needRefreshHome field is not
     * consulted here.
     */
    public boolean getNeedRefreshHome() {
        return getBoolean("need_refresh_home", true);
    }
    public void setNeedRefreshHome(boolean needRefreshHome) {
        this.needRefreshHome = needRefreshHome;
        putBoolean("need_refresh_home", needRefreshHome);
        Client.updateBaseJson();
    }

    public boolean isLogin() {
        return (!TextUtils.isEmpty(getUserId()));
    }

    /**
     * Matches "YES" ignoring case, so "yes" gives true and "" gives false.
     */
    public boolean isNew() {
        //判断用户是否是新用户，默认是属于老用户
        return "YES".equalsIgnoreCase(getIsNew());
    }

    public void updateUserInfo(String exUserId, String mobile, String isNew) {
        // Both id and mobile must be non-null, otherwise the whole session is cleared; isNew may
        // be null, and today's date is stored as LAST_UPDATE_EXUSER.
        if (exUserId != null && mobile != null) {
            this.userId = exUserId;
            this.mobile = mobile;
            this.isNew = isNew;
            putString("USER_ID", userId);
            putString("MOBILE", mobile);
            putString("IS_NEW", isNew);
            putString("LAST_UPDATE_EXUSER", DateUtil.getToday());
            Client.updateBaseJson();
        } else {
            clear();
        }
    }

    @Override
    public void clear() {
        super.clear();
        // Resetting the cache to "" after super.clear() makes the getters reload from the
        // now-cleared preferences.
        this.userId = "";
        this.mobile = "";
        this.loginType = "";
        this.ywUserId = "";
        this.ywPassword = "";
        this.isNew = "";
        this.userAvatar = "";
        Client.updateBaseJson();
    }

    public String getLoginType() {
        if (TextUtils.isEmpty(loginType)) {
            loginType = getString("LOGIN_TYPE", "");
        }
        return loginType;
    }

}
