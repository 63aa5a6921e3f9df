// Stand-in for a missing part of the Lorletec ad SDK (com.lorletec), whose views the app holds; no ad is
// fetched here. The app's listener for a native ad's data.
package com.lorletec.nativead;

import org.json.JSONObject;

public interface NativeAdListner {
    void onLoaded(JSONObject data);

    void onLoadFailed(String reason);
}
