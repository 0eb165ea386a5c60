/*
 * Checks the hand-off screen that a "tb" SkipEvent opens: it shows a tip chosen by the event's
 * source, logs into the shop first when needed, opens the item page as a VIEW intent after a
 * delay, and on return posts a CrawlEvent and finishes. The computation scheduler is swapped for a
 * TestScheduler so the delay moves only when the test advances it. The test registers itself on
 * the EventBus so onCrawl counts the events. reset unregisters it and clears the RxJava hooks so
 * neither leaks into later tests.
 */
package com.tf8.banana.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tf8.banana.AppTest;
import com.tf8.banana.R;
import com.tf8.banana.bc.BCService;
import com.tf8.banana.bus.event.CrawlEvent;
import com.tf8.banana.core.SkipEventHandler;
import com.tf8.banana.entity.common.SkipEvent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConcatTest extends AppTest {
    /**
     * Virtual time that moves only through advanceTimeBy, so the 500 ms delay can be stepped
     * exactly.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * JUnit makes a new instance for each test, so the count starts at zero every time.
     */
    private int crawls;

    @Subscriber
    public void onCrawl(CrawlEvent event) {
        crawls++;
    }

    @After
    public void reset() {
        EventBus.getDefault().unregister(this);
        RxJavaHooks.reset();
    }

    /** "tb" opens the hand-off: tip, shop login, the item; coming back posts CrawlEvent and closes. Logged in, the item opens at once. */
    @Test
    public void shopHandOff() {
        // The hook has to be in place before the activity is built, or its timer would run on the
        // real computation scheduler.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        EventBus.getDefault().register(this);
        // The shop session is cleared and confirmed gone so the first hand-off has to log in.
        BCService.logout(null);
        waitFor("no shop user", () -> !BCService.isBCLogin());

        ActivityController<ConcatActivity> concat = handOff("product_buy_auth", "即将前往淘宝0元购买");
        // Right after setup the login has not happened yet; it completes during the wait in
        // openItem.
        assertFalse(BCService.isBCLogin());
        openItem(concat);
        // Saved so the second hand-off can show it kept the same shop login.
        String openId = BCService.getBCOpenId();
        assertTrue(BCService.isBCLogin());
        // Pausing and then resuming stands in for coming back from the item page; exactly one
        // CrawlEvent and a finish must follow.
        concat.pause().stop().restart().start().resume();
        assertEquals(1, crawls);
        assertTrue(concat.get().isFinishing());

        // Logged in now, the second source gets its own tip and opens the item on the same timer
        // without a new login.
        openItem(handOff("product_see_un_auth", "前往淘宝授权查看"));
        assertEquals(openId, BCService.getBCOpenId());
    }

    /** Routes the SkipEvent as the app does and shows the screen it asks for. */
    private ActivityController<ConcatActivity> handOff(String from, String tip) {
        Application app = RuntimeEnvironment.getApplication();
        // "5566" ends up as the id in the item URL; the source string chosen by the caller decides
        // which tip the screen shows.
        SkipEventHandler.handleEvent(app, true, "", "", new SkipEvent("tb", "5566", new ArrayList<>(Collections.singletonList(from)), false, null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ConcatActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ConcatActivity> concat = Robolectric.buildActivity(ConcatActivity.class, intent).setup();
        assertEquals(tip, ((TextView) concat.get().findViewById(R.id.jump_loading_tip)).getText().toString());
        return concat;
    }

    /** The item page opens 500 ms after the screen shows (after the shop login if needed). */
    private void openItem(ActivityController<ConcatActivity> concat) {
        // Advances 499 ms and drains the main looper so anything due by then has run; no item page
        // may exist yet.
        clock.advanceTimeBy(499, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(concat.get()).peekNextStartedActivity());
        // The one remaining millisecond makes exactly 500 ms, after which the item page must be
        // started.
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        waitFor("the item page", () -> shadowOf(concat.get()).peekNextStartedActivity() != null);
        Intent item = shadowOf(concat.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, item.getAction());
        assertEquals("https://item.taobao.com/item.htm?id=5566", item.getDataString());
    }
}
