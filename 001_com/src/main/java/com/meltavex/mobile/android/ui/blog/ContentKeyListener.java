package com.meltavex.mobile.android.ui.blog;

import android.view.KeyEvent;
import android.view.View;

import com.meltavex.mobile.android.R;

/**
 * Back in the text field of the blog editor closes the emotion grid first when it is open.
 */
public class ContentKeyListener implements View.OnKeyListener {

    private final BlogEditor editor;

    public ContentKeyListener(BlogEditor editor) {
        this.editor = editor;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && editor.emotionVisible) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                editor.emotionLayout.setVisibility(View.GONE);
                editor.emotionButton.setBackgroundResource(R.drawable.select_emotion_button_bg);
                editor.emotionVisible = false;
            }
            return true;
        }
        return false;
    }
}
