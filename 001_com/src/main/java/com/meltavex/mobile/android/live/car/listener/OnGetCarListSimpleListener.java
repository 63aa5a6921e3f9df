/*
 * Callback for a car list given only as strings, or the raw reply on error.
 */
package com.meltavex.mobile.android.live.car.listener;

import com.meltavex.mobile.utils.json.JsonObject;

import java.util.List;

public interface OnGetCarListSimpleListener {

    void onSuccess(List<String> carInfoList);

    void onError(JsonObject jsonValue);
}
