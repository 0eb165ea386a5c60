/*
 * Checks the debug request-log screen after a real login against the test server. The log lists
 * each call by method name, newest first. A call expands into its URL and its pretty-printed
 * answer. A call that fails while the screen is stopped appears when the screen returns, and the
 * log is empty once the screen is destroyed. The helpers read the adapter's groups and views
 * directly rather than laying out the list.
 */
package com.tf8.banana.debug;

import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tf8.banana.AppTest;
import com.tf8.banana.R;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DebugLogTest extends AppTest {

    /** Every request, answered or failed, shows on the debug screen, newest first, expandable to the request and the formatted answer. */
    @Test
    public void requestLog() {
        loginAs("13800001401");
        waitFor("the chat credentials", () -> !LoginSP.get().getYwUserId().isEmpty());
        ActivityController<DebugActivity> debug = Robolectric.buildActivity(DebugActivity.class,
                DebugActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        ExpandableListView list = debug.get().findViewById(R.id.debug_list);
        DebugAdapter log = (DebugAdapter) list.getExpandableListAdapter();
        // The newest call is at index 0. The credentials query waited for above comes last, so it
        // is first. The login sits at a higher index, and the SMS-code request, which came before
        // the login, sits at a higher index still.
        List<String> calls = calls(log);
        assertEquals("queryYWInfo", calls.get(0));
        int login = calls.indexOf("mobileLogin");
        assertTrue(login > 0 && calls.indexOf("getMobileCode") > login);
        // A group row reads as an HH:mm:ss time, two spaces, then the method name.
        assertTrue(text(log.getGroupView(login, false, null, list)).matches("\\d\\d:\\d\\d:\\d\\d  mobileLogin"));

        list.expandGroup(login);
        assertTrue(list.isGroupExpanded(login));
        String detail = text(log.getChildView(login, 0, true, null, list));
        // The child row begins with the request URL and its requestData query, and holds the
        // answer pretty-printed with a two-space indent, as the userId line shows.
        assertTrue(detail, detail.startsWith(server.url() + "/?requestData="));
        assertTrue(detail, detail.contains("\n  \"userId\": \"" + LoginSP.get().getUserId() + "\""));

        // a later request, failed for want of a network, shows when the screen is back, the list collapsed
        debug.pause().stop();
        LoginActivity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) other.findViewById(R.id.phone_number_input)).setText("13800001402");
        offline(() -> other.findViewById(R.id.btn_validate_code).performClick());
        debug.restart().start().resume();
        // Exactly one group was added, the failed SMS-code request, at index 0. That shifts the
        // previously expanded login group to login + 1, which is now collapsed.
        assertEquals(calls.size() + 1, log.getGroupCount());
        assertEquals("getMobileCode", log.getGroup(0).method);
        assertTrue(log.getGroup(0).child.result.contains("ConnectException"));
        assertFalse(list.isGroupExpanded(login + 1));

        // leaving the screen empties the log
        debug.get().finish();
        debug.pause().stop().destroy();
        // A fresh screen built after the destroy shows zero groups, so the log did not outlive the
        // screen.
        ExpandableListView again = Robolectric.buildActivity(DebugActivity.class).setup().get().findViewById(R.id.debug_list);
        assertEquals(0, again.getExpandableListAdapter().getGroupCount());
    }

    private static List<String> calls(DebugAdapter log) {
        List<String> calls = new ArrayList<>();
        for (int i = 0; i < log.getGroupCount(); i++) {
            calls.add(log.getGroup(i).method);
        }
        return calls;
    }

    private static String text(android.view.View view) {
        return ((TextView) view).getText().toString();
    }
}
