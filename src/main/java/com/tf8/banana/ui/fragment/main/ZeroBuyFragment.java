/*
 * Lists products page by page in pairs, with category tabs, order buttons, pull-to-refresh and
 * endless scrolling. It has two modes. In the normal mode, requestData raises productPageNo and
 * queries the item-list API with the selected category, order and sort direction. The first reply
 * builds the tabs, the buttons and the adapter; later replies either append to the adapter or
 * replace it, depending on shouldClear. Changing category or order, or refreshing, calls
 * resetCondition first, so the next request is page 1. In filter-result mode, every load goes to
 * an OuterRequestListener instead. The host then pushes orders and products through the setters
 * and calls renderForFilterResult.
 */
package com.tf8.banana.ui.fragment.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.core.BizUtil;
import com.tf8.banana.core.SubscriberAdapter;
import com.tf8.banana.entity.api.QuerySuperItemList;
import com.tf8.banana.entity.common.Category;
import com.tf8.banana.entity.common.Order;
import com.tf8.banana.entity.common.ProductCouple;
import com.tf8.banana.ui.activity.FilterActivity;
import com.tf8.banana.ui.adapter.ProductCoupleAdapter;
import com.tf8.banana.ui.fragment.base.BaseMainFragment;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.DialogUtil;
import com.tf8.banana.util.JsonUtil;
import com.tf8.banana.util.UiUtil;
import com.tf8.banana.view.recyclerview.EndlessRecyclerOnScrollListener;

import java.util.List;

public class ZeroBuyFragment extends BaseMainFragment {

    /**
     * Sent as the category id. It is "0" until the first reply makes the first category tab the
     * selected one.
     */
    private String selectCid = "0";
    /**
     * Null until an order button is tapped; sent as is to the API and to FilterActivity, together
     * with sortType.
     */
    private String order;
    private String sortType;
    private List<Category> categoryList;
    private List<Order> orderList;
    /**
     * Used only in filter-result mode, where the host supplies it through setProductList before
     * renderForFilterResult.
     */
    private List<ProductCouple> productList;

    private LinearLayoutManager productLinearLayoutManager;
    private ProductCoupleAdapter productCoupleAdapter;
    private EndlessRecyclerOnScrollListener scrollListener;

