/*
 * Hosts ZeroBuyFragment as a standalone screen and closes that screen when the fragment asks to go
 * back to the first fragment.
 */
package com.tf8.banana.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.tf8.banana.R;
import com.tf8.banana.ui.fragment.base.BaseMainFragment;
import com.tf8.banana.ui.fragment.main.ZeroBuyFragment;

import me.yokeyword.fragmentation.SupportActivity;

public class ZeroBuyActivity extends SupportActivity implements BaseMainFragment.OnBackToFirstListener {

    private ZeroBuyFragment zeroBuyFragment;

    public static Intent createIntent(Context context) {
        return new Intent(context, ZeroBuyActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_result);
        // The fragment is marked as activity-hosted before it is attached. replace runs on every
        // creation, so a recreated activity also swaps a fresh fragment into the container.
        zeroBuyFragment = ZeroBuyFragment.newInstance();
        zeroBuyFragment.setFromActivity(true);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.zero_buy_container, zeroBuyFragment);
        ft.commit();
    }

    @Override
    public void onBackToFirstFragment() {
        // There is no earlier fragment to return to here, so the callback finishes the activity.
        finish();
    }
}
