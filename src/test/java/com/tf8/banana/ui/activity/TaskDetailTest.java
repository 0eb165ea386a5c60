/*
 * Opens home task cards in TaskDetailActivity and checks the reward lines, praise and what the
 * prize button starts. For an apk task, praise is checked again on a second screen built from the
 * same Intent. Its prize button must show the download dialog, save the apk, hand the file to the
 * installer and store the download URL under a key made from the package name. For a page task,
 * praise while logged out starts the login screen, and once logged in the prize button opens
 * Html5Activity on the task's page. The show helper is also used by TaskCommentTest.
 */
package com.tf8.banana.ui.activity;

import android.content.Intent;

import com.tf8.banana.AppTest;
import com.tf8.banana.R;
import com.tf8.banana.data.ConfigSP;
import com.tf8.banana.ui.dialog.DownloadDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TaskDetailTest extends AppTest {

    /** A home task card opens the task; praise counts on the server; its apk goes to the installer. */
    @Test
    public void taskCardPraiseAndInstall() throws Exception {
        loginAs("13800000201");
        Intent open = tapHomeTask(Robolectric.buildActivity(MainActivity.class).setup().get(), "下载体验 记账本");
        assertEquals(TaskDetailActivity.class.getName(), open.getComponent().getClassName());
        TaskDetailActivity detail = show(open);
        assertEquals("奖励 300金币", textOf(detail, R.id.task_price));
        assertEquals("剩500份", textOf(detail, R.id.top_limit));
        assertEquals("安装领奖励", textOf(detail, R.id.task_detail_get_prize));
        // With no praise yet, the count view shows the word for praise instead of a number.
        assertEquals("赞", textOf(detail, R.id.task_detail_praise_num));

        detail.findViewById(R.id.task_detail_praise_icon).performClick();
        // The count rises to 1 at once; the second screen below shows that the server kept it.
        assertEquals("1", textOf(detail, R.id.task_detail_praise_num));
        TaskDetailActivity again = show(open);
        waitFor("the praise kept", () -> "1".equals(textOf(again, R.id.task_detail_praise_num)));
        assertTrue(again.findViewById(R.id.praise_icon).isSelected());

        detail.findViewById(R.id.task_detail_get_prize).performClick();
        assertNotNull(latestDialog(DownloadDialog.class));
        // peek is used in the wait so the Intent is not consumed; getNextStartedActivity then
        // takes it.
        waitFor("the installer", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent install = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer's data path must point to a file holding exactly the bytes the server sent
        // for this apk.
        assertEquals("stand-in download of com.example.ledger", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
        // The download dialog is dismissed once the installer has been started.
        assertFalse(latestDialog(DownloadDialog.class).isShowing());
        // The key is the package name with dots replaced by underscores plus "_url", and its value
        // is the apk address on the test server.
        assertEquals(server.url() + "/page/app/201.apk", ConfigSP.get().getString("com_example_ledger_url", null));
    }

    /** A page task opens its page; logged out, praise asks for the login first. */
    @Test
    public void pageTaskAndLoggedOutPraise() {
        // No loginAs here, so this test starts logged out.
        TaskDetailActivity detail = show(tapHomeTask(Robolectric.buildActivity(MainActivity.class).setup().get(), "下载体验 天气通"));
        detail.findViewById(R.id.task_detail_praise_icon).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The praise is refused while logged out, so the count stays unset.
        assertEquals("赞", textOf(detail, R.id.task_detail_praise_num));

        // Logging in after the screen is built must be enough for the prize button to work.
        loginAs("13800000202");
        detail.findViewById(R.id.task_detail_get_prize).performClick();
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(Html5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "/page/app/202.html", page.getStringExtra("url"));
    }

    /**
     * The helper waits until both the title and the prize button have text, which means the task
     * has loaded, and then returns the screen.
     */
    static TaskDetailActivity show(Intent open) {
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, open).setup().get();
        waitFor("the task", () -> textOf(detail, R.id.task_title).length() > 0 && textOf(detail, R.id.task_detail_get_prize).length() > 0);
        return detail;
    }
}
