/*
 * Warns the user when the title reaches its length cap. After every edit, afterTextChanged counts
 * characters with PublisherEditText.countCharacters and shows a short centred toast only when the
 * count equals exactly 30. The other two callbacks do nothing.
 */
package com.meltavex.mobile.android.blog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.Toast;

import com.meltavex.mobile.android.publisher.PublisherEditText;

class BlogPublisherFragment$1 implements TextWatcher {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$1(BlogPublisherFragment fragment) {
        this.fragment = fragment;
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void afterTextChanged(Editable editable) {
        // Title length limit reached
        if (PublisherEditText.countCharacters(editable.toString()) == 30) {
            // The check is an exact match, so an edit that jumps from 29 to 31 characters shows no
            // toast.
            Toast makeText = Toast.makeText(this.fragment.getActivity(), "标题字数已达上限", Toast.LENGTH_SHORT);
            makeText.setGravity(Gravity.CENTER, 0, 0);
            makeText.show();
        }
    }
}
