// Stand-in for the Fragmentation library (me.yokeyword.fragmentation, not served by any
// registry): an AppCompatActivity that loads several root fragments into one container, switches
// between them by show/hide, and offers the back press to the visible fragment first.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    /**
     * Adds every fragment to the container, tagged with its class name, and hides all but the one
     * at showPosition. The transaction runs at once, so the fragments are there when this returns.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... fragments) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            SupportFragment fragment = fragments[i];
            ft.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        ft.commitNowAllowingStateLoss();
    }

    /**
     * Shows the given fragment and hides every other loaded root fragment.
     */
    public void showHideFragment(SupportFragment show) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment != show && fragment instanceof SupportFragment && !fragment.isHidden()) {
                ft.hide(fragment);
            }
        }
        ft.show(show);
        ft.commitNowAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    @Override
    public void onBackPressed() {
        SupportFragment visible = getVisibleFragment();
        if (visible != null && visible.onBackPressedSupport()) {
            return;
        }
        super.onBackPressed();
    }

    private SupportFragment getVisibleFragment() {
        SupportFragment visible = null;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SupportFragment && fragment.isAdded() && !fragment.isHidden()) {
                visible = (SupportFragment) fragment;
            }
        }
        return visible;
    }
}
