/*
 * Turns server profile replies into ProfileModel objects, builds and batches the network requests
 * for a profile screen, and keeps the signed-in user's own profile in one static in-memory model.
 * User parsing runs from parseProfile or parseProfileInto into the private JSON reader, which ends
 * by calling parseVipInfo. Page accounts take the separate parsePageModel or fillPageModel path.
 * getMyProfile fills the shared cachedModel lazily, first from the per-user cache file and then
 * from the brief cache, and updateProfile replaces it and counts each replacement in updateCount.
 * Many public methods only forward to one of these steps under another name, and the constants at
 * the end are request masks, cache keys and feed type lists used elsewhere.
 */
package com.meltavex.mobile.android.profile;

import android.content.Context;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.gsonbean.WeekStarMedalUserInfo;
import com.meltavex.mobile.android.live.util.JsonStringHelper;
import com.meltavex.mobile.android.profile.model.ProfileVisitor;
import com.meltavex.mobile.android.profile.oct.VisitorIncSyncUtil;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

public class ProfileDataHelper {

	/**
	 * Created by the first getInstance call and reused after that; getInstance checks and assigns
	 * it without taking a lock.
	 */
	private static ProfileDataHelper instance = null;

	/**
	 * The signed-in user's profile, shared by every caller because it is static. It is null until
	 * getMyProfile reads it from a cache, or until saveProfile or updateProfile stores a model.
	 * After that, getMyProfile returns it without reading any file again.
	 */
	private static ProfileModel cachedModel;

	/**
	 * Only updateProfile increments this, which includes the save methods that forward to it.
	 * saveProfile replaces cachedModel without changing it, and nothing in this class resets it.
	 */
	public static int updateCount = 0;

	private ProfileDataHelper() {
	}

	/**
	 * Lazily creates the single helper; every instance method works on the same static cachedModel
	 * whichever instance calls it.
	 */
	public static ProfileDataHelper getInstance() {
		if (instance == null) {
			instance = new ProfileDataHelper();
		}
		return instance;
	}

