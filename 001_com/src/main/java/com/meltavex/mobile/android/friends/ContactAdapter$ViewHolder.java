/*
 * Caches the child views of one inflated profile row. getView stores the holder as the row's tag,
 * and bindItemView reuses those views when a row is recycled instead of searching the view tree
 * again.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.utils.Variables;

class ContactAdapter$ViewHolder {
	private ContactAdapter owner;
	ContactAdapter$ViewHolder(ContactAdapter adapter) {
	}

	private LinearLayout containerLayout;
	private View divider;

	ImageView avatar;
	TextView nameView;
	TextView subtitleView;
	TextView extraView;
	Button actionButton;
	ImageView iconView;
	ImageView statusIcon;
	ImageView stateIcon;

	LinearLayout dividerLayout;

	LinearLayout addLayout;

	TextView hintView;
	
	ImageButton checkButton;

	/**
	 * Puts the shared default avatar back before a row is rebound, so a recycled row does not keep
	 * the previous friend's picture while the new one loads. The null check covers a holder whose
	 * avatar view was not found.
	 */
	final void refreshAvatar() {
		if (this.avatar != null) {
			this.avatar.setImageBitmap(ImagePool
					.toDisplayBitmap(Variables.defaultAvatar));
		}
	}
}
