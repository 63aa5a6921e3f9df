/*
 * Backs the download list with a reversed snapshot of the download manager's tasks, taken once in
 * the constructor. getView binds each row to one task: its texts, progress, image, and a button
 * whose label and click action follow the task's active flag and state code (0 waiting, 1
 * downloading, 2 error, 3 done, going by the labels used). Each bound task receives the handler
 * passed to the constructor.
 */
package com.meltavex.mobile.android.setting;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.setting.APKDownloadManager.DownloadTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class APKDownloadListAdapter extends BaseAdapter {

	protected static String TAG = "APKDownload";

	private LayoutInflater inflater;
	private Handler handler;

	public APKDownloadListAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.inflater = LayoutInflater.from(context);

		loadTasks();
	}

	private List<DownloadTask> tasks = null;

	/**
	 * Copies the manager's tasks into a new list and reverses it, so the last task in the
	 * manager's list becomes row 0; notifyDataSetChanged redraws these same task objects and does
	 * not reread the manager.
	 */
	private List<DownloadTask> loadTasks() {
		tasks = new ArrayList<DownloadTask>();

		for (DownloadTask task : APKDownloadManager.getInstance().getTasks()) {
			tasks.add(task);
		}

		Collections.reverse(tasks);
		return tasks;
	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int index) {
		return tasks.get(index);
	}

	private Context context;

	@Override
	public long getItemId(int index) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final DownloadTask item = (DownloadTask) getItem(position);

		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.apk_download_list_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.text_apk_name);
			viewHolder.describeView = (TextView) convertView
					.findViewById(R.id.skin_describe);
			viewHolder.authorView = (TextView) convertView
					.findViewById(R.id.skin_author);

			viewHolder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.download_progressbar);
			viewHolder.actionButton = (Button) convertView
					.findViewById(R.id.text_progress_button);
			viewHolder.imageView = (AutoAttachRecyclingImageView) convertView
					.findViewById(R.id.image_apk_view);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 复用的视图也要绑定到当前位置的任务
		OnClickListener clickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {

				final DownloadTask downloadTask = item;

				// Cancels only an active task in state 1 and redraws; a task in state 3 installs
				// its saved APK whether or not it is active, since that check sits outside the
				// active test.
				if (downloadTask.active == true) {
					int state = downloadTask.state;

					// 1: 下载中
					if (state == 1) {
						Log.e("Alex::APKDownloadListAdapter", "取消下载");
						item.cancel();
						notifyDataSetChanged();
					}
				}
				// 3: 下载完成
				if (item.state == 3) {
					item.installSavedApk();
				}
			}

		};

		// setOnClickListener marks the button clickable on every bind, undoing a
		// setClickable(false) left on a recycled view by an inactive task, so the
		// setClickable(false) below must stay after this call.
		viewHolder.actionButton.setOnClickListener(clickListener);

		item.setHandler(handler);

		viewHolder.nameView.setText(item.feature.getTitle());
		viewHolder.describeView.setText(item.feature.getIntroduction());
		viewHolder.authorView.setText(item.feature.getAuthor());

		// The cast drops any fractional part of the progress value.
		viewHolder.progressBar.setProgress((int) item.progress);

		// Inactive tasks show the cancelled label whatever their state; a state outside 0 to 3
		// keeps whatever label the recycled view already had.
		if (item.active == false) {
			viewHolder.actionButton
					.setText(R.string.theme_download_progress_canceled);
			viewHolder.actionButton.setClickable(false);
		} else {
			int state = item.state;

			if (state == 1) {
				viewHolder.actionButton
						.setText(R.string.theme_download_progress_cancel);
			} else if (state == 0) {
				viewHolder.actionButton
						.setText(R.string.theme_download_progress_wait);
			} else if (state == 2) {
				viewHolder.actionButton
						.setText(R.string.theme_download_progress_error);
			} else if (state == 3) {
				viewHolder.actionButton
						.setText(R.string.theme_download_progress_done);
			}
		}

		final LoadOptions options = new LoadOptions();
		// The stub drawable shows while the task's image loads.
		options.stubImage = R.drawable.vc_0_1_apk_download_background;
		viewHolder.imageView.loadImage(item.feature.getImageUrl(), options, null);

		return convertView;
	}

	// 每个Item的视图缓存
	public static class ViewHolder {
		public ProgressBar progressBar;
		public Button actionButton;
		public TextView nameView;
		public AutoAttachRecyclingImageView imageView;
		public TextView authorView;
		public TextView describeView;
	}
}
