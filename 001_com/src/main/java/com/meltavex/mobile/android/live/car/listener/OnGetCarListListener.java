/*
 * Callback for a user's car list: the parsed cars on success, or the raw reply object on error.
 */
package com.meltavex.mobile.android.live.car.listener;

import com.meltavex.mobile.android.live.car.info.LiveCarInfo;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.List;

public interface OnGetCarListListener {

    void onSuccess(List<LiveCarInfo> carInfoList);

    void onError(JsonObject jsonValue);
}
