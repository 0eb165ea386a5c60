/*
 * Checks the login screen and the login service: a logged-out check leads to LoginActivity, and
 * goLogin passes its "from" value through. A valid mobile and the code the test server sent log
 * the user in. The send button counts down for 60 seconds, and the callback given to goLogin
 * receives the session when the screen finishes. The second test feeds a short mobile, a missing
 * code and a wrong code, and expects a toast for each and no login.
 */
package com.tf8.banana.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.tf8.banana.AppTest;
import com.tf8.banana.R;
import com.tf8.banana.core.BizUtil;
import com.tf8.banana.core.LoginService;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.yw.LoginCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {
    /**
     * Two separate numbers, so the codes sent in one test never match the other's.
     */
    private static final String MOBILE = "13800138006", OTHER = "13800138016";

    /** A guarded action sends the logged-out user to login; the code and login hand the user back. */
    @Test
    public void loginScreenLogsInAndHandsBackTheUser() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(BizUtil.isLogin(app));
        // The isLogin check on a logged-out app is expected to have queued a start of
        // LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A one-element array lets the anonymous callback store the session it receives.
        LoginCallback.Session[] session = new LoginCallback.Session[1];
        LoginService.get().goLogin(app, "test", "1", new LoginCallback() {
            @Override
            public void onSuccess(Session s) {
                session[0] = s;
            }

            @Override
            public void onFailure(int code, String message) {
                // Any failure callback fails the test with the server's message.
                throw new AssertionError(message);
            }
        });
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("test", intent.getStringExtra("from"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.phone_number_input)).setText(MOBILE);
        TextView send = login.findViewById(R.id.btn_validate_code);
        send.performClick();
        // Tapping send starts a 60-second countdown on the button and disables it right away,
        // before the server answers.
        assertEquals("60秒", send.getText().toString());
        assertFalse(send.isEnabled());
        waitFor("the code sent", () -> "验证码已发出，请在手机上查看".equals(ShadowToast.getTextOfLatestToast()));
        // Moving the main looper's clock 60 seconds ahead runs the countdown to its end, and the
        // button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(send.isEnabled());

        ((EditText) login.findViewById(R.id.validate_code_input)).setText(server.lastSmsCode(MOBILE));
        login.findViewById(R.id.btn_login).performClick();
        // The screen finishes after a successful login; only then has the callback been called.
        waitFor("the login", login::isFinishing);
        assertNotNull(session[0]);
        assertEquals(MOBILE, LoginSP.get().getMobile());
        assertTrue(BizUtil.isLogin(app));
    }

    /** A short mobile, an empty code and a wrong code each get the screen's message; no login. */
    @Test
    public void wrongInputIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.phone_number_input);
        EditText code = login.findViewById(R.id.validate_code_input);
        // Ten digits, one short of a mobile number; it is refused before any code is requested, so
        // the server holds no code for it.
        phone.setText("1380013800");
        click(login, R.id.btn_validate_code);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastSmsCode("1380013800"));
        click(login, R.id.btn_login);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        phone.setText(OTHER);
        click(login, R.id.btn_login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        click(login, R.id.btn_validate_code);
        waitFor("the code", () -> server.lastSmsCode(OTHER) != null);
        // Picks a six-digit code that differs from the one sent: if the real code is 000000 it
        // uses 000001, otherwise 000000.
        code.setText(server.lastSmsCode(OTHER).equals("000000") ? "000001" : "000000");
        click(login, R.id.btn_login);
        waitFor("the refusal", () -> "登录失败:验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(LoginSP.get().isLogin());
    }

    /**
     * Clicks and then calls waitFor with a condition that is already true, so the click's queued
     * work has a chance to run before the next assertion.
     */
    private static void click(LoginActivity login, int id) {
        login.findViewById(id).performClick();
        waitFor("the click", () -> true);
    }
}
