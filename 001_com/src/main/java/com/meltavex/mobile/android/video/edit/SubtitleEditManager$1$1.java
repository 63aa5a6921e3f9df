/*
 * Runs on the UI thread after the subtitle list request succeeds. It turns each entry of the
 * response's "subTittleInfo" array into a SubtitleItem, appends the non-null ones to the manager's
 * list, then has the manager build its pages.
 */
package com.meltavex.mobile.android.video.edit;

import com.meltavex.mobile.android.video.entity.SubtitleItem;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

class SubtitleEditManager$1$1 implements Runnable {
    private JsonObject response;

    private SubtitleEditManager$1 wrapper;

    SubtitleEditManager$1$1(SubtitleEditManager$1 wrapper, JsonObject response) {
        this.wrapper = wrapper;
        this.response = response;
    }

    public void run() {
        JsonArray data = response.getJsonArray("subTittleInfo");
        if (data != null && data.size() > 0) {
            for (int i = 0, size = data.size(); i < size; i++) {
                SubtitleItem item = SubtitleItem.fromJson((JsonObject) data.get(i));
                if (item != null)
                    wrapper.manager.subtitleItems.add(item);
            }
        }

        // Runs even when the array is missing or empty, so the pager gets an adapter with no
        // pages.
        wrapper.manager.loadData();
    }
}
