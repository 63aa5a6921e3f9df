package com.meltavex.mobile.android.ui.blog;

import android.view.View;

/**
 * The publish button of the blog editor: sends the blog.
 */
public class PublishClickListener implements View.OnClickListener {

    private final BlogEditor editor;

    public PublishClickListener(BlogEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        BlogEditor.publish(editor);
    }
}
