/*
 * Shows the user's orders as a paged list, loading one more page on each load-more from the
 * endless-scroll listener until a response reports its page as the last. requestData sends a fixed
 * "0" and the pre-incremented page number under a global loading dialog. renderOrderList then
 * builds, replaces or extends the adapter, and toggles the no-orders tip and a guide image. An
 * optional "from" extra, read in initIntent, changes Back: when it is present, leaving posts a
 * TabSelectedEvent for index 2 and finishes instead of using the default back behaviour.
 */
package com.tf8.banana.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.bus.event.TabSelectedEvent;
import com.tf8.banana.core.BaseActivity;
import com.tf8.banana.core.BizUtil;
import com.tf8.banana.core.SubscriberAdapter;
import com.tf8.banana.entity.api.QueryMineOrder;
import com.tf8.banana.entity.common.OrderRecord;
import com.tf8.banana.ui.adapter.OrderRecordAdapter;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.DialogUtil;
import com.tf8.banana.util.JsonUtil;
import com.tf8.banana.util.LogUtil;
import com.tf8.banana.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.tf8.banana.yw.YwService;

import java.util.List;

// 我的订单

public class MyOrderActivity extends BaseActivity {
    public static Intent createIntent(Context context) {
        return new Intent(context, MyOrderActivity.class);
    }

    /**
     * Any non-null value stored here makes onBackPressed post the tab event instead of running the
     * default back action.
     */
    public static Intent createIntent(Context context, String from) {
        Intent i = new Intent(context, MyOrderActivity.class);
        i.putExtra("from", from);
        return i;
    }

    @BindView(R.id.my_order_list) RecyclerView myOrderList;
    private OrderRecordAdapter myOrderAdapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Pre-incremented per request, so the first request is page 1. A failed request steps it back,
     * so the next scroll asks for the same page again.
     */
    private int orderPageNo = 0;
    private boolean orderListNoMoreData = false; // 订单查询没有更多数据
    private EndlessRecyclerOnScrollListener scrollListener;

    private String from; // 来源页面，非空时返回切换到对应tab
    @BindView(R.id.newer_gift_step3) ImageView newerGiftStep3;
    @BindView(R.id.no_order_tips) TextView noOrderTips;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
    }

    @Override protected void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getStringExtra("from");
        }
    }

    @Override protected void initView() {
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myOrderList.setLayoutManager(linearLayoutManager);
        scrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override public void onLoadMore(int currentPage, RecyclerView view) {
                if (!orderListNoMoreData) {
                    requestData();
                }
            }
        };
        myOrderList.addOnScrollListener(scrollListener);
    }

    @Override protected void initEvent() {
    }

    @Override protected void requestData() {
        // The first argument is always "0". The second is the page after the last one requested,
        // for example "1" on the first call and "2" on the next.
        addSubscription(APIService.queryMineOrder("0", String.valueOf(++orderPageNo)).subscribe(new SubscriberAdapter<String>() {
            @Override public void onError(Throwable e) {
                super.onError(e);
                DialogUtil.closeGlobalLoading();
                // the failed page is asked for again on the next scroll
                orderPageNo--;
                // scrollListener is assigned only in initView, so a failing request needs initView
                // to have run first.
                scrollListener.setNewRefresh();
            }

            @Override public void onStart() {
                DialogUtil.showGlobalLoading(MyOrderActivity.this);
            }

            @Override public void onCompleted() {
                DialogUtil.closeGlobalLoading();
            }

            @Override public void onNext(String string) {
                try {
                    QueryMineOrder.Response response = JsonUtil.json2Object(string, QueryMineOrder.Response.class);
                    if (response != null) {
                        renderOrderList(response);

                        // 控制加载更多
                        if (!CheckUtil.isBlank(response.pageNo) && !CheckUtil.isBlank(response.totalPage)) {
                            // Both the no-more-data call and the flag wait for an adapter to
                            // exist. So a last page that arrives before any valid orders leaves
                            // paging open.
                            if (response.pageNo.equals(response.totalPage) && myOrderAdapter != null) {
                                // 已到最后一页，没有下一页内容
                                myOrderAdapter.noMoreData();
                                orderListNoMoreData = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.error(e, e.getMessage());
                }
            }
        }));
    }

    @Override public void onBackPressed() {
        if (from == null) {
            super.onBackPressed();
        } else {
            BizUtil.postEvent(new TabSelectedEvent(2));
            finish();
        }
    }

    /**
     * A page with valid orders hides the no-orders tip. An empty or invalid page shows it, even
     * when earlier pages are already listed, and leaves the adapter unchanged.
     */
    private void renderOrderList(QueryMineOrder.Response response) {
        if (CheckUtil.isValidate(response.orderList)) {
            noOrderTips.setVisibility(View.GONE);
            if (myOrderAdapter == null) {

                // 判断是否是新人0元购
                boolean showGuide = checkNewerGiftOrder(response.orderList);
                if (showGuide) {
                    newerGiftStep3.setVisibility(View.VISIBLE);
                }

                myOrderAdapter = new OrderRecordAdapter(this, response.orderList);
                myOrderAdapter.setFooterViewHolder(BizUtil.createFootViewHolder(mContext, false));
                myOrderList.setAdapter(myOrderAdapter);
            } else {
                // orderPageNo holds the page just requested, so a response for page 1 replaces the
                // adapter's data and any later page is appended.
                if (orderPageNo == 1) {
                    myOrderAdapter.setData(response.orderList);
                } else {
                    myOrderAdapter.appendData(response.orderList);
                }
            }
        } else {
            noOrderTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This scan stops at the first record whose orderStatus equals "11", ignoring case. An empty
     * list, or a list where every status is null, gives false.
     */
    private boolean checkNewerGiftOrder(List<OrderRecord> list) {
        boolean isNewerGift = false;
        for (OrderRecord record : list) {
            if (record.orderStatus != null && "11".equalsIgnoreCase(record.orderStatus)) {
                isNewerGift = true;
                break;
            }
        }
        return isNewerGift;
    }

    @OnClick({R.id.btn_back, R.id.btn_kefu}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_kefu:
                YwService.openYW(this, "白拿超市");
                break;
            default:
                break;
        }
    }
}
