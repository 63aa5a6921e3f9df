/*
 * Reads the device's contacts through the ContactsContract provider, sends them to the server for
 * matching, and writes data from the server back onto the matched device contacts. A sync starts
 * with startSync: it reads every contact on a new thread, then switches to the UI thread of the
 * stored Activity to post them. ContactResponse turns the reply into Contact objects for the
 * caller's ContactSyncResponse. The caller then handles each contact through syncContact,
 * mergeContact and importContacts, which write names, assist rows and photos. All instances share
 * the static context and the singleton, which getInstance(Context) and getInstance(long) replace
 * or update.
 */
package com.meltavex.mobile.android.contact;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.http.HttpProviderWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;

public class ContactManager {
	/**
	 * Shared singleton; getInstance(long) replaces it whenever the requested user differs, so
	 * older references may point at a stale instance.
	 */
	private static ContactManager instance;

	protected static final String TAG = "CONTACT";

	public final static int INVALID_ID = -1;

	// The projection to use when running a query against the contacts provider.
	private static final String[] DATA_PROJECTION = new String[] {
			ContactsContract.Data.RAW_CONTACT_ID, ContactsContract.Data.MIMETYPE,
			StructuredName.FAMILY_NAME,
			StructuredName.GIVEN_NAME,
			StructuredName.DISPLAY_NAME,
			Phone.NUMBER,
			Phone.TYPE,
			Phone.LABEL,
			Email.DATA,
			Email.TYPE,
			Email.LABEL,
			ContactsContract.Data.CONTACT_ID };

	/**
	 * Restricts the all-contacts query to name, phone and email rows, the only mimetypes
	 * buildContacts turns into fields.
	 */
	private static final String MIME_SELECTION = ContactsContract.Data.MIMETYPE
			+ "='" + Phone.CONTENT_ITEM_TYPE + "'" + " OR "
			+ ContactsContract.Data.MIMETYPE + "='"
			+ StructuredName.CONTENT_ITEM_TYPE + "'" + " OR "
			+ ContactsContract.Data.MIMETYPE + "='" + Email.CONTENT_ITEM_TYPE
			+ "'";

	public int count;
	/** The user this instance was made for by getInstance(long); 0 for getInstance(Context). */
	private long userId;
	/**
	 * Callback of the most recent startSync, assigned on the UI thread when the request is posted;
	 * cancelSync notifies it, and it stays null on a fresh instance.
	 */
	ContactSyncResponse syncResponse;
	/**
	 * Static, so it is shared by every instance; startSync and the first syncContact overload need
	 * it to be an Activity to do their work.
	 */
	static Context context;

	private ContactManager() {
	}

	/**
	 * Writes the shared static context, so building an instance also changes what any other
	 * instance uses.
	 */
	private ContactManager(Context context) {
		ContactManager.context = context;
	}

	/**
	 * Receives the server's reply to a contact upload and forwards success or failure to the sync
	 * callback and, if present, the progress listener.
	 */
	class ContactResponse implements INetResponse {

		private ContactSyncResponse syncResponse;
		private ContactSyncProgressListener progressListener;

		public ContactResponse(ContactSyncResponse syncResponse,
				ContactSyncProgressListener listener) {
			this.syncResponse = syncResponse;
			progressListener = listener;
		}

		@Override
		public void response(INetRequest req, JsonValue jv, Throwable ex) {
			// A null or non-object reply, including a network failure, is reported as code -1 to
			// the sync callback only; the progress listener is not told.
			if (jv == null || !(jv instanceof JsonObject)) {
				syncResponse.onError(-1, "unexpected error");
				return;
			}
			final JsonObject jo = ((JsonObject) jv);
			Methods.logInfo(null, "synContact", "contact.synchronize----"
					+ jv.toString());
			// On success the listener hears onContactsLoaded before parsing, and the listener is
			// handed on with the contacts so the receiver can report per-contact progress.
			if (Methods.noError(req, jo)) {
				if (progressListener != null) {
					progressListener.onContactsLoaded();
				}
				ArrayList<Contact> contacts = Contact.parseContacts(jo);

				syncResponse.onContactsReady(contacts, progressListener);
			} else {
				// The error code is read as a number and narrowed to int before being passed on.
				int errorCode = (int) jo.getNum("error_code");
				String errorMsg = jo.getString("error_msg");
				syncResponse.onError(errorCode, errorMsg);
				if (progressListener != null) {
					progressListener.onError(errorCode, errorMsg);
				}
			}
		}
	}

