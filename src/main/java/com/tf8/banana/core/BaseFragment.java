/*
 * Base support-library fragment that does all its setup in onCreateView. It inflates the
 * subclass's layout and passes a non-null arguments bundle to initArguments. It then calls
 * initView and finally makes a first data request. Each view creation gets its own
 * CompositeSubscription, which onDestroyView unsubscribes. startActivity(Intent) also applies a
 * fade transition.
 */
package com.tf8.banana.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected View mView;
    protected CompositeSubscription mSubscription;

    @LayoutRes protected abstract int getLayoutId();
    protected abstract void initView(@Nullable Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        // A new container is made on each view creation, because an unsubscribed
        // CompositeSubscription at once unsubscribes anything added to it later.
        mSubscription = new CompositeSubscription();
        mView = inflater.inflate(getLayoutId(), container, false);

        Bundle args = getArguments();
        if(args != null) {
            initArguments(args);
        }

        initView(savedInstanceState);
        // Runs after initView so a subclass's requestData can use the views; this first call
        // passes isForce false and isRefresh true.
        requestData(false, true);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription.clear();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // mActivity is assigned in onCreateView, so this transition depends on the view having
        // been created.
        mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    protected void initArguments(@NonNull Bundle args) { }

    protected void requestData(boolean isForce, boolean isRefresh) { }

    protected <T extends View> T find(@IdRes int id) {
        // Searches only this fragment's inflated view, which exists once onCreateView has set
        // mView.
        return mView.findViewById(id);
    }
}
