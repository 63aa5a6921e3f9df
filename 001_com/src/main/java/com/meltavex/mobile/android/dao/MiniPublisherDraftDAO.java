/*
 * Keeps one text draft per key through the ContentResolver at the MiniPubliserDraftModel URI.
 * insertDraft skips the write when the same text is already stored under the key, removes the
 * draft when given empty text, and cuts text to 300 characters. When 20 drafts exist and the key
 * has none, it deletes the row with the lowest _id before writing. It then updates the key's row
 * if there is one, or inserts a new row otherwise.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.meltavex.mobile.android.model.MiniPubliserDraftModel;
import com.meltavex.mobile.android.utils.Methods;

public class MiniPublisherDraftDAO implements DAO {
    public final String TAG = "MiniPublisherDraftDAO";
    public static final int MINI_PUBLISHER_DRAFT_MAX_LENGTH = 300;
    /**
     * Returns false only when a row under key already holds exactly the given content. It also
     * returns true when there are no rows or when the query throws.
     */
    private boolean idNeedInsert(Context context, String key, String content) {
        Uri uri = MiniPubliserDraftModel.getInstance().getUri();
        String[] keyArgs = {key};
        Cursor cursor = null;
        boolean needInsert = true;
        try {
            try {
                cursor = context.getContentResolver().query(uri, null, "key = ?", keyArgs, "_id ASC ");
                if (cursor != null) {
                    // On an empty cursor, getCount() is 0, so the loop exits at once without
                    // reading a row.
                    cursor.moveToFirst();
                    int count = cursor.getCount();
                    int i = 0;
                    while (true) {
                        if (i >= count) {
                            break;
                        } else if (cursor.getString(cursor.getColumnIndex("draft_content")).equals(content)) {
                            needInsert = false;
                            break;
                        } else {
                            cursor.moveToNext();
                            i++;
                        }
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return needInsert;
    }

    public void insertDraft(Context context, String key, String content) {
        if(context==null || TextUtils.isEmpty(key))
            return;
        // Saving empty text clears the key's draft instead of storing an empty row.
        if (TextUtils.isEmpty(content)) {
            deleteDraftByKey(context, key);
            return;
        }
        Methods.logInfo("MiniPublisherDraftDAO", ">>> insertDraft() key = " + key + "  content = " + content);
        if (!idNeedInsert(context, key, content)) {
            return;
        }
        Uri uri = MiniPubliserDraftModel.getInstance().getUri();
        // Ordering by _id ascending puts the oldest row first, and that row is the one deleted
        // when the limit is reached.
        Cursor allDrafts = context.getContentResolver().query(uri, null, null, null, "_id ASC ");
        if (allDrafts != null) {
            try {
                try {
                    // At 20 stored drafts a key without a draft drops the oldest one first
                    if (allDrafts.getCount() == 20 && getDraftByKey(context, key) == null) {
                        allDrafts.moveToFirst();
                        int columnIndex = allDrafts.getColumnIndex("_id");
                        String[] idArgs = new String[]{allDrafts.getString(columnIndex)};
                        context.getContentResolver().delete(uri, "_id = ?", idArgs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                allDrafts.close();
            }
        }
        String[] keyArgs = {key};
        ContentValues contentValues = new ContentValues();
        contentValues.put("key", key);
        // Example: 450 characters are stored as the first 300. This limit matches
        // MINI_PUBLISHER_DRAFT_MAX_LENGTH, but the number is written out here.
        if (content.length() > 300) {
            content = content.substring(0, 300);
        }
        contentValues.put("draft_content", content);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, "key = ?", keyArgs, null);
            // An existing row for the key is overwritten, so each key keeps a single draft.
            if (cursor != null && cursor.moveToFirst()) {
                context.getContentResolver().update(uri, contentValues, "key = ?", keyArgs);
            } else {
                context.getContentResolver().insert(uri, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the draft_content of the first row for key. Returns null for an empty key, when
     * there is no row, or when the query throws.
     */
    public String getDraftByKey(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Uri uri = MiniPubliserDraftModel.getInstance().getUri();
        String[] keyArgs = {key};
        String draft = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, "key = ?", keyArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                draft = cursor.getString(cursor.getColumnIndex("draft_content"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (!TextUtils.isEmpty(draft)) {
            Methods.logInfo("MiniPublisherDraftDAO", ">>getDraft rec = " + draft);
        }
        return draft;
    }

    /**
     * Errors from the delete are caught and printed, so callers never see them.
     */
    public void deleteDraftByKey(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Methods.logInfo("MiniPublisherDraftDAO", ">>deleteDraftByKey key = " + key);
        try {
            context.getContentResolver().delete(MiniPubliserDraftModel.getInstance().getUri(), "key = ?", new String[]{key});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
