/*
 * Tests push-message handling by sending the broadcasts the push library's receiver listens for.
 * The registration result received at start gives a device token, which is stored and reported. A
 * tapped message opens its screen, after a login when it asks for one. An arriving message shows
 * nothing with no screen open, and a self-closing coin notice once one is open. Rx computation
 * timers run on a TestScheduler so the notice's close delay can be stepped through.
 */
package com.tf8.banana.receiver;

import android.app.Application;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tf8.banana.AppTest;
import com.tf8.banana.R;
import com.tf8.banana.data.ConfigSP;
import com.tf8.banana.debug.DebugActivity;
import com.tf8.banana.debug.DebugAdapter;
import com.tf8.banana.debug.DebugGroup;
import com.tf8.banana.ui.activity.LoginActivity;
import com.tf8.banana.ui.activity.MyCoinAccountActivity;
import com.tf8.banana.ui.activity.NotificationActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetHooks() {
        // Restores the default schedulers so the TestScheduler hook does not stay installed for
        // later tests, whose timers would otherwise never fire.
        RxJavaHooks.reset();
    }

    /** The register result's token is kept and reported; a tapped push is followed, an arriving one shows the coin notice. */
    @Test
    public void pushMessages() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Set before anything is scheduled; from here on, computation-scheduler delays elapse only
        // when clock is advanced.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        // the push service's answer to the app's registration at start
        MiPushCommandMessage result = (MiPushCommandMessage) shadowOf(app).getBroadcastIntents().get(0)
                .getSerializableExtra(PushMessageReceiver.EXTRA_MESSAGE);
        String registered = result.getCommandArguments().get(0);
        waitFor("the token", () -> registered.equals(ConfigSP.get().getDeviceToken()));

        // no screen open: an arriving message shows nothing
        push(PushMessageReceiver.ACTION_MESSAGE_ARRIVED, "{}", "金币到账", "+100金币", false);
        // No activity was started, because no screen of the app is open.
        assertNull(shadowOf(app).getNextStartedActivity());

        // a tapped message that needs a login opens the login first, then its screen
        push(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, URLEncoder.encode("{\"eventType\":\"mca\",\"needLogin\":\"yes\"}", "UTF-8"), null, null, true);
        // The needLogin flag routes the tap through the login screen. Once loginAs has finished,
        // the pushed screen is started.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        loginAs("13800001301");
        waitFor("the pushed screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MyCoinAccountActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // with a screen open, an arriving message shows the coin notice, which closes itself
        push(PushMessageReceiver.ACTION_MESSAGE_ARRIVED, "{}", "金币到账", "+100金币", false);
        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), notice.getComponent().getClassName());
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, notice).setup().get();
        assertEquals("金币到账", ((TextView) activity.findViewById(R.id.tip_title)).getText().toString());
        assertEquals("+100金币", ((TextView) activity.findViewById(R.id.tip_desc)).getText().toString());
        // At 4 s the notice is still open, and one more second closes it, so the close delay lies
        // in (4, 5] seconds.
        clock.advanceTimeBy(4, TimeUnit.SECONDS);
        // Idling runs the main-thread work that the scheduler advance posted; without it the
        // finish would not have run yet.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        waitFor("the notice to close", activity::isFinishing);

        // the token report is in the app's request log
        ActivityController<DebugActivity> debug = Robolectric.buildActivity(DebugActivity.class, DebugActivity.createIntent(app)).setup();
        DebugAdapter log = (DebugAdapter) ((ExpandableListView) debug.get().findViewById(R.id.debug_list)).getExpandableListAdapter();
        boolean reported = false;
        for (int i = 0; i < log.getGroupCount(); i++) {
            DebugGroup call = log.getGroup(i);
            // A call counts only if it is a reportPushToken whose URL carries the token and whose
            // answer has needLogout "no" and no errorCode. The |= keeps a match found at any
            // index.
            reported |= "reportPushToken".equals(call.method) && call.child.url.contains(registered)
                    && call.child.result.contains("\"needLogout\":\"no\"") && !call.child.result.contains("errorCode");
        }
        assertTrue(reported);
    }

    /** Sends a message as the push service does. */
    private void push(String action, String content, String title, String desc, boolean notified) {
        MiPushMessage message = new MiPushMessage();
        message.setContent(content);
        message.setTitle(title);
        message.setDescription(desc);
        message.setNotified(notified);
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
