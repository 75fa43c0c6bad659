package com.valleza.www.pambashareways.fragment;

import android.support.v4.view.ViewPager;

/**
 * Page change listener with every callback left empty. It has no effect on paging.
 */
final class MainFragment$2 implements ViewPager.OnPageChangeListener {
    final MainFragment owner;

    MainFragment$2(MainFragment paramMainFragment) {
        owner = paramMainFragment;
    }

    public final void onPageScrollStateChanged(int paramInt) {
    }

    public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    }

    public final void onPageSelected(int paramInt) {
    }
}
