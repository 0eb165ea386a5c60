/*
 * Checks the 2-second launcher delay with virtual time. RxJava's computation scheduler is swapped
 * for a TestScheduler before StartupActivity is built, so nothing fires until the test advances
 * the clock. One test lets the delay run and expects the main screen on its home tab, loaded from
 * the server with a cookie stored. The other leaves and destroys the launcher first and expects no
 * screen to start. The hooks are reset after each test so that later tests get the real
 * schedulers.
 */
package com.tf8.banana.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.tf8.banana.AppTest;
import com.tf8.banana.R;
import com.tf8.banana.data.ConfigSP;
import com.tf8.banana.ui.fragment.main.HomeFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @After
    public void resetHooks() {
        // Without this reset, the TestScheduler hook would stay installed, and delays in later
        // tests would never fire.
        RxJavaHooks.reset();
    }

    /** The launcher waits its 2 s, opens the main screen on the home tab, filled from the server. */
    @Test
    public void launcherOpensHomeTab() {
        TestScheduler clock = new TestScheduler();
        // The hook must be set before the activity is built, so that the timer it creates is
        // scheduled on this clock.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        ActivityController<StartupActivity> startup = Robolectric.buildActivity(StartupActivity.class).setup();
        // Advancing virtual time by exactly the 2 s delay fires the pending timer at once, with no
        // real sleep.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        Intent next = shadowOf(startup.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(startup.get().isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        HomeFragment home = main.findFragment(HomeFragment.class);
        assertFalse(home.isHidden());
        TextView broadcast = main.findViewById(R.id.flow_broadcast_text);
        waitFor("the hot broadcast", () -> broadcast.getText().length() > 0);
        // An empty cookie means the first server response has not been stored yet, so the test
        // waits for a non-empty one.
        waitFor("the cookie", () -> !ConfigSP.get().getCookie().isEmpty());
        assertNotNull(main.findViewById(R.id.blocks_list));
    }

    /** Left within its 2 s, the launcher opens nothing. */
    @Test
    public void leftLauncherOpensNothing() {
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        ActivityController<StartupActivity> startup = Robolectric.buildActivity(StartupActivity.class).setup();
        startup.get().onBackPressed();
        // The launcher goes through its full teardown before the clock moves, so its timer must be
        // cancelled or ignored by then.
        startup.pause().stop().destroy();
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        assertNull(shadowOf(startup.get()).getNextStartedActivity());
    }
}
