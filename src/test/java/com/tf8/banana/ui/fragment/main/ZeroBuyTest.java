/*
 * Exercises the zero-buy catalogue as a MainActivity tab, offline and as a separate
 * ZeroBuyActivity reached from the coin account. The tab tests act on views and then wait on the
 * RecyclerView. A changed adapter instance marks a finished reload, and the titles string, joining
 * both products of each couple, shows the order and the paging. Robolectric's main looper is idled
 * by hand so that delayed work, such as scrolling and toasts, has run before the asserts.
 */
package com.tf8.banana.ui.fragment.main;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tf8.banana.AppTest;
import com.tf8.banana.R;
import com.tf8.banana.api.BaseAPI;
import com.tf8.banana.entity.common.ProductCouple;
import com.tf8.banana.ui.activity.MainActivity;
import com.tf8.banana.ui.activity.MyCoinAccountActivity;
import com.tf8.banana.ui.activity.ProductDetailActivity;
import com.tf8.banana.ui.activity.ZeroBuyActivity;
import com.tf8.banana.ui.adapter.ProductCoupleAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ZeroBuyTest extends AppTest {

    /** Tab 1: categories, sort orders, paging, pull to refresh, back to top; a product opens its detail. */
    @Test
    public void zeroBuyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_zero_buy).performClick();
        View tab = main.findFragment(ZeroBuyFragment.class).getView();
        RecyclerView rv = tab.findViewById(R.id.product_list_recycler_view);
        waitFor("the products", () -> rv.getAdapter() != null);
        TabLayout categories = tab.findViewById(R.id.tab_category);
        assertEquals(4, categories.getTabCount());
        assertEquals("居家", categories.getTabAt(1).getText().toString());
        // Six titles make three couples on page 1.
        assertEquals("陶瓷马克杯 350ml|桌面收纳盒 三格|不锈钢保温杯 500ml|快充数据线 1米|入耳式耳机|每日坚果 7包装", titles(rv));

        // the end of the list loads page 2 (the last), then no more
        scrollToEnd(rv);
        waitFor("page 2", () -> titles(rv).endsWith("|水果硬糖 罐装"));
        scrollToEnd(rv);
        // The second scroll must not load anything; a second of idling gives any stray request
        // time to land. The 4 couples are page 1's three plus one from page 2 with a single valid
        // product, 6 + 1 = 7 titles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(4, adapter(rv).getData().size());

        // back to top
        tab.findViewById(R.id.fab).performClick();
        // The back-to-top scroll is animated, so three seconds pass before the position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        layout(rv);
        assertEquals(0, ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition());

        // a category, then its coin order: ascending, and again descending
        categories.getTabAt(2).select();
        // This category has two products, one couple.
        waitFor("数码", () -> titles(rv).equals("快充数据线 1米|入耳式耳机"));
        ViewGroup orders = tab.findViewById(R.id.filter_condition_box);
        assertEquals(4, orders.getChildCount());
        ProductCoupleAdapter byCategory = adapter(rv);
        orders.getChildAt(1).performClick();
        // Ascending coin order gives the same titles as the category view, so only a new adapter
        // shows that the reload happened.
        waitFor("coin order, ascending", () -> adapter(rv) != byCategory);
        assertEquals("快充数据线 1米|入耳式耳机", titles(rv));
        // Clicking the same order again flips its direction.
        orders.getChildAt(1).performClick();
        waitFor("coin order, descending", () -> titles(rv).equals("入耳式耳机|快充数据线 1米"));

        // pull to refresh starts again from page 1 of the same choice
        SwipeRefreshLayout swipe = tab.findViewById(R.id.zero_buy_content);
        ProductCoupleAdapter before = adapter(rv);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        waitFor("the refresh", () -> adapter(rv) != before);
        // The refreshed page keeps the category and the descending order.
        assertEquals("入耳式耳机|快充数据线 1米", titles(rv));

        // a product opens its detail through its SkipEvent
        layout(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.product_couple_item1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("105", detail.getStringExtra("bnnItemId"));
        assertTrue(detail.getStringExtra("url").endsWith("/page/item/105.html"));
    }

    /** Offline, the tab shows the error image; a tap once the server answers loads the first page. */
    @Test
    public void zeroBuyOffline() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String url = BaseAPI.URL_API;
        // The API base is static and shared, so a request to this local port fails. That drives
        // the error path.
        BaseAPI.URL_API = "http://127.0.0.1:9";
        main.findViewById(R.id.main_tab_zero_buy).performClick();
        View tab = main.findFragment(ZeroBuyFragment.class).getView();
        View error = tab.findViewById(R.id.network_error);
        waitFor("the error image", () -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.zero_buy_content).getVisibility());
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        // Restored before the retry so the tap reaches the server, and so later tests in the same
        // process don't inherit the failing address.
        BaseAPI.URL_API = url;
        error.performClick();
        RecyclerView rv = tab.findViewById(R.id.product_list_recycler_view);
        waitFor("the products", () -> rv.getAdapter() != null);
        // Idled once more so the error image is hidden before its visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(titles(rv).startsWith("陶瓷马克杯 350ml|"));
    }

    /** Mine → coin account → "see more" opens the catalogue on its own screen; back leaves it. */
    @Test
    public void zeroBuyScreen() {
        loginAs("13800000091");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tapMineRow's intent builds the coin account screen directly, because Robolectric does
        // not start it from the click.
        MyCoinAccountActivity account = Robolectric.buildActivity(MyCoinAccountActivity.class, tapMineRow(main, "金币账户")).setup().get();
        account.findViewById(R.id.see_more).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(ZeroBuyActivity.class.getName(), next.getComponent().getClassName());
        ZeroBuyActivity screen = Robolectric.buildActivity(ZeroBuyActivity.class, next).setup().get();
        RecyclerView rv = screen.findViewById(R.id.product_list_recycler_view);
        waitFor("the products", () -> rv.getAdapter() != null);
        // The separate screen shows three couples of products.
        assertEquals(3, adapter(rv).getData().size());
        View back = screen.findViewById(R.id.btn_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    private static ProductCoupleAdapter adapter(RecyclerView rv) {
        return (ProductCoupleAdapter) rv.getAdapter();
    }

    /**
     * Each title is prefixed with '|', and substring(1) drops the first one. For example, couples
     * (A,B) and (C, invalid) give "|A|B|C", which becomes "A|B|C". Empty data throws here.
     */
    private static String titles(RecyclerView rv) {
        StringBuilder sb = new StringBuilder();
        List<ProductCouple> data = adapter(rv).getData();
        for (ProductCouple c : data) {
            sb.append('|').append(c.item1.title);
            if (c.item2.valid) {
                sb.append('|').append(c.item2.title);
            }
        }
        return sb.substring(1);
    }

    /**
     * A 300 px viewport shows only a few rows, so scrolling and "first visible" have meaning.
     */
    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 300);
    }

    private static void scrollToEnd(RecyclerView rv) {
        layout(rv);
        // The large offset is clamped by RecyclerView to the end of the list. The layout after it
        // binds the rows that the scroll reveals.
        rv.scrollBy(0, 100000);
        layout(rv);
    }
}
