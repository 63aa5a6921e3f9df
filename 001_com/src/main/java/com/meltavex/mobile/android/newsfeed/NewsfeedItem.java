/*
 * Holds one news-feed row as a mutable set of fields that other code fills through setters and
 * reads through getters. Most accessors store or return a field as is, with no copying, so arrays
 * and lists passed in or out stay shared with the caller. Many getters and setters are aliases of
 * one field (the comment preview arrays, digests, mainUrls, mediaIds, urlByShare, videoUrl and
 * others), so a write through one name changes what every alias returns. A few members derive
 * values: fallbacks such as getOwnerId, getCoverUrl and getEffectiveSourceId, the like id from
 * getLikeGid, and counters such as addCommentCount and onDisplay. setType and setVideoFlag create
 * a VideoModel as a side effect, and setNameByPoi rewrites its input, so both the setter chosen
 * and the order of calls affect later reads.
 */
package com.meltavex.mobile.android.newsfeed;

import android.text.Html;
import android.text.SpannableStringBuilder;

import com.meltavex.mobile.android.gift.model.GiftChampionInfo;
import com.meltavex.mobile.android.like.LikeDataImpl;
import com.meltavex.mobile.android.music.ugc.model.AudioModel;
import com.meltavex.mobile.android.news.NewsBirthdayItem;
import com.meltavex.mobile.android.newsfeed.insert.model.AccountData;
import com.meltavex.mobile.android.newsfeed.insert.model.ActivityData;
import com.meltavex.mobile.android.newsfeed.insert.model.AppData;
import com.meltavex.mobile.android.newsfeed.insert.model.BrandAdData;
import com.meltavex.mobile.android.newsfeed.insert.model.BrandVideoData;
import com.meltavex.mobile.android.newsfeed.insert.model.CampusData;
import com.meltavex.mobile.android.newsfeed.insert.model.NativeAdData;
import com.meltavex.mobile.android.newsfeed.insert.model.PersonData;
import com.meltavex.mobile.android.newsfeed.insert.model.RecAccount;
import com.meltavex.mobile.android.newsfeed.insert.model.RecBlog;
import com.meltavex.mobile.android.newsfeed.insert.model.RecPhoto;
import com.meltavex.mobile.android.newsfeed.item.ChartTopicItem;
import com.meltavex.mobile.android.newsfeed.model.NewsfeedAppItem;
import com.meltavex.mobile.android.newsfeed.model.NewsfeedFriendData;
import com.meltavex.mobile.android.newsfeed.model.NewsfeedLiveVideoItem;
import com.meltavex.mobile.android.newsfeed.model.NewsfeedMerchantData;
import com.meltavex.mobile.android.newsfeed.model.NewsfeedRecLivingFriendInfo;
import com.meltavex.mobile.android.newsfeed.model.NineGridImageInfo;
import com.meltavex.mobile.android.newsfeed.model.PhotoTagItem;
import com.meltavex.mobile.android.newsfeed.video.VideoModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * 新鲜事数据模型
 * 
 */
public class NewsfeedItem {
	public static final int DEFAULT_VALUE = 1;
	/**
	 * Read by isPinned (value 2) and getRecommendType (values 3 and 4); the default 0 is neither
	 * pinned nor recommended.
	 */
	private int feedTag;
	private NewsfeedLiveVideoItem liveVideoItem;
	private String iconUrl;
	private String secondaryTitle;
	private String explanation;
	private String buttonTag;
	private long id;
	private int type;
	private long sourceId;
	/**
	 * Defaults to 0. It is the fallback in getOwnerId, getFromUserId, getAlbumOwnerId and
	 * getSourceOwnerId whenever ownerIds or fromId are absent, and isOwnFeed compares it with the
	 * current user id.
	 */
	private long actorId = 0;
	private String actorName;
	private String headUrl;
	private String headFrameUrl;
	private String prefix;
	private String title;
	private String displayTitle;
	private String summary;
	private long time;
	private int commentCount;
	private int shareCount;
	private String statusCollEmotion;
	private String forwardStatusCoolEmotion;
	private String forwardStatus;
	private long forwardStatusId;
	private String description;
	private String originTitle;
	private long originPageId;
	private String originUrl;
	private long checked;
	/**
	 * An int flag kept apart from the boolean field isMinifeed further down; setMiniFeed and
	 * getMiniFeed touch only this one, and isDeletable reads only the boolean.
	 */
	private int miniFeed = 0;
	private long vipLevel;
	private String vipIconUrl;
	private String vipHeadIconUrl;
	private int photoCount;
	private int albumCount;
	private LikeDataImpl likeData;
	/**
	 * The urls, mainUrls and largeUrls arrays are stored and returned as the same objects the
	 * caller passed, so writing into an array after setting it changes the item too. Nothing here
	 * checks that their lengths match each other or photoCount.
	 */
	private String[] urls;
	private String[] mainUrls;
	private String[] largeUrls;
	private String[] types;
	private String compressUrl;
	/**
	 * gifs, srcs, ownerIds, mediaIds, imageWidths and imageHeights are set one by one; no shown
	 * code checks that they line up index by index with the url arrays.
	 */
	private int[] gifs;
	private String[] srcs;
	private long[] ownerIds;
	private long[] mediaIds;
	private int[] imageWidths;
	private int[] imageHeights;
	private ArrayList<ChartTopicItem> chartItems;
	private String[] digests;
	private int singleImageWidth;
	private int singleImageHeight;
	private PhotoTagItem photoTagItem;
	/**
	 * The comment preview arrays are set separately and never checked against each other for
	 * length. userIdsOfComment, userNameOfComment, contentOfComment and timeOfComment each have
	 * two or three setter names (for example setCommenterNames, setCommentNames and
	 * setUserNameOfComment), and the last call wins.
	 */
	private long[] idsOfComment;
	private long[] userIdsOfComment;
	private String[] userNameOfComment;
	private String[] contentOfComment;
	private long[] timeOfComment;
	private AudioModel[] audioModelsOfComment;
	private long fromId;
	private String fromName;
	/**
	 * 0 means no shared source. getEffectiveSourceId uses it only when it is above 0; setOriginId
	 * writes here as well, and getOriginId, getShareSourceId and getShareResourceId read it back.
	 */
	private long sourceIdByShare = 0;
	private String commentByShare;
	private String forwardComment;
	private String urlByShare;
	private String videoUrl;
	/**
	 * Starts true, so canShare and isShareFlag report true until setShareFlag(false) is called.
	 */
	private boolean shareFlag = true;
	private int videoSupport = 0;
	private long idByPoi = 0;
	private String pidByPoi;
	private String nameByPoi;
	private String addressByPoi;
	private String commentByPoi;
	private String urlByPoi;
	/**
	 * longitude and latitude are stored as whole longs with no scaling in this class; any
	 * conversion to degrees happens outside.
	 */
	private long longitude = 0;
	private long latitude = 0;
	private boolean spareFlag = false;
	private boolean whisper = false;
	private long encryption;
	private boolean showable = true;
	private AudioModel audioModel;
	private boolean isStar;
	private boolean isAnchor;
	private String nickName;
	/**
	 * The three spannable text fields below take precedence over the plain strings:
	 * getShareContent uses spannableShareReason before commentByShare, and getContentText uses
	 * spannableContent before description.
	 */
	private SpannableStringBuilder spannableTitle;
	private SpannableStringBuilder spannableShareReason;
	private SpannableStringBuilder spannableContent;
	private Vector<SpannableStringBuilder> spannableCommentList;
	private SpannableStringBuilder commentListStr;
	private Vector<String> spareTexts;
	private int profileShareType;
	private NewsfeedAppItem appItem;
	private String adGroupId;
	private String ssClickUrl;
	private String appAndroidUrl;
	private String titleKeywords;
	private long subType;
	private ArrayList<PersonData> insertPersonList;
	private ArrayList<ActivityData> insertActivityList;
	private ArrayList<RecPhoto> insertRecPhotoList;
	private ArrayList<RecBlog> insertRecBlogList;
	private ArrayList<RecAccount> insertRecAccountList;
	private ArrayList<AppData> insertAppList;
	private ArrayList<AccountData> insertAccountList;
	private String checkInClickUrl;
	private String adBarUrl;
	private NewsfeedMerchantData merchantData;
	private String checkInContent;
	private String proposal;
	private String creativeId;
	private long orderType;
	private long spareTime;
	private long spareTime2;
	/**
	 * Public and parsed by getVideoId; an empty, null or non-numeric value makes that method
	 * return 0.
	 */
	public String spareText5;
	private ArrayList<NewsfeedFriendData> recommendFriends;
	private ArrayList<NewsfeedRecLivingFriendInfo> recLivingFriends;
	private Vector<NewsBirthdayItem> birthdayItems;
	public int[] spareInts;
	public int spareCount8 = -1;
	public String spareText;
	public String spareText2;
	public String spareText3;
	public int spareCount;
	public int spareCount4 = 1;
	/**
	 * Public and created on demand by setType (for three type values) and by setVideoFlag; once
	 * set, it is never cleared here, so hasVideo stays true from then on.
	 */
	public VideoModel videoModel;
	public int spareCount5 = -1;
	/**
	 * Read by isVideoFlag and isShortVideo and by getDisplayUserId, which returns fromId only when
	 * it is true and the type is 110 or 9006.
	 */
	private boolean videoFlag = false;
	private long spareTimestamp;
	public String spareText6;
	private String spareText7;
	private String spareText8;
	private String spareText9;
	private int spareCount2;
	private int moduleId;
	private String moduleName;
	private int schoolId;
	private String actionUrl;
	/**
	 * Starts at 99; getStatus and getFlagValue both return it, so an item whose flag is never set
	 * reports 99.
	 */
	private int flagValue = 99;
	private boolean extraFlag = false;
	private String barTitle;
	private String photoUrl;
	private int bigWidth;
	private int bigHeight;
	private String h5Url;
	private String schoolName;
	private String cardProvince;
	private String city;
	private String tag;
	private String gender;
	private String name;
	private long userId;
	private String thumbUrl;
	private String companyName;
	private List<GiftChampionInfo> giftChampionInfos;
	public String newVideoCoverUrl;
	public String spareText4;
	public int isDynamic;
	public int videoWidth;
	public int videoHeight;
	/**
	 * planetLogoUrl and officialLogo start as "" rather than null, so callers get an empty string
	 * until a setter runs, unless a setter passes null.
	 */
	public String planetLogoUrl = "";
	public boolean planetType;
	public String officialLogo = "";
	private long albumId;
	private int clickType;
	private String spareText10;
	private String summaryTitle;
	private String extraText;
	private ArrayList<BrandAdData> insertBrandAdList;
	private long spareTime3;
	private String spareText12;
	private int size;
	private int spareMode = -1;
	private boolean spareFlag2 = false;
	private boolean spareFlag3 = false;
	private int spareCount3 = 0;
	private String cate;
	/**
	 * typeShareOrCollection starts at 1, identityValue at 0 and isSelf at true; getIdentity and
	 * setIdentity read and write identityValue.
	 */
	public int typeShareOrCollection = 1;
	public int typeUserOrPage = 0;
	public int identityValue = 0;
	public boolean isSelf = true;
	public boolean isProfile = false;
	public boolean isMinifeed = false;
	public boolean spareFlag5 = false;
	public boolean isMyCollection = false;
	public long profileModelUid = 0;
	public int spareCount6 = 0;
	/**
	 * groupId, lbsAlbumId and spareId start at -1; getGroupId turns the unset groupId into the
	 * string "-1", and getGroupAlbumId returns -1 until setLbsAlbumId runs.
	 */
	private long groupId = -1l;
	private long lbsAlbumId = -1l;
	private long spareId = -1l;
	private boolean spareFlag4 = false;
	private int spareCount7 = 0;

