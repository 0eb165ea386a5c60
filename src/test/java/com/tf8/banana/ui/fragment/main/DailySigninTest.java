/*
 * Follows one day's sign-in on the home screen. Closing the global banner signs the user in for
 * 100 coins, and one QQ share doubles that to 200. A second share only shows the plain notice, and
 * reopening the card reports the day's total. Offline, the sign-in button's loading dialog closes
 * again, and the home header's coin ticker ends at 200. Computation-scheduler work runs on clock,
 * which await and the coin wait advance one second per poll.
 */
package com.tf8.banana.ui.fragment.main;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.robinhood.ticker.TickerView;
import com.tf8.banana.AppTest;
import com.tf8.banana.R;
import com.tf8.banana.ui.activity.MainActivity;
import com.tf8.banana.ui.dialog.GlobalBannerDialog;
import com.tf8.banana.ui.dialog.ShareDialog;
import com.tf8.banana.ui.dialog.SigninDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class DailySigninTest extends AppTest {
    /**
     * Installed as the computation scheduler by the test and moved only by hand, so timers fire
     * only when polled.
     */
    private final TestScheduler clock = new TestScheduler();

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    /** Closing the banner signs in; a share doubles the reward once; the button signs in no more today. */
    @Test
    public void signinOnceADayShareDoubles() {
        // Every computation scheduler becomes clock, so the banner and sign-in timers wait for
        // await to advance it.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        loginAs("13800000051");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The banner comes first; the sign-in card appears only after it is closed.
        await(GlobalBannerDialog.class, null).findViewById(R.id.close_btn).performClick();
        SigninDialog signin = await(SigninDialog.class, null);
        TextView result = signin.findViewById(R.id.top_tip);
        assertEquals("签到成功，获得100金币", result.getText().toString());

        signin.findViewById(R.id.share_btn).performClick();
        await(ShareDialog.class, null).findViewById(R.id.share_to_qq).performClick();
        waitFor("the doubled reward", () -> result.getText().toString().startsWith("分享成功"));
        // 200 is the 100 from signing in, doubled by the share.
        assertEquals("分享成功，今日共获得200金币", result.getText().toString());
        assertEquals("分享成功!已经翻倍!", ShadowToast.getTextOfLatestToast());
        // a second share the same day doubles nothing more
        signin.findViewById(R.id.share_btn).performClick();
        // A new sheet, opened from the same card.
        ShareDialog second = await(ShareDialog.class, null);
        second.findViewById(R.id.share_to_qq).performClick();
        waitFor("the second share", () -> "分享成功!".equals(ShadowToast.getTextOfLatestToast()));
        signin.findViewById(R.id.close).performClick();
        // Runs the queued dismissal before the home button is used.
        shadowOf(Looper.getMainLooper()).idle();

        View button = main.findViewById(R.id.btn_main_signin);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // Passing the first card as except ensures a newly shown card is returned.
        TextView again = await(SigninDialog.class, signin).findViewById(R.id.top_tip);
        assertEquals("今日已签到，获得200金币", again.getText().toString());

        // offline, the button's loading closes again with the failure
        await(SigninDialog.class, signin).findViewById(R.id.close).performClick();
        // offline runs the click while the server cannot be reached.
        offline(button::performClick);
        // The latest dialog is the loading one, which must have closed after the failure.
        assertFalse(latestDialog(Dialog.class).isShowing());

        // back on the home tab the coins shown have risen
        controller.pause().resume();
        RecyclerView list = main.findViewById(R.id.blocks_list);
        // Each poll lays the list out so the header row gets bound, advances clock for its timers,
        // and idles the main looper for half a second so the ticker's animation can reach its
        // final text.
        waitFor("the coins", () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            TickerView coins = main.findViewById(R.id.my_coin);
            return coins != null && "200".equals(coins.getText());
        });
        controller.pause().stop().destroy();
    }

    private <T extends Dialog> T await(Class<T> type, Dialog except) {
        // A one-slot array holds the result because the lambda can only capture effectively final
        // locals.
        Dialog[] found = new Dialog[1];
        waitFor(type.getSimpleName(), () -> {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            // forEach overwrites found, so the last match in the shown list wins, with except and
            // closed dialogs skipped.
            ShadowDialog.getShownDialogs().stream().filter(d -> type.isInstance(d) && d != except && d.isShowing())
                    .forEach(d -> found[0] = d);
            return found[0] != null;
        });
        return type.cast(found[0]);
    }
}
