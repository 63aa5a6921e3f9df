/*
 * Turns one stored chat message into a flat set of display fields for a feed-style chat card. The
 * constructor looks at the message history's type and hands the matching XML node (app message,
 * shared feed, group vote, group feed comment or group feed) to one apply method. That method
 * copies and formats values into this object's fields; any other type leaves the fields at their
 * defaults. App messages of the feed-to-talk kind are passed on to the same method that handles
 * shared feeds. Callers then read the result through public fields and getters, and two lenient
 * helpers turn numeric text into numbers.
 */
package com.meltavex.mobile.android.chat;

import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.utils.CommonChatItemType;
import com.meltavex.mobile.android.network.talk.db.orm.Feed2TalkType;
import com.meltavex.mobile.android.network.talk.messagecenter.Utils;
import com.meltavex.mobile.android.network.talk.xmpp.node.AppMsg;
import com.meltavex.mobile.android.network.talk.xmpp.node.FeedTalk;
import com.meltavex.mobile.android.network.talk.xmpp.node.GroupFeed;
import com.meltavex.mobile.android.network.talk.xmpp.node.GroupFeedComment;
import com.meltavex.mobile.android.network.talk.xmpp.node.GroupVote;
import com.meltavex.mobile.android.network.talk.xmpp.node.Photo;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;

/**
 * Model类，用以保存如AppMsg(结构化消息),GroupFeedComment(群组评论),GroupVote(群组投票),FeedTalk(动态),GroupFeed(群组分享)的信息
 */
public class FeedDataModel {
	/**
	 * Ids stay 0 unless the chosen apply method parses one; a missing, empty or non-numeric value
	 * also ends up as 0.
	 */
	public long authorId = 0;
	public long sourceId = 0;
	/**
	 * Parsed from the node's type text. applyGroupFeed switches on the number directly,
	 * applyFeedTalk maps it through Feed2TalkType first, and group votes leave it at 0.
	 */
	public int feedType;
	public long feedId;
	
	/**是否转发，true为转发，false为没有被转发*/
	private boolean forwarded = true;
	/**是否为结构化消息，true为结构化消息，false为非结构化消息*/
	private boolean appMessage = false;
	/**附带的feed的标题*/
	public String displayTitle;
	/**媒体id*/
	private long mediaId;
	/**图片的URL*/
	private String picUrl;
	/**摘要*/
	private String mContent;
	/**标题*/
	private String mTitle;
	/**相册标题*/
	private String mAlbumName;
	/**相册中图片的Url列表*/
	private ArrayList<String> photoUrls;
	/**结构化消息的名称*/
	private String appName;
	/**应用的链接*/
	public String appUrl;
	/**消息的链接*/
	public String url;
	/**小图Url*/
	private String lowResUrl;
	/**消息记录的data1*/
	private String data1;
	/**大图Url*/
	private String highResUrl;
	/**消息记录的data2*/
	private String data2;
	
	/**名片性别*/
	public String nameCardGender;
	/**名片简介*/
	public String nameCardDescription;
	/**应用包名*/
	private String mPackageName;
	/**作者*/
	public String mAuthor;
	/**群组投票*/
	public GroupVote groupVote;
	/**聊天记录*/
	public ChatMessageModel chatMessage;
	
	
	/**
	 * 根据消息记录的类型，使用对应的XmlNode来进行创建
	 */
	public FeedDataModel(ChatMessageModel message) {
		super();
		// Exactly one apply method runs, picked by the stored history type; an unlisted type fills
		// nothing here.
		switch (message.getMessageHistory().type) {
		case APPMSG:
			applyAppMsg(message.getMessageHistory().appMsg);
			// data1 and data2 are copied only for app messages; every other kind leaves them null.
			data1 = message.getMessageHistory().data1;
			data2 = message.getMessageHistory().data2;
			break;
			
		case FEED_TO_TALK:
			applyFeedTalk(message.getMessageHistory().feedTalk);
			break;
			
		case GROUP_VOTE:
			applyGroupVote(message.getMessageHistory().groupVote);
			break;

		case GROUP_FEED_COMMENT:
			applyGroupFeedComment(message.getMessageHistory().groupFeedComment);
			break;
			
		case GROUP_FEED:
			applyGroupFeed(message.getMessageHistory().groupFeed);
			break;

		default:
			break;
		}
		// Set for every type, including ones the switch ignores, so callers can reach the source
		// message even when no display field was filled.
		chatMessage = message;
	}
	