	/**
	 * 获取用户的profile
	 */
	private ProfileModel parseProfileJson(JsonObject json, ProfileModel recordModel,boolean isFromDB) {
		// When recordModel is given, values are written into it. Any field skipped on some path
		// keeps the value the model already had: shareFriendCount for the own user, gender and the
		// birth fields when there is no birth key, and weekStarMedal when it is absent. A null
		// recordModel starts from a fresh ProfileModel.
		ProfileModel model = null;
		if (recordModel == null) {
			model = new ProfileModel();
		} else {
			model = recordModel;
		}
		model.isDefaultHead = (int) json.getNum("is_default_head");// 是否为默认头像：0，否，1，是
		model.hasRequest = (int) json.getNum("has_request");
		// has_followed becomes a boolean, and only the value 1 counts as followed.
		model.hasFollowed = (int) json.getNum("has_followed") == 1;
		model.followStatus = (int) json.getNum("follow_status");

		model.uid = json.getNum("user_id");
		model.blocked = (int) json.getNum("blocked"); // 是否加入黑名单
		// Line feeds are stripped only from a name with non-blank text, e.g. "An\nna" becomes
		// "Anna". Only \n is removed, so a \r stays in the name.
		model.userName = json.getString("user_name"); // 名字
		// 去掉名字中的换行符
		if(!TextUtils.isEmpty(model.userName)&&!TextUtils.isEmpty(model.userName.trim()))
		model.userName=model.userName.replace("\n", "");
		// The three avatar URLs pass through JsonStringHelper.normalize, while rawTinyUrl keeps
		// the tiny_url string exactly as received.
		model.mainUrl = JsonStringHelper.normalize(json.getString("main_url")); // 头像的URL
		model.tinyUrl = JsonStringHelper.normalize(json.getString("tiny_url")); // 小头像的URL
		model.largeUrl = JsonStringHelper.normalize(json.getString("large_url")); // 头像的URL

		model.rawTinyUrl = json.getString("tiny_url");
		model.vipIconUrl = json.getString("vip_icon_url_new");

		model.vipLevel = (int) json.getNum("vip_level");
		model.vipFlag = (int) json.getNum("vip_flag");
		model.vipMedal = json.getString("vip_medal");
		model.vipBadge = json.getString("vip_badge");

		model.vipState = (int) json.getNum("vip_stat");

		model.vipState = 0;

		model.visitorCount = (int) json.getNum("visitor_count");

		// Hometown province and city are stored exactly as read, so a missing key leaves whatever
		// getString returns for it.
		String hometown_province = json.getString("hometown_province");
		String hometown_city = json.getString("hometown_city");
		model.hometownProvince = hometown_province;
		model.hometownCity = hometown_city;

		JsonObject recent_education_work = json
				.getJsonObject("recent_education_work");
		// Without recent_education_work, the name becomes "" but recentWorkType is not written, so
		// a reused model keeps its old type.
		if (recent_education_work != null) {
			model.recentWorkName = recent_education_work.getString("name"); // 这个name是学校或公司的名字
			// The conditional gives the same result as a plain int cast of type, 0 included.
			model.recentWorkType = (recent_education_work.getNum("type") == 0) ? 0
					: (int) recent_education_work.getNum("type");
		} else {
			model.recentWorkName = "";
		}

		// A present new_photos array gets a fresh Profile2015NewPhotoInfo that parses it, and an
		// absent one clears newPhotoInfo to null.
		JsonArray newPhotos = json.getJsonArray("new_photos");
		model.coverInfo = json.getString("cover_info");
		// The block and disable flags default to 0 when their keys are missing.
		model.inBlockList = (int) json.getNum("in_block_list", 0);
		model.disablePeak = (int) json.getNum("isDisablePeak", 0);
		model.disableLive = (int) json.getNum("isDisableLive", 0);
		if (newPhotos != null) {
			model.newPhotoInfo = new Profile2015NewPhotoInfo();
			model.newPhotoInfo.parsePhotos(newPhotos);
		} else {
			model.newPhotoInfo = null;
		}

		// region_info, user_sign, school_list and personal_info are kept as JSON text, and a
		// missing object becomes "" rather than null. parseRegionInfo and parseUserSign are called
		// after the text is assigned, so that assignment has to come first.
		JsonObject regionInfo = json.getJsonObject("region_info");
		if (regionInfo != null) {
			model.regionInfo =   regionInfo.toJsonString();
			model.parseRegionInfo();

		} else {
			model.regionInfo = "";
		}

		JsonObject personal_sign = json.getJsonObject("user_sign");

		if (personal_sign != null) {
			model.userSign =  personal_sign.toJsonString();
			model.parseUserSign();
		} else {
			model.userSign = "";
		}

		JsonObject school = json.getJsonObject("school_list");
		if (school != null) {
			model.schoolList =  school.toJsonString();

		} else {
			model.schoolList = "";
		}
		JsonObject personalInfo = json.getJsonObject("personal_info");

		if (personalInfo != null) {
			model.personalInfo =  personalInfo.toJsonString();
		} else {
			model.personalInfo = "";
		}
		// Within this class, parseProfileInto is the only caller and always passes false, so
		// workplace_info is read as an array and stored as its JSON text. The other branch reads
		// it as text that is already serialised.
		if (isFromDB) {
			model.workplaceInfo = (json.getString("workplace_info"));
		} else {
			JsonArray workplaceInfo = json.getJsonArray("workplace_info");
			if (workplaceInfo != null) {
				model.workplaceInfo =  workplaceInfo.toJsonString();
			} else {
				model.workplaceInfo = "";
			}
		}
		// The DefaultMessage constructor is called even when the key is absent, and then it
		// receives null.
		JsonObject defaultMessage = json.getJsonObject("defaultMessage");
		model.defaultMessage = new ProfileModel.DefaultMessage(defaultMessage);
		// A missing personality or haunt becomes "" rather than null.
		model.personality = json.getString("personality") == null ? ""
				: (json
						.getString("personality"));
		model.haunt = json.getString("haunt") == null ? "" : (json
				.getString("haunt"));
		// imNotes is always reset to empty. The userType below compares uid with Variables.user_id
		// first, so the own profile is type 1 even when is_friend is 1. Otherwise is_friend 1
		// gives type 2, and anything else, a missing key included, gives type 3.
		model.imNotes = "";

		// 1：自己，2：好友，3：非好友
		model.userType = (model.uid == Variables.user_id) ? 1
				: ((json.getNum("is_friend") == 1) ? 2
						: 3);

		// fansGroupId defaults to 0 when missing, while feedSize and isHost below default to -1,
		// so -1 marks "not sent".
		model.fansGroupId = json.getNum("fansGroupId",0);

		model.fansGroupName=json.getString("fansGroupName");
		model.feedSize = (int)json.getNum("feedSize", -1);
		model.isHost = (int)json.getNum("isHost", -1);

		// hasBirth records only that the key exists. A birth key whose value is not an object
		// still leaves birthday null. gender is read only inside this branch, so a reply without
		// birth leaves gender as the model had it.
		if (json.containsKey("birth")) {
			model.hasBirth = true;
			JsonObject birth = json.getJsonObject("birth");
			if (birth!=null) {
				String year = birth.getString("year");

				// A month or day out of range falls back to 1, e.g. month 13 gives 1 and day 0
				// gives 1. The day check ignores the month, so 31 February passes.
				model.birthMonth = (int) birth.getNum("month");

				if (model.birthMonth <= 0 || model.birthMonth > 12) // 容错处理
					model.birthMonth = 1;
				model.birthDay = (int) birth.getNum("day");
				if (model.birthDay <= 0 || model.birthDay > 31) {
					model.birthDay = 1;
				}
					// An empty year or "-1" clears birthday but keeps the clamped month and day,
					// and leaves birthYear as it was.
					if(TextUtils.isEmpty(year) || year.equals("-1"))
					{
						model.birthday=null;
					}else
					{
						// Years starting with 177 or 178 are shifted by 209, and those starting
						// with 179 by 201, e.g. "1785" gives 1994 and "1795" gives 1996. Other
						// years are used unchanged. new Integer throws NumberFormatException on
						// text that is not a number, and nothing here catches it.
						if(year.startsWith("177")||year.startsWith("178"))
						{
								model.birthYear=(new Integer(year)).intValue()+209;
						}else if(year.startsWith("179"))
						{
								model.birthYear=(new Integer(year)).intValue()+201;
						}else
						{
								model.birthYear=(new Integer(year)).intValue();
						}
					// 容错处理
					if (model.birthYear < 1900) {
						// Anything still below 1900 is raised to 1900, e.g. "1850" is not shifted
						// above and then becomes 1900.
						model.birthYear = 1900;
					}
					// Built from the clamped parts without zero padding, e.g. 1994, 3 and 7 give
					// "1994年3月7日".
					model.birthday=model.birthYear+"年"+model.birthMonth+"月"+model.birthDay+"日";
					}

			} else {
				model.birthday = null;
			}
			model.gender = (int) json.getNum("gender", -1);

		} else {
			model.hasBirth = false;
		}
		model.currentTime = (json.getNum("currentTime"));
		// isFriend repeats the is_friend == 1 test that userType used above.
		model.isFriend = (json.getNum("is_friend") == 1);
		model.isFocusFriend = json.getNum("is_focus_friend") == 1 ? true : false;
		model.friendCount = (int) (json.getNum("friend_count"));
		// Only other users get shareFriendCount, so the own profile keeps whatever value the model
		// held.
		if (model.userType != 1) {
			model.shareFriendCount = (json.getNum("share_friend_count"));
		}
		// Counts are taken from the nested ugc_count object when present, and otherwise from the
		// same key names at the top level.
		JsonObject ugc_count = json.getJsonObject("ugc_count");
		if (ugc_count!=null) {
			model.albumCount = (int) ugc_count.getNum("album_count", 0);
			model.blogCount = (int) ugc_count.getNum("blog_count", 0);
			model.collectionCount = (int) ugc_count.getNum("collection_count", 0);
			model.photoCount = (int) ugc_count.getNum("photo_count", 0);
			model.shareCount = (int) ugc_count.getNum("share_count", 0);
			model.statusCount = (int) ugc_count.getNum("status_count", 0);
			model.ugcShortVideoCount = (int) ugc_count.getNum("shortvideo_count");
		} else {
			model.albumCount = (int) json.getNum("album_count", 0);
			model.blogCount = (int) json.getNum("blog_count", 0);
			model.collectionCount = (int) json.getNum("collection_count", 0);
			model.photoCount = (int) json.getNum("photo_count", 0);
			model.shareCount = (int) json.getNum("share_count", 0);
			model.statusCount = (int) json.getNum("status_count", 0);
			model.ugcShortVideoCount = (int) json.getNum("shortvideo_count");
		}
		model.qrCodeUrl = (json.getString("dynamic_code_url"));
		model.hasRight = json.getNum("has_right", 0) == 99; // 99: may see the whole profile
		model.specificId = (json.getString("specific_id"));
		model.showEmotion = (json.getBool("show_emotion"));
		model.userStatus = (int) json.getNum("user_status", 0);// 获取用户在线状态
		model.headDecoration = json.getString("head_decoration");// 获取头像装扮
		model.subCount = (int) json.getNum("sub_count");
		model.authDescription = (json.getString("auth_description"));
		model.isLiving =  (json.getBool("is_living"));
		model.authStatus =  (int) json.getNum("authStatus");
		model.modifyFlag =  (int) json.getNum("modifyFlag");
		model.newDesc =  (json.getString("newDesc"));
		model.roomId =  (int) json.getNum("roomId");

		// parseVipInfo reads the same top-level object after the basic fields. Its star, wealth,
		// badge and live VIP values are added on top of what was parsed so far.
		parseVipInfo(json, model);
		model.pubCount = (int) json.getNum("pub_count");
		model.anchorAuthStatus = (int) json.getNum("AnchorAuthStatus");
		model.likedCount = (int) json.getNum("liked_count");
		// pubCount and publisherCount both read pub_count, and subCount and subscriberCount both
		// read sub_count; the second read of each has an explicit default of 0.
		model.publisherCount = (int) json.getNum("pub_count", 0);
		model.subscriberCount = (int) json.getNum("sub_count", 0);
		model.totalStar = (int) json.getNum("totalStar", 0);
		model.liveVideoCount = (int) json.getNum("livevideo_count", 0);
		model.shortVideoCount = (int) json.getNum("shortvideo_count", 0);
		model.likedShortVideoCount =  (int) json.getNum("liked_shortvideo_count", 0);
		model.hasRequest =  (int) json.getNum("has_request");
		// A medal is set only when the object is present, so a reused model with no medal in the
		// reply keeps its previous medal.
		if (json.containsKey("weekStarMedalUserInfo") && json.getJsonObject("weekStarMedalUserInfo") != null) {
			JsonObject jsonObject = json.getJsonObject("weekStarMedalUserInfo");
			WeekStarMedalUserInfo medalUserInfo = new WeekStarMedalUserInfo();
			medalUserInfo.medalId = jsonObject.getInt("medalId");
			medalUserInfo.userId = jsonObject.getInt("userId");
			medalUserInfo.url = jsonObject.getString("url");
			medalUserInfo.name = jsonObject.getString("name");
			model.weekStarMedal = medalUserInfo;
		}
		return model;
	}

