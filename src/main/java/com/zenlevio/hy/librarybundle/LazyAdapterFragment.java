package com.zenlevio.hy.librarybundle;

import android.os.Bundle;
import android.view.View;

/**
 * Page of a FragmentPagerAdapter that loads its data late: lazyInit() runs once, when the page is
 * first visible to the user (setUserVisibleHint) and its view exists.
 */
public abstract class LazyAdapterFragment extends TitleBaseFragment {
    private boolean lazyInitDone = false;

    public abstract void lazyInit();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkLazyInit();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkLazyInit();
    }

    private void checkLazyInit() {
        if (!lazyInitDone && getUserVisibleHint() && getView() != null) {
            lazyInitDone = true;
            lazyInit();
        }
    }
}
