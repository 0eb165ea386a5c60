/*
 * Connects MineHeadVH to its layout: the constructor resolves seven views by id, casting each to
 * its field's type, and unbind clears the same seven fields. Unbinding works once, because target
 * is nulled before the fields are.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tf8.banana.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineHeadVH_ViewBinding implements Unbinder {
    private MineHeadVH target;

    @UiThread
    public MineHeadVH_ViewBinding(MineHeadVH target, View source) {
        this.target = target;

        // Each lookup is required: if an id is missing from the source view or the view is of
        // another type, findRequiredViewAsType throws with the field name in the message. The
        // avatar is typed as CircleImageView, the setting button as ImageView, and the rest as
        // TextView.
        target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
        target.userId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", TextView.class);
        target.userPhoneNumber = Utils.findRequiredViewAsType(source, R.id.user_phone_number, "field 'userPhoneNumber'", TextView.class);
        target.userCoin = Utils.findRequiredViewAsType(source, R.id.user_coin, "field 'userCoin'", TextView.class);
        target.btnMyCoinAccount = Utils.findRequiredViewAsType(source, R.id.btn_my_coin_account, "field 'btnMyCoinAccount'", TextView.class);
        target.btnMyCoinDetail = Utils.findRequiredViewAsType(source, R.id.btn_my_coin_detail, "field 'btnMyCoinDetail'", TextView.class);
        target.userSetting = Utils.findRequiredViewAsType(source, R.id.user_setting, "field 'userSetting'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineHeadVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to views of the released layout.
        target.userAvatar = null;
        target.userId = null;
        target.userPhoneNumber = null;
        target.userCoin = null;
        target.btnMyCoinAccount = null;
        target.btnMyCoinDetail = null;
        target.userSetting = null;
    }
}
