package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.view.MotionEvent;
import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class LbsGroupInfoEditFragment$9 implements View.OnTouchListener {
    private LbsGroupInfoEditFragment fragment;

    LbsGroupInfoEditFragment$9(LbsGroupInfoEditFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public boolean onTouch(View v, MotionEvent arg1) {
        // Mirror of $10 for the name field. Moving from intro to name needs an intro of at least
        // 10 chars, except for type 3, where the intro has no minimum. Only ACTION_DOWN is
        // checked.
        if (arg1.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (fragment.focusedViewId != fragment.mGroupIntro.getId() || fragment.type == 3) {
            LbsGroupInfoEditFragment.requestEditFocus(fragment.mGroupName);
            return false;
        }
        int introLength = fragment.mGroupIntro.getText().length();
        if (introLength == 0) {
            Methods.showToast(fragment.activity.getResources().getString(2131756070), true, true);
        } else if (introLength < 10) {
            Methods.showToast(fragment.activity.getResources().getString(2131757321), true, true);
        } else {
            LbsGroupInfoEditFragment.requestEditFocus(fragment.mGroupName);
            return false;
        }
        LbsGroupInfoEditFragment.clearEditFocus(fragment.mGroupName);
        LbsGroupInfoEditFragment.requestEditFocus(fragment.mGroupIntro);
        return false;
    }
}
