package com.meltavex.mobile.android.shareContent;

import android.os.Bundle;

/**
 * The shared-blog page as the home-screen widgets open it: their arguments name the blog "bid"
 * and the owner "name"; they are read as the share page's "source_id" and "user_name".
 */
public class ShareBlogContentFragment extends ShareBlogCommentFragment {

    /**
     * Opens a shared blog from a news feed row: sourceId is the share, uid the sharer, ownerId the
     * blog's owner; shareReason is the sharer's text shown above the blog.
     */
    public static void startFragment(android.content.Context context, long sourceId, long uid, long ownerId,
                                     String title, String content, String time, int type, String shareReason) {
        Bundle args = new Bundle();
        args.putLong("source_id", sourceId);
        args.putLong("owner_source_id", sourceId);
        args.putLong("uid", uid);
        args.putLong("owner_id", ownerId);
        args.putString("title", title);
        args.putString("content", content);
        args.putString("time", time);
        args.putInt("type", type);
        args.putString("share_reason", shareReason);
        com.meltavex.mobile.android.ui.newui.TerminalIAcitvity.show(context, ShareBlogContentFragment.class, args);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        if (bundle != null) {
            Bundle args = new Bundle(bundle);
            if (!args.containsKey("source_id") && args.containsKey("bid")) {
                args.putLong("source_id", args.getLong("bid"));
            }
            if (!args.containsKey("user_name") && args.containsKey("name")) {
                args.putString("user_name", args.getString("name"));
            }
            bundle = args;
        }
        super.readArguments(bundle);
    }
}
