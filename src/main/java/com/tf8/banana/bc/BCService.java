/*
 * Wraps two Alibaba SDKs behind static helpers. The Baichuan trade SDK handles initialisation,
 * Taobao account login and logout, and opening item detail pages. The YW instant-messaging kit
 * handles login, logout and opening a chat. YW credentials are either passed in or fetched from
 * the server, and are persisted through LoginSP so later calls (logout, opening a chat) rebuild
 * the IM kit for the same user id. Baichuan login state is read from the SDK session's openId, and
 * showLogin logs out any existing session before starting a new login. Static fields shared across
 * calls hold the logout timeout handler, a count of login attempts and an error flag.
 */
package com.tf8.banana.bc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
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
import com.tf8.banana.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class BCService {

	/**
	 * Holds the timeout handler of the logout currently in flight; each logout call replaces it
	 * and releaseHandler clears it.
	 */
	private static Handler mHandler = null;

	/**
	 * Counts showLogin calls since the last successful Baichuan login; the success path in goLogin
	 * resets it to 0.
	 */
	private static int mGoBaiChuanLogin = 0;

	private static LoginCallback mLoginCallback = null;
	/**
	 * Set true when SDK init fails or when showLogin is called again before a login succeeded; set
	 * false on init success and on login success.
	 */
	private static boolean IS_ERROR = false;

	/**
	 * Removes pending messages 100 and 200 before nulling the handler so a queued timeout cannot
	 * fire after the logout has finished; a second call does nothing because mHandler is already
	 * null.
	 */
	private static void releaseHandler() {
		if (mHandler != null) {
			mHandler.removeMessages(100);
			mHandler.removeMessages(200);
			mHandler = null;
		}
	}

	/**
	 * Initialisation is asynchronous, so IS_ERROR is only updated later from the callback;
	 * exceptions thrown synchronously by the SDK are logged and swallowed.
	 */
	public static void init(Application application) {
		try {
			AlibcTradeSDK.asyncInit(application, new AlibcTradeInitCallback() {
				@Override
				public void onFailure(int code, String msg) {
					IS_ERROR = true;
					LogUtil.debug("BaiChuan Failure");
				}

				@Override
				public void onSuccess() {
					IS_ERROR = false;
					LogUtil.debug("BaiChuan Success");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface YWLoginCallback {
		void onSuccess(Object... args);
		void onError(int code, String info);
	}

	public static Subscription updateYWInfo() {
		return loginYW("", "", null);
	}

	/**
	 * With both credentials given the login starts at once; otherwise the server is asked for them
	 * first. In the fetch path a null response or a blank id or password ends quietly without
	 * calling loginCallback.
	 */
	public static Subscription loginYW(String ywUserId, String ywPassword, final YWLoginCallback loginCallback) {
		if (!TextUtils.isEmpty(ywUserId) && !TextUtils.isEmpty(ywPassword)) {
			goLoginYW(ywUserId, ywPassword, loginCallback);
		} else {
			APIService.queryYWInfo().subscribe(new SubscriberAdapter<String>() {
				@Override
				public void onNext(String json) {
					QueryYWInfo.Response response = JsonUtil.json2Object(json, QueryYWInfo.Response.class);
					if (response == null || CheckUtil.isBlank(response.ywUserId) || CheckUtil.isBlank(response.ywPassword)) {
						return;
					}

					String ywUserId = response.ywUserId;
					String ywPassword = response.ywPassword;
					// Stored before the login attempt, so the fetched credentials stay saved even
					// if that login then fails.
					LoginSP.get().setYwUserId(ywUserId);
					LoginSP.get().setYwPassword(ywPassword);
					goLoginYW(ywUserId,ywPassword, loginCallback);
				}
			});
		}
		return null;
	}

    /**
     * Returns without notifying loginCallback when either credential is empty or there is no
     * application context. SDK errors arrive through onError, while exceptions thrown while
     * setting up the kit are reported with code 0 and the exception message.
     */
    private static void goLoginYW(final String ywUserId,final String ywPassword, final YWLoginCallback loginCallback) {
		if (TextUtils.isEmpty(ywUserId) || TextUtils.isEmpty(ywPassword) || App.getContext() == null) {
			return;
		}
		try {
			// The application is handed to SysUtil before the IM kit is obtained.
			SysUtil.setApplication(App.getContext());
			final YWIMKit mIMKit = YWAPI.getIMKitInstance(ywUserId,"YOUR_YW_APP_KEY");
			final IYWLoginService mLoginService = mIMKit.getLoginService();
			YWLoginParam loginParam = YWLoginParam.createLoginParam(ywUserId, ywPassword);
			mLoginService.login(loginParam, new IWxCallback() {
				@Override
				public void onSuccess(Object... args) {
					LoginSP.get().setYwUserId(ywUserId);
					LoginSP.get().setYwPassword(ywPassword);
					if (loginCallback != null) {
						loginCallback.onSuccess(args);
					}
				}

				@Override
				public void onProgress(int progress) {
				}

				@Override
				public void onError(int errCode, String description) {
					if (loginCallback != null) {
						loginCallback.onError(errCode, description);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			if (loginCallback != null) {
				loginCallback.onError(0, e.getMessage());
			}
		}
    }

	/**
	 * The kit is rebuilt from the stored user id, so this acts on the account saved by an earlier
	 * login. Stored credentials are cleared only on a successful logout; SDK errors and exceptions
	 * are ignored.
	 */
	public static void logoutYW() {
		try {
			YWIMKit mIMKit = YWAPI.getIMKitInstance(LoginSP.get().getYwUserId(),"YOUR_YW_APP_KEY");
			final IYWLoginService mLoginService = mIMKit.getLoginService();
			mLoginService.logout(new IWxCallback() {
				@Override
				public void onSuccess(Object... objects) {
					LoginSP.get().setYwUserId("");
					LoginSP.get().setYwPassword("");
				}

				@Override
				public void onError(int code, String message) {

				}

				@Override
				public void onProgress(int progress) {

				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Does nothing when context is null, ywAccount is empty or App has no context. The profile
	 * callback is registered on the contact service before the chat intent is built.
	 */
	public static void openYW(Context context, final String ywAccount) {
		if (context != null && !TextUtils.isEmpty(ywAccount)) {
			try {
				if (App.getContext() != null) {
					SysUtil.setApplication(App.getContext());
					// ywAccount becomes the contact the chat opens with; the second constructor
					// argument is passed as 0.
					final EServiceContact serviceContact = new EServiceContact(ywAccount,0);

					YWIMKit mIMKit = YWAPI.getIMKitInstance(LoginSP.get().getYwUserId(),"YOUR_YW_APP_KEY");
					IYWContactService contactManager = mIMKit.getContactService();
					contactManager.setCrossContactProfileCallback(new IYWCrossContactProfileCallback() {
						@Override
						public Intent onShowProfileActivity(String userId, String appKey) {
							return null;
						}

						@Override
						public void updateContactInfo(Contact contact) {

						}

						@Override
						public IYWContact onFetchContactInfo(final String userId, final String appKey) {
							String ywUserId = LoginSP.get().getYwUserId();
							if (!TextUtils.isEmpty(ywUserId) && !userId.equals(ywUserId)) {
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
										return "https://img.example/yw/avatar.png";
									}

									@Override
									public String getShowName() {
										return ywAccount;
									}
								};
							}
							return null;
						}
					});

					Intent conversationIntent = mIMKit.getChattingActivityIntent(serviceContact);
					context.startActivity(conversationIntent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The init callback ignores its result, and the login UI is shown right after without waiting
	 * for it. On success the session's openId and nick are passed on as a LoginCallback.Session of
	 * type "baichuan" with an empty second field; a missing session is reported as failure code 0.
	 */
	private static void goLogin(final LoginCallback loginCallback) {
		try {
			final AlibcLogin alibcLogin = AlibcLogin.getInstance();
			if (alibcLogin != null) {
				alibcLogin.init(new AlibcLoginCallback() {
					@Override
					public void onSuccess(int code) {

					}

					@Override
					public void onFailure(int code, String message) {

					}
				});

				mLoginCallback = loginCallback;
				alibcLogin.showLogin(new AlibcLoginCallback() {
					@Override
					public void onSuccess(int loginResult) {
						try {
							mGoBaiChuanLogin = 0;
							IS_ERROR = false;
							if (loginCallback != null) {
								Session session = AlibcLogin.getInstance().getSession();
								if (session != null) {
									loginCallback.onSuccess(new LoginCallback.Session("baichuan", "", session.openId, session.nick));
								} else {
									loginCallback.onFailure(0,"Session为空");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						mLoginCallback = null;
					}

					@Override
					public void onFailure(int code, String msg) {
						try {
							if (loginCallback != null) {
								loginCallback.onFailure(code, msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						mLoginCallback = null;
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (loginCallback != null) {
				loginCallback.onFailure(0,e.getMessage());
			}
		}
	}

	/**
	 * Trace: the first call moves the counter from 0 to 1. If that login never succeeds and
	 * showLogin is called again, the counter value 1 sets IS_ERROR to true and resets the counter
	 * to 0, and it then rises to 1 again. An existing session is logged out first, and goLogin
	 * runs whether that logout succeeds, fails or times out.
	 */
	public static void showLogin(final LoginCallback loginCallback) {
		try {
			if (mGoBaiChuanLogin >= 1) {
				BCService.IS_ERROR = true;
				mGoBaiChuanLogin = 0;
			}
			mGoBaiChuanLogin++;

			if (isBCLogin()) {
				logout(new LogoutCallback() {
					@Override
					public void onSuccess() {
						goLogin(loginCallback);
					}

					@Override
					public void onFailure(int code, String msg) {
						goLogin(loginCallback);
					}
				});
			} else {
				goLogin(loginCallback);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (loginCallback != null) {
				loginCallback.onFailure(0,e.getMessage());
			}
		}
	}

	/// itemId : 商品id
	public static int showItem(final Activity context, String itemId, String pid, String adzoneid, String taokeAppkey) {
		// Returns -1 for a null activity or an empty item id, and also when AlibcTrade.show
		// throws; otherwise it returns whatever AlibcTrade.show returns.
		if (context == null || TextUtils.isEmpty(itemId)) {
			return -1;
		}

		int res = -1;
		try {
			AlibcBasePage page = new AlibcDetailPage(itemId);
			AlibcShowParams showParams = getAlibcShowParams();
			AlibcTaokeParams alibcTaokeParams = getAlibcTaokeParams(pid, adzoneid, taokeAppkey);
			Map<String, String> exParams = null;
			AlibcTradeCallback callback = getAlibcTradeCallback();

			res = AlibcTrade.show(context, page, showParams, alibcTaokeParams, exParams, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}

	private static AlibcShowParams getAlibcShowParams() {
		// Opens the page with OpenType.Native; the second argument is passed as false.
		return new AlibcShowParams(OpenType.Native, false);
	}

	/**
	 * Returns null when pid, adzoneid and taokeAppkey are all empty, so the page opens without
	 * taoke parameters. Otherwise only the non-empty values are set: pid "p", adzoneid "" and
	 * taokeAppkey "k" give pid "p", adzoneid at its default and extraParams {"taokeAppkey": "k"}.
	 */
	private static AlibcTaokeParams getAlibcTaokeParams(String pid, String adzoneid, String taokeAppkey) {
		AlibcTaokeParams alibcTaokeParams = null;
		if (!TextUtils.isEmpty(pid) || !TextUtils.isEmpty(adzoneid) || !TextUtils.isEmpty(taokeAppkey)) {
			alibcTaokeParams = new AlibcTaokeParams();
			if (CheckUtil.isNotEmpty(pid)) {
				alibcTaokeParams.pid = pid;
			}
			if (CheckUtil.isNotEmpty(adzoneid)) {
				alibcTaokeParams.adzoneid = adzoneid;
			}
			if (CheckUtil.isNotEmpty(taokeAppkey)) {
				// The map is created only if the new object has none yet, so any entries it
				// already holds are kept.
				if (alibcTaokeParams.extraParams == null) {
					alibcTaokeParams.extraParams = new HashMap<String, String>();
				}
				alibcTaokeParams.extraParams.put("taokeAppkey", taokeAppkey);
			}
		}
		return alibcTaokeParams;
	}

	private static AlibcTradeCallback getAlibcTradeCallback() {
		// Trade results reach this callback but neither outcome is acted on.
		return new AlibcTradeCallback() {
			@Override
			public void onFailure(int code, String msg) {

			}

			@Override
			public void onTradeSuccess(AlibcTradeResult tradeResult) {

			}
		};
	}

	/**
	 * Every path reports through logoutCallback: SDK success or failure, a missing AlibcLogin
	 * instance, an exception, or the timeout. Whichever of the timeout and the SDK reply arrives
	 * first releases the handler.
	 */
	public static void logout(final LogoutCallback logoutCallback) {
		try {
			AlibcLogin alibcLogin = AlibcLogin.getInstance();
			if (alibcLogin != null) {
				alibcLogin.init(new AlibcLoginCallback() {
					@Override
					public void onSuccess(int code) {

					}

					@Override
					public void onFailure(int code, String message) {

					}
				});

				// Clears any earlier logout's timer so that its timeout cannot report against this
				// call.
				releaseHandler();
				// Report a failure if the logout does not complete within 10 seconds
				mHandler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						releaseHandler();
						if (logoutCallback != null) {
							logoutCallback.onFailure(0, "logout time out");
						}
					}
				};
				// Uses message 200, one of the two message ids that releaseHandler removes.
				mHandler.sendEmptyMessageDelayed(200, 10000L);

				alibcLogin.logout(new AlibcLoginCallback() {
					@Override
					public void onSuccess(int code) {
						releaseHandler();
						if (logoutCallback != null) {
							logoutCallback.onSuccess();
						}
					}

					@Override
					public void onFailure(int code, String msg) {
						releaseHandler();
						if (logoutCallback != null) {
							logoutCallback.onFailure(code, msg);
						}
					}
				});
			} else {
				if (logoutCallback != null) {
					logoutCallback.onFailure(0, "alibcLogin null");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (logoutCallback != null) {
				logoutCallback.onFailure(0,e.getMessage());
			}
		}
	}

	/**
	 * Logged in means the SDK session has a non-empty openId. getBCOpenId returns "" for a missing
	 * instance, a missing session or an exception, and each of these counts as logged out.
	 */
	public static boolean isBCLogin() {
		return !TextUtils.isEmpty(getBCOpenId());
	}

	/**
	 * Exceptions are logged and turned into the empty-string result.
	 */
	public static String getBCOpenId() {
		try {
			AlibcLogin alibcLogin = AlibcLogin.getInstance();
			if (alibcLogin != null) {
				Session session = alibcLogin.getSession();
				if (session != null) {
					return session.openId;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}
}
