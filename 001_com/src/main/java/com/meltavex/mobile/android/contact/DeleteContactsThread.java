package com.meltavex.mobile.android.contact;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

/**
 * 在后台线程里删除通讯录中已同步的信息; 进度和结果回到界面线程显示
 */
class DeleteContactsThread extends Thread implements ContactManager.ContactDeleInfoProgressListener {
	private final SyncContactWelcomeActivity activity;

	DeleteContactsThread(SyncContactWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.contactManager.deleteContacts(this);
	}

	/** ContactOperations 删除前用 onError 报告总数 */
	@Override
	public void onError(final int count) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.deleteProgress != null) {
					activity.deleteProgress.setMessage("正在删除 0/" + count);
				}
			}
		});
	}

	@Override
	public void onProgress(final int count, final int progress) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.deleteProgress != null) {
					activity.deleteProgress.setMessage("正在删除 " + progress + "/" + count);
				}
			}
		});
	}

	@Override
	public void onFinish() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.bindLocationService();
				if (activity.button != null) {
					activity.button.setVisibility(activity.contactManager.hasSyncedContacts()
							? View.VISIBLE : View.INVISIBLE);
				}
				Methods.showToast("删除完成", false);
			}
		});
	}
}
