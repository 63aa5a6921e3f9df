/*
 * Adapter for a horizontal list of DIY stamp fonts that shows which fonts are downloaded,
 * downloading or not yet downloaded, and which one is selected. A click on a downloaded font
 * selects it and pushes it into the StampEditView found in the container. A click on a font with
 * no download shows a confirmation dialog; on confirm, downloadFont fetches the file to localPath
 * and updates the font's shared progress field. The download callbacks refresh the list through
 * the static instance field. Progress lives on the DiyStampFont constants, so every adapter sees
 * the same state.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Typeface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.DownloadBackgroundBaseInfo;
import com.meltavex.mobile.android.chat.DownloadBackgroundManager;
import com.meltavex.mobile.android.chat.OnBackgroundDownloadListener;
import com.meltavex.mobile.android.friends.at.view.AdapterView;
import com.meltavex.mobile.android.friends.at.view.AdapterView.OnItemClickListener;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.publisher.photo.stamp.StampEditView;
import com.meltavex.mobile.android.publisher.photo.stamp.lib.StampLibFragment;
import com.meltavex.mobile.android.utils.Methods;

import java.io.File;

public class DiyStampFontAdapter extends BaseAdapter {
	/**
	 * Set at the end of the constructor, so the most recently built adapter is the one the
	 * download callbacks refresh, even if the download began in an earlier adapter.
	 */
	public static DiyStampFontAdapter instance;

	Activity mActivity;

	ViewGroup container;

	/**
	 * Only a font whose progress is 100 is stored here; both the click handler and selectFont
	 * enforce this.
	 */
	DiyStampFont selectedFont = DiyStampFont.DEFUALT;

	private HListView listView;

	IDiyStampEditable editable;

	public DiyStampFontAdapter(Activity mActivity, ViewGroup container,
			HListView listView, IDiyStampEditable editable) {
		this.mActivity = mActivity;
		this.listView = listView;
		this.container = container;
		this.editable = editable;

		DiyStampFont.initProcess();

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The click position is used as the enum ordinal, matching getItem, so list order
				// equals DiyStampFont declaration order.
				final DiyStampFont font = DiyStampFont.values()[arg2];
				if (selectedFont == font) {
					return;
				}
				// Progress 100 means the font is usable and 0 means it is not downloaded. A value
				// from 1 to 99 matches neither branch, so a click during a download is ignored.
				if (font.progress == 100) {
					// For a non-zero fontId, the file at localPath is test-loaded first. If
					// Typeface.createFromFile throws, the click is dropped and the selection stays
					// as it was.
					if(font.fontId != 0){
						try{
							Typeface.createFromFile(font.localPath);
						}catch (Exception e) {
							return;
						}
					}
					selectedFont = font;
					notifyDataSetChanged();
					StampEditView stampEditView = StampEditView.getStampEditView(container);
					if (stampEditView != null) {
						// The editor receives the font as its ordinal, the same index the list
						// uses.
						stampEditView.setDiyFont(font.ordinal());
						stampEditView.updateFont();
						stampEditView.refreshView();
					}
				} else if (font.progress == 0) {
					// The editor is made non-interactive while the dialog is up. The dismiss
					// listener restores interactivity however the dialog closes, whether by
					// confirm or cancel.
					editable.setInteractive(false);
					PhotoDialog dialog = new PhotoDialog.Builder(mActivity)
							.setShowImage(true)
							.setImageUrl(font.previewUrl)
							.setTitle(font.nameId, -1)
							.setMessage(String.format(mActivity.getString(R.string.stamp_edit_diy_font_size), font.fontSize), -1) 
							.setConfirmListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									if (Methods.isNetworkAvailable()) {
										downloadFont(font);
									} else {
										Methods.showToast(R.string.network_exception, false);
									}
								}
							}).setCancelText(R.string.cancel_text_1).create();

					dialog.setOnDismissListener(new OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							editable.setInteractive(true);
							editable.refreshDisplay();
						}
					});
					dialog.show();
				}
			}
		});

		instance = this;
	}

	/**
	 * Makes sure STAMP_DIR exists, replaces any file at localPath with an empty one, then starts a
	 * download unless the manager reports this info as already downloading. If the directory
	 * cannot be created, the method returns before any download starts and the font's progress is
	 * left unchanged.
	 */
	private void downloadFont(final DiyStampFont font) {
		editable.refreshDisplay();
		DownloadBackgroundManager downloadBackgroundManager = DownloadBackgroundManager
				.getInstance();
		DownloadBackgroundBaseInfo backgroundInfo = new DownloadBackgroundBaseInfo();
		File dir = new File(StampLibFragment.STAMP_DIR);
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				Methods.logInfo("stampqbb", "make dir:" + dir.getAbsolutePath()
						+ " failed");
				return;
			}
		}
		backgroundInfo.url = font.downUrl;
		backgroundInfo.filePath = font.localPath;
		File file = new File(backgroundInfo.filePath);

		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();

			if (downloadBackgroundManager.isDownloading(backgroundInfo)) {
				return;
			}
			downloadBackgroundManager.download(backgroundInfo,
					new OnBackgroundDownloadListener() {

						@Override
						public void onProgress(int proress) {
							// Repeated identical progress values are skipped, which avoids
							// redundant list refreshes.
							if (font.progress == proress) {
								return;
							}
							font.progress = proress;

							// The refresh is posted to the application handler rather than run
							// inline, so notifyDataSetChanged runs on that handler's thread
							// whatever thread reports progress.
							RenrenApplication.getApplicationHandler().post(
									new Runnable() {

										@Override
										public void run() {
											if (instance != null) {
												instance.notifyDataSetChanged();
											}
										}

									});
						}

						@Override
						public void onCancel(DownloadBackgroundBaseInfo info) {
							Methods.logInfo("qbb", "onCancel");
							// After a cancel, progress goes back to 0 and the partial file is
							// deleted, so the font shows as not downloaded and can be fetched
							// again.
							font.progress = 0;
							RenrenApplication.getApplicationHandler().post(
									new Runnable() {

										@Override
										public void run() {
											if (instance != null) {
												instance.notifyDataSetChanged();
											}
										}

									});
							File file = new File(font.localPath);
							if (file.exists()) {
								file.delete();
							}
						}

						@Override
						public void onSuccess(DownloadBackgroundBaseInfo info) {
							Methods.logInfo("qbb", "onSuccess");

							File file = new File(font.localPath);
							// Success is confirmed only if the file exists at localPath. Otherwise
							// progress falls back to 0, the same as a failure.
							if (!file.exists()) {
								file.delete();

								font.progress = 0;
								// failed
							} else {
								font.progress = 100;
								// success
							}

							RenrenApplication.getApplicationHandler().post(
									new Runnable() {

										@Override
										public void run() {
											if (instance != null) {
												instance.notifyDataSetChanged();
											}
										}

									});
						}

						@Override
						public void onFailed(DownloadBackgroundBaseInfo info) {
							Methods.logInfo("qbb", "onFailed");
							// A failure is handled like a cancel: progress is reset to 0 and any
							// partial file is deleted.
							font.progress = 0;
							RenrenApplication.getApplicationHandler().post(
									new Runnable() {

										@Override
										public void run() {
											if (instance != null) {
												instance.notifyDataSetChanged();
											}
										}

									});
							File file = new File(font.localPath);
							if (file.exists()) {
								file.delete();
							}
						}

						@Override
						public void onStart() {
						}

					}, false);

		} catch (Exception e) {
			// Exceptions from file creation or from starting the download are only printed, and
			// progress is not changed.
			e.printStackTrace();
		}
	}

	private void setContainer(ViewGroup container) {
		this.container = container;
	}

	/**
	 * Falls back to DEFUALT unless the requested font has progress 100. No notifyDataSetChanged is
	 * issued here, so the caller must refresh the list.
	 */
	public final void selectFont(DiyStampFont font) {
		DiyStampFont.initProcess();

		if (font.progress == 100) {
			this.selectedFont = font;
		} else {
			this.selectedFont = DiyStampFont.DEFUALT;
		}
	}

	@Override
	public int getCount() {
		return DiyStampFont.values().length;
	}

	@Override
	public Object getItem(int position) {
		return DiyStampFont.values()[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Recycles rows through ViewHolder. At progress 100 the icon is enabled and marked selected
	 * only for selectedFont, with the bar and download icon hidden. At 0 the icon is disabled and
	 * the download icon is shown without a bar. From 1 to 99 the bar is also visible and shows the
	 * percentage.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(mActivity, R.layout.stamp_diy_font_hlist_item,
					null);
			viewHolder = new ViewHolder();

			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.stamp_diy_font_icon);

			viewHolder.downloadIcon = (ImageView) convertView
					.findViewById(R.id.stamp_diy_font_download_icon);
			viewHolder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.stamp_diy_font_progress);
			convertView.setTag(viewHolder);
			convertView.setId(position);
		}

		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final DiyStampFont item = (DiyStampFont) getItem(position);

		viewHolder.iconView.setImageResource(item.selectorId);

		if (item.progress == 100) {
			if (item == selectedFont) {
				viewHolder.iconView.setEnabled(true);
				viewHolder.iconView.setSelected(true);
			} else {
				viewHolder.iconView.setEnabled(true);
				viewHolder.iconView.setSelected(false);
			}
			viewHolder.progressBar.setVisibility(View.INVISIBLE);
			viewHolder.downloadIcon.setVisibility(View.GONE);
		} else {
			if (item.progress == 0) {
				viewHolder.iconView.setEnabled(false);
				viewHolder.progressBar.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.iconView.setEnabled(false);
				viewHolder.progressBar.setVisibility(View.VISIBLE);
			}
			viewHolder.progressBar.setProgress(item.progress);
			viewHolder.downloadIcon.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	private static class ViewHolder {
		ImageView iconView;

		ImageView downloadIcon;

		ProgressBar progressBar;
	}

	/**
	 * Hooks into the stamp editor. The dialog uses setInteractive to lock and unlock editing, and
	 * both the dialog dismissal and downloadFont call refreshDisplay.
	 */
	public static interface IDiyStampEditable {
		public void refreshDisplay();

		public void setInteractive(boolean arg);
	}
}