	/**
	 * 明星，VIP , 红人 ID信息
	 */
	public static void parseVipInfo(JsonObject jsonObject,
								ProfileModel profileModel) {
		// The same variable is reused below for liveVipInfoResponse.
		JsonObject useRedResponse;
		if (jsonObject.containsKey("userRedAndVipInfoResponse")) {
			useRedResponse = jsonObject.getJsonObject("userRedAndVipInfoResponse");
			if (useRedResponse!=null) {
				// isStar and starFlag come from the same star_icon_flag: isStar is true only for
				// 1, and starFlag keeps the raw value. A red_host_flag of 6 sets isRedHost and 7
				// sets isSuperRedHost, so at most one of them is true.
				profileModel.isStar = useRedResponse.getNum("star_icon_flag", 0) == 1;
				profileModel.starFlag = (int) useRedResponse.getNum("star_icon_flag", 0);
				profileModel.isRedHost = useRedResponse.getNum("red_host_flag") == 6;
				profileModel.isSuperRedHost = useRedResponse.getNum("red_host_flag") == 7;

			}
		}
        // Wealth fields are written only when userWealthLevelMessage is an object, and otherwise
        // they keep their previous values.
        if (jsonObject.containsKey("userWealthLevelMessage")){
            JsonObject userWealthLevelMessage = jsonObject.getJsonObject("userWealthLevelMessage");
            if (userWealthLevelMessage != null) {
                profileModel.wealthLevel = (int)userWealthLevelMessage.getNum("wealthLevel");
                profileModel.wealthRank = (int)userWealthLevelMessage.getNum("rank");
                profileModel.wealthLevelUrl = userWealthLevelMessage.getString("url");
            }
        }

		// badgeInfo parses the whole top-level object and runs on every call, whichever keys are
		// present.
		profileModel.badgeInfo.parse(jsonObject);


		if(jsonObject.containsKey("liveVipInfoResponse")){
			useRedResponse = jsonObject.getJsonObject("liveVipInfoResponse");
			if (useRedResponse != null) {
				profileModel.liveVipState = (int)useRedResponse.getNum("liveVipState");
				profileModel.liveVipLogo = useRedResponse.getString("liveVipLogo");
			}
		}
		// When liveVipInfoList is present, its first entry overwrites the liveVipState taken from
		// liveVipInfoResponse. liveVipLogo is replaced only if that entry has newLogo, so the
		// earlier logo can remain. A null or empty list returns early, and since this is the last
		// step nothing is skipped.
		if(jsonObject.containsKey("liveVipInfoList")){
			JsonArray liveVipInfoList = jsonObject.getJsonArray("liveVipInfoList");
			JsonObject json = null;
			if(liveVipInfoList!=null && liveVipInfoList.size()>0){
				json = (JsonObject)liveVipInfoList.get(0);
			}
			if(json == null){
				return;
			}
			profileModel.liveVipState = (int)json.getNum("liveVipState");

			if (json.containsKey("newLogo")){
				profileModel.liveVipLogo = json.getString("newLogo");
			}

		}
	}

