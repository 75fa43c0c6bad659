package com.valleza.www.pambashareways.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pager adapter with two fixed pages: offers at 0 and requests at 1. Any other position returns
 * null.
 */
final class MainFragment$1 extends FragmentPagerAdapter {
    final MainFragment owner;

    MainFragment$1(MainFragment paramMainFragment, FragmentManager paramFragmentManager) {
        super(paramFragmentManager);
        owner = paramMainFragment;
    }

    public final Fragment getItem(int paramInt) {
        switch (paramInt) {
            default:
                return null;
            case 0:
                return SeatOfferFragment.newInstance();
            // Case 1 falls out of the switch into the return below.
            case 1:
        }
        return RequestListFragment.newInstance();
    }

    /**
     * Titles are empty because the tabs use custom views instead.
     */
    public final CharSequence getPageTitle(int paramInt) {
        return "";
    }

    public final int getCount() {
        return 2;
    }
}
