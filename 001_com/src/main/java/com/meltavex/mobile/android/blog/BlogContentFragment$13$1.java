/*
 * Applies a blog detail response on the UI thread, hiding the progress bar first. On success it
 * copies the JSON fields into the fragment's state and views, wraps the HTML content in a page
 * shell for the WebView, and then rebuilds the publisher, comment and content views in that order.
 * On error it picks a path from error_code: a password prompt, popping the page, a network error
 * view, or a dialog that closes the page.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.debugtools.DebugManager;
import com.meltavex.mobile.android.like.LikeJsonParser;
import com.meltavex.mobile.android.network.talk.messagecenter.Utils;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.io.FileOutputStream;

class BlogContentFragment$13$1 implements Runnable {
    private JsonValue value;
    private INetRequest request;
    final BlogContentFragment$13 netResponse;

    BlogContentFragment$13$1(BlogContentFragment$13 netResponse, JsonValue value, INetRequest request) {
        this.netResponse = netResponse;
        this.value = value;
        this.request = request;
    }

    @Override
    public void run() {
        if (this.netResponse.fragment.isProgressBarShow()) {
            this.netResponse.fragment.dismissProgressBar();
        }
        long ownerId;
        JsonObject obj;
        // Methods.noError decides success from the request and the JSON, and isMenuReady is set to
        // true only on that path.
        if (Methods.noError(this.request, (JsonObject) this.value)) {
            this.netResponse.fragment.isMenuReady = true;
            // The response callback posts this task only for JsonObject values, so this inner
            // branch is the normal success path.
            if (((JsonObject) this.value) != null) {
                int num;
                long time = ((JsonObject) this.value).getNum("time");
                String content = ((JsonObject) this.value).getString("content");
                ownerId = ((JsonObject) this.value).getNum("user_id");
                String uname = ((JsonObject) this.value).getString("user_name");
                // A missing user_name becomes the empty string, so this path never stores null as
                // the name.
                if (uname == null) {
                    uname = "";
                }
                // The server's name replaces the fragment's name when none was passed in, or
                // always for a public account owner.
                if (this.netResponse.fragment.name == null || "".equals(this.netResponse.fragment.name) || Utils.isPublicAccount(ownerId)) {
                    this.netResponse.fragment.name = uname;
                    this.netResponse.fragment.userName.setText(this.netResponse.fragment.name);
                }
                this.netResponse.fragment.loadHeadUrl(this.netResponse.fragment.headImage);
                // visible and sourceControl default to 99 when absent, and the share handler only
                // proceeds when visible is 99.
                this.netResponse.fragment.visible = (int) ((JsonObject) this.value).getNum("visible", 99);
                // A title passed in earlier is kept for sharing and reporting, but the title view
                // below always shows the server's title.
                if (this.netResponse.fragment.title == null || "".equals(this.netResponse.fragment.title)) {
                    this.netResponse.fragment.title = ((JsonObject) this.value).getString("title");
                }
                this.netResponse.fragment.pendingAction = (int) ((JsonObject) this.value).getNum("sourceControl", 99);
                this.netResponse.fragment.titleView.setText(((JsonObject) this.value).getString("title"));
                this.netResponse.fragment.imgUrl = ((JsonObject) this.value).getString("blog_origin_url");
                this.netResponse.fragment.dateView.setSingleLine(true);
                this.netResponse.fragment.dateView.setText(DateFormat.formatTime(time));
                // The same formatted time is used for the date view and stored in publishTime.
                this.netResponse.fragment.publishTime = DateFormat.formatTime(time);
                // The shell declares UTF-8, turns off telephone number detection, fixes the
                // viewport to device width with no zoom, and links the note stylesheet and script;
                // the blog content goes inside a contentBox div.
                String head = (("<html><head><meta http-equiv='Content-Type' content='text/html; charset=utf-8' /><meta content='telephone=no' name='format-detection' /><meta name='viewport' content='width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0' />" + "<link href=\"" + "http://static.example/a78186/wap/mobile/note/note.css" + "\" rel=\"stylesheet\" type=\"text/css\"/>") + "<script src=\"" + "https://static.example/a78186/wap/mobile/note/logModule.js" + "\" type=\"text/javascript\"></script>") + "</head><body><div class=\"contentBox\">";
                String html = head + content + "</div></body></html>";
                Methods.log(html);
                try {
                    this.netResponse.fragment.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                    // In debuggable builds the composed HTML is also written to temp.html in the
                    // blog storage directory, and a write failure reaches the catch below and
                    // shows the same toast as a load failure.
                    if (DebugManager.isDebuggable()) {
                        File file = new File(Methods.getStorageDir("blog"), "temp.html");
                        FileOutputStream fos = new FileOutputStream(file);
                        fos.write(html.getBytes());
                        fos.close();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Methods.showToast(RenrenApplication.getContext().getResources().getString(2131755029), false);
                }
                this.netResponse.fragment.replyCount = (int) ((JsonObject) this.value).getNum("comment_count");
                this.netResponse.fragment.forwardCount = (int) ((JsonObject) this.value).getNum("share_count");
                this.netResponse.fragment.readCount = (int) ((JsonObject) this.value).getNum("view_count");
                // A view_count of -1 hides the counter with visibility 8 (GONE); any other count,
                // for example 42, shows 42 followed by the view suffix with visibility 0
                // (VISIBLE).
                if (this.netResponse.fragment.readCount != -1) {
                    this.netResponse.fragment.viewCountView.setText(this.netResponse.fragment.readCount + "次浏览");
                    num = 0;
                } else {
                    num = 8;
                }
                this.netResponse.fragment.viewCountView.setVisibility(num);
                obj = ((JsonObject) this.value).getJsonObject("like");
                // Like data is parsed with the owner id from this response, not with the
                // fragment's uid.
                this.netResponse.fragment.likeData = LikeJsonParser.parseLikeData(obj, ownerId);
                this.netResponse.fragment.isAutoLoad = true;
                // The reply and share counts are stored first because createPublisherMode takes
                // them; the mode is then applied before the comment view state and content views
                // are refreshed.
                this.netResponse.fragment.publisherMode = this.netResponse.fragment.createPublisherMode(this.netResponse.fragment.replyCount, this.netResponse.fragment.forwardCount);
                this.netResponse.fragment.applyPublisherMode(this.netResponse.fragment.publisherMode);
                this.netResponse.fragment.setCommentViewState();
                this.netResponse.fragment.refreshContentViews();
                new BlogContentFragment$34(this.netResponse.fragment);
                return;
            }
            return;
        }
        // On the error path the branch depends only on error_code.
        int errorCode = (int) ((JsonObject) this.value).getNum("error_code");
        ((JsonObject) this.value).getString("error_msg");
        // Codes 20701 and 20003 both ask for the password and return before the comment view state
        // is reset.
        if (errorCode == 20701 || errorCode == 20003) {
            // Ask for the blog password
            this.netResponse.fragment.runOnUiThread(new BlogContentFragment$13$1$1(this));
            return;
        } else if (errorCode == 200) {
            // Code 200 closes the page only when the host is a BaseActivity.
            if (this.netResponse.fragment.mActivity instanceof BaseActivity) {
                ((BaseActivity) this.netResponse.fragment.mActivity).popFragment();
            }
        } else if (Methods.isNetworkError((JsonObject) this.value)) {
            // A network error shows the not-found tip with the default logo and also a network
            // error toast.
            this.netResponse.fragment.errorView.showDrawableAndTip(RenrenApplication.getContext().getResources().getDrawable(R.drawable.welcome_logo_default), RenrenApplication.getContext().getString(R.string.blog_content_not_found));
            Methods.showToastByNetworkError();
        } else {
            // Code 20001 turns the menu off and sets visible to 0, so sharing is refused, then
            // shows the dialog that pops the page; other codes go straight to the reset below.
            if (errorCode == 20001) {
                this.netResponse.fragment.isMenuReady = false;
                this.netResponse.fragment.visible = 0;
                this.netResponse.fragment.runOnUiThread(new BlogContentFragment$13$1$2(this));
            }
        }
        // Every error path except the password prompt ends by passing true to setCommentViewState.
        this.netResponse.fragment.setCommentViewState(true);
    }
}
