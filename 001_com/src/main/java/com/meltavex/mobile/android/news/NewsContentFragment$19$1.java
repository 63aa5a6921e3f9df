/*
 * Runs on the UI thread with an accept reply and updates the item and its buttons directly instead
 * of going through setFriendApplyState. With no error and result 1 it marks the item processed,
 * hides the first two buttons, shows the third with the accepted text, sets the mode and saves the
 * status through the NEWS_FRIEND DAO. Any other result toasts the accept error text, and an error
 * reply changes nothing.
 */
package com.meltavex.mobile.android.news;

import android.view.View;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.NewsFriendDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;

class NewsContentFragment$19$1 implements Runnable {

	private NewsContentFragment$19 outer;
	private INetRequest request;
	private JsonObject object;

	NewsContentFragment$19$1(NewsContentFragment$19 newsContentFragment$19,
			INetRequest request, JsonObject object) {
		this.outer = newsContentFragment$19;
		this.request = request;
		this.object = object;
	}

	@Override
	public void run() {
		if (Methods.noError(request, object)) {
			int result =
			(int) (object.getNum("result"));
			if (result == 1) {
				outer.item.setProcessRequest(true);
				// Any of the three buttons may be null, so each one is checked on its own before
				// it is touched.
				if (outer.button != null) {
					outer.button.setVisibility(View.GONE);
				}
				if (outer.secondButton != null) {
					outer.secondButton.setVisibility(View.GONE);
				}
				if (outer.thirdButton != null) {
					outer.thirdButton.setVisibility(View.VISIBLE);
					outer.thirdButton.setText(outer.fragment.newsFragment.acceptedText);
				}
				outer.item.setMode(-1);
				try {
					((NewsFriendDAO) DAOFactory.getInstance().getDAO(
							DAOTYPE.NEWS_FRIEND)).updateStatusById(
							outer.fragment.activity, outer.item);
				} catch (NotFoundDAOException e) {
					// A missing DAO only prints a trace; the item and buttons have already been
					// updated on screen.
					e.printStackTrace();
				}
			} else {
				Methods.showToast(
						outer.fragment.newsFragment.acceptErrorText, false);
			}
		}

	}

}
