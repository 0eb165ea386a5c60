/*
 * Tests TaskListActivity for a task label, reached from a home banner page and from "tl" skip
 * events. It checks the rows and the end-of-list footer, and that tapping a task opens the screen
 * its own event names. It also checks paging when the list is scrolled to its end, and that a
 * failed page is requested again on the next scroll. A sold-out task shows a disabled claim
 * button, and a label with no tasks shows the empty text. The open helper sends the skip event
 * from a fresh main screen and builds the list from the Intent it starts.
 */
package com.tf8.banana.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tf8.banana.AppTest;
import com.tf8.banana.R;
import com.tf8.banana.core.SkipEventHandler;
import com.tf8.banana.entity.common.SkipEvent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class TaskListTest extends AppTest {

    /** The home banner's "tl" event opens the label's tasks; tapping one follows its own event. */
    @Test
    public void bannerOpensLabelTasks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner is only added once the home blocks load, so the wait is on the view existing
        // at all.
        waitFor("the home blocks", () -> main.findViewById(R.id.home_banner) != null);
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.home_banner)).getChildAt(0);
        ((View) pager.getAdapter().instantiateItem(pager, 2)).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskListActivity.class.getName(), open.getComponent().getClassName());

        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class, open).setup().get();
        assertEquals("截图任务", textOf(list, R.id.title));
        RecyclerView rv = list.findViewById(R.id.task_list);
        // The 3 items are the two tasks of this label and a footer row.
        waitFor("the label's tasks", () -> rv.getAdapter().getItemCount() == 3);
        assertEquals("注册体验 读书会", textOf(listRow(rv, 0), R.id.task_title));
        assertEquals("开户体验 小鹿理财", textOf(listRow(rv, 1), R.id.task_title));
        // The footer's second child carries the end-of-list text.
        assertEquals("-- 到底了 --", ((TextView) ((ViewGroup) listRow(rv, 2).findViewById(R.id.footer)).getChildAt(1)).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.no_data_tips).getVisibility());

        listRow(rv, 0).performClick();
        Intent task = shadowOf(list).getNextStartedActivity();
        assertEquals(CpaNeedUploadActivity.class.getName(), task.getComponent().getClassName());
        // The tapped task's own event starts the upload screen with its id "203" as scoopId.
        assertEquals("203", task.getStringExtra("scoopId"));
    }

    /** A long label pages on scrolling to its end (its sold-out task can't be claimed); a label without tasks shows the empty text. */
    @Test
    public void pagesAndEmptyLabel() {
        TaskListActivity all = open("0", "全部任务");
        RecyclerView rv = all.findViewById(R.id.task_list);
        // The first page of label 0 gives 5 items, and a second page raises the count to 8.
        waitFor("page 1", () -> rv.getAdapter().getItemCount() == 5);
        // A height of only 300 lets few rows fit, so scrolling 5000 down reaches the end and
        // triggers the next page.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 300);
        rv.scrollBy(0, 5000);
        waitFor("page 2", () -> rv.getAdapter().getItemCount() == 8);
        assertEquals("下载体验 计步器", textOf(listRow(rv, 6), R.id.task_title));
        listRow(rv, 6).performClick();
        TaskDetailActivity soldOut = Robolectric.buildActivity(TaskDetailActivity.class, shadowOf(all).getNextStartedActivity()).setup().get();
        // The sold-out state arrives with the task data, so the wait is for the button text rather
        // than for the screen to open.
        waitFor("the sold-out task", () -> "已售罄".equals(textOf(soldOut, R.id.task_detail_get_prize)));
        assertFalse(soldOut.findViewById(R.id.task_detail_get_prize).isEnabled());

        TaskListActivity empty = open("9", "空标签");
        // Label 9 has no tasks: the empty text shows, and the adapter holds no items.
        waitFor("the empty text", () -> empty.findViewById(R.id.no_data_tips).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.task_list)).getAdapter().getItemCount());
    }

    /** A page that failed to load comes on the next scroll to the end. */
    @Test
    public void failedPageComesNext() {
        TaskListActivity all = open("0", "全部任务");
        RecyclerView rv = all.findViewById(R.id.task_list);
        waitFor("page 1", () -> rv.getAdapter().getItemCount() == 5);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 300);
        // The first scroll to the end happens offline, so page 2 fails to load.
        offline(() -> rv.scrollBy(0, 5000));
        rv.scrollBy(0, -5000);
        // Scrolling back up and down to the end again must request the failed page a second time.
        rv.scrollBy(0, 5000);
        waitFor("page 2", () -> rv.getAdapter().getItemCount() == 8);
        assertEquals("下载体验 计步器", textOf(listRow(rv, 6), R.id.task_title));
    }

    private static TaskListActivity open(String labelId, String title) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The "tl" event carries the label id and a one-item list with the title, which the list
        // screen shows.
        SkipEventHandler.handleEvent(main, true, "", "", new SkipEvent("tl", labelId, new ArrayList<>(Collections.singletonList(title)), false, null));
        return Robolectric.buildActivity(TaskListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }
}
