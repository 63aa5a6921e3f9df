/*
 * Reads the device's phone contacts into PhonePerson objects and checks whether WeChat is
 * installed. getPhoneContacts queries the phone-number data rows and reads columns by their
 * position in the projection. It builds a contact URI string as the avatar when the contact has a
 * photo.
 */
package com.meltavex.mobile.android.appCenter;

import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneContactManger {
	/**
	 * The column order matters: getPhoneContacts reads index 0 as name, 1 as number, 2 as photo id
	 * and 3 as contact id.
	 */
	private static final String[] PROJECTION = new String[]{
	        // 联系人名
	        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
	        // 联系人号码
	        ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
	        // 联系人ID
	        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
	    };
	private Context context;
	/**
	 * The shared instance is created lazily with the first context passed; later calls return it
	 * and ignore their context argument.
	 */
	public static PhoneContactManger instance;
    private static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";
    
    public PhoneContactManger(Context context) {
		 this.context = context;
    }

	public static PhoneContactManger getInstance(Context context) {
		if (instance == null) {
			instance = new PhoneContactManger(context);
		}
		return instance;
	}

	public List<PhonePerson> getPhoneContacts() {
		List<PhonePerson> contactList = new ArrayList<PhonePerson>();
		// Each row is one phone number, so a contact with two numbers becomes two PhonePerson
		// entries; there is no selection or sort order.
		Cursor cursor = context.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				PROJECTION, null, null, null);

		// A null cursor yields an empty list rather than an error.
		if (cursor != null) {
			while (cursor.moveToNext()) {
			    String phoneNumber = cursor.getString(1);
			    if (TextUtils.isEmpty(phoneNumber)) {
			        continue;
			    }
				String name = cursor.getString(0);
                Long contactId = cursor.getLong(3);
                Long photoId = cursor.getLong(2);
				
				PhonePerson person = new PhonePerson();
				person.name = name;
				person.phoneNumber =phoneNumber;
                if (photoId > 0) {
                    // Example: contact id 42 gives the contacts content URI with "/42" appended,
                    // stored as a string for the image view to load.
                    Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
                    person.avatarUrl = uri.toString();
                }
				contactList.add(person);	
			}
			
			cursor.close();
		}
		
		return contactList;
	}

    public boolean isWeChatInstalled() {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which leads
            // to the false return below.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(WECHAT_PACKAGE_NAME, 0);
            if (packageInfo != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }
}
