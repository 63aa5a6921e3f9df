package com.meltavex.mobile.android.ui.blog;

import android.view.View;

import com.meltavex.mobile.android.R;

/**
 * The emotion button of the blog editor: shows the emotion grid in place of the keyboard, or
 * hides it again.
 */
public class EmotionButtonClickListener implements View.OnClickListener {

    private final BlogEditor editor;

    public EmotionButtonClickListener(BlogEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        if (editor.emotionVisible) {
            editor.emotionLayout.setVisibility(View.GONE);
            editor.emotionButton.setBackgroundResource(R.drawable.select_emotion_button_bg);
            editor.emotionVisible = false;
            editor.contentEditor.requestFocus();
        } else {
            if (editor.inputMethodManager != null) {
                editor.inputMethodManager.hideSoftInputFromWindow(editor.contentEditor.getWindowToken(), 0);
            }
            editor.emotionLayout.setVisibility(View.VISIBLE);
            editor.emotionVisible = true;
        }
    }
}
