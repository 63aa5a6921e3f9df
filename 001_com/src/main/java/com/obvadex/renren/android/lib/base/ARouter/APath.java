/*
 * Holds two slash-separated path constants that callers share instead of repeating the literals.
 */
package com.obvadex.renren.android.lib.base.ARouter;

public class APath {
    public static final String ChatContentActivity = "/chat/activity/ChatContentActivity";
    public static final String ChatListGroupFragment = "/chat/fragment/ChatListGroupFragment";

}
