package com.meltavex.mobile.android.live.car.utils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.live.car.info.LiveCarInfo;
import com.meltavex.mobile.android.live.car.listener.OnGetCarInfoListener;
import com.meltavex.mobile.android.live.car.model.LiveCarModel;
import com.meltavex.mobile.android.live.car.ui.ProfileCarFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Taps on a car (mount) name in the live room's comments and entrance bar.
 */
public class LiveCarUtil {

    /** A car name in a comment: looks the car up and tells its name and description. */
    public static void showCarInfo(View view, int carId, int carType) {
        new LiveCarModel().getCarInfo(false, true, carId, Variables.user_id, new OnGetCarInfoListener() {
            @Override
            public void onSuccess(LiveCarInfo carInfo) {
                if (carInfo == null || TextUtils.isEmpty(carInfo.name)) {
                    return;
                }
                Methods.showToast(TextUtils.isEmpty(carInfo.description) ? carInfo.name
                        : carInfo.name + "：" + carInfo.description, false);
            }

            @Override
            public void onError(JsonObject jsonValue) {
            }
        });
    }

    /** A car name in the entrance bar: opens the cars page of the viewer. */
    public static void onCarNameClick(View view, int vipLevel, int giftLevel) {
        if (view == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", Variables.user_id);
        TerminalIAcitvity.show(view.getContext(), ProfileCarFragment.class, bundle);
    }
}
