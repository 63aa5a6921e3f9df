/*
 * Callbacks for the outcome of a wish-list load.
 */
package com.meltavex.mobile.android.live.operateActivity.christmas.model;

import com.meltavex.mobile.utils.json.JsonObject;

public interface DiyWishDataInterface {

    void onLoadFailed();

    void onWishListLoaded(JsonObject jsonObject);

}
