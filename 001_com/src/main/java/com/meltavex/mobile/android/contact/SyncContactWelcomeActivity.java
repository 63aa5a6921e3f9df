/*
 * Runs the entry screen of the contact sync guide. It shows the WelcomeLayout with step icons and
 * offers sync, deletion of synced contacts and an agreement prompt, each through its own dialog
 * with listeners built with this activity. startSync shows a progress dialog that cannot be
 * dismissed and asks ContactManager to sync, passing a callback and a progress listener.
 * deleteSyncedContacts shows a progress dialog and runs DeleteContactsThread, and
 * bindLocationService closes that dialog. A receiver registered in onCreate and unregistered in
 * onDestroy listens for the "FinishGuide" broadcast that the result screen sends, and
 * loadContactInfo fills a contact's name and photo from the system contacts provider.
 */
package com.meltavex.mobile.android.contact;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.account.AccountStore;
import com.meltavex.mobile.android.ui.RenRenBaseActivity;

import java.util.ArrayList;

public class SyncContactWelcomeActivity extends RenRenBaseActivity {

	public static boolean running;

	public static int stepIndex;

	ContactManager contactManager;

	AlertDialog cancelDialog;

	Button button;

	Drawable selectedIcon;

	Drawable unselectedIcon;

	Handler handler2;

	ImageView[] stepIcons;

	Dialog agreementDialog;

	AlertDialog syncDialog;

	ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finishReceiver = new FinishGuideReceiver(this);

		// Each use of contactManager below checks for null, so without a manager those actions are
		// skipped.
		contactManager = ContactManager.getInstance(getApplicationContext());
		// Registered here and unregistered in onDestroy; the platform throws when unregistering a
		// receiver that was never registered, so the two calls must stay paired.
		registerReceiver(finishReceiver, new IntentFilter("FinishGuide"));

        adapter = new WelcomeLayout(this, this);
        
        selectedIcon = getResources().getDrawable(R.drawable.icon_sequence_selected);
		unselectedIcon = getResources().getDrawable(R.drawable.icon_sequence_unselected);

