/*
 * Copies the text of the row being edited into the fragment's item list after every change. The
 * target item is chosen by fragment.selectedIndex, which the item tap listeners set. An empty
 * field stores an empty string.
 */
package com.meltavex.mobile.android.blog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class BlogPublisherFragment$BlogAdapter$3 implements TextWatcher {
    private BlogPublisherFragment$BlogAdapter adapter;

    BlogPublisherFragment$BlogAdapter$3(BlogPublisherFragment$BlogAdapter adapter) {
        this.adapter = adapter;
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void afterTextChanged(Editable editable) {
        // Writes happen only while the index lies within items. For example, selectedIndex -1, or
        // 3 with three items, skips the write.
        if (this.adapter.fragment.selectedIndex >= 0 && this.adapter.fragment.selectedIndex < this.adapter.fragment.items.size()) {
            if (TextUtils.isEmpty(editable.toString())) {
                this.adapter.fragment.items.get(this.adapter.fragment.selectedIndex).mContent = "";
            } else {
                this.adapter.fragment.items.get(this.adapter.fragment.selectedIndex).mContent = editable.toString();
            }
        }
    }
}
