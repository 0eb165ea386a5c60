/*
 * Follows the first product on the zero-buy tab into its detail screen and checks what a logged-in
 * user with no coins sees there. It checks the image pager, title, price lines and the web page
 * loaded for the product, then the parameter dialog, then the short-of-coins area with recommended
 * tasks and a button back to the main screen. The list is measured and laid out by hand, because
 * Robolectric gives it no size of its own.
 */
package com.tf8.banana.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.tf8.banana.AppTest;
import com.tf8.banana.R;
import com.tf8.banana.ui.adapter.TaskListAdapter;
import com.tf8.banana.ui.dialog.ProductParamDialog;
import com.tf8.banana.ui.fragment.main.ZeroBuyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductDetailTest extends AppTest {

    /** A product row opens its detail: images, title, coins, sales, page, parameters; short of coins, the tasks that earn them. */
    @Test
    public void productDetail() {
        loginAs("13800000093");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_zero_buy).performClick();
        // The product list lives in ZeroBuyFragment's view, which the tab click above must have
        // shown first.
        RecyclerView list = main.findFragment(ZeroBuyFragment.class).getView().findViewById(R.id.product_list_recycler_view);
        waitFor("the products", () -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Without this measure and layout at 1080x1920, the RecyclerView binds no rows, and the
        // holder at position 0 would be null.
        list.layout(0, 0, 1080, 1920);
        // Each list row holds two products; product_couple_item1 is the first of the pair.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.product_couple_item1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();

        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, next).setup().get();
        TextView title = detail.findViewById(R.id.product_title);
        // Detail data arrives asynchronously, so the wait is for a non-empty title before any
        // field is checked.
        waitFor("the product", () -> title.getText().length() > 0);
        assertEquals("陶瓷马克杯 350ml", title.getText().toString());
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.product_image_list)).getAdapter().getCount());
        assertEquals("80金币兑换", text(detail, R.id.product_price));
        assertEquals("¥29.90", text(detail, R.id.product_refer_price));
        assertEquals("已兑1203件", text(detail, R.id.product_exchange_num));
        // The WebView is not in the layout; it is the first child added to the container at
        // runtime.
        WebView page = (WebView) ((ViewGroup) detail.findViewById(R.id.product_webview_container)).getChildAt(0);
        // Only the path ending is checked, keyed by product id 101, so the test does not depend on
        // the server's host and port.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/page/item/101.html"));

        detail.findViewById(R.id.product_param).performClick();
        // The parameter dialog is shown through the main looper, so it is idled before the dialog
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup params = latestDialog(ProductParamDialog.class).findViewById(R.id.param_table);
        // One row per parameter is added to the table, six here, each row with a key view and a
        // value view.
        assertEquals(6, params.getChildCount());
        assertEquals("品牌", ((TextView) params.getChildAt(0).findViewById(R.id.param_key)).getText().toString());
        assertEquals("白拿优选", ((TextView) params.getChildAt(0).findViewById(R.id.param_value)).getText().toString());
        // The dialog is closed before the coin area of the detail screen underneath is checked.
        latestDialog(ProductParamDialog.class).dismiss();

        // a new user has no coins: how many more, the tasks that earn them, and a way to earn
        assertEquals(View.VISIBLE, detail.findViewById(R.id.coin_not_enough_area).getVisibility());
        // The shortfall is the price minus the balance: 80 - 0 = 80 coins.
        assertEquals("当前金币 0 再赚 80 金币即可兑换。推荐以下赚钱任务，点点手指，每日轻松赚5～10元零花钱!", text(detail, R.id.my_coin_tips));
        TaskListAdapter tasks = (TaskListAdapter) ((RecyclerView) detail.findViewById(R.id.recommend_task_list)).getAdapter();
        assertEquals(3, tasks.getData().size());
        assertEquals("下载体验 记账本", tasks.getData().get(0).title);
        assertEquals("金币余额不足无法兑换", text(detail, R.id.exchange_tip));
        assertEquals("去赚金币", text(detail, R.id.exchange_btn));
        detail.findViewById(R.id.exchange_btn).performClick();
        // When coins are short, the exchange button leads back to MainActivity to earn more,
        // rather than exchanging.
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(ProductDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
