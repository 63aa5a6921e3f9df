/*
 * Holds one user's profile as public mutable fields and is Serializable, so it can travel in a
 * Bundle, as ProfileLiveFragment.show does under "model". Most fields are plain data with declared
 * defaults. A few methods turn stored JSON strings into display text: parseLocation picks city
 * over province into locationText, parseContent reads "content" into contentText, and
 * parseRegionInfo, parseUserSign and updateSignatureInfo first copy another stored string into the
 * JSON field that those parsers read. clearHeadFields resets one field group to its initial
 * values. The nested classes hold live ranking, badge and default-text data, and BadgeInfo and
 * DefaultMessage can fill themselves from JSON.
 */
package com.meltavex.mobile.android.profile;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.meltavex.mobile.android.gsonbean.WeekStarMedalUserInfo;
import com.meltavex.mobile.android.profile.info.CompleteScoreHelper;
import com.meltavex.mobile.android.userinfomodel.ConsumeLevelModel;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import java.io.Serializable;
import java.util.List;

/**
 * 个人信息数据类
 */
public class ProfileModel implements Serializable {
	
	/**
	 * Fixed so that a model serialized into a Bundle can be read back; changing it makes earlier
	 * serialized forms unreadable.
	 */
	private static final long serialVersionUID = 7408682063277695620L;

	/**
	 * EMPTY_STRING_1 is what emptyIfNull substitutes and the default of many string fields below,
	 * so comparing against it works for both cases.
	 */
	public static final String EMPTY_STRING_1 = "";
	public static final String EMPTY_STRING_2 = "";

	public static final int STATE_DEFAULT = 0;
	/**
	 * STATE_UNSET and STATE_INVALID share the value -1, so a stored state cannot tell them apart.
	 */
	public static final int STATE_UNSET = -1;
	public static final int STATE_INVALID = -1;

	public static final int MODE_DEFAULT = 0;
	public static final int MODE_ALT = 1;
	public static final int MODE_THIRD = 2;

	/**
	 * Sentinels for an absent id or time bound, matching the -1 defaults used by several long
	 * fields below.
	 */
	public static final long NO_ID = -1l;
	public static final long NO_TIME_START = -1l;
	public static final long NO_TIME_END = -1l;

	/**
	 * Each LEVEL_n constant equals n, so a level number can be compared against them directly.
	 */
	public static final int LEVEL_1 = 1;
	public static final int LEVEL_2 = 2;
	public static final int LEVEL_3 = 3;
	public static final int LEVEL_4 = 4;
	public static final int LEVEL_5 = 5;
	public static final int LEVEL_6 = 6;
	public static final int LEVEL_7 = 7;
	public static final int LEVEL_8 = 8;
	public static final int LEVEL_9 = 9;
	public static final int LEVEL_10 = 10;
	public static final int LEVEL_11 = 11;
	public static final int LEVEL_12 = 12;

	public int genderIndex;
	public int ageGroup;
	public int emotionIndex;
	public int age;
	public int tagCount;
	public int ageRange;
	public int rankNo;
	public int rankPrev;
	public int rankNext;
	public int rankTotal;
	public int carrier;
	public int channelId;
	public int subCount;
	public int score;
	public int statusType;
	public int sourceType;
	public int dataVersion;
	public int sortOrder;
	public int groupId;
	public int subTotal;
	public int subIndex;
	public int refreshCount;
	public int authLevel;
	public int topCount;

	public long timestamp;
	public long lastVisitTime;
	public long sourceId;

	public boolean isNew;
	public boolean hasPhoto;
	public boolean hasVideo;
	public boolean isTop;
	public boolean isRecommend;
	public boolean isHidden;
	public boolean isSelf;
	public boolean isLocked;
	public boolean isEditable;
	public boolean isAuthed;
	public boolean isSynced;
	public boolean isMutual;
	public boolean hasNotify;
	public boolean hasNotice;
	/** 账号列表里的红点提示: 类型(0 为没有)和内容 */
	public int redInfoType;
	public String redInfoValue;

	public String name;
	public String nickNameEx;
	public String nameSpell;
	public String headUrlLarge;
	public String headUrlSmall;
	public String signatureText;
	public String signature;
	public String avatarPath;
	public String statusText;
	public String signatureSimple;
	public String introduction;
	public String activityText;
	public String regionText;
	public String locationText;
	public String contentText;
	public List<String> tags;

