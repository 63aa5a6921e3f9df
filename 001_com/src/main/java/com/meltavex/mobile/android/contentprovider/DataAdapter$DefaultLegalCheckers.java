/*
 * Default test for whether a stored PublicAccount can be used as is; DataAdapter fetches from the
 * network whenever it fails.
 */
package com.meltavex.mobile.android.contentprovider;

import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.network.talk.db.orm.Model;

public class DataAdapter$DefaultLegalCheckers {

    public static final DataAdapter$ILegalChecker<PublicAccount> defaultChecker = new DataAdapter$ILegalChecker() {

        private boolean isLegalAccount(PublicAccount publicAccount) {
            // A null account or a serviceType of 0 is rejected; any non-zero service type passes.
            return publicAccount == null ? false : 0 != publicAccount.serviceType;
        }

        /* (non-Javadoc)
         * @see com.meltavex.mobile.android.contentprovider.DataAdapter$ILegalChecker#isLegal(com.meltavex.mobile.android.network.talk.db.orm.Model)
         */
        @Override
        public final boolean isLegal(Model account) {
            return isLegalAccount((PublicAccount) account);
        }

    };
}
