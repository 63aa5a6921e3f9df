package com.meltavex.mobile.android.ui;

import android.view.View;

/**
 * Shows a news row as selected while it has the focus.
 */
public class FocusChangeListener implements View.OnFocusChangeListener {

    private final NewsListAdapter adapter;
    private final View row;

    /** 输入框页: 输入框得到焦点时收起表情面板 */
    private InputEditorActivity editorActivity;

    public FocusChangeListener(InputEditorActivity activity) {
        this.adapter = null;
        this.row = null;
        this.editorActivity = activity;
    }

    public FocusChangeListener(NewsListAdapter adapter, View row) {
        this.adapter = adapter;
        this.row = row;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (editorActivity != null) {
            if (hasFocus) {
                EmotionPanelCloser.close(editorActivity);
            }
            return;
        }
        row.setSelected(hasFocus);
    }
}
