/*
 * Text watcher on the search box that switches the fragment between the full list and a filtered
 * list. When the trimmed text is blank, it restores the header, the letter index and the title,
 * clears the filter and hides the empty view. Otherwise it hides those parts, filters the data
 * holder by the text and shows the empty view when nothing matches. Every change also scrolls the
 * list back to the top.
 */
package com.meltavex.mobile.android.friends;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ShiledFriendListFragement$4 implements TextWatcher{
    private ShiledFriendListFragement fragment;

    ShiledFriendListFragement$4(ShiledFriendListFragement fragement) {
        fragment = fragement;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fragment.searchEditText.getText().toString().equals("")) {
            fragment.searchEditText.hideClearButton();
        }
        // A newline typed at the end is deleted so the search stays on one line; editing s here
        // makes the watcher run again with the shorter text.
        if (s.length() > 0) {
            int position = s.length() - 1;
            if (s.charAt(position) == '\n') {
                s.delete(position, position + 1);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        if (fragment.searchEditText.getText().toString().trim().equals("")) {
            fragment.searchEditText.hideClearButton();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // The blank test uses trim, so text of only spaces counts as empty and resets the filter
        // with "" instead of filtering by spaces.
        if (fragment.searchEditText.getText().toString().trim().equals("")) {
            fragment.layoutHolder.listView.setShowHeader();
            fragment.searchEditText.hideClearButton();
            if (fragment.layoutHolder.letterListView != null
                    && fragment.layoutHolder.letterListView.getVisibility() == View.GONE) {
                fragment.layoutHolder.letterListView.setVisibility(View.VISIBLE);
            }
            fragment.layoutHolder.titleLayout.setVisibility(View.VISIBLE);
            fragment.dataHolder.filter("");
            fragment.adapter.reloadItems();
            fragment.setEmptyVisible(false);
        } else {
            fragment.layoutHolder.listView.setHideHeader();
            fragment.searchEditText.showClearButton();
            // While searching, both the pull-down header and its headerState are reset, so a
            // search cannot start a refresh gesture from a half-pulled state.
            fragment.layoutHolder.listView.headerState = 0;
            if (fragment.layoutHolder.letterListView != null
                    && fragment.layoutHolder.letterListView.getVisibility() != View.GONE) {
                fragment.layoutHolder.letterListView.setVisibility(View.GONE);
            }
            // The untrimmed text is the filter key, so "an " filters with its trailing space kept.
            fragment.dataHolder.filter(s);
            fragment.adapter.reloadItems();
            fragment.layoutHolder.titleLayout.setVisibility(View.GONE);
            // The empty view depends on the count after reloadItems, so the reload must come
            // before this check.
            if (fragment.adapter.getCount() == 0) {
                fragment.setEmptyVisible(true);
            } else {
                fragment.setEmptyVisible(false);
            }
        }
        fragment.returnTop();
    }
}
