package com.valleza.www.pambashareways.manager;

import com.valleza.www.pambashareways.dao.RequestOfferAnswerCollectionItemDao;

/** The passengers who asked to join the offer on screen, shared by its fragment and list adapter. */
public final class RequestOfferCache {
    private static RequestOfferCache instance;

    public RequestOfferAnswerCollectionItemDao requestOfferAnswerItemDao;

    private RequestOfferCache() {
    }

    /**
     * Not synchronized, so call it from the main thread; the field is null until set and keeps the
     * last offer's answers until replaced.
     */
    public static RequestOfferCache getInstance() {
        if (instance == null) {
            instance = new RequestOfferCache();
        }
        return instance;
    }
}
