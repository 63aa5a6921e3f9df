/*
 * Runs a contact sync for the signed-in user on a LockThread worker. The sync reports to the
 * response set beforehand, or to a fallback that ignores it.
 */
package com.meltavex.mobile.android.reward.bindphone;

import com.meltavex.mobile.android.contact.ContactManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetResponse;

public class ContactLoader extends LockThread<Object> {
    private INetResponse response;

    /** The sync answers here; without one the answer is dropped. */
    public void setResponse(INetResponse response) {
        this.response = response;
    }

    @Override
    public final Object compute(Object object) {
        long userId = Methods.getUserId();
        ContactManager manager = ContactManager.getInstance(userId);
        // The response field is read when compute runs, so setResponse has to be called before
        // start.
        ServiceProvider.contactSynchronize(manager.getContactMatcher(), response != null ? response : new ContactLoader$1(this), true, 583);
        return null;
    }
}
