package com.meltavex.mobile.android.auth;

import static org.junit.Assert.assertSame;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The account screens the authenticator opens carry the response they answer through.
 */
@RunWith(RobolectricTestRunner.class)
public class RRAuthenticatorTest {

    @Test
    public void updateCredentialsScreenCarriesTheResponse() throws Exception {
        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(new Binder());
        parcel.setDataPosition(0);
        AccountAuthenticatorResponse response = AccountAuthenticatorResponse.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        RRAuthenticator authenticator = new RRAuthenticator(RuntimeEnvironment.getApplication());
        Bundle result = authenticator.updateCredentials(response, new Account("ann", "com.meltavex"), "com.meltavex", null);
        Intent intent = result.getParcelable("intent");
        assertSame(response, intent.getParcelableExtra("accountAuthenticatorResponse"));
    }
}
