/*
 * Lists product parameters from a JSON array as rows of a table in a bottom sheet. render walks
 * each group object, takes every value that is a list of maps, and adds one row per map entry,
 * each followed by a 2-pixel divider. The group names, which are the object keys, are not shown.
 * The window spans the screen width, sits at the bottom and uses a slide-style window animation.
 */
package com.tf8.banana.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tf8.banana.R;
import com.tf8.banana.util.ScreenUtil;
import com.tf8.banana.view.scrollview.LimitHeightScrollView;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProductParamDialog extends Dialog {
    /**
     * Expected shape: an array of objects, each mapping a group name to a list of objects whose
     * entries are parameter name/value pairs.
     */
    private JSONArray groupProps;
    private Context context;

    @BindView(R.id.param_table)
    TableLayout paramTable;
    @BindView(R.id.root)
    LimitHeightScrollView root;

    public ProductParamDialog(Context context, JSONArray groupProps) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.groupProps = groupProps;
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_product_param, null));
        ButterKnife.bind(this);
        // render must run after ButterKnife.bind because it uses paramTable and root.
        render();
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtil.getScreenWidth(context);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.DialogAnimStyle);
    }

    @SuppressWarnings("unchecked")
    private void render() {
        // The scroll area is capped before any rows are added.
        root.setMaxHeight(0.8f);
        // A null or empty array leaves the table empty.
        if (groupProps != null && groupProps.size() > 0) {
            for (int i = 0; i < groupProps.size(); i++) {
                // key 代表分组名，value 代表key值对
                try {
                    // Any exception while reading a group, such as a non-object element or a null
                    // parameter value, drops that group's remaining rows; rows already added stay,
                    // and the loop goes on with the next group.
                    JSONObject object = groupProps.getJSONObject(i);
                    Collection<Object> values = object.values();
                    Iterator<Object> it = values.iterator();
                    while (it.hasNext()) {
                        Object o = it.next();
                        // Values that are not lists are skipped; the cast is unchecked, so the
                        // list's elements must be maps.
                        if (o instanceof List) {
                            List<JSONObject> params = (List<JSONObject>) o;
                            // Every entry of each map becomes its own row in the map's iteration
                            // order; {"Basic":[{"brand":"X","weight":"1kg"}]} yields rows brand/X
                            // and weight/1kg, each followed by a divider.
                            for (Map<String, Object> map : params) {
                                Set<Map.Entry<String, Object>> set = map.entrySet();
                                Iterator<Map.Entry<String, Object>> entryIterator = set.iterator();
                                while (entryIterator.hasNext()) {
                                    Map.Entry<String, Object> me = entryIterator.next();
                                    View view = LayoutInflater.from(context).inflate(R.layout.item_product_param, null);
                                    TextView key = view.findViewById(R.id.param_key);
                                    TextView val = view.findViewById(R.id.param_value);
                                    key.setText(me.getKey());
                                    // toString renders numbers and nested objects as text; a null
                                    // value throws and ends the group.
                                    val.setText(me.getValue().toString());
                                    paramTable.addView(view);
                                    View line = new View(context);
                                    // The divider is full width and 2 pixels high;
                                    // TableLayout.LayoutParams is used because the line is added
                                    // straight to the table.
                                    ViewGroup.LayoutParams layoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
                                    line.setBackgroundColor(ContextCompat.getColor(context, R.color.color_f5f5f5));
                                    line.setLayoutParams(layoutParams);
                                    paramTable.addView(line);
                                }
                            }
                        }
                    }
                }
                catch (Exception e) {
                    // do not do anything
                }
            }
        }
    }
}
