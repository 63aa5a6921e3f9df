package com.meltavex.mobile.android.ui.blog;

import android.view.KeyEvent;
import android.view.View;

/**
 * Enter in the title field of the blog editor moves on to the text field; a title is one line.
 */
public class TitleKeyListener implements View.OnKeyListener {

    private final BlogEditor editor;

    public TitleKeyListener(BlogEditor editor) {
        this.editor = editor;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                editor.contentEditor.requestFocus();
            }
            return true;
        }
        return false;
    }
}