	public void loadProfilePage(final long user, final boolean isPlatform,
			INetResponse getFeaturePageInfoResponse,
			INetResponse fansFeedPullResponse, INetResponse coverResponse,
			INetResponse getJoinedGroupsResponse,
			INetResponse getJoinedPageGroupResponse,
			INetResponse getPageResponse, INetResponse swtichResponse,
			JsonObject queryWeekStarWithMedal) {
		// The array length must match the slots filled below: 3 for a platform page, 5 for the own
		// profile and 6 for another user. In every case slot 0 is the profile or page info and
		// slot 1 is the cover; the remaining slots differ by kind.
		INetRequest[] getRequstArray = null;
		if (isPlatform == true) {
			getRequstArray = new INetRequest[3];
		} else {
			if (user == Variables.user_id) {
				getRequstArray = new INetRequest[5];
			} else {
				getRequstArray = new INetRequest[6];
			}

		}
		if (isPlatform == true) {
			getRequstArray[0] = ServiceProvider.getPageInfo(user,
					getFeaturePageInfoResponse, true);
		} else {
			// A user profile asks for the UserFullProfilePrivacy mask and passes the week-star
			// query through unchanged.
			getRequstArray[0] = ServiceProvider.getProfileInfoWithStatistics(user, UserFullProfilePrivacy, getFeaturePageInfoResponse, true, 1,queryWeekStarWithMedal);
		}
		getRequstArray[1] = ServiceProvider.getCoverInfo(user, coverResponse, true);
		if (isPlatform == true) {
			getRequstArray[2] = ServiceProvider.getPageGroupChat(getJoinedPageGroupResponse, user, true);
		} else {
			if (user == Variables.user_id) {
				// The own profile adds the first feed page with page size 1, the emotion switch
				// and the joined groups.
				getRequstArray[2] = getFeedRequest(user, 1, 1, fansFeedPullResponse, true);
				getRequstArray[3] = ServiceProvider.getEmotionSwitch(
				swtichResponse, user, true);
				getRequstArray[4] = ServiceProvider.getJoinedGroups(getJoinedGroupsResponse,
						user, true);
			} else {
				getRequstArray[2] = getFeedRequest(user, 1, 1, fansFeedPullResponse, true);
				getRequstArray[3] = ServiceProvider.getJoinedGroups(getJoinedGroupsResponse,
						user, true);
				getRequstArray[4] = ServiceProvider.getEmotionSwitch(
				swtichResponse, user, true);
				// For another user, getPageResponse receives the ban-feed state reply rather than
				// page info.
				getRequstArray[5] = ServiceProvider.getBanFeedState(
						getPageResponse, user, true);
			}
		}
		// Every request above is built with its async flag set to true and then sent together
		// through batchRun.
		ServiceProvider.batchRun(getRequstArray);
	}

	public void loadFullProfile(final long user,
			INetResponse getFeaturePageInfoResponse,
			INetResponse coverResponse, INetResponse basicPrivacyResponse, JsonObject queryWeekStarWithMedal) {
		// The own profile needs only the info request with MinePagePrivacy. Another user's profile
		// puts a basic privacy request in slot 0 and sends both in one batch.
		INetRequest[] getRequstArray = new INetRequest[2];
		INetRequest[] getRequstArrayOther = new INetRequest[1];
		if (user == Variables.user_id) {
			getRequstArrayOther[0] = ServiceProvider.getProfileInfoWithStatistics(user, MinePagePrivacy, getFeaturePageInfoResponse, true, 1,queryWeekStarWithMedal);
			ServiceProvider.batchRun(getRequstArrayOther);
		} else {
			getRequstArray[0] = ServiceProvider.getBasicPrivacy(user,
					basicPrivacyResponse, true);
			getRequstArray[1] = ServiceProvider.getProfileInfoWithStatistics(user, MinePagePrivacy, getFeaturePageInfoResponse, true, 1,queryWeekStarWithMedal);
			ServiceProvider.batchRun(getRequstArray);
		}

	}
	
	/**
	 * 获得个人主页
	 */
	public synchronized ProfileModel getMyProfile(Context context) {
		// Once cachedModel is set, it is returned without any file read. The first call tries the
		// full cache for Variables.user_id and then the brief cache type. If both are missing,
		// parseProfile(null) gives null, cachedModel stays null, and the next call tries again.
		if (cachedModel != null) {
			return cachedModel;
		} else {
			cachedModel = getCachedProfile(context, Variables.user_id);
			if (cachedModel == null) {
				cachedModel = parseProfile(readJsonCache(
						RenrenApplication.getContext(),
						JasonFileUtil.JASONCACHETYPE.profileBriefUserType,
						Variables.user_id));
			}
			return cachedModel;
		}
	}

	public void loadPageInfo(long user, INetResponse response) {
		ServiceProvider.getPageInfo(user, response, false);
	}

	/**
	 * The feed type list is the same text as PROFILE_FEED_TYPES. Only page number, page size, user
	 * and the async flag change per call; the other arguments are fixed.
	 */
	public INetRequest getFeedRequest(long user, int pageNum, int pageSize,
			INetResponse response, boolean isAsync) {
		return ServiceProvider.getFeedList(
				"601, 502, 701, 709, 102, 103, 104, 107, 110, 1011, 2003, 2004, 2009",
				pageNum, pageSize, user, false, response, false,
				isAsync,true,true,null,0,true);
	}

	/**
	 * Returns null when the cache has no entry for the user; otherwise the entry is parsed as a
	 * fresh model.
	 */
	public ProfileModel getCachedProfile(Context context, long userId) {
		JsonObject json = readProfileCache(context, userId);
		if (json == null) {
			return null;
		}
		return  parseProfile(json);
	}

	/** 本地缓存的资料，没有时为null */
	public ProfileModel loadProfile(Context context, long userId) {
		return getCachedProfile(context, userId);
	}

	/** 取资料的请求(批量发送时async为true) */
	public INetRequest getProfile(long user, INetResponse response, boolean async) {
		return getProfileInfoRequest(user, response, async);
	}

	public void loadEmotionSwitch(long user, INetResponse response) {
		ServiceProvider.getEmotionSwitch(response, user, false);
	}

