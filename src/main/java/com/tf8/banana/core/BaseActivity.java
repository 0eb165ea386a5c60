package com.tf8.banana.core;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's screens. Once the content view is set it binds the views and runs the hooks
 * in order: initIntent, preload, initView, initEvent, then requestData when preload returned true.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    private CompositeSubscription mSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mSubscription = new CompositeSubscription();
    }

    /**
     * Subclasses only call setContentView in onCreate, so the view hooks run from here. preload
     * comes after initIntent and the binding, because the web view set up there reads both.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        initIntent();
        boolean load = preload();
        initView();
        initEvent();
        if (load) {
            requestData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Requests added here are cancelled when the screen is destroyed.
     */
    protected void addSubscription(Subscription subscription) {
        if (subscription != null) {
            mSubscription.add(subscription);
        }
    }

    protected abstract void initIntent();

    protected abstract void initView();

    protected abstract void initEvent();

    /**
     * Screens that load nothing keep this default.
     */
    protected void requestData() {
    }

    /**
     * True loads the data as soon as the views are ready.
     */
    protected boolean preload() {
        return true;
    }
}
