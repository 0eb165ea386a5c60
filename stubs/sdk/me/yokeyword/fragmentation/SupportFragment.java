// Stand-in for the Fragmentation library (me.yokeyword.fragmentation, not served by any
// registry): a support Fragment that knows its SupportActivity, gets onLazyInitView once when it
// first becomes visible, and may consume back presses.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {

    protected SupportActivity _mActivity;

    private boolean lazyInitDone = false;
    private Bundle savedState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof SupportActivity)) {
            throw new IllegalStateException(getClass().getSimpleName() + " must be hosted by a SupportActivity");
        }
        _mActivity = (SupportActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        savedState = savedInstanceState;
        if (!isHidden()) {
            dispatchLazyInit();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && getView() != null) {
            dispatchLazyInit();
        }
    }

    private void dispatchLazyInit() {
        if (!lazyInitDone) {
            lazyInitDone = true;
            onLazyInitView(savedState);
        }
    }

    /**
     * Called once, the first time this fragment is visible with its view created.
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Returns true when this fragment consumed the back press; the activity handles it otherwise.
     */
    public boolean onBackPressedSupport() {
        return false;
    }
}
