package com.meltavex.mobile.android.blog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Title watcher: tells the user when the title reaches its 30 character limit.
 */
class BlogPublisherFragment$TitleTextWatcher implements TextWatcher {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$TitleTextWatcher(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable editable) {
        if (editable.length() >= 30 && this.fragment.getActivity() != null) {
            Toast toast = Toast.makeText(this.fragment.getActivity(), "标题字数已达上限", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
