package com.meltavex.mobile.android.ui.comment;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A comment screen: a CommentHost that also lends its title bar and its bottom "add comment"
 * bar to the code that fills them.
 */
public interface CommentPageHost extends CommentHost {

    Context getHostContext();

    ViewGroup getTopContainer();

    ViewGroup getBottomContainer();
}
