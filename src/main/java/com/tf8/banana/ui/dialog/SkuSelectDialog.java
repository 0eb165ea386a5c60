/*
 * Shows a bottom sheet where the user picks one value per product dimension, sees the coin and
 * money price with postage added, and checks the shipping address before an exchange. The
 * constructor parses the product JSON into canBuy, freight, dimens, skus and skuItems, then binds
 * the views and renders the address, the base price and one flow layout per dimension. Each click
 * on a value goes through refreshDimen. It enables only values that share a sku with the clicked
 * one and, once every dimension is chosen, prices the matching sku. updateSelect and updateImage
 * then refresh the summary and the picture. The chosen values build up in skuMap, which is
 * serialized for ExchangeDialog and for the close listener.
 */
package com.tf8.banana.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tf8.banana.R;
import com.tf8.banana.data.ConfigSP;
import com.tf8.banana.entity.common.KV;
import com.tf8.banana.entity.common.UserAddress;
import com.tf8.banana.entity.common.sku.Dimen;
import com.tf8.banana.entity.common.sku.DimenItem;
import com.tf8.banana.entity.common.sku.Sku;
import com.tf8.banana.entity.common.sku.SkuItem;
import com.tf8.banana.ui.activity.AddressEditActivity;
import com.tf8.banana.ui.activity.AddressListActivity;
import com.tf8.banana.ui.activity.ProductDetailActivity;
import com.tf8.banana.util.CheckUtil;
import com.tf8.banana.util.Glide3Utils;
import com.tf8.banana.util.JsonUtil;
import com.tf8.banana.util.MathUtil;
import com.tf8.banana.util.ScreenUtil;
import com.tf8.banana.util.TextViewUtil;
import com.tf8.banana.util.ToastUtil;
import com.tf8.banana.util.UiUtil;
import com.tf8.banana.view.imageview.SquareImageView;
import com.tf8.banana.view.layout.SimpleFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SkuSelectDialog extends Dialog {
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.prd_img)
    SquareImageView prdImg;
    @BindView(R.id.prd_coin)
    TextView prdCoin;
    @BindView(R.id.prd_price)
    TextView prdPrice;
    @BindView(R.id.coin_not_enough)
    TextView coinNotEnough;
    @BindView(R.id.sku_select)
    TextView skuSelect;
    @BindView(R.id.can_not_buy)
    TextView canNotBuy;
    @BindView(R.id.add_address)
    TextView addAddress;
    @BindView(R.id.address_box)
    RelativeLayout addressBox;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.phone_number)
    TextView phoneNumber;
    @BindView(R.id.address_detail)
    TextView addressDetail;
    @BindView(R.id.change_address)
    ImageView changeAddress;
    @BindView(R.id.dimen_area)
    LinearLayout dimenArea;
    @BindView(R.id.button)
    TextView button;
    /**
     * A null address shows the add prompt, skips the balance check in renderBase and makes the
     * button show a toast instead of going on.
     */
    private UserAddress userAddress;
    /**
     * This is the coin total handed to ExchangeDialog. renderBase sets it to needCoin plus
     * freight, and updatePrice replaces it once a full sku is priced.
     */
    private String price;
    private String needCoin;
    private String userCoin;
    private OnCloseListener onCloseListener;

    private List<Dimen> dimens;
    private List<Sku> skus;
    private List<SkuItem> skuItems;
    private Context context;
    /**
     * Postage in coins, set by parsePostage. It stays 0 when the JSON has no delivery.postage or
     * the postage has no digits.
     */
    private int freight = 0;
    private boolean canBuy = true;
    /**
     * Holds one flow layout per dimension, in dimens order, each tagged with its Dimen. The button
     * check, updateSelect and refreshDimen walk this list.
     */
    private List<SimpleFlowLayout> boxList = new ArrayList<>();
    /**
     * Keyed by dimension name, so picking another value in the same dimension replaces the earlier
     * pair instead of adding one.
     */
    private Map<String, KV<String, String>> skuMap = new HashMap<>();
    /**
     * The image passed in, kept so updateImage can fall back to it when a clicked value has no
     * image or was not selected.
     */
    private String defImage;
    private String imgUrl;
    private String title;
    private String tbItemId;

    /**
     * Parsing must run before rendering, because renderBase and renderDimen read freight, canBuy
     * and dimens. ButterKnife.bind must run before the render calls, because they use the bound
     * views. With a null jsonObject, dimens, skus and skuItems stay null and no dimension rows are
     * built.
     */
    public SkuSelectDialog(Context context, JSONObject jsonObject, String needCoin, String userCoin, final String bnnItemId, final String tbItemId, final String imgUrl, final String title, UserAddress userAddress) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.userCoin = userCoin;
        this.needCoin = needCoin;
        this.tbItemId = tbItemId;
        this.imgUrl = imgUrl;
        this.defImage = imgUrl;
        this.title = title;
        this.userAddress = userAddress;
        if (jsonObject != null) {
            parseBuyEnable(jsonObject);
            parsePostage(jsonObject);
            parseDimen(jsonObject);
            parseSku(jsonObject);
            parseSkuItem(jsonObject);
        }
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_sku_select, null));
        ButterKnife.bind(this);
        renderAddress();
        renderBase();
        renderDimen();
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full screen width plus bottom gravity makes the dialog span the bottom edge like a
        // sheet.
        lp.width = ScreenUtil.getScreenWidth(context);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.DialogAnimStyle);
        resizeHeight();
        // Every row without a selection shows its own toast naming its dimension. The exchange
        // opens only when all rows are chosen and an address exists, and it receives bnnItemId,
        // the current price, skuMap's values as JSON and the current image.
        button.setOnClickListener(v -> {
            boolean allSelect = true;
            if (boxList.size() > 0) {
                for (SimpleFlowLayout sf : boxList) {
                    if (sf != null) {
                        if (sf.findSelectedView() == null) {
                            Dimen dimen = (Dimen) sf.getTag();
                            ToastUtil.show("请选择：" + dimen.name);
                            allSelect = false;
                        }
                    }
                }
            }
            if (allSelect) {
                if (this.userAddress != null) {
                    ExchangeDialog exchangeDialog = new ExchangeDialog(context, bnnItemId, price, JsonUtil.json2String(skuMap.values()), this.imgUrl);
                    exchangeDialog.show();
                    // Dismissing here also fires the dismiss listener below, so the close listener
                    // gets the selection on this path too.
                    dismiss();
                } else {
                    ToastUtil.show("请填写收货地址");
                }
            }
        });
        // Runs on every dismiss, including a touch outside or back, and passes the current
        // selections as JSON to the listener if one is set.
        setOnDismissListener(dialog -> {
            if (onCloseListener != null)
                onCloseListener.onClose(JsonUtil.json2String(skuMap.values()));
        });
    }

    /**
     * Caps the content at 80% of the screen height. For example, on a 2000 px screen, content
     * measured at 1700 px is set to 1600 px. The listener is removed only after the cap is
     * applied, and only above API 15, because removeOnGlobalLayoutListener first appears in API
     * 16.
     */
    private void resizeHeight() {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (root.getMeasuredHeight() > ScreenUtil.getScreenHeight(context) * 0.8) {
                    ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
                    layoutParams.height = (int) (ScreenUtil.getScreenHeight(context) * 0.8);
                    root.setLayoutParams(layoutParams);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
    }

    /**
     * Shows either the add prompt or the filled address box. Both click handlers cast context to
     * Activity, so the dialog needs an Activity context. Results go to that activity under
     * ProductDetailActivity's request codes, not to this dialog.
     */
    private void renderAddress() {
        if (userAddress == null) {
            addAddress.setVisibility(View.VISIBLE);
            addressBox.setVisibility(View.GONE);
        } else {
            addAddress.setVisibility(View.GONE);
            addressBox.setVisibility(View.VISIBLE);
            TextViewUtil.setText(userName, userAddress.userName);
            TextViewUtil.setText(phoneNumber, userAddress.phoneNumber);
            TextViewUtil.setText(addressDetail, false, userAddress.province, userAddress.city, userAddress.district, userAddress.addressLine);
        }
        addAddress.setOnClickListener(v -> {
            Activity activity = (Activity) context;
            activity.startActivityForResult(AddressEditActivity.createIntent(context, null, "product_detail"), ProductDetailActivity.EDIT_ADDRESS_CODE);
        });
        changeAddress.setOnClickListener(v -> {
            Activity activity = (Activity) context;
            activity.startActivityForResult(AddressListActivity.createIntent(context, "product_detail"), ProductDetailActivity.CHANGE_ADDRESS_CODE);
        });
    }

    /**
     * price starts as needCoin plus freight in coins. For example, "500" with freight 30 gives
     * "530". Without an address, the shown coin and money values leave out freight and no balance
     * check runs. With one, freight is included and the button is disabled when userCoin is below
     * the total. The money value is coins divided by the configured coin rate. needCoin and
     * userCoin must be integer strings, since they go through Integer parsing here.
     */
    private void renderBase() {
        price = "" + (MathUtil.getInt(needCoin) + freight);
        Glide3Utils.load(context, imgUrl, prdImg);
        if (userAddress == null) {
            TextViewUtil.setText(prdCoin, needCoin + "金币");
            TextViewUtil.setText(prdPrice, "¥" + MathUtil.div(needCoin, ConfigSP.get().getBnnCoinRate()));
        } else {
            if (Integer.parseInt(userCoin) < Integer.valueOf(needCoin) + freight) {
                coinNotEnough.setVisibility(View.VISIBLE);
                button.setEnabled(false);
            }
            TextViewUtil.setText(prdCoin, (Integer.valueOf(needCoin) + freight) + "金币");
            TextViewUtil.setText(prdPrice, "¥" + MathUtil.div(MathUtil.add(needCoin, "" + freight), ConfigSP.get().getBnnCoinRate()));
        }

        // With dimensions, the summary lists every dimension name to choose. Otherwise the product
        // title is shown as already selected.
        if (dimens != null && dimens.size() > 0) {
            String txt = "请选择：";
            for (Dimen dimen : dimens) {
                txt += dimen.name + " ";
            }
            skuSelect.setText(txt);
        } else {
            skuSelect.setText("已选：" + title);
        }

        // When canBuy is false, the button is disabled whatever the coin balance.
        if (!canBuy) {
            canNotBuy.setVisibility(View.VISIBLE);
            button.setEnabled(false);
        }
    }

    /**
     * Adds a title and a flow layout per dimension in dimens order, which is also the order of
     * boxList.
     */
    private void renderDimen() {
        if (dimens != null && dimens.size() > 0) {
            TextView dt;
            SimpleFlowLayout box;
            for (Dimen dimen : dimens) {
                dt = createDimenTitle(dimen.name);
                dimenArea.addView(dt);
                box = createDimenItems(dimen, dimen.values);
                dimenArea.addView(box);
            }
        }
    }

    /**
     * setTextSize with a bare number uses sp units, so 14 scales with the user's font setting.
     */
    private TextView createDimenTitle(String txt) {
        TextView tv = new TextView(context);
        tv.setText(txt);
        tv.setTextColor(context.getResources().getColor(R.color.color_323232));
        tv.setTextSize(14);
        return tv;
    }

    /**
     * Each child TextView is tagged with its DimenItem and the layout with its Dimen.
     * refreshDimen, updateSelect and the button handler rely on these tags. Margins and spacing
     * are given in dp and converted to pixels.
     */
    private SimpleFlowLayout createDimenItems(Dimen dimen, List<DimenItem> items) {
        SimpleFlowLayout simpleFlowLayout = new SimpleFlowLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = UiUtil.dip2px(context, 4);
        layoutParams.bottomMargin = UiUtil.dip2px(context, 10);
        simpleFlowLayout.setLayoutParams(layoutParams);
        simpleFlowLayout.setVerticalSpace(UiUtil.dip2px(context, 8));
        simpleFlowLayout.setHorizontalSpace(UiUtil.dip2px(context, 5));
        simpleFlowLayout.setItemCancelable(false);
        simpleFlowLayout.setTag(dimen);
        for (DimenItem item : items) {
            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_sku_dimen, null);
            tv.setText(item.name);
            tv.setTag(item);
            simpleFlowLayout.addView(tv);
        }
        boxList.add(simpleFlowLayout);
        // The summary and image change only when refreshDimen returns true. It returns false when
        // all rows are chosen but no sku item matches them.
        simpleFlowLayout.setOnItemClickListener((parent, v, selected) -> {
            if (refreshDimen(parent, v)) {
                updateSelect();
                updateImage(v, selected);
            }
        });
        return simpleFlowLayout;
    }

    /**
     * Rebuilds the summary from scratch from each row's selected view. skuMap entries are only
     * added or replaced here, never removed.
     */
    private void updateSelect() {
        String txt = "已选：";
        if (boxList.size() > 0) {
            for (SimpleFlowLayout sf : boxList) {
                Dimen dimen = (Dimen) sf.getTag();//已选：“黑色上衣M” “默认款”
                if (sf != null) {
                    View view = sf.findSelectedView();
                    if (view != null && view instanceof TextView && view.isSelected()) {
                        txt += "“" + ((TextView) view).getText() + "”  ";
                        KV<String, String> select = new KV<>(dimen.name, ((TextView) view).getText().toString());
                        skuMap.put(select.k, select);
                    }
                }
            }
        }
        skuSelect.setText(txt);
    }

    /**
     * Collects "pid:vid" strings for the clicked value and for each other row's selected value. In
     * every other row, a value stays enabled only if some sku's propPath contains both its string
     * and the clicked one, for example "1:10" and "2:20" inside one propPath. The clicked row's
     * own values are left as they are. Returns false only when every other row has a selection and
     * getSkuItem finds nothing, otherwise true.
     */
    private boolean refreshDimen(SimpleFlowLayout parent, View view) {
        List<String> list = new ArrayList<>();
        Dimen dimen = (Dimen) parent.getTag();
        DimenItem dimenItem = (DimenItem) view.getTag();
        String propPath = dimen.pid + ":" + dimenItem.vid; //先把自己存进去
        list.add(propPath);
        boolean flag = true;
        if (boxList.size() > 0) {
            boolean allSelect = true;
            View v;
            DimenItem di;
            String tmpPropPath;
            for (SimpleFlowLayout box : boxList) {
                if (box != parent) { //跳过自己
                    Dimen tmpDimen = (Dimen) box.getTag();
                    if (box.findSelectedView() == null) {
                        allSelect = false;
                    } else {
                        v = box.findSelectedView();
                        di = (DimenItem) v.getTag();
                        list.add(tmpDimen.pid + ":" + di.vid);
                    }
                    for (int i = 0; i < box.getChildCount(); i++) {
                        // only values that form a sku together with the clicked value stay enabled
                        View tmp = box.getChildAt(i);
                        DimenItem tmpDimenItem = (DimenItem) tmp.getTag();
                        tmpPropPath = tmpDimen.pid + ":" + tmpDimenItem.vid;
                        boolean can = false;
                        for (Sku sku : skus) {
                            if (sku.propPath.contains(propPath) && sku.propPath.contains(tmpPropPath)) {
                                can = true;
                                break;
                            }
                        }
                        if (!can) {
                            tmp.setEnabled(false);
                        } else {
                            tmp.setEnabled(true);
                        }
                    }
                }
            }
            if (allSelect) {//当所有维度都选中了, 要更新sku价格
                // list holds the clicked value plus one selected value per other row, so it covers
                // every dimension.
                SkuItem skuItem = getSkuItem(list);
                if (skuItem == null) {
                    flag = false;
                } else {
                    updatePrice(skuItem.priceText);
                }
            }
        }
        return flag;
    }

    /**
     * priceText is a money amount. Freight coins are turned back into money by dividing by the
     * coin rate, added to it, and the sum is converted to whole coins. For example, with rate 100,
     * priceText "9.90" and freight 30, realPrice is about 10.20 and price becomes "1020".
     */
    private void updatePrice(String priceText) {
        String realPrice = MathUtil.add(priceText, MathUtil.div("" + freight, ConfigSP.get().getBnnCoinRate()));
        price = MathUtil.getInt(MathUtil.mul(realPrice, ConfigSP.get().getBnnCoinRate())).toString();
        prdCoin.setText(price + "金币");
        prdPrice.setText("¥" + realPrice);

        // Both values go through Integer.valueOf, so userCoin must be an integer string or this
        // throws.
        if (Integer.valueOf(price) > Integer.valueOf(userCoin)) {
            coinNotEnough.setVisibility(View.VISIBLE);
            button.setEnabled(false);
        } else {
            coinNotEnough.setVisibility(View.INVISIBLE);
            button.setEnabled(true);
        }
    }

    /**
     * Shows the value's own image only when the click selected it and it has one; otherwise it
     * goes back to defImage. imgUrl is the image later passed to ExchangeDialog.
     */
    private void updateImage(View v, boolean selected) {
        DimenItem item = (DimenItem) v.getTag();
        if (item != null && item.image != null && selected) {
            Glide3Utils.load(context, item.image, prdImg);
            imgUrl = item.image;
        } else {
            imgUrl = defImage;
            Glide3Utils.load(context, defImage, prdImg);
        }
    }

    /**
     * Reads trade.buyEnable. A value whose text is "true" sets canBuy to true, and any other value
     * leaves canBuy as it was. Errors are printed and ignored.
     */
    private boolean parseBuyEnable(JSONObject jsonObject) {
        try {
            if (jsonObject != null && jsonObject.containsKey("trade")) {
                JSONObject trade = jsonObject.getJSONObject("trade");
                if (trade != null && trade.containsKey("buyEnable")) {
                    Object buyEnable = trade.get("buyEnable");
                    if (buyEnable != null && buyEnable.toString().equals("true")) {
                        canBuy = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return canBuy;
    }

    /**
     * Strips every non-digit, reads the digits as hundredths, then multiplies by the coin rate to
     * get coins. For example, "12.00" becomes "1200", then 12, then 12 times the rate.
     */
    private void parsePostage(JSONObject jsonObject) {
        try {
            if (jsonObject != null && jsonObject.containsKey("delivery")) {
                JSONObject delivery = jsonObject.getJSONObject("delivery");
                if (delivery != null && delivery.containsKey("postage")) {
                    Object postage = delivery.get("postage");
                    if (postage != null) {
                        // The decimal point is removed too, so "12.5" turns into "125" and is read
                        // as 1.25.
                        String str = postage.toString().replaceAll("\\D", "");
                        if (CheckUtil.isBlank(str)) {
                            freight = 0;
                        } else {
                            freight = MathUtil.getInt(MathUtil.mul(MathUtil.div(str, "100"), ConfigSP.get().getBnnCoinRate()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps skuBase.props to Dimen objects by re-serializing the array for fastjson. If the key is
     * missing, dimens stays null.
     */
    private void parseDimen(JSONObject jsonObject) {
        JSONArray array;
        try {
            if (jsonObject != null && jsonObject.containsKey("skuBase")) {
                JSONObject skuBase = jsonObject.getJSONObject("skuBase");
                if (skuBase != null && skuBase.containsKey("props")) {
                    array = skuBase.getJSONArray("props");
                    dimens = JSON.parseArray(array.toJSONString(), Dimen.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the first sku whose propPath contains every string in list and that has a SkuItem with
     * the same skuId, and returns that item. Matching skus without an item are passed over.
     * Returns null if none is found.
     */
    private SkuItem getSkuItem(List<String> list) {
        boolean theOne;
        for (Sku sku : skus) {
            String pp = sku.propPath;
            theOne = true;
            for (String p : list) {
                if (!pp.contains(p)) {
                    theOne = false;
                    break;
                }
            }
            if (theOne) {
                for (SkuItem item : skuItems) {
                    if (sku.skuId == item.skuId) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Maps skuBase.skus to Sku objects the same way parseDimen does. If the key is missing, skus
     * stays null.
     */
    private void parseSku(JSONObject jsonObject) {
        JSONArray array;
        try {
            if (jsonObject != null && jsonObject.containsKey("skuBase")) {
                JSONObject skuBase = jsonObject.getJSONObject("skuBase");
                if (skuBase != null && skuBase.containsKey("skus")) {
                    array = skuBase.getJSONArray("skus");
                    skus = JSON.parseArray(array.toJSONString(), Sku.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads skuCore.sku2info, whose keys are sku ids, into skuItems. skuItems stays null when the
     * map is missing or empty. Each entry needs quantity, price.priceText and price.priceMoney.
     */
    private void parseSkuItem(JSONObject jsonObject) {
        try {
            if (jsonObject != null && jsonObject.containsKey("skuCore")) {
                JSONObject skuCore = jsonObject.getJSONObject("skuCore");
                if (skuCore != null && skuCore.containsKey("sku2info")) {
                    JSONObject sku2info = skuCore.getJSONObject("sku2info");
                    Set<Map.Entry<String, Object>> set = sku2info.entrySet();
                    if (set != null && set.size() > 0) {
                        skuItems = new ArrayList<>();
                        Iterator<Map.Entry<String, Object>> it = set.iterator();
                        SkuItem skuItem;
                        Map<String, Object> object;
                        Map<String, Object> price;
                        while (it.hasNext()) {
                            // The inner try means an entry with a bad key or missing field is
                            // dropped while the others are still read.
                            try {
                                skuItem = new SkuItem();
                                Map.Entry<String, Object> me = it.next();
                                skuItem.skuId = Long.parseLong(me.getKey());
                                // Keys that parse to zero or a negative id are skipped and get no
                                // item.
                                if (skuItem.skuId > 0) {
                                    object = (Map<String, Object>) me.getValue();
                                    skuItem.quantity = Integer.parseInt(object.get("quantity").toString());
                                    price = (Map<String, Object>) object.get("price");
                                    skuItem.priceText = price.get("priceText").toString();
                                    skuItem.priceMoney = Integer.parseInt(price.get("priceMoney").toString());
                                    skuItems.add(skuItem);
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the JSON text of the chosen dimension name and value pairs when the dialog is
     * dismissed.
     */
    public interface OnCloseListener {
        void onClose(String json);
    }

    /**
     * May be left unset, in which case dismissal reports nothing.
     */
    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }
}
