/*
 * Presenter that pairs a comment view with a CommentModel. It holds the view only weakly.
 */
package com.meltavex.mobile.android.comment.presenter;

import com.meltavex.mobile.android.comment.bean.ParamBean;
import com.meltavex.mobile.android.comment.listener.ICommentView;
import com.meltavex.mobile.android.comment.model.CommentModel;

import java.lang.ref.WeakReference;

public class CommentPresenter extends BasePresenter {
    private CommentModel model;
    /**
     * A weak reference keeps the presenter from holding the view alive, so get() may return null
     * once the view is gone.
     */
    WeakReference<ICommentView> mView;

    /**
     * Private, so instances can only be created from inside this class.
     */
    private CommentPresenter(ICommentView view) {
        mView = new WeakReference<>(view);
        model = new CommentModel();
    }

    private void requestData() {
        new ParamBean();
        new CommentDataCallback(this);
    }
}
