/*
 * Keeps one shared member-offer collection in a public field, null until assigned. It copies
 * AppContext's context when getInstance first creates the instance.
 */
package com.valleza.www.pambashareways.manager;

import android.content.Context;

import com.valleza.www.pambashareways.dao.ShowMemberOfferCollectionDao;

public final class ItemCache {
    private static ItemCache instance;
    private Context context;

    public ShowMemberOfferCollectionDao itemDao;

    private ItemCache() {
        context = AppContext.getInstance().context;
    }

    /**
     * Lazily creates the instance; every later call returns that same object.
     */
    public static ItemCache getInstance() {
        if (instance == null) {
            instance = new ItemCache();
        }

        return instance;
    }

}
