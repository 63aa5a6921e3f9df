/*
 * Handles taps on either gender button, recording the choice and marking it as made by the user.
 */
package com.meltavex.mobile.android.lbsgroup;

import android.view.View;

 class ComlpleteProfileFragment$2 implements View.OnClickListener{private ComlpleteProfileFragment fragment;
    ComlpleteProfileFragment$2(ComlpleteProfileFragment fragment){
        this.fragment = fragment;
    }
        @Override
        public void onClick(View v) {
            // Any view other than maleButton counts as female, and setGender then disables both
            // buttons, so one tap locks the choice.
            if (v == fragment.maleButton) {
                fragment.setGender(ComlpleteProfileFragment$Gender.MALE);
            } else {
                fragment.setGender(ComlpleteProfileFragment$Gender.FAMALE);
            }
            fragment.genderReset = true;
        }
    }
