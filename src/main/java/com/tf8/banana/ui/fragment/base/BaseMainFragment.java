package com.tf8.banana.ui.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import me.yokeyword.fragmentation.SupportFragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the main tabs. The view is inflated from getLayoutId and bound, then initView and
 * initEvent run. preload true loads at once; false leaves loading to onLazyInitView, which the
 * subclass overrides.
 */
public abstract class BaseMainFragment extends SupportFragment {
    // Created with the fragment: HomeFragment adds a request in onCreate, before its view exists.
    private CompositeSubscription mSubscription = new CompositeSubscription();
    protected OnBackToFirstListener _mBackToFirstListener;

    /**
     * Implemented by the activities that host a single tab fragment: back from it leaves them.
     */
    public interface OnBackToFirstListener {
        void onBackToFirstFragment();
    }

    @LayoutRes
    public abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initEvent();

    protected void requestData() {
    }

    protected boolean preload() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnBackToFirstListener) {
            _mBackToFirstListener = (OnBackToFirstListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _mBackToFirstListener = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view made again after onDestroyView needs a new container: the old one is unsubscribed.
        if (mSubscription.isUnsubscribed()) {
            mSubscription = new CompositeSubscription();
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initView();
        initEvent();
        if (preload()) {
            requestData();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    protected void addSubscription(Subscription subscription) {
        if (subscription != null) {
            mSubscription.add(subscription);
        }
    }

    /**
     * In a host that listens for it, back leaves through onBackToFirstFragment. Elsewhere (the
     * main tabs) the activity handles it.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (_mBackToFirstListener != null) {
            _mBackToFirstListener.onBackToFirstFragment();
            return true;
        }
        return false;
    }
}