	/**
	 * 创建结构化的卡片的Model
	 */
	private void applyAppMsg(AppMsg appMsg) {
		// The app message's type text is parsed leniently, so a null, empty or non-numeric value
		// becomes 0 before the CommonChatItemType lookup.
		CommonChatItemType commonChatItemType = CommonChatItemType
				.getCommonChatItemType(parseInt(appMsg.type.getValue(),0));
		switch (commonChatItemType) {

		// The four game kinds share one body, and only this body records the package name. A null
		// appInfo leaves appName null, which the fallback resource string below then replaces.
		case APPGAME:
		case NEWAPPGAME:
		case INSETAPPGAME:
		case NEWINSETAPPGAME:
			this.forwarded = false;
			this.displayTitle = Utils.getValue(appMsg.title);
			mContent = Utils.getValue(appMsg.description);
			lowResUrl = Utils.getValue(appMsg.resLowUrl);
			appName = appMsg.appInfo != null ? Utils.getValue(appMsg.appInfo.appName) : null;
			if (TextUtils.isEmpty(appName)) {
				appName = RenrenApplication.getContext().getString(2131755559);
			}
			// Names longer than 8 characters are cut to their first 8 plus "...". For example, the
			// 10-character ABCDEFGHIJ becomes ABCDEFGH..., while an 8-character name is kept
			// whole.
			if (null != appName && appName.length() > 8) {
				appName = appName.substring(0, 8) + "...";
			}
			appMessage = true;
			url = Utils.getValue(appMsg.url);
			if (appMsg.appInfo != null) {
				appUrl = Utils.getValue(appMsg.appInfo.appUrl);
				mPackageName = Utils.getValue(appMsg.appInfo.packageName);
			}
			break;

		case ONLY_PHOTO:
			this.forwarded = false;
			this.displayTitle = Utils.getValue(appMsg.title);
			// An empty title is replaced by a resource string formatted with the current user's
			// name from Variables.
			this.displayTitle = !TextUtils.isEmpty(displayTitle) ? displayTitle : RenrenApplication.getContext().getString(2131755563, Variables.user_name);
			lowResUrl = Utils.getValue(appMsg.resLowUrl);
			highResUrl = Utils.getValue(appMsg.resHighUrl);
			appName = appMsg.appInfo != null ? Utils.getValue(appMsg.appInfo.appName) : null;
			if (TextUtils.isEmpty(appName)) {
				appName = RenrenApplication.getContext().getString(2131755559);
			}
			// This branch never reads a description, so mContent is still null for a new model and
			// always gets the default text built from appName.
			if (TextUtils.isEmpty(mContent)) {
				mContent = RenrenApplication.getContext().getString(2131755560,appName);
			}
			// The fallback above has already filled an empty name, so truncation runs on either
			// the message's name or the resource text.
			if (appName.length() > 8) {
				appName = appName.substring(0, 8) + "...";
			}
			appMessage = true;
			if (appMsg.appInfo != null) {
				appUrl = Utils.getValue(appMsg.appInfo.appUrl);
			}
			break;

		case ONLY_TEXT:
			this.forwarded = false;
			this.displayTitle = Utils.getValue(appMsg.title);
			this.displayTitle = !TextUtils.isEmpty(displayTitle) ? displayTitle : RenrenApplication.getContext().getString(2131755564, Variables.user_name);
			mContent = Utils.getValue(appMsg.description);
			appName = appMsg.appInfo != null ? Utils.getValue(appMsg.appInfo.appName) : null;
			if (TextUtils.isEmpty(appName)) {
				appName = RenrenApplication.getContext().getString(2131755559);
			}
			// The default text is formatted with appName before truncation, so the content shows
			// the full name even when the card's appName is shortened.
			if (TextUtils.isEmpty(mContent)) {
				mContent = RenrenApplication.getContext().getString(2131755560,appName);
			}
			if (appName.length() > 8) {
				appName = appName.substring(0, 8) + "...";
			}
			appMessage = true;
			url = Utils.getValue(appMsg.url);
			if (appMsg.appInfo != null) {
				appUrl = Utils.getValue(appMsg.appInfo.appUrl);
			}
			break;

		case PHOTO_TEXT:
			this.forwarded = false;
			this.displayTitle = Utils.getValue(appMsg.title);
			this.displayTitle = !TextUtils.isEmpty(displayTitle) ? displayTitle : RenrenApplication.getContext().getString(2131755564, Variables.user_name);
			mContent = Utils.getValue(appMsg.description);
			lowResUrl = Utils.getValue(appMsg.resLowUrl);
			appName = appMsg.appInfo != null ? Utils.getValue(appMsg.appInfo.appName) : null;
			if (TextUtils.isEmpty(appName)) {
				appName = RenrenApplication.getContext().getString(2131755559);
			}
			if (TextUtils.isEmpty(mContent)) {
				mContent = RenrenApplication.getContext().getString(2131755560,appName);
			}
			if (appName.length() > 8) {
				appName = appName.substring(0, 8) + "...";
			}
			appMessage = true;
			url = Utils.getValue(appMsg.url);
			if (appMsg.appInfo != null) {
				appUrl = Utils.getValue(appMsg.appInfo.appUrl);
			}
			break;

		// VIDEO keeps an empty description as it is, with no default text, unlike the photo, text,
		// picture-text and voice branches.
		case VIDEO:
			this.forwarded = false;
			this.displayTitle = Utils.getValue(appMsg.title);
			this.displayTitle = !TextUtils.isEmpty(displayTitle) ? displayTitle : RenrenApplication.getContext().getString(2131755565, Variables.user_name);
			mContent = Utils.getValue(appMsg.description);
			lowResUrl = Utils.getValue(appMsg.resLowUrl);
			appName = appMsg.appInfo != null ? Utils.getValue(appMsg.appInfo.appName) : null;
			if (TextUtils.isEmpty(appName)) {
				appName = RenrenApplication.getContext().getString(2131755559);
			}
			if (appName.length() > 8) {
				appName = appName.substring(0, 8) + "...";
			}
			appMessage = true;
			url = Utils.getValue(appMsg.url);
			if (appMsg.appInfo != null) {
				appUrl = Utils.getValue(appMsg.appInfo.appUrl);
			}
			break;

		case VOICE:
			this.forwarded = false;
			this.displayTitle = Utils.getValue(appMsg.title);
			this.displayTitle = !TextUtils.isEmpty(displayTitle) ? displayTitle : RenrenApplication.getContext().getString(2131755566, Variables.user_name);
			mContent = Utils.getValue(appMsg.description);
			lowResUrl = Utils.getValue(appMsg.resLowUrl);
			appName = appMsg.appInfo != null ? Utils.getValue(appMsg.appInfo.appName) : null;
			if (TextUtils.isEmpty(appName)) {
				appName = RenrenApplication.getContext().getString(2131755559);
			}
			if (TextUtils.isEmpty(mContent)) {
				mContent = RenrenApplication.getContext().getString(2131755560,appName);
			}
			if (appName.length() > 8) {
				appName = appName.substring(0, 8) + "...";
			}
			appMessage = true;
			url = Utils.getValue(appMsg.url);
			if (appMsg.appInfo != null) {
				appUrl = Utils.getValue(appMsg.appInfo.appUrl);
			}
			break;

		case FEEDTOTALK:
			// The nested feed node is handled exactly like a FEED_TO_TALK message. Ids, title and
			// forwarded come from it, and appMessage stays false.
			applyFeedTalk(appMsg.feedToTalk);
			break;	
			
		default:
			break;
		}
	}

