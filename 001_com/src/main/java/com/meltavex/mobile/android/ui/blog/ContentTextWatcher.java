package com.meltavex.mobile.android.ui.blog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The text of the blog editor changed: publishing is possible once there is text.
 */
public class ContentTextWatcher implements TextWatcher {

    private final BlogEditor editor;

    public ContentTextWatcher(BlogEditor editor) {
        this.editor = editor;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        editor.publishButton.setEnabled(s.toString().trim().length() > 0);
    }
}
