package com.meltavex.mobile.android.lbsgroup.create;

import com.meltavex.mobile.utils.json.JsonObject;

    /**
     * Stores the qualification reply and shows the public-group form or the no-permission tip.
     */
    class LbsGroupCreateFragment$12$1 implements Runnable {
        private LbsGroupCreateFragment$12 owner;
        private JsonObject qualify;

        LbsGroupCreateFragment$12$1(LbsGroupCreateFragment$12 owner, JsonObject qualify) {
            this.owner = owner;
            this.qualify = qualify;
        }

        @Override
        public void run() {
            LbsGroupCreateUtil.saveQualifyInfo(this.qualify);
            this.owner.fragment.readQualifyInfo();
            this.owner.fragment.refreshPublicGroupPermission();
        }
    }
