/*
 * Keeps the latest offer-list-by-distance result in one shared holder whose public field stays
 * null until assigned. The constructor copies AppContext's context on the first getInstance call.
 */
package com.valleza.www.pambashareways.manager;

import android.content.Context;

import com.valleza.www.pambashareways.dao.OfferListByDistanceCollectionItemDao;

public final class OfferListByDistanceCache {

    private static OfferListByDistanceCache instance;
    private Context context;

    public OfferListByDistanceCollectionItemDao offerListByDistanceItemDao;

    private OfferListByDistanceCache() {
        context = AppContext.getInstance().context;
    }

    /**
     * Lazily creates the one instance; later calls return the same object, so every screen sees
     * the same cached list.
     */
    public static OfferListByDistanceCache getInstance() {
        if (instance == null) {
            instance = new OfferListByDistanceCache();
        }

        return instance;
    }

}