	public ArrayList<ChartTopicItem> getChartItems() {
		return chartItems;
	}

	/**
	 * @param chartItems the chartItems to set
	 */
	public void setChartItems(ArrayList<ChartTopicItem> chartItems) {
		this.chartItems = chartItems;
	}

	/**
	 * 以空格拼接所有榜单话题的名称，没有话题时返回 null
	 */
	public String getChartTopicNames() {
		// Takes a local reference for the null and size test, although the loop below iterates the
		// field itself.
		ArrayList<ChartTopicItem> list = chartItems;
		// A null or empty list returns null, which also keeps deleteCharAt(0) from running on an
		// empty builder, where it would throw StringIndexOutOfBoundsException.
		if (list != null && list.size() > 0) {
			StringBuilder builder = new StringBuilder();
			Iterator<ChartTopicItem> iterator = chartItems.iterator();
			while (iterator.hasNext()) {
				// Each name is prefixed with one space; a null name is appended as the text "null"
				// by string concatenation.
				builder.append(" " + iterator.next().name);
			}
			// Drops the leading space added before the first name. For names "a" and "b", the
			// builder holds " a b" and the result is "a b"; a single name "a" gives "a".
			builder.deleteCharAt(0);
			return builder.toString();
		}
		return null;
	}

	/**
	 * @return the commentByShare
	 */
	public String getCommentByShare() {
		return commentByShare;
	}

	public String getAdGroupId() {
		return adGroupId;
	}

	public NewsfeedAppItem getAppItem() {
		return appItem;
	}

	public String getBarTitle() {
		return barTitle;
	}

	public String getCardProvince() {
		return cardProvince;
	}

	public String getCity() {
		return city;
	}

	public String[] getContentOfComment() {
		return contentOfComment;
	}

	public String getCreativeId() {
		return creativeId;
	}

	public String getSummaryTitle() {
		return summaryTitle;
	}

	public String getExtraText() {
		return extraText;
	}

	public String getExplanation() {
		return explanation;
	}

	public long[] getUserIdsOfComment() {
		return userIdsOfComment;
	}

	public String[] getUserNameOfComment() {
		return userNameOfComment;
	}

	public long[] getTimeOfComment() {
		return timeOfComment;
	}

	public Vector<NewsBirthdayItem> getBirthdayItems() {
		return this.birthdayItems;
	}

	public AudioModel[] getAudioModelsOfComment() {
		return audioModelsOfComment;
	}

	public SpannableStringBuilder getSpannableShareReason() {
		return spannableShareReason;
	}

	public Vector<SpannableStringBuilder> getSpannableCommentList() {
		return spannableCommentList;
	}

	public SpannableStringBuilder getSpannableContent() {
		return spannableContent;
	}

	public SpannableStringBuilder getSpannableTitle() {
		return spannableTitle;
	}

	/**
	 * @return the urlByShare
	 */
	public String getUrlByShare() {
		return urlByShare;
	}

	public ArrayList<NewsfeedFriendData> getRecommendFriends() {
		return recommendFriends;
	}

	public ArrayList<NewsfeedRecLivingFriendInfo> getRecommendLivingFriends() {
		return recLivingFriends;
	}

	public ArrayList<NewsfeedRecLivingFriendInfo> getRecLivingFriends() {
		return recLivingFriends;
	}

	public void setRecLivingFriends(ArrayList<NewsfeedRecLivingFriendInfo> recLivingFriends) {
		this.recLivingFriends = recLivingFriends;
	}

	/**
	 * @param urlByShare the urlByShare to set
	 */
	public void setUrlByShare(String urlByShare) {
		this.urlByShare = urlByShare;
	}

	public String[] getUrls() {
		return urls;
	}

	public void setUrls(String[] url) {
		urls = url;
	}

	public NewsfeedLiveVideoItem getLiveVideoItem() {
		return liveVideoItem;
	}

	/** 同 getLiveVideoItem */
	public NewsfeedLiveVideoItem getLiveInfo() {
		return liveVideoItem;
	}

	public String[] getDigests() {
		return digests;
	}

	public long getEncryption() {
		return encryption;
	}

	public long getSubType() {
		return subType;
	}

	public void setSubType(long subType) {
		this.subType = subType;
	}

	public int getFeedTag() {
		return feedTag;
	}

	/**
	 * Feed tag 2 marks a feed the server keeps at the top of the list (it has no menu either, see
	 * NewsfeedEvent.canShowMenu); new local feeds go in below such feeds.
	 */
	public boolean isPinned() {
		return feedTag == 2;
	}

	/** 推荐来的新鲜事(主播推荐, feed tag 3 或 4)返回其 tag; 普通新鲜事为 0 */
	public int getRecommendType() {
		// Returns the tag itself only for 3 or 4, so feedTag 3 gives 3, while 2 (pinned) and 0
		// both give 0.
		return feedTag == 3 || feedTag == 4 ? feedTag : 0;
	}

	/** 当前用户自己发的新鲜事 */
	public boolean isOwnFeed() {
		// Compares against the current user id at each call, so the answer follows that global
		// value rather than being fixed when the item is built; an item whose actorId was never
		// set (0) matches only when that id is also 0.
		return actorId == com.meltavex.mobile.android.utils.Variables.user_id;
	}

	/** 可以删除: 没有被删除/屏蔽, 也不是置顶或迷你新鲜事 */
	public boolean isDeletable() {
		// Uses the public enabled field (true by default) and the boolean isMinifeed field, not
		// the int miniFeed, so setMiniFeed(1) alone does not stop deletion.
		return enabled && !isPinned() && !isMinifeed;
	}

	public PhotoTagItem getPhotoTagItem() {
		return photoTagItem;
	}

	public void setPhotoTagItem(PhotoTagItem photoTagItem) {
		this.photoTagItem = photoTagItem;
	}

	public int getMiniFeed() {
		return miniFeed;
	}

	public void setMiniFeed(int isMiniFeed) {
		miniFeed = isMiniFeed;
	}

	public boolean isMinifeed() {
		return isMinifeed;
	}

	public void setMinifeed(boolean isMinifeed) {
		this.isMinifeed = isMinifeed;
	}

	public String getSsClickUrl() {
		return ssClickUrl;
	}

	public void setSsClickUrl(String ssClickUrl) {
		this.ssClickUrl = ssClickUrl;
	}

	/** 推广的点击/展现统计地址(ss_click_url / spreadClickUrl) */
	public boolean hasPrimaryLogUrl() {
		// An empty string counts as no URL, the same as null.
		return ssClickUrl != null && ssClickUrl.length() > 0;
	}

	public String getPrimaryLogUrl() {
		return ssClickUrl;
	}

	/** 商家广告的点击统计地址(checkInClickUrl)，没有推广地址时用它 */
	public boolean hasSecondaryLogUrl() {
		return checkInClickUrl != null && checkInClickUrl.length() > 0;
	}

	public String getSecondaryLogUrl() {
		return checkInClickUrl;
	}

	public String getAppAndroidUrl() {
		return appAndroidUrl;
	}

