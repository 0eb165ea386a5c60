/*
 * Opens Settings from the gear on the Mine tab and checks the account lines and the Intents that
 * the address, Alipay and logout rows start. The first SettingActivity finishes when Alipay
 * binding opens, so a second one is built from the same Intent to test logout. Logout must clear
 * the login state and return to MainActivity with CLEAR_TOP, where the Mine tab then asks for the
 * login again.
 */
package com.tf8.banana.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.tf8.banana.AppTest;
import com.tf8.banana.R;
import com.tf8.banana.data.LoginSP;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTest {

    /** The Mine gear opens Settings: version, no Alipay yet, its rows, and logout back to the main screen. */
    @Test
    public void settingsShowAccountOpenRowsAndLogOut() {
        loginAs("13800138008");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent toSettings = tapMineHead(main, R.id.user_setting);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, toSettings).setup().get();
        assertEquals("1.9", ((TextView) settings.findViewById(R.id.version_name)).getText().toString());
        // A freshly logged-in user has no Alipay account bound, so the placeholder text is shown.
        assertEquals("待添加支付宝", ((TextView) settings.findViewById(R.id.user_alipay_account)).getText().toString());

        settings.findViewById(R.id.btn_bind_user_address).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AddressListActivity.class.getName(), next.getComponent().getClassName());
        // The "from" extra tells the address list that it was opened from settings.
        assertEquals("setting", next.getStringExtra("from"));
        // The condition is already true, so this step asserts nothing; it only puts one waitFor
        // call between the two row clicks.
        waitFor("the click", () -> true);
        settings.findViewById(R.id.btn_bind_alipay).performClick();
        next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AlipayBindActivity.class.getName(), next.getComponent().getClassName());
        // The "0" status matches the unbound account shown above.
        assertEquals("0", next.getStringExtra("alipay_status"));
        assertTrue(settings.isFinishing());

        // The earlier instance has finished, so a new one is built from the same Intent for the
        // logout row.
        settings = Robolectric.buildActivity(SettingActivity.class, toSettings).setup().get();
        settings.findViewById(R.id.btn_exit).performClick();
        next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TOP lets the main screen replace whatever is stacked above it, instead of opening
        // a second copy on top.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(settings.isFinishing());
        assertFalse(LoginSP.get().isLogin());
        MainActivity back = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Intents that the new main screen started during setup are dropped, so the next one read
        // comes from the Mine tab tap.
        shadowOf(back).clearNextStartedActivities();
        back.findViewById(R.id.main_tab_mine).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
    }
}
