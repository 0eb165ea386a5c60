/*
 * Drives MainActivity in Robolectric. It logs a phone number in through the server, or starts
 * logged out, clicks the mine tab and waits until the list has an adapter. It then checks the
 * header texts and the menu rows. Each click is checked by popping the intent it queued from the
 * activity's shadow, so every check reads exactly the one screen that click started. Login,
 * waiting and row taps come from the AppTest helpers.
 */
package com.tf8.banana.ui.fragment.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tf8.banana.AppTest;
import com.tf8.banana.R;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.ui.activity.AdVideoActivity;
import com.tf8.banana.ui.activity.AddressListActivity;
import com.tf8.banana.ui.activity.GetCashListActivity;
import com.tf8.banana.ui.activity.LoginActivity;
import com.tf8.banana.ui.activity.MainActivity;
import com.tf8.banana.ui.activity.MyCoinAccountActivity;
import com.tf8.banana.ui.activity.MyCoinDetailActivity;
import com.tf8.banana.ui.activity.MyOrderActivity;
import com.tf8.banana.ui.activity.NewerGiftActivity;
import com.tf8.banana.ui.activity.SettingActivity;
import com.tf8.banana.ui.adapter.MineBlocksAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends AppTest {

    /** Logged in, the tab shows the user head, the server's menu rows and tasks; each row opens its screen. */
    @Test
    public void mineTabShowsUserMenusAndTasks() {
        loginAs("13800138007");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        RecyclerView list = main.findViewById(R.id.mine_list);
        waitFor("the mine page", () -> list.getAdapter() != null);
        // An exact 20000 px tall layout binds every row at once; without a layout,
        // findViewHolderForAdapterPosition returns null for the header and the rows read below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);

        View head = list.findViewHolderForAdapterPosition(0).itemView;
        // The expected id is read back from LoginSP after the login rather than written out, so it
        // matches whatever id the server gave this number.
        assertEquals("ID " + LoginSP.get().getUserId(), text(head, R.id.user_id));
        assertEquals("登录手机号 13800138007", text(head, R.id.user_phone_number));
        assertEquals("0", text(head, R.id.user_coin));
        assertOpens(main, head.findViewById(R.id.btn_my_coin_account), MyCoinAccountActivity.class);
        assertOpens(main, head.findViewById(R.id.btn_my_coin_detail), MyCoinDetailActivity.class);
        assertOpens(main, head.findViewById(R.id.user_setting), SettingActivity.class);

        // LinkedHashMap keeps insertion order, so the rows are tapped in menu order. Each key is
        // the label tapMineRow looks for, and each value is the activity its intent must name.
        Map<String, Class<?>> rows = new LinkedHashMap<>();
        rows.put("我的订单", MyOrderActivity.class);
        rows.put("金币账户", MyCoinAccountActivity.class);
        rows.put("金币提现", GetCashListActivity.class);
        rows.put("看视频赚金币", AdVideoActivity.class);
        rows.put("收货地址", AddressListActivity.class);
        rows.put("新人0元礼", NewerGiftActivity.class);
        for (Map.Entry<String, Class<?>> row : rows.entrySet()) {
            assertEquals(row.getValue().getName(), tapMineRow(main, row.getKey()).getComponent().getClassName());
        }
        // Only the presence of task rows is checked, not their number. Any count of rows of type
        // TYPE_TASK_ITEM above zero passes.
        int tasks = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            tasks += list.getAdapter().getItemViewType(i) == MineBlocksAdapter.TYPE_TASK_ITEM ? 1 : 0;
        }
        assertTrue(tasks > 0);
    }

    /** Logged out, the tab opens the login screen instead; after the login there, the tab shows the user. */
    @Test
    public void loggedOutMineOpensLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each call removes one queued intent, so the empty body is enough. This drains the
        // screens the home tab started, and the click below is then the only source of the next
        // intent.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the home tab asked for
        }
        main.findViewById(R.id.main_tab_mine).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // This overload finishes the login on the LoginActivity the intent describes, and the tab
        // then fills its list.
        loginAs("13800138008", next);
        RecyclerView list = main.findViewById(R.id.mine_list);
        waitFor("the mine page", () -> list.getAdapter() != null);
        // Row 0 is the user head and row 1 is the first menu row.
        assertEquals("登录手机号 13800138008", text(listRow(list, 0), R.id.user_phone_number));
        assertEquals("我的订单", text(listRow(list, 1), R.id.item_name));
    }

    /**
     * Throws if the id is missing under parent or is not a TextView.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void assertOpens(MainActivity main, View view, Class<?> screen) {
        view.performClick();
        // If the click started nothing, getNextStartedActivity returns null and the line throws
        // instead of failing the assertion.
        assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
