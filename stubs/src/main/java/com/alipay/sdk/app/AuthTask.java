// Stand-in for the Alipay SDK's account authorisation (com.alipay.sdk.app; sign-in must not run
// here): bU(authInfo) answers not signed in, as "resultStatus={6001};memo={...};result={}".
package com.alipay.sdk.app;

import android.app.Activity;

public class AuthTask {
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    public String bU(String authInfo) {
        if (authInfo == null || authInfo.length() == 0) {
            return "resultStatus={4001};memo={auth info is empty};result={}";
        }
        return "resultStatus={6001};memo={not signed in};result={}";
    }
}
