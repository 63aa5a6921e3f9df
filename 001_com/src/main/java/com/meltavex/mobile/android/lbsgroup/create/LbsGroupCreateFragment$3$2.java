/*
 * Resets the create screen after a create reply. It re-enables the create button that
 * LbsGroupCreateFragment$2 disabled and dismisses the progress bar if one was initialised.
 */
package com.meltavex.mobile.android.lbsgroup.create;

    class LbsGroupCreateFragment$3$2 implements Runnable {
        private LbsGroupCreateFragment$3 owner;

        LbsGroupCreateFragment$3$2(LbsGroupCreateFragment$3 owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            this.owner.fragment.mCreateButton.setEnabled(true);
            if (this.owner.fragment.isInitProgressBar()) {
                this.owner.fragment.dismissProgressBar();
            }

        }
    }
