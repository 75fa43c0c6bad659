/*
 * Signs the user out of the Facebook SDK as soon as a Graph API request finishes, calling
 * LoginManager.logOut whatever the GraphResponse holds, including an error response.
 */
package com.valleza.www.pambashareways.util;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;

public final class FacebookLogoutCallback
        implements GraphRequest.Callback
{
    final ThaiDialogUtils utils;

    public FacebookLogoutCallback(ThaiDialogUtils utils) {
        this.utils = utils;
    }

    @Override
    public final void onCompleted(GraphResponse response) { LoginManager.getInstance().logOut();
    }
}
