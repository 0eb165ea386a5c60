/*
 * Checks the global banner's show limit across four launches of the home screen. The first
 * launch's image tap opens ZeroBuyActivity and closes the popup, and the second launch's popup is
 * closed. On the third launch, logged in, closing the banner brings up the sign-in card. The
 * fourth launch shows no banner, so three banner dialogs are counted in all. Timed work runs on
 * clock, which await and the fourth-launch wait advance one second per poll.
 */
package com.tf8.banana.ui.fragment.main;

import android.app.Dialog;

import com.tf8.banana.AppTest;
import com.tf8.banana.R;
import com.tf8.banana.ui.activity.MainActivity;
import com.tf8.banana.ui.activity.ZeroBuyActivity;
import com.tf8.banana.ui.dialog.GlobalBannerDialog;
import com.tf8.banana.ui.dialog.SigninDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class GlobalBannerTest extends AppTest {
    /**
     * Stands in for the computation scheduler; it moves only when a poll advances it.
     */
    private final TestScheduler clock = new TestScheduler();

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    /** The popup shows at most showLimit (3) times per image; a tap follows it, closing leads to the sign-in. */
    @Test
    public void bannerPopupUpToItsLimit() {
        // Banner and sign-in timers now run only as clock is advanced.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog banner = await(GlobalBannerDialog.class);
        banner.findViewById(R.id.banner_image).performClick();
        // A tap on the image follows its link, here to ZeroBuyActivity.
        assertEquals(ZeroBuyActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(banner.isShowing());
        main.pause().stop().destroy();

        main = Robolectric.buildActivity(MainActivity.class).setup();
        await(GlobalBannerDialog.class).findViewById(R.id.close_btn).performClick();
        main.pause().stop().destroy();

        // Logging in before the third launch makes closing the banner lead to the sign-in card.
        loginAs("13800000041");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        await(GlobalBannerDialog.class).findViewById(R.id.close_btn).performClick();
        // The sign-in card is dismissed so only banners remain in question on the next launch.
        await(SigninDialog.class).dismiss();
        main.pause().stop().destroy();

        main = Robolectric.buildActivity(MainActivity.class).setup();
        // There is no dialog to await, so the test waits 1.5 s of wall time while advancing clock,
        // giving a delayed popup the chance to appear.
        long until = System.currentTimeMillis() + 1500;
        waitFor("the fourth launch", () -> {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            return System.currentTimeMillis() > until;
        });
        // Three banners from the first three launches; a popup on the fourth would make four.
        assertEquals(3, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof GlobalBannerDialog).count());
        main.pause().stop().destroy();
    }

    private <T extends Dialog> T await(Class<T> type) {
        Dialog[] found = new Dialog[1];
        waitFor(type.getSimpleName(), () -> {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            // The last showing match in the shown list is kept.
            ShadowDialog.getShownDialogs().stream().filter(d -> type.isInstance(d) && d.isShowing()).forEach(d -> found[0] = d);
            return found[0] != null;
        });
        return type.cast(found[0]);
    }
}
