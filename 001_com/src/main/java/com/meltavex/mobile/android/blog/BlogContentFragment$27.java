/*
 * Relation-result listener that moves the state code onto the UI thread, where a runnable hides or
 * relabels the fragment's reward button.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.newsfeed.NewsfeedRelationUtil$onRelationResponse;

class BlogContentFragment$27 implements NewsfeedRelationUtil$onRelationResponse {
    final BlogContentFragment fragment;

    BlogContentFragment$27(BlogContentFragment this$0) {
        this.fragment = this$0;
    }

    @Override // com.meltavex.mobile.android.newsfeed.NewsfeedRelationUtil$onRelationResponse
    public final void onRelationResult(int state) {
        this.fragment.runOnUiThread(new BlogContentFragment$27$1(this, state));
    }
}
