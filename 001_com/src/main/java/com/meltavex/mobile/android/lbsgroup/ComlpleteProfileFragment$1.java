/*
 * Turns the result of a profile fetch into screen updates on the Handler's own thread. Message
 * 10001 fills the fragment's views from fragment.mModel. Message 10002 dismisses the dialog and
 * pops the fragment.
 */
package com.meltavex.mobile.android.lbsgroup;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meltavex.mobile.android.profile.info.NewSchool;

//个人头像，个人信息联网获取
class ComlpleteProfileFragment$1 extends Handler {private ComlpleteProfileFragment fragment;ComlpleteProfileFragment$1(ComlpleteProfileFragment fragment){
    this.fragment= fragment;
}
    /**
     * Because dispatchMessage is overridden rather than handleMessage, every message comes
     * straight here.
     */
    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            // Sent only after mModel has been parsed and saved, so every field read below comes
            // from the freshly fetched profile.
            case 10001:
                fragment.progressDialog.dismiss();

                fragment.schoolInfo.parseSchools(fragment.mModel.schoolList);
                fragment.workInfo.loadFromJson(fragment.mModel.workplaceInfo);

                if(!TextUtils.isEmpty(fragment.mModel.userName)){
                    fragment.nameView.setHint(fragment.mModel.userName);
                }

                // A gender code other than 0 or 1 becomes NOTSET, and setGender then enables the
                // gender buttons again.
                fragment.setGender(ComlpleteProfileFragment$Gender.fromGetInfoFormat(fragment.mModel.gender));

                //如果有学校信息，则展现第一条学校，并禁止再次选择
                if (fragment.schoolInfo.getTotalCount() > 0) {
                    NewSchool school = fragment.schoolInfo.schools.get(0);
                    fragment.schoolView.setText(school.schoolName);
                    fragment.schoolView.setClickable(false);
                }

                if (fragment.mModel.headUrl != null) {
                    fragment.mHeadView.loadImage(fragment.mModel.headUrl, null, null);
                }

                break;
            case 10002:
                fragment.progressDialog.dismiss();
                fragment.getActivity().popFragment();
                break;
            default:
                break;
        }
    }
}
