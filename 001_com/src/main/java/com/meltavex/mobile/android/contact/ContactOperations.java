/*
 * Turns a contact object into Android contacts-provider operations, applies them, and downloads
 * contact photos into the provider. Each static factory builds a fresh instance and fills its
 * shared operations list. createInsert queues a new raw contact with its name, phones, emails and
 * homepage. createUpdate and createWithConfig find the contact's first non-deleted raw contact and
 * queue only data rows not already stored. Nothing in that list reaches the provider until
 * applyOperations sends it as one batch, while photo download, the photo check and bulk deletion
 * of tagged photo and website rows query and write the provider directly.
 */
package com.meltavex.mobile.android.contact;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Instances are created only through the static factories, since the constructor is private; each
 * holds one queue of operations and the results of its last successful apply.
 */
public class ContactOperations {
    /**
     * Marks a raw contact id that was not found: lookups start from this value and skip their work
     * while it remains, and buildInsertOperations compares the contact id with it to decide
     * whether to add the assert step.
     */
    public static final int INVALID_ID = -1;

    /**
     * Index in operations of the new raw contact insert: 0 when no assert precedes it, 1 when one
     * does. Every data row in buildInsertOperations back-references this index, so the provider
     * fills in the id that insert produced.
     */
    int rawContactRef;
    int operationCount = 0;
    /**
     * Pending operations, appended in order by the builder methods and sent unchanged by
     * applyOperations; order matters because back references point at positions in this list.
     */
    ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
    /**
     * Set only when applyOperations succeeds; null until then, and left as it was if a batch
     * fails.
     */
    ContentProviderResult[] results;
    /**
     * Source of the content resolver for every query and batch; applyOperations returns false at
     * once if it is null.
     */
    Context context;

    private ContactOperations(Context ctx) {
        context = ctx;
    }

    /**
     * 添加Email 到联系人表。 Email表中存在相同的条目的话，则不予添加。
     *
     * @param emailInfo Contact.EMail 实例
     */
    private void addEmail(Contact.EMail emailInfo, long rawContactId, long contactId) {
        // The lookup is scoped to one contact and one raw contact, so the same address on another
        // contact is still inserted; the match is exact text on the data1 column that Email.DATA
        // names.
        if (emailInfo == null) {
            return;
        }
        final String email = emailInfo.address;
        if (TextUtils.isEmpty(email)) {
            return;
        }
        final String entryLabel = emailInfo.label;
        final int type = emailInfo.type;

        String exist = findExistingDataId(contactId, rawContactId, Email.CONTENT_ITEM_TYPE,
                Email.DATA, email);

        if (TextUtils.isEmpty(exist)) {
            final ContentProviderOperation.Builder builder = ContentProviderOperation
                    .newInsert(adjustUri(Data.CONTENT_URI))
                    .withValue(Data.RAW_CONTACT_ID, rawContactId)
                    .withValue(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
                    .withValue(Email.DATA, email)
                    .withValue(Email.TYPE, type);
            // The label column is written only for a custom type, so built-in types keep the
            // provider's own label; e.g. TYPE_HOME with a label set stores no label.
            if (type == Email.TYPE_CUSTOM && entryLabel != null) {
                builder.withValue(Email.LABEL, entryLabel);
            }
            operations.add(builder.build());
        }
    }

    /**
     * 添加IM 到联系人表 如果已经存在相同的“条目”，则不再插入
     */
    private void addIm(Contact.IM im, long rawContactId, long contactId) {
        if (im == null) {
            return;
        }
        final String uid = im.getAccount();
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        final int type = getImProtocol(im.getProtocol());

        // Duplicates are judged on the account text alone, so an account already stored under
        // another protocol is not inserted again.
        String dexist = findExistingDataId(contactId, rawContactId, Im.CONTENT_ITEM_TYPE,
                Im.DATA, uid);

        if (TextUtils.isEmpty(dexist)) {
            final ContentProviderOperation.Builder builder = ContentProviderOperation
                    .newInsert(Data.CONTENT_URI)
                    .withValue(Data.RAW_CONTACT_ID, rawContactId)
                    .withValue(Data.MIMETYPE, Im.CONTENT_ITEM_TYPE)
                    .withValue(Im.DATA, uid)
                    .withValue(Im.PROTOCOL, type);
            operations.add(builder.build());
        }
    }

    /**
     * 添加电话到联系人表 如果已经存在相同的条目,则不再插入
     *
     * @param phone        电话信息
     */
    private void addPhone(Contact.Phone phone, long rawContactId, long contactId) {
        if (phone == null) {
            return;
        }

        final String phoneNumber = phone.number;
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }

        final String entryLabel = phone.getLabel();
        final int type = phone.type;

        // Phone.DATA and Phone.NUMBER name the same data1 column, so this compares against the
        // stored number verbatim; a number with spaces and the same digits without spaces count as
        // different.
        String phoneExist = findExistingDataId(contactId, rawContactId,
                Phone.CONTENT_ITEM_TYPE, Phone.DATA, phoneNumber);

        if (TextUtils.isEmpty(phoneExist)) {
            // Unlike the insert path, the label is written for every phone type, whatever getLabel
            // returns.
            operations
                    .add(ContentProviderOperation
                            .newInsert(Data.CONTENT_URI)
                            .withValue(Data.RAW_CONTACT_ID, rawContactId)
                            .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                            .withValue(Phone.NUMBER, phoneNumber)
                            .withValue(Phone.TYPE, type).withValue(Phone.LABEL, entryLabel)
                            .build());
        }
    }

