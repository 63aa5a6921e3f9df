/*
 * Turns a chat MessageHistory that carries a shared feed into the strings and flags the share
 * dialog displays. The constructor picks the feed payload out of the history and hands it to
 * parseFeedTalk. parseFeedTalk maps the numeric feed type to a Feed2TalkType and fills in the
 * dialog title, title, content, image URL and forwarded flag, plus gender and description for name
 * cards. Fields start as empty strings and OTHER, so a history that is not parsed yields an empty
 * title and no preview area.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.orm.Feed2TalkType;
import com.meltavex.mobile.android.network.talk.xmpp.node.FeedTalk;

public class FeedShareDialogDataModel{
    /**
     * The dialog uses this flag to choose between the share divider and the plain divider.
     */
    public boolean isForwarded(){
        return forwarded;
    }
    
    public Feed2TalkType getFeedType() {
        return feedType;
    }

    private String content = "";
    private String title = "";
    private String imageUrl = ""; // 配图地址
    
    private String dialogTitle = "";
    private Feed2TalkType feedType = Feed2TalkType.OTHER;
    
    private boolean forwarded = false;
    
    private MessageHistory messageHistory;
    private String nameCardGender = "";
    private String nameCardDesc = "";
    /**
     * Only FEED_TO_TALK histories, and APPMSG histories whose type value equals the literal "10",
     * are parsed. Every other type keeps the defaults.
     */
    public FeedShareDialogDataModel(MessageHistory messageHistory) {
        this.messageHistory = messageHistory;
        
        switch (messageHistory.type) {
        case FEED_TO_TALK:
            parseFeedTalk(messageHistory.feedTalk);
            break;
        case APPMSG:
            // The literal is on the left of equals, so a null type value gives false instead of
            // throwing.
            if ("10".equals(messageHistory.appMsg.type.getValue())) {
                parseFeedTalk(messageHistory.appMsg.feedToTalk);
            }
            break;
        default:
            break;
        }
    }
    
    public String getDialogTitle() {
        return dialogTitle;
    }
    
    public String getContent() {
        return content;
    }
    
    public String getTitle() {
        return title;
    }
    
    public String getImageUrl() {
        return imageUrl;
    }

    /** 配图地址 (同 getImageUrl) */
    public String getPicUrl() {
        return imageUrl;
    }

    /** 有配图时对话框显示图标, 否则显示文字区 */
    public boolean hasTitleImage() {
        // Null-safe: true only for a non-empty URL.
        return imageUrl != null && imageUrl.length() > 0;
    }
    
    public String getNameCardGender() {
        return nameCardGender;
    }

    public String getNameCardDesc() {
        return nameCardDesc;
    }

    public void parseFeedTalk(FeedTalk feedTalk){
        // Integer.parseInt throws NumberFormatException when the type string is null or not
        // numeric, so a bad payload fails here before any field changes.
        Feed2TalkType type = Feed2TalkType.getFeed2TalkType(Integer.parseInt(feedTalk.type));
        switch (type) {
        // Each listed case sets feedType to its own constant and ends with a break inside its
        // if(true) block, so no case falls through. A type not listed keeps OTHER.
        case STATUS:
            if (true) {
                feedType = Feed2TalkType.STATUS;
                // Forwarded is false only when isFoward is missing or exactly "0". Any other
                // value, such as "1", counts as forwarded and selects the title_5 format instead
                // of title_1.
                this.forwarded = !(feedTalk.isFoward == null || feedTalk.isFoward.equals("0"));
                
                if (forwarded) {
                    // The sharer's userName is substituted into the chosen title format.
                    dialogTitle = RenrenApplication.getContext().getString(R.string.feed2talk_dialog_title_5, feedTalk.userName);
                } else {
                    dialogTitle = RenrenApplication.getContext().getString(R.string.feed2talk_dialog_title_1, feedTalk.userName);
                }
                // Values are copied straight from the payload, so a null payload field replaces
                // the "" default and the getter returns null.
                content = feedTalk.content;
                break;
            }
        case BLOG:
            if (true) {
                feedType = Feed2TalkType.BLOG;
                this.forwarded = false;
                
                dialogTitle = RenrenApplication.getContext().getString(R.string.feed2talk_dialog_title_2, feedTalk.userName);
                title = feedTalk.title;
                content = feedTalk.content;
                break;
            }
        case SHARE_BLOG:
            if (true) {
                feedType = Feed2TalkType.SHARE_BLOG;
                this.forwarded = true;
                
                dialogTitle = RenrenApplication.getContext().getString(R.string.feed2talk_dialog_title_6, feedTalk.userName);
                title = feedTalk.title;
                content = feedTalk.content;
                break;
            }
        // Photo types set only the image URL, so title and content keep their previous values.
        case PHOTO:// photo
            if (true) {
                feedType = Feed2TalkType.PHOTO;
                this.forwarded = false;
                
                dialogTitle = RenrenApplication.getContext().getString(R.string.feed2talk_dialog_title_3, feedTalk.userName);
                imageUrl = feedTalk.mainUrl;
                break;
            }
            
        case SHARE_PHOTO: 
            if (true) {
                feedType = Feed2TalkType.SHARE_PHOTO;
                this.forwarded = true;
                
                dialogTitle = RenrenApplication.getContext().getString(R.string.feed2talk_dialog_title_7, feedTalk.userName);
                imageUrl = feedTalk.mainUrl;
                break;
            }
        case ALBUM:// album
            if (true) {
                feedType = Feed2TalkType.ALBUM;
                this.forwarded = false;
                
                dialogTitle = RenrenApplication.getContext().getString(R.string.feed2talk_dialog_title_4, feedTalk.userName);
                imageUrl = feedTalk.mainUrl;
                title = feedTalk.title;
                content = feedTalk.content;
                break;
            }
        case SHARE_ALBUM:// album
            if (true) {
                feedType = Feed2TalkType.SHARE_ALBUM;
                this.forwarded = true;
                
                dialogTitle = RenrenApplication.getContext().getString(R.string.feed2talk_dialog_title_8, feedTalk.userName);
                imageUrl = feedTalk.mainUrl;
                title = feedTalk.title;
                content = feedTalk.content;
                break;
            }
        // LIVE never assigns forwarded and keeps its current value, which is false when reached
        // from the constructor.
        case LIVE:
            if (true) {
                feedType = Feed2TalkType.LIVE;
                dialogTitle = RenrenApplication.getContext().getString(R.string.feed2talk_dialog_title_14, feedTalk.userName);
                imageUrl = feedTalk.mainUrl;
                content = feedTalk.content;
                break;
            }
        case SHARE_LIVE:
            if (true) {
                feedType = Feed2TalkType.SHARE_LIVE;
                dialogTitle = RenrenApplication.getContext().getString(R.string.feed2talk_dialog_title_15, feedTalk.userName);
                imageUrl = feedTalk.mainUrl;
                content = feedTalk.content;
                forwarded = true;
                break;
            }
        case VIDEO:// video
            if (true) {
                feedType = Feed2TalkType.VIDEO;
                this.forwarded = true;

                // The literal subType "100001" selects the title_12 format; any other subType, or
                // none, selects title_9.
                if(feedTalk.subType != null && "100001".equals(feedTalk.subType)){
                    dialogTitle = RenrenApplication.getContext().getString(R.string.feed2talk_dialog_title_12, feedTalk.userName);
                }else{
                    dialogTitle = RenrenApplication.getContext().getString(R.string.feed2talk_dialog_title_9, feedTalk.userName);
                }
                
                imageUrl = feedTalk.mainUrl;
                content = feedTalk.content;
                break;
            }
        case LINK:
            if ( true ) {
                feedType = Feed2TalkType.LINK;
                this.forwarded = true;

                dialogTitle = RenrenApplication.getContext().getString(R.string.feed2talk_dialog_title_10, feedTalk.userName);
                imageUrl = feedTalk.mainUrl;
                content = feedTalk.content;
                break;
            }
        case SHORT_VIDEO:
            if (true) {
                feedType = Feed2TalkType.SHORT_VIDEO;
                this.forwarded = false;

                dialogTitle = RenrenApplication.getContext().getString(R.string.feed2talk_dialog_title_11, feedTalk.userName);
                imageUrl = feedTalk.mainUrl;
                content = feedTalk.content;
                break;
            }
        case NAME_CARD:
            if (true) {
                feedType = Feed2TalkType.NAME_CARD;
                this.forwarded = true;
                
                dialogTitle = RenrenApplication.getContext().getString(R.string.feed2talk_dialog_title_13, feedTalk.userName);
                imageUrl = feedTalk.mainUrl;
                content = feedTalk.content;
                // Gender and description are only ever filled in for name cards; every other type
                // leaves them empty.
                nameCardGender = feedTalk.nameCardGender;
                nameCardDesc = feedTalk.nameCardDes;
                break;
            }
        default:
            break;
        }
    }
    
}
