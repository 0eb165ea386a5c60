/*
 * Checks the order list screen and its row adapter. Orders are created through the API against the
 * test server, and their statuses are changed there. The list pages ten orders at a time and shows
 * a bottom bar for each status. Taps copy an order or express number to the clipboard or open the
 * exchange tip dialog. A page that failed offline loads on the next scroll. The last test binds
 * one row holder to three orders in turn, so nothing shown for one order stays for the next. row,
 * text and clip lay out the list and read rows and the clipboard.
 */
package com.tf8.banana.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tf8.banana.AppTest;
import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.entity.api.QueryMineOrder;
import com.tf8.banana.entity.common.OrderRecord;
import com.tf8.banana.entity.common.UserAddress;
import com.tf8.banana.ui.adapter.OrderRecordAdapter;
import com.tf8.banana.ui.dialog.ExchangeTipDialog;
import com.tf8.banana.ui.fragment.main.MineFragment;
import com.tf8.banana.util.JsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyOrderTest extends AppTest {
    private static final String MOBILE = "13800000601";

    /** From the Mine row: orders come ten a page, each status with its bar; numbers are copied, the exchange tip opens. */
    @Test
    public void ordersPageAndShowTheirStatusBars() {
        loginAs(MOBILE);
        // 3000 coins and a saved address are needed before orders can be created.
        server.offerWallReward(LoginSP.get().getUserId(), 3000);
        UserAddress a = JsonUtil.json2Object("{userName:'张三',phoneNumber:'" + MOBILE + "',province:'江苏省',city:'南京市',district:'玄武区',"
                + "areaId:'320102',addressLine:'中山路1号'}", UserAddress.class);
        answer(APIService.editUserAddress(a));
        // Each order of product 107 needs a fresh SMS code, so a code is requested before every
        // order. The 11 orders plus the gift order make 12, which spill onto a second page.
        for (int i = 0; i < 11; i++) {
            answer(APIService.getMobileCode(MOBILE, ""));
            answer(APIService.createOrder("107", "200", "[]", "", server.lastSmsCode(MOBILE)));
        }
        answer(APIService.createNewerGiftOrder("301", a));
        // The list comes newest first, so index 0 is the gift order and 1 to 4 are the latest
        // regular orders.
        List<OrderRecord> orders = JsonUtil.json2Object(answer(APIService.queryMineOrder("0", "1")), QueryMineOrder.Response.class).orderList;
        // Orders 1 to 3 are set to shipped (status 10), failed (status 2) and processing (status
        // 1). Order 4 keeps its first status.
        server.updateOrder(orders.get(1).orderId, "10", "已发货 运单号:SF1234567890");
        server.updateOrder(orders.get(2).orderId, "2", "兑换失败，金币已退回");
        server.updateOrder(orders.get(3).orderId, "1", "订单处理中");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyOrderActivity my = Robolectric.buildActivity(MyOrderActivity.class, tapMineRow(main, "我的订单")).setup().get();
        RecyclerView list = my.findViewById(R.id.my_order_list);
        waitFor("the orders", () -> list.getAdapter() != null);
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        // Opened from a gift order's flow, the screen also shows the third step of the newer-gift
        // banner.
        assertEquals(View.VISIBLE, my.findViewById(R.id.newer_gift_step3).getVisibility());

        View gift = row(list, 0);
        assertEquals("等待解锁发货", text(gift, R.id.bottom_tip_left));
        String left = text(gift, R.id.bottom_tip_right);
        // The gift countdown starts just under three days, so the text reads 02 days 23:59 and
        // some seconds.
        assertTrue(left, left.startsWith("距失效还有 02天 23:59:"));
        assertEquals(View.VISIBLE, gift.findViewById(R.id.bottom_btn).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds of looper time change the text, so the countdown ticks on the main looper.
        assertNotEquals(left, text(gift, R.id.bottom_tip_right));

        View shipped = row(list, 1);
        assertEquals("已发货 运单号:SF1234567890", text(shipped, R.id.bottom_tip_left));
        shipped.findViewById(R.id.copy_express_no).performClick();
        // The copy button puts only the waybill number from the status message on the clipboard.
        assertEquals("SF1234567890", clip());
        assertEquals("物流号已经复制到剪切板", ShadowToast.getTextOfLatestToast());

        View refused = row(list, 2);
        // Tapping the tip of a failed order opens the exchange tip dialog.
        refused.findViewById(R.id.bottom_tip_left).performClick();
        assertNotNull(latestDialog(ExchangeTipDialog.class));
        assertEquals("订单处理中", text(row(list, 3), R.id.bottom_tip_left));

        View waiting = row(list, 4);
        assertEquals("兑换成功，等待发货", text(waiting, R.id.bottom_tip_left));
        waiting.findViewById(R.id.order_id).performClick();
        assertEquals(orders.get(4).orderId, clip());
        assertEquals("单号已经复制到剪切板", ShadowToast.getTextOfLatestToast());

        list.scrollBy(0, 100000);
        // Scrolling to the bottom loads the second page, with the two remaining orders: 12 + 1
        // items.
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 12 + 1);
    }

    /** Without orders the list shows its tip; opened after a gift order, back goes to the Mine tab. */
    @Test
    public void noOrdersTipAndBackToMineTab() {
        loginAs("13800000602");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opened with "newer_gift" as its source, as the gift order flow does, so back returns to
        // the Mine tab of the main screen.
        MyOrderActivity my = Robolectric.buildActivity(MyOrderActivity.class, MyOrderActivity.createIntent(main, "newer_gift")).setup().get();
        waitFor("the empty tip", () -> my.findViewById(R.id.no_order_tips).getVisibility() == View.VISIBLE);
        my.findViewById(R.id.btn_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(my.isFinishing());
        assertFalse(main.findFragment(MineFragment.class).isHidden());
    }

    /** A page of orders that failed offline comes on the next scroll. */
    @Test
    public void failedOrderPageComesOnTheNextScroll() {
        loginAs("13800000603");
        server.offerWallReward(LoginSP.get().getUserId(), 3000);
        answer(APIService.editUserAddress(JsonUtil.json2Object("{userName:'张三',phoneNumber:'13800000603',province:'江苏省',city:'南京市',"
                + "district:'玄武区',areaId:'320102',addressLine:'中山路1号'}", UserAddress.class)));
        for (int i = 0; i < 11; i++) {
            answer(APIService.getMobileCode("13800000603", ""));
            answer(APIService.createOrder("107", "200", "[]", "", server.lastSmsCode("13800000603")));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyOrderActivity my = Robolectric.buildActivity(MyOrderActivity.class, tapMineRow(main, "我的订单")).setup().get();
        RecyclerView list = my.findViewById(R.id.my_order_list);
        waitFor("the orders", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10 + 1);
        // The row call lays the list out, which scrollBy needs before it can reach the bottom.
        row(list, 0);
        offline(() -> list.scrollBy(0, 100000));
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        // 11 orders: the retried page brings the eleventh, for 11 + 1 items.
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 11 + 1);
    }

    /** A row that showed a gift order counting down, reused for other orders, keeps none of its countdown, SKU or tip tap. */
    @Test
    public void reusedRowKeepsNothingOfTheOrderBefore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Order 1 is a gift order with a SKU and a countdown measured from now. Order 2 has failed
        // and has an empty SKU, and order 3 has an empty SKU list.
        OrderRecordAdapter adapter = new OrderRecordAdapter(main, Arrays.asList(
                JsonUtil.json2Object("{orderId:'1',orderStatus:'11',selectSku:'[{k:\"颜色\",v:\"红\"}]',countdown:'2000',current_time:"
                        + System.currentTimeMillis() + "}", OrderRecord.class),
                JsonUtil.json2Object("{orderId:'2',orderStatus:'2',message:'兑换失败，金币已退回',selectSku:''}", OrderRecord.class),
                JsonUtil.json2Object("{orderId:'3',orderStatus:'0',message:'订单处理中',selectSku:'[]'}", OrderRecord.class)));
        BaseRecyclerViewHolder<OrderRecord> holder = adapter.onCreateViewHolder(null, adapter.getItemViewType(0));
        ViewGroup window = (ViewGroup) main.getWindow().getDecorView();
        // The row is attached to the activity's window so that it behaves like a row shown on
        // screen.
        window.addView(holder.itemView);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("颜色:红  ", text(holder.itemView, R.id.product_sku));

        adapter.onBindViewHolder(holder, 1);
        // A row rebound to an order without a SKU shows an empty SKU, not the previous order's.
        assertEquals("", text(holder.itemView, R.id.product_sku));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds after rebinding, the previous order's countdown has not overwritten the
        // tip, and the right-hand countdown stays hidden.
        assertEquals("兑换失败，金币已退回", text(holder.itemView, R.id.bottom_tip_left));
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.bottom_tip_right).getVisibility());

        adapter.onBindViewHolder(holder, 2);
        holder.itemView.findViewById(R.id.bottom_tip_left).performClick();
        // Status 0 opens no dialog, so the tap handler set for the previous order was not kept.
        assertNull(latestDialog(ExchangeTipDialog.class));
        // Detaching and attaching the row again must not restart any countdown it had before.
        window.removeView(holder.itemView);
        window.addView(holder.itemView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.bottom_tip_left).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.bottom_tip_right).getVisibility());
    }

    private static View row(RecyclerView list, int pos) {
        // Lays the list out at 1080×1920 so rows get holders; a position outside that height has
        // no holder, and the call would fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns the text of the first item of the primary clip, which holds whatever the last
        // copy tap put there.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
