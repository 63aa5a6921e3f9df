/*
 * Clears stored and cached data. It empties the picture store through its DAO and clears the
 * general cache, then deletes the external and internal cache directories when the context returns
 * them.
 */
package com.meltavex.mobile.android.base;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.PicDAO;
import com.meltavex.mobile.android.utils.Methods;

import java.io.File;

final class RenrenApplication$6 implements Runnable {

	@Override
	public final void run() {
		// A failure in the picture store is printed and swallowed, so the cache cleanup below
		// still runs.
		try {
			PicDAO dao = (PicDAO)DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.PIC);

			dao.clearPicStore(RenrenApplication.appContext);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Methods.clearCache(RenrenApplication.appContext);

		File cacheDir = RenrenApplication.getContext().getExternalCacheDir();
		// getExternalCacheDir returns null when shared storage is unavailable.
		if (cacheDir != null) {
			Methods.deleteFile(cacheDir);
		}

		File internalCacheDir = RenrenApplication.getContext().getCacheDir();
		if (internalCacheDir != null) {
			Methods.deleteFile(internalCacheDir);
		}
	}
}
