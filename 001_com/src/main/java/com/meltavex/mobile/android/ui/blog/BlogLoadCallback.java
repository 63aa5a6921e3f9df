package com.meltavex.mobile.android.ui.blog;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The reply to the blog request: the blog's text goes into the page and its comment count onto
 * the comment button.
 */
public class BlogLoadCallback implements INetResponse {

    private final BlogContent activity;
    private final long pageId;
    private final long blogId;
    private final String category;

    public BlogLoadCallback(BlogContent activity, long pageId, long blogId, String category) {
        this.activity = activity;
        this.pageId = pageId;
        this.blogId = blogId;
        this.category = category;
    }

    @Override
    public void response(INetRequest request, final JsonObject value) {
        activity.runOnUiThread(() -> {
            // A reply for a blog other than the one shown now comes too late.
            if (activity.blogId != blogId || activity.userId != pageId) {
                return;
            }
            if (!Methods.noError(request, value, true)) {
                activity.showLoading(null, false);
                return;
            }
            String title = value.getString("title");
            if (title != null) {
                activity.title = title;
                activity.blogTitle.setText(title);
            }
            String content = value.getString("content");
            if (content != null) {
                activity.content = content;
            }
            String time = value.getString("time");
            if (time != null) {
                activity.time = time;
            }
            activity.commentCount = (int) value.getNum("comment_count");
            activity.commentCountButton.setText(String.valueOf(activity.commentCount));
            activity.webView.addJavascriptInterface(activity.jsBridge, "blog");
            activity.webView.loadDataWithBaseURL(null, activity.content == null ? "" : activity.content,
                    "text/html", "utf-8", null);
        });
    }
}
