/*
 * Holds one process-wide Context, set by setContext or by direct field assignment, that ApiClient
 * and the cache singletons read when first constructed.
 */
package com.valleza.www.pambashareways.manager;

import android.content.Context;

public final class AppContext {

    private static AppContext instance;

    public Context context;

    private AppContext() {
    }

    public static AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

}
