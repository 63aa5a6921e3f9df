package com.meltavex.mobile.android.friends;

import android.view.View;

/**
 * Click on a separator row's header: expands or collapses that section's name grid. The row is
 * bound collapsed, so the state starts as down (collapsed) and follows each toggle.
 */
class ContactAdapter$1 implements View.OnClickListener {
	private final ContactAdapter adapter;
	private final int position;
	private final View group;
	private final FirstNameAdapter firstNameAdapter;
	private boolean isDown = true;

	ContactAdapter$1(ContactAdapter adapter, int position, View group,
			FirstNameAdapter firstNameAdapter) {
		this.adapter = adapter;
		this.position = position;
		this.group = group;
		this.firstNameAdapter = firstNameAdapter;
	}

	@Override
	public void onClick(View v) {
		isDown = adapter.expandSection(position, v, group, firstNameAdapter, isDown);
	}
}
