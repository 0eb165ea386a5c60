/*
 * Lets the user pick a top category, an optional sub-category, a sort option and a keyword, then
 * opens FilterResultActivity with those choices. initIntent reads the caller's preselection into
 * fields. requestData fetches the filter content, keeps the category and order lists of the
 * channel whose id matches the response's selectedlistId, and builds the three SimpleFlowLayout
 * rows from them. Each row item carries its data in its view tag, and onClick reads the selected
 * item of each row back from those tags, so the tag types set while building must match the casts
 * made on completion.
 */
package com.tf8.banana.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.core.BaseActivity;
import com.tf8.banana.core.SubscriberAdapter;
import com.tf8.banana.entity.api.QueryFilterContent;
import com.tf8.banana.entity.common.Category;
import com.tf8.banana.entity.common.Channel;
import com.tf8.banana.entity.common.Order;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.DialogUtil;
import com.tf8.banana.util.JsonUtil;
import com.tf8.banana.util.LogUtil;
import com.tf8.banana.view.layout.SimpleFlowLayout;

import java.util.List;

/**
 * The fields hold both the caller's preselection and the lists loaded from the server, while the
 * flow layouts hold the current selection.
 */
public class FilterActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.keyword_input)
    EditText keywordInput;
    @BindView(R.id.first_category_box)
    LinearLayout firstCategoryBox;
    @BindView(R.id.second_category_box)
    LinearLayout secondCategoryBox;
    @BindView(R.id.sorting_box)
    LinearLayout sortingBox;
    @BindView(R.id.first_category)
    SimpleFlowLayout firstCategory;
    @BindView(R.id.second_category)
    SimpleFlowLayout secondCategory;
    @BindView(R.id.sorting)
    SimpleFlowLayout sorting;
    @BindView(R.id.btn_complete_filter)
    TextView btnCompleteFilter;

    /**
     * Initial top category id from the caller; when it is null, the first category is preselected
     * instead.
     */
    private String selectCid;
    /**
     * Initial sort key and direction from the caller. The direction is "desc" or "asc" for two-way
     * sorts, and both values are matched against the loaded orders to preselect a sorting item.
     */
    private String order, sortType;
    /**
     * Selected list id taken from the filter response and passed unchanged to the result screen.
     */
    private String listId;

    private List<Category> categoryList;
    private List<Order> orderList;

    /**
     * The extra keys here must stay identical to those read in initIntent.
     */
    public static Intent createIntent(Context context, String selectCid, String order, String sortType) {
        Intent selfIntent = new Intent(context, FilterActivity.class);
        selfIntent.putExtra("selectCid", selectCid);
        selfIntent.putExtra("order", order);
        selfIntent.putExtra("sortType", sortType);
        return selfIntent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
    }

    @Override
    protected void requestData() {
        addSubscription(APIService.queryFilterContent("").subscribe(new SubscriberAdapter<String>() {
            @Override
            public void onStart() {
                DialogUtil.showGlobalLoading(FilterActivity.this);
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
                    QueryFilterContent.Response response = JsonUtil.json2Object(string, QueryFilterContent.Response.class);
                    if (response != null) {
                        // listId is stored even when no channel matches, so the result screen
                        // still receives it.
                        listId = response.selectedlistId;
                        // Only the first channel whose id equals selectedlistId, ignoring case,
                        // supplies the lists. With no match, both lists keep their previous value
                        // (null on first load) and the init methods add nothing.
                        if (CheckUtil.isValidate(response.channelList) && CheckUtil.isNotEmpty(response.selectedlistId)) {
                            for (Channel channel : response.channelList) {
                                if (channel.id.equalsIgnoreCase(response.selectedlistId)) {
                                    categoryList = channel.categoryList;
                                    orderList = channel.orderList;
                                    break;
                                }
                            }
                        }

                        // Both rows are built on every non-null response. An exception while
                        // parsing or building is logged below, and the rows keep whatever items
                        // were already added.
                        initFirstCategory();
                        initSorting();
                    }
                } catch (Exception e) {
                    LogUtil.error(e, e.getMessage());
                }
            }
        }));
    }

    @Override
    protected void initIntent() {
        Intent selfIntent = getIntent();
        if (selfIntent != null && selfIntent.getExtras() != null) {
            selectCid = selfIntent.getStringExtra("selectCid");
            order = selfIntent.getStringExtra("order");
            sortType = selfIntent.getStringExtra("sortType");
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {
        // Picking a top category rebuilds the second row from scratch: it is cleared first, then
        // either filled (which also shows its box) or its box is hidden when the category has no
        // sub-categories.
        firstCategory.setOnItemClickListener((parent, view, selected) -> {
            if (selected) {
                Category category = (Category) view.getTag();
                secondCategory.clear();
                if (category != null && CheckUtil.isValidate(category.subCategoryList)) {
                    initSecondCategory(category.subCategoryList);
                } else {
                    secondCategoryBox.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the top row with each Category object as its tag. With a selectCid, the item whose
     * cid matches ignoring case is preselected and its sub-categories are shown; if none matches,
     * nothing is preselected. Without a selectCid, index 0 is preselected. The second row is
     * filled here directly rather than through the click listener.
     */
    private void initFirstCategory() {
        if (CheckUtil.isValidate(categoryList)) {
            for (int i = 0; i < categoryList.size(); i++) {
                Category category = categoryList.get(i);
                TextView tv = createFlowItem(category.title);
                tv.setTag(category);
                if (selectCid != null) {
                    if (selectCid.equalsIgnoreCase(category.cid)) {
                        tv.setSelected(true);
                        firstCategory.initSelected(tv);
                        if (CheckUtil.isValidate(category.subCategoryList)) {
                            initSecondCategory(category.subCategoryList);
                        }
                    }
                } else {
                    if (i == 0) {
                        tv.setSelected(true);
                        firstCategory.initSelected(tv);
                        if (CheckUtil.isValidate(category.subCategoryList)) {
                            initSecondCategory(category.subCategoryList);
                        }
                    }
                }

                firstCategory.addView(tv);
            }
        }
    }

    /**
     * Shows the sub-category box and adds one item per entry, tagged with its cid string rather
     * than the Category. The first entry is always preselected.
     */
    private void initSecondCategory(List<Category> subCategoryList) {
        secondCategoryBox.setVisibility(View.VISIBLE);
        for (int i = 0; i < subCategoryList.size(); i++) {
            Category subCategory = subCategoryList.get(i);
            TextView tv = createFlowItem(subCategory.title);
            tv.setTag(subCategory.cid);
            if (i == 0) {
                tv.setSelected(true);
                secondCategory.initSelected(tv);
            }
            secondCategory.addView(tv);
        }
    }

    /**
     * Inside the loop, order is the loop's Order object and this.order is the caller's sort key,
     * so the two must not be confused when editing.
     */
    private void initSorting() {
        if (CheckUtil.isValidate(orderList)) {
            for (Order order : orderList) {
                // A two-way order yields two items, descending then ascending, tagged "key^desc"
                // and "key^asc"; for key "price" the tags are "price^desc" and "price^asc". One of
                // them is preselected only when this.order matches the key ignoring case and
                // sortType names that direction.
                if (order.hasSort()) {
                    TextView textView1 = createFlowItem(order.orderTitle + "从高到低");
                    textView1.setTag(order.order + "^desc");
                    sorting.addView(textView1);

                    if (sortType != null && this.order != null && this.order.equalsIgnoreCase(order.order) && sortType.equalsIgnoreCase("desc")) {
                        textView1.setSelected(true);
                        sorting.initSelected(textView1);
                    }

                    TextView textView2 = createFlowItem(order.orderTitle + "从低到高");
                    textView2.setTag(order.order + "^asc");
                    sorting.addView(textView2);

                    if (sortType != null && this.order != null && this.order.equalsIgnoreCase(order.order) && sortType.equalsIgnoreCase("asc")) {
                        textView2.setSelected(true);
                        sorting.initSelected(textView2);
                    }
                } else {
                    // A one-way order yields a single item tagged with the bare key, preselected
                    // only on an exact, case-sensitive match with this.order.
                    TextView textView = createFlowItem(order.orderTitle);
                    textView.setTag(order.order);
                    if (this.order != null && this.order.equals(order.order)) {
                        textView.setSelected(true);
                        sorting.initSelected(textView);
                    }
                    sorting.addView(textView);
                }
            }
        }
    }

    private TextView createFlowItem(String text) {
        // Inflating with a null parent returns the layout's root view, which is cast to TextView,
        // so label_item's root must be a TextView.
        TextView tv = (TextView) getLayoutInflater().inflate(R.layout.label_item, null);
        tv.setText(text);
        return tv;
    }

    @OnClick({R.id.btn_back, R.id.btn_complete_filter})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_complete_filter:
                // Any row with no selection leaves its value as an empty string rather than null.
                String cid = "";
                String subCid = "";
                String order = "";
                String sortType = "";
                View view = firstCategory.getSelectedView();
                if (view != null) {
                    // First-row tags are Category objects and second-row tags are cid strings,
                    // matching how initFirstCategory and initSecondCategory built them.
                    Category category = (Category) view.getTag();
                    cid = category.cid;
                }

                view = secondCategory.getSelectedView();
                if (view != null) {
                    subCid = (String) view.getTag();
                }

                view = sorting.getSelectedView();
                if (view != null) {
                    String temp = (String) view.getTag();
                    // A tag like "price^asc" gives order "price" and sortType "asc". A tag without
                    // a caret becomes the order, and sortType stays empty.
                    if (temp != null && temp.indexOf("^") > -1) {
                        // split takes a regex, so the caret must be escaped
                        order = temp.split("\\^")[0];
                        sortType = temp.split("\\^")[1];
                    } else {
                        order = temp;
                    }
                }

                // The keyword is sent exactly as typed and may be empty.
                String keyWord = keywordInput.getText().toString();

                Intent intent = FilterResultActivity.createIntent(this, cid, subCid, order, sortType, listId, keyWord);
                startActivity(intent);
                break;
        }
    }
}
