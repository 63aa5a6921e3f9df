/*
 * Shows one progress notification for a batch of contact photo downloads, shared across the whole
 * process. Callers register contacts with addContacts, then report each download through
 * onPhotoSucceeded or onPhotoFailed. Every count change posts a refresh to the main thread. The
 * refresh redraws the "done/total" progress, or it replaces the progress notification with the
 * done notification and zeroes the counters once successes plus failures reach the total. reset
 * cancels both notifications and blocks refreshes until getInstance is called again.
 */
package com.meltavex.mobile.android.contact;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.HashMap;

public class PhotoDownLoadNotification {
	/**
	 * Built from the context of the first getInstance call and reused afterwards, so the counters
	 * and pending URLs carry over from batch to batch.
	 */
	private static PhotoDownLoadNotification instance;
	private NotificationManager notificationManager;
	private Notification downloadingNotification;
	private Notification doneNotification;
	private RemoteViews downloadingViews;
	private RemoteViews doneViews;
	private int totalCount;
	private int successCount;
	private int failCount;
	private Handler handler;
	private Context context;
	/**
	 * Acts as a set of photo URLs still awaited, since every value is 1. A URL added twice keeps
	 * one key, although totalCount counts both contacts.
	 */
	private HashMap<String, Integer> pendingUrls = new HashMap<String, Integer>();;

	private PhotoDownLoadNotification(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Bound to the main looper, so refreshes and reset run one at a time on the main thread in
		// the order they were posted.
		handler = new Handler(context.getMainLooper());
		downloadingNotification = new NotificationCompat
			.Builder(context)
			.setSmallIcon(R.drawable.v5_0_1_download_downloading_notification)
			.setWhen((System.currentTimeMillis()))
			.build();

		downloadingViews = new RemoteViews(context.getPackageName(),
				R.layout.v5_0_1_download_photo_notification);
		downloadingNotification.contentIntent = PendingIntent.getBroadcast(
				context, 0, new Intent(), 0);
		downloadingNotification.contentView = downloadingViews;
		// The ongoing flag keeps the progress notification on screen until refreshNotification or
		// reset cancels it by ID.
		downloadingNotification.flags = Notification.FLAG_ONGOING_EVENT;

		doneNotification = new NotificationCompat
			.Builder(context).setSmallIcon(R.drawable.v5_0_1_download_done_notification)
			.setWhen(System.currentTimeMillis())
			.build();
		doneViews = new RemoteViews(context.getPackageName(),
				R.layout.v5_0_1_download_success_notification);
		doneNotification.contentIntent = PendingIntent.getBroadcast(context, 0,
				new Intent(), 0);
		doneNotification.contentView = doneViews;
		doneNotification.flags = Notification.FLAG_AUTO_CANCEL;
	}

	// Set by reset(); stops pending refreshes from showing the notification again.
	static boolean cancelled;

	public static PhotoDownLoadNotification getInstance(Context context) {
		if (instance == null) {
			instance = new PhotoDownLoadNotification(context);
		}
		// Cleared on every call, so refreshes that a previous reset suppressed are drawn again.
		cancelled = false;
		return instance;
	}

	private void updateFailCount(int failCount) {
		this.failCount = failCount;
		refreshNotification();
	}

	private void updateSuccessCount(int successCount) {
		this.successCount = successCount;
		refreshNotification();
	}

	private void updateTotalCount(int totalCount) {
		this.totalCount = totalCount;
		refreshNotification();
	}

	private void showDoneNotification(int doneCount) {

		notificationManager.notify(R.layout.v5_0_1_download_success_notification,
				doneNotification);
	}

	private void refreshNotification() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				// The counters are read when this runnable runs, not when it was posted, so
				// several queued refreshes all draw the latest values.
				if (cancelled) {
					return;
				}
				int doneCount = successCount + failCount;
				// Example: three contacts added show 0/3. After one success and two failures,
				// doneCount is 3 and equals totalCount, so the done notification replaces the
				// progress one. An empty addContacts while idle also matches (0 == 0).
				if (doneCount == totalCount) {
					notificationManager.cancel(R.layout.v5_0_1_download_photo_notification);

					showDoneNotification(successCount);
					totalCount = 0;
					successCount = 0;
					failCount = 0;
					pendingUrls.clear();
				} else {
					Runtime.getRuntime().totalMemory();
					Methods.logInfo("", "--notification memery total=="+Runtime.getRuntime().totalMemory()+"free=="+Runtime.getRuntime().freeMemory());
					downloadingViews.setProgressBar(
							R.id.c_progress_dialog_progressbar, totalCount,
							successCount + failCount, false);
					downloadingViews.setTextViewText(R.id.download_photo_text,
							context.getResources().getString(
									R.string.synccontact_update_photo,
									doneCount + "/" + (totalCount)));
					showDownloadingNotification();
				}
			}
		});
	}

	/**
	 * A null list changes nothing. isHQ picks which URL of each contact becomes the pending key.
	 * Results must be reported with that same URL, or the key is never removed and hasPending
	 * stays true.
	 */
	public void addContacts(ArrayList<Contact> contact2Download, boolean isHQ) {
		if (contact2Download != null) {
			updateTotalCount(totalCount + contact2Download.size());
			for (Contact contact : contact2Download) {
				if (isHQ) {
					pendingUrls.put(contact.hqPhotoUrl, 1);
				} else {
					pendingUrls.put(contact.photoUrl, 1);
				}
			}
		}
	}


	/**
	 * Runs after any refreshes already queued, so those may still draw once. Refreshes posted
	 * later stop at the cancelled check.
	 */
	public void reset() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				totalCount = 0;
				cancelled = true;
				successCount = 0;
				failCount = 0;
				pendingUrls.clear();
				notificationManager.cancel(R.layout.v5_0_1_download_photo_notification);
				notificationManager.cancel(R.layout.v5_0_1_download_success_notification);
			}
		});
	}

	public HashMap<String, Integer> getPendingUrls() {

		return pendingUrls;
	}

	/**
	 * Counts one failure even when the URL is null or was never pending.
	 */
	public void onPhotoFailed(String photoUrl) {
		if (photoUrl != null) {
			pendingUrls.remove(photoUrl);
		}
		updateFailCount(failCount + 1);
	}

	public void onPhotoSucceeded(String photoUrl) {
		if (photoUrl != null) {
			pendingUrls.remove(photoUrl);
		}
		updateSuccessCount(successCount + 1);

	}

	public boolean hasPending() {
		return pendingUrls.size() > 0;
	}

	public void showDownloadingNotification() {
		notificationManager.notify(R.layout.v5_0_1_download_photo_notification,
				downloadingNotification);
	}
}
