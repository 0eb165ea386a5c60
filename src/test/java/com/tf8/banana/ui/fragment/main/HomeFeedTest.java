/*
 * Exercises the home tab. It covers the login button while logged out, the login's effect on the
 * offer-wall managers, and the nine-block feed in its order. It also covers the coin header and
 * broadcast, taps into a product, the zero-buy tab and a task, paging on scroll, pull to refresh
 * with a label chosen, the network-error retry, the broadcasts' rotation, and a reused banner row.
 * The layout helpers measure and lay out a RecyclerView at fixed sizes so the rows under test get
 * view holders. The computation scheduler, and in one test the IO scheduler, is clock, reset after
 * each test.
 */
package com.tf8.banana.ui.fragment.main;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.robinhood.ticker.TickerView;
import com.tf8.banana.AppTest;
import com.tf8.banana.R;
import com.tf8.banana.api.BaseAPI;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.entity.common.Block;
import com.tf8.banana.ui.activity.LoginActivity;
import com.tf8.banana.ui.activity.MainActivity;
import com.tf8.banana.ui.activity.ProductDetailActivity;
import com.tf8.banana.ui.activity.TaskDetailActivity;
import com.tf8.banana.ui.adapter.HomeBlocksAdapter;
import com.tf8.banana.util.JsonUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import xcv.sde.ws.os.OffersManager;
import xcv.sde.ws.os.df.DiyOfferWallManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFeedTest extends AppTest {
    private final TestScheduler clock = new TestScheduler();

    @After
    public void resetHooks() {
        // Drops the computation and IO hooks so the next test gets real schedulers.
        RxJavaHooks.reset();
    }

    /** Logged out → login from home; the feed, coin header, paging by label, taps and the error retry. */
    @Test
    public void homeFeed() {
        // Computation timers such as the header's now wait for clock.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.btn_main_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Read before login, so the +1 below shows that login launched the offer wall exactly
        // once.
        int launches = DiyOfferWallManager.getInstance(main).getLaunchCount();
        loginAs("13800000021");
        // The app user id is handed to OffersManager as its custom user id.
        assertEquals(LoginSP.get().getUserId(), OffersManager.getInstance(main).getCustomUserId());
        assertEquals(launches + 1, DiyOfferWallManager.getInstance(main).getLaunchCount());
        // Pausing and resuming makes the screen read the new login state, which hides the login
        // button.
        controller.pause().resume();
        assertEquals(View.GONE, main.findViewById(R.id.btn_main_login).getVisibility());

        RecyclerView list = main.findViewById(R.id.blocks_list);
        HomeBlocksAdapter adapter = (HomeBlocksAdapter) list.getAdapter();
        waitFor("the feed", () -> adapter.getData().size() == 9);
        // Only the first five block types are checked, in order.
        String[] types = {"9_home_banner", "my_task_head", "free_exchange", "9_1fullWidth", "label_group"};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], adapter.getData().get(i).blockType);
        }
        // Lays the list out so the header row is bound and its views can be found.
        layout(list);
        TickerView coins = main.findViewById(R.id.my_coin);
        TextView progress = main.findViewById(R.id.task_progress_tip);
        // Each poll advances clock so the header's timed update can run.
        waitFor("the coin header", () -> {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            return "今日已赚0金币/可赚2000+".contentEquals(progress.getText());
        });
        assertEquals("0", coins.getText());
        TextView broadcast = main.findViewById(R.id.flow_broadcast_text);
        waitFor("the hot broadcast", () -> broadcast.getText().length() > 0);

        // a free-exchange cell opens its product, "more" the zero-buy tab, a task row its detail page
        RecyclerView goods = main.findViewById(R.id.free_exchange_goods);
        // 5000 pixels wide so every cell, including the one at position 6, gets a view holder.
        goods.measure(View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        goods.layout(0, 0, 5000, 600);
        goods.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // Position 6 is the "more" cell; it switches to the zero-buy tab, which hides
        // HomeFragment.
        goods.findViewHolderForAdapterPosition(6).itemView.performClick();
        assertTrue(main.findFragment(HomeFragment.class).isHidden());
        main.findViewById(R.id.main_tab_home).performClick();
        // 20000 pixels tall so row 5 is laid out and clickable.
        layout(list, 20000);
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        Intent task = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("201", task.getStringExtra("scoopId"));

        // scrolling to the end loads page 2 of all tasks, then the list ends
        scrollToEnd(list);
        // Page 2 adds three tasks to the nine blocks, 9 + 3 = 12, and index 9 holds its first
        // task.
        waitFor("page 2", () -> adapter.getData().size() == 12);
        assertEquals("浏览活动页 30秒", adapter.getData().get(9).scoop.title);

        // pull to refresh reloads page 1; with the label "下载应用" chosen, its page 2 is empty
        SwipeRefreshLayout swipe = main.findViewById(R.id.home_swipe_refresh);
        pullToRefresh(swipe, list);
        waitFor("the reload", () -> adapter.getData().size() == 9 && !swipe.isRefreshing());
        layout(list);
        ViewGroup labels = main.findViewById(R.id.label_box);
        assertEquals("下载应用", ((TextView) labels.getChildAt(0)).getText().toString());
        labels.getChildAt(0).performClick();
        scrollToEnd(list);
        // The empty page gives nothing to wait for, so the test waits 1.5 s and then checks that
        // the count stayed at 9.
        long until = System.currentTimeMillis() + 1500;
        waitFor("the label's page 2", () -> System.currentTimeMillis() > until);
        assertEquals(9, adapter.getData().size());

        // no network: the error image shows; tapping it once the server answers reloads
        String url = BaseAPI.URL_API;
        // Points requests at a local address, so the refresh that follows fails and the error
        // image shows.
        BaseAPI.URL_API = "http://127.0.0.1:9";
        pullToRefresh(swipe, list);
        View error = main.findViewById(R.id.network_error);
        waitFor("the error image", () -> error.getVisibility() == View.VISIBLE);
        // Restored before the tap so the retry reaches the server.
        BaseAPI.URL_API = url;
        error.performClick();
        waitFor("the retry", () -> list.getVisibility() == View.VISIBLE && error.getVisibility() == View.GONE);
        // At least the first page's nine blocks are back after the retry.
        assertTrue(adapter.getData().size() >= 9);
        controller.pause().stop().destroy();
    }

    /** The hot broadcasts show one by one; back on the screen after the last, the list fetched again shows from its first. */
    @Test
    public void hotBroadcastsAgain() {
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        // With the IO scheduler also on clock, requests run only when clock triggers or advances.
        RxJavaHooks.setOnIOScheduler(s -> clock);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TextView broadcast = controller.get().findViewById(R.id.flow_broadcast_text);
        // Three broadcasts in order; after the resume the fourth is the first one again.
        assertEquals("完成任务赚金币，金币可兑换商品", nextBroadcast(broadcast));
        assertEquals("每日签到，分享还能翻倍", nextBroadcast(broadcast));
        assertEquals("新人专享0元礼物，快来领取", nextBroadcast(broadcast));
        controller.pause().resume();
        assertEquals("完成任务赚金币，金币可兑换商品", nextBroadcast(broadcast));
        controller.pause().stop().destroy();
    }

    /** Runs what is due, then the 5 s to the next broadcast: the requests and the timer run on the test's clock. */
    private String nextBroadcast(TextView broadcast) {
        // triggerActions runs the work already due without moving time, idling delivers the
        // results on the main thread, and the 5 s advance fires the rotation timer.
        clock.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return broadcast.getText().toString();
    }

    /** A banner row that showed a single picture, reused for a block of two, shows the carousel instead. */
    @Test
    public void reusedBannerRowShowsCarousel() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeBlocksAdapter adapter = new HomeBlocksAdapter(main, Arrays.asList(
                JsonUtil.json2Object("{blockType:'9_home_banner',cellList:[{imageUrl:'a.png'}]}", Block.class),
                JsonUtil.json2Object("{blockType:'9_home_banner',cellList:[{imageUrl:'b.png'},{imageUrl:'c.png'}]}", Block.class)));
        // One holder is created for block 0's view type and bound twice, as a recycled row would
        // be.
        BaseRecyclerViewHolder<Block> row = adapter.onCreateViewHolder(main.findViewById(R.id.blocks_list), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.home_banner).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.banner_single).getVisibility());
    }

    private static void layout(RecyclerView rv) {
        // A phone-sized height of 1920.
        layout(rv, 1920);
    }

    private static void layout(RecyclerView rv, int height) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, height);
    }

    /** The pull starts at the top of the list, as a finger's does. */
    private static void pullToRefresh(SwipeRefreshLayout swipe, RecyclerView list) {
        // Starts from the top so the refresh runs from the list's first row.
        list.scrollToPosition(0);
        layout(list);
        // Set first, so isRefreshing turns false only when the reload finishes.
        swipe.setRefreshing(true);
        // The listener is read by reflection and called directly, in place of a swipe gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
    }

    /** In a list shorter than its rows (the images' heights vary here), as on a phone. */
    private static void scrollToEnd(RecyclerView rv) {
        // An 800-pixel height leaves the rows taller than the list, so the large scroll reaches
        // the end.
        layout(rv, 800);
        rv.scrollBy(0, 100000);
        // The second layout binds the last rows, where the adapter meets the end of the list and
        // asks for the next page.
        layout(rv, 800);
    }
}
