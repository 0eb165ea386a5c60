package com.tf8.banana.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tf8.banana.App;
import com.tf8.banana.bus.event.TabSelectedEvent;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.entity.common.SkipEvent;
import com.tf8.banana.ui.activity.AdVideoActivity;
import com.tf8.banana.ui.activity.AddressListActivity;
import com.tf8.banana.ui.activity.ConcatActivity;
import com.tf8.banana.ui.activity.CpaNeedUploadActivity;
import com.tf8.banana.ui.activity.GetCashListActivity;
import com.tf8.banana.ui.activity.Html5Activity;
import com.tf8.banana.ui.activity.LoginActivity;
import com.tf8.banana.ui.activity.MainActivity;
import com.tf8.banana.ui.activity.MyCoinAccountActivity;
import com.tf8.banana.ui.activity.MyCoinDetailActivity;
import com.tf8.banana.ui.activity.MyOrderActivity;
import com.tf8.banana.ui.activity.NewerGiftActivity;
import com.tf8.banana.ui.activity.NewerGiftUnlockActivity;
import com.tf8.banana.ui.activity.NotificationActivity;
import com.tf8.banana.ui.activity.ProductDetailActivity;
import com.tf8.banana.ui.activity.TaskDetailActivity;
import com.tf8.banana.ui.activity.TaskListActivity;
import com.tf8.banana.ui.activity.ZeroBuyActivity;
import com.tf8.banana.ui.dialog.DownloadDialog;
import com.tf8.banana.util.AppUtil;
import com.tf8.banana.util.Downloader;
import com.tf8.banana.util.FileUtil;
import com.tf8.banana.util.LogUtil;
import com.tf8.banana.util.OkHttpDownLoader;
import com.tf8.banana.util.ToastUtil;
import com.tf8.banana.yw.LoginCallback;

import java.io.File;

import org.json.JSONObject;

/**
 * Turns a SkipEvent (from the server, in blocks, cells, tasks, products or a push) into the screen
 * it names. eventType codes: ng newer gift, cpd app download, wl web page, pd product detail, td
 * task detail, cpa screenshot task, tl task list, av ad videos, gc get cash, mo my orders, mca
 * coin account, mcd coin detail, al addresses, zb zero buy, ngu newer gift unlock, tb Taobao item,
 * tab main tab, login.
 */
public class SkipEventHandler {

