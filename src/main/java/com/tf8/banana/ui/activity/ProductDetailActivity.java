/*
 * Shows one exchangeable product. It fetches the item detail for the id in the intent, then fills
 * an image pager, the title and price labels and an embedded web page. It then shows either an
 * exchange button that opens a sku picker or a coin-shortfall panel with recommended tasks. Parsed
 * response values are kept in fields (coins, both item ids, sku JSON, address, first image, title)
 * that showSkuDialog later hands to SkuSelectDialog. A returned activity result replaces the
 * stored address, fetches fresh sku JSON for that area and reopens the picker. A RefreshEvent with
 * pos 2 reloads the data, and onDestroy tears down the web view and leaves the event bus.
 */
package com.tf8.banana.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.bus.event.RefreshEvent;
import com.tf8.banana.core.BaseActivity;
import com.tf8.banana.core.BizUtil;
import com.tf8.banana.core.SubscriberAdapter;
import com.tf8.banana.entity.api.CheckItemFreight;
import com.tf8.banana.entity.api.QueryItemDetail;
import com.tf8.banana.entity.common.UserAddress;
import com.tf8.banana.ui.adapter.ProductImageAdapter;
import com.tf8.banana.ui.adapter.TaskListAdapter;
import com.tf8.banana.ui.dialog.ProductParamDialog;
import com.tf8.banana.ui.dialog.SkuSelectDialog;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.DialogUtil;
import com.tf8.banana.util.JsonUtil;
import com.tf8.banana.util.LogUtil;
import com.tf8.banana.util.TextViewUtil;
import com.tf8.banana.util.UiUtil;
import com.tf8.banana.view.viewpager.ViewPagerIndicator;
import com.tf8.banana.view.webview.MyWebChromeClient;
import com.tf8.banana.view.webview.MyWebViewClient;
import com.tf8.banana.view.webview.TWebView;
import com.tf8.banana.yw.YwService;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ProductDetailActivity extends BaseActivity {
    public static final int EDIT_ADDRESS_CODE = 100;
    public static final int CHANGE_ADDRESS_CODE = 101;
    @BindView(R.id.container)
    NestedScrollView container;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_kefu)
    ImageView btnKefu;
    @BindView(R.id.kefu_msg_num)
    TextView kefuMsgNum;
    @BindView(R.id.space_line)
    View spaceLine;
    @BindView(R.id.product_image_list)
    ViewPager productImageList;
    @BindView(R.id.product_image_indicator)
    ViewPagerIndicator productImageIndicator;
    @BindView(R.id.product_title)
    TextView productTitle;
    @BindView(R.id.product_price)
    TextView productPrice;
    @BindView(R.id.product_refer_price)
    TextView productReferPrice;
    @BindView(R.id.product_exchange_num)
    TextView productExchangeNum;
    @BindView(R.id.product_param)
    TextView productParam;
    @BindView(R.id.coin_enough_area)
    LinearLayout coinEnoughArea;
    @BindView(R.id.my_coin_tips)
    TextView myCoinTips;
    @BindView(R.id.recommend_task_list)
    RecyclerView recommendTaskList;
    @BindView(R.id.show_more_task)
    TextView showMoreTask;
    @BindView(R.id.coin_not_enough_area)
    RelativeLayout coinNotEnoughArea;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Created once by initWebView and added to webViewContainer; it shows the detail page and is
     * destroyed and nulled in onDestroy.
     */
    private TWebView mWebView;
    @BindView(R.id.product_webview_container)
    FrameLayout webViewContainer;
    @BindView(R.id.product_detail_loading)
    ProgressBar progressBar;
    /**
     * Coin amounts kept as strings from the detail response and passed unparsed to
     * SkuSelectDialog.
     */
    private String needCoin;
    private String userCoin;
    /**
     * Filled only by a successful detail response; it is also the item id for the freight check in
     * onActivityResult, so it is null before the first load.
     */
    private String tbItemId;
    private String bnnItemId;
    /**
     * Parsed first from the detail response, then replaced by the freight response after an
     * address result, so the next picker uses the latest copy.
     */
    public JSONObject skuObject;
    /**
     * Stays null when the sku JSON has no props.groupProps; parseProdParam hides the parameter row
     * in that case.
     */
    public JSONArray groupProps; //商品参数
    @BindView(R.id.exchange_tip)
    TextView exchangeTip;
    private TaskListAdapter taskListAdapter;
    @BindView(R.id.exchange_btn)
    TextView exchangeBtn;
    /**
     * Last picker shown, kept so onPause and onActivityResult can dismiss it.
     */
    private SkuSelectDialog skuSelectDialog = null;
    private UserAddress userAddress;

    private String title;
    private String detailUrl;
    /**
     * Null unless the sku JSON carries trade.salesVolume; when set it replaces exchangeNum in the
     * exchanged-count label.
     */
    private String salesVolume;
    private String imgUrl;
    private boolean isNeedAlipay;

    /**
     * Only bnnItemId is put in; the "url" extra read by initIntent is not set here, so detailUrl
     * stays null for intents built by this method.
     */
    public static Intent createIntent(Context context, String val) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("bnnItemId", val);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        // Paired with the unregister in onDestroy so the bus stops delivering RefreshEvent to this
        // activity once it is gone.
        EventBus.getDefault().register(this);
    }

    @Subscriber
    public void onRefresh(RefreshEvent event) {
        // Only pos 2 triggers a reload; events with any other pos are ignored.
        if (event.pos == 2) {
            requestData();
        }
    }

    @Override
    protected boolean preload() {
        // The web view is built and attached before the base class's preload runs.
        initWebView();
        return super.preload();
    }

    @Override
    protected void initIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            bnnItemId = intent.getStringExtra("bnnItemId");
            detailUrl = intent.getStringExtra("url");
        }
    }

    @Override
    protected void initView() {
        productImageIndicator.attach2ViewPager(productImageList);
        // The list cannot scroll itself and nested scrolling is off below, so the outer
        // NestedScrollView does the scrolling.
        linearLayoutManager = new LinearLayoutManager(ProductDetailActivity.this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                // 直接禁止垂直滚动
                return false;
            }
        };
        recommendTaskList.setLayoutManager(linearLayoutManager);
        recommendTaskList.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void requestData() {
        // The global loading dialog is shown from onStart until onCompleted; the subscription is
        // registered through addSubscription.
        addSubscription(APIService.queryItemDetail(bnnItemId, "").subscribe(new SubscriberAdapter<String>() {
            @Override
            public void onStart() {
                DialogUtil.showGlobalLoading(ProductDetailActivity.this);
            }

            @Override
            public void onCompleted() {
                DialogUtil.closeGlobalLoading();
            }

            @Override
            public void onNext(String string) {
                try {
                    QueryItemDetail.Response response = JsonUtil.json2Object(string, QueryItemDetail.Response.class);
                    // A response without tbItemId renders nothing. Any exception from parsing or
                    // rendering is logged and leaves the screen partly filled; this includes
                    // non-numeric coin strings in renderCoinNotEnoughArea.
                    if (response != null && response.tbItemId != null) {
                        userAddress = response.userAddress;
                        isNeedAlipay = response.isNeedAlipay();
                        needCoin = response.needCoin;
                        userCoin = response.userCoin;
                        tbItemId = response.tbItemId;
                        skuObject = JSON.parseObject(response.skuJson);
                        // Both parse helpers must run before render, because renderProductInfo
                        // reads salesVolume for the exchanged-count label.
                        parseProdParam(skuObject);
                        parseSalesVolume(skuObject);
                        render(response);
                    }
                } catch (Exception e) {
                    LogUtil.error(e, e.getMessage());
                }
            }
        }));
    }

    /**
     * Stores props.groupProps and hides the parameter row when the sku object, the props key, the
     * groupProps key or any array element is missing. Nothing here makes the row visible again, so
     * a reload cannot bring it back.
     */
    private void parseProdParam(JSONObject skuObject) {
        boolean showGroupPros = true;
        try {
            if (skuObject != null) {
                if (skuObject.containsKey("props")) {
                    JSONObject propObject = skuObject.getJSONObject("props");
                    if (propObject != null && propObject.containsKey("groupProps")) {
                        groupProps = propObject.getJSONArray("groupProps");
                        if (groupProps == null || groupProps.size() == 0) {
                            showGroupPros = false;
                        }
                    } else {
                        showGroupPros = false;
                    }
                } else {
                    showGroupPros = false;
                }
            } else {
                showGroupPros = false;
            }
            if (!showGroupPros) {
                productParam.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads trade.salesVolume through toString, so a number such as 120 becomes "120". A present
     * but blank value is replaced by a fixed literal. A missing key or a null value leaves
     * salesVolume as it was.
     */
    private void parseSalesVolume(JSONObject skuObject) {
        try {
            if (skuObject != null) {
                if (skuObject.containsKey("trade")) {
                    JSONObject tradeObject = skuObject.getJSONObject("trade");
                    if (tradeObject != null && tradeObject.containsKey("salesVolume")) {
                        Object salesObj = tradeObject.get("salesVolume");
                        if (salesObj != null) {
                            salesVolume = salesObj.toString();
                            if (CheckUtil.isBlank(salesVolume)) {
                                salesVolume = "3829";
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void render(QueryItemDetail.Response response) {
        // Order matters only for renderProductInfo, which needs salesVolume from the parse step;
        // the two coin-area methods each act on one side of canExchange.
        renderImageList(response.imageList);
        renderProductInfo(response);
        renderCoinEnoughArea(response);
        renderCoinNotEnoughArea(response);
    }

    /**
     * A list that CheckUtil.isValidate rejects changes nothing and leaves imgUrl unset for the sku
     * picker. Otherwise the first image becomes imgUrl and the indicator is reset to the list
     * size, e.g. 4 for four images.
     */
    private void renderImageList(List<String> imageList) {
        if (CheckUtil.isValidate(imageList)) {
            imgUrl = imageList.get(0);
            ProductImageAdapter productImageAdapter = new ProductImageAdapter(this, imageList);
            productImageList.setAdapter(productImageAdapter);
            productImageIndicator.resetIndicator(imageList.size());
        }
    }

    private void renderProductInfo(QueryItemDetail.Response response) {
        title = response.title;
        TextViewUtil.setText(productTitle, response.title);
        TextViewUtil.setText(productPrice, response.needCoin + "金币兑换");
        TextViewUtil.setText(productReferPrice, "¥" + response.referPrice);
        // salesVolume wins over response.exchangeNum; e.g. salesVolume "120" and exchangeNum "5"
        // shows 120.
        TextViewUtil.setText(productExchangeNum, "已兑" + (salesVolume == null ? response.exchangeNum : salesVolume) + "件");
        // Replaces any page that initWebView loaded from the intent url.
        mWebView.loadUrl(response.detailUrl);
    }

    /***
     * 金币余额足够
     *
     * @param response
     */
    private void renderCoinEnoughArea(QueryItemDetail.Response response) {
        // Acts only when canExchange is true, which is the opposite case from
        // renderCoinNotEnoughArea, so the two set up the shared exchangeBtn in exclusive branches.
        if (response.canExchange()) {
            coinEnoughArea.setVisibility(View.VISIBLE);
            exchangeBtn.setVisibility(View.VISIBLE);
            exchangeBtn.setText("发起兑换");
            exchangeBtn.setOnClickListener(btnItemTemp -> showSkuDialog());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, whatever the request or result code; the open picker is closed
        // because a new one is built when freight data arrives.
        if (skuSelectDialog != null && skuSelectDialog.isShowing()) {
            skuSelectDialog.dismiss();
        }
        // No data clears the stored address, and the freight check then goes out without an area
        // id.
        if (data != null) {
            userAddress = (UserAddress) data.getSerializableExtra("userAddress");
        } else {
            userAddress = null;
        }
        addSubscription(APIService.checkItemFreight(tbItemId, userAddress == null ? "" : userAddress.areaId).subscribe(new SubscriberAdapter<String>() {
            @Override
            public void onNext(String string) {
                CheckItemFreight.Response response = JsonUtil.json2Object(string, CheckItemFreight.Response.class);
                // Only a response carrying skuJson replaces skuObject and reopens the picker;
                // otherwise the old sku data stays and no dialog appears.
                if (response != null && response.skuJson != null) {
                    skuObject = JSON.parseObject(response.skuJson);
                    showSkuDialog();
                }
            }
        }));
    }

    /**
     * Builds a new dialog from the current fields each time, so it reflects the latest skuObject
     * and userAddress.
     */
    private void showSkuDialog() {
        skuSelectDialog = new SkuSelectDialog(ProductDetailActivity.this,
                skuObject, needCoin, userCoin,
                bnnItemId, tbItemId, imgUrl, title, userAddress);
        skuSelectDialog.show();
    }

    /***
     * 金币余额不足
     *
     * @param response
     */
    private void renderCoinNotEnoughArea(QueryItemDetail.Response response) {
        if (!response.canExchange()) {
            coinNotEnoughArea.setVisibility(View.VISIBLE);
            exchangeTip.setVisibility(View.VISIBLE);
            exchangeBtn.setVisibility(View.VISIBLE);
            spaceLine.setVisibility(View.INVISIBLE);
            // Both coin strings must hold integers, or Integer.valueOf throws into the handler in
            // requestData. Example: need 500, have 320, so the tip shows 180.
            int needCoinNumber = Integer.valueOf(response.needCoin);
            int userCoinNumber = Integer.valueOf(response.userCoin);
            int diffCoinNumber = needCoinNumber - userCoinNumber;
            String tips = "当前金币 <font color='#ff462c'>" + response.userCoin + "</font>" +
                    " 再赚 <font color='#ff462c'>" + diffCoinNumber + "</font> 金币即可兑换。推荐以下赚钱任务，点点手指，每日轻松赚5～10元零花钱!";
            myCoinTips.setText(UiUtil.fromHtml(tips));
            // Requires response.taskPackage to be non-null; the recommended tasks are listed
            // without a footer.
            taskListAdapter = new TaskListAdapter(this, response.taskPackage.taskList);
            taskListAdapter.setHasFooter(false);
            recommendTaskList.setAdapter(taskListAdapter);
            showMoreTask.setOnClickListener(v -> {
                startActivity(MainActivity.createIntent(ProductDetailActivity.this));
            });
            exchangeTip.setText("金币余额不足无法兑换");
            exchangeTip.setGravity(Gravity.CENTER);
            exchangeBtn.setText("去赚金币");
            // Both the "more tasks" link and the exchange button open MainActivity when coins are
            // short.
            exchangeBtn.setOnClickListener(btnTempItem -> {
                startActivity(MainActivity.createIntent(ProductDetailActivity.this));
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses any picker so no dialog stays attached while the activity is paused.
        if (skuSelectDialog != null) {
            skuSelectDialog.dismiss();
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_kefu, R.id.product_param})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_kefu:
                YwService.openYW(this, "白拿超市");
                break;
            case R.id.product_param:
                // Passes whatever groupProps parseProdParam last stored.
                new ProductParamDialog(this, groupProps).show();
                break;
        }
    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        // Builds the view only once. It turns off automatic image loading, exposes a JS bridge
        // named MyApp and lets MyWebViewClient drive the progress bar.
        if (mWebView == null) {
            mWebView = new TWebView(this);
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.setHorizontalScrollBarEnabled(false);
            mWebView.getSettings().setLoadsImagesAutomatically(false);
            mWebView.setWebChromeClient(new MyWebChromeClient());
            mWebView.addJavascriptInterface(new TWebView.ProxyBridge(mWebView), "MyApp");
            mWebView.setWebViewClient(new MyWebViewClient(this, progressBar) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    //打开页面完成
                    super.onPageFinished(view, url);
                }
            });
            // Only a url starting with http is loaded, wrapped by BizUtil.getWriteCookieUrl;
            // otherwise the page waits for response.detailUrl.
            if (detailUrl != null && detailUrl.startsWith("http")) {
                mWebView.loadUrl(BizUtil.getWriteCookieUrl(detailUrl));
            }
        }
        webViewContainer.addView(mWebView);
    }

    @Override
    protected void onDestroy() {
        // Detaches and blanks the view before destroy, then nulls the field so nothing reaches the
        // destroyed view later.
        if (mWebView != null) {
            webViewContainer.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.clearFormData();
            mWebView.destroy();
            mWebView = null;
        }
        // Matches the register in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
