/*
 * Shows the unlock state of a newcomer gift order identified by an "orderId" extra. requestData
 * fetches the order detail, parses the JSON and picks one of two panels: the unlock panel when
 * canUnlock is "yes", otherwise the panel urging the user to earn coins. Both panels end by
 * filling the same task list RecyclerView. Its layout manager is set in initView, so initView must
 * have run before a response is rendered. Unlocking sends a second request, and on success the
 * activity moves to the order list and finishes.
 */
package com.tf8.banana.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.core.BaseActivity;
import com.tf8.banana.core.SubscriberAdapter;
import com.tf8.banana.data.ConfigSP;
import com.tf8.banana.entity.api.QueryNewerGiftOrderDetail;
import com.tf8.banana.entity.common.Scoop;
import com.tf8.banana.ui.adapter.TaskListAdapter;
import com.tf8.banana.util.Glide3Utils;
import com.tf8.banana.util.JsonUtil;
import com.tf8.banana.util.UiUtil;
import com.tf8.banana.view.imageview.RoundImageView;

import java.util.List;

public class NewerGiftUnlockActivity extends BaseActivity {

    @BindView(R.id.product_image)
    RoundImageView productImage;
    @BindView(R.id.product_price)
    TextView productPrice;
    @BindView(R.id.old_coin)
    TextView oldCoin;
    @BindView(R.id.real_coin)
    TextView realCoin;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.unlock_btn)
    RelativeLayout unlockBtn;
    @BindView(R.id.unlock)
    TextView unlock;
    @BindView(R.id.unlock_icon)
    ImageView unlockIcon;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.can_unlock)
    ConstraintLayout canUnlock;
    @BindView(R.id.invalidate_message)
    TextView invalidateMessage;
    @BindView(R.id.total_refund_coin)
    TextView totalRefundCoin;
    @BindView(R.id.can_not_unlock)
    ConstraintLayout canNotUnlock;
    @BindView(R.id.rec_task_list)
    RecyclerView recyclerView;
    @BindView(R.id.see_more)
    TextView seeMore;
    private LinearLayoutManager taskLinearLayoutManager;
    private TaskListAdapter taskListAdapter;
    private String orderId;

    public static Intent createIntent(Context context, String orderId) {
        Intent intent = new Intent(context, NewerGiftUnlockActivity.class);
        intent.putExtra("orderId",orderId);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newer_gift_unlock_activity);
        // Binding runs after setContentView because the bound views are looked up in the layout
        // just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void requestData() {
        addSubscription(APIService.queryNewerGiftOrderDetail(orderId)
                        .subscribe(new SubscriberAdapter<String>() {
                            @Override
                            public void onNext(String string) {
                                // A response that fails to parse comes back null and leaves both
                                // panels as the layout defines them.
                                QueryNewerGiftOrderDetail.Response response = JsonUtil.json2Object(string,QueryNewerGiftOrderDetail.Response.class);
                                if (response!=null) {
                                    // The match is case-insensitive, so "YES" also unlocks. Null
                                    // or any other value goes to the cannot-unlock panel.
                                    if (response.canUnlock != null
                                            && "yes".equalsIgnoreCase(response.canUnlock)) {
                                        renderCanUnlock(response);
                                    } else {
                                        renderCanNotUnlock(response);
                                    }
                                }

                            }
                        }));
    }

    private void renderCanUnlock(QueryNewerGiftOrderDetail.Response response) {
        canUnlock.setVisibility(View.VISIBLE);
        canNotUnlock.setVisibility(View.GONE);
        //赋值
        Glide3Utils.load(this,response.imgUrl,productImage);
        productPrice.setText(response.price);
        oldCoin.setText(response.oldCoin+"金币");
        realCoin.setText(response.realCoin+"金币");

        // The shortfall is the order's realCoin minus the user's balance, and both strings must
        // parse as integers or parseInt throws. For example, realCoin "300" and userCoin "120"
        // give 180, and the message says 180 more coins are needed. userCoin "500" gives -200,
        // which enables unlocking.
        int dValue = Integer.parseInt(response.realCoin) - Integer.parseInt(response.userCoin);
        // With a shortfall the button keeps its layout look and gets no click listener here, so it
        // reacts only once the balance covers the price.
        if (dValue > 0) {
            String messageText = "您的账户余额 <font color='#ff462c'>"+response.userCoin+
                    "</font> 金币，还差 <font color='#ff462c'>"+dValue+"</font> 金币即可解锁";
            message.setText(UiUtil.fromHtml(messageText));
        } else {
            String messageText = "您的账户余额 <font color='#ff462c'>"+response.userCoin+
                    "</font> 金币，快去解锁吧";
            message.setText(UiUtil.fromHtml(messageText));
            // The button is restyled with a red background, white text and a new icon to show it
            // is active.
            unlockBtn.setBackgroundResource(R.drawable.bg_half_height_radius_ff462c);
            unlock.setTextColor(ContextCompat.getColor(this,R.color.white));
            unlockIcon.setImageResource(R.drawable.newer_gift_can_get);
            //进行解锁
            unlockBtn.setOnClickListener(v -> {
                // Each tap sends a new unlock request, and the activity tracks its subscription.
                addSubscription(APIService.unlockNewerGiftOrder(orderId)
                        .subscribe(new SubscriberAdapter<String>() {
                            @Override
                            public void onNext(String string) {
                                // Uses the single-argument createIntent, unlike the address
                                // screen, which passes a category.
                                startActivity(MyOrderActivity.createIntent(NewerGiftUnlockActivity.this));

                                NewerGiftUnlockActivity.this.finish();
                            }
                        }));
            });

        }

        //render list
        renderTaskList(response.scoopList);
    }

    private void renderCanNotUnlock(QueryNewerGiftOrderDetail.Response response) {
        canUnlock.setVisibility(View.GONE);
        canNotUnlock.setVisibility(View.VISIBLE);
        String messageText = "您可以做任务赚金币，直接兑换商品！"
                +"<br>您的账户余额<font color='#ff462c'>"+response.userCoin+"</font>金币";
        invalidateMessage.setText(UiUtil.fromHtml(messageText));
        // The total refund value is shown in yuan, not in coins.
        totalRefundCoin.setText(UiUtil.fromHtml("已发放金币价值 <font color='#ff462c'>"+response.totalRefundCoin+"</font>元"));

        renderTaskList(response.scoopList);
    }

    @Override
    protected void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        taskLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(taskLinearLayoutManager);

        // The coin-to-yuan rate comes from stored config and is read once, when the view is set
        // up.
        tips.setText("以下任务都可赚金币！每天轻松赚5～20元\n（"+ConfigSP.get().getBnnCoinRate()+"金币 ≈ 1元）");

    }

    //render task list
    public void renderTaskList(List<Scoop> taskList) {
        // Nested scrolling is turned off so the list scrolls with its parent instead of on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);
        // Each call replaces the old adapter with a new one, so the list shows only the tasks of
        // the latest response.
        taskListAdapter = new TaskListAdapter(this,taskList);
        // No footer row is added to the list.
        taskListAdapter.setHasFooter(false);
        //设置Adapter
        recyclerView.setAdapter(taskListAdapter);
    }

    @OnClick({R.id.btn_back, R.id.see_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.see_more:
                // See more opens the main screen without finishing this one.
                startActivity(MainActivity.createIntent(this));
                break;
        }
    }
}
