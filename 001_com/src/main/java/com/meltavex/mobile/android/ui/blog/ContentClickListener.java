package com.meltavex.mobile.android.ui.blog;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meltavex.mobile.android.R;

/**
 * The body text of the blog in the header of its comment screen: a tap opens the blog, as a tap
 * on its title does. In the blog editor a tap on the text field closes the emotion grid and
 * brings up the keyboard.
 */
public class ContentClickListener implements View.OnClickListener {

    private final BlogComment comment;

    private final BlogEditor editor;

    public ContentClickListener(BlogComment comment) {
        this.comment = comment;
        this.editor = null;
    }

    public ContentClickListener(BlogEditor editor) {
        this.comment = null;
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        if (editor != null) {
            if (editor.emotionVisible) {
                editor.emotionLayout.setVisibility(View.GONE);
                editor.emotionButton.setBackgroundResource(R.drawable.select_emotion_button_bg);
                editor.emotionVisible = false;
            }
            if (editor.inputMethodManager != null) {
                editor.inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            }
            return;
        }
        new TitleClickListener(comment).onClick(v);
    }
}
