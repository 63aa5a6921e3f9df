/*
 * Shows the failure dialog after a publish request fails. The dialog is built once and cached in
 * fragment.moreDialog, and later failures reuse it. It lists two labelled actions, one that
 * dismisses it and one that re-enqueues requestModel, and a touch outside does not cancel it.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;

import java.util.LinkedHashMap;

class BlogPublisherFragment$7$1 implements Runnable {
    final BlogPublisherFragment$7 listener;

    BlogPublisherFragment$7$1(BlogPublisherFragment$7 listener) {
        this.listener = listener;
    }

    public void run() {
        if (this.listener.fragment.moreDialog == null) {
            LinkedHashMap actions = new LinkedHashMap();
            BlogPublisherFragment$7$1$1 backAction = new BlogPublisherFragment$7$1$1(this);
            BlogPublisherFragment$7$1$2 republishAction = new BlogPublisherFragment$7$1$2(this);
            actions.put("返回编辑", backAction);
            actions.put("重新发布", republishAction);
            // Labels come from the LinkedHashMap's keys, so row positions follow the order of the
            // put calls above.
            String[] labels = new String[actions.size()];
            actions.keySet().toArray(labels);
            BlogPublisherFragment$7$1$3 itemClickListener = new BlogPublisherFragment$7$1$3(this, actions, labels);
            this.listener.fragment.moreDialog = new RenrenConceptDialog.Builder(this.listener.fragment.getActivity()).setItems(labels, itemClickListener).setCanceledOnTouchOutside(false).create();
        }
        this.listener.fragment.moreDialog.show();
    }
}