	/**
	 * type and createTime start at -1 rather than 0, so code testing for zero does not take a
	 * fresh model as having type 0 or time 0.
	 */
	public int level = 0;
	public int type = -1;
	public int gender = 0;
	public long createTime = -1;

	public String remark = EMPTY_STRING_1;
	public String hometown = EMPTY_STRING_1;
	public String headUrl = null;
	public String coverUrl = null;
	public String backgroundUrl = null;
	public String provinceCode = null;
	public String cityCode = null;
	public String districtText = null;
	/**
	 * Transient, so it is left out of serialization and is null in a model read back from a
	 * Bundle.
	 */
	public transient Bitmap avatarBitmap = null;
	public String addressText = null;
	public String school = EMPTY_STRING_1;

	public int friendCount = 0;
	public int photoCount = 0;
	public int blogCount = 0;
	public int memberLevel = 0;
	public int vipLevel = 0;
	/** VIP与明星标记(1为是)，VIP勋章与角标图 */
	public int vipFlag;
	public String vipMedal;
	public String vipBadge;
	public int starFlag;
	/**
	 * visitCount and rankValue start at -1, unlike the neighbouring counters, which start at 0.
	 */
	public int visitCount = -1;
	public int rankValue = -1;

	public String company = EMPTY_STRING_1;
	public int extraFlag = 0;
	public int state = 0;
	public int relation = 0;

	public String workplace = EMPTY_STRING_1;
	public String location = EMPTY_STRING_1;

	/**
	 * Together with isPublic, isFollowed and visitorsVisible defaulting to true, a newly built
	 * model reads as public, followed and with visible visitors until parsing sets these fields.
	 */
	public int privacyType = 1;
	public boolean isOnline = false;
	public long updateTime = -1;
	public long expireTime = -1;
	public String birthday = EMPTY_STRING_1;
	public String hobby = EMPTY_STRING_1;
	public int visitorCount = 0;

	public String education = EMPTY_STRING_1;
	public String locationJson = EMPTY_STRING_1;
	public String emotion = EMPTY_STRING_1;
	public String religion = EMPTY_STRING_1;
	public String industry = EMPTY_STRING_1;
	public String motto = EMPTY_STRING_1;
	public String nameSpellText = EMPTY_STRING_1;
	public String contentJson = EMPTY_STRING_1;

	public int commentCount = 0;
	public int likeCount = 0;
	public int giftCount = 0;
	public int shareCount = 0;
	public int fansCount = 0;
	public int followCount = 0;
	public int photoTotal = 0;
	public int albumCount = 0;
	public int statusCount = 0;
	public int scoreCount = 0;

	public int vipType = 0;
	public String consumeDesc = EMPTY_STRING_1;

	public boolean isPublic = true;
	public String extraText = EMPTY_STRING_1;
	public boolean isVip = false;
	public int medalCount = 0;
	public boolean isBlocked = false;

	/**
	 * Created eagerly, like starInfo, liveRankInfo and badgeInfo, so these can be used without a
	 * null check. weekStarMedal, newPhotoInfo and defaultMessage start null.
	 */
	public ConsumeLevelModel consumeLevel = new ConsumeLevelModel();
	public String wealthTitle = "";
	public int wealthRank = 0;
	public int charmRank = 0;
	public String charmTitle = "";
	public String starName = "";
	public String starUrl = "";
	public String subTitle = "";
	public int checkinDays = 0;
	public boolean isFollowed = true;
	public boolean isBlackListed = false;
	public WeekStarMedalUserInfo weekStarMedal;
	public Profile2015NewPhotoInfo newPhotoInfo;
	public DefaultMessage defaultMessage;

