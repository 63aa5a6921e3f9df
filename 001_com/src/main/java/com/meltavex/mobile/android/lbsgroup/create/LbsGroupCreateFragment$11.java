package com.meltavex.mobile.android.lbsgroup.create;

import android.view.View;

    /**
     * Tapping the position row locates again.
     */
    class LbsGroupCreateFragment$11 implements View.OnClickListener {
        private LbsGroupCreateFragment fragment;

        LbsGroupCreateFragment$11(LbsGroupCreateFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            this.fragment.locate();
        }
    }
