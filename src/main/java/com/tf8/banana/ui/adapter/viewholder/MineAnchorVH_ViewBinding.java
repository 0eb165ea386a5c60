/*
 * Connects MineAnchorVH to its layout: the constructor looks up item_box in the source view and
 * stores it in itemBox, and unbind drops that reference again.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tf8.banana.R;

public class MineAnchorVH_ViewBinding implements Unbinder {
    private MineAnchorVH target;

    @UiThread
    public MineAnchorVH_ViewBinding(MineAnchorVH target, View source) {
        this.target = target;

        target.itemBox = Utils.findRequiredViewAsType(source, R.id.item_box, "field 'itemBox'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineAnchorVH target = this.target;
        // A second unbind throws here, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemBox = null;
    }
}
