package com.meltavex.mobile.android.ui.blog;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.blog.BlogContentFragment;

/**
 * The title of the blog in the header of its comment screen: a tap opens the blog. In the blog
 * editor a tap on the title field closes the emotion grid, which serves the text only.
 */
public class TitleClickListener implements View.OnClickListener {

    private final BlogComment comment;

    private final BlogEditor editor;

    public TitleClickListener(BlogComment comment) {
        this.comment = comment;
        this.editor = null;
    }

    public TitleClickListener(BlogEditor editor) {
        this.comment = null;
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        if (editor != null) {
            if (editor.emotionVisible) {
                editor.emotionLayout.setVisibility(View.GONE);
                editor.emotionButton.setBackgroundResource(R.drawable.select_emotion_button_bg);
                editor.emotionVisible = false;
            }
            return;
        }
        BlogContentFragment.show(comment, comment.getFeedId(), comment.getTargetName(), comment.getTargetId(),
                comment.title, comment.content, comment.getSubtitle());
    }
}
