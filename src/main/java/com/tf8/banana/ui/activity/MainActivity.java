/*
 * Hosts three tab fragments in one container and switches tabs by showing the chosen fragment.
 * onCreate either creates the fragments and loads them with home shown, or reuses the ones the
 * fragment manager restored and reads which one is visible into curTab. Bottom-bar clicks and
 * posted TabSelectedEvents both go through selectTab, which updates curTab, switches the fragment
 * and recolors the labels. The activity is registered with EventBus from the end of onCreate until
 * onDestroy, so events only reach it in that window.
 */
package com.tf8.banana.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.tf8.banana.R;
import com.tf8.banana.bus.event.GlobalBannerEvent;
import com.tf8.banana.bus.event.TabSelectedEvent;
import com.tf8.banana.core.BizUtil;
import com.tf8.banana.data.LoginSP;
import com.tf8.banana.ui.dialog.NewerGiftDialog;
import com.tf8.banana.ui.fragment.base.BaseMainFragment;
import com.tf8.banana.ui.fragment.main.HomeFragment;
import com.tf8.banana.ui.fragment.main.MineFragment;
import com.tf8.banana.ui.fragment.main.ZeroBuyFragment;

import me.yokeyword.fragmentation.SupportActivity;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The three main tabs: 0 home, 1 zero-buy, 2 mine. Tabs are switched by show/hide, from the bottom
 * bar or by a TabSelectedEvent.
 */
public class MainActivity extends SupportActivity {
    /**
     * These indexes address both fragments and tabs, so their order must match the order passed to
     * loadMultipleRootFragment and the order of the label ids in tabs.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_ZERO_BUY = 1;
    private static final int TAB_MINE = 2;

    /**
     * Seconds from the home tab's first render to the global banner query.
     */
    private static final int GLOBAL_BANNER_DELAY = 1;

    /**
     * Filled once in onCreate, slot by TAB_ constant; its length of 3 is the upper bound that
     * selectTab checks against.
     */
    private final BaseMainFragment[] fragments = new BaseMainFragment[3];
    private TextView[] tabs;
    /**
     * selectTab ignores a request equal to this index, and renderTabs highlights only this index.
     */
    private int curTab = TAB_HOME;

    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // New instances are built only when no HomeFragment is found, so after recreation the
        // restored fragments are reused and not duplicated.
        HomeFragment home = findFragment(HomeFragment.class);
        if (home == null) {
            // Once home has built its view, it can show the global banner.
            fragments[TAB_HOME] = HomeFragment.newInstance(() -> BizUtil.postEvent(new GlobalBannerEvent(GLOBAL_BANNER_DELAY)));
            fragments[TAB_ZERO_BUY] = ZeroBuyFragment.newInstance();
            fragments[TAB_MINE] = MineFragment.newInstance();
            // TAB_HOME is passed as the shown fragment, which matches curTab's starting value.
            loadMultipleRootFragment(R.id.main_container, TAB_HOME,
                    fragments[TAB_HOME], fragments[TAB_ZERO_BUY], fragments[TAB_MINE]);
        } else {
            // Restored after recreation: the fragment manager already holds the three tabs.
            fragments[TAB_HOME] = home;
            fragments[TAB_ZERO_BUY] = findFragment(ZeroBuyFragment.class);
            fragments[TAB_MINE] = findFragment(MineFragment.class);
            // The fragment that is not hidden sets curTab; if every one is hidden, curTab stays
            // TAB_HOME, and if several are visible the last one wins.
            for (int i = 0; i < fragments.length; i++) {
                if (!fragments[i].isHidden()) {
                    curTab = i;
                }
            }
        }

        tabs = new TextView[]{findViewById(R.id.main_tab_home), findViewById(R.id.main_tab_zero_buy), findViewById(R.id.main_tab_mine)};
        for (int i = 0; i < tabs.length; i++) {
            // pos copies the loop counter so each listener keeps its own index: a click on the
            // third label calls selectTab(2).
            final int pos = i;
            tabs[i].setOnClickListener(v -> selectTab(pos));
        }
        // Colors the labels for curTab, which is home on a fresh start or the restored visible
        // tab.
        renderTabs();
        // Registered last, so a TabSelectedEvent cannot reach selectTab before fragments and tabs
        // are filled.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new user (set at login from canNewerGift) is offered the newer gift once.
        if (LoginSP.get().isNew()) {
            // The flag is cleared before the dialog is shown, so a later onResume, for example on
            // return from another activity, does not offer it again.
            LoginSP.get().setIsNew("NO");
            new NewerGiftDialog(this).show();
        }
    }

    @Subscriber
    public void onTabSelected(TabSelectedEvent event) {
        selectTab(event.pos);
    }

    private void selectTab(int pos) {
        // An index from an event may be out of range, so it is checked here. With curTab 0, pos 3
        // or pos 0 returns at once and pos 1 switches to zero-buy.
        if (pos < 0 || pos >= fragments.length || pos == curTab) {
            return;
        }
        curTab = pos;
        // curTab is updated before this call, so renderTabs below highlights the fragment just
        // shown.
        showHideFragment(fragments[pos]);
        renderTabs();
    }

    private void renderTabs() {
        for (int i = 0; i < tabs.length; i++) {
            // The selected label gets color_ff462c and every other label gets color_323232.
            tabs[i].setTextColor(ContextCompat.getColor(this, i == curTab ? R.color.color_ff462c : R.color.color_323232));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops any further event from reaching this activity
        // while it is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
