package com.meltavex.mobile.android.loginfree.register;

import com.meltavex.mobile.android.contact.ContactManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;

public class ContactLoader extends LockThread {

	@Override
	public final Object a(Object object) {
		// Returns null right away. The result of this call arrives through ContactLoader$1.
		ServiceProvider.a(ContactManager.a(Variables.context).a(),
				new ContactLoader$1(this), 583);
		return null;
	}
}
