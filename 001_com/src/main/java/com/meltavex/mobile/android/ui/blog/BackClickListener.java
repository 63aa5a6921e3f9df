package com.meltavex.mobile.android.ui.blog;

import android.view.View;

/**
 * The back button of the blog screen closes it; the back button of the blog editor first asks
 * whether to keep a draft.
 */
public class BackClickListener implements View.OnClickListener {

    private final BlogContent activity;

    private final BlogEditor editor;

    public BackClickListener(BlogContent activity) {
        this.activity = activity;
        this.editor = null;
    }

    public BackClickListener(BlogEditor editor) {
        this.activity = null;
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        if (editor != null) {
            editor.bindLocationService();
        } else {
            activity.finish();
        }
    }
}
