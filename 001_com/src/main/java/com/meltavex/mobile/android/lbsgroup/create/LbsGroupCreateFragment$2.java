package com.meltavex.mobile.android.lbsgroup.create;

import android.view.View;

    class LbsGroupCreateFragment$2 implements View.OnClickListener {
        private LbsGroupCreateFragment fragment;

        @Override
        public void onClick(View view) {
            // The button is disabled first so a second tap cannot start another create. It is
            // re-enabled here only when checkInput returns false.
            this.fragment.mCreateButton.setEnabled(false);
            if (LbsGroupCreateFragment.checkInput(this.fragment)) {
                LbsGroupCreateFragment.sendCreateRequest(this.fragment);
            } else {
                this.fragment.mCreateButton.setEnabled(true);
            }

        }

        LbsGroupCreateFragment$2(LbsGroupCreateFragment fragment) {
            this.fragment = fragment;
        }
    }
