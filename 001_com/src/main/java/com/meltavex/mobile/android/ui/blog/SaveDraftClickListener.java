package com.meltavex.mobile.android.ui.blog;

import android.content.DialogInterface;

/**
 * "Yes" on leaving the blog editor: the title and text are kept as a draft, then the editor
 * closes.
 */
public class SaveDraftClickListener implements DialogInterface.OnClickListener {

    private final BlogEditor editor;

    public SaveDraftClickListener(BlogEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BlogEditor.saveInputDraft(editor);
        editor.finish();
    }
}
