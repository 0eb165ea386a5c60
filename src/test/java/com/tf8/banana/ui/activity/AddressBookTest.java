/*
 * Tests the shipping-address book through its screens. It adds addresses with the province, city
 * and district wheel picker, changes the default, edits and deletes. It also covers the edit
 * screen's field checks and returning a chosen address to a product's exchange dialog. Each screen
 * is built from the intent the previous screen started, and server state is read back through
 * APIService to confirm changes. The helpers fill fields, turn the popup's wheels and wait for the
 * list to reload with new data.
 */
package com.tf8.banana.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.tf8.banana.AppTest;
import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.entity.common.UserAddress;
import com.tf8.banana.ui.adapter.AddressAdapter;
import com.tf8.banana.ui.dialog.CommonDialog;
import com.tf8.banana.util.JsonUtil;
import com.tf8.banana.wheel.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressBookTest extends AppTest {

    /** From the Mine row: two addresses added with the region picker, the second made default, one edited, one deleted. */
    @Test
    public void addEditChooseDefaultAndDelete() {
        loginAs("13800000501");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityController<AddressListActivity> book = Robolectric.buildActivity(AddressListActivity.class, tapMineRow(main, "收货地址")).setup();
        RecyclerView list = book.get().findViewById(R.id.my_address_list);
        book.get().findViewById(R.id.btn_add_address).performClick();
        // next() builds the edit screen from the intent the book just started.
        AddressEditActivity edit = next(book.get());
        assertEquals("新增收货人地址", text(edit.findViewById(R.id.title)));
        // Wheel indexes 1, 1, 1 select the region whose text prefixes the line in the row
        // assertion below.
        save(edit, "张三", "人民路100号", 1, 1, 1);
        book.get().findViewById(R.id.btn_add_address).performClick();
        save(next(book.get()), "李四", "长安街1号院", 0, 0, 0);

        // Both addresses are listed, the first one added at row 0 and checked.
        reload(book, 2);
        assertEquals("江苏省苏州市姑苏区人民路100号", text(row(list, 0).findViewById(R.id.address_detail)));
        Checkable first = row(list, 0).findViewById(R.id.address_check);
        assertTrue(first.isChecked());
        // Checking row 1 unchecks row 0 at once in the list. The server side is then confirmed by
        // polling until 李四 carries isDefault "YES".
        row(list, 1).findViewById(R.id.address_check).performClick();
        assertFalse(first.isChecked());
        waitFor("the new default", () -> answer(APIService.queryAddressList()).contains("\"isDefault\":\"YES\",\"userName\":\"李四\""));

        row(list, 0).findViewById(R.id.btn_edit).performClick();
        edit = next(book.get());
        assertEquals("修改收货人地址", text(edit.findViewById(R.id.title)));
        assertEquals("张三", text(edit.findViewById(R.id.user_name)));
        ((EditText) edit.findViewById(R.id.user_address_line)).setText("人民路200号");
        edit.findViewById(R.id.btn_save).performClick();
        waitFor("the edit saved", edit::isFinishing);
        reload(book, 2);
        assertEquals("江苏省苏州市姑苏区人民路200号", text(row(list, 0).findViewById(R.id.address_detail)));
        assertTrue(((Checkable) row(list, 1).findViewById(R.id.address_check)).isChecked());

        row(list, 0).findViewById(R.id.btn_delete).performClick();
        // Delete asks for confirmation in a CommonDialog, which is picked by its exact class so
        // that any other dialog shown meanwhile is skipped.
        Dialog confirm = latestDialog(CommonDialog.class);
        assertEquals("删除后不可恢复哦", text(confirm.findViewById(R.id.cd_content)));
        confirm.findViewById(R.id.cd_submit).performClick();
        // The count drops from 2 to 1 without a pause/resume reload.
        waitFor("the row deleted", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("李四", text(row(list, 0).findViewById(R.id.user_name)));
    }

    /** The edit screen refuses a blank name, phone or line, a missing region, a one-letter name and a short line. */
    @Test
    public void editScreenChecksItsFields() {
        loginAs("13800000502");
        // Opened directly with a null address in add mode, so no region has been chosen yet.
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class,
                AddressEditActivity.createIntent(RuntimeEnvironment.getApplication(), null, "address_list_add")).setup().get();
        // Each case holds a name, phone, line and expected toast, with one fault per case. The
        // region stays unset through the fourth case, so the earlier cases also show that
        // blank-field checks come before the region check. " " counts as blank, and "人民路" has
        // three characters, under the five-character minimum.
        String[][] cases = {{"", "138", "人民路100号", "请填写收件人"}, {"张三", "", "人民路100号", "请填写手机号"},
                {"张三", "138", " ", "请填写完整地址信息"}, {"张三", "138", "人民路100号", "请选择省，市，区"},
                {"张", "138", "人民路100号", "收件人名字不能少于两个字!"}, {"张三", "138", "人民路", "详细地址不能少于5个字且不能多余64个字!"}};
        for (String[] c : cases) {
            // The region is picked once, just before the first case that has passed every earlier
            // check; it stays set for the last case.
            if (c[0].equals("张")) {
                pick(edit, 2, 0, 2);
                assertEquals("浙江省杭州市滨江区", text(edit.findViewById(R.id.user_base_address)));
            }
            fill(edit, c[0], c[1], c[2]);
            edit.findViewById(R.id.btn_save).performClick();
            // Idling lets the toast post before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(edit.isFinishing());
        // Nothing was saved: the server's address list holds no addressId.
        assertFalse(answer(APIService.queryAddressList()).contains("addressId"));
    }

    /** In a product's exchange dialog the user changes the address: the one chosen in the book returns to the dialog. */
    @Test
    public void chosenAddressReturnsToProductDetail() {
        loginAs("13800000503");
        server.offerWallReward(LoginSP.get().getUserId(), 1000);
        // Both addresses are saved through the API rather than the UI. The dialog first shows 王五,
        // the first one saved.
        for (String name : new String[]{"王五", "赵六"}) {
            answer(APIService.editUserAddress(JsonUtil.json2Object("{userName:'" + name + "',phoneNumber:'13800000503',province:'北京市',"
                    + "city:'北京市',district:'东城区',areaId:'110101',addressLine:'东四大街1号'}", UserAddress.class)));
        }
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                ProductDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "101")).setup().get();
        TextView exchange = detail.findViewById(R.id.exchange_btn);
        // The button's label switches once the product has loaded; clicking before that would not
        // open the exchange dialog.
        waitFor("the product", () -> "发起兑换".contentEquals(exchange.getText()));
        exchange.performClick();
        Dialog sku = ShadowDialog.getLatestDialog();
        assertEquals("王五", text(sku.findViewById(R.id.user_name)));
        sku.findViewById(R.id.change_address).performClick();

        // change_address starts the book for a result, and the same request is used below to hand
        // that result back to the product screen.
        Intent request = shadowOf(detail).getNextStartedActivityForResult().intent;
        ActivityController<AddressListActivity> book = Robolectric.buildActivity(AddressListActivity.class, request).setup();
        reload(book, 2);
        // Opened for a result, the book finishes as soon as a row is checked, returning that
        // address.
        row(book.get().findViewById(R.id.my_address_list), 1).findViewById(R.id.address_check).performClick();
        assertTrue(book.get().isFinishing());
        shadowOf(detail).receiveResult(request, shadowOf(book.get()).getResultCode(), shadowOf(book.get()).getResultIntent());
        // The chosen address arrives in a new dialog, which replaces sku.
        waitFor("the dialog with the chosen address", () -> ShadowDialog.getLatestDialog() != sku);
        assertEquals("赵六", text(ShadowDialog.getLatestDialog().findViewById(R.id.user_name)));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static AddressEditActivity next(Activity from) {
        return Robolectric.buildActivity(AddressEditActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static void fill(Activity edit, String name, String mobile, String line) {
        ((EditText) edit.findViewById(R.id.user_name)).setText(name);
        ((EditText) edit.findViewById(R.id.phone_number)).setText(mobile);
        ((EditText) edit.findViewById(R.id.user_address_line)).setText(line);
    }

    /** Opens the region picker, turns its province, city and district wheels and confirms. */
    private static void pick(Activity edit, int province, int city, int district) {
        // The picker is a popup window; idling lets it show before its content view is read.
        edit.findViewById(R.id.show_picker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) pop.findViewById(R.id.cp_province)).setCurrentItem(province);
        ((WheelView) pop.findViewById(R.id.cp_city)).setCurrentItem(city);
        ((WheelView) pop.findViewById(R.id.cp_district)).setCurrentItem(district);
        // Confirming writes the chosen region into the edit screen, which the save checks require.
        pop.findViewById(R.id.cp_confirm).performClick();
    }

    private static void save(AddressEditActivity edit, String name, String line, int province, int city, int district) {
        fill(edit, name, "13800000501", line);
        pick(edit, province, city, district);
        edit.findViewById(R.id.btn_save).performClick();
        // The edit screen finishes only after the save succeeds, so this wait also covers the
        // server call.
        waitFor("the address saved", edit::isFinishing);
    }

    /** Back on the list, which reloads on resume, until the new answer shows that many rows. */
    private static void reload(ActivityController<AddressListActivity> book, int rows) {
        // The data object is captured before pause/resume, so the wait passes only on a newly
        // loaded list. The old list may already have the expected count.
        AddressAdapter adapter = (AddressAdapter) ((RecyclerView) book.get().findViewById(R.id.my_address_list)).getAdapter();
        Object shown = adapter.getData();
        book.pause().resume();
        waitFor(rows + " addresses", () -> adapter.getData() != shown && adapter.getItemCount() == rows);
    }

    private static View row(RecyclerView list, int pos) {
        // A 1920 px tall exact layout is enough for these few rows to be bound, so
        // findViewHolderForAdapterPosition returns a holder for them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }
}
