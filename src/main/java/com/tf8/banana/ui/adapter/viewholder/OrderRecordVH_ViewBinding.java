/*
 * Connects OrderRecordVH to its layout: the constructor resolves fifteen views by id into the
 * holder's fields, and unbind clears the same fields after detaching the target, so unbind can run
 * only once.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tf8.banana.R;
import com.tf8.banana.view.imageview.RoundImageView;

public class OrderRecordVH_ViewBinding implements Unbinder {
    private OrderRecordVH target;

    @UiThread
    public OrderRecordVH_ViewBinding(OrderRecordVH target, View source) {
        this.target = target;

        // Every lookup is required: a missing id, or a view that is not of the requested class,
        // makes it throw with the field name in the message, so the layout must hold all fifteen
        // ids.
        target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
        target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
        target.userAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", TextView.class);
        // The product image is cast to RoundImageView, the info box and bottom line to
        // RelativeLayout, and the rest of the typed views to TextView.
        target.productImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'productImage'", RoundImageView.class);
        target.productTitle = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'productTitle'", TextView.class);
        target.productSku = Utils.findRequiredViewAsType(source, R.id.product_sku, "field 'productSku'", TextView.class);
        target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
        target.productReferPrice = Utils.findRequiredViewAsType(source, R.id.product_refer_price, "field 'productReferPrice'", TextView.class);
        target.productInfoBox = Utils.findRequiredViewAsType(source, R.id.product_info_box, "field 'productInfoBox'", RelativeLayout.class);
        // The space line is kept as a plain View, so findRequiredView checks only that it exists
        // and does no cast.
        target.bottomSpaceLine = Utils.findRequiredView(source, R.id.space_line2, "field 'bottomSpaceLine'");
        target.bottomLine = Utils.findRequiredViewAsType(source, R.id.bottom_line, "field 'bottomLine'", RelativeLayout.class);
        target.bottomTipLeft = Utils.findRequiredViewAsType(source, R.id.bottom_tip_left, "field 'bottomTipLeft'", TextView.class);
        // The copy button field is filled from the copy_express_no id, whose name differs from the
        // field's.
        target.copyBtn = Utils.findRequiredViewAsType(source, R.id.copy_express_no, "field 'copyBtn'", TextView.class);
        target.bottomTipRight = Utils.findRequiredViewAsType(source, R.id.bottom_tip_right, "field 'bottomTipRight'", TextView.class);
        target.bottomBtn = Utils.findRequiredViewAsType(source, R.id.bottom_btn, "field 'bottomBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderRecordVH target = this.target;
        // A second call throws here, because the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the holder drop the views of the released layout.
        target.orderId = null;
        target.orderTime = null;
        target.userAddress = null;
        target.productImage = null;
        target.productTitle = null;
        target.productSku = null;
        target.productPrice = null;
        target.productReferPrice = null;
        target.productInfoBox = null;
        target.bottomSpaceLine = null;
        target.bottomLine = null;
        target.bottomTipLeft = null;
        target.copyBtn = null;
        target.bottomTipRight = null;
        target.bottomBtn = null;
    }
}