	// filled by ProfileDataHelper.parseProfile
	public String baseInfo;
	public String classification;
	public String detailInfo;
	public int gossipCount;
	public String headFrameUrl;
	public boolean isChecked;
	public boolean isFan;
	public boolean isRedHost;
	public boolean isSpecialChecked;
	public boolean isStar;
	public boolean isSuperRedHost;
	public String liveVipLogo;
	public int liveVipState;
	public String pageDesc;
	public int pageType;
	public int wealthLevel;
	public String wealthLevelUrl;
	public int anchorAuthStatus;
	public String authDescription;
	public int authStatus;
	public int birthDay;
	public int birthMonth;
	public int birthYear;
	public int blocked;
	public int collectionCount;
	public String coverInfo;
	public long currentTime;
	public int disableLive;
	public int disablePeak;
	public long fansGroupId;
	public String fansGroupName;
	public int feedSize;
	public int followStatus;
	public boolean hasBirth;
	public boolean hasFollowed;
	public int hasRequest;
	public boolean hasRight;
	public String haunt;
	public String headDecoration;
	public String hometownCity;
	public String hometownProvince;
	public String imNotes;
	public int inBlockList;
	public int isDefaultHead;
	public boolean isFocusFriend;
	public boolean isFriend;
	public int isHost;
	public boolean isLiving;
	public String largeUrl;
	public int likedCount;
	public int likedShortVideoCount;
	public int liveVideoCount;
	public String mainUrl;
	public int modifyFlag;
	public String newDesc;
	public String personalInfo;
	public String personality;
	public int pubCount;
	public int publisherCount;
	public String qrCodeUrl;
	public String rawTinyUrl;
	public String recentWorkName;
	public int recentWorkType;
	public String regionInfo;
	public int roomId;
	public String schoolList;
	public long shareFriendCount;
	public int shortVideoCount;
	public boolean showEmotion;
	public String specificId;
	public int subscriberCount;
	public String tinyUrl;
	public int totalStar;
	public int ugcShortVideoCount;
	public long uid;
	/** 已保存的登录账号: 账号、密码、第三方登录的 token/类型/openid，以及主、副账号标记 */
	public String account;
	public String pwd;
	public String thirdToken;
	public int loginType;
	public String openId;
	public boolean isFlagPrimary;
	public boolean isFlagSecondary;
	public String userName;
	public String userSign;
	public int userStatus;
	public int userType;
	public String vipIconUrl;
	public String contactInfo;
	public String detailsInfo;
	public int otherFansCount;
	public int otherFollowCount;
	public int recentVisitorCount;
	public int titleCount;
	public int pastLiveCount;
	public boolean visitorsVisible = true;
	public boolean hasVisitorPrivilege;
	public boolean hasNewVisitors;
	public boolean isLiveHost;
	public boolean gifAutoPlayDisabled;
	public long redBubbleId;
	public int hasNewGift;
	public long newGiftTicketId;
	public int totalTicketCount;
	public ProfileStarInfo starInfo = new ProfileStarInfo();
	public int vipState;
	public String workplaceInfo;

	// page/user head fields of the older profile page (ProfileContentFragment): it fills them
	// itself from the head request and clears them with clearHeadFields()
	public int a = 0;
	public long b = 0L;
	public String c = "";
	public String d = "";
	public String e = "";
	public transient Bitmap f;
	public String g = "";
	public String h = "";
	public int i = 0;
	public boolean j;
	public boolean k;
	public int l = 0;
	public boolean m;
	public int n = -1;
	public int o = 0;
	public String p = "";
	public String q = "";
	public boolean r;
	public long s = -1L;
	public long t = 0L;
	public String u = "";
	public String v = "";
	public int w = 0;
	public boolean x;
	public boolean y;
	public boolean B;
	public boolean C;

	// header fields of the 2016 profile header
	public boolean w6;
	public String E6;
	public boolean D5;
	public String A5;
	public boolean z5;
	public String F6;
	public int U;
	public String N5 = "";
	public int P5;
	public int O5;
	public String y5;
	public int m6;
	public int l6;
	public int z6;
	public int g6;
	public String i6;
	public int f6;
	public String e6;
	public String d6;
	public int M5;
	public boolean E5;
	public long n6;

