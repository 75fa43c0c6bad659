package com.valleza.www.pambashareways.view;

/** The colours of a sliding tab strip's indicator (SlidingTabStrip). */
public class SlidingTabLayout {
    public interface TabColorizer {
        /**
         * Called with a tab's position, so each tab can get its own colour.
         */
        int getIndicatorColor(int position);
    }
}
