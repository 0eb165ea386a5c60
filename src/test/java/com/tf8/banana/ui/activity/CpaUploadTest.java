/*
 * Exercises the CPA task screen reached from a home task row: its header and step list, the
 * warning dialog before the task's web page, a screenshot picked per step through the gallery
 * result, and the upload dialog whose submit turns the button to the in-review text. The second
 * test covers a commit with no pictures, a task that shows as taken for a later user, and a screen
 * left open behind that is reloaded and still collects new pictures. The third test binds one
 * adapter row twice. pick writes a real PNG to the cache directory and hands its file Uri back as
 * the gallery's answer.
 */
package com.tf8.banana.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf8.banana.AppTest;
import com.tf8.banana.R;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.entity.common.TaskStep;
import com.tf8.banana.ui.adapter.CpaStepAdapter;
import com.tf8.banana.ui.adapter.viewholder.TaskStepVH;
import com.tf8.banana.util.JsonUtil;
import com.tf8.banana.ui.dialog.CommonDialog;
import com.tf8.banana.ui.dialog.UploadTaskImageDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CpaUploadTest extends AppTest {

    /** Start opens the task page; each screenshot step takes a gallery picture; submitted, it is in review. */
    @Test
    public void uploadStepsAndSubmit() throws Exception {
        loginAs("13800000401");
        // open returns only once the title and the commit button text have loaded from the server.
        CpaNeedUploadActivity cpa = open("注册体验 读书会");
        assertEquals("奖励 500金币", textOf(cpa, R.id.task_price));
        assertTrue(textOf(cpa, R.id.task_rule).startsWith("1. 必须使用登录手机号注册；"));
        RecyclerView steps = cpa.findViewById(R.id.step_list);
        // The server's task has three steps; the test picks screenshots for steps 1 and 2 only.
        assertEquals(3, steps.getAdapter().getItemCount());

        cpa.findViewById(R.id.start_task).performClick();
        Dialog warn = latestDialog(CommonDialog.class);
        // The warning must name the mobile that is logged in.
        assertTrue(((TextView) warn.findViewById(R.id.cd_content)).getText().toString().contains(LoginSP.get().getMobile()));
        warn.findViewById(R.id.cd_submit).performClick();
        Intent page = shadowOf(cpa).getNextStartedActivity();
        assertEquals(Html5Activity.class.getName(), page.getComponent().getClassName());
        // The task page is a web screen whose url is the test server's base plus the task's page
        // path.
        assertEquals(server.url() + "/page/cpa/203.html", page.getStringExtra("url"));

        pick(cpa, 1);
        pick(cpa, 2);
        cpa.findViewById(R.id.commit_task).performClick();
        Dialog submit = latestDialog(UploadTaskImageDialog.class);
        assertNotNull(submit);
        // Two pictures were picked, so the dialog lists two images.
        assertEquals(2, ((ViewGroup) submit.findViewById(R.id.image_box)).getChildCount());
        submit.findViewById(R.id.commit_btn).performClick();
        // The button text changes only after the submit succeeds on the server.
        waitFor("the review", () -> "任务审核中".equals(textOf(cpa, R.id.commit_task)));
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
    }

    /** Nothing is sent before the pictures; a task someone else took is gone for the next user;
     *  a task open behind, reloaded by that submit, still takes its pictures to the submit. */
    @Test
    public void needsPicturesAndSellsOut() throws Exception {
        loginAs("13800000402");
        CpaNeedUploadActivity behind = open("注册体验 读书会");
        // The adapter object is kept so a reload of the screen behind can be detected later by
        // identity.
        RecyclerView.Adapter<?> before = ((RecyclerView) behind.findViewById(R.id.step_list)).getAdapter();
        CpaNeedUploadActivity cpa = open("开户体验 小鹿理财");
        // Committing before any picture gives a toast and no dialog.
        cpa.findViewById(R.id.commit_task).performClick();
        assertEquals("请先完成任务，上传截图", ShadowToast.getTextOfLatestToast());
        pick(cpa, 0);
        cpa.findViewById(R.id.commit_task).performClick();
        latestDialog(UploadTaskImageDialog.class).findViewById(R.id.commit_btn).performClick();
        waitFor("the review", () -> "任务审核中".equals(textOf(cpa, R.id.commit_task)));
        // Submitting the other task reloads the screen behind, which swaps in a new adapter.
        waitFor("the reload behind", () -> ((RecyclerView) behind.findViewById(R.id.step_list)).getAdapter() != before);
        pick(behind, 1);
        pick(behind, 2);
        behind.findViewById(R.id.commit_task).performClick();
        // Pictures picked after the reload must reach the submit dialog: two picked, two shown.
        assertEquals(2, ((ViewGroup) latestDialog(UploadTaskImageDialog.class).findViewById(R.id.image_box)).getChildCount());

        // A second user now finds the task the first one submitted shown as taken, and a tap only
        // gives a toast.
        loginAs("13800000403");
        CpaNeedUploadActivity late = open("开户体验 小鹿理财");
        assertEquals("任务被抢光", textOf(late, R.id.commit_task));
        late.findViewById(R.id.commit_task).performClick();
        assertEquals("任务已被抢光，下次早点哦!", ShadowToast.getTextOfLatestToast());
    }

    /** A step row that showed an upload step, reused for a sample step, shows only that step's pictures, stacked. */
    @Test
    public void reusedStepRowShowsOnlyItsPictures() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One upload step with a single picture and one sample step with three, parsed from the
        // same JSON shape the server sends.
        CpaStepAdapter adapter = new CpaStepAdapter(main, R.layout.item_cpa_step, Arrays.asList(
                JsonUtil.json2Object("{id:'1',title:'截图',needUpload:'1',status:'0',pics:'a.png'}", TaskStep.class),
                JsonUtil.json2Object("{id:'2',title:'示例',needUpload:'0',pics:'b.png;c.png;d.png'}", TaskStep.class)));
        TaskStepVH row = adapter.onCreateViewHolder(null, 0);
        adapter.onBindViewHolder(row, 0);
        // Rebinding the same holder, as RecyclerView does with a reused row, must not keep views
        // from the upload step.
        adapter.onBindViewHolder(row, 1);
        LinearLayout pics = row.itemView.findViewById(R.id.pics_box);
        assertEquals(2, pics.getChildCount());
        assertEquals(LinearLayout.VERTICAL, pics.getOrientation());
    }

    /**
     * Opens the named task from a fresh main screen and waits until both the title and the commit
     * button text are filled, since the task loads asynchronously.
     */
    private static CpaNeedUploadActivity open(String title) {
        Intent open = tapHomeTask(Robolectric.buildActivity(MainActivity.class).setup().get(), title);
        assertEquals(CpaNeedUploadActivity.class.getName(), open.getComponent().getClassName());
        CpaNeedUploadActivity cpa = Robolectric.buildActivity(CpaNeedUploadActivity.class, open).setup().get();
        waitFor("the task", () -> title.equals(textOf(cpa, R.id.task_title)) && textOf(cpa, R.id.commit_task).length() > 0);
        return cpa;
    }

    /** Taps the step's upload slot; the host's gallery answers with a picture the test wrote; waits for its upload. */
    private static void pick(CpaNeedUploadActivity cpa, int step) throws Exception {
        // In the step's picture box, child 1 is the upload slot: its child 0 is tapped to pick,
        // and its child 1 must turn visible once a picture has been chosen.
        ViewGroup pics = listRow(cpa.findViewById(R.id.step_list), step).findViewById(R.id.pics_box);
        View reupload = ((ViewGroup) pics.getChildAt(1)).getChildAt(1);
        ((ViewGroup) pics.getChildAt(1)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(cpa).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());

        // Each step gets its own file name, so the pictures picked in one test do not overwrite
        // each other.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot" + step + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the result to the activity with the original request, as if the gallery had
        // returned the file.
        shadowOf(cpa).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(View.VISIBLE, reupload.getVisibility());
        // The upload shows a loading dialog; pick waits for it to close so the next step starts
        // with the upload finished.
        Dialog loading = latestDialog(Dialog.class);
        waitFor("the upload", () -> !loading.isShowing());
    }
}
