/*
 * Header for a task section that shows a Block's icon, title and description and, for logged-in
 * users only, a coin counter with a daily progress bar. While its view is attached, the holder is
 * registered on the simple EventBus. Each MyCoinEvent updates the ticker 500 ms later and animates
 * the bar up to the day's income as a percentage of the limit. curProgress carries the highest
 * percentage reached into later binds, and lastCoin drops repeats of the same count.
 */
package com.tf8.banana.ui.adapter.viewholder;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.robinhood.ticker.TickerView;
import com.tf8.banana.R;
import com.tf8.banana.bus.event.MyCoinEvent;
import com.tf8.banana.core.adapter.BaseRecyclerViewHolder;
import com.tf8.banana.data.ConfigSP;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.entity.common.Block;
import com.tf8.banana.ui.activity.MyCoinAccountActivity;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.Glide3Utils;
import com.tf8.banana.util.TextViewUtil;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HomeMyTaskHeadVH extends BaseRecyclerViewHolder<Block> {
    @BindView(R.id.task_progress_box)
    RelativeLayout taskProgressBox;
    @BindView(R.id.task_package_icon)
    ImageView taskPackageIcon;
    @BindView(R.id.task_package_title)
    TextView taskPackageTitle;
    @BindView(R.id.task_desc)
    TextView taskDesc;
    @BindView(R.id.coin_explain)
    TextView coinExplain;
    @BindView(R.id.task_progress)
    ProgressBar taskProgress;
    @BindView(R.id.task_progress_tip)
    TextView taskProgressTip;
    @BindView(R.id.btn_i_can_exchange)
    TextView iCanExchange;
    @BindView(R.id.my_coin)
    TickerView myCoin;

    /**
     * Starts at 2, and computed values are raised to at least 2, so a restored bar is never drawn
     * empty.
     */
    private int curProgress = 2;
    /**
     * Kept in a field so register and unregister pass the holder itself; inside the anonymous
     * listener, this would refer to the listener.
     */
    private Object subscriber = this;

    public HomeMyTaskHeadVH(View itemView) {
        super(itemView);
        // Events reach the holder only between attach and detach, so a holder scrolled off screen
        // stops updating.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                EventBus.getDefault().register(subscriber);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                EventBus.getDefault().unregister(subscriber);
            }
        });
    }

    @Override
    public void initView(View view) {
        coinExplain.setText(ConfigSP.get().getBnnCoinRate() + "金币 ≈ 1元");
    }

    @Override
    public void bindData(Block block) {
        if (!TextUtils.isEmpty(block.titleImage)) {
            Glide3Utils.load(context, block.titleImage, taskPackageIcon);
        }
        TextViewUtil.setText(taskPackageTitle, block.title);
        TextViewUtil.setText(taskDesc, block.desc);

        if (LoginSP.get().isLogin()) {
            taskProgressBox.setVisibility(View.VISIBLE);
            // Restores the last reached percentage on rebind instead of whatever value the reused
            // bar held.
            taskProgress.post(() -> {
                taskProgress.setProgress(curProgress);
            });
            iCanExchange.setOnClickListener((view) -> {
                Intent intent = MyCoinAccountActivity.createIntent(context);
                context.startActivity(intent);
            });
        } else {
            taskProgressBox.setVisibility(View.GONE);
        }
    }

    @Subscriber
    public void onMyCoin(MyCoinEvent myCoinEvent) {
        renderMyCoin(myCoinEvent.coinCount, myCoinEvent.todayCoinIncome, myCoinEvent.todayCoinLimit);
    }

    private String lastCoin = "";

    private void renderMyCoin(String coin, String todayCoinIncome, String todayCoinLimit) {
        if (CheckUtil.isBlank(coin)) {
            return;
        }
        // A repeated count returns early, so the ticker and bar are not updated twice for the same
        // value.
        if (lastCoin.equals(coin)) {
            return;
        }
        // On the first count the ticker is set to zeros of the same length, e.g. "1250" becomes
        // "0000", so the delayed update animates each digit up from zero.
        if ("".equals(lastCoin)) {
            String tempCoin = "";
            int len = coin.length();
            for (int idx = 0; idx < len; idx++) {
                tempCoin += "0";
            }
            myCoin.setText(tempCoin);
        }
        myCoin.postDelayed(() -> {
            myCoin.setText(coin);
            try {
                taskProgressTip.setText("今日已赚" + todayCoinIncome + "金币/" + "可赚" + todayCoinLimit + "+");
                // E.g. income "30" and limit "200" give 30 * 100 / 200 = 15.0, so the bar targets
                // 15; text that is not an integer throws and is swallowed below, after the tip
                // text has already been set.
                float progress = Integer.parseInt(todayCoinIncome) * 100f / Integer.parseInt(todayCoinLimit);
                int newProgress = Float.valueOf(progress).intValue();
                if (newProgress < 2) {
                    newProgress = 2;
                }
                // The bar only moves forward; a lower percentage leaves both it and curProgress
                // unchanged.
                if (newProgress > taskProgress.getProgress()) {
                    updateProgress(taskProgress.getProgress(), newProgress);
                    curProgress = newProgress;
                }
            } catch (Exception ex) {

            }
        }, 500);

        // Updated at once rather than inside the delayed task, so the same count arriving within
        // the 500 ms is also dropped.
        lastCoin = coin;
    }

    private void updateProgress(int fromCount, int toCount) {
        // Steps the bar linearly from fromCount to toCount over 500 ms, setting the progress on
        // every animation frame.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(fromCount, toCount);
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener((valueAnimatorUpdate) -> {
            int anim = (int) valueAnimatorUpdate.getAnimatedValue();
            taskProgress.setProgress(anim);
        });
        valueAnimator.start();
    }
}
