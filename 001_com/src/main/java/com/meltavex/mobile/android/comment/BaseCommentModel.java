/*
 * Common base for every comment model: the constructor keeps only the user name, avatar URL and
 * display text, in public fields; the other four arguments are accepted but not stored.
 */
package com.meltavex.mobile.android.comment;

import android.text.SpannableString;

public class BaseCommentModel {
    public String userName;

    public String avatarUrl;

    public SpannableString displayText;

    private static int maxLength;

    private static Boolean enabled;

    private static int flags;

    private static int state;

    public BaseCommentModel(String userName2, String urlHead, int likeCount, Boolean statusCount, SpannableString bodyCount, int lastUploadTime,
            int likeId) {
        userName = userName2;
        avatarUrl = urlHead;
        displayText = bodyCount;
    }
}
