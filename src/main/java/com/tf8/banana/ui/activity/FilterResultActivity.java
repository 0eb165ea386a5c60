/*
 * Shows filter results inside a ZeroBuyFragment placed in zero_buy_container. onCreate adds the
 * fragment in filter-result mode, reads the filter values from the intent and registers a request
 * listener. When the fragment asks for a refresh, requestData queries the filtered item list with
 * those values and pushes the orders and products into the fragment, initializing its filter
 * layout once before rendering. Going back to the first fragment finishes the activity.
 */
package com.tf8.banana.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.core.SubscriberAdapter;
import com.tf8.banana.entity.api.QueryFilteredItemList;
import com.tf8.banana.entity.common.ProductCouple;
import com.tf8.banana.ui.fragment.base.BaseMainFragment;
import com.tf8.banana.ui.fragment.main.ZeroBuyFragment;
import com.tf8.banana.util.DialogUtil;
import com.tf8.banana.util.JsonUtil;
import com.tf8.banana.util.LogUtil;

import me.yokeyword.fragmentation.SupportActivity;

public class FilterResultActivity extends SupportActivity implements BaseMainFragment.OnBackToFirstListener {

    /**
     * All six values are read once in initIntent and stay null if the intent has no extras; they
     * are passed unchanged to every query.
     */
    private String cid;
    private String subCid;
    private String order;
    private String sortType;
    private String listId;
    private String keyWord;

    /**
     * Self reference used by the fragment's request listener; it is cleared in onDestroy.
     */
    private FilterResultActivity instance;
    private ZeroBuyFragment zeroBuyFragment;

    /**
     * The extra keys must match those read in initIntent.
     */
    public static Intent createIntent(Context context, String cid, String subCid, String order, String sortType, String listId, String keyWord) {
        Intent intent = new Intent(context, FilterResultActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("subCid", subCid);
        intent.putExtra("order", order);
        intent.putExtra("sortType", sortType);
        intent.putExtra("listId", listId);
        intent.putExtra("keyWord", keyWord);
        return intent;
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            cid = intent.getStringExtra("cid");
            subCid = intent.getStringExtra("subCid");
            order = intent.getStringExtra("order");
            sortType = intent.getStringExtra("sortType");
            listId = intent.getStringExtra("listId");
            keyWord = intent.getStringExtra("keyWord");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_result);

        instance = this;

        zeroBuyFragment = ZeroBuyFragment.newInstance();
        // The flag is set before the transaction is committed, and commit only schedules the
        // fragment to be added.
        zeroBuyFragment.setFilterResult(true);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.zero_buy_container, zeroBuyFragment);
        ft.commit();

        // initIntent runs before the listener is registered, so the filter fields are already
        // filled when any request arrives.
        initIntent();

        // Only refresh requests trigger a query; other requests from the fragment are ignored
        // here.
        zeroBuyFragment.setRequestListener(isRefresh -> {
            if (isRefresh) {
                instance.requestData(isRefresh);
            }
        });


    }

    protected void requestData(boolean isRefresh) {
        APIService.queryFilteredItemList(cid, subCid, order, sortType, listId, keyWord).subscribe(new SubscriberAdapter<String>() {
            @Override
            public void onStart() {
                DialogUtil.showGlobalLoading(FilterResultActivity.this);
            }

            @Override
            public void onCompleted() {
                DialogUtil.closeGlobalLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DialogUtil.closeGlobalLoading();
            }

            @Override
            public void onNext(String string) {
                try {
                    QueryFilteredItemList.Response response = JsonUtil.json2Object(string, QueryFilteredItemList.Response.class);
                    // Results are applied only for refreshes. They replace the fragment's order
                    // list and its product list, which is first converted by
                    // ProductCouple.turnToCouple.
                    if (response != null && isRefresh) {

                        zeroBuyFragment.setOrderList(response.getOrderList());
                        zeroBuyFragment.setProductList(ProductCouple.turnToCouple(response.productList));
                        // initForFilterResult runs only on the first applied response; later
                        // responses just re-render.
                        if (!zeroBuyFragment.isInitForFilterResult()) {
                            zeroBuyFragment.initForFilterResult();
                        }
                        zeroBuyFragment.renderForFilterResult();
                    }
                } catch (Exception e) {
                    LogUtil.error(e, e.getMessage());
                }
            }
        });
    }

    @Override
    public void onBackToFirstFragment() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        instance = null;
    }
}
