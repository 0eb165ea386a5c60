package com.tf8.banana;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.tf8.banana.api.BaseAPI;
import com.tf8.banana.ui.activity.LoginActivity;
import com.tf8.banana.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import rx.Observable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: each test class talks to its own stand-in server on a free localhost port,
 * the way the app talks to its backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        BaseAPI.URL_API = server.url();
        BaseAPI.URL_UPLOAD = server.url() + "/upload";
    }

    /** ButterKnife turns clicks back on at the next turn of the main loop: none may stay off from a test before. */
    @Before
    public void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Logs in through the login screen, as a user does: mobile, SMS code from the server, login. */
    protected static void loginAs(String mobile) {
        loginAs(mobile, null);
    }

    /** Logs in on the login screen the app opened with this intent. */
    protected static void loginAs(String mobile, Intent opened) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened).setup().get();
        ((EditText) login.findViewById(R.id.phone_number_input)).setText(mobile);
        login.findViewById(R.id.btn_validate_code).performClick();
        waitFor("the SMS code", () -> server.lastSmsCode(mobile) != null);
        ((EditText) login.findViewById(R.id.validate_code_input)).setText(server.lastSmsCode(mobile));
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the login", login::isFinishing);
    }

    /** Waits until the list, laid out in full, holds the text view of this id with this text. */
    private static View textInList(RecyclerView list, String text, int id) {
        ArrayList<View> found = new ArrayList<>();
        waitFor("the row " + text, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            found.removeIf(v -> v.getId() != id);
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /** Opens the Mine tab and taps its server menu row with this title; returns the screen the app asked for. */
    protected static Intent tapMineRow(MainActivity main, String title) {
        main.findViewById(R.id.main_tab_mine).performClick();
        View name = textInList(main.findViewById(R.id.mine_list), title, R.id.item_name);
        shadowOf(main).clearNextStartedActivities();
        ((View) name.getParent()).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Opens the Mine tab and taps this view of its user head (e.g. the settings gear); returns the screen the app asked for. */
    protected static Intent tapMineHead(MainActivity main, int id) {
        main.findViewById(R.id.main_tab_mine).performClick();
        RecyclerView list = main.findViewById(R.id.mine_list);
        waitFor("the Mine head", () -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(main).clearNextStartedActivities();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps the home tab's task card with this title; returns the screen the app asked for. */
    protected static Intent tapHomeTask(MainActivity main, String title) {
        RecyclerView list = main.findViewById(R.id.blocks_list);
        View card = textInList(list, title, R.id.task_title);
        while (card.getParent() != list) {
            card = (View) card.getParent();
        }
        shadowOf(main).clearNextStartedActivities();
        card.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The row at this position of a list, laid out tall enough to hold all its rows. */
    protected static View listRow(RecyclerView list, int pos) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The text shown by the TextView with this id in a screen or a row. */
    protected static String textOf(Object screenOrRow, int id) {
        View root = screenOrRow instanceof Activity ? ((Activity) screenOrRow).getWindow().getDecorView() : (View) screenOrRow;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The last shown dialog of exactly this class (Dialog.class: DialogUtil's plain ones), or null: the home's banner popup may come up at any moment. */
    protected static <T extends Dialog> T latestDialog(Class<T> kind) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).getClass() == kind) return kind.cast(shown.get(i));
        }
        return null;
    }

    /** The server's answer to a request built by the app's APIService (for a test's preconditions). */
    @SuppressWarnings("unchecked")
    protected static String answer(Observable<?> request) {
        String[] out = {null};
        ((Observable<String>) request).subscribe(s -> out[0] = s, e -> out[0] = "error: " + e.getMessage());
        waitFor("the answer", () -> out[0] != null);
        return out[0];
    }

    /** Runs a step with the server out of reach, waits for the app's network-failure toast, then puts the server back. */
    protected static void offline(Runnable step) {
        String url = BaseAPI.URL_API;
        int toasts = ShadowToast.shownToastCount();
        BaseAPI.URL_API = "http://127.0.0.1:9";
        step.run();
        waitFor("the failure", () -> ShadowToast.shownToastCount() > toasts && "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        BaseAPI.URL_API = url;
    }

    /** Runs the main looper until the condition holds: answers arrive from a background thread. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }
}
