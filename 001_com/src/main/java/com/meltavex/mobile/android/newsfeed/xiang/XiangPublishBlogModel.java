/*
 * Turns a queued blog upload request into a locally built newsfeed entry for a published blog.
 * fromBlogRequest copies the owner id, title, summary text and first image path from a
 * BlogRequestModel. applyForwardRequest can later replace the title. fillNewsfeedItem writes these
 * values onto a NewsfeedItem, and createNewsfeedEvent wraps an item in a NewsfeedUserBlogPublish.
 */
package com.meltavex.mobile.android.newsfeed.xiang;

import android.text.TextUtils;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedUserBlogPublish;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.BlogRequestModel;
import com.meltavex.mobile.android.queue.StatusForwardRequestModel;

public class XiangPublishBlogModel extends XiangModel {
    @JsonKey("blog_title")
    public String mBlogTitle;

    @JsonKey("blog_content")
    public String mBlogContent;

    public long mAssId;
    public String mAssName;
    public String mAssHeadUrl;
    public String mBlogFirstImagePath;

    public XiangPublishBlogModel() {
        // 需要默认构造
    }

    private XiangPublishBlogModel(long userId, String blogTitle, String blogContent, String blogFirstImagePath,
                                  XiangLocationInfo xiangLocationInfo) {
        super(9, userId, null, 0, null);

        mBlogTitle = blogTitle;
        mBlogContent = blogContent;
        mBlogFirstImagePath = blogFirstImagePath;
    }

    /**
     * mBlogContent receives the summary built by buildSummaryText, and the location passed on is
     * null.
     */
    public static XiangPublishBlogModel fromBlogRequest(BlogRequestModel model) {
        XiangPublishBlogModel xiangModel = null;
        xiangModel = new XiangPublishBlogModel(model.ownerId,
                model.mTitle, model.buildSummaryText(), model.getFirstImagePath(), null);
        return xiangModel;
    }

    @Override
    protected NewsfeedEvent createNewsfeedEvent(NewsfeedItem item) {
        return new NewsfeedUserBlogPublish(item, null);
    }

    @Override
    public void applyForwardRequest(BaseRequestModel requestModel) {
        // Only a StatusForwardRequestModel changes anything; any other request type leaves the
        // model as it was.
        if (requestModel instanceof StatusForwardRequestModel) {
            StatusForwardRequestModel forwardRequestModel = (StatusForwardRequestModel) requestModel;
            mBlogTitle = forwardRequestModel.getStatusContent();
        }
    }

    @Override
    protected void fillNewsfeedItem(NewsfeedItem item) {
        // The shared fields are filled first, so the blog values below are applied after them.
        super.fillNewsfeedItem(item);

        item.setDescription(mBlogContent);
        item.setTitle(mBlogTitle);
        // A null or empty path leaves the item's URLs unset, so a blog without images carries no
        // picture.
        if (!TextUtils.isEmpty(mBlogFirstImagePath)) {
            item.setUrls(new String[]{mBlogFirstImagePath});
        }
        // Every blog entry gets the same fixed type code.
        item.setType(601);
    }
}
