/*
 * Fills a profile header from the Block's user: avatar, coin count, ID, login phone, and three
 * buttons that open the setting, coin account and coin detail screens. Nothing is bound when the
 * block or its user is null.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tf8.banana.R;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.entity.common.Block;
import com.tf8.banana.entity.common.User;
import com.tf8.banana.ui.activity.MyCoinAccountActivity;
import com.tf8.banana.ui.activity.MyCoinDetailActivity;
import com.tf8.banana.ui.activity.SettingActivity;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.Glide3Utils;
import com.tf8.banana.util.TextViewUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineHeadVH extends BaseRecyclerViewHolder<Block> {
    @BindView(R.id.user_avatar)
    CircleImageView userAvatar;
    @BindView(R.id.user_id)
    TextView userId;
    @BindView(R.id.user_phone_number)
    TextView userPhoneNumber;
    @BindView(R.id.user_coin)
    TextView userCoin;
    @BindView(R.id.btn_my_coin_account)
    TextView btnMyCoinAccount;
    @BindView(R.id.btn_my_coin_detail)
    TextView btnMyCoinDetail;
    @BindView(R.id.user_setting)
    ImageView userSetting;

    public MineHeadVH(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View rootView) {

    }

    @Override
    public void bindData(Block data) {
        if (data == null || data.user == null) {
            return;
        }
        User user = data.user;
        // The avatar is loaded and also saved to LoginSP only when a portrait is present; a blank
        // portrait leaves both the image and the stored value untouched.
        if (!CheckUtil.isBlank(user.portrait)) {
            Glide3Utils.load(context, user.portrait, userAvatar);
            LoginSP.get().setUserAvatar(user.portrait);
        }
        TextViewUtil.setText(userCoin, user.coinCount);
        TextViewUtil.setText(userId, true, "ID ", user.nick);
        TextViewUtil.setText(userPhoneNumber, true, "登录手机号 ", user.mobile);
        // The lambdas capture this bind's user, so the setting screen gets the alipay values from
        // the latest data; each bind replaces all three listeners.
        userSetting.setOnClickListener(v -> context.startActivity(SettingActivity.createIntent(context, user.alipay, user.needUpdateAlipay)));
        btnMyCoinAccount.setOnClickListener(v -> context.startActivity(MyCoinAccountActivity.createIntent(context)));
        btnMyCoinDetail.setOnClickListener(v -> context.startActivity(MyCoinDetailActivity.createIntent(context)));
    }

}
