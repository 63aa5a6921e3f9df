/*
 * Shows four switches that mirror the school, hometown, QQ and personal-website flags of
 * ContactAssistConfig and write each change back through the matching setter. The config instance
 * is fetched in onCreateView, and onChanged depends on it already being set.
 */
package com.meltavex.mobile.android.friends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.contact.ContactOperations;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.view.SlipButton;
import com.meltavex.mobile.utils.ViewMapUtil;
import com.meltavex.mobile.utils.ViewMapping;

@ViewMapping(R.layout.import_friends_head_image_setting)
public class ImportFriendsHeadImageSettingFragment extends BaseFragment implements SlipButton.OnChangedListener {

    private BaseActivity activity;

    @ViewMapping(R.id.import_friends_head_image_setting_school_switch)
    SlipButton mSchoolSwitch;
    @ViewMapping(R.id.import_friends_head_image_setting_hometown_switch)
    SlipButton mHometownSwitch;
    @ViewMapping(R.id.import_friends_head_image_setting_qq_switch)
    SlipButton mQQSwitch;
    @ViewMapping(R.id.import_friends_head_image_setting_rr_website_switch)
    SlipButton mRRWebSiteSwitch;


    private ContactOperations.ContactAssistConfig config;

    /**
     * Switch statuses come from the config before the shared listener is attached to all four
     * switches.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = ViewMapUtil.inflate(this, inflater, null);

        activity = getActivity();
        config = ContactOperations.ContactAssistConfig.getInstance(activity);

        mSchoolSwitch.setStatus(config.importSchool);
        mHometownSwitch.setStatus(config.importHometown);
        mQQSwitch.setStatus(config.importQq);
        mRRWebSiteSwitch.setStatus(config.importPersonalWebsite);

        mHometownSwitch.setOnChangedListener(this);
        mSchoolSwitch.setOnChangedListener(this);
        mQQSwitch.setOnChangedListener(this);
        mRRWebSiteSwitch.setOnChangedListener(this);

        return view;
    }

    @Override
    public void onChanged(View v, boolean checkState) {
        ((SlipButton) v).setStatus(checkState);
        if (v == mHometownSwitch) {
            config.setImportHometown(checkState);
        } else if (v == mSchoolSwitch) {
            config.setImportSchool(checkState);
        } else if (v == mQQSwitch) {
            config.setImportQq(checkState);
        } else if (v == mRRWebSiteSwitch) {
            config.setImportPersonalWebsite(checkState);
        }
    }

    @Override
    public String onSetTitleString() {
        return "导入设置";
    }
}