	/**
	 * The cache entry is keyed by the user id in decimal, e.g. 10086 gives "10086", under the
	 * profileUserType cache type.
	 */
	public JsonObject readProfileCache(Context context,long userId) {
		String profileUserType =String.valueOf(userId);
		return (JsonObject)JasonFileUtil.read(JasonFileUtil.JASONCACHETYPE.profileUserType, profileUserType);

	}
	/**
	 * Uses the same decimal-id key as readProfileCache, but under the cache type the caller
	 * passes.
	 */
	public JsonObject readJsonCache(Context context, String type,long userId) {
		return (JsonObject)JasonFileUtil.read(type, String.valueOf(userId));

	}

	/**
	 * Requests MinePagePrivacy, and the async flag is passed through so the request can either
	 * join a batch or run alone.
	 */
	public INetRequest getProfileInfoRequest(final long user, INetResponse response, boolean async) {
		return ServiceProvider.getProfileInfo(user, MinePagePrivacy, response, async,1);
	}

	/**
	 * Chooses the page parser or the user parser; only the user path returns null for null json,
	 * because parsePageModel reads json straight away.
	 */
	public   ProfileModel parseModel(boolean isPage,JsonObject jsonobj) {

		if (isPage) {

			return  parsePageModel(jsonobj);
		} else {
			return parseProfile(jsonobj);
		}

	}

	/**
	 * mainUrl prefers user_urls.main_url and falls back to head_url when that is empty or
	 * user_urls is missing.
	 */
	public   ProfileModel parsePageModel(JsonObject json) {
		ProfileModel pageModel = null;
		pageModel = new ProfileModel();

		pageModel.uid = json.getNum("id");
		pageModel.userName = json.getString("page_name");
		pageModel.pageDesc = json.getString("desc") == null ? "" : json.getString("desc");
		pageModel.isFan = (json.getNum("is_fan") == 1) ? true : false;
		pageModel.fansCount = (int) json.getNum("fans_count");

		pageModel.coverInfo = json.getString("cover_info");
		pageModel.pageType = (int) json.getNum("type");

		JsonObject userUrls = json.getJsonObject("user_urls");
		if (userUrls!=null) {
			pageModel.mainUrl = userUrls.getString("main_url");
			pageModel.largeUrl = userUrls.getString("large_url");
		}
		if (TextUtils.isEmpty(pageModel.mainUrl)) {
			pageModel.mainUrl = json.getString("head_url");
		}

		if (TextUtils.isEmpty(pageModel.headFrameUrl)) {
			pageModel.headFrameUrl = json.getString("headFrameUrl");
		}

		// base_info and detail_info are stored as JSON text only when they are non-empty, so an
		// empty array leaves the field at the model's default.
		JsonArray base_info = json.getJsonArray("base_info");

		int base_info_size = (base_info == null ? 0 : base_info.size());

		if (base_info != null && base_info_size > 0) {
			pageModel.baseInfo = base_info.toJsonString();
		}

		// classification is copied only when it is not null.
		String classification = json.getString("classification");
		if (classification != null) {
			pageModel.classification = classification;
		}

		JsonArray detail_info = json.getJsonArray("detail_info");

		int detail_info_size =  (detail_info == null ? 0 : detail_info.size());

		if (detail_info != null && detail_info_size > 0) {
			pageModel.detailInfo = detail_info.toJsonString();
		}

		// is_checked 1 sets isChecked and 2 sets isSpecialChecked, so at most one of them is true.
		pageModel.isChecked = (json.getNum("is_checked") == 1) ? true : false;
		pageModel.isSpecialChecked = (json.getNum("is_checked") == 2) ? true : false;
		// Pages read counts only from ugc_count, and gossipCount exists only on this path. Without
		// the object, the counts keep the model's defaults.
		JsonObject ugc_count_json = json.getJsonObject("ugc_count");
		if (ugc_count_json!=null) {
			pageModel.albumCount = (int) ugc_count_json.getNum("album_count", 0);
			pageModel.blogCount = (int) ugc_count_json.getNum("blog_count", 0);
			pageModel.collectionCount = (int) ugc_count_json.getNum("collection_count", 0);
			pageModel.photoCount = (int) ugc_count_json.getNum("photo_count", 0);
			pageModel.shareCount = (int) ugc_count_json.getNum("share_count", 0);
			pageModel.statusCount = (int) ugc_count_json.getNum("status_count", 0);
			pageModel.gossipCount = (int) ugc_count_json.getNum("gossip_count", 0);
		}
		pageModel.qrCodeUrl = json.getString("qrcode_url");
		return pageModel;
	}

	/**
	 * Uses the same mapping as parsePageModel but writes into the model passed in. A missing type
	 * keeps the model's current pageType, and headFrameUrl is not touched.
	 */
	public void fillPageModel(JsonObject json,ProfileModel pageModel) {

		if (pageModel==null) {
			pageModel = new ProfileModel();
		}

		pageModel.uid = json.getNum("id");
		pageModel.userName = json.getString("page_name");
		pageModel.pageDesc =json.getString("desc") == null ? "": json.getString("desc");
		pageModel.isFan = (json.getNum("is_fan") == 1) ? true : false;
		pageModel.fansCount = (int) json.getNum("fans_count");
		pageModel.coverInfo = json.getString("cover_info");
		pageModel.pageType = (int) json.getNum("type", pageModel.pageType);

		JsonObject userUrls = json.getJsonObject("user_urls");
		if (userUrls!=null) {
			pageModel.mainUrl = userUrls.getString("main_url");
			pageModel.largeUrl = userUrls.getString("large_url");
		}
		if (TextUtils.isEmpty(pageModel.mainUrl)) {
			pageModel.mainUrl = json.getString("head_url");
		}

		JsonArray base_info = json.getJsonArray("base_info");

		int base_info_size = (base_info == null ? 0 : base_info.size());

		if (base_info != null && base_info_size > 0) {
			pageModel.baseInfo =  base_info.toJsonString();
		}

		String classification = json.getString("classification");
		if (classification != null) {
			pageModel.classification = classification;
		}

		JsonArray detail_info = json.getJsonArray("detail_info");

		int detail_info_size = (detail_info == null ? 0 : detail_info.size());
		if (detail_info != null && detail_info_size > 0) {
			pageModel.detailInfo =  detail_info.toJsonString();
		}

		pageModel.isChecked = (json.getNum("is_checked") == 1) ? true : false;
		pageModel.isSpecialChecked = (json.getNum("is_checked") == 2) ? true : false;
		JsonObject ugc_count_json = json.getJsonObject("ugc_count");
		if (ugc_count_json!=null) {
			pageModel.albumCount = (int) ugc_count_json.getNum("album_count", 0);
			pageModel.blogCount = (int) ugc_count_json.getNum("blog_count", 0);
			pageModel.collectionCount = (int) ugc_count_json.getNum("collection_count", 0);
			pageModel.photoCount = (int) ugc_count_json.getNum("photo_count", 0);
			pageModel.shareCount = (int) ugc_count_json.getNum("share_count", 0);
			pageModel.statusCount = (int) ugc_count_json.getNum("status_count", 0);
			pageModel.gossipCount = (int) ugc_count_json.getNum("gossip_count", 0);
		}
		pageModel.qrCodeUrl = json.getString("qrcode_url");

	}

