package com.meltavex.mobile.android.news;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.NewsDAO;

/**
 * Deletes the bound newsItem by its id from the news store; errors are only logged.
 */
class NewsContentFragment$8 implements Runnable {
	private NewsContentFragment owner;

	NewsContentFragment$8(final NewsContentFragment fragment) {

		this.owner = fragment;
	}

	@Override
	public void run() {
		try {
			NewsDAO daoNews = (NewsDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.NEWS);

			// newsItem is read when this runs, not when it is created.
			daoNews.deleteNewsById(owner.activity, Long
					.toString(NewsContentFragment.newsItem.getId()));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
