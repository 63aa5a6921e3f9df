package com.meltavex.mobile.android.contact;

import android.widget.TextView;

import com.meltavex.mobile.android.utils.Methods;

/**
 * 同步进度: 调用可能来自后台线程, 界面的改动都放回界面线程; 出错或超时时关掉进度框
 */
class SyncProgressListener implements ContactManager.ContactSyncProgressListener {
	private final SyncContactWelcomeActivity activity;

	private final TextView textView;

	SyncProgressListener(SyncContactWelcomeActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	private void show(final String text, final int progress) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (text != null) {
					textView.setText(text);
				}
				if (progress >= 0 && activity.progressBar != null) {
					activity.progressBar.setProgress(progress);
				}
			}
		});
	}

	private void stop(final String toast) {
		SyncContactWelcomeActivity.running = false;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.syncDialog != null) {
					try {
						activity.syncDialog.dismiss();
					} catch (Exception e) {
					}
				}
				activity.dismissCancelDialog();
				if (toast != null) {
					Methods.showToast(toast, false);
				}
			}
		});
	}

	@Override
	public void onStart() {
		SyncContactWelcomeActivity.running = true;
		show("正在读取", 0);
	}

	@Override
	public void onTotal(long total) {
		onStart();
		show("正在同步 (共" + total + "个联系人)", 1);
	}

	@Override
	public void onContactsLoaded() {
		show("正在匹配", 10);
	}

	@Override
	public void onProgressUpdate(int id, int total, Contact contact) {
		int progress = total <= 0 ? 100 : 10 + 90 * id / total;
		show("正在同步 " + id + "/" + total, progress);
	}

	@Override
	public void onError(long errorCode, String errorMsg) {
		stop(errorMsg);
	}

	@Override
	public void onFinish() {
		show("同步完成", 100);
	}

	@Override
	public void onSyncTimeout() {
		stop("同步超时");
	}
}
