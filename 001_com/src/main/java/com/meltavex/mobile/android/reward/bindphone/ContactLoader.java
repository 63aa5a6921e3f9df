package com.meltavex.mobile.android.reward.bindphone;

import com.meltavex.mobile.android.contact.ContactManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;

/**
 * Starts a contact sync for the current user. compute always returns null because the sync reports
 * through its callback.
 */
public class ContactLoader extends LockThread<Object> {
    @Override
    public final Object compute(Object object) {
        long userId = Methods.getUserId();
        ContactManager manager = ContactManager.getInstance(userId);
        ServiceProvider.contactSynchronize(manager.getContactMatcher(), new ContactLoader$1(this), true, 583);
        return null;
    }
}
