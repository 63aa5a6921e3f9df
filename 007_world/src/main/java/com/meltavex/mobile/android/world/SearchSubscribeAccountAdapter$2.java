/*
 * Runnable that writes an account's subscribed flag through SubscribeAccountDAO with the adapter's
 * activity; callers post it on the adapter's handler, so it runs on the main thread.
 */
package com.meltavex.mobile.android.world;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.SubscribeAccountDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;

class SearchSubscribeAccountAdapter$2
	implements Runnable
{
	private String accountId;
	private boolean isFriend;
	private SearchSubscribeAccountAdapter adapter;

	SearchSubscribeAccountAdapter$2(SearchSubscribeAccountAdapter adapter, String accountId, boolean isFriend)
	{
		this.adapter = adapter;
		this.accountId = accountId;
		this.isFriend = isFriend;
	}

	@Override
	public void run()
	{
		try
		{
			// If the factory throws NotFoundDAOException, the update is skipped and the exception
			// is only logged.
			DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.SUBSCRIBE_ACCOUNTS);
			SubscribeAccountDAO.updateFriendStatus(adapter.activity, accountId, isFriend);
		}
		catch(NotFoundDAOException e)
		{
			e.printStackTrace();
		}
	}
}
