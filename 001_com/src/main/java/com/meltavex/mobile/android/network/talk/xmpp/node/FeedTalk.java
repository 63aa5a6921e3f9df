/*
 * A news-feed entry carried in talk as a "feed_to_talk" node, with each string field tied by @Xml
 * to a child element. Most fields start as empty strings. photo-count, share-url, share-icon and
 * video-url start as null, so callers must check those for null.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

@SuppressWarnings("serial")
public class FeedTalk extends XMPPNode {
    @Xml("news_feed_type")
    public String type = "";

    @Xml("news_feed_sub_type")
    public String subType = "";

    @Xml("news_feed_id")
    public String feedId = "";

    @Xml("news_feed_source_id")
    public String sourceId = "";

    @Xml("news_feed_user_name")
    public String userName = "";

    @Xml("news_feed_user_id")
    public String userId = "";

    @Xml("title")
    public String title = "";

    /**
     * The field name differs from its tag: content holds the description element.
     */
    @Xml("description")
    public String content = "";

    /**
     * isFoward holds the is_share element.
     */
    @Xml("is_share")
    public String isFoward = "";

    /**
     * mediaId and mainUrl come from photo_id and photo_url.
     */
    @Xml("photo_id")
    public String mediaId = "";

    @Xml("photo_url")
    public String mainUrl = "";

    @Xml("good_id")
    public String goodId = "";

    @Xml("like_count")
    public String likeCount = "";

    @Xml("is_like")
    public String isLike = "";

    @Xml("photo-count")
    public String photoCount;

    @Xml("share-url")
    public String shareUrl;

    @Xml("share-icon")
    public String shareIcon;

    @Xml("video-url")
    public String videoUrl;

    @Xml("from_type")
    public String fromType = "";

    @Xml("news_feed_name_card_gender")
    public String nameCardGender = "";

    @Xml("news_feed_name_card_description")
    public String nameCardDes = "";

    public FeedTalk() {
        super("feed_to_talk");
    }

}
