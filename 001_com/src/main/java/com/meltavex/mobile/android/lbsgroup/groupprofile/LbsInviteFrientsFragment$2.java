/*
 * Click handler for the nearby-user agreement bar, which onCreateView adds when nearby mode has
 * not been agreed. A click stores the agreement in shared preferences, so later openings skip the
 * bar, and removes the bar from the root view.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;
import android.view.ViewGroup;

class LbsInviteFrientsFragment$2 implements View.OnClickListener {
     private   ViewGroup container;
     private View agreementView;
     private LbsInviteFrientsFragment fragment;
    LbsInviteFrientsFragment$2( LbsInviteFrientsFragment fragment,final ViewGroup root,final View agreement){
            this. container = root;
            this.agreementView = agreement;
        }



        @Override
        public void onClick(View v) {
            LbsInviteFrientsFragment.saveNearbyAgreement(true);
            container.removeView(agreementView);
        }
    }
