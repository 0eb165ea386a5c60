package com.tf8.banana.data;

import com.tf8.banana.util.DateUtil;

/**
 * App settings in the "AppConfig" preferences. The per-package task flags are plain
 * getString/putString keys: the package name with dots turned into underscores holds "no"/"yes",
 * and that name plus "_url" holds the report URL.
 */
public class ConfigSP extends BaseSP {

    private static ConfigSP INSTANCE;

    private ConfigSP() {
        super("AppConfig");
    }

    /**
     * Created lazily on the first call.
     */
    public static ConfigSP get() {
        if (null == INSTANCE) {
            INSTANCE = new ConfigSP();
        }
        return INSTANCE;
    }

    public String getCookie() {
        return getString("COOKIE", "");
    }

    public void setCookie(String cookie) {
        putString("COOKIE", cookie);
    }

    public String getDeviceToken() {
        return getString("DEVICE_TOKEN", "");
    }

    public void setDeviceToken(String deviceToken) {
        putString("DEVICE_TOKEN", deviceToken);
    }

    /**
     * The mobile id as SecretUtil encrypted it.
     */
    public String getMobileId() {
        return getString("MOBILE_ID", "");
    }

    public void setMobileId(String mobileId) {
        putString("MOBILE_ID", mobileId);
    }

    /**
     * Coins per yuan, "100" until the server's app config has been stored.
     */
    public String getBnnCoinRate() {
        return getString("BNN_COIN_RATE", "100");
    }

    public void setBnnCoinRate(String bnnCoinRate) {
        putString("BNN_COIN_RATE", bnnCoinRate);
    }

    /**
     * True until the first run has set it to false.
     */
    public boolean isFirstSet() {
        return getBoolean("IS_FIRST_SET", true);
    }

    public void setIsFirstSet(boolean isFirstSet) {
        putBoolean("IS_FIRST_SET", isFirstSet);
    }

    public void setIsSaveTrafficModeOpen(boolean open) {
        putBoolean("SAVE_TRAFFIC_MODE_OPEN", open);
    }

    public boolean getGlobalBannerClicked() {
        return getBoolean("GLOBAL_BANNER_CLICKED", false);
    }

    /**
     * Marks the global banner as clicked; there is no way back to false.
     */
    public void setGlobalBannerClicked() {
        putBoolean("GLOBAL_BANNER_CLICKED", true);
    }

    /**
     * How often the banner with this image (md5 of its URL) was shown; 0 if never.
     */
    public int getGlobalBannerTimes(String imageMd5) {
        return getInt("GLOBAL_BANNER_TIMES_" + imageMd5, 0);
    }

    public void setGlobalBannerTimes(String imageMd5, int times) {
        putInt("GLOBAL_BANNER_TIMES_" + imageMd5, times);
    }

    /**
     * The last sign-in date as yyyy-MM-dd, or null if the user never signed in.
     */
    public String todaySigned() {
        return getString("TODAY_SIGNED", null);
    }

    /**
     * Stores today's date as the last sign-in date.
     */
    public void setTodaySigned() {
        putString("TODAY_SIGNED", DateUtil.formatNowYMD("yyyy-MM-dd"));
    }

    /**
     * Path of the last downloaded apk.
     */
    public void setCurrDownApp(String apkPath) {
        putString("CURR_DOWN_APP", apkPath);
    }
}
