/*
 * Builds a settings page with two entries and routes taps on them: one pushes a common-settings
 * fragment inside the host activity, the other starts a separate about activity. onCreate caches
 * the host, onCreateView inflates the layout, themes its background and makes this fragment the
 * click listener of both entries, and onClick picks the action by view id.
 */
package com.meltavex.mobile.android.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.setting.activitys.AboutRenRenActivity;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;

public class VisitorSettingFragment extends BaseFragment implements View.OnClickListener {

    private BaseActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onClick uses this cached reference, so clicks rely on onCreate having run before the
        // view was built.
        activity = getActivity();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.visitor_home_page_setting, container, false);
        // Registers the root with the theme manager, naming the setter setBackgroundColor(int) and
        // the default_bg color to pass to it.
        ThemeManager.getInstance().bindThemeResource(contentView, "setBackgroundColor", R.color.default_bg, int.class);
        bindListeners(contentView);
        return contentView;
    }

    private void bindListeners(ViewGroup contentView) {

        // 通用
        View commonSettingView = contentView.findViewById(R.id.text_common_setting);
        commonSettingView.setOnClickListener(this);
        // 关于人人
        View aboutRenRenView = contentView.findViewById(R.id.tv_about_renren);
        aboutRenRenView.setOnClickListener(this);

    }
    
    @Override
    public String onSetTitleString() {
        return getActivity().getResources().getString(R.string.setting_fragment_title);
    }
    
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
        case R.id.text_common_setting:
            // Pushed inside the same activity, with no arguments.
            activity.pushFragment(VisitorCommonSettingFragment.class, null, null);
            break;
        case R.id.tv_about_renren:
            Intent intent = new Intent(activity, AboutRenRenActivity.class);
            activity.startActivity(intent);
            break;
        default:
            break;
        }
    }
}
