package com.meltavex.mobile.android.contact;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.reward.bindphone.BackgroundThreads;
import com.meltavex.mobile.android.reward.bindphone.ContactLoader;

/**
 * Watches the phone's contacts while the user allows contact upload, and starts a contact sync
 * each time they change. Stopped when the user turns the upload off.
 */
public class ContactObserveService extends Service {
    private ContentObserver observer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                syncContacts();
            }
        };
        getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, observer);
    }

    void syncContacts() {
        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("is_allow_upload_contact", 1) != 1) {
            return;
        }
        if (BackgroundThreads.INSTANCE.mContactLoader == null) {
            BackgroundThreads.INSTANCE.mContactLoader = new ContactLoader();
        }
        ContactLoader loader = BackgroundThreads.INSTANCE.mContactLoader;
        if (!loader.isLoading()) {
            loader.start();
        }
    }

    /**
     * Called when the network comes back: runs the contact sync again, so contacts changed while
     * offline are uploaded. Same rules as syncContacts: only while the user allows the upload, and
     * never while a sync is already running.
     */
    public static void resendUploadList() {
        Context context = RenrenApplication.getContext();
        if (context == null || PreferenceManager.getDefaultSharedPreferences(context).getInt("is_allow_upload_contact", 1) != 1) {
            return;
        }
        if (BackgroundThreads.INSTANCE.mContactLoader == null) {
            BackgroundThreads.INSTANCE.mContactLoader = new ContactLoader();
        }
        ContactLoader loader = BackgroundThreads.INSTANCE.mContactLoader;
        if (!loader.isLoading()) {
            loader.start();
        }
    }

    @Override
    public void onDestroy() {
        if (observer != null) {
            getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
        super.onDestroy();
    }
}
