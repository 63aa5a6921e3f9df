/*
 * Response callback for a friend action on one news item with two buttons. A JSON-object reply
 * with no error and result 1 updates the item's stored status through the NEWS_FRIEND DAO, posts
 * the success step and removes the news entry by its id. Any other result posts the failure toast,
 * and an error reply posts the server's error_msg. Replies that are not objects leave everything
 * unchanged.
 */
package com.meltavex.mobile.android.news;

import android.widget.Button;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.NewsFriendDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class NewsContentFragment$16 implements INetResponse {

	final NewsContentFragment fragment;

	final NewsFriendItem item;
	final Button button;
	final Button secondButton;

	NewsContentFragment$16(NewsContentFragment newsContentFragment,
			NewsFriendItem item, Button button, Button secondButton) {
		this.fragment = newsContentFragment;
		this.item = item;
		this.button = button;
		this.secondButton = secondButton;
	}

	@Override
	public final void response(INetRequest request, JsonValue response) {
		if (response instanceof JsonObject) {
			JsonObject object = (JsonObject) response;
			if (Methods.noError(request, object)) {
				// The cast truncates before comparing, so for example 1.0 counts as success while
				// 0 or 2 go to the failure branch.
				if ((int) (object.getNum("result")) == 1) {
					try {
						((NewsFriendDAO) DAOFactory.getInstance().getDAO(
								DAOTYPE.NEWS_FRIEND)).updateStatusById(
								fragment.activity, item);
					} catch (NotFoundDAOException e) {
						// A missing DAO only prints a trace; the success step is still posted and
						// the news entry is still removed.
						e.printStackTrace();
					}
					fragment.runOnUiThread(new NewsContentFragment$16$1(this));
					NewsContentFragment.removeNewsById(item.getNewsId());
				} else {
					fragment.runOnUiThread(new NewsContentFragment$16$2(this));
				}
			} else {
				String s = object.getString("error_msg");
				fragment.runOnUiThread(new NewsContentFragment$16$3(this, s));
			}
		}
	}
}
