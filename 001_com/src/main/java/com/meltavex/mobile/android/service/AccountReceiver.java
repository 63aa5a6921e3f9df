/*
 * Logs the current account out through the account DAO on every broadcast it receives, except when
 * the intent carries a "from" extra equal to one fixed value.
 */
package com.meltavex.mobile.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.exception.NotFoundDAOException;

public class AccountReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent != null) {
			String string = intent.getStringExtra("from");
			if (string != null) {
				if (string.equals("renren")) return;
			}
		}
		try {
			AccountDAO dao = (AccountDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT);
			dao.logOut(context, true);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

}
