/*
 * Walks a coin exchange for a zero-buy product: open its detail from the catalogue tab, choose
 * dimensions in the SKU dialog, add an address through AddressEditActivity and its result, confirm
 * in the exchange dialog with the SMS code the test server recorded, then check the balance and
 * the order list. The second test reaches each refusal in order and checks on the server that no
 * coins were taken. addAddress returns a different SKU dialog from the one it was given, because
 * the screen shows a new one once the address returns. Callers therefore re-read buttons and boxes
 * from the returned dialog.
 */
package com.tf8.banana.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tf8.banana.AppTest;
import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.ui.adapter.OrderRecordAdapter;
import com.tf8.banana.ui.dialog.ExchangeDialog;
import com.tf8.banana.ui.dialog.SigninDialog;
import com.tf8.banana.ui.dialog.SkuSelectDialog;
import com.tf8.banana.ui.fragment.main.ZeroBuyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExchangeTest extends AppTest {

    /** Signed in for 100 coins, the user adds an address from the SKU dialog, picks a colour and confirms with the SMS code. */
    @Test
    public void exchange() {
        String mobile = "13800000095";
        loginAs(mobile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Signing in gives the coins for the order; its dialog is closed so it does not stay on
        // top as the latest dialog.
        main.findViewById(R.id.btn_main_signin).performClick();
        waitFor("the sign-in", () -> latestDialog(SigninDialog.class) != null);
        latestDialog(SigninDialog.class).dismiss();

        ProductDetailActivity detail = openProduct(main, 0);
        detail.findViewById(R.id.exchange_btn).performClick();
        Dialog sku = latestDialog(SkuSelectDialog.class);
        // With no address saved yet, the address box is hidden.
        assertEquals(View.GONE, sku.findViewById(R.id.address_box).getVisibility());
        sku = addAddress(detail, sku);
        assertEquals(View.VISIBLE, sku.findViewById(R.id.address_box).getVisibility());
        assertEquals("张小白", text(sku, R.id.user_name));

        // Child 1 of the dimension area holds the colour options; the refusals test reads sizes
        // from child 3.
        ViewGroup colours = (ViewGroup) ((ViewGroup) sku.findViewById(R.id.dimen_area)).getChildAt(1);
        // Each colour has its own price: the second costs 90 and the first 80, and the selection
        // line names the chosen one.
        colours.getChildAt(1).performClick();
        assertEquals("90金币", text(sku, R.id.prd_coin));
        colours.getChildAt(0).performClick();
        assertEquals("80金币", text(sku, R.id.prd_coin));
        assertEquals("已选：“白色”  ", text(sku, R.id.sku_select));
        sku.findViewById(R.id.button).performClick();
        Dialog exchange = latestDialog(ExchangeDialog.class);
        // Confirming closes the SKU dialog before the exchange dialog opens.
        assertFalse(sku.isShowing());
        assertEquals("本次兑换将使用 80 金币", text(exchange, R.id.exchange_message));

        // The code sent at login is kept so the wait can tell when a new code has arrived.
        String loginCode = server.lastSmsCode(mobile);
        exchange.findViewById(R.id.validate_code_btn).performClick();
        waitFor("the SMS code", () -> !loginCode.equals(server.lastSmsCode(mobile)));
        ((EditText) exchange.findViewById(R.id.validate_code_input)).setText(server.lastSmsCode(mobile));
        exchange.findViewById(R.id.submit_exchange_btn).performClick();
        waitFor("the order", () -> !exchange.isShowing());
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        TextView tips = detail.findViewById(R.id.my_coin_tips);
        // The 80-coin order must leave 20 coins, and the tip restates what is still needed.
        waitFor("the new balance", () -> tips.getText().toString().startsWith("当前金币 20 再赚 60 金币"));

        Intent orders = tapMineRow(main, "我的订单");
        MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class, orders).setup().get();
        RecyclerView list = mine.findViewById(R.id.my_order_list);
        // The list must hold more than one item before its first row is read.
        waitFor("my orders", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        OrderRecordAdapter adapter = (OrderRecordAdapter) list.getAdapter();
        // The first order row is the mug just exchanged, at 80 coins.
        assertEquals("陶瓷马克杯 350ml", adapter.getData().get(0).title);
        assertEquals("80", adapter.getData().get(0).coin);
    }

    /** Dimensions not chosen, no address, a sold-out combination, too few coins, no code and a wrong code are refused. */
    @Test
    public void refusals() {
        String mobile = "13800000096";
        loginAs(mobile);
        // 900 coins are enough for the 800 combination but not the 950 one, which the checks below
        // depend on.
        server.offerWallReward(LoginSP.get().getUserId(), 900);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProductDetailActivity detail = openProduct(main, 1);
        detail.findViewById(R.id.exchange_btn).performClick();
        Dialog sku = latestDialog(SkuSelectDialog.class);
        View button = sku.findViewById(R.id.button);
        button.performClick();
        // Nothing chosen yet, so the toast names the missing dimension.
        assertEquals("请选择：规格", ShadowToast.getTextOfLatestToast());
        ViewGroup dims = sku.findViewById(R.id.dimen_area);
        ((ViewGroup) dims.getChildAt(1)).getChildAt(0).performClick();
        ((ViewGroup) dims.getChildAt(3)).getChildAt(0).performClick();
        button.performClick();
        // With both dimensions chosen, the next refusal is the missing address.
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());

        sku = addAddress(detail, sku);
        // The button is read again because addAddress returned a new dialog.
        button = sku.findViewById(R.id.button);
        assertEquals("800金币", text(sku, R.id.prd_coin));
        dims = sku.findViewById(R.id.dimen_area);
        ViewGroup colours = (ViewGroup) dims.getChildAt(1);
        ViewGroup sizes = (ViewGroup) dims.getChildAt(3);
        colours.getChildAt(1).performClick();
        // The second colour has no stock in the first size, so that size is disabled and a tap
        // does not select it.
        assertFalse(sizes.getChildAt(0).isEnabled());
        sizes.getChildAt(0).performClick();
        assertFalse(sizes.getChildAt(0).isSelected());
        sizes.getChildAt(1).performClick();
        // The second size costs 950, more than the 900 coins held, so the warning shows and the
        // button is disabled.
        assertEquals("950金币", text(sku, R.id.prd_coin));
        assertEquals(View.VISIBLE, sku.findViewById(R.id.coin_not_enough).getVisibility());
        assertFalse(button.isEnabled());
        colours.getChildAt(0).performClick();
        // Back on the first colour, the first size is enabled again at 800, within the balance.
        assertTrue(sizes.getChildAt(0).isEnabled());
        sizes.getChildAt(0).performClick();
        assertEquals("800金币", text(sku, R.id.prd_coin));
        assertTrue(button.isEnabled());
        button.performClick();

        Dialog exchange = latestDialog(ExchangeDialog.class);
        exchange.findViewById(R.id.submit_exchange_btn).performClick();
        // A submit without a code is refused before any request.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String loginCode = server.lastSmsCode(mobile);
        exchange.findViewById(R.id.validate_code_btn).performClick();
        waitFor("the SMS code", () -> !loginCode.equals(server.lastSmsCode(mobile)));
        // The wrong code is whichever of the two fixed values differs from the one sent, so it can
        // never match.
        String wrong = server.lastSmsCode(mobile).equals("123456") ? "654321" : "123456";
        ((EditText) exchange.findViewById(R.id.validate_code_input)).setText(wrong);
        exchange.findViewById(R.id.submit_exchange_btn).performClick();
        waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(exchange.isShowing());
        // After the refusals, the server still reports the full 900 coins for this user.
        assertTrue(answer(APIService.queryItemDetail("102", "")).contains("\"userCoin\":\"900\""));
    }

    /** Opens the zero-buy tab and the first row's product (item 0 or 1) and waits for its detail. */
    private static ProductDetailActivity openProduct(MainActivity main, int item) {
        main.findViewById(R.id.main_tab_zero_buy).performClick();
        RecyclerView list = main.findFragment(ZeroBuyFragment.class).getView().findViewById(R.id.product_list_recycler_view);
        waitFor("the products", () -> list.getAdapter() != null);
        // A RecyclerView creates row holders only during layout, so the list is measured and laid
        // out on a 1080 by 1920 area before a holder is asked for.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Each row shows two products; item 0 picks the first one and any other value the second.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(item == 0 ? R.id.product_couple_item1 : R.id.product_couple_item2).performClick();
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The detail has loaded once the exchange button shows its label.
        waitFor("the product", () -> "发起兑换".contentEquals(((TextView) detail.findViewById(R.id.exchange_btn)).getText()));
        return detail;
    }

    /** From the SKU dialog: add an address (region from the picker), come back and wait for the dialog with the freight. */
    private static Dialog addAddress(ProductDetailActivity detail, Dialog sku) {
        sku.findViewById(R.id.add_address).performClick();
        // The detail started the address editor for a result, and this request is used again below
        // to return the answer.
        IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, asked.intent).setup().get();
        ((EditText) edit.findViewById(R.id.user_name)).setText("张小白");
        ((EditText) edit.findViewById(R.id.phone_number)).setText("13900000000");
        ((EditText) edit.findViewById(R.id.user_address_line)).setText("建设路100号");
        edit.findViewById(R.id.show_picker).performClick();
        // The region picker pops up through the main looper; it is drained so the popup exists
        // before its confirm button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cp_confirm).performClick();
        edit.findViewById(R.id.btn_save).performClick();
        waitFor("the saved address", edit::isFinishing);
        // The editor's result code and intent are handed to the detail by hand, as if the editor
        // had returned to it.
        shadowOf(detail).receiveResult(asked.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // Waits until a different SKU dialog is the latest one, which is the dialog shown with the
        // freight.
        waitFor("the freight", () -> latestDialog(SkuSelectDialog.class) != sku);
        return latestDialog(SkuSelectDialog.class);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
