package com.meltavex.mobile.android.syncadapter;

import android.accounts.Account;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Syncs the friend list of the account into the device contacts: each friend is a raw contact of
 * the account (source id = user id) with the friend's name; existing ones are renamed, new ones
 * inserted.
 */
public class SyncManager {

    private static SyncManager instance;

    private final Context context;
    private Account account;

    private SyncManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new SyncManager(context);
        }
        return instance;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    /**
     * Fetches the friend list (the login's userName and sessionKey are the session it runs in) and
     * writes it; success gets the counts, error the reason.
     */
    public void sync(final SyncSuccessCallback success, final SyncErrorCallback error, String userName,
            String sessionKey) {
        if (account == null) {
            error.onError("no account");
            return;
        }
        ServiceProvider.getFriendList(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonObject object) {
                if (!Methods.noError(request, object, false)) {
                    error.onError(object == null ? "no reply" : object.getString("error_msg"));
                    return;
                }
                try {
                    int[] counts = writeContacts(object.getJsonArray("friend_list"));
                    success.onSynced(counts[0], counts[1]);
                } catch (Exception e) {
                    error.onError(e.toString());
                }
            }
        }, 1, 5000, false);
    }

    private int[] writeContacts(JsonArray friends) throws Exception {
        ContentResolver resolver = context.getContentResolver();
        HashMap existing = new HashMap();
        Cursor cursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI,
                new String[] { ContactsContract.RawContacts._ID, ContactsContract.RawContacts.SOURCE_ID },
                ContactsContract.RawContacts.ACCOUNT_NAME + "=? AND " + ContactsContract.RawContacts.ACCOUNT_TYPE + "=?",
                new String[] { account.name, account.type }, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    existing.put(cursor.getString(1), Long.valueOf(cursor.getLong(0)));
                }
            } finally {
                cursor.close();
            }
        }
        ArrayList ops = new ArrayList();
        int inserted = 0;
        int updated = 0;
        int size = friends == null ? 0 : friends.size();
        for (int i = 0; i < size; i++) {
            JsonObject friend = (JsonObject) friends.get(i);
            String sourceId = String.valueOf(friend.getNum("id"));
            String name = friend.getString("name");
            Long rawId = (Long) existing.get(sourceId);
            if (rawId == null) {
                int back = ops.size();
                ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, account.name)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, account.type)
                        .withValue(ContactsContract.RawContacts.SOURCE_ID, sourceId).build());
                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, back)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name).build());
                inserted++;
            } else {
                ops.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                        .withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                                new String[] { String.valueOf(rawId),
                                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE })
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name).build());
                updated++;
            }
        }
        if (!ops.isEmpty()) {
            resolver.applyBatch(ContactsContract.AUTHORITY, ops);
        }
        return new int[] { inserted, updated };
    }
}
