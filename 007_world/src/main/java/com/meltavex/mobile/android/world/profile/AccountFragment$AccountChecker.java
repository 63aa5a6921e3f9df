/*
 * Holds the one shared validity checker that AccountFragment passes to
 * DataAdapter.loadPublicAccount on every resume.
 */
package com.meltavex.mobile.android.world.profile;

import com.meltavex.mobile.android.contentprovider.DataAdapter$ILegalChecker;
import com.meltavex.mobile.android.contentprovider.DataAdapter;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;

public class AccountFragment$AccountChecker {
    public static final DataAdapter$ILegalChecker<PublicAccount> LEGAL_CHECKER = new AccountFragment$AccountChecker$1();
}
