/*
 * doInBackground copies the bundled asset parts into downloadDir off the main thread;
 * onPostExecute, back on the main thread, checks storage again, opens the package installer on the
 * apkFileName path and reports code 11011.
 */
package com.meltavex.mobile.android.sixin;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.meltavex.mobile.android.utils.Methods;

/**
 * Copies the bundled apk from the assets to storage and then starts its installation.
 */
public class SixinUtils$InstallSixinFromAssetsTask extends AsyncTask<Void, Void, Void> {

		private SixinUtils utils;

		public SixinUtils$InstallSixinFromAssetsTask(final SixinUtils utils) {
			this.utils = utils;
		}

		@Override
		protected Void doInBackground(final Void... params) {
			this.utils.copyAssetsToStorage();
			return null;
		}

		@Override
		protected void onPostExecute(final Void result) {
			super.onPostExecute(result);
			// Unlike installApk this uses apkFileName, not the saved file name, and runs no
			// validity check here; copyAssets only keeps an existing file that isApkValid accepts.
			// Unmounted storage skips the install.
			if (this.utils.isStorageReady()) {
			String file = SixinUtils.downloadDir + "/" + SixinUtils.apkFileName;
			Intent install = new Intent();
			// NEW_TASK is needed because appContext need not be an Activity.
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			install.setAction(android.content.Intent.ACTION_VIEW);
			install.setDataAndType(Uri.parse("file://" + file), "application/vnd.android.package-archive");
			SixinUtils.appContext.startActivity(install);
			String report_code = "11011";
			Methods.sendStatistics(report_code, SixinUtils.appContext);
		}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}
		
		@Override
		protected void onProgressUpdate(final Void... values) {
			super.onProgressUpdate(values);
		}
	}