	public ProfileModel parseProfile(JsonObject json) {
		return  parseProfileInto(json,null);
	}

	/**
	 * 根据json和oldProfileModel返回新的ProfileModel
	 */
	public ProfileModel parseProfileInto(JsonObject json,ProfileModel oldProfileModel) {

		// A null reply gives null instead of a model, and getMyProfile relies on this when a cache
		// entry is missing.
		if (json == null) {
			return null;
		}

		return parseProfileJson(json, oldProfileModel,false);
	}


	/**
	 * Replaces the shared own-profile model but, unlike updateProfile, is not synchronized and
	 * leaves updateCount unchanged. A null model is ignored, so the previous one stays.
	 */
	public void saveProfile(final Context context,  final ProfileModel profileModel) {
		if (profileModel == null) {
			return;
		}
		cachedModel = profileModel;
	}

	/**
	 * Synchronized like getMyProfile, so a replacement does not interleave with a first load. A
	 * null model is ignored and does not count as an update.
	 */
	public synchronized void updateProfile(Context context, ProfileModel profileModel) {
		if (profileModel == null) {
			return;
		}
		cachedModel = profileModel;
		updateCount++;
	}


	// The screens below name the same load/parse/save steps differently; each hands on to the
	// step above that does the work.

	public void saveProfileModel(Context context, ProfileModel profileModel) {
		updateProfile(context, profileModel);
	}

	public void saveModel(ProfileModel profileModel) {
		updateProfile(RenrenApplication.getContext(), profileModel);
	}

	/**
	 * Whether the signed-in user is a VIP, read from the cached own profile.
	 */
	public boolean isVip() {
		// May trigger the first cache load through getMyProfile, and gives false when no own
		// profile can be found.
		ProfileModel own = getMyProfile(RenrenApplication.getContext());
		return own != null && own.isVip;
	}

	public void saveCachedProfile(Context context, ProfileModel profileModel) {
		updateProfile(context, profileModel);
	}

	public void saveCover(Context context, ProfileModel profileModel) {
		updateProfile(context, profileModel);
	}

	public void saveSignature(Context context, ProfileModel profileModel) {
		updateProfile(context, profileModel);
	}

	public ProfileModel loadProfileModel(Context context) {
		return getMyProfile(context);
	}

	public ProfileModel loadCachedProfile(Context context) {
		return getMyProfile(context);
	}

	public ProfileModel parseProfile(JsonObject json, ProfileModel profileModel) {
		return parseProfileInto(json, profileModel);
	}

	public ProfileModel parseProfile(boolean isPage, JsonObject json) {
		return parseModel(isPage, json);
	}

	public ProfileModel parseProfileModel(JsonObject json, ProfileModel profileModel) {
		return parseProfileInto(json, profileModel);
	}

	/**
	 * Parses the profile of user uid (decimal text); the uid fills the model when the reply has no
	 * user_id.
	 */
	public ProfileModel parseProfileModel(String uid, JsonObject json) {
		// The uid text fills in only when the parsed model has uid 0 and the text is all digits,
		// e.g. "12345" gives 12345, while "-5" or "" leaves 0. More than 19 digits make parseLong
		// throw.
		ProfileModel model = parseProfileInto(json, null);
		if (model != null && model.uid == 0 && !TextUtils.isEmpty(uid) && TextUtils.isDigitsOnly(uid)) {
			model.uid = Long.parseLong(uid);
		}
		return model;
	}

	public ProfileModel parseProfileModel(boolean isPage, JsonObject json) {
		return parseModel(isPage, json);
	}

	public ProfileModel parseUserProfile(JsonObject json, ProfileModel profileModel) {
		return parseProfileInto(json, profileModel);
	}

	public void parsePageProfile(JsonObject json, ProfileModel pageModel) {
		fillPageModel(json, pageModel);
	}

	public ProfileModel createPageProfile(JsonObject json) {
		return parsePageModel(json);
	}

	/**
	 * 明星、VIP、红人信息
	 */
	public void parseProfileInfo(JsonObject json, ProfileModel profileModel) {
		parseVipInfo(json, profileModel);
	}

	/**
	 * feed.getBanFeedState 的结果：1 表示已屏蔽此人的新鲜事
	 */
	public void parseExtraInfo(JsonObject json, ProfileModel profileModel) {
		if (json == null || profileModel == null) {
			return;
		}
		// The same result value is written both to shieldStatus and to newsfeedBanFlag.
		profileModel.shieldStatus = (int) json.getNum("result");
		profileModel.newsfeedBanFlag = profileModel.shieldStatus;
	}

	/**
	 * 访客列表；同时记下访客总数
	 */
	public ArrayList<ProfileVisitor> parseVisitors(JsonObject json, ProfileModel profileModel) {
		// The visitor count is updated only when the reply has a count key. The list is still
		// parsed when profileModel is null.
		if (json != null && profileModel != null && json.containsKey("count")) {
			profileModel.visitorCount = (int) json.getNum("count");
		}
		return VisitorIncSyncUtil.parseVisitors(json);
	}

