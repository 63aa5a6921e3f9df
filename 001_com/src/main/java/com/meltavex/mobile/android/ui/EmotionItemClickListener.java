package com.meltavex.mobile.android.ui;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.ui.emotion.ImageAdapter;

/**
 * 点表情: 把表情代码插到光标处
 */
public class EmotionItemClickListener implements AdapterView.OnItemClickListener {

    private final InputEditorActivity activity;

    public EmotionItemClickListener(InputEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!(parent.getAdapter() instanceof ImageAdapter)) {
            return;
        }
        String code = ((ImageAdapter) parent.getAdapter()).getEmotion(position).getName();
        int start = Math.max(activity.inputEditor.getSelectionStart(), 0);
        activity.inputEditor.getText().insert(start, code);
    }
}
