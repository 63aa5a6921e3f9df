/*
 * Fetches a new user's sign-in state through ServiceProvider.getSignInInfo for user levels 0
 * through 7, and returns null without a request otherwise. On a success reply, the newRegisterInfo
 * object is parsed into a SignInInfo and the register day count is stored in SettingManager. The
 * result is flagged invalid when out of range, then handed to onSignInInfoLoaded. The guarded
 * variant does the same parsing, and also calls the IEditGuardListener on the failure path and
 * when no request is made.
 */
package com.meltavex.mobile.android.newuser.model;

import com.meltavex.mobile.android.newuser.bean.SignInInfo;
import com.meltavex.mobile.android.newuser.listener.OnGetSignInInfoListener;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class ISignInModelImpl implements ISignInModel {

    /** 同 requestSignInInfo */
    public INetRequest getSignInInfo(boolean autoCheckEnabled, OnGetSignInInfoListener onGetSignInInfoListener) {
        return requestSignInInfo(autoCheckEnabled, onGetSignInInfoListener);
    }

    @Override
    public INetRequest requestSignInInfo(boolean AutoCheckEnabled, final OnGetSignInInfoListener onGetSignInInfoListener) {
        // Levels outside 0..7 skip the request; for example, level 9 returns null and no listener
        // is called.
        int userLevel = SettingManager.getInstance().getUserLevel();
        if((userLevel <= 7 && userLevel >= 0) || userLevel == 0){
            return ServiceProvider.getSignInInfo(AutoCheckEnabled, new INetResponse() {
                @Override
                public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                    JsonObject jsonObject = (JsonObject) jsonValue;

                    if (Methods.noError(iNetRequest, jsonObject, false)) {
                        JsonObject newRegisterInfo = jsonObject.getJsonObject("newRegisterInfo");
                        // A success reply lacking newRegisterInfo ends here with neither listener
                        // callback.
                        if (newRegisterInfo == null) {
                            return;
                        }
                        SignInInfo signInInfo = new SignInInfo();
                        signInInfo.registerTime = newRegisterInfo.getNum("registerTime");
                        signInInfo.registerDays = (int) newRegisterInfo.getNum("registerDays");
                        // Only a signToday value of exactly 1 counts as signed; 0 or any other
                        // number reads as not signed.
                        signInInfo.signedToday = newRegisterInfo.getNum("signToday") == 1 ? true : false;

                        // The register day count is persisted before the validity check, so
                        // out-of-range values are stored too.
                        SettingManager.getInstance().setRegisterDays(signInInfo.registerDays);
                        signInInfo.signDays = (int) newRegisterInfo.getNum("signDays");
                        // Valid only when today is not signed, registerDays is 0..7 and signDays
                        // is 1..7. For example, registerDays 3 with signDays 2, unsigned, passes,
                        // while signDays 0 or 8 sets isInvalid.
                        if (signInInfo.signedToday || signInInfo.registerDays > 7 || signInInfo.registerDays < 0 || signInInfo.signDays > 7 || signInInfo.signDays <= 0) {
                            signInInfo.isInvalid = true;
                        }

                        // Invalid results are still delivered; the flag is left for the listener
                        // to act on.
                        onGetSignInInfoListener.onSignInInfoLoaded(signInInfo);
                    }else {
                        // The raw response object is passed on unchanged to the failure callback.
                        onGetSignInInfoListener.onSignInInfoFailed(jsonObject);
                    }

                }
            });
        }else {
            return null;
        }
    }

    @Override
    public INetRequest requestSignInInfoGuarded(boolean AutoCheckEnabled, final OnGetSignInInfoListener onGetSignInInfoListener, final IEditGuardListener iEditGuardListener) {
        int userLevel = SettingManager.getInstance().getUserLevel();
        if((userLevel <= 7 && userLevel >= 0) || userLevel == 0){
            return ServiceProvider.getSignInInfo(AutoCheckEnabled, new INetResponse() {
                @Override
                public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                    JsonObject jsonObject = (JsonObject) jsonValue;

                    // Parsing below matches requestSignInInfo field for field; a change to one
                    // should be made to both.
                    if (Methods.noError(iNetRequest, jsonObject, false)) {
                        JsonObject newRegisterInfo = jsonObject.getJsonObject("newRegisterInfo");
                        if (newRegisterInfo == null) {
                            return;
                        }
                        SignInInfo signInInfo = new SignInInfo();
                        signInInfo.registerTime = newRegisterInfo.getNum("registerTime");
                        signInInfo.registerDays = (int) newRegisterInfo.getNum("registerDays");
                        signInInfo.signedToday = newRegisterInfo.getNum("signToday") == 1 ? true : false;

                        SettingManager.getInstance().setRegisterDays(signInInfo.registerDays);
                        signInInfo.signDays = (int) newRegisterInfo.getNum("signDays");
                        if (signInInfo.signedToday || signInInfo.registerDays > 7 || signInInfo.registerDays < 0 || signInInfo.signDays > 7 || signInInfo.signDays <= 0) {
                            signInInfo.isInvalid = true;
                        }

                        onGetSignInInfoListener.onSignInInfoLoaded(signInInfo);
                    }else {
                        // The guard listener is optional; null skips the notification, and the
                        // failure callback still runs.
                        if(iEditGuardListener != null){
                            iEditGuardListener.onRequestFinished();
                        }
                        onGetSignInInfoListener.onSignInInfoFailed(jsonObject);
                    }

                }
            });
        }else {
            // With no request issued, the guard listener is told at once, before null is returned.
            if(iEditGuardListener != null){
                iEditGuardListener.onRequestFinished();
            }
            return null;
        }
    }
}
