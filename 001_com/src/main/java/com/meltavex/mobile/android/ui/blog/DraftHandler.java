package com.meltavex.mobile.android.ui.blog;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 saves the blog editor's text as a draft and comes again 30 s later, while the editor
 * is in front.
 */
public class DraftHandler extends Handler {

    private final BlogEditor editor;

    public DraftHandler(BlogEditor editor) {
        this.editor = editor;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        BlogEditor.saveInputDraft(editor);
        sendEmptyMessageDelayed(1, 30000);
    }
}