	/**
	 * Any Activity passed in replaces the shared context even when the instance already exists; a
	 * non-Activity context is used only when the first instance is built.
	 */
	public static ContactManager getInstance(Context context) {
		if (context instanceof Activity) {
			ContactManager.context = context;
		}
		if (instance == null) {
			synchronized (ContactManager.class) {
				if (instance == null) {
					instance = new ContactManager(context);
				}
			}
		}
		return instance;
	}

	/**
	 * The manager of the signed-in user userId. A new user gets a fresh instance, so nothing of the
	 * previous account's sync carries over. Uses the stored context, else the application's.
	 */
	public static ContactManager getInstance(long userId) {
		synchronized (ContactManager.class) {
			// A different user forces a new instance; e.g. an instance for user 5 and a call with
			// 7 yield a new one with userId 7 and no syncResponse, so cancelSync will not notify
			// user 5's callback.
			if (instance == null || instance.userId != userId) {
				// Falls back to the application context when no context has been stored yet.
				instance = new ContactManager(context != null ? context : RenrenApplication.getContext());
				instance.userId = userId;
			}
		}
		return instance;
	}

	/**
	 * The phone numbers of every contact on the device, each once, for the server to match
	 * against its users. Reads the contacts provider, so it runs off the UI thread.
	 */
	public ArrayList<String> getContactMatcher() {
		// Keeps first-seen order; the contains check makes deduplication linear per number.
		ArrayList<String> numbers = new ArrayList<String>();
		Contact[] contacts = getAllContacts();
		if (contacts == null) {
			return numbers;
		}
		for (Contact contact : contacts) {
			for (Contact.Phone phone : contact.getPhones()) {
				// Strips everything but digits and plus, e.g. "(010) 555-12 34" becomes
				// "0105551234" and "+86 138" becomes "+86138", so differently formatted copies
				// dedupe to one entry.
				String number = phone.number == null ? null : phone.number.replaceAll("[^0-9+]", "");
				if (!TextUtils.isEmpty(number) && !numbers.contains(number)) {
					numbers.add(number);
				}
			}
		}
		return numbers;
	}

