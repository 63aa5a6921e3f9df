/*
 * Background thread that reads every contact from ContactManager and logs the count. With none, it
 * asks for the empty view. Otherwise it posts $6 to hide that view and builds list items through
 * showContacts.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.contact.Contact;
import com.meltavex.mobile.android.contact.ContactManager;
import com.meltavex.mobile.android.utils.Methods;

class LbsInvitePhoneContactFragment$3 extends Thread {
	private LbsInvitePhoneContactFragment fragment;
	
	LbsInvitePhoneContactFragment$3(LbsInvitePhoneContactFragment fragment) {
		this.fragment = fragment;
	}
	@Override
    public void run() {
		Contact[] contacts = ContactManager.getInstance(fragment.activity).getAllContacts();

    Methods.logInfo("","--get contact from db size=="+contacts.length);
    // 如果联系人Count=0，直接刷新UI显示空错误界面
    if (contacts.length == 0) {
        fragment.setEmpty();
    } else {
    	fragment.runOnUiThread(new LbsInvitePhoneContactFragment$6(fragment));
        
        // 将联系人转化为FriendItem存入DataHolder
        fragment.showContacts(contacts);
    }
    // Runs in both branches, so the adapter reloads and the progress bar is dismissed even when
    // there are no contacts.
    fragment.refreshList();
	}
}