	/**
	 * 创建FeedTalk卡片的Model
	 */
	private void applyFeedTalk(FeedTalk talk) {
		// All four values are parsed before the switch, so every feed kind carries them, including
		// kinds the switch does not list.
		this.feedType = parseInt(talk.type, 0);
		this.feedId = parseLongOrDefault(talk.feedId, 0L);
		
		this.authorId = parseLongOrDefault(talk.userId, 0L);
		this.sourceId = parseLongOrDefault(talk.sourceId, 0L);
		mAuthor = talk.userName;
		switch (Feed2TalkType.getFeed2TalkType(feedType)) {
		
		// ALBUM, BLOG and PHOTO clear forwarded and then fall through into their SHARE_ case, so
		// one body picks the title. The plain kind gets the non-forwarded string, and the SHARE_
		// kind, with forwarded still true, gets the forwarded one.
		case ALBUM:
			this.forwarded = false;
		case SHARE_ALBUM:
			this.displayTitle = forwarded ? RenrenApplication.getContext()
					.getString(2131755742,
							mAuthor)
					: RenrenApplication.getContext().getString(
							2131755738, mAuthor);
			picUrl = talk.mainUrl;
			mediaId = parseLongOrDefault(talk.mediaId, 0L);
			mTitle = talk.title;
			mContent = talk.content;
			break;
			
		case BLOG:
			this.forwarded = false;
		case SHARE_BLOG:
			this.displayTitle = forwarded ? RenrenApplication.getContext()
					.getString(
							2131755740,
							mAuthor) : RenrenApplication.getContext()
					.getString(2131755736,
							mAuthor);
			mTitle = talk.title;
			mContent = talk.content;
			break;
			
		case LINK:
			mContent = talk.content;
			picUrl = talk.mainUrl;
			// LINK and NAME_CARD format their text from VarComponent's context rather than the
			// application context. They store it in mTitle and leave displayTitle unset.
			mTitle = VarComponent.getContext().getString(
					2131755730, mAuthor);
			break;
			
		case NAME_CARD:
			mContent = talk.content;
			picUrl = talk.mainUrl;
			mTitle = VarComponent.getContext().getString(
					2131755733, mAuthor);
			this.nameCardGender = talk.nameCardGender;
			this.nameCardDescription = talk.nameCardDes;
			break;
			
		case PHOTO:
			this.forwarded = false;
		case SHARE_PHOTO:
			this.displayTitle = forwarded ? RenrenApplication.getContext()
					.getString(2131755741,
							mAuthor)
					: RenrenApplication.getContext().getString(
							2131755737, mAuthor);
			picUrl = talk.mainUrl;
			mediaId = parseLongOrDefault(talk.mediaId, 0L);
			break;
			
		case LIVE:
			this.displayTitle = RenrenApplication.getContext().getString(
					2131755734, mAuthor);
			mContent = talk.content;
			picUrl = talk.mainUrl;
			break;
			
		case SHARE_LIVE:
			this.displayTitle = RenrenApplication.getContext().getString(
					2131755735, mAuthor);
			mContent = talk.content;
			picUrl = talk.mainUrl;
			break;
			
		case SHORT_VIDEO:
			this.forwarded = false;
			this.displayTitle = RenrenApplication.getContext().getString(
					2131755731, mAuthor);
			mContent = talk.content;
			picUrl = talk.mainUrl;
			break;
			
		case VIDEO:
			// A subType of exactly "100001" selects one title resource; any other value, including
			// null, selects the other.
			if ("100001".equals(talk.subType)) {
				this.displayTitle = RenrenApplication.getContext().getString(
						2131755732, mAuthor);
			} else {
				this.displayTitle = RenrenApplication.getContext().getString(
						2131755743, mAuthor);
			}
			mContent = talk.content;
			picUrl = talk.mainUrl;
			break;
			
		case STATUS:
			// forwarded is true only when isFoward is present and not "0": "1" gives true, while
			// "0" or null gives false.
			this.forwarded = talk.isFoward != null
					&& false == talk.isFoward.equals("0") ? true : false;
			this.displayTitle = forwarded ? RenrenApplication.getContext()
					.getString(
							2131755739,
							mAuthor) : RenrenApplication.getContext()
					.getString(2131755729,
							mAuthor);
			mContent = talk.content;
			break;
			
		default:
			break;
		}
	}

