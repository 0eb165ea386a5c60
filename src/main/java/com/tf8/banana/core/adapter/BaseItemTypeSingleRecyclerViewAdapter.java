/*
 * Base adapter for a single row type that builds its view holders by reflection. The holder class
 * is read once at construction from the subclass's generic arguments. onCreateViewHolder then
 * inflates itemLayoutId and passes the view to that class's public View constructor. The layout id
 * must be set, through a constructor or setItemLayoutId, before the first row is created.
 */
package com.tf8.banana.core.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tf8.banana.util.LogUtil;
import com.tf8.banana.util.ToastUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 单种Type的RecyclerViewAdapter
 *
 */
public abstract class BaseItemTypeSingleRecyclerViewAdapter<VH extends BaseRecyclerViewHolder<T>, T> extends RecyclerView.Adapter<VH> {

    protected Context context;

    protected List<T> data;

    /**
     * Taken from the first generic argument of the concrete subclass; null when that argument is
     * not a plain class.
     */
    private Class<VH> viewHolderClass;

    private int itemLayoutId;

    public BaseItemTypeSingleRecyclerViewAdapter(Context context) {
        this.context = context;
        this.viewHolderClass = getViewHolderClass();
    }

    public BaseItemTypeSingleRecyclerViewAdapter(Context context, @LayoutRes int itemLayoutId) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
        this.viewHolderClass = getViewHolderClass();
    }

    public BaseItemTypeSingleRecyclerViewAdapter(Context context, @LayoutRes int itemLayoutId, List<T> data) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
        this.data = data;
        this.viewHolderClass = getViewHolderClass();
    }

    /**
     * Inflates without a parent, so the row root gets no layout params from the RecyclerView; an
     * id of 0 or less throws.
     */
    public View inflateLayout() {
        if (itemLayoutId > 0) {
            return LayoutInflater.from(context).inflate(itemLayoutId, null, false);
        } else {
            throw new IllegalArgumentException("layoutId must >0");
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            if (viewHolderClass != null) {
                // getConstructor finds only a public constructor taking exactly one View; any
                // failure here, including the layout-id exception, is logged and null is returned.
                Constructor<VH> constructor = viewHolderClass.getConstructor(View.class);
                return constructor.newInstance(inflateLayout());
            }
        } catch (Exception e) {
            LogUtil.error(e, e.getMessage());
        }
        return null;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bindData(data.get(position));
    }

    public void setData(List<T> data) {
        // Null or empty input is ignored and no refresh is sent.
        if (data != null && data.size() > 0) {
            this.data = data;
            this.notifyDataSetChanged();
        }
    }
    public List<T> getData() {
        return this.data;
    }
    public void appendData(List<T> dataList) {
        if (dataList != null && dataList.size() > 0) {
            // data must already be set; the insert notice starts at the old size.
            int last = data.size();
            if (this.data.addAll(dataList)) {
                this.notifyItemRangeInserted(last, dataList.size());
            }
        }
    }

    public void setItemLayoutId(@LayoutRes int layoutId) {
        this.itemLayoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private Class<VH> getViewHolderClass() {
        // For a class FooAdapter extending BaseItemTypeSingleRecyclerViewAdapter<FooHolder, Foo>,
        // the generic superclass is parameterized and argument 0 is FooHolder.class.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            try {
                ParameterizedType pt = (ParameterizedType) type;
                type = pt.getActualTypeArguments()[0];
                // A type variable or parameterized type in that slot is not a Class, so the method
                // falls through to null.
                if(type instanceof Class) {
                    return (Class<VH>) type;
                }
            } catch (Exception e) {
                LogUtil.error(e, e.getMessage());
                ToastUtil.show("系统异常:"+e.getMessage());
            }
        }else if(type instanceof Class) {
            return (Class<VH>) type;
        }
        return null;
    }

}
