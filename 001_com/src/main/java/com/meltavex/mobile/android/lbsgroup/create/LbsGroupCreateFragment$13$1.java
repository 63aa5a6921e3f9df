package com.meltavex.mobile.android.lbsgroup.create;

    class LbsGroupCreateFragment$13$1 implements Runnable {
        private LbsGroupCreateFragment$13 owner;
        private long latitude;
        private long longitude;

        LbsGroupCreateFragment$13$1(LbsGroupCreateFragment$13 owner, long latitude, long longitude) {
            this.owner = owner;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        public void run() {
            this.owner.fragment.setLocation(this.latitude, this.longitude);
        }
    }
