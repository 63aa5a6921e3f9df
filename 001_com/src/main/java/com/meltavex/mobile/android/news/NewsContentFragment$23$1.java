/*
 * Background task that deletes friend records through NewsFriendDAO, using the comma-joined user
 * ids built by NewsContentFragment$23; any exception is printed, not thrown.
 */
package com.meltavex.mobile.android.news;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.NewsFriendDAO;

class NewsContentFragment$23$1 implements Runnable {
	private NewsContentFragment$23 owner;
	private int count;
	private StringBuffer names;

	NewsContentFragment$23$1(final NewsContentFragment$23 listener, int count,
			StringBuffer names) {
		this.owner = listener;

		this.count = count;
		this.names = names;
	}

	@Override
	public void run() {
		try {
			int length;
			NewsFriendDAO daoFriend;
			// The trailing comma is dropped only when ids were appended, so "12,34," becomes
			// "12,34"; with count 0 the buffer is passed on unchanged.
			if (count > 0) {
				length = names.length();
				names.deleteCharAt(length - 1);
			}
			daoFriend = (NewsFriendDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.NEWS_FRIEND);
			daoFriend.deleteNewsFriendById(owner.owner.activity, names
					.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