    /**
     * 添加工作单位到 通讯录里面。注意Organization 中相同的条目不添加
     */
    private void addOrganization(Contact contact, long rawContactId) {
        // contact is dereferenced before any check, so callers pass a non-null contact; the row is
        // stored as a work organization with only the company column set.
        final String company = contact.company;
        if (TextUtils.isEmpty(company)) {
            return;
        }
        String exist = findExistingDataId(contact.contactId, rawContactId,
                Organization.CONTENT_ITEM_TYPE, Organization.DATA,
                company);
        if (TextUtils.isEmpty(exist)) {
            operations.add(ContentProviderOperation
                    .newInsert(adjustUri(Data.CONTENT_URI))
                    .withValue(Data.RAW_CONTACT_ID, rawContactId)
                    .withValue(Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE)
                    .withValue(Organization.COMPANY, company)
                    .withValue(Organization.TYPE, Organization.TYPE_WORK).build());
        }
    }

    /**
     * 添加多个电话号码到 通讯录里边。
     */
    private void addPhones(Contact contact, long rawContactId) {
        // Walks the phone list in order, each entry checked separately by addPhone. Two equal
        // numbers in the same list are both queued, because the existence check reads the
        // provider, not the pending queue.
        if (contact == null) {
            return;
        }
        ArrayList<Contact.Phone> phones = contact.getPhones();
        if (phones != null && phones.size() > 0) {
            for (Contact.Phone p : phones) {
                addPhone(p, rawContactId, contact.contactId);
            }
        }
    }

    /**
     * 更新 RawContact 的 sourceid
     *
     * @param contact      联系人
     */
    private void updateSourceId(Contact contact, long rawContactId) {
        // Both conditions are applied together in a single selection.
        operations.add(ContentProviderOperation
                .newUpdate(adjustUri(RawContacts.CONTENT_URI))
                .withSelection(RawContacts._ID + " = ? AND "
                        + RawContacts.CONTACT_ID + " = ? ",
                        new String[]{String.valueOf(rawContactId),
                                String.valueOf(contact.contactId)})
                .withValue(RawContacts.SOURCE_ID, contact.getSourceId())
                .build());
    }

    /**
     * 添加用户主页到 通讯录, Website表中相同的条目不添加
     */
    private void addWebsite(Contact contact, long rawContactId) {
        // Stored as a profile-type website; the contact's contactId and the given raw id together
        // scope the duplicate lookup.
        final String website = contact.website;
        if (TextUtils.isEmpty(website)) {
            return;
        }
        String exist = findExistingDataId(contact.contactId, rawContactId,
                CommonDataKinds.Website.CONTENT_ITEM_TYPE,
                CommonDataKinds.Website.DATA, website);
        if (TextUtils.isEmpty(exist)) {
            operations.add(ContentProviderOperation
                    .newInsert(adjustUri(Data.CONTENT_URI))
                    .withValue(Data.RAW_CONTACT_ID, rawContactId)
                    .withValue(Data.MIMETYPE,
                            CommonDataKinds.Website.CONTENT_ITEM_TYPE)
                    .withValue(CommonDataKinds.Website.DATA, website)
                    .withValue(CommonDataKinds.Website.TYPE,
                            CommonDataKinds.Website.TYPE_PROFILE).build());
        }
    }

