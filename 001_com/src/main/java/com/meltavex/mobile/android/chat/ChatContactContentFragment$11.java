/*
 * Watches the contact search box and filters the picker list as the user types. onTextChanged does
 * the main work. Blank text restores the full list with its header, footer, letter index and
 * title. Other text hides those, filters dataHolder, reloads selectAdapter and shows the no-result
 * view when nothing matches. The other two callbacks keep the clear button hidden for empty text
 * and strip a typed newline, and every change scrolls the list back to the top.
 */
package com.meltavex.mobile.android.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ChatContactContentFragment$11 implements TextWatcher {

    private ChatContactContentFragment fragment;

    ChatContactContentFragment$11(ChatContactContentFragment chatContactContentFragment) {
        this.fragment = chatContactContentFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only text that is exactly empty hides the button here; the trimmed check in
        // onTextChanged handles whitespace-only text.
        if (this.fragment.searchEditText.getText().toString().equals("")) {
            this.fragment.searchEditText.hideClearButton();
        }
        // Character code 10 is a newline, so "ann\n" becomes "ann". The delete fires the watcher
        // again, but the last character is then no longer a newline, so it stops.
        if (editable.length() > 0 && editable.charAt(editable.length() - 1) == 10) {
            editable.delete(editable.length() - 1, editable.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Reads the box before the change is applied, so it reflects the old content.
        if (this.fragment.searchEditText.getText().toString().trim().equals("")) {
            this.fragment.searchEditText.hideClearButton();
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Blank or whitespace-only text resets the list to its unfiltered state. Header, footer
        // and top view are shown again.
        if (this.fragment.searchEditText.getText().toString().trim().equals("")) {
            this.fragment.layoutHolder.listView.setShowHeader();
            if (this.fragment.headerLabel != null) {
                this.fragment.headerLabel.setVisibility(View.VISIBLE);
            }
            if (this.fragment.footerLabel != null) {
                this.fragment.footerLabel.setVisibility(View.VISIBLE);
            }
            this.fragment.searchEditText.hideClearButton();
            // Shown only if it exists and is currently GONE.
            if (!(this.fragment.layoutHolder.letterListView == null || this.fragment.layoutHolder.letterListView.getVisibility() != View.GONE)) {
                this.fragment.layoutHolder.letterListView.setVisibility(View.VISIBLE);
                this.fragment.layoutHolder.titleLayout.setVisibility(View.VISIBLE);
            }
            // An empty filter gives back the full list, and the adapter must reload after
            // filtering to show it.
            this.fragment.dataHolder.filter("");
            this.fragment.selectAdapter.reloadItems();
            this.fragment.showNoResultView(false);
        } else {
            // Non-blank text hides header, footer and title and filters by the
            // raw text, untrimmed.
            this.fragment.layoutHolder.listView.setHideHeader();
            if (this.fragment.headerLabel != null) {
                this.fragment.headerLabel.setVisibility(View.GONE);
            }
            if (this.fragment.footerLabel != null) {
                this.fragment.footerLabel.setVisibility(View.GONE);
            }
            this.fragment.searchEditText.showClearButton();
            this.fragment.layoutHolder.listView.headerState = 0;
            // Hidden only if it exists and is not already GONE, the mirror of the blank branch's
            // check.
            if (!(this.fragment.layoutHolder.letterListView == null || this.fragment.layoutHolder.letterListView.getVisibility() == View.GONE)) {
                this.fragment.layoutHolder.letterListView.setVisibility(View.GONE);
                this.fragment.layoutHolder.titleLayout.setVisibility(View.GONE);
            }
            this.fragment.dataHolder.filter(charSequence);
            this.fragment.selectAdapter.reloadItems();
            // titleLayout is set GONE again even when the letter index was already hidden, so the
            // title stays hidden while a query is active.
            this.fragment.layoutHolder.titleLayout.setVisibility(View.GONE);
            // The count is read after reloadItems, so it reflects the filtered list.
            if (this.fragment.selectAdapter.getCount() == 0) {
                this.fragment.showNoResultView(true);
            } else {
                this.fragment.showNoResultView(false);
            }
        }
        // Runs on both branches, so each change shows the list from its first row.
        this.fragment.returnTop();
    }
}
