package com.valleza.www.pambashareways.manager;

import com.valleza.www.pambashareways.dao.SearchOfferCollectionDao;

/** The last offer search's results, shared by the search screens and their list adapter. */
public final class AppState {
    private static AppState instance;

    public SearchOfferCollectionDao searchOffers;

    private AppState() {
    }

    /**
     * Not synchronized, so call it from the main thread; searchOffers is null until a search sets
     * it.
     */
    public static AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }
}
