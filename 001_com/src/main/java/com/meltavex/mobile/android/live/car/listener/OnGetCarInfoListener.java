/*
 * Callback for a single car lookup: a parsed car on success, or the raw reply on error.
 */
package com.meltavex.mobile.android.live.car.listener;

import com.meltavex.mobile.android.live.car.info.LiveCarInfo;
import com.meltavex.mobile.utils.json.JsonObject;

public interface OnGetCarInfoListener {

    void onSuccess(LiveCarInfo carInfo);

    void onError(JsonObject jsonValue);
}
