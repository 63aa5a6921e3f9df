package com.meltavex.mobile.android.lbsgroup.create;

import android.view.View;

    /**
     * Tapping the head image picks and crops a photo for the group head.
     */
    class LbsGroupCreateFragment$1 implements View.OnClickListener {
        private LbsGroupCreateFragment fragment;

        LbsGroupCreateFragment$1(LbsGroupCreateFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            this.fragment.pickHeadPhoto();
        }
    }
