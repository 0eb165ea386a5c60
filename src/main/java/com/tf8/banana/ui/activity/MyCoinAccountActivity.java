/*
 * Shows the user's coin account: a header filled from one coin query, and a list of coin records
 * loaded page by page as the user scrolls the NestedScrollView to its bottom. requestData starts
 * the header query under a global loading dialog, then asks for the first record page through
 * requestCoinList. Later pages come only from the scroll listener set in initView. That listener
 * shares three fields with requestCoinList's callbacks: the page counter, the loading flag and the
 * no-more-data flag. Together they stop the listener from asking while a page is on its way, or
 * after a response reports its page as the last.
 */
package com.tf8.banana.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.bus.event.TabSelectedEvent;
import com.tf8.banana.core.BaseActivity;
import com.tf8.banana.core.BizUtil;
import com.tf8.banana.core.SubscriberAdapter;
import com.tf8.banana.entity.api.QueryCoinRecord;
import com.tf8.banana.entity.api.QueryMineCoin;
import com.tf8.banana.entity.common.TextArray;
import com.tf8.banana.ui.adapter.CoinRecordAdapter;
import com.tf8.banana.ui.adapter.ProductGridAdapter;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.DialogUtil;
import com.tf8.banana.util.JsonUtil;
import com.tf8.banana.util.LogUtil;

// 我的币账户

public class MyCoinAccountActivity extends BaseActivity {
    public static Intent createIntent(Context context) {
        return new Intent(context, MyCoinAccountActivity.class);
    }

    @BindView(R.id.coin_tip) TextView coinTip;
    @BindView(R.id.product_grid) GridView productGrid;
    @BindView(R.id.see_more) TextView seeMore;
    @BindView(R.id.coin_record_list) RecyclerView coinRecordList;
    @BindView(R.id.my_scroll_view) NestedScrollView nestedScrollView;
    @BindView(R.id.btn_goto_home) TextView btnGotoHome;

