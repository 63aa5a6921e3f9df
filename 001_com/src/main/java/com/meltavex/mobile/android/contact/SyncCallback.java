package com.meltavex.mobile.android.contact;

import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

/**
 * 服务器返回匹配结果后: 按类型分组(1 同步到通讯录, 2/3 推荐, 4 导入), 逐条同步类型 1 的联系人,
 * 然后打开同步结果页. cancelled 由 onCancel 设置, 每条联系人前检查.
 */
class SyncCallback implements ContactManager.ContactSyncResponse {
	private final SyncContactWelcomeActivity activity;

	private boolean cancelled;

	SyncCallback(SyncContactWelcomeActivity activity) {
		this.activity = activity;
		cancelled = false;
	}

	@Override
	public void onCancel() {
		cancelled = true;
		SyncContactWelcomeActivity.running = false;
	}

	@Override
	public synchronized void onContactsReady(ArrayList<Contact> contacts,
			ContactManager.ContactSyncProgressListener listener) {
		final ArrayList<Contact> syncList = new ArrayList<Contact>();
		final ArrayList<Contact> hqList = new ArrayList<Contact>();
		activity.phoneContacts.clear();
		activity.emailContacts.clear();
		activity.selectedContacts.clear();

		for (Contact c : contacts) {
			switch (c.syncType) {
			case 1:
				syncList.add(c);
				break;
			case 2:
				activity.emailContacts.add(c);
				break;
			case 3:
				// 只有在系统通讯录里有名字的才推荐
				if (!c.getPhones().isEmpty()) {
					activity.loadContactInfo(c);
				}
				if (!TextUtils.isEmpty(c.displayName)) {
					activity.emailContacts.add(c);
				}
				break;
			case 4:
				activity.phoneContacts.add(c);
				break;
			}
		}

		int progress = 0;
		for (Contact c : syncList) {
			if (cancelled) {
				cancelled = false;
				listener.onSyncTimeout();
				return;
			}
			c = activity.contactManager.syncContact(c, false);
			if (c.hasHqPhoto) {
				hqList.add(c);
			}
			if (!TextUtils.isEmpty(c.displayName)) {
				activity.selectedContacts.add(c);
			}
			listener.onProgressUpdate(++progress, syncList.size(), c);
		}
		listener.onFinish();
		SyncContactWelcomeActivity.running = false;

		if (hqList.size() > 0) {
			new Thread() {
				@Override
				public void run() {
					activity.contactManager.importContacts(hqList, false, true);
				}
			}.start();
		}

		final int syncCount = progress;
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
				if (activity.isFinishing()) {
					return;
				}
				SyncContactWelcomeActivity.stepIndex = 1;
				activity.showStep(SyncContactWelcomeActivity.stepIndex);
				Intent intent = new Intent(activity, SyncContactResultActivity.class);
				intent.putParcelableArrayListExtra(SyncContactConstants.IMPORT,
						new ArrayList<Contact>(activity.phoneContacts));
				intent.putParcelableArrayListExtra(SyncContactConstants.RECOMMEND,
						new ArrayList<Contact>(activity.emailContacts));
				intent.putExtra(SyncContactConstants.SYNC, syncCount);
				intent.putExtra(SyncContactConstants.DOWNLOAD_HEAD_PHOTO_COUNT, hqList.size());
				activity.startActivity(intent);
			}
		});
	}

	@Override
	public void onError(long errorCode, String errorMsg) {
		SyncContactWelcomeActivity.running = false;
		cancelled = false;
		// 非正常错误用 Toast 提示; 其它错误由进度监听提示
		if (errorCode == -1) {
			Methods.showToast(errorMsg, true);
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (activity.syncDialog != null) {
						try {
							activity.syncDialog.dismiss();
						} catch (Exception e) {
						}
					}
				}
			});
		}
	}
}
