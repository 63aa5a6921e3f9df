/*
 * Click handler shared by the title-bar and cover settings buttons. With an account loaded, it
 * disables both buttons, which onResume re-enables, and opens settings only for serviceType 2.
 * With no account, it enables both. Any Exception or NoClassDefFoundError is printed and
 * swallowed.
 */
package com.meltavex.mobile.android.world.profile;

import android.view.View;

import com.meltavex.mobile.android.chat.PublicServiceSettingFragment;

class AccountFragment$RightMenuClickListener implements View.OnClickListener {
    private AccountFragment fragment;

    AccountFragment$RightMenuClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        try {

            if (fragment.account == null) {
                fragment.titleSettingButton.setEnabled(true);
                fragment.coverMenuButton.setEnabled(true);
            } else {
                fragment.titleSettingButton.setEnabled(false);
                fragment.coverMenuButton.setEnabled(false);
                if (fragment.account.serviceType == 2) {
                    PublicServiceSettingFragment.show(fragment.activity, fragment.account.accountId, false);
                }
            }

        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
