/*
 * Delete-dialog callback for the fragment: only the delete option acts, removing the chosen
 * session from the database and from the fragment's list, then refreshing the list view.
 */
package com.meltavex.mobile.android.videochat;

import com.meltavex.mobile.android.videochat.flashSession.FlashSessionDB;

class PublicAccountFragment$2 implements FlashChatSessionDeleteDialog$DeleteItem {
	private PublicAccountFragment fragment;

	PublicAccountFragment$2(PublicAccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSecondOption(int position) {
	}

	@Override
	public final void onThirdOption(int position) {
	}

	@Override
	public final void onDeleteItem(int position) {
		if(fragment.adapter != null) {
			// A position at or past the end of the list is ignored, so a stale index cannot throw.
			if(fragment.sessions.size() <= position) {
		        return;
		    }
		    
			FlashSessionDB.deleteSession(fragment.sessions.get(position));
		    fragment.sessions.remove(position);
		    fragment.mListView.requestLayout();
		    fragment.adapter.notifyDataSetChanged();
		}
	}
}
