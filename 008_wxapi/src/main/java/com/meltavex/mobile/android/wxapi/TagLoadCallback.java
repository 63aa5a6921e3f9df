/*
 * Turns loaded photo tags into a plain label. The target names of the @-tags, joined by spaces,
 * overwrite the model's thumb-URL field, which the photo title code in WXShare later reads. A null
 * or empty @-list and a failed load both set the field to "".
 */
package com.meltavex.mobile.android.wxapi;

import com.meltavex.mobile.android.newsfeed.model.PhotoTagItem;
import com.meltavex.mobile.android.photo.tag.AtTag;
import com.meltavex.mobile.android.photo.tag.CommentTag;
import com.meltavex.mobile.android.photo.tag.GetTagListHelper;

import java.util.ArrayList;

/** 图片标签加载完成后，把@标签拼成文字写回分享数据 */
class TagLoadCallback implements GetTagListHelper.TagLoadCompleteListener {
    private ShareModel model;
    private WXShare share;
     TagLoadCallback(WXShare share, ShareModel model) {
        this.model = model;
    }

    public final void onLoadComplete(long srcOwnerId, long srcSourceId,
                  ArrayList<AtTag> atList, ArrayList<CommentTag> commentList) {
        PhotoTagItem info = new PhotoTagItem();
        // An empty list is treated like null, so the label becomes "".
        if (atList != null && !atList.isEmpty()) {
            info.atTags = atList;
        } else {
            info.atTags = null;
        }
        String thumbUrl = info.atTags != null ? getLabelAt(info.atTags)
                : "";

        model.setThumbUrl(thumbUrl);

    }
    public  String getLabelAt(ArrayList<AtTag> tagAtList) {
        String strcam = "";
        if(tagAtList != null ){
            StringBuilder atTag = new StringBuilder();
            for(final AtTag at : tagAtList) {
                atTag.append(" "+at.targetName);
            }
            if(atTag.length() > 0) {
                // Drops the leading space only when something was appended; e.g. targets "a" and
                // "b" give "a b", and an empty list gives "".
                atTag.deleteCharAt(0);
            }
            strcam = atTag.toString();
        }
        return strcam;
    }
    @Override
    public final void onLoadFailed() {
        model.setThumbUrl("");
    }
}