		if (contactManager != null) {
			// The button is visible only when hasSyncedContacts reports true; INVISIBLE still
			// keeps its space in the layout.
			button.setVisibility(contactManager.hasSyncedContacts() ? View.VISIBLE : View.INVISIBLE);
		}
        setContentLayout(adapter);

	}

	ArrayList phoneContacts = new ArrayList();

	ArrayList emailContacts = new ArrayList();

	ArrayList selectedContacts = new ArrayList();

    WelcomeLayout adapter;

	/**
	 * 高亮当前步骤的图标
	 */
	void showStep(int index) {
		// Resets every non-null icon, then highlights the one at index, which must lie within the
		// array.
		for (ImageView icon : stepIcons) {
			if (icon != null) {
				icon.setImageDrawable(unselectedIcon);
			}
		}
		if (stepIcons[index] != null) {
			stepIcons[index].setImageDrawable(selectedIcon);
		}
	}

	void showCancelDialog() {
		// Built on first use and reused on later calls.
		if (cancelDialog == null) {
			cancelDialog = new AlertDialog.Builder(this).setIcon(R.drawable.icon)
					.setTitle("确认取消")
					.setMessage("取消同步会中断所有正在进行的同步操作，但不会影响已经同步成功的信息。是否确认取消?")
					.setPositiveButton("确认", new CancelSyncConfirmListener(this))
					.setNegativeButton("取消", new CancelSyncDismissListener(this)).create();
		}
		cancelDialog.show();
	}

	void dismissCancelDialog() {
		if (cancelDialog != null) {
			try {
				cancelDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 显示删除进度，并在后台线程中删除
	 */
	void deleteSyncedContacts() {
		if (contactManager != null) {
			// A new dialog is made on each call; bindLocationService dismisses whichever one is
			// stored in this field.
			deleteProgress = new ProgressDialog(this);
			deleteProgress.setMessage("正在删除");
			deleteProgress.setCancelable(false);
			deleteProgress.setCanceledOnTouchOutside(false);
			deleteProgress.show();
			new DeleteContactsThread(this).start();
		}
	}

	/**
	 * 显示同步进度框并开始同步
	 */
	void startSync() {
		// A Handler made with no arguments binds to the calling thread's Looper, so startSync must
		// run on a thread that has one, normally the UI thread.
		handler2 = new Handler();
		LinearLayout layout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.c_progress_dialog_content, null);
		progressBar = (ProgressBar) layout.findViewById(R.id.c_progress_dialog_progressbar);
		progressBar.setMax(100);
		TextView textView = (TextView) layout.findViewById(R.id.c_progress_dialog_textview);
		textView.setText("正在读取");
		syncDialog = new AlertDialog.Builder(this).setIcon(R.drawable.icon)
				.setTitle("正在同步").setView(layout).create();
		// Back presses and outside touches cannot dismiss the dialog; key events go to
		// SyncKeyListener.
		syncDialog.setCancelable(false);
		syncDialog.setCanceledOnTouchOutside(false);
		syncDialog.setOnCancelListener(new SyncCancelListener(this));
		syncDialog.setOnKeyListener(new SyncKeyListener(this));
		syncDialog.show();
		if (contactManager != null) {
			SyncProgressListener progressListener = new SyncProgressListener(this, textView);
			contactManager.startSync(new SyncCallback(this), progressListener);
		}
	}

	void showAgreementDialog() {
		// Built once and then reused.
		if (agreementDialog == null) {
			// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
			View view = ((LayoutInflater) getSystemService("layout_inflater"))
					.inflate(R.layout.dialog_synccontact_agreement, null);
			agreementDialog = new AlertDialog.Builder(this).setView(view)
					.setPositiveButton("同意", new AgreeClickListener(this))
					.setNegativeButton("不同意", new DisagreeClickListener(this)).create();
		}
		agreementDialog.show();
	}

	void showDeleteConfirmDialog() {
		new AlertDialog.Builder(this).setIcon(R.drawable.icon)
				.setTitle("确认删除")
				.setMessage("删除通讯录中已和人人网同步过的联系人信息?")
				.setPositiveButton("确认", new DeleteConfirmListener(this))
				.setNegativeButton("取消", new DeleteCancelListener(this))
				.show();
	}

    /**
     * 关闭删除进度框
     */
	public final void bindLocationService(){
        // Does nothing if no deletion was started, and any exception from dismiss is swallowed.
        if(deleteProgress != null){
            try{
                deleteProgress.dismiss();
            }catch(Exception e){

            }
        }
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }


	private BroadcastReceiver finishReceiver;

    ProgressDialog deleteProgress ;


	boolean hasAgreed = false;

	/**
	 * 从系统通讯录读取联系人姓名和头像
	 */
	public final void loadContactInfo(final Contact contact){
		// The contact must have at least one phone number; the first one also serves as the key
		// under which its photo is saved.
		String phone = contact.getPhones().get(0).number;
		String id = contact.getId()+"";
		ContentResolver resolver = getContentResolver();
		// Looks the contact up by id and skips rows without a display name, so a nameless contact
		// keeps its fields unchanged.
		Cursor cursor = resolver.query(
				ContactsContract.Contacts.CONTENT_URI,
				new String[]{
						ContactsContract.Contacts.DISPLAY_NAME,
						ContactsContract.Contacts.PHOTO_ID
				},
				ContactsContract.Contacts._ID + " = ? AND "
						+ ContactsContract.Contacts.DISPLAY_NAME
						+ " is not null",
				new String[]{id},
				null);

		if(cursor.moveToFirst()){
		    String luc = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			contact.displayName = luc;

			//根据PhotoId取得Photo
			String photoId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_ID));

			// The photo data row is read only when a photo id exists, and only if that row has the
			// photo MIME type and non-null image bytes.
			if(!TextUtils.isEmpty(photoId)) {
				Cursor avatarCursor = resolver.query(
						ContactsContract.Data.CONTENT_URI,
						new String[]{
								ContactsContract.CommonDataKinds.Photo.PHOTO
						},
						ContactsContract.Data._ID + " = ? AND "
								+ ContactsContract.Data.MIMETYPE + " = ? AND "
								+ ContactsContract.CommonDataKinds.Photo.PHOTO + " is not null ",
						new String[]{
								photoId,
								ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
						},
						null
				);

				if(avatarCursor.moveToFirst()) {
					byte[] imgData = avatarCursor.getBlob(
							avatarCursor.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO)
					);
					if(imgData != null) {
						// The image bytes are saved under the phone number, and the contact
						// records that number as its photo key.
						AccountStore.savePhoto(imgData, phone);
						contact.photoKey = phone;
					}
				}
				// Closed inside the branch because this cursor exists only when a photo id was
				// found.
				avatarCursor.close();
			}
		}
		cursor.close();

	}
    
    Runnable stepRunnable = new StepRunnable(this);
}
