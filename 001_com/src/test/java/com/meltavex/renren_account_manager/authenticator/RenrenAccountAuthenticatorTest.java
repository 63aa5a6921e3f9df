package com.meltavex.renren_account_manager.authenticator;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

/**
 * The account service's authenticator, called through the binder the service hands the account manager.
 */
@RunWith(RobolectricTestRunner.class)
public class RenrenAccountAuthenticatorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void updateCredentialsAsksThisAppToVerifyTheAccount() throws Exception {
        // the account manager, the binder's only caller, holds this permission
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        RenrenAuthenticationService service = Robolectric.setupService(RenrenAuthenticationService.class);
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(
                service.onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
        authenticator.updateCredentials(new IAccountAuthenticatorResponse.Default(),
                new Account("ann", "com.meltavex.renren_account_manager"), null, new Bundle());
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        Intent verify = sent.get(sent.size() - 1);
        assertEquals("com.meltavex.renren_account_manager.RENREN_MOBILE_VERIFY_FOR_AM_ACTION", verify.getAction());
        assertEquals("ann", verify.getStringExtra("key_am_account_name_string"));
        assertEquals(app.getPackageName(), verify.getPackage());
    }
}
