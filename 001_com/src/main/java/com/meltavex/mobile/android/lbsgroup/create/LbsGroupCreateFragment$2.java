package com.meltavex.mobile.android.lbsgroup.create;

import android.view.View;

    class LbsGroupCreateFragment$2 implements View.OnClickListener {
        private LbsGroupCreateFragment fragment;

        @Override
        public void onClick(View view) {
            // The button is disabled first so a second tap cannot start another create. It is
            // re-enabled here only when access$7800 returns false.
            this.fragment.mCreateButton.setEnabled(false);
            if (LbsGroupCreateFragment.access$7800(this.fragment)) {
                LbsGroupCreateFragment.access$8000(this.fragment);
            } else {
                this.fragment.mCreateButton.setEnabled(true);
            }

        }

        LbsGroupCreateFragment$2(LbsGroupCreateFragment fragment) {
            this.fragment = fragment;
        }
    }
