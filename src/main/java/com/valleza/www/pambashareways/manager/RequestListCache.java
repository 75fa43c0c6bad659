/*
 * Keeps one shared request-list result for the process in a public field, null until assigned.
 * AppContext's context is copied when getInstance first builds the instance.
 */
package com.valleza.www.pambashareways.manager;

import android.content.Context;

import com.valleza.www.pambashareways.dao.RequestListCollectionItemDao;

public final class RequestListCache {
    private static RequestListCache instance;
    private Context context;

    public RequestListCollectionItemDao requestListItemDao;

    private RequestListCache() {
        context = AppContext.getInstance().context;
    }

    /**
     * Same lazy pattern as the other caches: the first call creates, later calls reuse.
     */
    public static RequestListCache getInstance() {
        if (instance == null) {
            instance = new RequestListCache();
        }

        return instance;
    }

}
