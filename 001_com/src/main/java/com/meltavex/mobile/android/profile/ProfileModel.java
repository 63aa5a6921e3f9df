package com.meltavex.mobile.android.profile;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.meltavex.mobile.android.gsonbean.WeekStarMedalUserInfo;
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
	 * Fixed so that instances serialized into a Bundle by ProfileLiveFragment.show deserialize
	 * again. Changing it makes older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 7408682063277695620L;

	public static final String EMPTY_STRING_1 = "";
	public static final String EMPTY_STRING_2 = "";

	public static final int STATE_DEFAULT = 0;
	/**
	 * STATE_UNSET and STATE_INVALID share -1, so a stored value can't tell them apart.
	 */
	public static final int STATE_UNSET = -1;
	public static final int STATE_INVALID = -1;

	public static final int MODE_DEFAULT = 0;
	public static final int MODE_ALT = 1;
	public static final int MODE_THIRD = 2;

	/**
	 * The same -1 sentinel that createTime, updateTime and expireTime start with.
	 */
	public static final long NO_ID = -1l;
	/**
	 * NO_TIME_START and NO_TIME_END share -1, so a stored value can't tell them apart.
	 */
	public static final long NO_TIME_START = -1l;
	public static final long NO_TIME_END = -1l;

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
	public Bitmap avatarBitmap = null;
	public String addressText = null;
	public String school = EMPTY_STRING_1;

	public int friendCount = 0;
	public int photoCount = 0;
	public int blogCount = 0;
	public int memberLevel = 0;
	public int vipLevel = 0;
	/**
	 * These start at -1 rather than 0, so an unset count differs from a real zero.
	 */
	public int visitCount = -1;
	public int rankValue = -1;

	public String company = EMPTY_STRING_1;
	public int extraFlag = 0;
	public int state = 0;
	public int relation = 0;

	public String workplace = EMPTY_STRING_1;
	public String location = EMPTY_STRING_1;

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
	public int hasRight;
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
	public String userName;
	public String userSign;
	public int userStatus;
	public int userType;
	public String vipIconUrl;
	public int vipState;
	public String workplaceInfo;

	/**
	 * Null and empty input both map to EMPTY_STRING_1, so the result is never null.
	 */
	public static String emptyIfNull(String str) {
		return TextUtils.isEmpty(str) ? EMPTY_STRING_1 : str;
	}

	/**
	 * Prefers city_name, then province_name, and otherwise sets EMPTY_STRING_1. Example: province
	 * "A" with an empty city gives "A". An empty or null locationJson leaves locationText
	 * unchanged.
	 */
	public void parseLocation() {

		if (!TextUtils.isEmpty(locationJson)) {
			// The cast assumes locationJson holds a JSON object.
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
		locationJson = regionInfo;
		parseLocation();
	}

	/**
	 * user_sign carries its text under "content", like the content JSON; the stored userSign
	 * string is parsed into contentText.
	 */
	public void parseUserSign() {
		contentJson = userSign;
		parseContent();
	}

	/**
	 * Unlike parseLocation, there is no emptiness check here. A null parse result leaves
	 * contentText unchanged, and a missing "content" key gives EMPTY_STRING_1.
	 */
	public void parseContent() {
		JsonObject obj = (JsonObject) JsonParser.parse(contentJson);
		if (obj != null) {
			contentText = emptyIfNull(obj.getString("content"));
		}
	}

	/**
	 * Each "default" key maps to one field through emptyIfNull, so given a JSON object no field
	 * ends up null. A null object leaves all of them null.
	 */
	public static class DefaultMessage implements Serializable {

		public String personality;
		public String sport;
		public String game;
		public String movie;
		public String music;
		public String cartoon;
		public String book;
		public String interest;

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
		 * Uses the same key mapping as the constructor, applied to this instance. It returns this
		 * for chaining, and a null object leaves every field as it was.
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