	/**
	 * Returns the aggregated contact's PHOTO_ID, or -1 when no row matches, the column is null, or
	 * the query throws.
	 */
	private long getPhotoId(long contactId) {
		long photoId = -1;
		ContentResolver cr = context.getContentResolver();
		String[] projection = new String[] { ContactsContract.Contacts.PHOTO_ID };
		String selection = ContactsContract.Contacts._ID
				+ " =? AND "
				+ ContactsContract.Contacts.PHOTO_ID
				+ " is not null";

		String[] selectionArgs = { String.valueOf(contactId) };
		Cursor c = cr.query(ContactsContract.Contacts.CONTENT_URI, projection,
				selection, selectionArgs, null);
		try {
			if (c != null && c.moveToFirst()) {
				photoId = c
				.getLong(c
						.getColumnIndexOrThrow(ContactsContract.Contacts.PHOTO_ID));
			}
		} catch (Exception e) {
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return photoId;
	}

	/**
	 * rawContactRef is the index of the raw-contact insert in the applied batch; its result URI
	 * ends in the new row id. Returns -1 when the batch produced no result at that index.
	 */
	private long parseContactId(ContactOperations helper) {
		ContentProviderResult[] results = helper.getResults();
		if (results != null && results.length > helper.rawContactRef) {
			// To get the URI and the ID of the inserted
			// contact just read the
			// URI value from results[rawContactRef].uri
			Uri contactUri = results[helper.rawContactRef].uri;
			if (contactUri != null) {
				return ContentUris.parseId(contactUri);
			}
		}
		return -1;
	}

	private boolean applyContactAssist(Contact contact,
			ContactOperations.ContactAssistConfig config) {
		/** create and apply the contact assist operations */
		ContactOperations helper = ContactOperations.createWithConfig(contact,
				context, config);
		return helper.applyOperations();
	}

	/**
	 * Progress callbacks for a sync; onTotal fires on the background thread that read the
	 * contacts.
	 */
	public interface ContactSyncProgressListener {
		public void onStart();

		public void onContactsLoaded();

		public void onProgressUpdate(int id, int total, Contact contact);

		public void onError(long errorCode, String errorMsg);

		public void onFinish();

		public void onTotal(long total);

		/** 同步被取消后, 停在某条联系人前时回调 */
		public void onSyncTimeout();
	}

	/**
	 * onImported receives nulls when the image download reports an error.
	 */
	public interface ImportingProgressListner {
		public void onImported(String contactName, String picture);
	}

	public interface ContactSyncResponse {
		public void onContactsReady(ArrayList<Contact> contacts,
				ContactSyncProgressListener progressListener);

		public void onError(long errorCode, String errorMsg);

		public void onCancel();
	}

	/**
	 * Replaces a raw contact's photo in one batch: an optional update of the current photo row, a
	 * delete of every photo row of the raw contact, an insert of the new photo with the URL and
	 * marker, and an update pointing the contact's PHOTO_ID at the inserted row. Batch failures
	 * are only printed.
	 */
	private void updatePhoto(byte[] array, long contactID, long rawContactId,
			String headUrl) {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

		// index of the photo insert operation, used as back reference for photo_id
		int bcRef;
		long photoID = getPhotoId(contactID);

		ContentResolver cr = context.getContentResolver();

		// When the current photo row lacks the marker, its bytes are overwritten first; with
		// photoID -1 the update matches no row.
		if (!hasRenrenPhoto(photoID)) {
			ops.add(ContentProviderOperation
					.newUpdate(ContactsContract.Data.CONTENT_URI)
					.withValue(ContactsContract.CommonDataKinds.Photo.PHOTO,
							array)
					.withValue("data_sync2", headUrl)
					.withValue("data_sync3", "renren_photo")
					.withSelection("_id =?",
							new String[] { String.valueOf(photoID) }).build());
			// The back reference must point at the insert: with the leading update the batch is
			// update 0, delete 1, insert 2; without it, delete 0, insert 1.
			bcRef = 2;
		} else {
			bcRef = 1;
		}
		// Removes all photo rows of this raw contact, including one just updated, so only the
		// inserted photo remains.
		ops.add(ContentProviderOperation
				.newDelete(ContactsContract.Data.CONTENT_URI)
				.withSelection(
						"raw_contact_id =? AND mimetype =?",
						new String[] {
								String.valueOf(rawContactId),
								ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE })
				.build());

		ops.add(ContentProviderOperation
				.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
				.withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, array)
				.withValue("data_sync2", headUrl)
				.withValue("data_sync3", "renren_photo")
				.withValue(ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
				.build());
		// PHOTO_ID takes the id from the insert's result, so the contact shows the new photo.
		ops.add(ContentProviderOperation
				.newUpdate(ContactsContract.Contacts.CONTENT_URI)
				.withValueBackReference(ContactsContract.Contacts.PHOTO_ID,
						bcRef)
				.withSelection("_id =?",
						new String[] { String.valueOf(contactID) }).build());

		try {
			cr.applyBatch(ContactsContract.AUTHORITY, ops);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only when the data row with this id has a non-null data_sync2 and the marker in
	 * data_sync3, the values updatePhoto writes.
	 */
	private boolean hasRenrenPhoto(long photoID) {
		boolean hasRenrenPhoto = false;
		ContentResolver cr = context.getContentResolver();
		String query = "_id = ? AND data_sync2 is not null  AND data_sync3 = 'renren_photo'";
		String[] params = new String[] { String.valueOf(photoID) };
		Cursor refCursor = cr.query(ContactsContract.Data.CONTENT_URI, null, query,
				params, null);
		try {
			if (refCursor != null && refCursor.moveToFirst()) {
				hasRenrenPhoto = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (refCursor != null && !refCursor.isClosed()) {
				refCursor.close();
			}
		}
		return hasRenrenPhoto;

	}

	/**
	 * On success stores the new raw contact id on the contact; on failure the contact is left
	 * unchanged.
	 */
	public boolean addContact(Contact contact) {
		boolean result = false;
		ContactOperations contactOp = ContactOperations.createInsert(contact,
				context);
		result = contactOp.applyOperations();
		if (result) {
			contact.rawContactId = parseContactId(contactOp);
		}
		return result;
	}

	/**
	 * Stops the shared HTTP provider, which affects every request it is running, then tells the
	 * last sync callback it was cancelled.
	 */
	public void cancelSync() {
		HttpProviderWrapper.getInstance().stop();
		if (syncResponse != null)
			syncResponse.onCancel();
	}

	public void deleteContacts(ContactDeleInfoProgressListener listener) {
		ContactOperations contactDelOp = ContactOperations.deleteRenrenContacts(
				context, listener);
		contactDelOp.applyOperations();
	}

	/**
	 * Returns the count reported by ContactOperations.downloadPhotos.
	 */
	public int importContacts(ArrayList<Contact> contacts,
			boolean useRQPhoto, boolean showProgress) {
		int downloaded = ContactOperations.downloadPhotos(context, contacts,
				useRQPhoto, showProgress);

		return downloaded;
	}

	/**
	 * Two lookups: the first non-deleted raw contact of the aggregated contact, then that raw
	 * contact's data rows. Data rows carry the contact's display name column, so the first row of
	 * any mimetype gives the name. Returns "" for -1, for no rows, or when a query throws.
	 */
	public String getDisplayName(long contactId) {

		String fullName = "";
		if (contactId == -1) {
			return "";
		}
		ContentResolver cr = context.getContentResolver();
		String query = RawContacts.DELETED + " = 0" + " AND "
				+ RawContacts.CONTACT_ID + " = ?";
		String[] projection = new String[] { RawContacts._ID };
		Cursor cursor = cr.query(RawContacts.CONTENT_URI, projection, query,
				new String[] { String.valueOf(contactId) }, null);
		Cursor dataCursor = null;
		try {
			long rawId = 0;
			if (cursor != null && cursor.moveToFirst()) {
				rawId = cursor.getLong(cursor
						.getColumnIndex(RawContacts._ID));
				query = ContactsContract.Data.RAW_CONTACT_ID + " = ?" + " AND "
				+ ContactsContract.Data.CONTACT_ID + "=?";
				dataCursor = cr.query(ContactsContract.Data.CONTENT_URI, null,
						query, new String[] { String.valueOf(rawId),
								String.valueOf(contactId) }, null);

				if (dataCursor != null && dataCursor.moveToFirst()) {
					fullName = dataCursor
					.getString(dataCursor
							.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
					// Closed here on success; the finally block checks isClosed so it is not
					// closed twice.
					dataCursor.close();
				}

			}

		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (dataCursor != null && !dataCursor.isClosed()) {
				dataCursor.close();
			}
		}
		return fullName;
	}

	/**
	 * In SQL AND binds tighter than OR, so this matches photo or website rows whose data1 contains
	 * the text, or any row whose data_sync3 holds the photo marker. Returns false if the query
	 * throws.
	 */
	public boolean hasRenrenData() {
		boolean hasRenrenPhoto = false;
		ContentResolver cr = context.getContentResolver();
		Cursor refCursor = null;
		try {
			refCursor = cr
					.query(ContactsContract.Data.CONTENT_URI,
							new String[] { ContactsContract.Data._ID },
							ContactsContract.Data.MIMETYPE
									+ " in (?,?)"
									+ " AND "
									+ ContactsContract.Data.DATA1
									+ " LIKE ? OR "
									+ "data_sync3"
									+ " = ?",
							new String[] {
									ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE,
									ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE,
									"%renren%",
									"renren_photo" },
							null);
			if (refCursor != null && refCursor.moveToFirst()) {
				hasRenrenPhoto = true;
			}
		} catch (Exception e) {
		} finally {
			if (refCursor != null && !refCursor.isClosed()) {
				try {
					refCursor.close();
				} catch (Exception e2) {

				}
			}
		}

		return hasRenrenPhoto;
	}

	/** 通讯录里是否已有同步过来的信息(同 hasRenrenData) */
	public boolean hasSyncedContacts() {
		return hasRenrenData();
	}

	/**
	 * Relies on getPhotoId returning -1 when the contact has no photo.
	 */
	public boolean hasPhoto(Contact contact) {
		return getPhotoId(contact.contactId) != -1;
	}

	/**
	 * 同步单条联系人, 在工作线程里逐条调用: 写入辅助信息, 读回通讯录里的显示名, 并标记是否有
	 * 所选清晰度的头像可下载 (hasHqPhoto); 头像由调用方之后批量下载 (importContacts).
	 */
	public Contact syncContact(Contact contact, boolean useHqPhoto) {
		// Only contacts already linked to a device row are touched; assist rows need an Activity
		// because the config is obtained from one.
		if (contact.rawContactId > 0 || contact.contactId > 0) {
			if (context instanceof Activity) {
				applyContactAssist(contact,
						ContactOperations.ContactAssistConfig.getInstance((Activity) context));
			}
			String name = getDisplayName(contact.contactId);
			if (!TextUtils.isEmpty(name)) {
				contact.displayName = name;
			}
		}
		// Checks only the URL for the chosen quality; e.g. useHqPhoto true with an empty
		// hqPhotoUrl gives false even when photoUrl is set.
		contact.hasHqPhoto = !TextUtils.isEmpty(useHqPhoto ? contact.hqPhotoUrl : contact.photoUrl);
		return contact;
	}

	/**
	 * Asynchronous; returns without calling the listener when headUrl is null or the contact has
	 * no device row. Replies that are not JSON objects also produce no listener call.
	 */
	public void syncContact(final Contact contact,
			final ImportingProgressListner listener, final ContactOperations.ContactAssistConfig config) {

		final String url = contact.headUrl;
		if (url == null) {
			return;
		}
		if (contact.rawContactId <= 0 && contact.contactId <= 0) {
			return;
		}
		// When extra data is not being imported and the device already has a photo, photoUrl is
		// downloaded only to confirm success and the photo is not rewritten; otherwise headUrl is
		// downloaded and stored through updatePhoto.
		if (!config.importExtra && hasPhoto(contact)) {
			ServiceProvider.downloadImage(contact.photoUrl, new INetResponse() {
				@Override
				public void response(INetRequest req, JsonValue oj, Throwable e) {
					if (oj instanceof JsonObject) {
						JsonObject object = (JsonObject) oj;
						if ((Methods.noError(req, object))) {
							applyContactAssist(contact, config);
							String name = getDisplayName(contact.contactId);
							// Both branches report photoUrl, even when headUrl was the one
							// downloaded.
							listener.onImported(name, contact.photoUrl);
						} else {
							listener.onImported(null, null);
						}
					}
				}
			});
		} else {
			ServiceProvider.downloadImage(contact.headUrl, new INetResponse() {
				@Override
				public void response(INetRequest req, JsonValue oj, Throwable e) {
					if (oj instanceof JsonObject) {
						JsonObject object = (JsonObject) oj;
						if ((Methods.noError(req, object))) {
							byte[] array = object.getBytes("img");
							applyContactAssist(contact, config);
							// headUrl is stored in data_sync2 beside the bytes, which is what
							// hasRenrenPhoto later checks for.
							updatePhoto(array, contact.contactId, contact.rawContactId, url);
							String name = getDisplayName(contact.contactId);
							listener.onImported(name, contact.photoUrl);
						} else {
							listener.onImported(null, null);
						}
					}

				}
			});
		}
	}

	/** 同 getAllContacts */
	public Contact[] getContacts() {
		return getAllContacts();
	}

	/**
	 * A SecurityException, as when contacts permission is missing, yields an empty array; other
	 * exceptions propagate after the cursor is closed.
	 */
	public Contact[] getAllContacts() {
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = null;
		Contact[] contacts = null;
		try {
			cursor = cr.query(ContactsContract.Data.CONTENT_URI,
					DATA_PROJECTION, MIME_SELECTION, null, null);
			contacts = buildContacts(cursor);

		} catch (SecurityException e) {
			e.printStackTrace();
			return new Contact[0];
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				try {
					cursor.close();
				} catch (Exception e) {
				}
			}
		}
		return contacts;
	}

	/**
	 * Queries every mimetype of the contact; buildContacts ignores rows other than name, phone and
	 * email.
	 */
	public Contact[] getContactsById(long contactId) {
		Cursor cursor = null;
		ContentResolver cr = context.getContentResolver();

		String selection = ContactsContract.Data.CONTACT_ID + "=?";
		String[] selectionArgs = new String[] { String.valueOf(contactId) };
		cursor = cr.query(ContactsContract.Data.CONTENT_URI, DATA_PROJECTION,
				selection, selectionArgs, null);

		Contact[] result = buildContacts(cursor);
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return result;
	}

	/** 高清头像阈值取默认值 583 (同 ContactSyncInfoContentFragment 无 "htf" 参数时) */
	public void startSync(ContactSyncResponse contactSyncResponse,
			ContactSyncProgressListener contactSyncProgressListener) {
		// Passes a fixed default for htf.
		startSync(contactSyncResponse, contactSyncProgressListener, 583);
	}

	/**
	 * The lock covers only starting the thread, and a null callback starts nothing. The contacts
	 * are read on the new thread, then the request is posted from the Activity's UI thread, where
	 * syncResponse is set.
	 */
	public synchronized void startSync(
			final ContactSyncResponse contactSyncResponse,
			final ContactSyncProgressListener contactSyncProgressListener,
			final int htf) {
		if (contactSyncResponse == null) {
			return;
		}
		Thread thread = new Thread() {
			@Override
			public void run() {
				final Contact[] contacts = getAllContacts();
				if (contactSyncProgressListener != null) {
					contactSyncProgressListener.onTotal(contacts == null ? 0
							: contacts.length);
				}
				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						syncResponse = contactSyncResponse;
						ContactResponse response = new ContactResponse(
								contactSyncResponse, contactSyncProgressListener);
						ServiceProvider.synchronizeContacts(contacts, response, true, htf);
					}
				});

			}
		};
		thread.start();
	}

	/**
	 * Groups rows by CONTACT_ID into one Contact per aggregated contact, so rows from several raw
	 * contacts merge. A later name row overwrites earlier name fields. Result order follows the
	 * Hashtable and is not defined.
	 */
	private Contact[] buildContacts(Cursor cursor) {
		// A null or empty cursor yields an empty array, never null.
		if (cursor == null || !cursor.moveToFirst()) {
			return new Contact[0];
		}

		Hashtable<Long, Contact> contactsMap = new Hashtable<Long, Contact>();
		do {
			Contact contact;
			String mimeType = cursor.getString(cursor
					.getColumnIndex(ContactsContract.Data.MIMETYPE));
			long contactId = cursor.getLong(cursor
					.getColumnIndex(ContactsContract.Data.CONTACT_ID));
			if (StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
				String fullName = cursor
						.getString(cursor
								.getColumnIndex(StructuredName.DISPLAY_NAME));
				String surName = cursor
						.getString(cursor
								.getColumnIndex(StructuredName.FAMILY_NAME));
				String giveName = cursor
						.getString(cursor
								.getColumnIndex(StructuredName.GIVEN_NAME));
				contact = contactsMap.get(contactId);
				if (contact == null) {
					contact = new Contact();
					contactsMap.put(new Long(contactId), contact);
					contact.setContactId(contactId);
				}
				contact.setSurname(surName);
				contact.setGivenName(giveName);
				contact.setFullName(fullName);
			} else if (Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
				int type = cursor.getInt(cursor
						.getColumnIndex(Phone.TYPE));
				String telephone = cursor
						.getString(cursor
								.getColumnIndex(Phone.NUMBER));
				contact = contactsMap.get(contactId);
				if (contact == null) {
					contact = new Contact();
					contactsMap.put(new Long(contactId), contact);
					contact.setContactId(contactId);
				}
				// Types not listed, e.g. work fax, keep "other"; the raw type is still stored. A
				// custom label may be null.
				String phoneType = "other";
				switch (type) {
				case Phone.TYPE_CUSTOM: {

					phoneType = cursor
							.getString(cursor
									.getColumnIndex(Phone.LABEL));
					break;
				}

				case Phone.TYPE_HOME: {
					phoneType = "home";
					break;
				}
				case Phone.TYPE_MOBILE: {
					phoneType = "mobile";
					break;
				}
				case Phone.TYPE_WORK: {
					phoneType = "work";
					break;
				}
				case Phone.TYPE_OTHER: {
					phoneType = "other";
					break;
				}
				}
				contact.addPhone(telephone, phoneType, type);

			} else if (Email.CONTENT_ITEM_TYPE.equals(mimeType)) {
				String emailAddress = cursor
						.getString(cursor
								.getColumnIndex(Email.DATA));
				int type = cursor
						.getInt(cursor
								.getColumnIndex(Email.TYPE));
				contact = contactsMap.get(contactId);
				if (contact == null) {

					contact = new Contact();
					contactsMap.put(new Long(contactId), contact);
					contact.setContactId(contactId);
				}
				// TYPE_OTHER and unlisted email types keep "other".
				String emailType = "other";

				switch (type) {
				case Email.TYPE_CUSTOM: {
					emailType = cursor
							.getString(cursor
									.getColumnIndex(Email.LABEL));
					break;
				}
				case Email.TYPE_MOBILE: {
					emailType = "mobile";
					break;
				}
				case Email.TYPE_WORK: {
					emailType = "work";
					break;
				}
				case Email.TYPE_HOME: {
					emailType = "home";
					break;
				}
				}
				contact.addEmail(emailAddress, emailType, type);
			}
		} while (cursor.moveToNext());
		// values() is a live view of the map, so removeAll below drops the entries from the map
		// itself.
		Collection<Contact> allContacts = contactsMap.values();
		Collection<Contact> removed = new ArrayList<Contact>();
		for (Contact ctct : allContacts) {
			// skip contacts without a full name
			if (ctct.fullName == null
					|| TextUtils.isEmpty(ctct.fullName)) {
				removed.add(ctct);
			}
		}
		allContacts.removeAll(removed);
		Contact[] all = new Contact[allContacts.size()];
		allContacts.toArray(all);
		return all;

	}

	/**
	 * Progress callbacks for deleteContacts, which passes the listener to
	 * ContactOperations.deleteRenrenContacts.
	 */
	public interface ContactDeleInfoProgressListener {
		void onProgress(int rawContactCount, int renrenContactCount);

		void onFinish();

		void onError(int code);
	}

	/**
	 * Merges a server contact into the device contact with the same contactId and writes the merge
	 * back. When no device contact with a name is found, the argument is returned untouched and
	 * needDownloadPhoto is not set.
	 */
	public Contact mergeContact(Contact contact,
			boolean useRQPhoto) {
		Contact joinedContact = null;
		Contact[] results = getContactsById(contact.getContactId());
		if (results != null && results.length > 0) {
			// buildContacts groups by CONTACT_ID, so a lookup by one id yields at most one
			// contact.
			joinedContact = results[0];
		}	
		if (joinedContact != null) {
			Contact mergedContact = joinedContact.merge(contact);
			ContactOperations operation = ContactOperations.createUpdate(
					mergedContact, context);
			operation.applyOperations();
			// Set after the update is applied, so the returned contact carries the device's name
			// whatever merge produced.
			mergedContact.fullName = joinedContact.fullName;
			Methods.logInfo(null, "synContact", "joinedContact.fullName---"+mergedContact.fullName);
			contact = mergedContact;
			
			contact.needDownloadPhoto = operation.shouldDownloadPhoto(mergedContact, useRQPhoto);
			
		} else {
			Methods.logInfo(null, "synContact", "Return Old Contact---"+contact.fullName+"---"+contact.uid);
		}
		return contact;
	}
}
