/*
 * Callbacks for a sign-in info request; failures reach onSignInInfoFailed, whose default forwards
 * to onSignInInfoError, so implementers may override either one.
 */
package com.meltavex.mobile.android.newuser.listener;

import com.meltavex.mobile.android.newuser.bean.SignInInfo;
import com.meltavex.mobile.utils.json.JsonObject;

public interface OnGetSignInInfoListener {
    /**
     * 签到信息加载完成
     * @param signInInfo
     */
    public void onSignInInfoLoaded(SignInInfo signInInfo);

    /**
     * Overriding this method bypasses onSignInInfoError entirely.
     */
    public default void onSignInInfoFailed(JsonObject jsonObject) {
        onSignInInfoError(jsonObject);
    }

    /** 同 onSignInInfoFailed: 请求失败时的返回 */
    public default void onSignInInfoError(JsonObject jsonObject) {
    }
}
