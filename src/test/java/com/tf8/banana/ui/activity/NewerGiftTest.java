/*
 * Drives the new-user gift flow through real activities under Robolectric, building each screen
 * from the Intent that the previous screen started, so every step relies on the click before it
 * having started exactly that screen. The first test goes from the offer dialog to the gift grid,
 * then to the address form and its confirm dialog, then to My orders. It then opens the unlock
 * screen after the server credits 100 coins, and returns to My orders once the gift is unlocked.
 * The second test creates the order through the API before any screen opens. It checks that a
 * short balance blocks the unlock, then changes the order on the server and checks the lapsed
 * panel. The helpers read a TextView's text and lay out the order list so its first row has a view
 * holder.
 */
package com.tf8.banana.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.tf8.banana.AppTest;
import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.entity.common.UserAddress;
import com.tf8.banana.ui.adapter.OrderRecordAdapter;
import com.tf8.banana.ui.dialog.CommonDialog;
import com.tf8.banana.ui.dialog.NewerGiftDialog;
import com.tf8.banana.util.JsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewerGiftTest extends AppTest {

    /** The main screen offers a new user the gift: one is ordered to an address, waits in My orders and is unlocked with coins. */
    @Test
    public void newUserOrdersGiftAndUnlocksIt() {
        loginAs("13800000701");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The offer is picked out of every dialog shown so far by its type; if MainActivity showed
        // no NewerGiftDialog, get() throws and the test stops here.
        Dialog offer = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof NewerGiftDialog).findFirst().get();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.newer_img).performClick();
        // One tap on the image must both dismiss the offer and start the gift screen, whose Intent
        // is taken next.
        assertFalse(offer.isShowing());
        NewerGiftActivity gifts = Robolectric.buildActivity(NewerGiftActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        GridView grid = gifts.findViewById(R.id.newer_gift_list);
        // The grid's adapter only appears once the gifts have loaded, so the count of 3 is read
        // only after the wait.
        waitFor("the gifts", () -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        // getView inflates a fresh row for position 1, the second gift, and clicks it directly,
        // because the grid is never laid out.
        grid.getAdapter().getView(1, null, grid).performClick();

        NewerGiftAddressActivity form = Robolectric.buildActivity(NewerGiftAddressActivity.class, shadowOf(gifts).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.user_name)).setText("小明");
        ((EditText) form.findViewById(R.id.phone_number)).setText("13800000701");
        ((EditText) form.findViewById(R.id.user_address_line)).setText("和平里1号楼");
        form.findViewById(R.id.show_picker).performClick();
        // The picker's popup is shown through the main looper, so the looper is idled before the
        // latest popup window is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is confirmed without choosing anything, so the region in the expected confirm
        // text comes from the picker's starting selection.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cp_confirm).performClick();
        form.findViewById(R.id.submit_btn).performClick();
        Dialog confirm = latestDialog(CommonDialog.class);
        // The confirm text puts name and phone on the first line, separated by two spaces; the
        // second line joins province, city and district with no separator, followed by the typed
        // address line.
        assertEquals("小明  13800000701\n北京市北京市东城区和平里1号楼", text(confirm.findViewById(R.id.cd_content)));
        confirm.findViewById(R.id.cd_submit).performClick();
        // The form finishes only after the order call succeeds; the gift grid must finish too, so
        // that back does not return to it.
        waitFor("the gift order", form::isFinishing);
        assertTrue(gifts.isFinishing());

        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        View row = orderRow(orders);
        assertEquals("等待解锁发货", text(row.findViewById(R.id.bottom_tip_left)));
        row.findViewById(R.id.bottom_btn).performClick();
        Intent unlockIntent = shadowOf(orders).getNextStartedActivity();
        // The coins are credited after the unlock Intent is taken but before the unlock screen is
        // built, so the balance it loads during setup is 100.
        server.offerWallReward(LoginSP.get().getUserId(), 100);
        NewerGiftUnlockActivity unlock = Robolectric.buildActivity(NewerGiftUnlockActivity.class, unlockIntent).setup().get();
        TextView message = unlock.findViewById(R.id.message);
        waitFor("the unlock panel", () -> message.getText().toString().equals("您的账户余额 100 金币，快去解锁吧"));
        // old_coin shows the gift's full unlock price, which the 100-coin balance does not cover.
        assertEquals("1590金币", text(unlock.findViewById(R.id.old_coin)));
        unlock.findViewById(R.id.unlock_btn).performClick();
        waitFor("the unlock", unlock::isFinishing);

        // A new My orders screen is built from the Intent that the finished unlock screen started,
        // and it must show the unlocked state.
        orders = Robolectric.buildActivity(MyOrderActivity.class, shadowOf(unlock).getNextStartedActivity()).setup().get();
        assertEquals("已解锁，等待发货", ((TextView) orderRow(orders).findViewById(R.id.bottom_tip_left)).getText().toString());
    }

    /** With too few coins the unlock button does nothing; a lapsed gift shows the lapsed panel. */
    @Test
    public void tooFewCoinsThenLapsed() {
        loginAs("13800000702");
        // The order for gift 301 is created straight through APIService with a full address, so My
        // orders already has a row when the UI starts.
        answer(APIService.createNewerGiftOrder("301", JsonUtil.json2Object("{userName:'小红',phoneNumber:'13800000702',province:'浙江省',"
                + "city:'杭州市',district:'西湖区',areaId:'330106',addressLine:'文三路10号'}", UserAddress.class)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent ordersIntent = tapMineRow(main, "我的订单");
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, ordersIntent).setup().get();
        orderRow(orders).findViewById(R.id.bottom_btn).performClick();
        NewerGiftUnlockActivity unlock = Robolectric.buildActivity(NewerGiftUnlockActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        TextView message = unlock.findViewById(R.id.message);
        waitFor("the unlock panel", () -> message.length() > 0);
        // With 0 coins and 300 still needed, the unlock price of this gift works out to 0 + 300 =
        // 300 coins.
        assertEquals("您的账户余额 0 金币，还差 300 金币即可解锁", message.getText().toString());
        unlock.findViewById(R.id.unlock_btn).performClick();
        // The looper is idled so that any work queued by the click runs before the test checks
        // that nothing finished and nothing started.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(unlock.isFinishing());
        assertNull(shadowOf(unlock).getNextStartedActivity());

        RecyclerView list = orders.findViewById(R.id.my_order_list);
        // The order id comes from the first record of the live adapter; the server then moves the
        // order to status "12" with the lapsed text.
        server.updateOrder(((OrderRecordAdapter) list.getAdapter()).getData().get(0).orderId, "12", "新人礼已失效");
        // The same Intent builds a fresh screen, because the old list still holds the order as it
        // was before the server change.
        orders = Robolectric.buildActivity(MyOrderActivity.class, ordersIntent).setup().get();
        View row = orderRow(orders);
        assertEquals(View.GONE, row.findViewById(R.id.bottom_tip_left).getVisibility());
        assertEquals("新人礼已失效 >", text(row.findViewById(R.id.bottom_tip_right)));
        // In the lapsed state the right-hand tip, not bottom_btn, is the row's tap target for the
        // unlock screen.
        row.findViewById(R.id.bottom_tip_right).performClick();
        unlock = Robolectric.buildActivity(NewerGiftUnlockActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        View lapsed = unlock.findViewById(R.id.can_not_unlock);
        waitFor("the lapsed panel", () -> lapsed.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, unlock.findViewById(R.id.can_unlock).getVisibility());
        assertEquals("您可以做任务赚金币，直接兑换商品！\n您的账户余额0金币", text(unlock.findViewById(R.id.invalidate_message)));
        // No coins were refunded for this order, so the refunded value reads 0.00.
        assertEquals("已发放金币价值 0.00元", text(unlock.findViewById(R.id.total_refund_coin)));
    }

    /**
     * Casts without checking, so passing a view that is not a TextView throws ClassCastException.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The first row of My orders once the list has arrived. */
    private static View orderRow(MyOrderActivity orders) {
        RecyclerView list = orders.findViewById(R.id.my_order_list);
        waitFor("the orders", () -> list.getAdapter() != null);
        // A RecyclerView with no window has no size and creates no rows, so it is measured and
        // laid out at a fixed 1080x1920 before a holder is asked for.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // If the list is empty, position 0 has no holder, and reading itemView throws
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }
}
