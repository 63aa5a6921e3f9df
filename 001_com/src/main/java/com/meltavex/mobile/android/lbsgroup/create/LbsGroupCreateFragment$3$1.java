/*
 * Acts, on the application handler, on a create-group reply that has already passed the error
 * check. A code of 1 means the group was created. The back animation is applied, then a private
 * group opens its feed on the members tab by group_id, while a public group opens the
 * create-complete page with the summary. In both cases the create activity is finished later by
 * LbsGroupCreateFragment$3$1$1. Any other code only toasts the summary text.
 */
package com.meltavex.mobile.android.lbsgroup.create;

import android.os.Bundle;
import android.widget.Toast;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupTab;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.AnimationManager.ActivityAnimationType;
import com.meltavex.mobile.utils.json.JsonObject;

    class LbsGroupCreateFragment$3$1 implements Runnable {
        /**
         * Package-private so LbsGroupCreateFragment$3$1$1 can reach the fragment through
         * owner.owner.
         */
        final LbsGroupCreateFragment$3 owner;
        private JsonObject map;

        LbsGroupCreateFragment$3$1(LbsGroupCreateFragment$3 owner, JsonObject map) {
            this.owner = owner;
            this.map = map;
        }

        @Override
        public void run() {
            // A null map does nothing. LbsGroupCreateFragment$3 only constructs this with the
            // JsonObject it has just type-checked.
            if (this.map != null) {
                // The numeric code is narrowed to int before the test, and only 1 counts as
                // success; for example, a code of 0 or 2 falls through to the toast.
                int code = (int)this.map.getNum("code");
                String summary = this.map.getString("summary");
                if (code == 1) {
                    AnimationManager.applyAnimation(this.owner.fragment.mActivity, true, AnimationManager.ActivityAnimationType.RENREN_DEFAULT_BACK);
                    if (this.owner.fragment.mIsPrivateGroup) {
                        // group_id is read only for private groups; the public path never looks at
                        // it.
                        long groupId = this.map.getNum("group_id");
                        LbsGroupFeedFragment.ParamsBuilder builder = new LbsGroupFeedFragment.ParamsBuilder(groupId);
                        builder.setTab(LbsGroupTab.GROUP_MEMBERS);
                        LbsGroupFeedFragment.start(this.owner.fragment.mActivity, builder);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("summary", summary);
                        bundle.putInt("user_type", 1);
                        bundle.putBoolean("is_from_neargroup", this.owner.fragment.mIsFromNearGroup);
                        LbsGroupCreateCompleteFragment.start(this.owner.fragment.mActivity, bundle);
                    }

                    // close the create page once the next page has been opened
                    RenrenApplication.getApplicationHandler().postDelayed(new LbsGroupCreateFragment$3$1$1(this), 500L);
                } else {
                    Toast.makeText(this.owner.fragment.mActivity, summary, Toast.LENGTH_SHORT).show();
                }
            }

        }
    }
