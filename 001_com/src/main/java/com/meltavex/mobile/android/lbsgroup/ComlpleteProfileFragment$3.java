/*
 * Validates and submits the form: it blocks submission until an avatar exists, then sends the
 * gender and, if one was picked, the school through updateProfile.
 */
package com.meltavex.mobile.android.lbsgroup;

import android.view.View;
import android.widget.Toast;

import com.meltavex.mobile.android.R;

class ComlpleteProfileFragment$3 implements View.OnClickListener {private ComlpleteProfileFragment fragment;
    ComlpleteProfileFragment$3(ComlpleteProfileFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        // Passes only when the launch arguments gave a nonzero realHeadImg or an avatar upload
        // succeeded during this session.
        if (fragment.realHeadImg == 0 && !fragment.headPhotoUploaded) {
            Toast.makeText(fragment.getActivity(), R.string.changeAvatar_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        ComlpleteProfileFragment$Gender gender = fragment.gender;
        // A gender shown from the fetched profile but never tapped is sent as NOTSET, so
        // updateProfile leaves it out.
        if (!fragment.genderReset) {
            gender = ComlpleteProfileFragment$Gender.NOTSET;
        }
        if (fragment.schoolSelected) {
            //上传所有信息
            fragment.updateProfile(gender, fragment.schoolName, fragment.schoolId);
        } else {
            //仅仅更新性别
            fragment.updateProfile(gender, null, 0);
        }
    }
}
