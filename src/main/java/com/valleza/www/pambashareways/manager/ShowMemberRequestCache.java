/*
 * Keeps one shared member-request collection in a public field that stays null until a caller
 * stores a result. The context comes from AppContext at first getInstance.
 */
package com.valleza.www.pambashareways.manager;

import android.content.Context;

import com.valleza.www.pambashareways.dao.ShowMemberRequestCollectionItemDao;

public final class ShowMemberRequestCache {
    private static ShowMemberRequestCache instance;
    private Context context;

    public ShowMemberRequestCollectionItemDao showMemberRequestItemDao;

    private ShowMemberRequestCache() {
        context = AppContext.getInstance().context;
    }

    /**
     * Lazily creates the instance, so data stored in showMemberRequestItemDao stays visible to
     * every caller for the life of the process.
     */
    public static ShowMemberRequestCache getInstance() {
        if (instance == null) {
            instance = new ShowMemberRequestCache();
        }

        return instance;
    }
}