	// state, relation and menu fields the profile screens keep
	public String authInfo;
	public int userState;
	public int accountState;
	public int status;
	public int relationType;
	public int relationStatus;
	public int blacklistFlag;
	public int blacklistStatus;
	public boolean isBlacklisted;
	public int menuType;
	public int profileType;
	public int newsfeedBanFlag;
	public int shieldStatus;
	public int shieldState;
	public boolean isSpecialFollow;
	public boolean specialFollowFlag;
	public boolean specialFollow;
	public boolean isSpecialWatch;
	public boolean followFlag;
	public boolean followOn;
	public int followMode;
	public boolean canFollow;
	public int followerCount;
	public int focusCount;
	public int friendRequestState;
	public int friendApplyState;
	public boolean isPageFan;
	public boolean isPageFollowed;
	public boolean mainPrivacy;
	public int isBand;
	public int privacyState;
	public boolean profilePublic;
	public boolean contentVisible;
	public boolean canView;
	public boolean emotionVisible;
	public boolean showBasicInfo;
	public boolean showPhotoWall;
	public boolean showRegion;
	public int profileState;
	public int homePageType;
	public int infoState;
	public String infoText;
	public String basicInfo;
	public String pageDescription;
	public String realName;
	public String certificationInfo;
	public String frequentPlaces;
	public String labelString;
	public String voiceSignature;
	public int voiceSignatureState;
	public long serverTime;

	public boolean hasAuth;
	public boolean hasVipAuth;
	public boolean isHotIdentity;
	public boolean isVj;
	public boolean isVideoStar;
	public boolean isLiveAnchor;
	public long liveRoomId;
	public long floatingScreenInfo;
	public int userLevel;
	public int liveLevel;
	public int userGroupLevel;
	public int hotIconType;
	public int hotIconLevel;
	public boolean isWealthLevelOpen;
	public boolean hasWealthLevel;
	public boolean showWealthLevel;
	public int wealthSubLevel;
	public int wealthLevelInfo;
	public int wealthLevelName;
	public String vipHeadIconUrl;
	public String liveVipTabLogo;
	public String liveVipIconUrl;
	public int nobilityType;
	public String nobilityLogo;
	public int salesmanType;
	public String salesmanLogoUrl;
	public String salesmanDescriptionUrl;

	public List<String> carUrlList;
	public List<String> carImageUrls;
	public List<String> carList;
	public List<String> carUrls;

	/**
	 * Because badgeInfo is never null at construction, callers can call badgeInfo.parse on a fresh
	 * model directly.
	 */
	public LiveRankInfo liveRankInfo = new LiveRankInfo();
	public BadgeInfo badgeInfo = new BadgeInfo();
	/**
	 * Transient like the bitmaps, so it is null after deserialization and has to be set again
	 * before use.
	 */
	public transient CompleteScoreHelper completeScoreHelper;

	/**
	 * TextUtils.isEmpty is true for both null and "", so either comes back as EMPTY_STRING_1 and
	 * any other string is returned as is.
	 */
	public static String emptyIfNull(String str) {
		return TextUtils.isEmpty(str) ? EMPTY_STRING_1 : str;
	}

	/**
	 * Leaves locationText unchanged when locationJson is empty. Otherwise city wins over province:
	 * {"province_name":"P","city_name":"C"} gives "C", an empty city gives "P", and both empty
	 * give EMPTY_STRING_1.
	 */
	public void parseLocation() {

		if (!TextUtils.isEmpty(locationJson)) {
			JsonObject obj = (JsonObject) JsonParser.parse(locationJson);
			String localProvince = obj.getString("province_name");
			String localCity = obj.getString("city_name");

			if (TextUtils.isEmpty(localCity)) {
				if (TextUtils.isEmpty(localProvince)) {
					locationText = EMPTY_STRING_1;
				} else {
					locationText = localProvince;
				}
			} else {
				locationText = localCity;
			}

		}
	}

	/**
	 * region_info holds the same province_name/city_name pair as the location JSON, so the
	 * stored regionInfo string is parsed into locationText.
	 */
	public void parseRegionInfo() {
		// Overwrites locationJson, so whatever location JSON was held before is lost once this
		// runs.
		locationJson = regionInfo;
		parseLocation();
	}

	/**
	 * user_sign carries its text under "content", like the content JSON; the stored userSign
	 * string is parsed into contentText.
	 */
	public void parseUserSign() {
		// Overwrites contentJson with the user_sign string before parsing it.
		contentJson = userSign;
		parseContent();
	}

	/**
	 * Leaves contentText unchanged when the parse yields no object. A missing "content" key gives
	 * EMPTY_STRING_1 through emptyIfNull.
	 */
	public void parseContent() {
		JsonObject obj = (JsonObject) JsonParser.parse(contentJson);
		if (obj != null) {
			contentText = emptyIfNull(obj.getString("content"));
		}
	}