    /**
     * Receives every load in filter-result mode; if it is null, those loads do nothing.
     */
    private OuterRequestListener requestListener;
    //判断是否已经进入筛选结果页面
    private boolean filterResult = false;
    /**
     * When set before initView runs, the back button is shown.
     */
    private boolean fromActivity = false;
    /**
     * Set by resetCondition. The next successful reply replaces the adapter instead of appending
     * to it, and the flag is then cleared.
     */
    private boolean shouldClear = false;
    /**
     * Guards initForFilterResult so initView and initEvent run only once in that mode; a second
     * initEvent would attach the scroll listener twice.
     */
    private boolean initForFilterResult = false;
    /**
     * Holds the last page requested. It goes up before each request and back down on error.
     * Example: pages 1 and 2 loaded leaves 2; a failed request for 3 returns it to 2, so the retry
     * asks for 3 again.
     */
    private int productPageNo = 0;
    /**
     * Set when a reply's pageNo equals totalPage; it stops onLoadMore from requesting more until
     * resetCondition clears it.
     */
    private boolean productListNoMoreData = false;
    /**
     * The order button currently highlighted; ClickListener uses it to un-highlight and reset the
     * previous button.
     */
    private TextView lastSelectOrderView;

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tab_category)
    TabLayout tabCategory;
    @BindView(R.id.filter_condition_box)
    LinearLayout tabFilterCondition;
    @BindView(R.id.product_list_recycler_view)
    RecyclerView productListRecyclerView;
    @BindView(R.id.zero_buy_content)
    SwipeRefreshLayout zeroBuyContent;
    @BindView(R.id.zero_buy_head)
    RelativeLayout zeroBuyHead;
    @BindView(R.id.network_error)
    ImageView networkError;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    public static ZeroBuyFragment newInstance() {
        Bundle args = new Bundle();
        ZeroBuyFragment fragment = new ZeroBuyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean preload() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zero_buy;
    }

    /**
     * Switches the screen to filter-result mode: it hides the category tabs, retitles the toolbar
     * and wires the list by calling initView and initEvent directly. It does this only on the
     * first call.
     */
    public void initForFilterResult() {
        if (!initForFilterResult) {
            tabCategory.setVisibility(View.GONE);
            toolbarTitle.setText(getString(R.string.filter_result));
            initView();
            initEvent();
            initForFilterResult = true;
        }
    }

    /**
     * Rebuilds the order buttons from orderList and replaces the list with productList, so
     * setOrderList and setProductList must be called first.
     */
    public void renderForFilterResult() {
        tabFilterCondition.removeAllViews();
        renderOrdersTab();
        renderProductList(productList);
    }

    @Override
    protected void requestData() {
        // In filter-result mode the host does the loading; true asks it for a refresh.
        if (isFilterResult()) {
            if (requestListener != null)
                requestListener.requestData(true);
        } else {
            // The pre-increment means the first call, or the first after resetCondition, sends
            // page "1". The subscription is handed to addSubscription, so the base fragment keeps
            // hold of it.
            addSubscription(APIService.querySuperItemList(selectCid, String.valueOf(++productPageNo), order, sortType)
                    .subscribe(new SubscriberAdapter<String>() {

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            DialogUtil.closeGlobalLoading();
                            // the failed page is asked for again by the retry
                            productPageNo--;

                            // Hides the header and the list and shows the error image, which acts
                            // as the retry button in onClick.
                            zeroBuyHead.setVisibility(View.GONE);
                            zeroBuyContent.setVisibility(View.GONE);
                            networkError.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // Closes the loading dialog that tab and order clicks open before they
                            // call requestData.
                            DialogUtil.closeGlobalLoading();
                        }

                        @Override
                        public void onNext(String s) {
                            zeroBuyHead.setVisibility(View.VISIBLE);
                            zeroBuyContent.setVisibility(View.VISIBLE);
                            networkError.setVisibility(View.GONE);
                            try {
                                // Stops the pull-to-refresh spinner in every mode. This runs
                                // before parsing, so a bad reply still ends the refresh.
                                zeroBuyContent.setRefreshing(false);
                                QuerySuperItemList.Response response = JsonUtil.json2Object(s, QuerySuperItemList.Response.class);
                                if (response != null) {
                                    categoryList = response.categoryList;
                                    orderList = response.orderList;

                                    // The adapter is null only until the first successful reply,
                                    // so the tabs and order buttons are built once. Later replies
                                    // update categoryList and orderList but don't rebuild them.
                                    if (productCoupleAdapter == null) {
                                        renderCategoryTab();
                                        renderOrdersTab();
                                        renderProductList(ProductCouple.turnToCouple(response.productList));
                                    } else {
                                        // After resetCondition the new page 1 replaces the old
                                        // rows; otherwise the page is added below the current
                                        // rows.
                                        if (shouldClear) {
                                            renderProductList(ProductCouple.turnToCouple(response.productList));
                                            shouldClear = false;
                                        } else
                                            productCoupleAdapter.appendData(ProductCouple.turnToCouple(response.productList));
                                    }

                                    // The two values are compared as strings. When they are equal,
                                    // for example both "5", the adapter shows its end state and
                                    // further scrolling stops asking for pages.
                                    if (!CheckUtil.isBlank(response.pageNo) && !CheckUtil.isBlank(response.totalPage)) {
                                        if (response.pageNo.equals(response.totalPage)) {
                                            productCoupleAdapter.noMoreData();
                                            productListNoMoreData = true;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }));
        }
    }

    @Override
    protected void initView() {
        if (fromActivity) {
            btnBack.setVisibility(View.VISIBLE);
        }

        // The same layout manager is handed to the scroll listener, which needs it to tell when
        // the end of the list is reached.
        productLinearLayoutManager = new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false);
        productListRecyclerView.setLayoutManager(productLinearLayoutManager);
        // Created here but attached in initEvent, so initView must run first; resetCondition also
        // relies on this listener. onLoadMore asks the host for the next page (false) in filter
        // mode; otherwise it loads the next page unless the last page was reached.
        scrollListener = new EndlessRecyclerOnScrollListener(productLinearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage, RecyclerView view) {
                if (filterResult) {
                    if (requestListener != null) {
                        requestListener.requestData(false);
                    }
                } else {
                    if (!productListNoMoreData)
                        requestData();
                }
            }
        };

    }

    @Override
    protected void initEvent() {

        zeroBuyContent.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        //设置进度条的背景颜色
        zeroBuyContent.setProgressBackgroundColorSchemeResource(R.color.white);
        //设置手动刷新监听
        zeroBuyContent.setOnRefreshListener(() -> {
            // In filter mode the spinner is stopped at once and the refresh is left to the host.
            if (filterResult) {
                zeroBuyContent.setRefreshing(false);

                if (requestListener != null) {
                    requestListener.requestData(true);
                }
            } else {
                // Resets paging first, so the reply replaces the list from page 1 instead of
                // appending.
                resetCondition();
                requestData();
            }
        });

        productListRecyclerView.addOnScrollListener(scrollListener);

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // The first load; the categories and orders it returns build the tabs and buttons.
        super.onLazyInitView(savedInstanceState);
        requestData();
    }

    /**
     * Adds one tab per category and selects the first, taking its cid as selectCid. That selection
     * happens before the listener is attached, so it starts no extra request. Each later selection
     * shows the loading dialog, resets paging and reloads for the tab's cid.
     */
    public void renderCategoryTab() {

        if (CheckUtil.isValidate(categoryList)) {
            for (int i = 0; i < categoryList.size(); i++) {
                Category cate = categoryList.get(i);
                TabLayout.Tab tab = tabCategory.newTab().setText(cate.title);
                // The tag carries the cid, which onTabSelected reads back.
                tab.setTag(cate.cid);
                if (i == 0) {
                    tabCategory.addTab(tab, true);
                    selectCid = cate.cid;
                } else {
                    tabCategory.addTab(tab, false);
                }
            }

            tabCategory.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    DialogUtil.showGlobalLoading(_mActivity);
                    selectCid = (String) tab.getTag();
                    resetCondition();
                    requestData();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }

    }

    public void renderOrdersTab() {
        if (CheckUtil.isValidate(orderList)) {
            for (Order order : orderList) {
                // One tappable TextView per order option, added to the filter-condition row.
                TextView tv = new TextView(_mActivity);
                tv.setText(order.orderTitle);
                tv.setTag(order.order);
                tv.setGravity(Gravity.CENTER);
                // This replaces the order string set just above, so the tag holds the whole Order;
                // ClickListener reads it back as an Order.
                tv.setTag(order);
                tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_323232));
                // Options whose hasSort is "yes" in any letter case get the neutral sort icon and
                // a listener that toggles direction; the others get no icon.
                if ("yes".equalsIgnoreCase(order.hasSort)) {
                    Drawable drawable = ContextCompat.getDrawable(_mActivity, R.drawable.ic_filter_sort);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    tv.setCompoundDrawables(null, null, drawable, null);
                    tv.setCompoundDrawablePadding(UiUtil.dip2px(_mActivity, 4));
                    tv.setOnClickListener(new ClickListener(true));
                } else {
                    tv.setCompoundDrawables(null, null, null, null);
                    tv.setOnClickListener(new ClickListener(false));

                }
                // Full row height with 20dp margins on both sides.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(UiUtil.dip2px(_mActivity, 20), 0, UiUtil.dip2px(_mActivity, 20), 0);
                tv.setLayoutParams(layoutParams);

                tabFilterCondition.addView(tv);
            }
        }
    }

    /**
     * Replaces the adapter instead of clearing it, and attaches a new footer view holder each
     * time.
     */
    private void renderProductList(List<ProductCouple> productList) {
        productCoupleAdapter = new ProductCoupleAdapter(_mActivity, productList);
        productCoupleAdapter.setFooterViewHolder(BizUtil.createFootViewHolder(_mActivity, false));
        productListRecyclerView.setAdapter(productCoupleAdapter);
    }

    @OnClick({R.id.btn_back, R.id.network_error, R.id.btn_filter, R.id.fab})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressedSupport();
                break;
            case R.id.network_error:
                // The retry follows the current mode: in filter mode it asks the host to refresh,
                // otherwise it requests the page again.
                if (filterResult) {
                    if (requestListener != null)
                        requestListener.requestData(true);
                } else
                    requestData();
                break;
            case R.id.btn_filter:
                // Opens the filter screen with the current category, order and sort direction.
                Intent intent = FilterActivity.createIntent(_mActivity, selectCid, order, sortType);
                _mActivity.startActivity(intent);
                break;
            case R.id.fab:
                productListRecyclerView.smoothScrollToPosition(0);
                break;
            default:
                break;
        }
    }

    /**
     * Handles a tap on an order button. It highlights the tapped button and resets the previous
     * one, then stores the chosen order and direction and reloads from page 1.
     */
    private class ClickListener implements View.OnClickListener {

        private boolean hasSort = false;

        public ClickListener(boolean hasSort) {
            this.hasSort = hasSort;
        }

        @Override
        public void onClick(View view) {
            TextView currSelectOrderView = (TextView) view;
            Order currViewTag = (Order) currSelectOrderView.getTag();
            // Read before the toggle below, so the icon and sortType reflect the state at the time
            // of the tap. Example: with true, the up icon shows, "asc" is sent and the flag
            // becomes false; a second tap shows the down icon, sends "desc" and sets it back to
            // true.
            boolean orderAsc = currViewTag.local_isAsc;

            if (lastSelectOrderView != null) {
                lastSelectOrderView.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_323232));
                // A repeat tap on the same button skips this reset, so its direction keeps
                // alternating; switching buttons puts the old one back to the neutral icon and
                // ascending.
                if (lastSelectOrderView != currSelectOrderView) {
                    Order lastViewTag = (Order) lastSelectOrderView.getTag();
                    if (lastViewTag.hasSort()) {
                        UiUtil.setTextDrawableRight(lastSelectOrderView, R.drawable.ic_filter_sort);
                        lastViewTag.local_isAsc = true;
                    }
                }
            }

            currSelectOrderView.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_ff462c));
            // Buttons without sorting keep their flag, so their sortType is derived from it but
            // never toggled.
            if (hasSort) {
                if (orderAsc) {
                    UiUtil.setTextDrawableRight(currSelectOrderView, R.drawable.ic_filter_sort_up);
                } else {
                    UiUtil.setTextDrawableRight(currSelectOrderView, R.drawable.ic_filter_sort_down);
                }
                currViewTag.local_isAsc = !currViewTag.local_isAsc;
            }

            order = currViewTag.order;
            sortType = orderAsc ? "asc" : "desc";

            lastSelectOrderView = currSelectOrderView;

            // Resets paging before the request, so the new order's page 1 replaces the current
            // list.
            DialogUtil.showGlobalLoading(_mActivity);
            resetCondition();
            requestData();
        }

    }


    /**
     * Makes the next requestData ask for page 1 and replace the list. It also calls setNewRefresh
     * on scrollListener, so it must not run before initView.
     */
    private void resetCondition() {
        shouldClear = true;
        productPageNo = 0;
        productListNoMoreData = false;

        scrollListener.setNewRefresh();
    }

    public void setFromActivity(boolean fromActivity) {
        this.fromActivity = fromActivity;
    }

    /**
     * When true, every load (first load, refresh, retry and next page) goes to the
     * OuterRequestListener instead of the API.
     */
    public void setFilterResult(boolean filterResult) {
        this.filterResult = filterResult;
    }

    public boolean isFilterResult() {
        return filterResult;
    }

    public void setInitForFilterResult(boolean initForFilterResult) {
        this.initForFilterResult = initForFilterResult;
    }

    public boolean isInitForFilterResult() {
        return initForFilterResult;
    }

    public void setOrderList(List<Order> orderList) {
        this.orderList = orderList;
    }

    public void setProductList(List<ProductCouple> productList) {
        this.productList = productList;
    }

    public void setRequestListener(OuterRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    /**
     * Loads data for filter-result mode. isRefresh is true for first loads, refreshes and retries,
     * and false when scrolling asks for the next page.
     */
    public interface OuterRequestListener {
        void requestData(boolean isRefresh);
    }
}