	/**
	 * 创建群组分享的卡片的Model
	 */
	private void applyGroupFeed(GroupFeed groupFeed) {
		feedType = parseInt(groupFeed.newsFeedType, 0);
		this.feedId = parseLongOrDefault(groupFeed.newsFeedId, 0L);
		
		authorId = parseLongOrDefault(groupFeed.newsFeedUserId, 0L);
		sourceId = parseLongOrDefault(groupFeed.newsFeedSourceId, 0L);
		
		mAuthor = groupFeed.newsFeedUserName;
		forwarded = false;
		this.mTitle = RenrenApplication.getContext().getString(
				2131755884);
		// Only types 1620, 1621 and 1622 fill content. Other group feed types keep just the ids,
		// the author and the fixed title set above.
		switch (feedType) {
		case 1620:
			mContent = groupFeed.description;
			break;

		case 1621:
			// A fresh list collects the large image URL of every photo in album order. The first
			// photo's URL also becomes picUrl, the single picture of the card.
			this.photoUrls = new ArrayList<String>();
			for (Photo photo : groupFeed.album.photos.photoList) {
				photoUrls.add(photo.imgLargeUrl);
			}
			picUrl = groupFeed.album.photos.photoList.get(0).imgLargeUrl;
			mContent = groupFeed.description;
			mAlbumName = groupFeed.album.title;
			break;

		// Same body as 1621: photo list, cover, description and album title.
		case 1622:
			this.photoUrls = new ArrayList<String>();
			for (Photo photo : groupFeed.album.photos.photoList) {
				photoUrls.add(photo.imgLargeUrl);
			}
			this.picUrl = groupFeed.album.photos.photoList.get(0).imgLargeUrl;
			this.mContent = groupFeed.description;
			this.mAlbumName = groupFeed.album.title;
			break;

		default:
			break;
		}

	}

