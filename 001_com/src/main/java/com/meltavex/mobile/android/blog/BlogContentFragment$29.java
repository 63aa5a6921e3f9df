/*
 * Saves the mini publisher's draft text when the mode reports a save, keyed to this blog and its
 * owner.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.MiniPublisherDraftDAO;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;

class BlogContentFragment$29 implements MiniPublisherMode.onSaveModeListener {
    private BlogContentFragment fragment;

    BlogContentFragment$29(BlogContentFragment blogContentFragment) {
        this.fragment = blogContentFragment;
    }

    @Override // com.meltavex.mobile.android.miniPublisher.MiniPublisherMode.onSaveModeListener
    public final void onSaveMode(String draft) {
        MiniPublisherDraftDAO dao = new MiniPublisherDraftDAO();
        // The key joins the two ids as decimal strings with no separator; for example, blogId 12
        // and uid 345 give "12345".
        dao.insertDraft(RenrenApplication.getContext(), String.valueOf(this.fragment.blogId) + String.valueOf(this.fragment.uid), draft);
    }
}
