package com.meltavex.mobile.android.ui.blog;

import android.content.DialogInterface;

/**
 * "No" on leaving the blog editor: the draft is cleared, then the editor closes.
 */
public class DiscardDraftClickListener implements DialogInterface.OnClickListener {

    private final BlogEditor editor;

    public DiscardDraftClickListener(BlogEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.saveDraft("", "");
        editor.finish();
    }
}