	/**
	 * 创建群组评论的卡片的Model
	 */
	private void applyGroupFeedComment(GroupFeedComment groupFeedComment) {
		// Comments parse no feed id, so feedId stays 0.
		feedType = parseInt(groupFeedComment.newsFeedType, 0);
		authorId = parseLongOrDefault(groupFeedComment.newsFeedUserId, 0L);
		sourceId = parseLongOrDefault(groupFeedComment.newsFeedSourceId, 0L);
		
		this.mAuthor = groupFeedComment.newsFeedUserName;
		forwarded = false;
		this.mTitle = RenrenApplication.getContext().getString(
				2131755880);
		picUrl = groupFeedComment.photoUrl;
		mContent = groupFeedComment.description;
	}
	
	/**
	 * 创建群组投票的卡片的Model
	 */
	private void applyGroupVote(GroupVote groupVote) {
		// The vote id serves as feedId, and feedType and sourceId stay 0. The vote title goes to
		// mContent, the user message to mTitle, and the node itself is kept in groupVote.
		this.feedId = parseLongOrDefault(groupVote.voteId, 0L);
		
		this.authorId = parseLongOrDefault(groupVote.creatorId, 0L);
		this.mAuthor = groupVote.creatorName;
		forwarded = false;
		this.mContent = groupVote.title;
		mTitle = groupVote.userMessage;
		this.groupVote = groupVote;
	}

	

	/**
	 * 取/转型变量值
	 */
	private static long parseLongOrDefault(String val, long defVal) {
		try {
			// Null returns defVal, while an empty string returns 0 and unparseable text falls
			// through to the final 0. Every call site passes 0, so all three cases give 0; for
			// example "42" gives 42 and "4x" gives 0.
			return val == null ? defVal : ("".equals(val) ? 0 : Long
					.parseLong(val));
		} catch (NumberFormatException e) {}
		return 0;
	}

	/**
	 * 取/转型变量值
	 */
	private static int parseInt(String val, int defVal) {
		try {
			// Same rules as parseLongOrDefault. A value past the int range, such as "2147483648",
			// makes Integer.parseInt throw NumberFormatException and yields 0.
			return val == null ? defVal : ("".equals(val) ? 0 : Integer
					.parseInt(val));
		} catch (NumberFormatException e) {}
		return 0;
	}
	public final boolean isForwarded() {
		return forwarded;
	}

	public final boolean isAppMessage() {
		return appMessage;
	}

	public final long getMediaId() {
		return mediaId;
	}

	public final String getDisplayTitle() {
		return displayTitle;
	}

	/**
	 * Returns the model's own list, not a copy, so a caller's changes show up in this model; it is
	 * null for anything other than group feeds 1621 and 1622.
	 */
	public final ArrayList<String> getPhotoUrls() {
		return photoUrls;
	}

	public final String getAppName() {
		return appName;
	}

	public final String getAppUrl() {
		return appUrl;
	}

	public final String getUrl() {
		return url;
	}

	public final String getLowResUrl() {
		return lowResUrl;
	}

	public final String getData1() {
		return data1;
	}

	public final String getHighResUrl() {
		return highResUrl;
	}

	public final String getData2() {
		return data2;
	}

	public final String getAuthor() {
		return mAuthor;
	}

	public final String getContent() {
		return mContent;
	}

	public final String getPicUrl() {
		return picUrl;
	}

	public final String getTitle() {
		return mTitle;
	}
	
}
