/*
 * Binds one order record row: order number, time, product image, title, SKU, coin cost and a
 * struck-through reference price, plus a bottom bar whose content depends on the order status.
 * Because rows are recycled, bindData first resets the bottom bar and the countdown, and then each
 * status turns on only its own parts. For status "11", one timer per holder counts down the
 * remaining time, and an attach listener restarts or stops it as the row enters or leaves the
 * window. checkLayout then places the right tip next to the button or at the right edge.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.app.Dialog;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.tf8.banana.R;
import com.tf8.banana.core.SkipEventHandler;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.entity.common.KV;
import com.tf8.banana.entity.common.OrderRecord;
import com.tf8.banana.ui.activity.NewerGiftUnlockActivity;
import com.tf8.banana.ui.dialog.ExchangeTipDialog;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.DateUtil;
import com.tf8.banana.util.DialogUtil;
import com.tf8.banana.util.Glide3Utils;
import com.tf8.banana.util.TextViewUtil;
import com.tf8.banana.util.ToastUtil;
import com.tf8.banana.util.UiUtil;
import com.tf8.banana.view.countdown.BnnCountDownTimer;
import com.tf8.banana.view.imageview.RoundImageView;

import java.util.List;

public class OrderRecordVH extends BaseRecyclerViewHolder<OrderRecord> {
    @BindView(R.id.order_id)
    TextView orderId;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.user_address)
    TextView userAddress;
    @BindView(R.id.product_image)
    RoundImageView productImage;
    @BindView(R.id.product_title)
    TextView productTitle;
    @BindView(R.id.product_sku)
    TextView productSku;
    @BindView(R.id.product_price)
    TextView productPrice;
    @BindView(R.id.product_refer_price)
    TextView productReferPrice;
    @BindView(R.id.product_info_box)
    RelativeLayout productInfoBox;
    @BindView(R.id.space_line2)
    View bottomSpaceLine;
    @BindView(R.id.bottom_line)
    RelativeLayout bottomLine;
    @BindView(R.id.bottom_tip_left)
    TextView bottomTipLeft;
    @BindView(R.id.copy_express_no)
    TextView copyBtn;
    @BindView(R.id.bottom_tip_right)
    TextView bottomTipRight;
    @BindView(R.id.bottom_btn)
    TextView bottomBtn;

    /**
     * Created on the first status "11" bind that has a countdown, then reused: later binds cancel
     * it, overwrite mMillisInFuture and start it again. Its callbacks write to this holder's
     * bottom views.
     */
    private BnnCountDownTimer timer;
    /**
     * The attach listener added by the last "11" bind; it is removed on every bind.
     */
    private View.OnAttachStateChangeListener attachListener;

    public OrderRecordVH(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View rootView) {
        // setFlags replaces the paint flags with strike-through plus anti-aliasing; this is done
        // once because the flag stays on the paint across binds.
        productReferPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void bindData(OrderRecord orderRecord) {
        // A null or "0" type gets the first label; any other value gets the second label.
        if (orderRecord.type == null || "0".equals(orderRecord.type)) {
            TextViewUtil.setText(orderId, false, "兑换订单编号 ", orderRecord.orderId);
        } else {
            TextViewUtil.setText(orderId, false, "拼团订单编号", orderRecord.orderId);
        }

        Glide3Utils.load(context, orderRecord.imageUrl, productImage);
        TextViewUtil.setText(orderTime, orderRecord.time);
        TextViewUtil.setText(productTitle, orderRecord.title);
        // Cleared first, so a blank or empty SKU does not keep the recycled row's text.
        productSku.setText("");
        if (!CheckUtil.isBlank(orderRecord.selectSku)) {
            // 是个json字符串
            if (orderRecord.selectSku.indexOf("{") > -1) {
                String sku = "";
                List<KV> selectSkuList = JSON.parseArray(orderRecord.selectSku, KV.class);
                if (selectSkuList != null && selectSkuList.size() > 0) {
                    for (KV kv: selectSkuList) {
                        sku += kv.k + ":" + kv.v + "  ";
                    }
                    TextViewUtil.setText(productSku, sku);
                }
            } else {
                TextViewUtil.setText(productSku, orderRecord.selectSku);
            }
        }
        TextViewUtil.setText(productPrice, true, "消耗金币", orderRecord.coin);
        TextViewUtil.setText(productReferPrice, true, "¥", orderRecord.tbPrice);

        orderId.setOnClickListener(v -> {
            UiUtil.clipText(context, orderRecord.orderId);
            ToastUtil.show("单号已经复制到剪切板");
        });

        // The address is read when the dialog opens, and its four parts are joined with no
        // separator: province, city, district and line run together as one string.
        userAddress.setOnClickListener(v -> {
            Dialog dialog = DialogUtil.showTipBottomDialog(context, R.layout.dialog_address_tip);
            TextView un = (TextView) dialog.findViewById(R.id.user_name);
            TextView pn = (TextView) dialog.findViewById(R.id.phone_number);
            TextView ad = (TextView) dialog.findViewById(R.id.address_detail);
            un.setText(orderRecord.userAddress.userName);
            pn.setText(orderRecord.userAddress.phoneNumber);
            ad.setText(
                orderRecord.userAddress.province + orderRecord.userAddress.city + orderRecord.userAddress.district + orderRecord.userAddress.addressLine
            );
        });

        // The holder is recycled, so colours, the left icon, visibility, the tips' listeners and any
        // countdown from an earlier "11" bind are reset here. Each case then turns on only what it
        // needs.
        if (timer != null) {
            timer.cancel();
        }
        // Removing the previous attach listener stops an old record's countdown from restarting
        // when this view is reattached.
        itemView.removeOnAttachStateChangeListener(attachListener);
        bottomTipLeft.setOnClickListener(null);
        bottomTipRight.setOnClickListener(null);
        bottomTipLeft.setTextColor(context.getResources().getColor(R.color.color_aeaeae));
        bottomTipRight.setTextColor(context.getResources().getColor(R.color.color_aeaeae));

        UiUtil.clearTextDrawable(bottomTipLeft);
        bottomTipLeft.setVisibility(View.VISIBLE);
        bottomTipRight.setVisibility(View.GONE);
        copyBtn.setVisibility(View.GONE);
        bottomBtn.setVisibility(View.GONE);
        // Statuses "0" and "1" show only the message; any status not listed here keeps the reset
        // bar.
        switch (orderRecord.orderStatus) {
            case "0": // 只显示message
                bottomTipLeft.setText(orderRecord.message);
                break;
            case "1": // 只显示message
                bottomTipLeft.setText(orderRecord.message);
                break;
            case "2": // 显示message并显示问问icon
                bottomTipLeft.setText(orderRecord.message);
                UiUtil.setTextDrawableRight(bottomTipLeft, R.drawable.ic_question);
                bottomTipLeft.setOnClickListener(v -> {
                    new ExchangeTipDialog(context).show();
                });
                bottomTipLeft.setTextColor(context.getResources().getColor(R.color.color_ff462c));
                break;
            case "10": // 显示message，且带复制按钮
                bottomTipLeft.setText(orderRecord.message);
                copyBtn.setVisibility(View.VISIBLE);
                copyBtn.setText("复制");
                copyBtn.setOnClickListener(v -> {
                    // Copies only the text after the last ':', so "No:YT123" puts "YT123" on the
                    // clipboard. A message without ':' makes the click do nothing, and a
                    // full-width colon is not matched.
                    if(orderRecord.message != null && orderRecord.message.indexOf(":") > -1) {
                        UiUtil.clipText(context, orderRecord.message.substring(orderRecord.message.lastIndexOf(":") + 1));
                        ToastUtil.show("物流号已经复制到剪切板");
                    }
                });
                break;
            case "11": // 显示等待解锁发货及倒计时，且带解锁发货按钮
                bottomTipLeft.setText("等待解锁发货");
                bottomTipRight.setVisibility(View.VISIBLE);
                bottomBtn.setVisibility(View.VISIBLE);
                bottomTipRight.setTextColor(context.getResources().getColor(R.color.color_ff462c));

                if (timer != null) {
                    timer.cancel();
                }
                // 更新倒计时
                if (!CheckUtil.isBlank(orderRecord.countdown)) {
                    // 挂到窗口时重新计算剩余时间并启动倒计时，离开窗口时取消
                    itemView.addOnAttachStateChangeListener(attachListener = new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View view) {
                            if (timer != null) {
                                // Recomputed on each attach so that time spent detached is
                                // counted: with countdown "60000", current_time 1000 and now
                                // 21000, 60000 - (21000 - 1000) leaves 40000 ms.
                                timer.mMillisInFuture = Long.parseLong(orderRecord.countdown) - (System.currentTimeMillis() - orderRecord.current_time);
                                timer.start();
                            }
                        }

                        @Override
                        public void onViewDetachedFromWindow(View view) {
                            if (timer != null) {
                                timer.cancel();
                            }
                        }
                    });

                    // 剩余时间时间戳
                    long countTime = Long.parseLong(orderRecord.countdown) - (System.currentTimeMillis() - orderRecord.current_time);
                    if (timer == null) {
                        // Ticks every 1000 ms, writing the remaining time through DateUtil.toDhms.
                        // onFinish hides the left tip and the button, shows the expired text in
                        // grey, and reruns checkLayout so the right tip moves to the right edge.
                        timer = new BnnCountDownTimer(countTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                bottomTipRight.setText("距失效还有 " + DateUtil.toDhms(millisUntilFinished));
                            }
                            @Override
                            public void onFinish() {
                                bottomTipLeft.setVisibility(View.GONE);
                                bottomBtn.setVisibility(View.GONE);
                                bottomTipRight.setVisibility(View.VISIBLE);
                                bottomTipRight.setText("新人礼已失效 >");
                                bottomTipRight.setTextColor(context.getResources().getColor(R.color.color_aeaeae));
                                checkLayout();
                            }
                        };
                    }
                    // The timer is cancelled before mMillisInFuture is overwritten, so the start
                    // that follows counts from the new remaining time instead of continuing an
                    // earlier run.
                    if (timer != null) {
                        timer.cancel();
                        timer.mMillisInFuture = countTime;
                        timer.start();
                    }
                }
                // Runs after bottomBtn has been made visible, so the right tip is placed to the
                // left of the button.
                checkLayout();
                bottomBtn.setOnClickListener(v -> context.startActivity(NewerGiftUnlockActivity.createIntent(context, orderRecord.orderId)));
                break;
            case "12": // 显示新人礼已失效 >
                // Status "12" hides the left tip and makes the expired right tip open the unlock
                // screen. The button stays hidden, so checkLayout aligns the tip to the right
                // edge.
                bottomTipLeft.setVisibility(View.GONE);
                bottomTipRight.setVisibility(View.VISIBLE);
                bottomTipRight.setText("新人礼已失效 >");
                bottomTipRight.setOnClickListener(v -> context.startActivity(NewerGiftUnlockActivity.createIntent(context, orderRecord.orderId)));
                checkLayout();
                break;
            default:
                break;
        }

        productInfoBox.setOnClickListener(v -> SkipEventHandler.handleEvent(context, true, "", "", orderRecord.skipEvent));
    }

    /**
     * Positions bottomTipRight from bottomBtn's current visibility. When the button is visible,
     * the tip sits left of it and the right-parent rule is removed by passing 0; otherwise the tip
     * aligns to the parent's right and the left-of rule is removed. Callers must set the button's
     * visibility before calling this.
     */
    private void checkLayout(){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomTipRight.getLayoutParams();
        if (bottomBtn.getVisibility() == View.VISIBLE) {
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.bottom_btn);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.LEFT_OF, 0);
        }
        bottomTipRight.setLayoutParams(layoutParams);
    }
}
