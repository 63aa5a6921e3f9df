/*
 * Shows a fixed layout with a title taken from resources as an account authenticator screen,
 * without setting any account result.
 */
package com.meltavex.renren_account_manager.activity;

import android.accounts.AccountAuthenticatorActivity;
import android.os.Bundle;

import com.meltavex.renren_account_manager.R;

public class AddMoreAccountRejectActivity extends AccountAuthenticatorActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ram_add_more_account_reject_activity);
		setTitle(R.string.ram_only_one_account_allow_title);
	}

}
