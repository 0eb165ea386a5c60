/*
 * Drives the cash-out flow end to end under Robolectric: a logged-in user earns 300 coins, opens
 * the cash-out list from the Mine screen, binds or changes an Alipay account, then confirms an
 * amount. openWith300Coins sets up each test, bind fills an account field and waits until the list
 * shows it, and confirm taps a row and builds the confirm screen from the intent the list started.
 * The first test checks a successful cash-out and its limits, and the second checks the refusals.
 */
package com.tf8.banana.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.tf8.banana.AppTest;
import com.tf8.banana.R;
import com.tf8.banana.api.APIService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GetCashTest extends AppTest {

    /** Bind and change the account, cash out 1 yuan: success, and the coins fall by its cost. */
    @Test
    public void bindAccountAndCashOut() {
        // Each test uses its own mobile number, so coins, accounts and cash-out counts from one
        // test do not carry into the other.
        ActivityController<GetCashListActivity> list = openWith300Coins("13800000701");
        GetCashListActivity screen = list.get();
        // 300 coins shown as 3 yuan means 100 coins per yuan.
        assertEquals("账户余额300金币，价值3元", textOf(screen, R.id.get_cash_list_account));
        bind(screen, R.id.get_cash_list_input_alipay, R.id.get_cash_list_bind_alipay, "cash@example.com");
        assertEquals("提现账号：cash@example.com", textOf(screen, R.id.get_cash_list_alipay));
        screen.findViewById(R.id.get_cash_list_update_alipay).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.get_cash_dialog_root).getVisibility());
        // The condition is already true; the name says it only lets the update click settle before
        // the dialog's field is used.
        waitFor("the click settles", () -> true);
        bind(screen, R.id.get_cash_dialog_input_alipay, R.id.get_cash_dialog_commit, "13900000701");
        // Committing in the dialog closes it, and the list then shows the new account in place of
        // the first one.
        assertEquals(View.GONE, screen.findViewById(R.id.get_cash_dialog_root).getVisibility());
        assertEquals("提现账号：13900000701", textOf(screen, R.id.get_cash_list_alipay));

        // Row 0 costs 100 coins, so a successful cash-out should leave 300 − 100 = 200.
        assertEquals("消耗100金币", textOf(listRow(screen.findViewById(R.id.get_cash_list), 0), R.id.get_cash_coin));
        GetCashActivity cash = confirm(screen, 0);
        assertEquals("提现支付宝账号：13900000701", textOf(cash, R.id.get_cash_alipay));
        cash.findViewById(R.id.get_cash_commit).performClick();
        waitFor("the result", () -> cash.findViewById(R.id.get_cash_step2_root).getVisibility() == View.VISIBLE);
        assertEquals("提现成功", textOf(cash, R.id.get_cash_result));
        assertEquals("提现申请已提交，预计1-3个工作日到账", textOf(cash, R.id.get_cash_result_tips));

        // Pausing and resuming the list makes it load the balance again; without this the header
        // would keep showing 300.
        list.pause().resume();
        waitFor("the coins fall", () -> textOf(screen, R.id.get_cash_list_account).startsWith("账户余额200金币"));
        // After one success, row 0 shows its once-per-person limit instead of a button.
        assertEquals("每人限提一次", textOf(listRow(screen.findViewById(R.id.get_cash_list), 0), R.id.get_cash_error));
        // Row 1 is a different amount, but the server refuses it because today's single cash-out
        // is used up, and the confirm screen closes itself.
        GetCashActivity again = confirm(screen, 1);
        assertEquals("您今日提现次数已用完", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
    }

    /** Without an account, or with too few coins, the cash-out refuses; a bad account is not bound. */
    @Test
    public void refusals() {
        GetCashListActivity screen = openWith300Coins("13800000702").get();
        // No account is bound yet, so the confirm screen shows an error and finishes at once.
        GetCashActivity noAccount = confirm(screen, 0);
        assertEquals("支付宝异常，无法提现", ShadowToast.getTextOfLatestToast());
        assertTrue(noAccount.isFinishing());

        // An empty field is refused on the spot with a toast, without waiting for the server.
        screen.findViewById(R.id.get_cash_list_bind_alipay).performClick();
        assertEquals("支付宝不能为空", ShadowToast.getTextOfLatestToast());
        waitFor("the click settles", () -> true);
        ((EditText) screen.findViewById(R.id.get_cash_list_input_alipay)).setText("not an account");
        screen.findViewById(R.id.get_cash_list_bind_alipay).performClick();
        // A malformed account goes to the server, and the refusal arrives later as a toast, so
        // this waits instead of asserting.
        waitFor("the refusal", () -> "支付宝账号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the input container stays on screen, so the account is still unbound.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.get_cash_list_input_alipay_container).getVisibility());

        bind(screen, R.id.get_cash_list_input_alipay, R.id.get_cash_list_bind_alipay, "poor@example.com");
        // Row 2 costs more than the 300 coins held, which gives the not-enough-coins refusal.
        GetCashActivity tooMuch = confirm(screen, 2);
        assertEquals("金币余额不足", ShadowToast.getTextOfLatestToast());
        assertTrue(tooMuch.isFinishing());
    }

    /** Logs in, earns 300 coins with the install task, and opens cash-out from its Mine row. */
    private static ActivityController<GetCashListActivity> openWith300Coins(String mobile) {
        loginAs(mobile);
        answer(APIService.reportCpaTaskFinish(server.url() + "/page/app/201.apk"));
        Intent open = tapMineRow(Robolectric.buildActivity(MainActivity.class).setup().get(), "金币提现");
        // Checking the target class first makes a wrong Mine row fail here, not while building the
        // activity.
        assertEquals(GetCashListActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<GetCashListActivity> list = Robolectric.buildActivity(GetCashListActivity.class, open).setup();
        // The root turns visible only once the list's data has loaded, so the callers can read the
        // balance and the rows.
        waitFor("the cash list", () -> list.get().findViewById(R.id.get_cash_list_root).getVisibility() == View.VISIBLE);
        return list;
    }

    /**
     * Fills the given input, clicks the given button, and returns only when the list shows this
     * account and its container is visible; both the inline bind and the change dialog use it.
     */
    private static void bind(GetCashListActivity screen, int input, int button, String alipay) {
        ((EditText) screen.findViewById(input)).setText(alipay);
        screen.findViewById(button).performClick();
        waitFor("the account " + alipay, () -> textOf(screen, R.id.get_cash_list_alipay).equals("提现账号：" + alipay)
                && screen.findViewById(R.id.get_cash_list_alipay_container).getVisibility() == View.VISIBLE);
    }

    /** Taps the amount's cash-out button; the confirm screen the app asked for, started. */
    private static GetCashActivity confirm(GetCashListActivity screen, int pos) {
        listRow(screen.findViewById(R.id.get_cash_list), pos).findViewById(R.id.get_cash).performClick();
        // getNextStartedActivity hands over the intent the row's click started, so the confirm
        // screen receives the same extras the app sent.
        return Robolectric.buildActivity(GetCashActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }
}
