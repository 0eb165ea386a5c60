/*
 * Checks the coin account screen and its detail list. Both are reached from the Mine tab after the
 * test server has paid offer-wall rewards. The tests check the coin tip, the product grid, the
 * "去首页" button, and record paging: ten records a page plus one extra adapter item, with the next
 * page loading when the bottom is reached. offline and scrolling back up and down show that a page
 * which failed to load is fetched on the next scroll to the bottom. onScreen gives the views a
 * real size so that scrolling can reach the bottom.
 */
package com.tf8.banana.ui.activity;

import android.os.Looper;
import android.util.DisplayMetrics;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tf8.banana.AppTest;
import com.tf8.banana.R;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.ui.fragment.main.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyCoinAccountTest extends AppTest {

    /** From the Mine row: the coin tip, the products the coins buy, records paged on scroll; the detail list pages too. */
    @Test
    public void accountShowsTipProductsAndPagedRecords() {
        loginAs("13800000801");
        // 12 rewards of 100 give the 1200 coins the tip expects, and 12 records make two pages:
        // 10, then 2.
        for (int i = 0; i < 12; i++) {
            server.offerWallReward(LoginSP.get().getUserId(), 100);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyCoinAccountActivity account = Robolectric.buildActivity(MyCoinAccountActivity.class, tapMineRow(main, "金币账户")).setup().get();
        TextView tip = account.findViewById(R.id.coin_tip);
        waitFor("the coin tip", () -> "当前金币 1200 ，以下商品可直接兑换".contentEquals(tip.getText()));
        GridView products = account.findViewById(R.id.product_grid);
        // 1200 coins are enough for six products, so the "去首页" button stays hidden and "see more"
        // shows.
        assertEquals(6, products.getAdapter().getCount());
        assertEquals(View.GONE, account.findViewById(R.id.btn_goto_home).getVisibility());
        assertEquals(View.VISIBLE, account.findViewById(R.id.see_more).getVisibility());

        RecyclerView records = account.findViewById(R.id.coin_record_list);
        // A page of 10 records plus one extra adapter item.
        waitFor("the first records", () -> records.getAdapter() != null && records.getAdapter().getItemCount() == 10 + 1);
        // Without a layout the scroll view has no size, and scrolling to 100000 could not reach
        // the bottom that loads the next page.
        onScreen(account.getWindow().getDecorView());
        ((NestedScrollView) account.findViewById(R.id.my_scroll_view)).scrollTo(0, 100000);
        waitFor("the second page", () -> records.getAdapter().getItemCount() == 12 + 1);

        account.findViewById(R.id.btn_coin_detail_record).performClick();
        MyCoinDetailActivity detail = Robolectric.buildActivity(MyCoinDetailActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        RecyclerView list = detail.findViewById(R.id.coin_record_list);
        waitFor("the records", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10 + 1);
        // Lays out the detail list so its first row has a holder and scrollBy can move it.
        onScreen(list);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("积分墙奖励", ((TextView) first.findViewById(R.id.record_desc)).getText().toString());
        assertEquals("+100", ((TextView) first.findViewById(R.id.record_detail)).getText().toString());
        list.scrollBy(0, 100000);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 12 + 1);
    }

    /** With too few coins for any product the account offers "去首页", which switches the main screen to the home tab. */
    @Test
    public void tooFewCoinsGoesToHomeTab() {
        loginAs("13800000802");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyCoinAccountActivity account = Robolectric.buildActivity(MyCoinAccountActivity.class, tapMineRow(main, "金币账户")).setup().get();
        TextView tip = account.findViewById(R.id.coin_tip);
        // With 0 coins the tip asks for more coins, and the button to the home tab shows.
        waitFor("the coin tip", () -> "当前金币 0 ，再赚一些金币即可兑换".contentEquals(tip.getText()));
        View home = account.findViewById(R.id.btn_goto_home);
        assertEquals(View.VISIBLE, home.getVisibility());
        home.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(account.isFinishing());
        // Tapping it finishes the account screen and leaves the main screen on the home tab.
        assertFalse(main.findFragment(HomeFragment.class).isHidden());
    }

    /** Records page one page at a time, and a page that failed offline comes on the next scroll, on the account and the detail list. */
    @Test
    public void failedRecordPageComesOnTheNextScroll() throws InterruptedException {
        loginAs("13800000803");
        // 25 rewards of 10 make three pages of records: 10, 10 and 5.
        for (int i = 0; i < 25; i++) {
            server.offerWallReward(LoginSP.get().getUserId(), 10);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyCoinAccountActivity account = Robolectric.buildActivity(MyCoinAccountActivity.class, tapMineRow(main, "金币账户")).setup().get();
        RecyclerView records = account.findViewById(R.id.coin_record_list);
        waitFor("the first records", () -> records.getAdapter() != null && records.getAdapter().getItemCount() == 10 + 1);
        onScreen(account.getWindow().getDecorView());
        NestedScrollView scroll = account.findViewById(R.id.my_scroll_view);
        // The scroll to the bottom happens offline, so page two fails.
        offline(() -> scroll.scrollTo(0, 100000));
        scroll.scrollTo(0, 0);
        // Two more trips to the bottom retry the failed page. The count must settle at 20 + 1 and
        // not 25 + 1, so page two is added once, and page three waits for a later scroll.
        scroll.scrollTo(0, 100000);
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000);
        waitFor("the second page", () -> records.getAdapter().getItemCount() == 20 + 1);
        // Waits and idles so that a late duplicate or third-page answer would have arrived before
        // the count is checked again.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20 + 1, records.getAdapter().getItemCount());

        account.findViewById(R.id.btn_coin_detail_record).performClick();
        MyCoinDetailActivity detail = Robolectric.buildActivity(MyCoinDetailActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        RecyclerView list = detail.findViewById(R.id.coin_record_list);
        waitFor("the records", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10 + 1);
        onScreen(list);
        offline(() -> list.scrollBy(0, 100000));
        // Scrolling up a little and back down again retries the detail list's failed page.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 20 + 1);
    }

    /** Lays the view out at the size of the device's screen. */
    private static void onScreen(View v) {
        DisplayMetrics screen = v.getResources().getDisplayMetrics();
        v.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, screen.widthPixels, screen.heightPixels);
    }
}
