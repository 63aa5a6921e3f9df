package com.meltavex.mobile.android.lbsgroup.create;

import android.os.Bundle;
import android.view.View;

    /**
     * The no-permission tip opens the qualification page. It is pushed with is_from_create_group,
     * so once the user qualifies that page pops back here.
     */
    class LbsGroupCreateFragment$10 implements View.OnClickListener {
        private LbsGroupCreateFragment fragment;

        LbsGroupCreateFragment$10(LbsGroupCreateFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_from_create_group", true);
            this.fragment.mActivity.pushFragment(LbsGroupCreateQualifyFragment.class, bundle, null);
        }
    }
