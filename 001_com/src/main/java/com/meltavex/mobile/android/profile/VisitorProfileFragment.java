/*
 * Builds a signed-out profile screen that offers third-party and phone login, a list of viewed
 * short videos, and settings. onCreateView inflates the layout. initViews then looks up each
 * control and routes its clicks here, and refreshLoginOptions hides the third-party buttons whose
 * checks fail. onClick dispatches by view id: the three third-party buttons and the phone button
 * first commit an operation log under page "Zb" and action "Aa", then start a login or open a
 * screen. Every screen opened from onClick receives the activity captured in onCreate.
 */
package com.meltavex.mobile.android.profile;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.LoginUtils;
import com.meltavex.mobile.android.loginB.register.ui.InputPhoneFragmentLogB;
import com.meltavex.mobile.android.profile.shortVideo.ViewedShortVideoFragment;
import com.meltavex.mobile.android.setting.VisitorSettingFragment;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.SelectorImageView;

public class VisitorProfileFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set once in onCreate and passed as the host to every screen opened from onClick.
     */
    private Activity mActivity;
    private View rootView;
    ImageView qqLoginButton;
    ImageView wxLoginButton;
    private ImageView wbLoginButton;
    private ImageView phoneLoginButton;
    private RelativeLayout shortVideoLayout;
    private RelativeLayout phoneLoginLayout;
    private RelativeLayout phoneRegisterLayout;
    private SelectorImageView settingsButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.visitor_profile_layout, container, false);
        // Order matters here: initViews needs rootView to be set, and refreshLoginOptions reads
        // the button fields that initViews fills in.
        initViews();
        refreshLoginOptions();
        return rootView;
    }

    /**
     * Each lookup assumes the id exists in visitor_profile_layout. A missing id leaves the field
     * null, and the setOnClickListener call below it then throws a NullPointerException.
     */
    private void initViews() {
        wxLoginButton = rootView.findViewById(R.id.wx_login_button);
        wbLoginButton = rootView.findViewById(R.id.wb_login_button);
        qqLoginButton = rootView.findViewById(R.id.qq_login_button);
        phoneLoginButton = rootView.findViewById(R.id.phone_login_button);
        shortVideoLayout = rootView.findViewById(R.id.short_video_layout);
        phoneLoginLayout = rootView.findViewById(R.id.phone_login_layout);
        phoneRegisterLayout = rootView.findViewById(R.id.phone_register_layout);
        settingsButton = rootView.findViewById(R.id.settings_button);

        wxLoginButton.setOnClickListener(this);
        wbLoginButton.setOnClickListener(this);
        qqLoginButton.setOnClickListener(this);
        phoneLoginButton.setOnClickListener(this);
        shortVideoLayout.setOnClickListener(this);
        phoneLoginLayout.setOnClickListener(this);
        phoneRegisterLayout.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
    }

    // Shows the WeChat/QQ login buttons only when the matching app is installed.
    private void refreshLoginOptions() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the wx and qq buttons are adjusted, so the wb button keeps the visibility
                // it has in the layout.
                if (Methods.isApiLevelAtLeast(14)) {
                    if (Methods.isAppInstalled("com.tencent.mm")) {
                        wxLoginButton.setVisibility(View.VISIBLE);
                    } else {
                        wxLoginButton.setVisibility(View.GONE);
                        // Clearing the listener as well as hiding the button means this view no
                        // longer reaches the wx case in onClick, even if it is made visible later.
                        wxLoginButton.setOnClickListener(null);
                    }
                    if (Methods.isAppInstalled("com.tencent.mobileqq")) {
                        qqLoginButton.setVisibility(View.VISIBLE);
                    } else {
                        qqLoginButton.setVisibility(View.GONE);
                        qqLoginButton.setOnClickListener(null);
                    }
                } else {
                    // When the check with 14 fails, both buttons are hidden but keep the listeners
                    // set in initViews.
                    wxLoginButton.setVisibility(View.GONE);
                    qqLoginButton.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wx_login_button:
                // Each third-party case logs first and then starts a login with its own code: 2
                // for wx, 3 for wb and 1 for qq.
                OpLog.forPage("Zb").setAction("Aa")
                        .setTarget("wx")
                        .commit();
                LoginUtils.startThirdPartyLogin(2);
                break;
            case R.id.wb_login_button:
                OpLog.forPage("Zb").setAction("Aa")
                        .setTarget("wb")
                        .commit();
                LoginUtils.startThirdPartyLogin(3);
                break;
            case R.id.qq_login_button:
                OpLog.forPage("Zb").setAction("Aa")
                        .setTarget("qq")
                        .commit();
                LoginUtils.startThirdPartyLogin(1);
                break;
            case R.id.phone_login_layout:
                {
                    // The phone login row, the phone login button and the register row all open
                    // the phone input screen with the same arguments (1, 3, 0, "desktop"). Only
                    // the button logs an operation first.
                    InputPhoneFragmentLogB.show(mActivity, 1, 3, 0, "desktop");
                    break;
                }
            case R.id.phone_login_button:
                OpLog.forPage("Zb").setAction("Aa")
                        .setTarget("phone")
                        .commit();
                {
                    InputPhoneFragmentLogB.show(mActivity, 1, 3, 0, "desktop");
                    break;
                }
            case R.id.phone_register_layout:
                {
                    InputPhoneFragmentLogB.show(mActivity, 1, 3, 0, "desktop");
                    break;
                }
            case R.id.short_video_layout:
                {
                    // Opens the viewed short video list with 0L and 1 as arguments, and nothing is
                    // logged for this row.
                    ViewedShortVideoFragment.show(mActivity, 0L, 1);
                    break;
                }
            case R.id.settings_button:
                {
                    // Opens VisitorSettingFragment inside TerminalIAcitvity, passing null as the
                    // third argument.
                    TerminalIAcitvity.show(mActivity, VisitorSettingFragment.class, null);
                    break;
                }
        }
    }

    @Override
    public void onResume() {
        // The title bar is hidden on every resume, before the base class's onResume runs.
        showTitleBar(false);
        super.onResume();
    }

}
