package com.meltavex.mobile.android.ui.blog;

import android.view.View;

/**
 * The text field of the blog editor lost the focus: the keyboard goes away.
 */
public class ContentFocusListener implements View.OnFocusChangeListener {

    private final BlogEditor editor;

    public ContentFocusListener(BlogEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && editor.inputMethodManager != null) {
            editor.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
