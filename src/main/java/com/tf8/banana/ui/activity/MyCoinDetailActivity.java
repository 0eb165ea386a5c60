/*
 * Shows the full coin record list, one page per request. requestData fetches the page after the
 * last one under a global loading dialog. The endless-scroll listener built in initView calls
 * requestData again on each load-more, unless a response has already reported its page as the
 * last. The page counter and the no-more-data flag are shared between these callbacks.
 */
package com.tf8.banana.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.core.BaseActivity;
import com.tf8.banana.core.BizUtil;
import com.tf8.banana.core.SubscriberAdapter;
import com.tf8.banana.entity.api.QueryCoinRecord;
import com.tf8.banana.ui.adapter.CoinRecordAdapter;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.DialogUtil;
import com.tf8.banana.util.JsonUtil;
import com.tf8.banana.util.LogUtil;
import com.tf8.banana.view.recyclerview.EndlessRecyclerOnScrollListener;

public class MyCoinDetailActivity extends BaseActivity {
    public static Intent createIntent(Context context) {
        return new Intent(context, MyCoinDetailActivity.class);
    }

    @BindView(R.id.btn_back) ImageView btnBack;
    @BindView(R.id.coin_record_list) RecyclerView coinRecordList;
    private CoinRecordAdapter coinRecordAdapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Pre-incremented on each request, so the first request is page 1. A failed request steps it
     * back, so the next scroll asks for the same page again.
     */
    private int coinPageNo = 0;
    private boolean coinListNoMoreData = false; // 币明细查询没有更多数据
    private EndlessRecyclerOnScrollListener scrollListener;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coin_detail);
    }

    @Override protected void requestData() {
        // Each call asks for the page after the last one requested, so the first call asks for
        // page 1. No in-flight flag is kept here.
        addSubscription(APIService.queryCoinRecord(String.valueOf(++coinPageNo)).subscribe(new SubscriberAdapter<String>() {
            @Override public void onStart() {
                DialogUtil.showGlobalLoading(MyCoinDetailActivity.this);
            }

            @Override public void onCompleted() {
                DialogUtil.closeGlobalLoading();
            }

            @Override public void onError(Throwable e) {
                super.onError(e);
                DialogUtil.closeGlobalLoading();
                // the failed page is asked for again on the next scroll
                coinPageNo--;
                // scrollListener is assigned only in initView, so this line needs initView to have
                // run before any request fails.
                scrollListener.setNewRefresh();
            }

            @Override public void onNext(String string) {
                // Any parse or render exception is logged. The page counter has already advanced by
                // this point.
                try {
                    QueryCoinRecord.Response response = JsonUtil.json2Object(string, QueryCoinRecord.Response.class);
                    if (response != null) {
                        render(response);
                        if (!CheckUtil.isBlank(response.pageNo) && !CheckUtil.isBlank(response.totalPage)) {
                            // The values are compared as text, so "5" and "5" mark the last page.
                            // A blank value on either side leaves paging open.
                            if (response.pageNo.equals(response.totalPage)) {
                                // 已到最后一页，没有下一页内容
                                if (coinRecordAdapter != null) {
                                    coinRecordAdapter.noMoreData();
                                }
                                // Nothing here resets this flag, so onLoadMore stops calling
                                // requestData for the rest of this instance.
                                coinListNoMoreData = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.error(e, e.getMessage());
                }
            }
        }));
    }

    /**
     * An empty or invalid page leaves the list as it is, even though the counter has already moved
     * on. The first valid page creates the adapter with a footer, and each later one is appended.
     */
    private void render(QueryCoinRecord.Response response) {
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

    @Override protected void initIntent() {

    }

    @Override protected void initEvent() {

    }

    @Override protected void initView() {
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        coinRecordList.setLayoutManager(linearLayoutManager);
        scrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            // The listener's currentPage is ignored. The page number comes only from coinPageNo.
            @Override public void onLoadMore(int currentPage, RecyclerView view) {
                if (!coinListNoMoreData) {
                    requestData();
                }
            }
        };
        coinRecordList.addOnScrollListener(scrollListener);
    }

    @OnClick(R.id.btn_back) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
