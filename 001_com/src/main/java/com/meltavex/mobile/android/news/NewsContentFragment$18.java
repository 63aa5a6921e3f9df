/*
 * Response callback for an accept action on one news item with three buttons. A JSON-object reply
 * with no error and result 1 updates the stored status through the NEWS_FRIEND DAO, posts the
 * success step and removes the news entry by its id. Any other result posts the failure step. An
 * error reply posts a step that shows the same fixed accept error text, and the reply's error_msg
 * is never read. Replies that are not objects change nothing.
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

class NewsContentFragment$18 implements INetResponse {

	final NewsContentFragment fragment;

	final NewsFriendItem item;
	final Button button;
	final Button secondButton;
	final Button thirdButton;

	NewsContentFragment$18(NewsContentFragment newsContentFragment,
			NewsFriendItem item, Button button, Button secondButton,
			Button thirdButton) {
		this.fragment = newsContentFragment;
		this.item = item;
		this.button = button;
		this.secondButton = secondButton;
		this.thirdButton = thirdButton;
	}

	@Override
	public final void response(INetRequest request, JsonValue response) {
		if (response instanceof JsonObject) {
			JsonObject object = (JsonObject) response;
			if (Methods.noError(request, object)) {
				// Truncating cast: a result of 1.0 succeeds, while 0 or 2 fall to the failure
				// step.
				if ((int) (object.getNum("result")) == 1) {
					try {
						((NewsFriendDAO) DAOFactory.getInstance().getDAO(
								DAOTYPE.NEWS_FRIEND)).updateStatusById(
								this.fragment.activity, item);
					} catch (NotFoundDAOException e) {
						// A missing DAO is only printed; the UI still shows success and the news
						// entry is still removed.
						e.printStackTrace();
					}
					this.fragment.runOnUiThread(new NewsContentFragment$18$1(this));
					NewsContentFragment.removeNewsById(item.getNewsId());
				} else {
					this.fragment.runOnUiThread(new NewsContentFragment$18$2(this));
				}
			} else {
				this.fragment.runOnUiThread(new NewsContentFragment$18$3(this));
			}
		}
	}
}
