/*
 * Claims the daily sign-in gift through ServiceProvider.getSignGift, but only for user levels 0
 * through 7. Other levels get a null request and no callback at all. The response callback turns a
 * successful reply into a SignGetGfitInfo for onGiftReceived. On failure it shows an error toast
 * before calling onGiftFailed.
 */
package com.meltavex.mobile.android.newuser.model;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newuser.bean.SignGetGfitInfo;
import com.meltavex.mobile.android.newuser.listener.OnSignGetGiftListener;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class ISignGetGiftModelImpl implements ISignGetGiftModel{

    private boolean isMock = false;

    @Override
    public INetRequest requestGift(boolean AutoCheckEnabled, final OnSignGetGiftListener onSignGetGiftListener) {
        int userLevel = SettingManager.getInstance().getUserLevel();
        // Example: level 8 or -1 skips the network call and returns null, so callers must handle a
        // null request.
        if((userLevel <= 7 && userLevel >= 0) || userLevel == 0){
            return ServiceProvider.getSignGift(AutoCheckEnabled, new INetResponse() {
                @Override
                public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                    JsonObject jsonObject = (JsonObject) jsonValue;

                    if(isMock){
                        SignGetGfitInfo signGetGfitInfo = new SignGetGfitInfo();
                        signGetGfitInfo.giftName = "礼物";
                        onSignGetGiftListener.onGiftReceived(signGetGfitInfo);
                        return;
                    }

                    // The three-argument check decides success; the two-argument noError call
                    // below runs only for error codes other than 11124, which instead get a fixed
                    // string toast.
                    if (Methods.noError(iNetRequest, jsonObject, false)) {
                        SignGetGfitInfo signGetGfitInfo = new SignGetGfitInfo();
                        // The gift name is read from the receiveGift field of the reply.
                        signGetGfitInfo.giftName = jsonObject.getString("receiveGift");
                        onSignGetGiftListener.onGiftReceived(signGetGfitInfo);
                    }else {
                        if (jsonObject.getNum("error_code") == 11124) {
                            Methods.showToast(R.string.new_user_sign_in_ed_today,false);
                        } else {
                            Methods.noError(iNetRequest, jsonObject);
                        }
                        // onGiftFailed runs after either toast, for every failing reply.
                        onSignGetGiftListener.onGiftFailed(jsonObject);
                    }

                }
            });
        }else {
            return null;
        }
    }
}
