/*
 * Handles the server reply to a gift claim. A failed request is passed to the caller's onFailed.
 * In a reply, a result of 1 marks the gift as received and queues a dialog showing the reward. A
 * result of 0 only marks the gift as received. Any other result, or a null body, changes nothing
 * and calls no callback.
 */
package com.meltavex.mobile.android.profile;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

final class ProfileEditGuardHelper$1 extends INetResponseWrapper {


    /**
     * The callback may be null, and every use checks for that; the context is kept for showing the
     * reward dialog later.
     */
    ProfileEditGuardHelper$1(final ProfileEditGuardHelper.IReceiveGift iReceiveGift, final Context context) {
        this.receiveGift = iReceiveGift;
        this.context = context;
    }

    final ProfileEditGuardHelper.IReceiveGift receiveGift;
    final Context context;


    @Override
    public void onFailed(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
        // The base failure handling runs before the caller is told.
        super.onFailed(iNetRequest, jsonValue, throwable);
        if(receiveGift != null) {
            receiveGift.onFailed();
        }
    }

    @Override
    public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
        if(jsonObject != null) {
            int result = (int) jsonObject.getNum("result");
            if(result == 1) {
                // 记录为已领取
                if(receiveGift != null) {
                    receiveGift.onReceived();
                }
                // With this flag stored, showReceiveGift and saveShowTime return early from now
                // on.
                SettingManager.getInstance().setProfileEditGiftReceived(true);

                int totalCount = (int)jsonObject.getNum("giftCount");
                String giftName = jsonObject.getString("reward");
                String giftUrl = jsonObject.getString("rewardURL");

                // The reward details travel to ProfileEditGetGiftDialog under the keys giftName,
                // giftUrl and giftCount.
                final Bundle bundle = new Bundle();
                bundle.putString("giftName", giftName);
                bundle.putString("giftUrl", giftUrl);
                bundle.putInt("giftCount", totalCount);

                // Posting to the application handler shows the dialog from that handler's queue
                // rather than from inside this network callback.
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ProfileEditGetGiftDialog.show(context, false, null, bundle);
                    }
                });

            } else if(result == 0) {
                // 标记为已领取
                if(receiveGift != null) {
                    receiveGift.onReceived();
                }
                SettingManager.getInstance().setProfileEditGiftReceived(true);
            }
        }
    }
}