	public void setAppAndroidUrl(String appAndroidUrl) {
		this.appAndroidUrl = appAndroidUrl;
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getNewVideoCoverUrl() {
		return newVideoCoverUrl;
	}

	public String getForwardComment() {
		return forwardComment;
	}

	public String getDescription() {
		return description;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	/** 显示用的发布时间(刚刚/x分钟前/...); 没有时间时为null */
	public String getTimeText() {
		// A time of 0, the default, or any negative value gives null instead of formatting, so
		// rows without a timestamp show no time text.
		return time > 0 ? com.meltavex.mobile.android.utils.Methods.formatTime(time) : null;
	}

	/** 转发内容的来源行: "来自 原作者"; 不是转发时为null */
	public String getSourceText() {
		// TextUtils.isEmpty treats null and "" alike, so both give null; fromName "x" gives "来自
		// x".
		return android.text.TextUtils.isEmpty(fromName) ? null : "来自 " + fromName;
	}

	/** 封面图: 视频封面, 没有时用第一张大图 */
	public String getCoverUrl() {
		// An empty video cover string counts as absent, so the first large image is used instead.
		if (!android.text.TextUtils.isEmpty(newVideoCoverUrl)) {
			return newVideoCoverUrl;
		}
		String[] large = getLargeUrls();
		// Returns null when largeUrls is null or empty; when it has entries, the first one is
		// returned even if it is itself null.
		return large != null && large.length > 0 ? large[0] : null;
	}

	/** 分享时的点评(第一条), 没有时为 null */
	public String getCommentContent() {
		// Returns the first entry as is, which may be null or empty even when the array has
		// entries.
		return contentOfComment != null && contentOfComment.length > 0 ? contentOfComment[0] : null;
	}

	/** 认证图标的红人标志 (StarUtil.showStarIcon 的 isRedHost) */
	public boolean getStarFlag() {
		// Reads redHost, which setRedHost writes; setAnchor and isAnchor use the separate isAnchor
		// field and do not affect this value.
		return redHost;
	}

	/** 认证图标的明星标志 (StarUtil.showStarIcon 的 isStar) */
	public boolean getStarIconType() {
		return isStar;
	}

	/** 站内上传的短视频(有视频 id), 不是外站视频 */
	public boolean isNativeVideo() {
		// Both checks are needed: setType and setVideoFlag can create a VideoModel whose videoId
		// is still 0, and that counts as not native here.
		return videoModel != null && videoModel.videoId != 0;
	}

	/** 同 getUrl: 分享的链接 */
	public String getShareUrl() {
		// Goes through getUrl, so it returns urlByShare; setUrl writes iconUrl and does not change
		// this result.
		return getUrl();
	}

	/** 本地的浏览计数 */
	private int counter;

	public int getCounter() {
		return counter;
	}

	public void setCounter(int counter) {
		this.counter = counter;
	}

	/** 与作者的好友状态(加好友按钮用): 0 可申请, 1 已是好友, 3 已发出申请 */
	public int friendState;

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public long getSourceIdByShare() {
		return sourceIdByShare;
	}

	public void setSourceIdByShare(long sourceIdByShare) {
		this.sourceIdByShare = sourceIdByShare;
	}

	public long getSourceId() {
		return sourceId;
	}

	public void setSourceId(long sourceId) {
		this.sourceId = sourceId;
	}

	public String[] getTypes() {
		return types;
	}

	public void setTypes(String[] typeOfAttachement) {
		types = typeOfAttachement;
	}

	public int getBigWidth() {
		return bigWidth;
	}

	public int getBigHeight() {
		return bigHeight;
	}

	public AudioModel getAudioModel() {
		return audioModel;
	}

	public void setAudioModel(AudioModel audioModel) {
		this.audioModel = audioModel;
	}

	public void setAudioModelsOfComment(AudioModel[] audioModelsOfComment) {
		this.audioModelsOfComment = audioModelsOfComment;
	}

	public int getIsDynamic() {
		return isDynamic;
	}

	public long getActorId() {
		return actorId;
	}

	public String getActorName() {
		return actorName;
	}

	public int getPhotoCount() {
		return photoCount;
	}

	public void setPhotoCount(int photoCount) {
		this.photoCount = photoCount;
	}

	public long[] getMediaIds() {
		return mediaIds;
	}

	public void setMediaIds(long[] mediaIdOfAttachement) {
		mediaIds = mediaIdOfAttachement;
	}

	public long getAlbumId() {
		return albumId;
	}

	public int getAlbumCount() {
		return albumCount;
	}

	public String getMainUrl() {
		if(mainUrls != null && mainUrls.length > 0){
			return mainUrls[0];
		}else{
			// Returns "" rather than null when there are no main urls, so callers can use the
			// result without a null check; a null first element is still returned as null.
			return "";
		}
	}

	public String[] getMainUrls() {
		return mainUrls;
	}

	public void setMainUrls(String[] mainUrlOfAttachement) {
		mainUrls = mainUrlOfAttachement;
	}

	public String getActionUrl() {
		return actionUrl;
	}

	public String[] getLargeUrls() {
		return largeUrls;
	}

	public int getType() {
		return type;
	}

	/** Kind of a row the list builds itself (not from the feed), e.g. -10000112 for recommended living friends. */
	public long itemType;

	/**
	 * 视频类新鲜事需要 VideoModel
	 */
	public void setType(int type) {
		this.type = type;
		// A VideoModel is created only if none exists, so repeated calls keep the first one.
		// Changing to a non-video type later does not remove it, so hasVideo keeps returning true.
		if ((type == 1011 || type == 34600000 || type == 1411) && videoModel == null) {
			videoModel = new VideoModel();
		}
	}

	public int getClickType() {
		return clickType;
	}

	public void setClickType(int clickType) {
		this.clickType = clickType;
	}

	public String getAddressByPoi() {
		return addressByPoi;
	}

	public long getIdByPoi() {
		return idByPoi;
	}

	public String getNameByPoi() {
		return nameByPoi;
	}

	public String getCommentByPoi() {
		return commentByPoi;
	}

	public void setCommentByPoi(String commentByPoi) {
		this.commentByPoi = commentByPoi;
	}

	public String getDisplayTitle() {
		return displayTitle;
	}

	public void setDisplayTitle(String displayTitle) {
		this.displayTitle = displayTitle;
	}

	public String getTitle() {
		return title;
	}

	/** 群活动: 描述、地点、开始时间(毫秒) */
	private String activityDesc;
	private String activityPoi;
	private long activityTime;

	public void setActivityDesc(String activityDesc) {
		this.activityDesc = activityDesc;
	}

	public String getActivityDesc() {
		return activityDesc;
	}

	public void setActivityPoi(String activityPoi) {
		this.activityPoi = activityPoi;
	}

	public String getActivityPoi() {
		return activityPoi;
	}

	public void setActivityTime(long activityTime) {
		this.activityTime = activityTime;
	}

	public long getActivityTime() {
		return activityTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSecondaryTitle() {
		return secondaryTitle;
	}

	public void setSecondaryTitle(String title) {
		secondaryTitle = title;
	}

	public String getOriginUrl() {
		return originUrl;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getVideoTitle() {
		return originTitle;
	}

	public void setVideoTitle(String orginTitle) {
		originTitle = orginTitle;
	}

	public long getOriginPageId() {
		return originPageId;
	}

	public void setOriginPageId(long originPageId) {
		this.originPageId = originPageId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getGender() {
		return gender;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setGiftChampionInfos(List<GiftChampionInfo> giftChampionInfos) {
		this.giftChampionInfos = giftChampionInfos;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getHeadFrameUrl() {
		return headFrameUrl;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public String getVipIconUrl() {
		return vipIconUrl;
	}

	public String getCompressUrl() {
		return compressUrl;
	}

	public ArrayList<RecPhoto> getInsertRecPhotoList() {
		return insertRecPhotoList;
	}

	public ArrayList<RecBlog> getInsertRecBlogList() {
		return insertRecBlogList;
	}

	public ArrayList<RecAccount> getInsertRecAccountList() {
		return insertRecAccountList;
	}

	public ArrayList<PersonData> getInsertPersonList() {
		return insertPersonList;
	}

	public ArrayList<BrandAdData> getInsertBrandAdList() {
		return insertBrandAdList;
	}

	public ArrayList<AppData> getInsertAppList() {
		return insertAppList;
	}

	public ArrayList<ActivityData> getInsertActivityList() {
		return insertActivityList;
	}

	public ArrayList<AccountData> getInsertAccountList() {
		return insertAccountList;
	}

	public void setInsertRecPhotoList(ArrayList<RecPhoto> insertRecPhotoList) {
		this.insertRecPhotoList = insertRecPhotoList;
	}

	public void setInsertRecBlogList(ArrayList<RecBlog> insertRecBlogList) {
		this.insertRecBlogList = insertRecBlogList;
	}

	public void setInsertRecAccountList(ArrayList<RecAccount> insertRecAccountList) {
		this.insertRecAccountList = insertRecAccountList;
	}

	public void setInsertPersonList(ArrayList<PersonData> insertPersonList) {
		this.insertPersonList = insertPersonList;
	}

	public void setInsertBrandAdList(ArrayList<BrandAdData> insertBrandAdList) {
		this.insertBrandAdList = insertBrandAdList;
	}

	public void setInsertAppList(ArrayList<AppData> insertAppList) {
		this.insertAppList = insertAppList;
	}

	public void setInsertActivityList(ArrayList<ActivityData> insertActivityList) {
		this.insertActivityList = insertActivityList;
	}

	public void setInsertAccountList(ArrayList<AccountData> insertAccountList) {
		this.insertAccountList = insertAccountList;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setSchoolId(int school_id) {
		this.schoolId = school_id;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public void setModuleName(String module_name) {
		moduleName = module_name;
	}

	public void setVipIconUrl(String vipIconUrl) {
		this.vipIconUrl = vipIconUrl;
	}

	/** Same as setVipIconUrl. */
	public void setVip_icon_url(String vipIconUrl) {
		this.vipIconUrl = vipIconUrl;
	}

	/** Profile list rows: set on minifeed/photo rows. */
	public boolean isProfileMinifeedRow;
	/** Profile list rows: set on the other tabs' rows. */
	public boolean isProfileOtherTabRow;
	/** Profile list rows: the profile is the viewer's own. */
	public boolean isOwnProfile;
	/** Profile list rows: the profile owner's relation value. */
	public int profileOwnerRelation;
	/** Profile list rows: the profile owner's uid. */
	public long profileOwnerUid;
	/** Profile list rows: 1 share, 2 collection. */
	public int profileShareListType;
	/** Profile list rows: the profile model's type. */
	public int profileModelType;
	/** The raw JSON the item was parsed from, read by getRawNumber. */
	private com.meltavex.mobile.utils.json.JsonObject rawJson;
	/** The profile tab's feed type string. */
	private String profileFeedType;

	public void setRawJson(com.meltavex.mobile.utils.json.JsonObject rawJson) {
		this.rawJson = rawJson;
	}

	/** A number of the raw JSON the item was parsed from (0 when absent), boxed; null without raw JSON. */
	public Object getRawNumber(String key) {
		if (rawJson == null) {
			return null;
		}
		// The number is always boxed as a Long, whatever its size, so callers can cast the result
		// to Long or Number but never to Integer.
		return Long.valueOf(rawJson.getNum(key));
	}

	public void setProfileFeedType(String feedType) {
		this.profileFeedType = feedType;
	}

	public String getProfileFeedType() {
		return profileFeedType;
	}

	/** The head decoration. */
	public void setVipHeadIconUrl(String vipHeadIconUrl){
		this.vipHeadIconUrl = vipHeadIconUrl;
	}

	public void setVipLevel(long vipLevel){
		this.vipLevel = vipLevel;
	}

	public void setModuleId(int module_id) {
		moduleId = module_id;
	}

	public void setBigHeight(int big_height) {
		bigHeight = big_height;
	}

	public void setBigWidth(int big_width) {
		bigWidth = big_width;
	}

	public void setCompressUrl(String compressUrlOfAttachment) {
		this.compressUrl = compressUrlOfAttachment;
	}

	public void setLbsAlbumId(long lbsalbumid) {
		this.lbsAlbumId = lbsalbumid;
	}

	/** 群相册id (lbsAlbumId), -1 until set */
	public long getGroupAlbumId() {
		// Returns lbsAlbumId, which setLbsAlbumId writes; setGroupId writes the separate groupId.
		return lbsAlbumId;
	}

	public void setGroupId(long groupid) {
		this.groupId = groupid;
	}

	// 群新鲜事：所在群的名字，当前用户是否是群管理员
	private String groupName;
	private boolean groupAdmin;
	// 群活动(1623)：地点、开始时间；群投票(1624)：前两个选项、选项数、投票
	private String location;
	private long beginTime;
	private String voteItem1;
	private String voteItem2;
	private int itemCount;
	private com.meltavex.mobile.android.lbsgroup.model.VoteInfo vote;

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupAdmin(boolean groupAdmin) {
		this.groupAdmin = groupAdmin;
	}

	public boolean isGroupAdmin() {
		return groupAdmin;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public void setVoteItem1(String voteItem1) {
		this.voteItem1 = voteItem1;
	}

	public void setVoteItem2(String voteItem2) {
		this.voteItem2 = voteItem2;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	/** the vote's first and second option texts */
	public String getOption1() {
		// Returns voteItem1 as set by setVoteItem1; getOption2 and getVoteCount likewise return
		// voteItem2 and itemCount.
		return voteItem1;
	}

	public String getOption2() {
		return voteItem2;
	}

	/** how many options the vote has */
	public int getVoteCount() {
		return itemCount;
	}

	/**
	 * No setter for vote appears in this class, so the getter returns null unless code elsewhere
	 * in the class assigns it.
	 */
	public com.meltavex.mobile.android.lbsgroup.model.VoteInfo getVote() {
		return vote;
	}

	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}

	public String getH5Url() {
		return h5Url;
	}

	public String getButtonTag() {
		return buttonTag;
	}

	public void setButtonTag(String buttonTag) {
		this.buttonTag = buttonTag;
	}

	public void setCate(String cate) {
		this.cate = cate;
	}

	/**
	 * @param commentByShare the commentByShare to set
	 */
	public void setCommentByShare(String commentByShare) {
		this.commentByShare = commentByShare;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setOriginUrl(String originUrl) {
		this.originUrl = originUrl;
	}

	public long[] getOwnerIds() {
		return ownerIds;
	}

	public void setOwnerIds(long[] ownerIdOfAttachement) {
		this.ownerIds = ownerIdOfAttachement;
	}

	public long getLongitude() {
		return longitude;
	}

	public void setLongitude(long longitude) {
		this.longitude = longitude;
	}

	public void setLiveVideoItem(NewsfeedLiveVideoItem liveVideoItem) {
		this.liveVideoItem = liveVideoItem;
	}

	/**
	 * The like id of this feed's source, "<kind>_<source id>" as the comment pages build it:
	 * status, blog, photo and album feeds by their type, any other feed as a share.
	 */
	public String getLikeGid() {
		String kind;
		// Picks the prefix from the feed type alone; the number after it always comes from
		// sourceId, never from sourceIdByShare.
		switch (type) {
			case 502:
			case 9002:
				kind = "status_";
				break;
			case 601:
			case 9001:
				kind = "blog_";
				break;
			case 701:
			case 709:
			case 1113:
			case 2002:
				kind = "photo_";
				break;
			case 117:
			case 702:
				kind = "album_";
				break;
			default:
				// Every type not listed above, including the default 0, gets "share_".
				kind = "share_";
				break;
		}
		// For example, type 502 with sourceId 123 gives "status_123", type 702 gives "album_123",
		// and type 5 gives "share_123".
		return kind + sourceId;
	}

	public LikeDataImpl getLikeData() {
		return likeData;
	}

	public void setLikeData(LikeDataImpl likeData) {
		this.likeData = likeData;
	}

	public long getLatitude() {
		return latitude;
	}

	public void setLatitude(long latitude) {
		this.latitude = latitude;
	}

	public void setLargeUrls(String[] largeUrlOfAttachement) {
		this.largeUrls = largeUrlOfAttachement;
	}

	public int[] getImageWidths() {
		return imageWidths;
	}

	public int[] getImageHeights() {
		return imageHeights;
	}

	public void setImageWidths(int[] imageWidths) {
		this.imageWidths = imageWidths;
	}

	public void setImageHeights(int[] imageHeights) {
		this.imageHeights = imageHeights;
	}

	public int getSingleImageWidth() {
		return singleImageWidth;
	}

	public void setSingleImageWidth(int singleImageWidth) {
		this.singleImageWidth = singleImageWidth;
	}

	public int getSingleImageHeight() {
		return singleImageHeight;
	}

	public void setSingleImageHeight(int singleImageHeight) {
		this.singleImageHeight = singleImageHeight;
	}

	public int getSize() {
		return size;
	}

	public int[] getGifs() {
		return gifs;
	}

	public void setGifs(int[] gif) {
		gifs = gif;
	}

	public void setIsDynamic(int isDynamic) {
		this.isDynamic = isDynamic;
	}

	public void setIdsOfComment(long[] idsOfComment) {
		this.idsOfComment = idsOfComment;
	}

	/** 评论者的名字, 同 getUserNameOfComment */
	public String[] getCommenterNames() {
		return userNameOfComment;
	}

	public void setCommenterNames(String[] names) {
		this.userNameOfComment = names;
	}

	/** 评论者的用户 id, 同 getUserIdsOfComment */
	public long[] getCommenterIds() {
		return userIdsOfComment;
	}

	public void setCommenterIds(long[] ids) {
		this.userIdsOfComment = ids;
	}

	public void setUserIdsOfComment(long[] userIdsOfComment) {
		this.userIdsOfComment = userIdsOfComment;
	}

	public void setUserNameOfComment(String[] userNameOfComment) {
		this.userNameOfComment = userNameOfComment;
	}

	public void setContentOfComment(String[] contentOfComment) {
		this.contentOfComment = contentOfComment;
	}

	public void setTimeOfComment(long[] timeOfComment) {
		this.timeOfComment = timeOfComment;
	}

	// 评论预览的另一组名字, 与上面的 *OfComment 读写同样的字段
	public String[] getCommentNames() {
		return userNameOfComment;
	}

	public void setCommentNames(String[] commentNames) {
		this.userNameOfComment = commentNames;
	}

	public long[] getCommentUids() {
		return userIdsOfComment;
	}

	public void setCommentUids(long[] commentUids) {
		this.userIdsOfComment = commentUids;
	}

	public String[] getCommentContents() {
		return contentOfComment;
	}

	public void setCommentContents(String[] commentContents) {
		this.contentOfComment = commentContents;
	}

	public long[] getCommentTimes() {
		return timeOfComment;
	}

	public void setCommentTimes(long[] commentTimes) {
		this.timeOfComment = commentTimes;
	}

	/** 话题页里的 feed */
	private boolean fromTopic;

	public boolean isFromTopic() {
		return fromTopic;
	}

	public void setFromTopic(boolean fromTopic) {
		this.fromTopic = fromTopic;
	}

	public int getIdentity() {
		return identityValue;
	}

	public void setIdentity(int identity) {
		this.identityValue = identity;
	}

	public void setIdByPoi(long idByPoi) {
		this.idByPoi = idByPoi;
	}

	public void setIconUrl(String url) {
		iconUrl = url;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public long getForwardStatusId() {
		return forwardStatusId;
	}

	public void setForwardStatusId(long forwardStatusId) {
		this.forwardStatusId = forwardStatusId;
	}

	public String getForwardStatus() {
		return forwardStatus;
	}

	public void setForwardStatus(String forwardStatus) {
		this.forwardStatus = forwardStatus;
	}

	public void setForwardComment(String forwardComment) {
		this.forwardComment = forwardComment;
	}

	public String getFromName() {
		return fromName;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public long getFromId() {
		return fromId;
	}

	public void setFromId(long fromId) {
		this.fromId = fromId;
	}

	public void setFeedTag(int feedTag) {
		this.feedTag = feedTag;
	}

	public void setEncryption(long encryption) {
		this.encryption = encryption;
	}

	public void setDigests(String[] digestOfAttachement) {
		digests = digestOfAttachement;
	}

	/** 同 setDigests: 每个附件(照片)的描述 */
	public void setAttachmentDescriptions(String[] descriptions) {
		setDigests(descriptions);
	}

	/** 每个附件的类型, 如 "photo" */
	private String[] attachmentTypes;
	/** 按类型分组的新鲜事条数 (显示用) */
	private long[] feedCountsByType;

	public void setAttachmentTypes(String[] attachmentTypes) {
		this.attachmentTypes = attachmentTypes;
	}

	public String[] getAttachmentTypes() {
		return attachmentTypes;
	}

	public void setFeedCountsByType(long[] feedCountsByType) {
		this.feedCountsByType = feedCountsByType;
	}

	public long[] getFeedCountsByType() {
		return feedCountsByType;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setExplanation(String explanation) {
		this.explanation = explanation;
	}

	public void setCreativeId(String creativeId) {
		this.creativeId = creativeId;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setChecked(long isChecked) {
		checked = isChecked;
	}

	public void setCheckInClickUrl(String checkInClickUrl) {
		this.checkInClickUrl = checkInClickUrl;
	}

	public void setCheckInContent(String checkInContent) {
		this.checkInContent = checkInContent;
	}

	public void setAdGroupId(String adGroupId) {
		this.adGroupId = adGroupId;
	}

	public void setActorName(String actorName) {
		this.actorName = actorName;
	}

	public void setActorId(long actorId) {
		this.actorId = actorId;
	}

	public void setActionUrl(String url) {
		actionUrl = url;
	}

	public void setAddressByPoi(String addressByPoi) {
		this.addressByPoi = addressByPoi;
	}

	public void setAppItem(NewsfeedAppItem appItem) {
		this.appItem = appItem;
	}

	public void setCardProvince(String cardProvince) {
		this.cardProvince = cardProvince;
	}

	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}

	public void setAlbumCount(int albumCount) {
		this.albumCount = albumCount;
	}

	public void setBarTitle(String barTitle) {
		this.barTitle = barTitle;
	}

	public void setAdBarUrl(String adBarUrl) {
		this.adBarUrl = adBarUrl;
	}

	public void setProposal(String proposal) {
		this.proposal = proposal;
	}

	public void setOrderType(long orderType) {
		this.orderType = orderType;
	}

	public void setSrcs(String[] srcOfAttachement) {
		this.srcs = srcOfAttachement;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setHeadFrameUrl(String headFrameUrl) {
		this.headFrameUrl = headFrameUrl;
	}

	/**
	 * Returns commentCount, which setCommentCount sets and addCommentCount changes;
	 * getAudioCommentCount reads the same field.
	 */
	public int getComment_count() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void addCommentCount(int add) {
		// Adds the delta as is, so a negative value lowers the count; 5 plus -1 gives 4. Nothing
		// stops the count from going below 0, and int overflow wraps around.
		commentCount += add;
	}

	public int getShareCount() {
		return shareCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public void addShareCount(int add) {
		// Same rule as addCommentCount: the delta may be negative and nothing clamps the result.
		shareCount += add;
	}

	public boolean isShareFlag() {
		return shareFlag;
	}

	public void setShareFlag(boolean shareFlag) {
		this.shareFlag = shareFlag;
	}

	public boolean isShowable() {
		return showable;
	}

	public int getVideoSupport() {
		return videoSupport;
	}

	public void setVideoSupport(int videoSupport) {
		this.videoSupport = videoSupport;
	}

	public int getFlagValue() {
		return flagValue;
	}

	public void setFlagValue(int flag) {
		this.flagValue = flag;
	}

	public boolean isExtraFlag() {
		return extraFlag;
	}

	public void setExtraFlag(boolean flag) {
		extraFlag = flag;
	}

	public boolean isProfile() {
		return isProfile;
	}

	public List<GiftChampionInfo> getGiftChampionInfos() {
		// Creates an empty list the first time it is read, so the getter never returns null, even
		// after setGiftChampionInfos(null). Items added to the returned list are kept on the item.
		if (giftChampionInfos == null) {
			giftChampionInfos = new ArrayList<GiftChampionInfo>();
		}
		return giftChampionInfos;
	}

	public long getEffectiveSourceId() {
		// Only a positive share id takes precedence. With sourceIdByShare 0 and sourceId 55 the
		// result is 55; with sourceIdByShare 7 it is 7.
		if (sourceIdByShare > 0) {
			return sourceIdByShare;
		} else {
			return sourceId;
		}
	}

	/**
	 * 类型 110/9006 且为视频时返回来源 ID，否则返回发布者 ID
	 */
	public long getDisplayUserId() {
		int type = this.type;
		// Because && binds tighter than ||, this reads "(type is neither 110 nor 9006) or not
		// videoFlag". Type 110 with videoFlag true and fromId 9 returns 9; type 110 with videoFlag
		// false returns actorId.
		if (type != 110 && type != 9006 || !videoFlag) {
			// Type 1011 returns actorId, the same value as the line after this block.
			if (type == 1011) {
				return actorId;
			}
			return actorId;
		}
		// Reached only for type 110 or 9006 with videoFlag set; fromId may still be 0 if it was
		// never set.
		return fromId;
	}

	public void setProfile(boolean isProfile) {
		this.isProfile = isProfile;
	}

	public void setPlanetType(boolean planetType) {
		this.planetType = planetType;
	}

	public boolean isPlanetType() {
		return planetType;
	}

	public boolean isStar() {
		return isStar;
	}

	public void setStar(boolean isStar) {
		this.isStar = isStar;
	}

	public void setWhisper(boolean whisper) {
		this.whisper = whisper;
	}

	public long getVoiceId() {
		// Each voice getter returns 0 (getVoiceUrl returns null) when no audioModel is set, so
		// rows without audio can be read safely.
		return audioModel == null ? 0 : audioModel.getVoiceId();
	}

	public int getVoiceTime() {
		return audioModel == null ? 0 : audioModel.getVoiceTime();
	}

	public int getPlayCount() {
		return audioModel == null ? 0 : audioModel.getPlayCount();
	}

	public int getVoiceRate() {
		return audioModel == null ? 0 : audioModel.getVoiceRate();
	}

	public int getVoiceSize() {
		return audioModel == null ? 0 : audioModel.getVoiceSize();
	}

	public void addPlayCount(int incCount) {
		// Calls audioModel directly, so it needs an audio model to be set first; with none it
		// throws NullPointerException. setVoicePlayCount and addVoicePlayCount skip that case
		// instead.
		audioModel.addPlayCount(incCount);
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTitleKeywords() {
		return titleKeywords;
	}

	public void setTitleKeywords(String titleKeywords) {
		this.titleKeywords = titleKeywords;
	}

	public int getProfileShareType() {
		return this.profileShareType;
	}

	public void setProfileShareType(int profileShareType) {
		this.profileShareType = profileShareType;
	}

	public long getProfileModelUid() {
		return profileModelUid;
	}

	public void setProfileModelUid(long profileModelUid) {
		this.profileModelUid = profileModelUid;
	}

	public void setPlanetLogoUrl(String planetLogoUrl) {
		this.planetLogoUrl = planetLogoUrl;
	}

	public String getPlanetLogoUrl() {
		return planetLogoUrl;
	}

	public void setOfficialLogo(String officialLogo) {
		this.officialLogo = officialLogo;
	}

	public String getOfficialLogo() {
		return officialLogo;
	}

	public void setPidByPoi(String pidByPoi) {
		this.pidByPoi = pidByPoi;
	}

	/**
	 * 地点名称去除 HTML 后加上“在”前缀，空值时为空串
	 */
	public void setNameByPoi(String nameByPoi) {
		// Null and "" both store "", so after this call getNameByPoi never returns null. Any other
		// value has its HTML markup and entities resolved by Html.fromHtml and is prefixed with
		// "在". For example, "A&amp;B" becomes "在A&B". Before the first call, the field is still
		// null.
		this.nameByPoi = null == nameByPoi || "".equals(nameByPoi) ? ""
				: "在" + Html.fromHtml(nameByPoi).toString();
	}

	public void setUrlByPoi(String urlByPoi) {
		this.urlByPoi = urlByPoi;
	}

	public void setMerchantData(NewsfeedMerchantData merchantData) {
		this.merchantData = merchantData;
	}

	public String getPidByPoi() {
		return pidByPoi;
	}

	public void setRecommendFriends(
			ArrayList<NewsfeedFriendData> recommendFriends) {
		this.recommendFriends = recommendFriends;
	}

	public String getStatusCollEmotion() {
		return statusCollEmotion;
	}

	public void setStatusCollEmotion(String statusCollEmotion) {
		this.statusCollEmotion = statusCollEmotion;
	}

	public String getForwardStatusCoolEmotion() {
		return forwardStatusCoolEmotion;
	}

	public void setForwardStatusCoolEmotion(String forwardStatusCoolEmotion) {
		this.forwardStatusCoolEmotion = forwardStatusCoolEmotion;
	}

	public boolean isMyCollection() {
		return isMyCollection;
	}

	public void setMyCollection(boolean isMyCollection) {
		this.isMyCollection = isMyCollection;
	}

	public boolean isAnchor() {
		return isAnchor;
	}

	/** The red host flag. */
	public void setAnchor(boolean isAnchor) {
		this.isAnchor = isAnchor;
	}

	public boolean isVideoFlag() {
		return videoFlag;
	}

	/** 短视频 (is_shortvideo 为 1) */
	public boolean isShortVideo() {
		// Returns the same videoFlag field as isVideoFlag.
		return videoFlag;
	}

	/** 分享新鲜事: 分享本身的id, 即 source_id */
	public long getShareId() {
		return getSourceId();
	}

	/**
	 * 标记为视频时确保有 VideoModel
	 */
	public void setVideoFlag(boolean flag) {
		// The flag is stored first; the model is then created even for setVideoFlag(false), so any
		// call to this setter makes hasVideo return true.
		videoFlag = flag;
		if (videoModel == null) {
			videoModel = new VideoModel();
		}
	}

	public String getVoiceUrl() {
		return audioModel == null ? null : audioModel.getVoiceUrl();
	}

	public void setVideoWidth(int videoWidth) {
		this.videoWidth = videoWidth;
	}

	/** Same as setVideoUrl. */
	public void setPlayUrl(String playUrl) {
		// Writes videoUrl, which getVideoUrl, getVideoSwfUrl, getShortVideoUrl and
		// getVideoPlayerUrl all return.
		setVideoUrl(playUrl);
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public void setNewVideoCoverUrl(String newVideoCoverUrl) {
		this.newVideoCoverUrl = newVideoCoverUrl;
	}

	public void setVideoHeight(int videoHeight) {
		this.videoHeight = videoHeight;
	}

	public boolean isSelf() {
		return isSelf;
	}

	public void setSelf(boolean isSelf) {
		this.isSelf = isSelf;
	}

	public void setCommentListStr(SpannableStringBuilder commentListStr) {
		this.commentListStr = commentListStr;
	}

	public void setSpannableCommentList(Vector<SpannableStringBuilder> spannableCommentList) {
		this.spannableCommentList = spannableCommentList;
	}

	public void setSpannableTitle(SpannableStringBuilder spannableTitle) {
		this.spannableTitle = spannableTitle;
	}

	public void setSpannableContent(SpannableStringBuilder spannableContent) {
		this.spannableContent = spannableContent;
	}

	public void setSpannableShareReason(SpannableStringBuilder spannableShareReason) {
		this.spannableShareReason = spannableShareReason;
	}

	// 插入广告/推荐位
	public String insertId;
	public int insertType;
	public String insertTag;
	public String insertExtra;
	public int insertSource;
	public int insertPosition;
	public String adId;
	public String adTrackInfo;
	public long showStyle;
	public String titleUrl;
	public String creativeIdText;
	public String reportUrl;
	public String clickThroughUrl;
	public String clickTrackingUrl;
	public String impressionTrackingUrl;
	public String trackingExtra;
	public int mediaType;
	public int auditStatus;
	public int newFeedCoverWidth;
	public int likeStyle;
	public long extraId;
	public int sourceType;
	/**
	 * enabled, menuEnabled and menuVisible start true; isDeletable also depends on enabled.
	 */
	public boolean enabled = true;
	public boolean flagged;
	public boolean menuEnabled = true;
	public boolean menuVisible = true;
	public int displayCount;
	public NineGridImageInfo imageInfo;
	private ArrayList<CampusData> campusList;
	private ArrayList<BrandVideoData> brandVideoList;
	private ArrayList<NativeAdData> nativeAdList;

	public String getInsertId() {
		return insertId;
	}

	public int getInsertType() {
		return insertType;
	}

	public String getInsertExtra() {
		return insertExtra;
	}

	public String getInsertTag() {
		return insertTag;
	}

	public int getInsertSource() {
		return insertSource;
	}

	public int getInsertPosition() {
		return insertPosition;
	}

	public String getAdId() {
		return adId;
	}

	public String getAdTrackInfo() {
		return adTrackInfo;
	}

	/** 统计用的分组id, 字符串形式 */
	public String getGroupId() {
		// Turns the long into text on each call, so an item whose group was never set gives "-1".
		return String.valueOf(groupId);
	}

	public long getShowStyle() {
		return showStyle;
	}

	/** 同 getShowStyle: 新鲜事的显示方式 */
	public int getDisplayType() {
		// The narrowing cast keeps only the low 32 bits: showStyle 4294967297 gives 1. Values
		// within int range are unchanged.
		return (int) showStyle;
	}

	public ArrayList<CampusData> getCampusList() {
		return campusList;
	}

	/** 同 getCampusList */
	public ArrayList<CampusData> getCampusDataList() {
		return campusList;
	}

	public void setCampusList(ArrayList<CampusData> campusList) {
		this.campusList = campusList;
	}

	public void setBirthdayItems(Vector<NewsBirthdayItem> birthdayItems) {
		this.birthdayItems = birthdayItems;
	}

	public boolean hasVideo() {
		// True when a VideoModel exists, even with an empty videoUrl, or when videoUrl is
		// non-empty.
		return videoModel != null || (videoUrl != null && videoUrl.length() > 0);
	}

	/** 每次显示时计数 */
	public void onDisplay() {
		// Counts every call with no upper bound; the count lives only on this object.
		displayCount++;
	}

	public long getShareSourceId() {
		return sourceIdByShare;
	}

	public long getMediaId() {
		return mediaIds != null && mediaIds.length > 0 ? mediaIds[0] : 0;
	}

	public String getOrginTitle() {
		return originTitle;
	}

	public void setOrginTitle(String orginTitle) {
		this.originTitle = orginTitle;
	}

	public boolean hasShareContent() {
		return commentByShare != null && commentByShare.length() > 0;
	}

	public SpannableStringBuilder getShareContent() {
		if (spannableShareReason != null) {
			return spannableShareReason;
		}
		// A plain commentByShare is wrapped in a new builder on every call, so changes to the
		// returned builder are not stored on the item. A null comment gives null.
		return commentByShare == null ? null : new SpannableStringBuilder(commentByShare);
	}

	public void setUrl(String url) {
		// Writes iconUrl, the same field as setIconUrl, and getIconUrl returns it; getUrl and
		// getShareUrl read urlByShare and do not see this value.
		iconUrl = url;
	}

	public void setCategory(String category) {
		// Writes the same cate field as setCate.
		this.cate = category;
	}

	public void setTypeShareOrCollection(int typeShareOrCollection) {
		this.typeShareOrCollection = typeShareOrCollection;
	}

	public int getSourceType() {
		return sourceType;
	}

	public SpannableStringBuilder getContentText() {
		if (spannableContent != null) {
			return spannableContent;
		}
		// As with getShareContent, a spannableContent set by setContent or setStatusText wins;
		// otherwise description is wrapped in a new builder each time, and a null description
		// gives null.
		return description == null ? null : new SpannableStringBuilder(description);
	}

	public long getExtraId() {
		return extraId;
	}

	public int getLikeStyle() {
		return likeStyle;
	}

	public NineGridImageInfo getImageInfo() {
		return imageInfo;
	}

	/** 实际图片数: 有图片地址时以地址数为准 */
	public int getRealPhotoCount() {
		// Counts the url array when there is one, even if that count differs from photoCount. With
		// 3 main urls and photoCount 9 the result is 3; with no urls it is 9.
		if (mainUrls != null && mainUrls.length > 0) {
			return mainUrls.length;
		}
		return photoCount;
	}

	public String getAudioUrl() {
		return audioModel == null ? null : audioModel.getVoiceUrl();
	}

	public int getAudioDuration() {
		return audioModel == null ? 0 : audioModel.getVoiceTime();
	}

	public int getAudioPlayCount() {
		return audioModel == null ? 0 : audioModel.getPlayCount();
	}

	public int getAudioCommentCount() {
		return commentCount;
	}

	public int getAudioShareCount() {
		return shareCount;
	}

	public int getAudioLikeCount() {
		return likeData == null ? 0 : likeData.getTotalCount();
	}

	public long getVideoId() {
		// getVideoId reads spareText5, not videoModel; see getShortVideoId for the id held on the
		// model.
		if (spareText5 == null || spareText5.length() == 0) {
			return 0;
		}
		try {
			// Long.parseLong does not trim, so " 12" and "12a" fall through to 0, while "12" gives
			// 12 and "-5" gives -5.
			return Long.parseLong(spareText5);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public long getFeedId() {
		return id;
	}

	public void setFeedId(long feedId) {
		this.id = feedId;
	}

	/** 浏览数 */
	private int viewCount;

	public int getViewCount() {
		return viewCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	/** 分享来源(服务器记录的分享来源) */
	private String sourceInfo;

	public String getSourceInfo() {
		return sourceInfo;
	}

	public void setSourceInfo(String sourceInfo) {
		this.sourceInfo = sourceInfo;
	}

	public long getOwnerId() {
		// The first owner id wins when there is one; an empty or null array falls back to actorId.
		return ownerIds != null && ownerIds.length > 0 ? ownerIds[0] : actorId;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public boolean isMenuEnabled() {
		return menuEnabled;
	}

	public boolean isMenuVisible() {
		return menuVisible;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setCreativeId(long creativeId) {
		// Stores the decimal text of the number, so 42 becomes "42", in the same field that the
		// String overload writes.
		this.creativeId = String.valueOf(creativeId);
	}

	public void setCreativeIdText(String creativeIdText) {
		this.creativeIdText = creativeIdText;
	}

	public void setReportUrl(String reportUrl) {
		this.reportUrl = reportUrl;
	}

	public void setClickThroughUrl(String clickThroughUrl) {
		this.clickThroughUrl = clickThroughUrl;
	}

	public String getClickThroughUrl() {
		return clickThroughUrl;
	}

	public void setClickTrackingUrl(String clickTrackingUrl) {
		this.clickTrackingUrl = clickTrackingUrl;
	}

	public String getClickTrackingUrl() {
		return clickTrackingUrl;
	}

	public void setImpressionTrackingUrl(String impressionTrackingUrl) {
		this.impressionTrackingUrl = impressionTrackingUrl;
	}

	public String getImpressionTrackingUrl() {
		return impressionTrackingUrl;
	}

	public String getTrackingExtra() {
		return trackingExtra;
	}

	public void setActivityList(ArrayList<ActivityData> activityList) {
		this.insertActivityList = activityList;
	}

	public ArrayList<ActivityData> getActivityDataList() {
		return insertActivityList;
	}

	public void setAppList(ArrayList<AppData> appList) {
		this.insertAppList = appList;
	}

	public ArrayList<AppData> getAppDataList() {
		return insertAppList;
	}

	public void setBrandAdList(ArrayList<BrandAdData> brandAdList) {
		this.insertBrandAdList = brandAdList;
	}

	public ArrayList<BrandAdData> getBrandAdDataList() {
		return insertBrandAdList;
	}

	public void setBrandVideoList(ArrayList<BrandVideoData> brandVideoList) {
		this.brandVideoList = brandVideoList;
	}

	/** 插入位的数据列表(品牌视频) */
	public ArrayList getInsertDataList() {
		// Returns brandVideoList as a raw ArrayList, so element types are not checked at compile
		// time here.
		return brandVideoList;
	}

	public void setNativeAdList(ArrayList<NativeAdData> nativeAdList) {
		this.nativeAdList = nativeAdList;
	}

	public ArrayList<NativeAdData> getNativeAdList() {
		return nativeAdList;
	}

	public ArrayList<NativeAdData> getNativeAdDataList() {
		return nativeAdList;
	}

	public ArrayList<RecAccount> getRecAccountList() {
		return insertRecAccountList;
	}

	public ArrayList<RecBlog> getRecBlogList() {
		return insertRecBlogList;
	}

	public ArrayList<RecPhoto> getRecPhotoList() {
		return insertRecPhotoList;
	}

	// Set by the profile page when it builds items from its own feed lists.
	private String userName;
	private String realName;
	private boolean redHost;
	private boolean fromProfile;
	private boolean fromNewsfeed = true;
	private boolean ownerSelf;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setRedHost(boolean redHost) {
		this.redHost = redHost;
	}

	public void setFromProfile(boolean fromProfile) {
		this.fromProfile = fromProfile;
	}

	public void setFromNewsfeed(boolean fromNewsfeed) {
		this.fromNewsfeed = fromNewsfeed;
	}

	public void setOwnerSelf(boolean ownerSelf) {
		this.ownerSelf = ownerSelf;
	}

	/**
	 * The owner becomes the only entry of ownerIds, which getOwnerId reads first.
	 */
	public void setOwnerId(long ownerId) {
		// Replaces the whole ownerIds array with a one-element array, dropping any earlier ids set
		// through setOwnerIds or setPhotoOwnerIds.
		this.ownerIds = new long[] { ownerId };
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	/** Relation of the viewer to the profile owner (profile page: 1 self, 2 friend, 3 other). */
	public int profileRelation;
	/** Head type of the profile page the item was loaded on (1 page, 2 user). */
	public int profileHeadType;
	/** Total item count of the profile tab the item was loaded on. */
	public long profileTotalCount;

	public void setProfileRelation(int relation) {
		this.profileRelation = relation;
	}

	public void setProfileHeadType(int headType) {
		this.profileHeadType = headType;
	}

	public void setProfileTotalCount(long totalCount) {
		this.profileTotalCount = totalCount;
	}

	/** Sets the voice play count; items without audio have none to set. */
	public void setVoicePlayCount(int playCount) {
		if (audioModel != null) {
			// With no audio model, the call does nothing and the count stays at getPlayCount's
			// default of 0.
			audioModel.setPlayCount(playCount);
		}
	}

	/** 语音播放次数加 n (没有语音的新鲜事不计) */
	public void addVoicePlayCount(int n) {
		if (audioModel != null) {
			// Reads the current count and writes back the sum; no audio model means no change.
			// Unlike addPlayCount, it needs no audio model to be set first.
			audioModel.setPlayCount(audioModel.getPlayCount() + n);
		}
	}

	public int getVoicePlayCount() {
		return getPlayCount();
	}

	/** 语音时长(秒) */
	public int getVoiceLength() {
		return getVoiceTime();
	}

	public int getVoiceBitrate() {
		return getVoiceRate();
	}

	/** 照片的主人: 分享来的是原主人 (fromId), 自己发的是发布者 */
	public long getFromUserId() {
		// Any non-zero fromId wins; only 0 falls back to the actor.
		return fromId != 0 ? fromId : actorId;
	}

	public String getFromUserName() {
		// Tests the name rather than the id, so with fromId 7 and an empty fromName it returns
		// actorName, while getAlbumOwnerName returns the empty fromName in the same case.
		return !android.text.TextUtils.isEmpty(fromName) ? fromName : actorName;
	}

	/** 转发/分享的原主人, 没有时为 0 / null */
	public long getOriginUserId() {
		return fromId;
	}

	public String getOriginUserName() {
		return fromName;
	}

	/** 分享的照片的文字: 每张照片的描述, 同 getPhotoDescriptions */
	public String[] getContents() {
		return getPhotoDescriptions();
	}

	/** 每张照片最小的图, 同 getUrls */
	public String[] getThumbnailUrls() {
		return getUrls();
	}

	/** 照片所在相册的名字 (新鲜事的标题) */
	public String getAlbumName() {
		return getTitle();
	}

	/** 照片所在相册的隐私设置, 同 getPrivacy */
	public int getAlbumPrivacy() {
		return getPrivacy();
	}

	/** 第一张照片的大图 */
	public String getLargeImageUrl() {
		String[] urls = getLargeUrls();
		return urls == null || urls.length == 0 ? null : urls[0];
	}

	/** 第一张照片的原图 (src); 没有原图时为大图 */
	public String getOriginalImageUrl() {
		String[] urls = getSrcs();
		// The first source entry is used only when it is non-null and non-empty; otherwise the
		// first large url is returned, which may be null.
		return urls == null || urls.length == 0 || urls[0] == null || urls[0].length() == 0
				? getLargeImageUrl() : urls[0];
	}

	public String[] getPhotoDescs() {
		return getPhotoDescriptions();
	}

	/** 每张照片最小的图 (附件的 url), 同 getUrls */
	public String[] getTinyUrls() {
		return getUrls();
	}

	/** 每张照片的描述 */
	public String[] getPhotoDescriptions() {
		return digests;
	}

	public long[] getPhotoIds() {
		return mediaIds;
	}

	public String[] getPhotoUrls() {
		return getMainUrls();
	}

	public String[] getImageUrls() {
		return getUrls();
	}

	/** 相册类新鲜事里的照片地址 */
	public String[] getAlbumPhotoUrls() {
		return getUrls();
	}

	/** 第一张照片带描述 */
	public boolean hasDescription() {
		// Only the first digest counts; later photos may carry descriptions while this still
		// returns false.
		return digests != null && digests.length > 0 && !android.text.TextUtils.isEmpty(digests[0]);
	}

	/** 照片状态, 99 为正常可分享 */
	public int getStatus() {
		return flagValue;
	}

	// Read and set by the comment pages (feed args and the item they build for their own event).
	private String pageUrl;
	private int privacy;
	private boolean showNobilityIcon;
	private String nobilityUrl;
	private String ownerName;
	private long resourceId;

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public boolean isFromProfile() {
		return fromProfile;
	}

	/** An item loaded on a page's profile (head type 1). */
	public boolean isFromPage() {
		// Compares with the public profileHeadType field, which setProfileHeadType writes and
		// which defaults to 0, so items never loaded from a profile are not from a page.
		return profileHeadType == 1;
	}

	public int getPrivacy() {
		return privacy;
	}

	public void setPrivacy(int privacy) {
		this.privacy = privacy;
	}

	public boolean isShowNobilityIcon() {
		return showNobilityIcon;
	}

	public void setShowNobilityIcon(boolean showNobilityIcon) {
		this.showNobilityIcon = showNobilityIcon;
	}

	public String getNobilityUrl() {
		return nobilityUrl;
	}

	public void setNobilityUrl(String nobilityUrl) {
		this.nobilityUrl = nobilityUrl;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public long getResourceId() {
		return resourceId;
	}

	public void setResourceId(long resourceId) {
		this.resourceId = resourceId;
	}

	/** Share control of the source (99: may be shared). */
	private int sourceControl;

	public int getSourceControl() {
		return sourceControl;
	}

	public void setSourceControl(int sourceControl) {
		this.sourceControl = sourceControl;
	}

	/** Statistics extra of the event built from this item (JSON text). */
	private String eventExtra;

	public void setExtra(String extra) {
		this.eventExtra = extra;
	}

	/** Plain text content (rows built locally, e.g. a place's feed); null clears it. */
	public void setContent(String content) {
		// Replaces any earlier spannable content, so getContentText and getContent then ignore
		// description until this is called with null.
		this.spannableContent = content == null ? null : new SpannableStringBuilder(content);
	}

	/** Name of the place the item was posted at. */
	public void setPlaceName(String placeName) {
		// Stores the name exactly as given, with no "在" prefix and no HTML handling, unlike
		// setNameByPoi; getPlaceName and getNameByPoi return whichever was written last.
		this.nameByPoi = placeName;
	}

	/** Whether a plain row shows its whole text (false: the text is cut to a few lines). */
	private boolean expanded;

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public boolean isExpanded() {
		return expanded;
	}

	/** Visible to everyone (privacy 0) rather than to friends or the owner only. */
	private boolean publicFeed = true;

	public void setPublic(boolean isPublic) {
		this.publicFeed = isPublic;
	}

	public boolean isPublic() {
		return publicFeed;
	}

	/** Kind of the row as shown to the user (photo, share, ...). */
	private String typeName;

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeName() {
		return typeName;
	}

	/** Shared items of a share row, index by index: owner name, share id, title, description. */
	private String[] ownerNames;
	private long[] shareIds;
	private String[] shareTitles;
	private String[] shareDescriptions;

	public void setOwnerNames(String[] ownerNames) {
		this.ownerNames = ownerNames;
	}

	public String[] getOwnerNames() {
		return ownerNames;
	}

	public void setShareIds(long[] shareIds) {
		this.shareIds = shareIds;
	}

	public long[] getShareIds() {
		return shareIds;
	}

	public void setShareTitles(String[] shareTitles) {
		this.shareTitles = shareTitles;
	}

	public String[] getShareTitles() {
		return shareTitles;
	}

	public void setShareDescriptions(String[] shareDescriptions) {
		this.shareDescriptions = shareDescriptions;
	}

	public String[] getShareDescriptions() {
		return shareDescriptions;
	}

	/** Plain text of the item's content, or null when it has none. */
	public String getContent() {
		SpannableStringBuilder text = getContentText();
		// Converts the result of getContentText to plain text, dropping any spans.
		return text == null ? null : text.toString();
	}

	/** Feed fields kept only for the newsfeed and profile caches (NewsfeedDAO, ProfilePageDAO). */
	public String headLink;
	public long linkType;
	public long originType;
	public String originImage;
	public String pageImageUrl;
	/** Profile-visitor row: gender code, friendship, mutual friend count. */
	public int genderType;
	public boolean friend;
	public int mutualFriendsCount;
	public long visible;
	public long hasPassword;

	/** The feed url, kept in iconUrl by setUrl. */
	public String getIconUrl() {
		return iconUrl;
	}

	public long getOriginType() {
		return originType;
	}

	public String getOriginImage() {
		return originImage;
	}

	public long getChecked() {
		return checked;
	}

	public String getPageImageUrl() {
		return pageImageUrl;
	}

	public long getVipLevel() {
		return vipLevel;
	}

	/** The actor's link, read from "user_url" into adBarUrl. */
	public String getAdBarUrl() {
		return adBarUrl;
	}

	public String[] getSrcs() {
		return srcs;
	}

	public String getCate() {
		return cate;
	}

	public boolean isWhisper() {
		return whisper;
	}

	public int getGenderType() {
		return genderType;
	}

	public boolean isFriend() {
		return friend;
	}

	public int getMutualFriendsCount() {
		return mutualFriendsCount;
	}

	public long getVisible() {
		return visible;
	}

	public long getHasPassword() {
		return hasPassword;
	}

	// ---- 新鲜事各类型(item 包)读取的内容 ----

	/** 视频分享的 video_support: 0 网页播放, 1 站内视频 */
	public int getVideoType() {
		return videoSupport;
	}

	/** 第一张图的摘要 */
	public String getDigest() {
		// Returns only the first digest; a null or empty array gives null.
		return digests == null || digests.length == 0 ? null : digests[0];
	}

	/** 短视频的审核状态 (review_status), 0 为审核中 */
	public int reviewStatus = 1;
	/** 原新鲜事的 id (origin_id) */
	public String originId = "0";

	/** 分享的封面图: 第一张大图 */
	public String getShareCoverUrl() {
		// Unlike getCoverUrl, it ignores the video cover and looks only at largeUrls.
		return largeUrls == null || largeUrls.length == 0 ? null : largeUrls[0];
	}

	/** 链接类新鲜事的链接 */
	public String getLinkUrl() {
		return urlByShare;
	}

	/** 分享视频的网页地址 */
	public String getVideoPageUrl() {
		return urlByShare;
	}

	/** 分享视频的播放地址(video_url) */
	public String getVideoSwfUrl() {
		return videoUrl;
	}

	/** link_type: 1 为站内页面 */
	public long getLinkType() {
		return linkType;
	}

	/** 头像的链接 (head_link) */
	public String getHeadLinkUrl() {
		return headLink;
	}

	/** 能分享: 服务器没有关掉分享 (flag_set) */
	public boolean canShare() {
		return isShareFlag();
	}

	/** 签到时写的话 */
	public String getCheckinContent() {
		return checkInContent;
	}

	/** 被转发的原状态的文字 (status_forward.status) */
	public String getOriginContent() {
		return forwardStatus;
	}

	/** 转发或分享时附上的话 (share.forward_comment) */
	public String getMainContent() {
		return forwardComment;
	}

	/** 没有附言时显示的描述 */
	public String getDefaultContent() {
		return description;
	}

	/** 标题或被转发的原状态里有富文本标签 */
	public boolean hasRichText() {
		// Checks title first and reads forwardStatus only when the title has no rich tag; null
		// values count as having none.
		return (title != null && com.meltavex.mobile.android.utils.RichTextParser.containsRichTag(title))
				|| (forwardStatus != null && com.meltavex.mobile.android.utils.RichTextParser.containsRichTag(forwardStatus));
	}

	// ---- set by the place pages (SectionListAdapter) when they build an item from a place feed ----

	public void setPlaceAddress(String placeAddress) {
		this.addressByPoi = placeAddress;
	}

	public void setPlaceId(String placeId) {
		this.pidByPoi = placeId;
	}

	/** the row's picture: the only main url */
	public void setImageUrl(String imageUrl) {
		// A null url clears mainUrls entirely, so getMainUrl then returns "" and getRealPhotoCount
		// falls back to photoCount.
		this.mainUrls = imageUrl == null ? null : new String[] { imageUrl };
	}

	public void setMediaId(long mediaId) {
		// Replaces mediaIds with a single entry, so getMediaId then returns this id.
		this.mediaIds = new long[] { mediaId };
	}

	/** id of the original that this row shares */
	public void setOriginId(long originId) {
		// Writes sourceIdByShare, not the public String field originId, which stays "0" unless
		// assigned directly; getOriginId reads sourceIdByShare as well.
		this.sourceIdByShare = originId;
	}

	private boolean forward;

	public void setForward(boolean forward) {
		this.forward = forward;
	}

	public boolean isForward() {
		return forward;
	}

	public void setPhotoTitles(String[] titles) {
		// Writes digests, the same field as setDigests and setAttachmentDescriptions.
		this.digests = titles;
	}

	public void setPhotoIds(long[] photoIds) {
		this.mediaIds = photoIds;
	}

	public void setPhotoOwnerIds(long[] ownerIds) {
		this.ownerIds = ownerIds;
	}

	public void setPhotoUrls(String[] photoUrls) {
		this.mainUrls = photoUrls;
	}

	public void setLargePhotoUrls(String[] largePhotoUrls) {
		this.largeUrls = largePhotoUrls;
	}

	/** a status row's text is its content */
	public void setStatusText(String statusText) {
		// Routes through setContent, so the text becomes spannableContent.
		setContent(statusText);
	}
	// ---- profile list rows (ProfileStatus, ProfileShareAlbum ...) ----
	/** 当前用户可以删除这条 */
	public boolean canDelete;
	/** 照片类状态(1)时转发进照片模式 */
	public int photoType;
	/** 隐私类型: 1/2 转发时用受限模式 */
	public int privacyType;
	/** 所在主页的 id, 删除广播里带上 */
	public long pid;
	/** 主页列表类型: 1 分享, 其他 收藏 */
	public int profileListType;
	private String hintText;
	private String originHintText;
	private int sendState;
	private int albumType;
	private int clickSource;
	private int shareStatus;

	public String getOriginTitle() {
		return originTitle;
	}

	/** 评论框的提示文字 */
	public String getHintText() {
		return hintText;
	}

	public void setHintText(String hintText) {
		this.hintText = hintText;
	}

	/** 原状态的评论提示文字 */
	public String getOriginHintText() {
		return originHintText;
	}

	public void setOriginHintText(String originHintText) {
		this.originHintText = originHintText;
	}

	/** 发送状态 (2 = 重发中) */
	public int getSendState() {
		return sendState;
	}

	public void setSendState(int sendState) {
		this.sendState = sendState;
	}

	/** 被转发的原状态 id */
	public long getOriginStatusId() {
		return forwardStatusId;
	}

	public int getAlbumType() {
		return albumType;
	}

	public void setAlbumType(int albumType) {
		this.albumType = albumType;
	}

	/** 点击来源, 打开评论页时读取 */
	public int getClickSource() {
		return clickSource;
	}

	public void setClickSource(int clickSource) {
		this.clickSource = clickSource;
	}

	/** 分享的相册的主人: 原主人, 没有时为发布者 */
	public long getAlbumOwnerId() {
		// Uses the same non-zero fromId test as getFromUserId.
		return fromId != 0 ? fromId : actorId;
	}

	public String getAlbumOwnerName() {
		// Chooses by fromId rather than by name, so a shared album with no fromName set returns
		// null here.
		return fromId != 0 ? fromName : actorName;
	}

	/** 分享状态: 1 可赞可分享, 2 已解锁 */
	public int getShareStatus() {
		return shareStatus;
	}

	public void setShareStatus(int shareStatus) {
		this.shareStatus = shareStatus;
	}

	/** 发布状态即隐私值 (99 = 公开, 可分享) */
	public int getPublishState() {
		return privacy;
	}

	/** 分享者就是这条的发布者 */
	public long getSharerId() {
		return actorId;
	}

	public int getShareType() {
		return profileShareType;
	}

	/** 当前用户可以删除这条 (主页日志、名片等) */
	public boolean deletable;
	/** 日志的访问状态: 1 为粉丝访客 */
	public int accessStatus;
	private int collectFlag;
	private int commentMode;

	/** 收藏标记: 1 时可以收藏 */
	public int getCollectFlag() {
		return collectFlag;
	}

	public void setCollectFlag(int collectFlag) {
		this.collectFlag = collectFlag;
	}

	/** 评论方式 (2 = 回复) */
	public int getCommentMode() {
		return commentMode;
	}

	public void setCommentMode(int commentMode) {
		this.commentMode = commentMode;
	}

	/** 分享内容的主人: 原主人, 没有时为发布者 */
	public long getSourceOwnerId() {
		return fromId != 0 ? fromId : actorId;
	}

	public long getShareOwnerId() {
		return getSourceOwnerId();
	}

	/** 分享的链接 */
	public String getUrl() {
		return urlByShare;
	}

	public String getShareLink() {
		return urlByShare;
	}

	/** 被分享的资源 id */
	public long getShareResourceId() {
		return sourceIdByShare;
	}

	/** 分享内容的说明 */
	public String getShareInfo() {
		return description;
	}

	public String getDescriptionText() {
		return description;
	}

	public String getShareSummary() {
		return summary;
	}

	/** 转发的隐私即这条的隐私 (99 = 公开, 可转发) */
	public int getForwardPrivacy() {
		return privacy;
	}

	/** 原内容 id, 同 setOriginId */
	public long getOriginId() {
		return sourceIdByShare;
	}

	/** 原内容的地址 */
	public String getSourceUrl() {
		return urlByShare;
	}

	/** 加密相册已输入过密码 */
	public boolean albumAccessGranted;
	/** 相册密码状态: -1 不需要密码, 1 已验证 */
	public int passwordState;
	private int actionType;
	private int picId;

	/** 点击的动作 (2 = 评论) */
	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	/** 分享图的资源 id, 0 为没有 */
	public int getPicId() {
		return picId;
	}

	public void setPicId(int picId) {
		this.picId = picId;
	}

	/** 没有分享图时用的默认图 */
	public int getDefaultPicId() {
		return com.meltavex.mobile.android.R.drawable.common_default_image;
	}

	/** 视频审核状态: 0 审核中 */
	public int videoStatus = 1;

	/** 短视频的 id */
	public long getShortVideoId() {
		// A model with videoId 0, or no model at all, falls back to sourceId.
		return videoModel != null && videoModel.videoId != 0 ? videoModel.videoId : sourceId;
	}

	public String getShortVideoUrl() {
		return videoUrl;
	}

	/** 视频来源: 0 网页播放, 1 站内 (video_support) */
	public int getVideoSourceType() {
		return videoSupport;
	}

	public String getVideoPlayerUrl() {
		return videoUrl;
	}

	// ---- 地点点评 (feed "evaluation" object) ----

	private long evaluationId;
	private String evaluationText;
	private int evaluationScore;
	private String evaluationImageUrl;

	/**
	 * Sets all four evaluation fields together, so a call with nulls or 0 clears whatever an
	 * earlier call stored.
	 */
	public void setEvaluation(long id, String text, int score, String imageUrl) {
		this.evaluationId = id;
		this.evaluationText = text;
		this.evaluationScore = score;
		this.evaluationImageUrl = imageUrl;
	}

	public long getEvaluationId() {
		return evaluationId;
	}

	public String getEvaluationText() {
		return evaluationText;
	}

	public int getEvaluationScore() {
		return evaluationScore;
	}

	public String getEvaluationImageUrl() {
		return evaluationImageUrl;
	}

	/** 新鲜事类型, 同 getType() */
	public int getFeedType() {
		return getType();
	}

	/** 地点名 (nameByPoi) */
	public String getPlaceName() {
		// Returns the prefixed, HTML-stripped form after setNameByPoi, the raw text after
		// setPlaceName, and null if neither has run.
		return nameByPoi;
	}

	/** 地点地址 (addressByPoi) */
	public String getPlaceAddress() {
		return addressByPoi;
	}

	/** 地点 pid (pidByPoi) */
	public String getPlaceId() {
		return pidByPoi;
	}

	/** 地点页地址 (place "url") */
	public String getLbsInfo() {
		return urlByPoi;
	}

	// ---- 签到推广 (types 8024-8026) ----

	/** 距离文字 (place "distance") */
	private String distance;
	/** 签到码/签到人数 (checkinExtra) */
	private String checkinExtra;
	/** 分享请求带的参数 (shareParam) */
	private String shareParam;

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getDistance() {
		return distance;
	}

	public void setCheckinExtra(String checkinExtra) {
		this.checkinExtra = checkinExtra;
	}

	public String getCheckinExtra() {
		return checkinExtra;
	}

	public void setShareParam(String shareParam) {
		this.shareParam = shareParam;
	}

	public String getShareParam() {
		return shareParam;
	}
}
