/*
 * Covers the customer-service chat. Logging in signs the user into the YWIMKit chat under "bnn"
 * plus the app user id. The service icon on each of several screens starts the chatting action
 * addressed to one contact. A message holding a link opens Html5Activity, and the settings exit
 * button signs the user out. kefu builds a screen and returns the intent its icon starts;
 * assertChat checks the four values every chat intent must carry. The computation hook set in
 * serviceChat is reset after each test.
 */
package com.tf8.banana.ui.fragment.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.tf8.banana.AppTest;
import com.tf8.banana.R;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.ui.activity.Html5Activity;
import com.tf8.banana.ui.activity.MainActivity;
import com.tf8.banana.ui.activity.MyOrderActivity;
import com.tf8.banana.ui.activity.ProductDetailActivity;
import com.tf8.banana.ui.activity.SettingActivity;
import com.tf8.banana.ui.activity.TaskDetailActivity;
import com.tf8.banana.yw.ChattingOperationCustom;
import com.tf8.banana.yw.YwService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CustomerServiceTest extends AppTest {

    @After
    public void resetHooks() {
        // Restores the real schedulers after the hook installed in serviceChat.
        RxJavaHooks.reset();
    }

    /** Login signs in to the chat service; each service icon opens the chat; chat links open pages; logout signs out. */
    @Test
    public void serviceChat() {
        // Computation timers land on a TestScheduler that is never advanced, so they stay idle
        // during the test.
        RxJavaHooks.setOnComputationScheduler(s -> new TestScheduler());
        loginAs("13800001201");
        // The chat account is the app user id with a "bnn" prefix; user id 42 gives "bnn42".
        String ywUser = "bnn" + LoginSP.get().getUserId();
        YWIMKit kit = YWAPI.getIMKitInstance(ywUser, YwService.APP_KEY);
        // Sign-in to the chat runs in the background after login, so the test polls the kit.
        waitFor("the chat login", kit::isLoggedIn);
        // The prefixed id is also kept in LoginSP.
        assertEquals(ywUser, LoginSP.get().getYwUserId());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_main_kefu).performClick();
        // The home screen uses its own button id, btn_main_kefu, while the other screens share
        // btn_kefu through kefu.
        assertChat(shadowOf(main).getNextStartedActivity(), ywUser);
        Application app = RuntimeEnvironment.getApplication();
        // Each screen is built from the intent it normally gets, such as product "101" or task
        // "201", so its setup completes.
        assertChat(kefu(ProductDetailActivity.class, ProductDetailActivity.createIntent(app, "101")), ywUser);
        assertChat(kefu(TaskDetailActivity.class, new Intent(app, TaskDetailActivity.class).putExtra("scoopId", "201")), ywUser);
        assertChat(kefu(MyOrderActivity.class, MyOrderActivity.createIntent(app)), ywUser);

        // a link in the chat opens the in-app browser; other messages stay in the chat
        ChattingOperationCustom chat = new ChattingOperationCustom(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT);
        // Messages are passed as lambdas that return their text; plain text starts nothing.
        chat.onMessageClick(null, () -> "您好，请问有什么可以帮您？");
        // Activities started from the chat go through the application, so its shadow is checked
        // rather than an activity's.
        assertNull(shadowOf(app).getNextStartedActivity());
        chat.onMessageClick(null, () -> "https://m.app-site.example/help.html");
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Html5Activity.class.getName(), page.getComponent().getClassName());
        // The link becomes the "url" extra unchanged.
        assertEquals("https://m.app-site.example/help.html", page.getStringExtra("url"));

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                SettingActivity.createIntent(app, "", "no")).setup().get();
        setting.findViewById(R.id.btn_exit).performClick();
        // Sign-out finishes asynchronously, so the test waits for the kit to report it.
        waitFor("the chat logout", () -> !kit.isLoggedIn());
        assertFalse(LoginSP.get().isLogin());
        // Exiting also clears the app login and closes the settings screen.
        assertTrue(setting.isFinishing());
    }

    /** Builds a screen, taps its service icon and returns the intent it starts. */
    private static <T extends Activity> Intent kefu(Class<T> screen, Intent intent) {
        // setup runs create, start and resume so the screen's views exist before the tap.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        activity.findViewById(R.id.btn_kefu).performClick();
        // Returns null when the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertChat(Intent chat, String ywUser) {
        // The contact id and the shown name are both the store's name, and the user id is the
        // prefixed chat account.
        assertEquals(YWIMKit.ACTION_CHATTING, chat.getAction());
        assertEquals("白拿超市", chat.getStringExtra(YWIMKit.EXTRA_CONTACT_ID));
        assertEquals(ywUser, chat.getStringExtra(YWIMKit.EXTRA_USER_ID));
        assertEquals("白拿超市", chat.getStringExtra(YWIMKit.EXTRA_SHOW_NAME));
    }
}
