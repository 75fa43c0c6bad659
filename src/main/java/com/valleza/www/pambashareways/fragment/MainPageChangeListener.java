/*
 * Listener bound to a MainFragment for ViewPager page events. It stores the fragment, but neither
 * scrolling nor selecting a page changes any state, so new behaviour goes into these methods.
 */
package com.valleza.www.pambashareways.fragment;

import android.support.v4.view.ViewPager;

/**
 * Page change listener with every callback left empty. It has no effect on paging.
 */
final class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainFragment owner;

    MainPageChangeListener(MainFragment fragment) {
        owner = fragment;
    }

    public final void onPageScrollStateChanged(int state) {
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final void onPageSelected(int position) {
    }
}
