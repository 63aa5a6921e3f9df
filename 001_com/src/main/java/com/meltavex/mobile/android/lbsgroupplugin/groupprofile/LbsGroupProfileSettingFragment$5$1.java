/*
 * Runs on the application handler with a successful report reply. It shows the server summary as a
 * short toast only when code is 1 and the summary is non-empty. Other codes, or a missing or empty
 * summary, give no feedback.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import android.widget.Toast;

import com.meltavex.mobile.utils.json.JsonObject;

class LbsGroupProfileSettingFragment$5$1 implements Runnable {
    private LbsGroupProfileSettingFragment$5 outer;
    private JsonObject map;

    LbsGroupProfileSettingFragment$5$1(LbsGroupProfileSettingFragment$5 response, JsonObject map) {
        this.outer = response;
        this.map = map;
    }

    @Override
    public void run() {
        int code = (int) this.map.getNum("code");
        String summary = this.map.getString("summary");
        if (code == 1 && summary != null && summary.length() > 0) {
            Toast.makeText(this.outer.fragment.activity, summary, Toast.LENGTH_SHORT).show();
        }

    }
}
