/*
 * Writes one page of accounts to the database under two ids. The fragment's saveAccounts starts it
 * on its own thread for each loaded page.
 */
package com.meltavex.mobile.android.world;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.SubscribeAccountDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;

import java.util.List;

class SaveAccountsRunnable implements Runnable {

    private long categoryId;
    private long subCategoryId;
    private List accounts;
    private RecommendSubscribeAccountFragment fragment;

    /**
     * subCateid goes to categoryId and catedateId goes to subCategoryId. The DAO receives them in
     * the same order they were passed here.
     */
    SaveAccountsRunnable(RecommendSubscribeAccountFragment fragment, List list, long subCateid, long catedateId) {
        this.fragment = fragment;
        accounts = list;
        categoryId = subCateid;
        subCategoryId = catedateId;
    }

    @Override
    public void run() {
        try {
            // If the DAO lookup throws, the page is not saved and only a stack trace is printed.
            DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.SUBSCRIBE_ACCOUNTS);
            SubscribeAccountDAO.saveAccounts(fragment.activity, accounts, categoryId, subCategoryId);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

}
