package com.meltavex.mobile.android.contact;

import android.widget.TextView;

import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

/**
 * 在后台线程里逐条把选中的联系人写进系统通讯录, 再下载他们的头像; 进度写到进度框里.
 * cancel() 之后在当前这条之后停下, 已导入的保留.
 */
class ImportThread extends Thread {
	private final SyncContactImportActivity activity;

	private final Contact[] contacts;

	private final TextView textView;

	private final ContactManager manager;

	private volatile boolean running = true;

	ImportThread(SyncContactImportActivity activity, Contact[] contacts, TextView textView,
			ContactManager manager) {
		this.activity = activity;
		this.contacts = contacts;
		this.textView = textView;
		this.manager = manager;
	}

	void cancel() {
		running = false;
	}

	@Override
	public void run() {
		final int total = contacts.length;
		final ArrayList<Contact> imported = new ArrayList<Contact>();
		int i = 0;
		for (Contact c : contacts) {
			if (!running) {
				break;
			}
			i++;
			final String msg = "正在导入 " + i + "/" + total;
			final int progress = total == 1 ? 50 : (int) (100f * i / total);
			activity.handler.post(new Runnable() {
				@Override
				public void run() {
					textView.setText(msg);
					activity.progressBar.setProgress(progress);
				}
			});
			manager.addContact(c);
			imported.add(c);
		}
		// 只给实际导入了的联系人下载头像
		manager.importContacts(imported, false, true);

		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.progressBar.setProgress(100);
				if (activity.dialog != null) {
					try {
						activity.dialog.dismiss();
					} catch (Exception e) {
					}
				}
				Contact[] done = new Contact[imported.size()];
				imported.toArray(done);
				activity.removeImportedContacts(done);
				Methods.showToast("已导入 " + done.length + " 个联系人", false);
			}
		});
	}
}
