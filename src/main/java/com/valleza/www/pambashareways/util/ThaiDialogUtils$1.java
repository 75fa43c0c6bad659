package com.valleza.www.pambashareways.util;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;

public final class ThaiDialogUtils$1
        implements GraphRequest.Callback
{
    final ThaiDialogUtils utils;

    public ThaiDialogUtils$1(ThaiDialogUtils utils) {
        this.utils = utils;
    }

    @Override
    public final void onCompleted(GraphResponse response) { LoginManager.getInstance().logOut();
    }
}
