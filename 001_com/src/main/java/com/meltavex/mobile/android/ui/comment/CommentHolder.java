package com.meltavex.mobile.android.ui.comment;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a comment row (layout k_comment_item_template); kept as the row's tag.
 */
public class CommentHolder {

    public ImageView avatar;
    public TextView content;
    public TextView time;
    public ImageButton replyButton;
    public ImageView whisperIcon;
    public TextView whisperText;

    final CommentAdapter adapter;

    public CommentHolder(CommentAdapter adapter, Object unused) {
        this.adapter = adapter;
    }
}
