package com.meltavex.mobile.android.friends;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holder for a first-letter separator row: the letter, the expand toggle and the grid of names.
 */
class ContactAdapter$ViewHolderSeprator {
	ContactAdapter$ViewHolderSeprator(ContactAdapter adapter) {
	}

	TextView firstNameView;
	ImageView toggleIcon;
	GridView nameGrid;
	LinearLayout headerLayout;
}
