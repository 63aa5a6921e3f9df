/*
 * Stores the list of users whose birthday is shown, through the ContentResolver at the
 * NewsBirthdayModel URI. The class reads all rows into NewsBirthdayItem objects, marks one user as
 * blessed, deletes one user or all users, and bulk-inserts a vector of items. Each user is matched
 * by user_id.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.mobile.android.model.NewsBirthdayModel;
import com.meltavex.mobile.android.news.NewsBirthdayItem;

import java.util.Iterator;
import java.util.Vector;

public class NewsBirthdayDAO implements DAO {
    public static final String TAG = "NewsBirthdayDAO";

    /**
     * Returns an empty vector when there are no rows, and null when the query or a column lookup
     * throws. If reading a row fails partway through, the items read before it are still returned.
     */
    public Vector<NewsBirthdayItem> getNewsBirthdayList(Context context) {
        Cursor cursor = null;
        Vector<NewsBirthdayItem> vector = new Vector<>();
        try {
            cursor = context.getContentResolver().query(NewsBirthdayModel.getInstance().getUri(), new String[]{"user_id", "user_name", "head_url", "birthday", "is_blessed"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if a column is missing. That exception reaches the
                // outer catch, so the method returns null rather than a partial list.
                int userIdIndex = cursor.getColumnIndexOrThrow("user_id");
                int userNameIndex = cursor.getColumnIndexOrThrow("user_name");
                int headUrlIndex = cursor.getColumnIndexOrThrow("head_url");
                int birthdayIndex = cursor.getColumnIndexOrThrow("birthday");
                int isBlessedIndex = cursor.getColumnIndexOrThrow("is_blessed");
                try {
                    do {
                        long userId = cursor.getLong(userIdIndex);
                        String userName = cursor.getString(userNameIndex);
                        String headUrl = cursor.getString(headUrlIndex);
                        String birthday = cursor.getString(birthdayIndex);
                        int isBlessed = cursor.getInt(isBlessedIndex);
                        NewsBirthdayItem newsBirthdayItem = new NewsBirthdayItem();
                        newsBirthdayItem.setUserId(userId);
                        newsBirthdayItem.setUserName(userName);
                        newsBirthdayItem.setHeadUrl(headUrl);
                        newsBirthdayItem.setBirthday(birthday);
                        newsBirthdayItem.isBlessed = isBlessed;
                        vector.add(newsBirthdayItem);
                    } while (cursor.moveToNext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The finally block runs after this return value is chosen, so the cursor is closed on
            // every path.
            return vector;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Sets is_blessed to 1 on the rows for userId. Observers of the URI are notified before the
     * update runs. Returns the number of rows changed.
     */
    public int updateNewsBirthday(Context context, long userId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("is_blessed", (Integer) 1);
        context.getContentResolver().notifyChange(NewsBirthdayModel.getInstance().getUri(), null);
        return context.getContentResolver().update(NewsBirthdayModel.getInstance().getUri(), contentValues, "user_id=?", new String[]{String.valueOf(userId)});
    }

    public void deleteAllNewsBirthday(Context context) {
        context.getContentResolver().delete(NewsBirthdayModel.getInstance().getUri(), null, null);
    }

    public void deleteNewsBirthday(long userId, Context context) {
        // The numeric userId is placed directly into the selection. Example: 42 gives "user_id in
        // (42)".
        context.getContentResolver().delete(NewsBirthdayModel.getInstance().getUri(), "user_id in (" + userId + ")", null);
    }

    /**
     * A null vector inserts nothing and returns 0. Otherwise each item becomes one ContentValues
     * with is_blessed copied as is. Returns the count reported by bulkInsert.
     */
    public int insertNewsBirthday(Vector<NewsBirthdayItem> vector, Context context) {
        if (vector == null) {
            return 0;
        }
        Vector valuesVector = new Vector();
        Iterator<NewsBirthdayItem> it = vector.iterator();
        while (it.hasNext()) {
            NewsBirthdayItem next = it.next();
            ContentValues contentValues = new ContentValues();
            contentValues.put("user_id", Long.valueOf(next.getUserId()));
            contentValues.put("user_name", next.getUserName());
            contentValues.put("head_url", next.getHeadUrl());
            contentValues.put("birthday", next.getBirthday());
            contentValues.put("is_blessed", Integer.valueOf(next.isBlessed));
            valuesVector.add(contentValues);
        }
        ContentValues[] contentValuesArr = new ContentValues[valuesVector.size()];
        // copyInto fills the array sized to the vector, which is the form bulkInsert takes.
        valuesVector.copyInto(contentValuesArr);
        return context.getContentResolver().bulkInsert(NewsBirthdayModel.getInstance().getUri(), contentValuesArr);
    }
}
