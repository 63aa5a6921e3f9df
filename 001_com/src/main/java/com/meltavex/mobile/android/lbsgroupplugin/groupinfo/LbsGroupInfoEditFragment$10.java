package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.view.MotionEvent;
import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class LbsGroupInfoEditFragment$10 implements View.OnTouchListener {
    private LbsGroupInfoEditFragment fragment;

    LbsGroupInfoEditFragment$10(LbsGroupInfoEditFragment fragment2) {
        fragment = fragment2;
    }

    /**
     * Only ACTION_DOWN is checked. Moving from name to intro needs a name of at least 2 chars;
     * otherwise a toast shows and focus is forced back to name. It returns false so the EditText
     * still handles the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent arg1) {
        if (arg1.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (fragment.focusedViewId != fragment.mGroupName.getId()) {
            LbsGroupInfoEditFragment.requestEditFocus(fragment.mGroupIntro);
            return false;
        }
        int nameLength = fragment.mGroupName.getText().length();
        if (nameLength == 0) {
            Methods.showToast(fragment.activity.getResources().getString(2131756075), true, true);
        } else if (nameLength < 2) {
            Methods.showToast(fragment.activity.getResources().getString(2131757305), true, true);
        } else {
            LbsGroupInfoEditFragment.requestEditFocus(fragment.mGroupIntro);
            return false;
        }
        LbsGroupInfoEditFragment.clearEditFocus(fragment.mGroupIntro);
        LbsGroupInfoEditFragment.requestEditFocus(fragment.mGroupName);
        return false;
    }
}
