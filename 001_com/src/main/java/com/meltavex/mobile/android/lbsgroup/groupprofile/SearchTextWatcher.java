/*
 * Watches the invite screen's search box and drives filtering. Blank text turns filtering off,
 * clears the results and keyword, and hides the empty view. Other text saves the old keyword,
 * stores the pinyin of the input as the new one, and runs filterSessions. Either way the list
 * scrolls back to the top.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.meltavex.mobile.utils.PinyinUtils;

class SearchTextWatcher implements TextWatcher {
    private LbsInviteTypeSelectFragment fragment;

    SearchTextWatcher(LbsInviteTypeSelectFragment owner) {
        fragment = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text is blank when it is empty after trimming, so input of only spaces also ends
        // filtering.
        if (fragment.searchEditText.getText().toString().trim().equals("")) {
            fragment.searchEditText.hideClearButton();
            fragment.filtering.set(false);
            fragment.filteredSessions.clear();
            fragment.searchEmptyView.setVisibility(View.GONE);
            fragment.keyword ="";
            fragment.sessionAdapter.notifyDataSetChanged();
        } else {
            fragment.filtering.set(true);
            fragment.previousKeyword = fragment.keyword;
            // The untrimmed text is converted, so any leading or trailing spaces become part of
            // the keyword.
            fragment.keyword = PinyinUtils.toPinyin(s.toString());
            fragment.searchEditText.showClearButton();
            fragment.filterSessions();
        }
        fragment.returnTop();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // drop a trailing line break
        if (s.length() > 0 && s.charAt(s.length() - 1) == '\n') {
            s.delete(s.length() - 1, s.length());
        }
    }
}
