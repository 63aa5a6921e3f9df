package com.meltavex.mobile.android.contact;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * 把系统通讯录里人人联系人那一行(data1 存用户 id)的 Uri 解析成用户 id
 */
public class ContactResolver {

	private static ContactResolver instance;

	private final Context context;

	private ContactResolver(Context context) {
		this.context = context;
	}

	public static synchronized ContactResolver getInstance(Context context) {
		if (instance == null) {
			instance = new ContactResolver(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * @return 用户 id; 查不到或 data1 不是数字时为 -1
	 */
	public long resolveUserId(Uri uri) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri,
					new String[] { ContactsContract.Data.DATA1 }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				String data1 = cursor.getString(0);
				if (data1 != null) {
					return Long.parseLong(data1.trim());
				}
			}
		} catch (NumberFormatException e) {
			return -1;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return -1;
	}
}
