/*
 * Wraps OAuthHelper for the app-level client credentials token, using the SDKEngine app key,
 * secret key and scope to request it and the public_client_credentials_token entry to check it.
 */
package com.baidu.music.manager;

import android.content.Context;

import com.baidu.music.SDKEngine;
import com.baidu.music.interfaces.OAuthInterface;
import com.baidu.music.oauth.OAuthHelper;

public class OAuthManager {
    private static OAuthManager instance;
    private Context context;

    private OAuthManager(Context context) {
        this.context = context;
    }

    /**
     * The context from the first call is kept for the life of the singleton; contexts passed later
     * are ignored.
     */
    public static OAuthManager getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (OAuthManager.class) {
            if (null == instance) {
                instance = new OAuthManager(context);
            }
        }
        return instance;
    }

    public void authorize(OAuthInterface.onAuthorizeFinishListener l) {
        OAuthHelper.requestClientCredentialsToken(context, SDKEngine.getInstance().getAppkey(), SDKEngine.getInstance().getSecretKey(), SDKEngine.getInstance().getScope(),
                l);
    }

    public long validate() {
        return OAuthHelper.validate(context, "public_client_credentials_token");
    }
}
