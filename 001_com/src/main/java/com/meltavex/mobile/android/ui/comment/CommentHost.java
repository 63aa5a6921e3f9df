package com.meltavex.mobile.android.ui.comment;

import android.content.Context;
import android.widget.ListView;

/**
 * The screen a CommentAdapter lists comments for. A reply is addressed through setTargetId and
 * setTargetName.
 */
public interface CommentHost {

    Context getContext();

    ListView getListView();

    void setTargetId(long targetId);

    void setTargetName(String name);
}
