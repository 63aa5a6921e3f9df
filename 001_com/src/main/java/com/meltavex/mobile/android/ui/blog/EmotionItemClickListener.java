package com.meltavex.mobile.android.ui.blog;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.ui.emotion.ImageAdapter;

/**
 * An emotion picked in the blog editor's grid: its code goes into the text at the cursor.
 */
public class EmotionItemClickListener implements AdapterView.OnItemClickListener {

    private final BlogEditor editor;

    public EmotionItemClickListener(BlogEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!(parent.getAdapter() instanceof ImageAdapter)) {
            return;
        }
        String code = ((ImageAdapter) parent.getAdapter()).getEmotion(position).getName();
        int start = Math.max(editor.contentEditor.getSelectionStart(), 0);
        editor.contentEditor.getText().insert(start, code);
    }
}
