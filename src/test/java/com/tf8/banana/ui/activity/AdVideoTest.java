/*
 * Tests the watch-video screen opened from the Mine tab. Watching each of three videos is reported
 * and refreshes the progress line. Claiming the award afterwards raises the coin count. A tap on
 * the next video before it has loaded plays once it loads. A recycled row resets its status labels
 * when rebound. resetHooks undoes the TestScheduler hook that one test installs.
 */
package com.tf8.banana.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tf8.banana.AppTest;
import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.entity.common.VideoTask;
import com.tf8.banana.ui.adapter.VideoTaskAdapter;
import com.tf8.banana.ui.adapter.viewholder.VideoTaskVH;
import com.tf8.banana.util.JsonUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdVideoTest extends AppTest {

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    /** Each watched video is reported and the list refreshes; with all done the award is claimed. */
    @Test
    public void watchAllAndClaimAward() {
        loginAs("13800000501");
        Intent open = tapMineRow(Robolectric.buildActivity(MainActivity.class).setup().get(), "看视频赚金币");
        assertEquals(AdVideoActivity.class.getName(), open.getComponent().getClassName());
        AdVideoActivity videos = Robolectric.buildActivity(AdVideoActivity.class, open).setup().get();
        // "0/3" shows that the server's video list has arrived; the status label is the unfinished
        // one.
        waitFor("the videos", () -> "今日进度 0/3".equals(textOf(videos, R.id.task_progress_text)));
        assertEquals("未完成,待领取", textOf(videos, R.id.task_progress_status));
        RecyclerView list = videos.findViewById(R.id.video_task_list);

        // For row i, tapping the pending label should bring the progress to i+1 of 3: after the
        // second tap it reads "今日进度 2/3".
        for (int i = 0; i < 3; i++) {
            View row = listRow(list, i);
            assertEquals(View.VISIBLE, row.findViewById(R.id.video_status_un_ok).getVisibility());
            row.findViewById(R.id.video_status_un_ok).performClick();
            String done = "今日进度 " + (i + 1) + "/3";
            waitFor(done, () -> done.equals(textOf(videos, R.id.task_progress_text)));
            // The row is fetched again because the refresh rebinds the list; it must now show the
            // done label.
            assertEquals(View.VISIBLE, listRow(list, i).findViewById(R.id.video_status_ok).getVisibility());
        }
        assertEquals("领取奖励", textOf(videos, R.id.task_progress_status));
        videos.findViewById(R.id.task_progress_status).performClick();
        waitFor("the award", () -> videos.findViewById(R.id.task_progress_status_ok).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, videos.findViewById(R.id.task_progress_status).getVisibility());
        // The coin count read from the server reflects the three videos and the award.
        assertTrue(answer(APIService.queryCoin()).contains("\"coinCount\":\"170\""));
    }

    /** The next video, tapped before it has loaded, plays once it has loaded within the wait. */
    @Test
    public void nextVideoTappedBeforeLoaded() {
        loginAs("13800000502");
        Intent open = tapMineRow(Robolectric.buildActivity(MainActivity.class).setup().get(), "看视频赚金币");
        AdVideoActivity videos = Robolectric.buildActivity(AdVideoActivity.class, open).setup().get();
        waitFor("the videos", () -> "今日进度 0/3".equals(textOf(videos, R.id.task_progress_text)));
        RecyclerView list = videos.findViewById(R.id.video_task_list);
        TestScheduler clock = new TestScheduler();
        // Installed only after the screen has loaded, so only timers started by the taps run on
        // clock.
        RxJavaHooks.setOnComputationScheduler(s -> clock);

        listRow(list, 0).findViewById(R.id.video_status_un_ok).performClick();
        // Runs main-thread tasks one at a time until the activity's private playing flag drops.
        // That way the second tap lands right after the first video ends, before the next video
        // has loaded.
        while (ReflectionHelpers.<Boolean>getField(videos, "playing")) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        listRow(list, 1).findViewById(R.id.video_status_un_ok).performClick();
        waitFor("the second video", () -> {
            // Each poll moves the clock 10 s, letting the load wait's timers fire, until progress
            // reaches 2/3.
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
            return "今日进度 2/3".equals(textOf(videos, R.id.task_progress_text));
        });
        assertEquals(View.VISIBLE, listRow(list, 1).findViewById(R.id.video_status_ok).getVisibility());
    }

    /** A row that showed a watched video, reused for one not yet watched, shows the tappable pending label again. */
    @Test
    public void reusedRowShowsPendingLabel() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoTaskAdapter adapter = new VideoTaskAdapter(main, R.layout.task_video_item, Arrays.asList(
                JsonUtil.json2Object("{videoId:'1',status:'1',desc:'视频1'}", VideoTask.class),
                JsonUtil.json2Object("{videoId:'2',status:'0',desc:'视频2'}", VideoTask.class)));
        // Binding one holder twice imitates recycling: first to a video with status "1", shown as
        // watched, then to one with status "0".
        VideoTaskVH row = adapter.onCreateViewHolder(null, 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.video_status_un_ok).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.video_status_ok).getVisibility());
    }
}
