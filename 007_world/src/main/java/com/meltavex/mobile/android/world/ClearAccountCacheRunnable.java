/*
 * Deletes all stored subscribe accounts on the background thread that the fragment's onDestroy
 * starts.
 */
package com.meltavex.mobile.android.world;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.SubscribeAccountDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;

class ClearAccountCacheRunnable implements Runnable {

    private RecommendSubscribeAccountFragment fragment;

    ClearAccountCacheRunnable(RecommendSubscribeAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // If the DAO lookup throws, the exception is printed and clearAccounts never runs.
            DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.SUBSCRIBE_ACCOUNTS);
            SubscribeAccountDAO.clearAccounts(fragment.activity);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

}
