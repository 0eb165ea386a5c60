/*
 * Shows a paged, pull-to-refresh list of scoops for the label id given in the launching intent,
 * under the title also taken from it. initView builds the adapter and layout manager, and
 * initEvent attaches refresh and endless-scroll listeners that both lead into requestData.
 * requestData asks APIService for page pageNo + 1 and merges the answer into the adapter. pageNo
 * and noMoreData are the paging state these share: refresh resets both, the scroll listener reads
 * noMoreData, and only onNext advances them.
 */
package com.tf8.banana.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.core.BaseActivity;
import com.tf8.banana.core.BizUtil;
import com.tf8.banana.core.SubscriberAdapter;
import com.tf8.banana.entity.api.QueryLabelScoopList;
import com.tf8.banana.ui.adapter.TaskListAdapter;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.DialogUtil;
import com.tf8.banana.util.JsonUtil;
import com.tf8.banana.util.LogUtil;
import com.tf8.banana.view.recyclerview.EndlessRecyclerOnScrollListener;

/**
 * Paged list of scoops for one label. pageNo holds the last page loaded, and noMoreData stops
 * further requests once the server reports the last page.
 */
public class TaskListActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.task_list)
    RecyclerView taskList;
    @BindView(R.id.no_data_tips)
    TextView noDataTips;


    private String labelId;
    private String titleStr;

    private TaskListAdapter taskListAdapter;

    private LinearLayoutManager linearLayoutManager;

    private EndlessRecyclerOnScrollListener scrollListener;

    private boolean noMoreData = false;

    /**
     * 0 means nothing loaded yet. requestData asks for the page after it, so the first call asks
     * for page 1.
     */
    private int pageNo = 0;

    @Override
    protected void initIntent() {
        // labelId and titleStr stay null if the intent or either extra is absent; setText in
        // initView then shows empty text.
        Intent intent = this.getIntent();
        if (intent != null) {
            labelId = intent.getStringExtra("labelId");
            titleStr = intent.getStringExtra("title");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
    }

    @Override
    protected void initEvent() {
        btnBack.setOnClickListener(v -> onBackPressed());

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // With pageNo at 0 the next request asks for page 1, and clearing noMoreData lets
            // endless scrolling load again after an earlier last page.
            pageNo = 0;
            noMoreData = false;
            scrollListener.setNewRefresh();
            requestData();
        });

        // The listener is built with linearLayoutManager from initView, so initView has to run
        // before this method.
        taskList.addOnScrollListener(scrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage, RecyclerView recyclerView) {
                // currentPage is ignored; the page to fetch comes from pageNo, and once the last
                // page is known no request is made.
                if (!noMoreData) {
                    requestData();
                }
            }
        });
    }

    @Override
    protected void initView() {
        title.setText(titleStr);

        taskListAdapter = new TaskListAdapter(this, null);
        taskListAdapter.setFooterViewHolder(BizUtil.createFootViewHolder(this, false));
        linearLayoutManager = new LinearLayoutManager(this);
        taskList.setLayoutManager(linearLayoutManager);
        taskList.setAdapter(taskListAdapter);
    }

    /**
     * pageNo advances when the page arrives; a late answer for a page before a refresh is dropped.
     */
    @Override
    protected void requestData() {
        // Captured once per call so onNext compares against the page actually requested. Example:
        // with pageNo at 2 a scroll asks for 3; if a refresh sets pageNo to 0 first, page 1 is now
        // expected and that answer is dropped. Two overlapping requests for 3 also collide: the
        // second to arrive finds pageNo 3, expects 4, and is dropped.
        final int page = pageNo + 1;
        addSubscription(APIService.queryLabelScoopList(labelId, String.valueOf(page), ""
        ).subscribe(new SubscriberAdapter<String>() {
            @Override
            public void onStart() {
                DialogUtil.showGlobalLoading(TaskListActivity.this);
            }

            // onCompleted and onError are alternative endings, so each one closes the dialog and
            // stops the refresh spinner.
            @Override
            public void onCompleted() {
                DialogUtil.closeGlobalLoading();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DialogUtil.closeGlobalLoading();
                swipeRefreshLayout.setRefreshing(false);
                // Resets the scroll listener as a refresh does, while pageNo stays unchanged, so
                // the next load asks for the same page again.
                scrollListener.setNewRefresh();
            }

            @Override
            public void onNext(String string) {
                try {
                    QueryLabelScoopList.Response response = JsonUtil.json2Object(string, QueryLabelScoopList.Response.class);
                    if (response != null && page == pageNo + 1) {
                        pageNo = page;
                        if (CheckUtil.isValidate(response.scoopList)) {
                            if (pageNo == 1) {
                                noDataTips.setVisibility(View.GONE);
                                taskListAdapter.setData(response.scoopList);
                            } else {
                                taskListAdapter.appendData(response.scoopList);
                            }
                        } else {
                            // An empty page clears the list only when it is the first and only
                            // page, e.g. totalPage "1"; an empty page 3 of 5 changes nothing on
                            // screen. parseInt throws on a blank or non-numeric totalPage, and the
                            // catch below logs it.
                            if (pageNo == 1
                                    && pageNo == Integer.parseInt(response.totalPage)) {
                                if (taskListAdapter.getData() != null) {
                                    taskListAdapter.getData().clear();
                                }
                                taskListAdapter.notifyDataSetChanged();
                                noDataTips.setVisibility(View.VISIBLE);
                            }
                        }
                        // The server's pageNo and totalPage strings, compared as text, decide the
                        // end: "4" and "4" stop paging, and onLoadMore then sends nothing until a
                        // refresh.
                        if (!CheckUtil.isBlank(response.pageNo) && !CheckUtil.isBlank(response.totalPage)
                                && response.pageNo.equals(response.totalPage)) {
                            taskListAdapter.noMoreData();
                            noMoreData = true;
                        }
                    }
                } catch (Exception e) {
                    // Failures are only logged; pageNo may already have advanced by the time one
                    // is thrown.
                    LogUtil.error(e, e.getMessage());
                }
            }
        }));
    }

}
