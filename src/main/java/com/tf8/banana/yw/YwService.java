/*
 * Static helpers around the IM SDK for logging in, logging out and opening a chat with a given
 * account. Login takes credentials directly, or fetches them from the server first when either one
 * is empty, and stores them in LoginSP on success. The stored user id is what logoutYW and openYW
 * use to look up the IM kit, so both depend on an earlier login. Logout clears the stored
 * credentials when it succeeds. SDK exceptions are caught and printed, not thrown.
 */
package com.tf8.banana.yw;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.alibaba.wxlib.util.SysUtil;
import com.tf8.banana.App;
import com.tf8.banana.api.APIService;
import com.tf8.banana.core.SubscriberAdapter;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.entity.api.QueryYWInfo;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.JsonUtil;

import rx.Subscription;

public class YwService {

    public static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * Passing empty credentials makes loginYW fetch them from the server and log in with no
     * callback.
     */
    public static Subscription updateYWInfo() {
        return loginYW("", "", null);
    }

    public static Subscription loginYW(String ywUserId, String ywPassword, final YWLoginCallback loginCallback) {
        // Either part being empty counts as missing, so a user id given without a password still
        // triggers a server query.
        if (TextUtils.isEmpty(ywUserId) || TextUtils.isEmpty(ywPassword)) {
            // No credentials given: fetch them from the server first
            APIService.queryYWInfo().subscribe(new SubscriberAdapter<String>() {
                @Override public void onNext(String json) {
                    QueryYWInfo.Response response = JsonUtil.json2Object(json, QueryYWInfo.Response.class);
                    // If the reply is missing or has a blank user id or password, the flow ends
                    // silently and the callback is never called.
                    if (response != null && !CheckUtil.isBlank(response.ywUserId)
                        && !CheckUtil.isBlank(response.ywPassword)) {
                        // Credentials are stored before the login attempt, so they stay stored
                        // even if the login then fails; a successful login stores them again.
                        LoginSP.get().setYwUserId(response.ywUserId);
                        LoginSP.get().setYwPassword(response.ywPassword);
                        goLoginYW(response.ywUserId, response.ywPassword, loginCallback);
                    }
                }
            });
        } else {
            goLoginYW(ywUserId, ywPassword, loginCallback);
        }
        return null;
    }

    private static void goLoginYW(final String ywUserId, final String ywPassword, final YWLoginCallback loginCallback) {
        // Returns without calling the callback, so a caller waiting on it gets no answer.
        if (TextUtils.isEmpty(ywUserId) || TextUtils.isEmpty(ywPassword)) {
            return;
        }
        if (App.getContext() == null) {
            return;
        }
        try {
            // The SDK must be given the application context before the kit is obtained; openYW
            // repeats the same order.
            SysUtil.setApplication(App.getContext());

            // The kit is looked up by user id and app key, the same pair that logoutYW and openYW
            // build from the stored id.
            YWIMKit ywImKit = YWAPI.getIMKitInstance(ywUserId, APP_KEY);
            IYWLoginService loginService = ywImKit.getLoginService();
            YWLoginParam loginParam = YWLoginParam.createLoginParam(ywUserId, ywPassword);
            loginService.login(loginParam, new IWxCallback() {
                @Override
                public void onSuccess(Object... args) {
                    LoginSP.get().setYwUserId(ywUserId);
                    LoginSP.get().setYwPassword(ywPassword);

                    if (loginCallback != null) {
                        loginCallback.onSuccess(args);
                    }
                }

                @Override
                public void onProgress(int i) {
                }

                @Override
                public void onError(int errCode, String description) {
                    if (loginCallback != null) {
                        loginCallback.onError(errCode, description);
                    }
                }
            });
        } catch (Exception e) {
            // An exception here is only printed; the callback is not told about it.
            e.printStackTrace();
        }
    }

    public static void logoutYW() {
        YWIMKit mIMKit;
        IYWLoginService mLoginService;
        try {
            mIMKit = YWAPI.getIMKitInstance(LoginSP.get().getYwUserId(), APP_KEY);
            mLoginService = mIMKit.getLoginService();
            mLoginService.logout(new IWxCallback() {
                @Override
                public void onSuccess(Object... args) {
                    // Only a successful logout clears the stored credentials; on error or
                    // exception they stay as they were.
                    LoginSP.get().setYwUserId("");
                    LoginSP.get().setYwPassword("");
                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onError(int errCode, String description) {
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Opens the SDK chat screen with ywAccount after installing a profile callback that decides
     * how the other party is shown. Returns silently if the context is null, the account is empty
     * or the application context is missing.
     */
    public static void openYW(Context context, final String ywAccount) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(ywAccount)) {
            return;
        }
        try {
            if (App.getContext() == null) {
                return;
            }

            SysUtil.setApplication(App.getContext());

            EServiceContact contact = new EServiceContact(ywAccount, 0);

            YWIMKit mIMKit = YWAPI.getIMKitInstance(LoginSP.get().getYwUserId(), APP_KEY);
            IYWContactService contactManager = mIMKit.getContactService();
            // This is set before the chat intent is built, so the screen it opens uses this
            // callback for contact profiles.
            contactManager.setCrossContactProfileCallback(new IYWCrossContactProfileCallback() {
                @Override
                public Intent onShowProfileActivity(String userId, String appKey) {
                    return null;
                }

                @Override
                public void updateContactInfo(Contact contact2) {
                }

                @Override
                public IYWContact onFetchContactInfo(final String userId, final String appKey) {
                    // Only the chat partner gets the custom profile; the logged-in user keeps the default one
                    String ywUserId = LoginSP.get().getYwUserId();
                    // With no stored user id, every contact gets null, which means no custom
                    // profile.
                    if (!TextUtils.isEmpty(ywUserId)) {
                        if (!userId.equals(ywUserId)) {
                            // Every user other than the logged-in one gets this profile. For
                            // example, with stored id A, fetching B shows a fixed avatar and the
                            // name ywAccount, whoever B is.
                            return new IYWContact() {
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
                                    return "https://img.alicdn.com/imgextra/i2/2296013456/TB2C29NnbXlpuFjSszfXXcSGXXa_!!2296013456.png";
                                }

                                @Override
                                public String getShowName() {
                                    return ywAccount;
                                }
                            };
                        }
                    }
                    return null;
                }
            });

            // The intent is started on the caller's context without extra flags; any exception
            // from building or starting it is caught and printed.
            Intent intent = mIMKit.getChattingActivityIntent(contact);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the outcome of goLoginYW: onSuccess after a completed SDK login, or onError with
     * the SDK's code and text.
     */
    public interface YWLoginCallback {
        void onSuccess(Object... args);

        void onError(int errCode, String description);
    }

}
