package com.meltavex.mobile.android.ui.blog;

import android.view.View;

import com.meltavex.mobile.android.R;

/**
 * The title field of the blog editor got the focus: the emotion grid, which serves the text
 * only, goes away.
 */
public class TitleFocusListener implements View.OnFocusChangeListener {

    private final BlogEditor editor;

    public TitleFocusListener(BlogEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (editor.emotionVisible) {
                editor.emotionLayout.setVisibility(View.GONE);
                editor.emotionButton.setBackgroundResource(R.drawable.select_emotion_button_bg);
                editor.emotionVisible = false;
            }
        }
    }
}
