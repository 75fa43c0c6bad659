/*
 * Keeps one shared offer-list result in a public field that any caller can set or read. It is null
 * until first assigned, and the context is copied at first getInstance.
 */
package com.valleza.www.pambashareways.manager;

import android.content.Context;

import com.valleza.www.pambashareways.dao.OfferListCollectionItemDao;

public final class OfferListCache {
    private static OfferListCache instance;
    private Context context;

    public OfferListCollectionItemDao offerListItemDao;

    private OfferListCache() {
        context = AppContext.getInstance().context;
    }

    public static OfferListCache getInstance() {
        if (instance == null) {
            instance = new OfferListCache();
        }

        return instance;
    }

}
