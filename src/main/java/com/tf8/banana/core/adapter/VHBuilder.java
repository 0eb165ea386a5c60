/*
 * Creates a view holder of the class given at construction. It inflates a layout against the given
 * parent and calls the class's public View constructor.
 */
package com.tf8.banana.core.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tf8.banana.util.LogUtil;

import java.lang.reflect.Constructor;

public class VHBuilder<X> {

    private Context context;
    private Class<?> viewHolderClass;

    public VHBuilder(Context context, Class<?> vhClass) {
        this.context = context;
        this.viewHolderClass = vhClass;
    }

    public <T extends BaseRecyclerViewHolder> T build(@LayoutRes int layoutId, ViewGroup viewGroup) {
        Object vhEntity = null;
        try {
            Constructor<?> constructor = viewHolderClass.getConstructor(View.class);
            // attachToRoot is false, so the row takes layout params from the parent without being
            // added to it; any reflection or inflation failure is logged and null is returned,
            // cast to the caller's type.
            vhEntity = constructor.newInstance(inflate(context, layoutId, viewGroup));
        } catch (Exception e) {
            LogUtil.error(e, e.getMessage());
        }
        return (T) vhEntity;
    }

    public View inflate(Context context, int layoutId, ViewGroup viewGroup) {
        return LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
    }

}
