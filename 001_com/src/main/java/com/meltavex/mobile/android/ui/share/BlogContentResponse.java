package com.meltavex.mobile.android.ui.share;

import com.meltavex.mobile.android.ui.blog.BlogContent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The reply to the request of a shared blog: the original blog's author, id and title go into
 * the title bar, its text into the page and its comment count onto the comment button.
 */
public class BlogContentResponse implements INetResponse {

    private final ShareBlogContent activity;

    public BlogContentResponse(ShareBlogContent activity) {
        this.activity = activity;
    }

    @Override
    public void response(INetRequest request, final JsonObject value) {
        activity.runOnUiThread(() -> {
            activity.showLoading(null, false);
            if (!Methods.noError(request, value, true)) {
                return;
            }
            activity.ownerName = value.getString("owner_name");
            activity.ownerId = value.getNum("owner_id");
            activity.sourceId = value.getNum("source_id");
            activity.titleText = value.getString("title");
            BlogContent page = activity;
            page.commentCount = (int) value.getNum("comment_count");
            page.commentCountButton.setText(String.valueOf(page.commentCount));
            activity.refreshTitle();
            String content = value.getString("content");
            page.webView.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "utf-8", null);
        });
    }
}