	/**
	 * Clears the head fields of the older profile page before a new head response fills them.
	 */
	public void clearHeadFields() {
		// Each value matches the field's initializer, including the -1 values, so after this call
		// the group looks as it did in a newly built model.
		a = 0;
		b = 0L;
		c = "";
		d = "";
		e = "";
		f = null;
		g = "";
		h = "";
		i = 0;
		j = false;
		k = false;
		l = 0;
		m = false;
		n = -1;
		o = 0;
		p = "";
		q = "";
		r = false;
		s = -1L;
		t = 0L;
		u = "";
		v = "";
		w = 0;
		x = false;
		y = false;
		B = false;
		C = false;
	}

	/**
	 * signature holds the signature JSON after an edit; user_sign and the shown text follow it.
	 */
	public void updateSignatureInfo() {
		// Order matters: userSign is copied from signature before parseUserSign reads it. An empty
		// signature skips parsing and sets contentText to EMPTY_STRING_1.
		userSign = signature;
		if (!TextUtils.isEmpty(userSign)) {
			parseUserSign();
		} else {
			contentText = EMPTY_STRING_1;
		}
	}

	/**
	 * 直播收入/支出排行
	 */
	public static class LiveRankInfo implements Serializable {
		/**
		 * Must be Serializable because ProfileModel holds an instance in a serialized field.
		 */
		public boolean hidden;
		public boolean hideRank;
		public long income;
		public long outcome;
	}

	/**
	 * 勋章信息
	 */
	public static class BadgeInfo implements Serializable {
		public int count;
		public String name;
		public String url;

		/**
		 * A null json or a missing "badge_info" object leaves all three fields as they were. A
		 * missing "count" gives 0, and the numeric value is cast to int.
		 */
		public void parse(JsonObject json) {
			JsonObject badge = json == null ? null : json.getJsonObject("badge_info");
			if (badge != null) {
				count = (int) badge.getNum("count", 0);
				name = badge.getString("name");
				url = badge.getString("url");
			}
		}
	}

	public static class DefaultMessage implements Serializable {

		public String personality;
		public String sport;
		public String game;
		public String movie;
		public String music;
		public String cartoon;
		public String book;
		public String interest;

		/**
		 * Each missing key becomes EMPTY_STRING_1 through emptyIfNull. A null object leaves every
		 * field null.
		 */
		public DefaultMessage(JsonObject messageJsonObject) {

			if (messageJsonObject != null) {

				personality = ProfileModel.emptyIfNull(messageJsonObject.getString("defaultPersonality"));
				sport = ProfileModel.emptyIfNull(messageJsonObject.getString("defaultSport"));
				game = ProfileModel.emptyIfNull(messageJsonObject.getString("defaultGame"));
				movie = ProfileModel.emptyIfNull(messageJsonObject.getString("defaultMovie"));
				music = ProfileModel.emptyIfNull(messageJsonObject.getString("defaultMusic"));
				cartoon = ProfileModel.emptyIfNull(messageJsonObject.getString("defaultCartoon"));
				book = ProfileModel.emptyIfNull(messageJsonObject.getString("defaultBook"));
				interest = ProfileModel.emptyIfNull(messageJsonObject.getString("defaultInterest"));
			}

		}

		/**
		 * Same key mapping as the constructor, but it refills an existing instance and returns it
		 * so calls can be chained. A null object leaves the current values in place.
		 */
		public DefaultMessage fillFrom(JsonObject messageJsonObject) {

			if (messageJsonObject != null) {
				personality = ProfileModel.emptyIfNull(messageJsonObject.getString("defaultPersonality"));
				sport = ProfileModel.emptyIfNull(messageJsonObject.getString("defaultSport"));
				game = ProfileModel.emptyIfNull(messageJsonObject.getString("defaultGame"));
				movie = ProfileModel.emptyIfNull(messageJsonObject.getString("defaultMovie"));
				music = ProfileModel.emptyIfNull(messageJsonObject.getString("defaultMusic"));
				cartoon = ProfileModel.emptyIfNull(messageJsonObject.getString("defaultCartoon"));
				book = ProfileModel.emptyIfNull(messageJsonObject.getString("defaultBook"));
				interest = ProfileModel.emptyIfNull(messageJsonObject.getString("defaultInterest"));
			}

			return this;
		}

	}
}
