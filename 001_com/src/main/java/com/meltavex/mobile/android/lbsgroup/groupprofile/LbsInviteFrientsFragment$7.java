/*
 * Watches the search box and filters the candidate list as the user types. Empty or
 * whitespace-only text restores the full list and the letter index. Any other text hides the index
 * and the section title, filters by the text and shows the empty view when no row matches. Every
 * change scrolls the list back to the top.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class LbsInviteFrientsFragment$7 implements TextWatcher {
    private LbsInviteFrientsFragment fragment;

	LbsInviteFrientsFragment$7(  LbsInviteFrientsFragment fragment) {
		this.fragment = fragment;
	}

	
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// trim makes whitespace-only input count as empty, but the other branch passes the
		// untrimmed text to filter.
		if (this.fragment.searchEditText.getText().toString().trim().equals("")) {
			this.fragment.searchEditText.hideClearButton();
			if (this.fragment.layoutHolder.letterListView != null && this.fragment.layoutHolder.letterListView.getVisibility() == View.GONE) {
				this.fragment.layoutHolder.letterListView.setVisibility(View.VISIBLE);
				this.fragment.layoutHolder.titleLayout.setVisibility(View.VISIBLE);
			}
			// Filtering with the empty string brings back every row, so the empty view is hidden
			// unconditionally.
			this.fragment.dataHolder.filter("");
			this.fragment.friendAdapter.reloadItems();
			this.fragment.showEmptyView(false);
		} else {
			this.fragment.searchEditText.showClearButton();
			// The pinned section header is reset because filtered rows start again from the first
			// position.
			this.fragment.layoutHolder.listView.pinnedPosition = 0;
			if (this.fragment.layoutHolder.letterListView != null && this.fragment.layoutHolder.letterListView.getVisibility() != View.GONE) {
				this.fragment.layoutHolder.letterListView.setVisibility(View.GONE);
				this.fragment.layoutHolder.titleLayout.setVisibility(View.GONE);
			}

			this.fragment.dataHolder.filter(s);
			this.fragment.friendAdapter.reloadItems();
			// The title is hidden again after reloadItems, and it stays hidden even when the
			// letter index was already GONE.
			this.fragment.layoutHolder.titleLayout.setVisibility(View.GONE);
			if (this.fragment.friendAdapter.getCount() == 0) {
				this.fragment.showEmptyView(true);
			} else {
				this.fragment.showEmptyView(false);
			}
		}

		this.fragment.returnTop();
	}

	
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if (this.fragment.searchEditText.getText().toString().trim().equals("")) {
			this.fragment.searchEditText.hideClearButton();
		}
	}

	
	public void afterTextChanged(Editable s) {
		if (this.fragment.searchEditText.getText().toString().equals("")) {
			this.fragment.searchEditText.hideClearButton();
		}

		// A trailing newline is deleted, e.g. "ab\n" becomes "ab"; the deletion edits the text
		// again, so the watcher runs once more with "ab".
		if (s.length() > 0) {
			int len = s.length() - 1;
			if (s.charAt(len) == '\n') {
				s.delete(len, len + 1);
			}
		}
	}
}
