/*
 * Supplies the two pages of the main screen's ViewPager. FragmentPagerAdapter calls getItem only
 * when no fragment exists yet for a position, so each newInstance call creates a fresh page.
 */
package com.valleza.www.pambashareways.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pager adapter with two fixed pages: offers at 0 and requests at 1. Any other position returns
 * null.
 */
final class MainPagerAdapter extends FragmentPagerAdapter {
    final MainFragment owner;

    MainPagerAdapter(MainFragment fragment, FragmentManager fragmentManager) {
        super(fragmentManager);
        owner = fragment;
    }

    public final Fragment getItem(int position) {
        switch (position) {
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
    public final CharSequence getPageTitle(int position) {
        return "";
    }

    /**
     * Must match the cases in getItem. A count of 3 would request position 2, which returns null.
     */
    public final int getCount() {
        return 2;
    }
}
