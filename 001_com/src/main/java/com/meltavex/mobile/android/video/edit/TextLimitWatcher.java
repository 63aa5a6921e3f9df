/*
 * Enforces the editor's character limit: a warning toast appears while the text is too long, and
 * the text is then cut back to maxLength characters.
 */
package com.meltavex.mobile.android.video.edit;

import android.text.Editable;
import android.text.TextWatcher;

import com.meltavex.mobile.android.live.TopToast;

class TextLimitWatcher implements TextWatcher {
    private ChartTextEditFragment fragment;

    TextLimitWatcher(ChartTextEditFragment fragment) {
        this.fragment = fragment;
    }

    public void afterTextChanged(Editable s) {
        // With a limit of 16, pasting 20 characters keeps the first 16; a limit of 0 clears every
        // entry.
        if (s.toString().length() > fragment.maxLength) {
            String temp = s.toString().substring(0, fragment.maxLength);
            // setText calls this watcher again with text at the limit, and that second pass stops
            // the cutting.
            fragment.mEditText.setText(temp);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().length() > fragment.maxLength) {
            TopToast.showWithOption(fragment.mActivity, "您输入的字数已超过限制", fragment.toastOption);
        }
    }
}