    /**
     * This is created from the first non-empty record page and then reused, so later pages are
     * appended to it instead of replacing the list.
     */
    private CoinRecordAdapter coinRecordAdapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * This is the last page number requested. requestCoinList pre-increments it, so the first call
     * asks for page 1, the next for page 2, and so on. A failed request steps it back, so the next
     * call asks for the same page again.
     */
    private int coinPageNo = 0;
    private boolean coinListNoMoreData = false; // 币明细查询没有更多数据
    private boolean coinListLoading = false; // 币明细正在查询，等它返回再查下一页

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coin_account);
    }

    @Override protected void initIntent() {

    }

    /**
     * The header query and the first record page start one after the other without waiting for
     * each other. Only the header query shows and closes the global loading dialog.
     */
    @Override protected void requestData() {
        addSubscription(APIService.queryMineCoin().subscribe(new SubscriberAdapter<String>() {
            @Override public void onStart() {
                DialogUtil.showGlobalLoading(MyCoinAccountActivity.this);
            }

            @Override public void onCompleted() {
                super.onCompleted();
                DialogUtil.closeGlobalLoading();
            }

            @Override public void onError(Throwable e) {
                super.onError(e);
                DialogUtil.closeGlobalLoading();
            }

            // If parsing fails or returns null, the header keeps its layout defaults and the error
            // is only logged. The record list is not affected.
            @Override public void onNext(String string) {
                try {
                    QueryMineCoin.Response response = JsonUtil.json2Object(string, QueryMineCoin.Response.class);
                    if (response != null) {
                        renderTopPanel(response);
                    }
                } catch (Exception e) {
                    LogUtil.error(e, e.getMessage());
                }
            }
        }));

        requestCoinList();
    }

    private void requestCoinList() {
        // The counter advances before the call is made, so it moves on if this page comes back
        // empty; an error steps it back.
        coinListLoading = true;
        // The loading flag is set just above, before subscribing, so the scroll listener skips new
        // requests until onCompleted or onError clears it. The page is sent as the incremented
        // counter in decimal, for example "1" on the first call.
        addSubscription(APIService.queryCoinRecord(String.valueOf(++coinPageNo)).subscribe(new SubscriberAdapter<String>() {
            // The flag is cleared but the counter is not stepped back, so the next
            // bottom-of-scroll event asks for the following page.
            @Override public void onCompleted() {
                coinListLoading = false;
            }

            @Override public void onError(Throwable e) {
                super.onError(e);
                coinPageNo--;
                coinListLoading = false;
            }

            // Records are rendered before the last-page check, so the final page is still shown.
            // Any exception here is caught and dropped, which leaves the counter advanced and the
            // no-more-data flag unchanged.
            @Override public void onNext(String string) {
                try {
                    QueryCoinRecord.Response response = JsonUtil.json2Object(string, QueryCoinRecord.Response.class);
                    if (response != null) {
                        renderBottomPanel(response);
                        // The two values are compared as text, so "3" and "3" mark the last page.
                        // If either is blank, the flag stays false and the next scroll to the
                        // bottom asks for another page.
                        if (!CheckUtil.isBlank(response.pageNo) && !CheckUtil.isBlank(response.totalPage)) {
                            if (response.pageNo.equals(response.totalPage)) {
                                // 已到最后一页，没有下一页内容
                                if (coinRecordAdapter != null) {
                                    coinRecordAdapter.noMoreData();
                                }
                                // Nothing in this class clears this flag, so this instance never
                                // requests another record page.
                                coinListNoMoreData = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    // do nothing
                }
            }
        }));
    }

    @Override protected void initView() {
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        coinRecordList.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, the list scrolls as part of the outer NestedScrollView, and
        // that view's scroll events drive the paging below.
        coinRecordList.setNestedScrollingEnabled(false);
        // The bottom is reached when scrollY is at least the content height minus the viewport
        // height. For example, 2400 - 1800 = 600, so any scrollY of 600 or more requests the next
        // page, unless the last page has already been seen or a page is still on its way.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // ScrollView将要滑到底部并且还有更多数据
            if (scrollY >= (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) && !coinListNoMoreData && !coinListLoading) {
                requestCoinList();
            }
        });
    }

    @Override protected void initEvent() {

    }

    @OnClick({R.id.btn_back, R.id.btn_goto_home, R.id.btn_coin_detail_record, R.id.see_more}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_goto_home:
                // 返回到首页
                BizUtil.postEvent(new TabSelectedEvent(0));
                finish();
                break;
            case R.id.btn_coin_detail_record:
                // 币明细
                startActivity(MyCoinDetailActivity.createIntent(this));
                break;
            case R.id.see_more:
                // 跳转到0拿页面
                startActivity(ZeroBuyActivity.createIntent(this));
                break;
            default:
                break;
        }
    }

    /**
     * The go-home button is hidden when the response reports that coins can be exchanged, and
     * shown otherwise. The tip and the product grid change only when their data passes
     * CheckUtil.isValidate.
     */
    private void renderTopPanel(QueryMineCoin.Response response) {
        if (response.canExchange()) {
            btnGotoHome.setVisibility(View.GONE);
        } else {
            btnGotoHome.setVisibility(View.VISIBLE);
        }
        if (CheckUtil.isValidate(response.coinTip)) {
            coinTip.setText(TextArray.getSpannableStringBuilder(response.coinTip));
        }
        if (CheckUtil.isValidate(response.productList)) {
            // With 3 products the see-more link is hidden. With 4 or more it keeps its layout
            // visibility, since nothing here sets it back to VISIBLE.
            if (response.productList.size() < 4) {
                // 商品少于4个时不显示"查看更多"
                seeMore.setVisibility(View.GONE);
            }
            ProductGridAdapter adapter = new ProductGridAdapter(this, R.layout.product_list_item, response.productList);
            productGrid.setAdapter(adapter);
        }

    }

    /**
     * A record page that fails CheckUtil.isValidate changes nothing. The first valid page creates
     * the adapter with a footer, and each later one is appended.
     */
    private void renderBottomPanel(QueryCoinRecord.Response response) {
        if (CheckUtil.isValidate(response.recordList)) {
            if (coinRecordAdapter == null) {
                coinRecordAdapter = new CoinRecordAdapter(this, response.recordList);
                coinRecordAdapter.setFooterViewHolder(BizUtil.createFootViewHolder(mContext, false));
                coinRecordList.setAdapter(coinRecordAdapter);
            } else {
                coinRecordAdapter.appendData(response.recordList);
            }
        }
    }
}
