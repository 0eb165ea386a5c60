/*
 * Tests the install-reward path. Tapping a home task's install button starts an installer. A
 * package-added broadcast for a watched package is then reported, which flips its stored flag from
 * "no" to "yes" and raises the coin count. A second watched package whose report does not succeed
 * keeps "no" and shows the failure toast. The second test sends a push that queues a system
 * download, then checks that the completion broadcast opens the package installer on the
 * downloaded file.
 */
package com.tf8.banana.receiver;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;

import com.tf8.banana.AppTest;
import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.data.ConfigSP;
import com.tf8.banana.ui.activity.MainActivity;
import com.tf8.banana.ui.activity.TaskDetailActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InstallRewardTest extends AppTest {

    /** The install task's app, once the system reports it installed, is reported and paid once. */
    @Test
    public void installedTaskAppIsReported() {
        loginAs("13800000601");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Flags are stored under the package name with dots turned into underscores. Waiting for
        // "no" ensures the watched list has loaded before any install happens.
        waitFor("the watched packages", () -> "no".equals(ConfigSP.get().getString("com_example_ledger", null)));
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, tapHomeTask(main, "下载体验 记账本")).setup().get();
        waitFor("the task", () -> "安装领奖励".equals(textOf(detail, R.id.task_detail_get_prize)));
        detail.findViewById(R.id.task_detail_get_prize).performClick();
        // The prize button must have started the installer before the package is reported as
        // added.
        waitFor("the installer", () -> shadowOf(detail).getNextStartedActivity() != null);

        install("com.example.ledger");
        waitFor("the report", () -> "yes".equals(ConfigSP.get().getString("com_example_ledger", null)));
        // Reads the coin count back from the server to show the report was paid.
        assertTrue(answer(APIService.queryCoin()).contains("\"coinCount\":\"300\""));

        install("com.example.weather");
        // Installing this second package does not lead to a successful report: the failure toast
        // is the latest one and its flag stays at "no".
        assertEquals("任务上报失败!", ShadowToast.getTextOfLatestToast());
        assertEquals("no", ConfigSP.get().getString("com_example_weather", null));
    }

    /** An apk the system download manager finished (here one a push asked for) goes to the installer. */
    @Test
    public void finishedApkDownloadIsInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MiPushMessage push = new MiPushMessage();
        push.setNotified(true);
        // The push content is URL-encoded JSON that names an event type and an apk URL on the test
        // server. setNotified(true) marks it as a tapped message.
        push.setContent(URLEncoder.encode("{\"eventType\":\"cpd\",\"arg\":\"" + server.url() + "/page/app/201.apk\",\"args\":[\"下载安装领取奖励\"]}", "UTF-8"));
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, push));
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The push is handled off the test thread, so the test polls until the download manager
        // holds a row.
        waitFor("the download", () -> dm.query(new DownloadManager.Query()).moveToFirst());
        Cursor queued = dm.query(new DownloadManager.Query());
        queued.moveToFirst();
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = shadowOf(dm).getRequest(id);
        assertEquals(server.url() + "/page/app/201.apk", shadowOf(request).getUri().toString());

        // Marking the shadow request successful and then broadcasting the completion with its id
        // is what the system does when a download ends.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        waitFor("the installer", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer is pointed at the local file the download was saved to, not at the remote
        // URL.
        assertEquals(shadowOf(request).getDestination().getPath(), install.getData().getPath());
        assertTrue(install.getData().getPath().endsWith("/201.apk"));
    }

    /**
     * The system installs the package and tells the apps so. Robolectric files manifest receivers
     * under their actions only (not the "package" data scheme), so the broadcast names the receiver.
     */
    private static void install(String pkg) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg))
                .setComponent(new ComponentName(app, PackageReceiver.class)));
        // A condition that is already true still idles the main looper once, which delivers the
        // broadcast and runs whatever it posts.
        waitFor("the broadcast", () -> true);
    }
}
