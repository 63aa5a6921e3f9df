/*
 * Opens the host activity's avatar change flow when the head image is tapped, passing it the
 * fragment itself.
 */
package com.meltavex.mobile.android.lbsgroup;

import android.view.View;

class ComlpleteProfileFragment$5 implements View.OnClickListener{private ComlpleteProfileFragment fragment;
    ComlpleteProfileFragment$5(ComlpleteProfileFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.getActivity().changeAvatar(fragment);
    }
}
