/*
 * Controls navigation in the blog WebView. shouldOverrideUrlLoading returns true on every path, so
 * the WebView never follows a link itself; each link goes by scheme and file type to the dialer, a
 * video player, a user profile, an in-app protocol handler, Methods.openUrl or an error toast. A
 * page start whose URL contains .apk is also passed to openUrl. The remaining overrides only call
 * the superclass.
 */
package com.meltavex.mobile.android.blog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.webview.VideoWebViewActivity;
import com.meltavex.mobile.android.webview.WebProtocolDealUtil;

class BlogContentFragment$12 extends WebViewClient {
    private BlogContentFragment fragment;

    BlogContentFragment$12(BlogContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The check needs a non-empty URL, and super.onPageStarted runs on both paths.
        if (!TextUtils.isEmpty(url) && url.contains(".apk")) {
            Methods.openUrl(url, this.fragment.mActivity);
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Stays zero unless the last path segment parses as a number, and zero means no profile to
        // open.
        long jid = 0;
        new StringBuilder("BlogContentFragment.shouldOverrideUrlLoading(), url:").append(url);
        // tel: links open the dialer with the number filled in; they do not place the call.
        if (url.startsWith("tel:")) {
            this.fragment.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(url)));
            return true;
        } else if (url.indexOf(".mp4") != -1 || url.indexOf(".swf") != -1) {
            // Flash content needs an installed player
            if (url.indexOf(".mp4") == -1 && !BlogContentFragment.hasFlashPlayer()) {
                // Reached only for .swf links without .mp4 when no Flash player is found. For
                // example a link ending in clip.swf gets this toast, while clip.mp4, or a URL with
                // both endings, skips the check.
                Methods.showToast(RenrenApplication.getContext().getString(R.string.blog_str_no_flash_player_installed), false);
                return true;
            }
            // Playable links open VideoWebViewActivity with two empty strings and the URL.
            VideoWebViewActivity.show(this.fragment.mActivity, "", "", url);
            return true;
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            // For a URL that matches emoticonPattern, the text after the last slash is parsed, so
            // a match ending in /12345 opens the profile of user 12345.
            if (BlogContentFragment.emoticonPattern.matcher(url).matches()) {
                // The last path segment holds the user id
                try {
                    jid = Long.parseLong(url.substring(url.lastIndexOf("/") + 1));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // A non-numeric tail, or a parsed zero, falls through to the generic web handling
                // below.
                if (jid != 0) {
                    UserFragment2.show(this.fragment.getActivity(), jid, "");
                    return true;
                }
            }
            // Links containing //public.example/ go to WebProtocolDealUtil first; if it returns
            // false they are opened like any other web link.
            if (url.contains("//public.example/") && WebProtocolDealUtil.dealProtocol(view, url)) {
                return true;
            }
            Methods.openUrl(url, this.fragment.mActivity);
            return true;
        } else {
            // Any other scheme, such as mailto:, is consumed with a URL error toast.
            Methods.showToast(this.fragment.mActivity.getResources().getString(R.string.blog_str_url_error), false);
            return true;
        }
    }
}
