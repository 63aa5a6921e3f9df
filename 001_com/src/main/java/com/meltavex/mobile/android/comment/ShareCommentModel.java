/*
 * Base for shared-item entries: it adds the shared link and its title as public fields and passes
 * everything else to BaseCommentModel.
 */
package com.meltavex.mobile.android.comment;

import android.text.SpannableString;

public class ShareCommentModel extends BaseCommentModel {
    public String link;

    public String linkTitle;

    public ShareCommentModel(String userName, String urlHead, int likeCount, Boolean statusCount, SpannableString bodyCount, int likeId, int commentId, String link, String linkTitle) {
        super(userName, urlHead, likeCount, statusCount, bodyCount, likeId, commentId);
        this.link = link;
        this.linkTitle = linkTitle;
    }
}
