/*
 * Handles the positive button of the birthday delete dialog by opening the common settings screen
 * from the news page with the shared setting request code; the birthday row itself is not changed
 * here.
 */
package com.meltavex.mobile.android.news;

import android.os.Handler;
import android.view.View;

import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.setting.CommonSettingFragment;

class BirthdayConfirmClickListener implements View.OnClickListener {
    private BirthdayDeleteItemClickListener owner;

    BirthdayConfirmClickListener(BirthdayDeleteItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The page is reached through a two-level owner chain: the delete-item listener, then the
        // long-click listener, then its fragment.
        NewsFragment fragment = owner.owner.fragment;
        int requestCode = BaseCommentFragment.settingRequestCode;
        Handler handler = owner.owner.fragment.mHandler;
        CommonSettingFragment.open(fragment, requestCode);
    }
}