    /**
     * @param checkLogin whether event.needLogin is honoured: without a logged-in user the login
     *                   screen opens first and the event follows a successful login
     * @param from       passed on to the login screen
     * @param fromId     passed on to the login screen
     */
    public static void handleEvent(Context context, boolean checkLogin, String from, String fromId, SkipEvent event) {
        if (context == null || event == null || event.eventType == null) {
            return;
        }
        if (checkLogin && event.isNeedLogin() && !LoginSP.get().isLogin()) {
            LoginService.get().goLogin(context, from, fromId, new LoginCallback() {
                @Override
                public void onSuccess(Session session) {
                    handleEvent(context, checkLogin, from, fromId, event);
                }

                @Override
                public void onFailure(int code, String message) {
                    LogUtil.error(message);
                }
            });
            return;
        }
        String title = event.args != null && !event.args.isEmpty() ? event.args.get(0) : "";
        Intent intent = null;
        switch (event.eventType) {
            case "ng":
                intent = NewerGiftActivity.createIntent(context);
                break;
            case "cpd":
                download(context, event.arg, title);
                break;
            case "wl":
                intent = Html5Activity.createIntent(context, event.arg, title);
                break;
            case "pd":
                intent = ProductDetailActivity.createIntent(context, event.arg).putExtra("url", event.mobilePage);
                break;
            case "td":
                intent = new Intent(context, TaskDetailActivity.class)
                        .putExtra("scoopId", event.arg)
                        .putExtra("url", event.mobilePage);
                break;
            case "cpa":
                intent = new Intent(context, CpaNeedUploadActivity.class).putExtra("scoopId", event.arg);
                break;
            case "tl":
                intent = new Intent(context, TaskListActivity.class)
                        .putExtra("labelId", event.arg)
                        .putExtra("title", title);
                break;
            case "av":
                intent = AdVideoActivity.createIntent(context);
                break;
            case "gc":
                intent = GetCashListActivity.createIntent(context);
                break;
            case "mo":
                // An arg is the "from" of the order list: back then returns to that main tab.
                intent = TextUtils.isEmpty(event.arg) ? MyOrderActivity.createIntent(context)
                        : MyOrderActivity.createIntent(context, event.arg);
                break;
            case "mca":
                intent = MyCoinAccountActivity.createIntent(context);
                break;
            case "mcd":
                intent = MyCoinDetailActivity.createIntent(context);
                break;
            case "al":
                intent = AddressListActivity.createIntent(context, "mine");
                break;
            case "zb":
                intent = ZeroBuyActivity.createIntent(context);
                break;
            case "ngu":
                intent = NewerGiftUnlockActivity.createIntent(context, event.arg);
                break;
            case "tb":
                intent = ConcatActivity.createIntent(context, event.arg, title);
                break;
            case "tab":
                try {
                    BizUtil.postEvent(new TabSelectedEvent(Integer.parseInt(event.arg)));
                } catch (NumberFormatException e) {
                    LogUtil.error("bad tab index: " + event.arg);
                }
                break;
            case "login":
                intent = LoginActivity.createIntent(context);
                break;
            default:
                LogUtil.error("unknown skip event: " + event.eventType);
                break;
        }
        if (intent != null) {
            start(context, intent);
        }
    }

    /**
     * A push. With title and desc (it arrived while the app is open) the coin notice shows them
     * when the app is in the foreground; otherwise content is the SkipEvent JSON to follow.
     */
    public static void handleEvent(Context context, String content, String from, String title, String desc) {
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)) {
            if (App.isForeground()) {
                start(context, new Intent(context, NotificationActivity.class)
                        .putExtra("nt", "0")
                        .putExtra("title", title)
                        .putExtra("desc", desc));
            }
            return;
        }
        try {
            handleEvent(context, true, from, "", new SkipEvent(new JSONObject(content)));
        } catch (Exception e) {
            LogUtil.error(e, "bad push content: " + content);
        }
    }

    /**
     * Back to the main screen, closing the screens above it.
     */
    public static void toMain(Context context) {
        Intent intent = MainActivity.createIntent(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * An apk URL is downloaded and installed: from a screen with a progress dialog, from elsewhere
     * with the system download manager (DownloadReceiver installs it). Any other URL is opened as
     * a web page.
     */
    private static void download(Context context, String arg, String title) {
        if (TextUtils.isEmpty(arg)) {
            return;
        }
        if (!arg.contains(".apk")) {
            start(context, Html5Activity.createIntent(context, arg, title));
            return;
        }
        String dialogTitle = TextUtils.isEmpty(title) ? "下载安装领取奖励" : title;
        // strip the query string, if any
        int queryIndex = arg.indexOf("?");
        String url = queryIndex >= 0 ? arg.substring(0, queryIndex) : arg;
        if (!(context instanceof Activity)) {
            Downloader.getInstance().download(context, url, url.substring(url.lastIndexOf('/') + 1), dialogTitle, "");
            return;
        }
        final DownloadDialog dialog = new DownloadDialog(context, dialogTitle);
        dialog.show();
        File dir = FileUtil.appRoot() != null ? FileUtil.appRoot() : context.getCacheDir();
        new OkHttpDownLoader().download(url, new File(dir, "target.apk"), new OkHttpDownLoader.ProgressListener() {
            @Override
            public void onProgressUpdate(int percent, boolean isDone) {
                if (dialog.isShowing()) {
                    dialog.updateProgress(percent);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtil.show("下载失败");
            }

            @Override
            public void onFinish(File file) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                AppUtil.installApk(context, file, 100);
            }
        });
    }
}
