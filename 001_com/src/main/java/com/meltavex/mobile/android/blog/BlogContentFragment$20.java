/*
 * Relation callback that ignores unhandled results. For a handled one, it passes the new status to
 * a UI-thread runnable that relabels the fragment's reward button; the result JSON is not read.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.utils.json.JsonObject;

class BlogContentFragment$20 implements IRelationCallback {
    final BlogContentFragment fragment;

    BlogContentFragment$20(BlogContentFragment this$0) {
        this.fragment = this$0;
    }

    @Override // com.meltavex.mobile.android.relation.IRelationCallback
    public void onHandleRelation(boolean handled, RelationStatus newStatus, JsonObject result) {
        if (handled) {
            this.fragment.runOnUiThread(new BlogContentFragment$20$1(this, newStatus));
        }
    }
}
