package com.meltavex.mobile.android.newuser.model;

import com.meltavex.mobile.android.newuser.listener.OnGetSignInInfoListener;
import com.meltavex.mobile.net.INetRequest;

/**
 * Both methods return null when the user level is outside 0–7; the guarded form also notifies its
 * guard listener in that case.
 */
public interface ISignInModel {
    /**
     * 请求签到信息
     * @param autoCheckEnable
     * @param onGetSignInInfoListener
     * @return
     */
    public INetRequest requestSignInInfo(boolean autoCheckEnable, OnGetSignInInfoListener onGetSignInInfoListener);
    /**
     * 请求签到信息
     * @param autoCheckEnable
     * @param onGetSignInInfoListener
     * @param iEditGuardListener
     * @return
     */
    public INetRequest requestSignInInfoGuarded(boolean autoCheckEnable, OnGetSignInInfoListener onGetSignInInfoListener, IEditGuardListener iEditGuardListener);
}
