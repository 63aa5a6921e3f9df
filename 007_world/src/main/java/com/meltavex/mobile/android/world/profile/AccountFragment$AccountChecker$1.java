/*
 * Validity test for a loaded PublicAccount: it must be non-null, have a non-zero serviceType, and
 * carry a cover URL, a name and a head URL. check casts the generic Model, so it must only receive
 * PublicAccount instances.
 */
package com.meltavex.mobile.android.world.profile;

import com.meltavex.mobile.android.contentprovider.DataAdapter$ILegalChecker;
import com.meltavex.mobile.android.contentprovider.DataAdapter;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.network.talk.db.orm.Model;

final class AccountFragment$AccountChecker$1 implements DataAdapter$ILegalChecker<PublicAccount> {
    public final boolean isLegal(PublicAccount result) {
        return result != null
                && result.serviceType != 0
                && result.coverUrl != null
                && result.accountName != null
                && result.headUrl != null;
    }

    public final boolean check(Model model) {
        return isLegal((PublicAccount) model);
    }
}