	public void getEmotionInfo(long user, INetResponse response) {
		loadEmotionSwitch(user, response);
	}

	public void requestEmotion(long user, INetResponse response) {
		loadEmotionSwitch(user, response);
	}

	public void getPageInfo(long user, INetResponse response) {
		loadPageInfo(user, response);
	}

	/** Same as getInstance().loadProfile(user, response, coverResponse, privacyResponse, null). */
	public static void loadProfile(long user, INetResponse response, INetResponse coverResponse,
			INetResponse privacyResponse) {
		// Static shortcut that sends no week-star query.
		getInstance().loadProfile(user, response, coverResponse, privacyResponse, null);
	}

	public void loadProfile(long user, INetResponse getFeaturePageInfoResponse,
			INetResponse coverResponse, INetResponse basicPrivacyResponse, JsonObject queryWeekStarWithMedal) {
		loadFullProfile(user, getFeaturePageInfoResponse, coverResponse, basicPrivacyResponse, queryWeekStarWithMedal);
	}

	public INetRequest requestProfile(long user, INetResponse response, boolean async) {
		return getProfileInfoRequest(user, response, async);
	}

	/** 取完整的个人资料(资料已完善的用户) */
	public static INetRequest requestCompleteProfile(long user, INetResponse response) {
		// Sends at once, with async false, and asks for UserFullProfilePrivacy where
		// getProfileInfoRequest uses MinePagePrivacy.
		return ServiceProvider.getProfileInfo(user, UserFullProfilePrivacy, response, false, 1);
	}

	/** 把自己的资料(名字、头像)写回当前登录用户 */
	public static void applyProfile(ProfileModel profileModel) {
		// && binds tighter than ||, so the test reads: null, or a uid that is set and not the
		// signed-in user. A model with uid 0 is therefore treated as the own profile. An empty
		// name or head URL leaves the current value in place.
		if (profileModel == null || profileModel.uid != 0 && profileModel.uid != Variables.user_id) {
			return;
		}
		if (!TextUtils.isEmpty(profileModel.userName)) {
			Variables.user_name = profileModel.userName;
		}
		if (!TextUtils.isEmpty(profileModel.headUrl)) {
			Variables.head_url = profileModel.headUrl;
		}
	}

	public void requestProfile(long user, boolean isPlatform,
			INetResponse getFeaturePageInfoResponse,
			INetResponse fansFeedPullResponse, INetResponse coverResponse,
			INetResponse getJoinedGroupsResponse,
			INetResponse getJoinedPageGroupResponse,
			INetResponse getPageResponse, INetResponse swtichResponse,
			JsonObject queryWeekStarWithMedal) {
		loadProfilePage(user, isPlatform, getFeaturePageInfoResponse, fansFeedPullResponse,
				coverResponse, getJoinedGroupsResponse, getJoinedPageGroupResponse, getPageResponse,
				swtichResponse, queryWeekStarWithMedal);
	}

	/**
	 * 资料编辑页请求个人资料时用的部分：全部部分
	 */
	public static final int PROFILE_FLAG = 127; // PART_MASK_7: all parts

	/**
	 * UserBriefPrivacy is the single bit 2^54 and UserCountPrivacy the single bit 2^55.
	 */
	public static final long UserBriefPrivacy = 18014398509481984L;
	public static final long UserBasicInfoPrivacy = 88641145667584L;
	public static final long UserBasicInfoWithoutRealNamePrivacy = 688268509254L;
	public static final long UserCountPrivacy = 36028797018963968L;

	/**
	 * Equals 2^60 − 1, with every bit from 0 to 59 set, so it includes each other privacy mask
	 * above.
	 */
	public static final long MinePagePrivacy = 1152921504606846975L;

	public static final long UserFullProfilePrivacy = 83563401893086L;

    public static final String PROFILE_PAGES = "profile_pages";
    public static final String PROFILE_PHOTO = "profile_photo";
    public static final String GIFT_WEEK_STAR_MEDAL_BANNER_URL = "gift_week_star_medal_banner_url";
	/**
	 * PART_FLAG_0 to PART_FLAG_5 are bits 0 to 5. PART_MASK_6 (63) is their union, and PART_MASK_7
	 * (127) adds bit 6, the value 64 that USER_FLAG_6 also holds; PROFILE_FLAG equals PART_MASK_7.
	 */
	public static final int PART_FLAG_0 = 1;
	public static final int PART_FLAG_1 = 2;
	public static final int PART_FLAG_2 = 4;
	public static final int PART_FLAG_3 = 8;
	public static final int PART_FLAG_4 = 16;
	public static final int PART_FLAG_5 = 32;

	public static final int PART_MASK_6 = 63;
	public static final int PART_MASK_7 = 127;
	public static final int USER_FLAG_0 = 1;
	public static final int USER_FLAG_1 = 2;
	public static final int USER_FLAG_6 = 64;

	public static final int PLATFORM_PROFILE_INFO = 4;
	public static final int WEALTH_LEVEL = 8;
	public static final int EXTHEAD_INFO = 16;
	public static final int NOBLE_INFO = 32;//贵族等级
	public static final int PHOTO_EMOTION = 2048;//表情
	public static final int CARD_EMOTION = 8192;//贴图
	public static final int BIG_IMAGE_STICKER = 16384;//大图贴纸

	public static final String UPDATE_HOME_CITY = "update_home_city";
	public static final String UPDATE_GENDER = "update_gender";
	public static final String UPDATE_BIRTHDAY = "update_birthday";
	public static final String UPDATE_PERSONAL_INFO = "update_personal_info";
	public static final String UPDATE_REGION = "update_region";
	public static final String SAVE_CONTACTINFO = "save_contactinfo";
	public static final String NEW_NAME = "new_name";

