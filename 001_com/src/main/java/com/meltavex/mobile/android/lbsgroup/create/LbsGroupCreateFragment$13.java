package com.meltavex.mobile.android.lbsgroup.create;

import com.meltavex.mobile.android.lbs.BaseLocationImpl$LocateStatusListener;
import com.meltavex.mobile.utils.json.JsonObject;

    /**
     * Locate callback for the public group's position. The fix is applied on the UI thread.
     */
    class LbsGroupCreateFragment$13 implements BaseLocationImpl$LocateStatusListener {
        final LbsGroupCreateFragment fragment;

        LbsGroupCreateFragment$13(LbsGroupCreateFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLocateSuccess(long latitude, long longitude, JsonObject locationJson, int locateType,
                boolean fromCache, boolean needDeflect) {
            this.fragment.runOnUiThread(new LbsGroupCreateFragment$13$1(this, latitude, longitude));
        }
    }
