/*
 * Collects device, display, network, channel and identity details into static fields, and
 * serializes a subset of them, plus the logged-in user id, into the JSON string that getBaseJson
 * returns. The fields hold only their defaults until init runs with a non-null Context. init fills
 * the display, network, cache directory, channel and mobile identity in that order, then loads or
 * fetches the cookie and rebuilds the JSON. initCacheDir has to run before initMobile, because
 * initMobile reads and writes a "cookie" file under CACHE_DIR. Setters change memory and ConfigSP,
 * and BASE_JSON picks up a change only after updateBaseJson runs again.
 */
package com.tf8.banana.core;

import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebView;

import com.mcxiaoke.packer.helper.PackerNg;
import com.tf8.banana.api.APIService;
import com.tf8.banana.data.ConfigSP;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.entity.api.GetCookie;
import com.tf8.banana.util.BuildProperties;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.JsonUtil;
import com.tf8.banana.util.Md5;
import com.tf8.banana.util.SecretUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class Client {

    /**
     * Only a prefix; init replaces it with "Android_V" plus a version string, giving
     * "Android_V1.9".
     */
    private static String PRODUCT_VERSION = "Android_V";
    private static String PRODUCT_ID      = "bnn_Android";
    private static String DEVICE_TOKEN    = "";
    private static String OS      = Build.VERSION.RELEASE;
    private static String MODEL   = Build.MODEL;
    /**
     * initNetWork changes this only when the active connected network is not WIFI, so with no
     * connection it stays "wifi".
     */
    private static String NETWORK = "wifi";                // wifi | 2g | 3g
    /**
     * Nothing in this class changes it, so the base JSON always carries this value.
     */
    private static String DISPLAY = "middle";
    /**
     * Passed to PackerNg.getMarket as its second argument, and kept unchanged if that call throws.
     */
    private static String CHANNEL_ID = "bnn";

    /**
     * Set by initMobile as IMEI, IMSI and MAC joined by "|".
     */
    private static String DEVICE_ID = "";
    private static String MOBILE_ID = "";
    private static String COOKIE    = "";
    private static String USER_AGENT    = "";
    private static String IMEI   = "";
    private static String IMSI   = "";
    private static String MAC    = "";
    
    /**
     * Empty until updateBaseJson succeeds; getBaseJson rebuilds it lazily while it is still empty.
     */
    private static String BASE_JSON = "";
    
    /**
     * PROXY and PORT come from the preferred APN row in initNetWork; otherwise PORT stays at 80.
     */
    private static String PROXY = "";
    private static int PORT     = 80;
    
    private static boolean IS_MIUI;

    /**
     * Filled from the default display by initDisplay; until then the size defaults to 480x800 and
     * the density to 0.
     */
    private static float DENSITY = 0;
    private static float SCREEN_WIDTH  = 480;
    private static float SCREEN_HEIGHT = 800;
    
    /**
     * 8388608 bytes is 8 MiB; initCacheDir replaces it with a value based on the memory class.
     */
    private static int CACHE_SIZE = 8388608;
    /**
     * Replaced by initCacheDir with a path on external storage, or on the app cache when external
     * storage is not mounted.
     */
    private static String CACHE_DIR = "/sdcard/banana/";

    /**
     * Must be called again after any included field changes, because BASE_JSON is a snapshot of
     * those fields; on a JSONException the previous BASE_JSON is kept.
     */
    public static void updateBaseJson() {
        try{
            JSONObject baseJson = new JSONObject();
            baseJson.put("productVersion", PRODUCT_VERSION);
            baseJson.put("productID", PRODUCT_ID);
            baseJson.put("deviceToken", DEVICE_TOKEN);
            baseJson.put("os", OS);
            baseJson.put("model", MODEL);
            baseJson.put("network", NETWORK);
            baseJson.put("display", DISPLAY);
            baseJson.put("channelID", CHANNEL_ID);
            baseJson.put("deviceId", DEVICE_ID);
            baseJson.put("mobileId", MOBILE_ID);
            baseJson.put("cookie", COOKIE);
            baseJson.put("userId", LoginSP.get().getUserId());
            BASE_JSON = baseJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * A null context skips everything, leaving the defaults and BASE_JSON untouched.
     */
    public static void init(Context context) {
        if (context != null) {
            PRODUCT_VERSION = String.format("Android_V%s", "1.9");
            DEVICE_TOKEN = ConfigSP.get().getDeviceToken();
            OS = Build.VERSION.RELEASE;
            MODEL = Build.MODEL;
            IS_MIUI = checkMiUI();

            //初始化设备分辨率
            initDisplay(context);
            //初始化网络环境
            initNetWork(context);
            //初始化缓存参数
            initCacheDir(context);
            //初始化渠道
            initChannel(context);
            //初始化MOBILE_ID和DEVICE_ID
            initMobile(context);

            // The cookie fetch may finish later; this updateBaseJson uses the stored, possibly
            // empty, cookie, and the subscriber rebuilds the JSON again once the cookie arrives.
            initCookie();
            updateBaseJson();
        }
    }

    /**
     * Uses the cookie stored in ConfigSP when it is not blank, and otherwise requests one from the
     * server; errors are ignored, so COOKIE stays blank until the next init.
     */
    private static void initCookie() {
        COOKIE = ConfigSP.get().getCookie();
        if (CheckUtil.isBlank(COOKIE)) {
            APIService.getCookie().subscribe(new Subscriber<String>() {
                @Override
                public void onCompleted() {
                }
                @Override
                public void onError(Throwable e) {
                }
                @Override
                public void onNext(String string) {
                    // setCookie stores the cookie in memory and ConfigSP, then updateBaseJson puts
                    // it into the JSON.
                    GetCookie.Response response = JsonUtil.json2Object(string, GetCookie.Response.class);
                    Client.setCookie(response.cookie);
                    Client.updateBaseJson();
                }
            });
        }
    }

    /**
     * True if any of the three ro.miui.* properties exists; an IOException while reading the
     * properties yields false.
     */
    private static boolean checkMiUI() {
        boolean result = false;
        try {
            BuildProperties prop = BuildProperties.newInstance();
            if (prop.getProperty("ro.miui.ui.version.code", null) != null
                    || prop.getProperty("ro.miui.ui.version.name", null) != null
                    || prop.getProperty("ro.miui.internal.storage", null) != null) {
                result = true;
            }
        } catch (IOException ignore) {
        }
        return result;
    }

    private static void initChannel(Context context) {
        try {
            CHANNEL_ID = PackerNg.getMarket(context, CHANNEL_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds DEVICE_ID from IMEI, IMSI and MAC. MOBILE_ID is taken from ConfigSP, or else from the
     * cache file, or else derived freshly from hashes.
     */
    private static void initMobile(Context context) {
        try {
            // Creating a WebView only reads its user agent; any failure leaves USER_AGENT empty.
            USER_AGENT = new WebView(context).getSettings().getUserAgentString();
        } catch (Exception ignore){
        }
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // A SecurityException, such as one caused by a missing permission, leaves the remaining
        // values unread; the checks below then replace them with placeholders.
        try {
            if (tm != null) {
                IMEI = tm.getDeviceId();
                IMSI = tm.getSubscriberId();
            }
            WifiManager wifiMgr = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiMgr != null && wifiMgr.getConnectionInfo() != null) {
                MAC = wifiMgr.getConnectionInfo().getMacAddress();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        // A value that is null, 5 characters or fewer, or "Unknown" becomes an all-zero
        // placeholder; for example a null IMEI becomes fifteen zeros, so DEVICE_ID always has
        // three parts.
        if (TextUtils.isEmpty(IMEI) || IMEI.length() <= 5 || IMEI.equalsIgnoreCase("Unknown")){
            IMEI = "000000000000000";
        }
        if (TextUtils.isEmpty(IMSI) || IMSI.length() <= 5 || IMSI.equalsIgnoreCase("Unknown")){
            IMSI = "000000000000000";
        }
        if (TextUtils.isEmpty(MAC) || MAC.length() <= 5 || MAC.equalsIgnoreCase("Unknown")){
            MAC = "00:00:00:00:00:00";
        }

        // With nothing readable this gives "000000000000000|000000000000000|00:00:00:00:00:00".
        DEVICE_ID = IMEI + "|" + IMSI + "|" + MAC;

        // ConfigSP is checked first and the "cookie" file second; a value read from the file is
        // copied back into ConfigSP.
        String encryptedMobileId = ConfigSP.get().getMobileId();
        if (TextUtils.isEmpty(encryptedMobileId)) {
            File file = new File(CACHE_DIR);
            if (!file.exists()) {
                // Created here so that the file write at the end of this method has a parent
                // directory.
                file.mkdirs();
            }
            file = new File(CACHE_DIR + "cookie");
            if (file.exists() && file.isFile()) {
                try {
                    BufferedReader buf = new BufferedReader(new FileReader(file));
                    encryptedMobileId = buf.readLine();
                    buf.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(encryptedMobileId)) {
                ConfigSP.get().setMobileId(encryptedMobileId);
            }
        }
        // The stored id is encrypted, so only the decrypted text goes into MOBILE_ID.
        if (!TextUtils.isEmpty(encryptedMobileId)) {
            MOBILE_ID = SecretUtil.decrypt(encryptedMobileId);
        }
        // A decrypted id equal to this fixed value is treated as absent and regenerated below.
        if ("9cb0cbf73b16191f4f00455808282eca37c13963b710053c0ce9fd9e4eaa3a3a".equals(MOBILE_ID)){
            MOBILE_ID = "";
        }
        // Regenerating clears any stored cookie through setCookie(""), so initCookie, which runs
        // after this in init, fetches a new one.
        if (TextUtils.isEmpty(MOBILE_ID)){
            String cookie = ConfigSP.get().getCookie();
            if (!TextUtils.isEmpty(cookie)) {
                setCookie("");
            }
            // && binds tighter than ||, so the hardware hash is used when the MAC is neither
            // placeholder, or when IMEI or IMSI is real; for example MAC "02:00:00:00:00:00" with
            // zero IMEI and IMSI falls through to ANDROID_ID.
            if (!"00:00:00:00:00:00".equals(MAC) && !"02:00:00:00:00:00".equalsIgnoreCase(MAC)
                    || !"000000000000000".equals(IMEI) || !"000000000000000".equals(IMSI)) {
                // MOBILE_ID is two MD5 digests of the same input with different suffixes,
                // concatenated.
                MOBILE_ID = Md5.md5(MAC + IMEI + IMSI + "32cfd07149b91cad149b189db024eb110258af8691f752fa842e42d3b57e43d5712115ec41ee4d0090fb47796bec5b70ba085f6a1723263151f571f6ae2c62ad")
                        + Md5.md5(MAC + IMEI + IMSI + "78d2204c48baa1c6e30fb3dc7ab61d1e2b414b6ec6f3fc3406566e90657453f6f4d5ea7f7a06a2d2a231f1bbf330445959dd6a0be8963ed5d8176f57992768be");
            } else {
                // no usable hardware identifiers, fall back to ANDROID_ID
                String androidId = Settings.System.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                // Uses the same two-hash scheme, keyed on ANDROID_ID instead of the hardware
                // values.
                MOBILE_ID = Md5.md5(androidId + "32cfd07149b91cad149b189db024eb110258af8691f752fa842e42d3b57e43d5712115ec41ee4d0090fb47796bec5b70ba085f6a1723263151f571f6ae2c62ad")
                        + Md5.md5(androidId + "78d2204c48baa1c6e30fb3dc7ab61d1e2b414b6ec6f3fc3406566e90657453f6f4d5ea7f7a06a2d2a231f1bbf330445959dd6a0be8963ed5d8176f57992768be");
            }
            // Saved encrypted in both ConfigSP and the file, so later inits reuse it instead of
            // regenerating; a failed file write is only printed.
            encryptedMobileId = SecretUtil.encrypt(MOBILE_ID);
            ConfigSP.get().setMobileId(encryptedMobileId);
            try {
                File file = new File(CACHE_DIR + "cookie");
                PrintWriter pw = new PrintWriter(file);
                pw.println(encryptedMobileId);
                pw.flush();
                pw.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * CACHE_SIZE is a third of the memory class in MB, capped at 32 MB; for example class 64 gives
     * 21 MB = 22020096 bytes, and class 192 is capped at 33554432.
     */
    private static void initCacheDir(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/banana/";
        } else {
            CACHE_DIR = context.getCacheDir().getAbsolutePath() + "/banana/";
        }
        CACHE_SIZE = Math.min(((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getMemoryClass() / 3, 32) * 1024 * 1024;
    }

    /**
     * Only a connected active network changes any state here.
     */
    private static void initNetWork(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            NetworkInfo info = connMgr.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {

                boolean isFast = isConnectionFast(info.getType(), info.getSubtype());
                // Only on the first connected init, a slow link turns save-traffic mode on; the
                // flag is then cleared, so later inits never change that setting.
                if (ConfigSP.get().isFirstSet()) {
                    if (!isFast) {
                        ConfigSP.get().setIsSaveTrafficModeOpen(true);
                    }
                    ConfigSP.get().setIsFirstSet(false);
                }

                // Non-WIFI links are labelled "3g" when isConnectionFast says fast, and "2g"
                // otherwise.
                if (!info.getTypeName().equals("WIFI")) {
                    if (isFast) {
                        NETWORK = "3g";
                    } else {
                        NETWORK = "2g";
                    }
                    try {
                        // If several APN rows come back, the last one wins; a port that is not a
                        // number throws, and the exception is caught and printed.
                        Uri uri = Uri.parse("content://telephony/carriers/preferapn");
                        Cursor cr = context.getContentResolver().query(uri, null, null, null, null);
                        while (cr != null && cr.moveToNext()) {
                            PROXY = cr.getString(cr.getColumnIndex("proxy"));
                            PORT = Integer.valueOf(cr.getString(cr.getColumnIndex("port")));
                        }
                        if (cr != null) {
                            cr.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Pixel sizes come from the default display's metrics at the moment init is called.
     */
    private static void initDisplay(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        DENSITY = dm.density;
        SCREEN_WIDTH = dm.widthPixels;//px
        SCREEN_HEIGHT = dm.heightPixels;//px
    }

    /**
     * Check if there is fast connectivity
     * @param type
     * @param subType
     * @return
     */
    public static boolean isConnectionFast(int type, int subType) {
        // WIFI is fast and any other non-mobile type is slow; mobile subtypes are fast only for
        // the listed 3G/4G families, so NETWORK_TYPE_UNKNOWN (0) falls to default and gives false.
        boolean result = true;
        if (type == ConnectivityManager.TYPE_WIFI) {
            // if its is a wifi connection it must be fast
            result = true;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:// ~ 50-100 kbps  2g
                    result = false;
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:// ~ 14-64 kbps  2g
                    result = false;
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:// ~ 50-100 kbps  2g
                    result = false;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:// ~ 400-1000 kbps   3g
                    result = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:// ~ 600-4700 kbps   3g
                    result = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS:// ~ 100 kbps    2g
                    result = false;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:// ~ 2-14 Mbps  3g
                    result = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:// ~ 700-1700 kbps (HSPA)    3g
                    result = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    result = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:// ~ 1-23 Mbps  3g
                    result = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:// ~ 50142 kbps -200000 4g
                    result = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:// ~ 400-7000 kbps   3g
                    result = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    result = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                default:
                    result = false;
                    break;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * @return Returns the BASE_JSON.
     */
    public static String getBaseJson() {
        // Rebuilds the JSON if it is still empty, for example when called before init or after a
        // JSON failure.
        if (TextUtils.isEmpty(BASE_JSON)) {
            updateBaseJson();
        }
        return BASE_JSON;
    }
    
    public static String getProductVersion(){
        return PRODUCT_VERSION;
    }

    /**
     * BASE_JSON keeps the old token until updateBaseJson runs.
     */
    public static void setDeviceToken(String deviceToken){
        DEVICE_TOKEN = deviceToken;
        ConfigSP.get().setDeviceToken(deviceToken);
    }

    /**
     * @return the cookie
     */
    public static String getCookie() {
        return COOKIE;
    }

    /**
     * @param cookie the cookie to set
     */
    public static void setCookie(String cookie) {
        // As with the device token, BASE_JSON reflects the new cookie only after updateBaseJson.
        COOKIE = cookie;
        ConfigSP.get().setCookie(cookie);
    }

    public static boolean isMIUI(){
        return IS_MIUI;
    }

    /**
     * Empty before init; afterwards either the real value or fifteen zeros.
     */
    public static String getImei(){
        return IMEI;
    }
}
