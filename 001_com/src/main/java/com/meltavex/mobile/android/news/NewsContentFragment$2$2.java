/*
 * UI-thread success handler for the news request. A non-empty news_list array is handed to
 * NewsPushService.handleNewsList with the activity, and then the news view is refreshed. A missing
 * array also refreshes the view, but an empty array leaves the view as it is.
 */
package com.meltavex.mobile.android.news;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.Vector;

class NewsContentFragment$2$2 implements Runnable {

	private NewsContentFragment$2 outer;
	private JsonObject object;

	NewsContentFragment$2$2(NewsContentFragment$2 newsContentFragment$2,
			JsonObject object) {
		this.outer = newsContentFragment$2;
		this.object = object;
	}

	@Override
	public void run() {
		JsonArray newsArray = object
				.getJsonArray("news_list");
		if (newsArray != null) {
			String message = "newsGet = " + newsArray.toJsonString();
			if (newsArray.size() > 0) {
				Vector<NewsItem> mNewsVector = new Vector<NewsItem>(50);
				// Creates the shared cache on first use, because addAll with a null collection
				// would throw.
				if (NewsFragment.newsCache == null) {
					NewsFragment.newsCache = new Vector<NewsItem>(50);
				}
				mNewsVector.addAll(NewsFragment.newsCache);
				NewsPushService.handleNewsList(newsArray,
						outer.fragment.activity, false);

				if (outer.fragment.newsFragment != null) {
					outer.fragment.newsFragment.refreshNewsView();
				}
			}
		} else {
			if (outer.fragment.newsFragment != null) {
				outer.fragment.newsFragment.refreshNewsView();
			}
		}
	}

}
