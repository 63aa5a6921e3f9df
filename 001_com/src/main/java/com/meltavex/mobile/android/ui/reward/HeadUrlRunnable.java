/*
 * Pulls a head image URL out of a successful reply and applies it to the dialog: the URL is stored
 * in selectedAmount, and the image load starts on the view captured by the callback.
 */
package com.meltavex.mobile.android.ui.reward;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

class HeadUrlRunnable implements Runnable {

    final HeadUrlCallback callback;
    final JsonObject object;

    HeadUrlRunnable(HeadUrlCallback headUrlCallback, JsonObject jsonObject) {
        this.callback = headUrlCallback;
        this.object = jsonObject;
    }

    public void run() {
        // Stays empty when url_list is missing or empty, so loadHeadImage then receives an empty
        // URL.
        String str = "";
        JsonArray jsonArray = this.object.getJsonArray("url_list");
        if (jsonArray != null && jsonArray.size() > 0) {
            int size = jsonArray.size();
            // Each pass overwrites str, so the last entry wins: with entries A then B, B's
            // head_url is loaded.
            for (int i = 0; i < size; i++) {
                str = ((JsonObject) jsonArray.get(i)).getJsonObject("user_urls")
                        .getString("head_url");
            }
        }
        this.callback.outer.selectedAmount = str;
        this.callback.outer.loadHeadImage(this.callback.headView, str);
    }
}
