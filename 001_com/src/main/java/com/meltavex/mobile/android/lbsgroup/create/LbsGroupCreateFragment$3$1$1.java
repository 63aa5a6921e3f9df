/*
 * Finishes the create screen's activity with finish(false). LbsGroupCreateFragment$3$1 posts it
 * 500 ms after a successful create.
 */
package com.meltavex.mobile.android.lbsgroup.create;

    class LbsGroupCreateFragment$3$1$1 implements Runnable {
        private LbsGroupCreateFragment$3$1 owner;

        LbsGroupCreateFragment$3$1$1(LbsGroupCreateFragment$3$1 owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            this.owner.owner.fragment.mActivity.finish(false);
        }
    }