    /**
     * Queues the operations that create a new raw contact and its data rows. New rows are not
     * checked against existing data, since they hang off a raw contact that does not exist until
     * the batch runs.
     */
    private void buildInsertOperations(Contact contact) {
        if (contact == null) {
            return;
        }

        // A contact without a name queues nothing, even if it has phones or emails.
        if (TextUtils.isEmpty(contact.getName())) {
            return;
        }

        // 联系人 id 有效时，先断言不存在相同 sourceid 的 RawContact，新 RawContact 的插入位置随之后移一位
        rawContactRef = contact.getContactId() != INVALID_ID ? 1 : 0;
        if (rawContactRef != 0) {
            // The assert makes the whole batch fail with OperationApplicationException if a
            // non-deleted raw contact with this source id already belongs to the contact, so
            // applyOperations then returns false.
            operations.add(ContentProviderOperation
                    .newAssertQuery(RawContacts.CONTENT_URI)
                    .withSelection(
                            RawContacts.SOURCE_ID + " =? AND "
                                    + RawContacts.DELETED + " = 0 AND "
                                    + RawContacts.CONTACT_ID + " =? ",
                            new String[]{String.valueOf(contact.getSourceId()),
                                    String.valueOf(contact.getContactId())})
                    .withExpectedCount(0).build());
        }

        // rawContact
        operations.add(ContentProviderOperation
                .newInsert(adjustUri(RawContacts.CONTENT_URI))
                .withValue(RawContacts.SOURCE_ID, contact.getSourceId())
                .withValue(RawContacts.ACCOUNT_NAME, null)
                .withValue(RawContacts.ACCOUNT_TYPE, null).build());

        // 联系人名字
        ContentProviderOperation.Builder builder = ContentProviderOperation
                .newInsert(adjustUri(Data.CONTENT_URI))
                .withValueBackReference(Data.RAW_CONTACT_ID, rawContactRef)
                .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                .withValue(StructuredName.DISPLAY_NAME, contact.getName());
        // Family and given names are added only when present while the display name is always set;
        // e.g. a contact with only a last name stores display and family name.
        if (!TextUtils.isEmpty(contact.getLastName())) {
            builder.withValue(StructuredName.FAMILY_NAME, contact.getLastName());
        }
        if (!TextUtils.isEmpty(contact.getFirstName())) {
            builder.withValue(StructuredName.GIVEN_NAME, contact.getFirstName());
        }
        operations.add(builder.build());
        // 电话号码的批量插入

        for (Contact.Phone phone : contact.getPhones()) {
            // Each phone back-references the raw contact insert; e.g. with the assert present
            // rawContactRef is 1, so RAW_CONTACT_ID becomes the id returned by operation 1. Empty
            // numbers are skipped.
            final String pNumber = phone.getNumber();
            final String entryLabel = phone.getLabel();
            final int type = phone.getType();
            if (TextUtils.isEmpty(pNumber)) {
                continue;
            }
            builder = ContentProviderOperation
                    .newInsert(adjustUri(Data.CONTENT_URI))
                    .withValueBackReference(Data.RAW_CONTACT_ID, rawContactRef)
                    .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                    .withValue(Phone.NUMBER, pNumber).withValue(Phone.TYPE, type);
            if (type == Phone.TYPE_CUSTOM && entryLabel != null) {
                builder.withValue(Phone.LABEL, entryLabel);
            }
            operations.add(builder.build());
        }
        // 添加Email
        for (Contact.EMail email : contact.getEmails()) {
            // Emails follow the phone pattern: empty addresses are skipped and the label is kept
            // only for TYPE_CUSTOM.
            final String emailAddress = email.getAddress();
            final String emailLabel = email.getLabel();
            final int type = email.getType();
            if (TextUtils.isEmpty(emailAddress)) {
                continue;
            }
            builder = ContentProviderOperation
                    .newInsert(adjustUri(Data.CONTENT_URI))
                    .withValueBackReference(Data.RAW_CONTACT_ID, rawContactRef)
                    .withValue(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
                    .withValue(Email.DATA, emailAddress)
                    .withValue(Email.TYPE, type);
            if (type == Email.TYPE_CUSTOM && emailLabel != null) {
                builder.withValue(Email.LABEL, emailLabel);
            }
            operations.add(builder.build());
        }
        // 个人主页链接
        if (!TextUtils.isEmpty(contact.getHomePage())) {
            // The homepage is stored with the same profile website type that addWebsite uses on
            // the update path.
            operations.add(ContentProviderOperation
                    .newInsert(adjustUri(Data.CONTENT_URI))
                    .withValueBackReference(Data.RAW_CONTACT_ID, rawContactRef)
                    .withValue(Data.MIMETYPE, Website.CONTENT_ITEM_TYPE)
                    .withValue(Website.DATA, contact.getHomePage())
                    .withValue(Website.TYPE, Website.TYPE_PROFILE).build());
        }
    }

    /**
     * The returned instance holds only queued work; the caller must call applyOperations to write
     * it and getResults to read the new URIs.
     */
    public static ContactOperations createInsert(Contact contact, Context ctx) {
        ContactOperations ops = new ContactOperations(ctx);
        ops.buildInsertOperations(contact);
        return ops;
    }

    /**
     * Fetches the chosen photo URL and, in the response callback, replaces the photo of the
     * matching raw contact and points the contact's PHOTO_ID at the new row. With quite set, the
     * shared PhotoDownLoadNotification hears success or failure by request URL; otherwise
     * progresser stays null, and each use of it is guarded by quite. An empty URL returns before
     * any request.
     */
    private void downloadPhoto(final Contact contact, boolean useHQPhoto, final boolean quite) {
        final PhotoDownLoadNotification progresser;
        if (quite) {
            progresser = PhotoDownLoadNotification.getInstance(context);
        } else {
            progresser = null;
        }

        final String imgUrl = choosePhotoUrl(contact, useHQPhoto);
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        // These ids are copied when the download starts, so the callback's lookup uses the values
        // the contact had then; the source id, by contrast, is read inside the callback.
        final long rawId = contact.rawContactId;
        final long contactId = contact.contactId;
        ServiceProvider.downloadImage(imgUrl, new INetResponse() {

            @Override
            public void response(final INetRequest req, JsonValue jsonValue, Throwable error) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject response = (JsonObject) jsonValue;
                    // Methods.noError decides whether the response counts as success; every other
                    // path, including missing image bytes, falls through to the failure report at
                    // the end.
                    if (Methods.noError(req, response)) {
                        byte[] imgdata = response.getBytes("img");
                        if (imgdata != null) {
                            final ContentResolver contactResolver = context.getContentResolver();
                            final String[] projection = new String[]{
                                    RawContacts._ID, RawContacts.CONTACT_ID,
                            };
                            long rawContactId = -1;
                            long dbContactId = -1;

                            Cursor cursor = null;
                            try {
                                // Matches a live raw contact with the contact's source id that is
                                // either the remembered raw contact or any raw contact of the
                                // remembered contact; only the first row is used.
                                cursor = contactResolver.query(
                                        RawContacts.CONTENT_URI, projection,
                                        RawContacts.SOURCE_ID + " =? AND "
                                                + RawContacts.DELETED + " = 0 AND ("
                                                + RawContacts._ID + " =? OR "
                                                + RawContacts.CONTACT_ID + " =?) ",
                                        new String[]{
                                                String.valueOf(contact.getSourceId()),
                                                String.valueOf(rawId),
                                                String.valueOf(contactId)
                                        }, null
                                );
                                if (cursor != null && cursor.moveToFirst()) {
                                    rawContactId = cursor.getLong(cursor.getColumnIndexOrThrow(RawContacts._ID));
                                    dbContactId = cursor.getLong(cursor.getColumnIndexOrThrow(RawContacts.CONTACT_ID));
                                }
                                // Either id stays -1 when no row matched, which skips the batch
                                // entirely.
                                if (rawContactId >= 0 && dbContactId >= 0) {
                                    ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
                                    long photoId = findPhotoId(dbContactId);
                                    // idx is the position of the photo insert in this batch: the
                                    // delete sits at 0 and the insert at 1, unless the update
                                    // below is queued first, pushing them to 1 and 2. The final
                                    // back reference copies that insert's new row id into
                                    // Contacts.PHOTO_ID.
                                    int idx = 1;
                                    // When the current photo row lacks the SYNC3 marker, it is
                                    // overwritten in place with the new bytes and the marker; with
                                    // photoId -1 the update matches no row but still occupies
                                    // index 0.
                                    if (!hasRenrenPhoto(photoId)) {
                                        operations.add(ContentProviderOperation
                                                .newUpdate(Data.CONTENT_URI)
                                                .withValue(Photo.PHOTO, imgdata)
                                                .withValue(Data.SYNC2, imgUrl)
                                                .withValue(Data.SYNC3,
                                                        "renren_photo").withSelection(Data._ID + " =?", new String[]{
                                                        String.valueOf(photoId)
                                                }).build());
                                        ++idx;
                                    }
                                    // All photo rows of this raw contact are removed before the
                                    // insert, so after the batch it holds just the one photo row
                                    // inserted next.
                                    operations.add(ContentProviderOperation
                                            .newDelete(adjustUri(Data.CONTENT_URI))
                                            .withSelection(Data.RAW_CONTACT_ID + " =? AND "
                                                            + Data.MIMETYPE + " =?",
                                                    new String[]{String.valueOf(rawContactId),
                                                            Photo.CONTENT_ITEM_TYPE}
                                            ).build());

                                    // The new row carries the image URL in SYNC2 and the marker in
                                    // SYNC3, which shouldDownloadPhoto and the marker check read
                                    // later to tell this photo apart from others.
                                    operations.add(ContentProviderOperation.newInsert(adjustUri(Data.CONTENT_URI))
                                            .withValue(Data.RAW_CONTACT_ID, rawContactId)
                                            .withValue(Photo.PHOTO, imgdata)
                                            .withValue(Data.SYNC2, imgUrl)
                                            .withValue(Data.SYNC3,
                                                    "renren_photo")
                                            .withValue(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE)
                                            .build());

                                    operations
                                            .add(ContentProviderOperation
                                                    .newUpdate(
                                                            adjustUri(Contacts.CONTENT_URI))
                                                    .withValueBackReference(
                                                            Contacts.PHOTO_ID, idx)
                                                    .withSelection(Contacts._ID + " =?",
                                                            new String[]{
                                                                    String.valueOf(dbContactId)
                                                            }).build());

                                    // applyBatch throws when an operation fails, which lands in
                                    // the catch below and ends in the failure report.
                                    contactResolver.applyBatch(ContactsContract.AUTHORITY, operations);
                                }
                                // Success is reported whenever this block finishes without an
                                // exception, including when no raw contact matched and no batch
                                // ran; the return skips the failure report below while finally
                                // still closes the cursor.
                                if (quite) {
                                    progresser.onPhotoSucceeded(req.getUrl());
                                }
                                return;
                            } catch (Exception e) {
                                // A failed query or batch is only logged; control then leaves
                                // finally and reaches the failure report.
                                e.printStackTrace();
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                    }
                }

                if (quite) {
                    progresser.onPhotoFailed(req.getUrl());
                }
            }
        });
    }

    /**
     * Returns the _ID of the first data row of the given mime type whose kindsData column equals
     * data, scoped to both contact and raw contact, or an empty string when none matches or
     * reading fails. kindsData is spliced into the SQL as a column name, so callers pass a column
     * constant.
     */
    private String findExistingDataId(long contactId, long rawId, String mimeType,
                                      String kindsData, String data) {
        String exist = "";
        Cursor cursor = context.getContentResolver()
                .query(Data.CONTENT_URI, null,
                        Data.CONTACT_ID + " = ? AND " + Data.RAW_CONTACT_ID + "= ? AND "
                                + Data.MIMETYPE + " = ? AND " + kindsData
                                + " =? ",
                        new String[]{
                                String.valueOf(contactId),
                                String.valueOf(rawId),
                                mimeType, data
                        }, null);
        try {
            // The null projection returns all columns; if _ID were absent getStringColumn would
            // give null, which callers also treat as absent.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                exist = ContactOperations.getStringColumn(cursor, BaseColumns._ID);
            }
        } catch (Exception e) {
            // 读取失败时按不存在处理
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return exist;
    }

    /**
     * The HQ URL is used only when both the argument and Variables.hqPhotoEnabled are true; e.g.
     * useHQPhoto true with the flag off returns photoUrl.
     */
    private String choosePhotoUrl(final Contact contact, boolean useHQPhoto) {
        if (useHQPhoto) {
            return Variables.hqPhotoEnabled ? contact.hqPhotoUrl : contact.photoUrl;
        } else {
            return contact.photoUrl;
        }
    }

    /**
     * Collects every non-deleted raw contact id first, then for each one deletes photo and website
     * rows whose DATA1 or SYNC2 contain one of the LIKE patterns or whose SYNC3 equals the marker
     * downloadPhoto writes. The listener's onError gets the total before any delete, and onFinish
     * runs only if every delete completes.
     */
    private void deleteRenrenData(ContactManager.ContactDeleInfoProgressListener listner) {

        final ContentResolver contactResolver = context.getContentResolver();
        final String[] projection = new String[]{
                RawContacts._ID
        };
        Cursor cursor = contactResolver.query(
                RawContacts.CONTENT_URI, projection,
                RawContacts.DELETED + "=0", null, null);

        ArrayList<Long> rawIds = new ArrayList<Long>();

        try {
            if (cursor != null && cursor.moveToFirst()) {
                int row = cursor.getColumnIndexOrThrow(RawContacts._ID);
                do {
                    rawIds.add(cursor.getLong(row));
                } while (cursor.moveToNext());
            }
            int count = rawIds.size();
            listner.onError(count);
            int index = 0;
            // Deletes run one per raw contact outside any batch, so rows removed before an
            // exception stay removed; e.g. three raw contacts give onProgress(3,1), (3,2), (3,3).
            for (Long id : rawIds) {
                contactResolver.delete(Data.CONTENT_URI,
                        Data.RAW_CONTACT_ID + " =? AND "
                                + Data.MIMETYPE + " in (?, ?) AND ("
                                + Data.DATA1 + " LIKE ? OR "
                                + Data.SYNC2 + " LIKE ? OR "
                                + Data.SYNC3 + " = ?)",
                        new String[]{
                                String.valueOf(id),
                                Photo.CONTENT_ITEM_TYPE,
                                Website.CONTENT_ITEM_TYPE,
                                "%renren%", "%head%", "renren_photo"
                        });

                listner.onProgress(count, ++index);
            }

            listner.onFinish();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Unlike the other factories, the work is done before this returns; the returned instance has
     * an empty queue.
     */
    public static ContactOperations deleteRenrenContacts(Context ctx, ContactManager.ContactDeleInfoProgressListener listener) {
        ContactOperations ops = new ContactOperations(ctx);
        ops.deleteRenrenData(listener);
        return ops;
    }

    /**
     * Starts photo downloads and returns how many contacts were newly registered with the
     * notification. With innerquite, contacts whose URL is already a key in the pending map are
     * skipped, and the rest are handed to addContacts after their downloads start; without it,
     * every contact is downloaded and the result is always 0.
     */
    public static int downloadPhotos(Context context, ArrayList<Contact> contacts, boolean hq, boolean innerquite) {
        ContactOperations ops = new ContactOperations(context);
        ArrayList<Contact> pendings = new ArrayList<Contact>();
        PhotoDownLoadNotification pn = null;
        HashMap<String, Integer> cache = null;
        if (innerquite) {
            pn = PhotoDownLoadNotification.getInstance(context);
            cache = pn.getPendingUrls();
        }
        for (Contact contact : contacts) {
            if (cache != null) {
                String url = hq ? contact.hqPhotoUrl : contact.photoUrl;
                if (cache.containsKey(url)) {
                    continue;
                } else {
                    pendings.add(contact);
                }
            }

            // Reached for every contact when cache is null, and only for contacts not already
            // pending otherwise.
            ops.downloadPhoto(contact, hq, innerquite);
        }

        if (innerquite) {
            pn.addContacts(pendings, hq);
        }
        return pendings.size();

    }

    /**
     * Returns null instead of throwing when the column is absent from the cursor.
     */
    private static String getStringColumn(Cursor cursor, String column) {
        final int index = cursor.getColumnIndex(column);
        if (index != -1) {
            return cursor.getString(index);
        } else {
            return null;
        }
    }

    /**
     * Reads the PHOTO_ID of the aggregate contact; -1 means no such contact, a null PHOTO_ID or a
     * read failure, and callers treat -1 as no photo.
     */
    private long findPhotoId(long conctactId) {
        long photoId = -1;
        ContentResolver contentResolver = context.getContentResolver();
        final String[] projection = new String[]{
                Contacts.PHOTO_ID
        };
        Cursor c = contentResolver.query(Contacts.CONTENT_URI, projection, Contacts._ID + " =? AND " + Contacts.PHOTO_ID + " is not null",
                new String[]{
                        String.valueOf(conctactId)
                }, null);
        try {
            if (c != null && c.moveToFirst()) {
                photoId = c.getLong(c.getColumnIndexOrThrow(Contacts.PHOTO_ID));
            }
        } catch (Exception e) {
            // 读取失败时返回 -1
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return photoId;
    }

    /**
     * True only when the data row with this id has a non-null SYNC2 and SYNC3 equal to the marker
     * downloadPhoto writes; a missing row, a null cursor or an exception gives false, and an id of
     * -1 matches no row. finally closes the cursor even on the true return.
     */
    private boolean hasRenrenPhoto(long photoId) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor c = contentResolver.query(Data.CONTENT_URI, null, Data._ID + " = ? AND " + Data.SYNC2 + " is not null  AND "
                                + Data.SYNC3 + " = 'renren_photo'",
                new String[]{String.valueOf(photoId)}, null);

        if (c != null) {
            try {
                boolean has = c.moveToFirst();
                if (has) {
                    return true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!c.isClosed()) {
                    c.close();
                }
            }
        }

        return false;
    }

    /**
     * Comparison ignores case, so "qq", "Qq" and "QQ" all map to PROTOCOL_QQ; every other name,
     * including an empty one, maps to PROTOCOL_CUSTOM.
     */
    private static int getImProtocol(String name) {
        if (name.equalsIgnoreCase("QQ")) {
            return Im.PROTOCOL_QQ;
        } else if (name.equalsIgnoreCase("MSN")) {
            return Im.PROTOCOL_MSN;
        } else {
            return Im.PROTOCOL_CUSTOM;
        }
    }


    /**
     * Queues only the extra fields that config enables for an existing contact; nothing is written
     * until applyOperations.
     */
    public static ContactOperations createWithConfig(Contact contact, Context context,
                                                     final ContactAssistConfig config) {
        ContactOperations ops = new ContactOperations(context);
        ops.addOptionalFields(contact, config);
        return ops;
    }

    /**
     * Looks up the first non-deleted raw contact of contact.contactId, then queues a source-id
     * update and any phones, website and emails not already stored for it. If none is found or the
     * lookup throws, rawId stays INVALID_ID and nothing is queued.
     */
    private void updateContact(Contact contact) {
        if (contact == null) {
            return;
        }

        final ContentResolver contactResolver = context.getContentResolver();
        final String[] projection = new String[]{
                RawContacts._ID
        };

        long rawId = INVALID_ID;

        Cursor rawCursor = contactResolver.query(
                RawContacts.CONTENT_URI, projection,
                RawContacts.CONTACT_ID + " = ? AND "
                        + RawContacts.DELETED + " = 0",
                new String[]{
                        String.valueOf(contact.contactId)
                }, null);

        try {
            if (rawCursor != null && rawCursor.moveToFirst()) {
                rawId = rawCursor.getLong(rawCursor.getColumnIndexOrThrow(RawContacts._ID));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (rawCursor != null) {
                rawCursor.close();
            }
        }

        // None of these inserts back-references the source-id update; each uses the looked-up raw
        // id directly, so their order in the queue does not affect which row they attach to.
        if (rawId != INVALID_ID) {
            updateSourceId(contact, rawId);
            addPhones(contact, rawId);
            addWebsite(contact, rawId);
            addEmails(contact, rawId);
        }
    }

    /**
     * As with createInsert, the caller must still call applyOperations.
     */
    public static ContactOperations createUpdate(Contact contact, Context context) {
        ContactOperations ops = new ContactOperations(context);
        ops.updateContact(contact);
        return ops;
    }

    /**
     * Holds the import switches stored in the "setting" preferences file in a single static
     * instance; the first Activity passed to getInstance supplies that file, and later calls only
     * refresh the fields from it.
     */
    public static class ContactAssistConfig {
        private static final String PREFIX = "contact.assist.";

        /**
         * Values used when a key has never been written; birthday is the only switch on by
         * default.
         */
        private class DefaultValues {
            public static final boolean DEFAULT_PERSONAL_WEBSITE = false;
            public static final boolean DEFAULT_BIRTHDAY = true;
            public static final boolean DEFAULT_SCHOOL = false;
            public static final boolean DEFAULT_HOMETOWN = false;
            public static final boolean DEFAULT_QQ = false;
        }

        /**
         * Keys share PREFIX, e.g. KEY_QQ is "contact.assist.should_import_qq".
         */
        public static final String KEY_PERSONAL_WEBSITE = PREFIX + "should_import_personal_website";
        public static final String KEY_BIRTHDAY = PREFIX + "should_import_birthday";
        public static final String KEY_SCHOOL = PREFIX + "should_import_school";
        public static final String KEY_HOMETOWN = PREFIX + "should_import_hometown";
        public static final String KEY_QQ = PREFIX + "should_import_qq";
        private static ContactAssistConfig instance;
        private SharedPreferences preferences;

        public boolean importPersonalWebsite;
        public boolean importBirthday;
        public boolean importSchool;
        public boolean importHometown;
        public boolean importQq;
        public boolean importExtra;

        private ContactAssistConfig(Activity activity) {
            preferences = activity.getSharedPreferences("setting", Context.MODE_PRIVATE);
        }

        /**
         * Every call re-reads all five switches, so values written to the file since the last call
         * are picked up; the public fields can be set directly, but only the setters persist a
         * change.
         */
        public static ContactAssistConfig getInstance(Activity activity) {
            if (instance == null) {
                instance = new ContactAssistConfig(activity);
            }
            instance.loadPreferences();
            return instance;
        }

        private void loadPreferences() {
            this.importPersonalWebsite = preferences.getBoolean(KEY_PERSONAL_WEBSITE, DefaultValues.DEFAULT_PERSONAL_WEBSITE);
            this.importBirthday = preferences.getBoolean(KEY_BIRTHDAY, DefaultValues.DEFAULT_BIRTHDAY);
            this.importSchool = preferences.getBoolean(KEY_SCHOOL, DefaultValues.DEFAULT_SCHOOL);
            this.importHometown = preferences.getBoolean(KEY_HOMETOWN, DefaultValues.DEFAULT_HOMETOWN);
            this.importQq = preferences.getBoolean(KEY_QQ, DefaultValues.DEFAULT_QQ);
        }

        /**
         * Each setter updates the field and writes the key with commit, which returns after the
         * write is done, so a following getInstance reads the new value.
         */
        public void setImportHometown(boolean importHometown) {
            this.importHometown = importHometown;
            preferences.edit().putBoolean(KEY_HOMETOWN, importHometown).commit();
        }

        public void setImportPersonalWebsite(boolean importPersonalWebsite) {
            this.importPersonalWebsite = importPersonalWebsite;
            preferences.edit().putBoolean(KEY_PERSONAL_WEBSITE, importPersonalWebsite).commit();
        }

        public void setImportQq(boolean importQq) {
            this.importQq = importQq;
            preferences.edit().putBoolean(KEY_QQ, importQq).commit();
        }

        public void setImportSchool(boolean importSchool) {
            this.importSchool = importSchool;
            preferences.edit().putBoolean(KEY_SCHOOL, importSchool).commit();
        }
    }

    /**
     * A null or empty list queues nothing; the contact's own contactId scopes each addEmail
     * lookup.
     */
    private void addEmails(Contact conttact, long rawId) {
        if (conttact == null) {
            return;
        }
        ArrayList<Contact.EMail> emails = conttact.getEmails();
        if (emails != null && emails.size() > 0) {
            for (Contact.EMail p : emails) {
                addEmail(p, rawId, conttact.contactId);
            }
        }

    }

    /**
     * Stores contact.note as a note row unless the same text is already a note of this raw
     * contact; addOptionalFields queues it when importHometown is set.
     */
    private void addNote(Contact contact, long rawId) {
        String note = contact.note;
        if (TextUtils.isEmpty(note)) {
            return;
        }

        String exist = findExistingDataId(contact.contactId, rawId, Note.CONTENT_ITEM_TYPE, Note.DATA1, note);
        if (TextUtils.isEmpty(exist)) {
            operations.add(ContentProviderOperation.newInsert(adjustUri(Data.CONTENT_URI))
                    .withValue(Data.RAW_CONTACT_ID, rawId)
                    .withValue(Data.MIMETYPE, Note.CONTENT_ITEM_TYPE)
                    .withValue(Note.DATA1, note)
                    .build());
        }

    }

    /**
     * Queues each IM account in list order through addIm; a null or empty list queues nothing.
     */
    private void addIms(Contact contact, long rawId) {
        if (contact == null) {
            return;
        }
        ArrayList<Contact.IM> ims = contact.getIms();
        if (ims != null && ims.size() > 0) {
            for (Contact.IM im : ims) {
                addIm(im, rawId, contact.contactId);
            }
        }
    }


    /**
     * Sends the whole queue as one batch to the contacts authority; any exception, including a
     * failed assert from the insert path, is logged and returns false with results left as before.
     * The queue is not cleared, so a second call applies the same operations again.
     */
    public boolean applyOperations() {
        if (context == null) {
            return false;
        }
        boolean success = false;
        try {
            results = context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
            success = true;
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * For an instance built by createInsert, the new raw contact's URI sits at index
     * rawContactRef, which is 0 or 1.
     */
    public ContentProviderResult[] getResults() {
        return results;
    }

    /**
     * Resolves the first non-deleted raw contact of contact.contactId, stores it in
     * contact.rawContactId, then queues website, organization, note and IM rows as the config
     * switches allow. The stored raw id is what downloadPhoto and shouldDownloadPhoto later match
     * against.
     */
    public void addOptionalFields(Contact contact, ContactAssistConfig config) {
        if (contact == null) {
            return;
        }

        final ContentResolver contactResolver = context.getContentResolver();
        final String[] projection = new String[]{
                RawContacts._ID
        };

        long rawId = INVALID_ID;

        Cursor rawCursor = contactResolver.query(
                RawContacts.CONTENT_URI, projection,
                RawContacts.CONTACT_ID + " =? AND "
                        + RawContacts.DELETED + " = 0",
                new String[]{
                        String.valueOf(contact.contactId)
                }, null);
        try {
            if (rawCursor != null && rawCursor.moveToFirst()) {
                rawId = rawCursor.getLong(rawCursor.getColumnIndexOrThrow(RawContacts._ID));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (rawCursor != null) {
                rawCursor.close();
            }
        }
        // Written even when the lookup fails, so any earlier raw id is replaced by INVALID_ID.
        contact.rawContactId = rawId;
        if (rawId != INVALID_ID) {
            if (config.importPersonalWebsite) {
                addWebsite(contact, rawId);
            }
            if (config.importSchool) {
                addOrganization(contact, rawId);
            }
            if (config.importHometown) {
                addNote(contact, rawId);
            }

            if (config.importQq) {
                addIms(contact, rawId);
            }
        }
    }

    /**
     * Returns false only for a null contact, a contact with no photo URL at all, or a current
     * photo row that has the marker, belongs to the matched raw contact, has bytes and whose SYNC2
     * equals the chosen URL. Every other case, including a missing raw contact, no photo, a photo
     * without the marker, or any exception, returns true.
     */
    public boolean shouldDownloadPhoto(final Contact contact, boolean hq) {

        if (contact == null) {
            return false;
        }
        if (contact.photoUrl == null && contact.hqPhotoUrl == null && contact.mainPhotoUrl == null) {
            return false;
        }

        String imgUrl = choosePhotoUrl(contact, hq);
        final long rawId = contact.rawContactId;
        final long contactId = contact.contactId;

        ContentResolver contactResolver = context.getContentResolver();

        Cursor photoCursor = null;
        Cursor rawCursor = null;
        try {
            rawCursor = contactResolver.query(
                    RawContacts.CONTENT_URI,
                    new String[]{
                            RawContacts._ID,
                            RawContacts.CONTACT_ID
                    },
                    RawContacts.SOURCE_ID + " = ? AND "
                            + RawContacts.DELETED + " = 0 AND "
                            + "(" + RawContacts._ID + " =? OR "
                            + RawContacts.CONTACT_ID + " =?) ",
                    new String[]{
                            String.valueOf(contact.getSourceId()),
                            String.valueOf(rawId),
                            String.valueOf(contactId)
                    }, null
            );
            long rawContactId = INVALID_ID, dbContactId = INVALID_ID;
            if (rawCursor != null && rawCursor.moveToFirst()) {
                dbContactId = rawCursor.getLong(rawCursor.getColumnIndexOrThrow(RawContacts.CONTACT_ID));
                rawContactId = rawCursor.getLong(rawCursor.getColumnIndexOrThrow(RawContacts._ID));
            }
            // With no matching live raw contact the method asks for a download, as it does when
            // the contact has no photo id.
            if (dbContactId > 0 && rawContactId > 0) {
                long photoId = findPhotoId(dbContactId);
                if (photoId == -1) {
                    return true;
                }
                if (!hasRenrenPhoto(photoId)) {
                    return true;
                } else {
                    photoCursor = contactResolver.query(
                            Data.CONTENT_URI, new String[]{
                                    Data._ID,
                            }, Data._ID + " =? AND " + Data.SYNC2 + " =? AND " + Data.MIMETYPE + " =? AND " + Data.RAW_CONTACT_ID + " =? AND " + Photo.PHOTO + " is not null",
                            new String[]{
                                    String.valueOf(photoId),
                                    imgUrl,
                                    Photo.CONTENT_ITEM_TYPE,
                                    String.valueOf(rawContactId)
                            }, null
                    );
                    // True when no photo row matches the chosen URL; e.g. the stored SYNC2 holds
                    // photoUrl but the HQ URL is now chosen.
                    return photoCursor == null || !photoCursor.moveToFirst();
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        } finally {
            if (rawCursor != null) {
                rawCursor.close();
            }
            if (photoCursor != null) {
                photoCursor.close();
            }

        }
    }


    /**
     * Returns the URI unchanged, so operations built through it and those using Data.CONTENT_URI
     * directly target the same table.
     */
    private Uri adjustUri(Uri uri) {
        return uri;
    }
}
