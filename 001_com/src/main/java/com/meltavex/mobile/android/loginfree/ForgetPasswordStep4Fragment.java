/*
 * Last step of the password reset: a screen with one button that opens
 * LoginVerifyCodeFirstActivity through its companion launch method, passing an empty Bundle. Like
 * the earlier steps, it hides the title bar on each start.
 */
package com.meltavex.mobile.android.loginfree;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.activitys.LoginVerifyCodeFirstActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;

public class ForgetPasswordStep4Fragment extends BaseFragment{
    private View rootView;

    private void initViews() {
        rootView.findViewById(R.id.planb_login_from_publish_login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button opens the new activity without finishing this one.
                LoginVerifyCodeFirstActivity.Companion.launch(getActivity(), new Bundle());
            }
        });
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.forget_password_step4_fragment, null);
        initViews();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        showTitleBar(false);
    }
}
