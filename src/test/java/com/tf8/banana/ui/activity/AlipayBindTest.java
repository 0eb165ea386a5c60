/*
 * Drives the Alipay binding screen under Robolectric, opening it from the settings screen and then
 * checking the settings screen it starts when it closes. The first test binds an account without
 * any code, then changes it, which needs the SMS code the test server recorded for the logged-in
 * mobile. The second test checks refusals and the save retried after busy answers. The helpers
 * chain screens by taking the next started intent from the current activity's shadow and building
 * the next activity from it, so each helper has to run right after the click that started that
 * intent.
 */
package com.tf8.banana.ui.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tf8.banana.AppTest;
import com.tf8.banana.R;
import com.tf8.banana.api.APIService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlipayBindTest extends AppTest {

    /** From Settings (Mine gear): bind a first Alipay account, then change it with an SMS code. */
    @Test
    public void bindThenChangeAlipay() {
        String mobile = "13800138009";
        loginAs(mobile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settings is built from the intent that tapping the user_setting view in the Mine header
        // starts, the same way a user reaches it.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, tapMineHead(main, R.id.user_setting)).setup().get();
        AlipayBindActivity bind = openBind(settings);
        assertEquals("填写支付宝", text(bind, R.id.toolbar_title));
        // With no account bound yet the code box stays hidden, so the first save sends the account
        // alone.
        assertFalse(bind.findViewById(R.id.validate_code_box).isShown());
        ((EditText) bind.findViewById(R.id.alipay_input)).setText("pay@example.com");
        click(bind, R.id.btn_alipay_save);
        // The bind screen finishes on success and starts a fresh settings screen, which must show
        // the saved account.
        settings = settingsAfter(bind);
        assertEquals("pay@example.com", text(settings, R.id.user_alipay_account));

        bind = openBind(settings);
        assertEquals("修改支付宝", text(bind, R.id.toolbar_title));
        assertEquals("旧支付宝帐号：pay@example.com", text(bind, R.id.old_alipay));
        click(bind, R.id.btn_validate_code);
        // The wait ends only when the toast names the same mobile that loginAs used, so it proves
        // the code went to the logged-in user.
        waitFor("the code", () -> ("验证码已经发送到手机号码：" + mobile).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.alipay_input)).setText("13900139009");
        ((EditText) bind.findViewById(R.id.validate_code_input)).setText(server.lastSmsCode(mobile));
        // The new account and the code the server just sent go out together in one save.
        click(bind, R.id.btn_alipay_save);
        settings = settingsAfter(bind);
        assertEquals("13900139009", text(settings, R.id.user_alipay_account));
        // The server's cash list must now carry the new account as well, not just the settings
        // screen.
        assertTrue(answer(APIService.getCashList()).contains("\"alipay\":\"13900139009\""));
    }

    /** Empty or malformed accounts and wrong codes are refused ("1"); "2" is retried up to 5 times. */
    @Test
    public void refusedAndRetriedBinds() {
        loginAs("13800138019");
        // Settings is opened here from its own createIntent, so this test does not depend on the
        // main screen.
        AlipayBindActivity bind = openBind(Robolectric.buildActivity(SettingActivity.class,
                SettingActivity.createIntent(RuntimeEnvironment.getApplication(), "", "NO")).setup().get());
        // The empty and malformed inputs get their toasts while the code box is still hidden.
        save(bind, "", "请输入新的支付宝帐号");
        save(bind, "abc", "支付宝账号格式不正确");
        // With five busy answers queued, the expected toast is the give-up message and the screen
        // stays open.
        server.alipayBusy(5);
        save(bind, "pay2@example.com", "支付宝校验失败，请稍后重试");
        assertFalse(bind.isFinishing());
        server.alipayBusy(2);
        // The input still holds the earlier account, so a plain click resends it; with two busy
        // answers the save ends in success.
        click(bind, R.id.btn_alipay_save);
        SettingActivity settings = settingsAfter(bind);
        assertEquals("pay2@example.com", text(settings, R.id.user_alipay_account));

        bind = openBind(settings);
        // An account is bound now, so a save without a code is refused.
        save(bind, "pay3@example.com", "请输入验证码");
        click(bind, R.id.btn_validate_code);
        waitFor("the code", () -> ShadowToast.getTextOfLatestToast().startsWith("验证码已经发送"));
        ((EditText) bind.findViewById(R.id.validate_code_input)).setText(server.lastSmsCode("13800138019").equals("000000") ? "000001" : "000000");
        // The code typed just before is whichever of the two fixed values differs from the one
        // sent, so it can never match.
        save(bind, "pay3@example.com", "验证码错误");
        assertFalse(bind.isFinishing());
    }

    /**
     * Taps the bind button and builds the bind screen from the intent it started, so that intent
     * must not already have been taken from the shadow.
     */
    private static AlipayBindActivity openBind(SettingActivity settings) {
        settings.findViewById(R.id.btn_bind_alipay).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(AlipayBindActivity.class, next).setup().get();
    }

    /**
     * Waits for the bind screen to finish, then builds the settings screen it started; a refused
     * save never finishes, and the wait then fails.
     */
    private static SettingActivity settingsAfter(AlipayBindActivity bind) {
        waitFor("the bind", bind::isFinishing);
        Intent next = shadowOf(bind).getNextStartedActivity();
        return Robolectric.buildActivity(SettingActivity.class, next).setup().get();
    }

    /**
     * The toast must match exactly, so a different refusal message makes the wait fail.
     */
    private static void save(AlipayBindActivity bind, String alipay, String toast) {
        ((EditText) bind.findViewById(R.id.alipay_input)).setText(alipay);
        click(bind, R.id.btn_alipay_save);
        waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * waitFor gets a condition that is already true, so the click returns after waitFor's first
     * check instead of waiting on screen state.
     */
    private static void click(AlipayBindActivity bind, int id) {
        bind.findViewById(id).performClick();
        waitFor("the click", () -> true);
    }

    /**
     * Casts the view to TextView, so the id must name a text view on that screen.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
