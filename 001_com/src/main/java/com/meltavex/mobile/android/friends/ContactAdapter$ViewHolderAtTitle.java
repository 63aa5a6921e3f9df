package com.meltavex.mobile.android.friends;

import android.widget.TextView;

/**
 * Holder for a title row of the @ list.
 */
class ContactAdapter$ViewHolderAtTitle {
	ContactAdapter$ViewHolderAtTitle(ContactAdapter adapter) {
	}

	TextView titleView;
}
