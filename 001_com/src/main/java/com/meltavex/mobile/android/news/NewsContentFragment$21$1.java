/*
 * Runnable that deletes the news entries whose ids are joined in a buffer, using the NEWS DAO and
 * the owning fragment's activity. A positive index means ids were appended, so the buffer ends in
 * one separator that must be removed first.
 */
package com.meltavex.mobile.android.news;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.NewsDAO;

class NewsContentFragment$21$1 implements Runnable {

	private NewsContentFragment$21 outer;
	private int index;
	private StringBuffer ids;

	NewsContentFragment$21$1(NewsContentFragment$21 newsContentFragment$21,
			int i, StringBuffer ids) {
		this.outer = newsContentFragment$21;
		this.index = i;
		this.ids = ids;
	}

	@Override
	public void run() {
		try {
			// drop the trailing separator
			if (index > 0) {
				// Edits the caller's buffer in place, so each buffer must go through this only
				// once, or a second character would be cut.
				ids.deleteCharAt(ids.length() - 1);
			}
			((NewsDAO) DAOFactory.getInstance().getDAO(DAOTYPE.NEWS))
					.deleteNewsById(outer.owner.activity, ids.toString());
		} catch (Exception e) {
			// Any failure, a missing DAO included, is only printed and the deletion is skipped.
			e.printStackTrace();
		}
	}

}