	public static final String PERSONALITY_HAUNT = "personality_haunt";
	private static final String FEED_TYPE_1011 = "1011";
	public static final String FEED_TYPES_701_709 = "701,709";
	/**
	 * Both long lists hold the same entries except at the end: one ends with 1113,117 and the
	 * other with 117,1411. Neither has spaces after its commas.
	 */
	public static final String FEED_TYPES_WITH_1113 = "102,103,104,107,110,501,502,601,701,709,1011,2003,2004,2005,2006,2008,2009,2012,2013,2015,2032,2035,2036,2038,8201,6002,4001,4002,4003,4004,4005,2055,2056,2057,2058,2060,2061,2062,2063,150,1113,117";
	public static final String FEED_TYPES_WITH_1411 = "102,103,104,107,110,501,502,601,701,709,1011,2003,2004,2005,2006,2008,2009,2012,2013,2015,2032,2035,2036,2038,8201,6002,4001,4002,4003,4004,4005,2055,2056,2057,2058,2060,2061,2062,2063,150,117,1411";
	public static final String FEED_TYPES_4001_TO_4005 = "4001,4002,4003,4004,4005";
	/**
	 * Holds the same text as the literal in getFeedRequest, with a space after each comma.
	 */
	public static final String PROFILE_FEED_TYPES = "601, 502, 701, 709, 102, 103, 104, 107, 110, 1011, 2003, 2004, 2009";

	public static final String FEED_LIST = "feed_list";
	public static final String PROFILE_MINIFEED = "profile_minifeed";
	public static final String PROFILE_GOSSIP = "profile_gossip";
	public static final String PROFILE_BLOG = "profile_blog";
	public static final String PROFILE_STATUS = "profile_status";
	public static final String PROFILE_SHARE = "profile_share";
	public static final String PROFILE_COLLECTION = "profile_collection";
	public static final String PROFILE_SHORTVIDEO = "profile_shortvideo";
	public static final String PROFILE_LIVEVIDEO = "profile_livevideo";

	/**
	 * POT_ORIGIN to TAOJI_HEJI are single bits: 2^43, 2^44, 2^46, 2^48 and 2^56.
	 */
	public static final long POT_ORIGIN = 8796093022208L;
	public static final long MALL_FEED_BOTH = 17592186044416L;
	public static final long STORE_PRIV = 70368744177664L;
	public static final long LIVE_AUDIENCE = 281474976710656L;
	public static final long TAOJI_HEJI = 72057594037927936L;

	public static final int PROFILE_KIND_USER = 1;
	public static final int PROFILE_KIND_PAGE = 2;
	public static final int LOAD_MODE_FIRST = 1;
	public static final int LOAD_MODE_MORE = 2;
	public static final int CODE_8 = 8;
	public static final int CODE_6 = 6;
	public static final int CODE_10 = 10;
	public static final int CODE_100001 = 100001;
	public static final int CODE_20 = 20;
	public static final int CODE_22 = 22;
	public static final int CODE_136 = 136;
	public static final int CODE_21 = 21;
	public static final int CODE_23 = 23;
	public static final int CODE_1 = 1;
	public static final int CODE_2 = 2;
	public static final int CODE_3 = 3;
	public static final int CODE_40 = 40;

	/**
	 * INFO_FLAG_n holds 1 << n, and BLOG_R_COMMENT_AND_SHARE holds bit 14. INFO_FLAG_31 is the int
	 * sign bit, so when widened into a long mask it sets bits 31 to 63, not only bit 31.
	 */
	public static final int INFO_FLAG_0 = 1;
	public static final int INFO_FLAG_1 = 2;
	public static final int INFO_FLAG_2 = 4;
	public static final int INFO_FLAG_3 = 8;
	public static final int INFO_FLAG_4 = 16;
	public static final int INFO_FLAG_5 = 32;
	public static final int INFO_FLAG_6 = 64;
	public static final int INFO_FLAG_7 = 128;
	public static final int INFO_FLAG_8 = 256;
	public static final int INFO_FLAG_9 = 512;
	public static final int INFO_FLAG_10 = 1024;
	public static final int INFO_FLAG_11 = 2048;
	public static final int INFO_FLAG_12 = 4096;
	public static final int BLOG_R_COMMENT_AND_SHARE = 16384;
	public static final int INFO_FLAG_16 = 65536;
	public static final int INFO_FLAG_15 = 32768;
	public static final int INFO_FLAG_17 = 131072;
	public static final int INFO_FLAG_18 = 262144;
	public static final int INFO_FLAG_19 = 524288;
	public static final int INFO_FLAG_22 = 4194304;
	public static final int INFO_FLAG_21 = 2097152;
	public static final int INFO_FLAG_23 = 8388608;
	public static final int INFO_FLAG_25 = 33554432;
	public static final int INFO_FLAG_26 = 67108864;
	public static final int INFO_FLAG_20 = 1048576;
	public static final int INFO_FLAG_27 = 134217728;
	public static final int INFO_FLAG_28 = 268435456;
	public static final int INFO_FLAG_29 = 536870912;
	public static final int INFO_FLAG_30 = 1073741824;
	public static final int INFO_FLAG_31 = -2147483648;
	/**
	 * These long flags hold bits 33, 34 and 37, which do not fit in an int.
	 */
	public static final long INFO_FLAG_33 = 8589934592L;
	public static final long INFO_FLAG_34 = 17179869184L;
	public static final long INFO_FLAG_37 = 137438953472L;
	public static final long INFO_FLAGS_70 = 70L;
	public static final long INFO_MASK_LOW = -396361726L;
	public static final long INFO_MASK_LOW_REDUCED = -287293242L;

	/**
	 * Each category is a single bit: IMAGE is 35, LIVE 36, FEED 38, MALL 39, SHORT_VIDEO 40,
	 * GZ_FRIENDS 41, SHARE_FRIENDS 42, TEXT 45 and VISITOR 49.
	 */
	public static final long CATEGORY_FEED = 274877906944L;
	public static final long CATEGORY_TEXT = 35184372088832L;
	public static final long CATEGORY_SHORT_VIDEO = 1099511627776L;
	public static final long CATEGORY_GZ_FRIENDS = 2199023255552L;
	public static final long CATEGORY_MALL = 549755813888L;
	public static final long CATEGORY_SHARE_FRIENDS = 4398046511104L;
	public static final long CATEGORY_LIVE = 68719476736L;
    public static final long CATEGORY_VISITOR = 562949953421312L;
	public static final long CATEGORY_IMAGE = 34359738368L;
	/**
	 * Holds the same bit, 2^34, as INFO_FLAG_34.
	 */
	public static final long SELECT_VIDEO = 17179869184L;


}
