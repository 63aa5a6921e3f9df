package com.meltavex.mobile.android.settingManager;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltavex.mobile.android.base.RenrenApplication;

/**
 * 应用设置: 存在 SharedPreferences 的 "setting" 文件里, 每项一个键。
 * 帐号相关的几项(登录状态、上次的 uid 与会话)也在这里, 冷启动时用来恢复登录。
 */
public class SettingManager {

	private static final String PREF_NAME = "setting";

	private SharedPreferences sp;

	private SettingManager() {
	}

	private static class Singleton {
		private static final SettingManager instance = new SettingManager();
	}

	public static SettingManager getInstance() {
		return Singleton.instance;
	}

	private synchronized SharedPreferences prefs() {
		if (sp == null) {
			Context context = RenrenApplication.getContext();
			sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		}
		return sp;
	}

	/** 设置项的键; 带参数的项以 "_" 接上参数 */
	private static String userKey(String key) {
		return key;
	}

	private boolean getBool(String key, boolean def) {
		return prefs().getBoolean(key, def);
	}

	private void putBool(String key, boolean value) {
		prefs().edit().putBoolean(key, value).apply();
	}

	private int getInt(String key, int def) {
		return prefs().getInt(key, def);
	}

	private void putInt(String key, int value) {
		prefs().edit().putInt(key, value).apply();
	}

	private long getLong(String key, long def) {
		return prefs().getLong(key, def);
	}

	private void putLong(String key, long value) {
		prefs().edit().putLong(key, value).apply();
	}

	private float getFloat(String key, float def) {
		return prefs().getFloat(key, def);
	}

	private void putFloat(String key, float value) {
		prefs().edit().putFloat(key, value).apply();
	}

	private String getStr(String key, String def) {
		return prefs().getString(key, def);
	}

	private void putStr(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}

	private void remove(String key) {
		prefs().edit().remove(key).apply();
	}

	// ---- 直播滤镜弹层 (LiveRecordFilterBottomDialog): 三栏各项的强度与选中位置 ----

	/** 滤镜弹层第一栏第1项强度 */
	public int getLiveFilterFirst1() {
		return getInt(userKey("liveFilterFirst1"), 0);
	}

	public void setLiveFilterFirst1(int a0) {
		putInt(userKey("liveFilterFirst1"), a0);
	}

	/** 滤镜弹层第一栏第2项强度 */
	public int getLiveFilterFirst2() {
		return getInt(userKey("liveFilterFirst2"), 0);
	}

	public void setLiveFilterFirst2(int a0) {
		putInt(userKey("liveFilterFirst2"), a0);
	}

	/** 滤镜弹层第一栏第3项强度 */
	public int getLiveFilterFirst3() {
		return getInt(userKey("liveFilterFirst3"), 0);
	}

	public void setLiveFilterFirst3(int a0) {
		putInt(userKey("liveFilterFirst3"), a0);
	}

	/** 滤镜弹层第一栏第4项强度 */
	public int getLiveFilterFirst4() {
		return getInt(userKey("liveFilterFirst4"), 0);
	}

	public void setLiveFilterFirst4(int a0) {
		putInt(userKey("liveFilterFirst4"), a0);
	}

	/** 滤镜弹层第一栏第5项强度 */
	public int getLiveFilterFirst5() {
		return getInt(userKey("liveFilterFirst5"), 0);
	}

	public void setLiveFilterFirst5(int a0) {
		putInt(userKey("liveFilterFirst5"), a0);
	}

	/** 滤镜弹层第一栏第6项强度 */
	public int getLiveFilterFirst6() {
		return getInt(userKey("liveFilterFirst6"), 0);
	}

	public void setLiveFilterFirst6(int a0) {
		putInt(userKey("liveFilterFirst6"), a0);
	}

	/** 滤镜弹层第一栏第7项强度 */
	public int getLiveFilterFirst7() {
		return getInt(userKey("liveFilterFirst7"), 0);
	}

	public void setLiveFilterFirst7(int a0) {
		putInt(userKey("liveFilterFirst7"), a0);
	}

	/** 滤镜弹层第一栏第8项强度 */
	public int getLiveFilterFirst8() {
		return getInt(userKey("liveFilterFirst8"), 0);
	}

	public void setLiveFilterFirst8(int a0) {
		putInt(userKey("liveFilterFirst8"), a0);
	}

	/** 滤镜弹层第一栏第9项强度 */
	public int getLiveFilterFirst9() {
		return getInt(userKey("liveFilterFirst9"), 0);
	}

	public void setLiveFilterFirst9(int a0) {
		putInt(userKey("liveFilterFirst9"), a0);
	}

	/** 滤镜弹层第二栏第1项强度 */
	public int getLiveFilterSecond1() {
		return getInt(userKey("liveFilterSecond1"), 0);
	}

	public void setLiveFilterSecond1(int a0) {
		putInt(userKey("liveFilterSecond1"), a0);
	}

	/** 滤镜弹层第二栏第2项强度 */
	public int getLiveFilterSecond2() {
		return getInt(userKey("liveFilterSecond2"), 0);
	}

	public void setLiveFilterSecond2(int a0) {
		putInt(userKey("liveFilterSecond2"), a0);
	}

	/** 滤镜弹层第二栏第3项强度 */
	public int getLiveFilterSecond3() {
		return getInt(userKey("liveFilterSecond3"), 0);
	}

	public void setLiveFilterSecond3(int a0) {
		putInt(userKey("liveFilterSecond3"), a0);
	}

	/** 滤镜弹层第二栏第4项强度 */
	public int getLiveFilterSecond4() {
		return getInt(userKey("liveFilterSecond4"), 0);
	}

	public void setLiveFilterSecond4(int a0) {
		putInt(userKey("liveFilterSecond4"), a0);
	}

	/** 滤镜弹层第二栏第5项强度 */
	public int getLiveFilterSecond5() {
		return getInt(userKey("liveFilterSecond5"), 0);
	}

	public void setLiveFilterSecond5(int a0) {
		putInt(userKey("liveFilterSecond5"), a0);
	}

	/** 滤镜弹层第三栏第1项强度 */
	public int getLiveFilterThird1() {
		return getInt(userKey("liveFilterThird1"), 0);
	}

	public void setLiveFilterThird1(int a0) {
		putInt(userKey("liveFilterThird1"), a0);
	}

	/** 滤镜弹层第三栏第2项强度 */
	public int getLiveFilterThird2() {
		return getInt(userKey("liveFilterThird2"), 0);
	}

	public void setLiveFilterThird2(int a0) {
		putInt(userKey("liveFilterThird2"), a0);
	}

	/** 滤镜弹层第三栏第3项强度 */
	public int getLiveFilterThird3() {
		return getInt(userKey("liveFilterThird3"), 0);
	}

	public void setLiveFilterThird3(int a0) {
		putInt(userKey("liveFilterThird3"), a0);
	}

	/** 滤镜弹层第三栏第4项强度 */
	public int getLiveFilterThird4() {
		return getInt(userKey("liveFilterThird4"), 0);
	}

	public void setLiveFilterThird4(int a0) {
		putInt(userKey("liveFilterThird4"), a0);
	}

	/** 滤镜弹层第二栏选中的位置 */
	public int getLiveFilterSecondPosition() {
		return getInt(userKey("liveFilterSecondPosition"), 0);
	}

	public void setLiveFilterSecondPosition(int a0) {
		putInt(userKey("liveFilterSecondPosition"), a0);
	}

	/** 滤镜弹层第三栏选中的位置 */
	public int getLiveFilterThirdPosition() {
		return getInt(userKey("liveFilterThirdPosition"), 0);
	}

	public void setLiveFilterThirdPosition(int a0) {
		putInt(userKey("liveFilterThirdPosition"), a0);
	}

	// ---- 各项设置 ----

	public boolean isLoggedInUser() {
		return getBool(userKey("a2"), false);
	}

	public void C3(int a0) {
		putInt(userKey("c3"), a0);
	}

	public int K0() {
		return getInt(userKey("k0"), 0);
	}

	public boolean isSwipeNightMode() {
		return getBool(userKey("l0"), false);
	}

	public boolean shouldShowHouseOfCardsNewBadge() {
		return getBool(userKey("m"), false);
	}

	public int O1() {
		return getInt(userKey("o1"), 0);
	}

	public void setRegisterDays(int a0) {
		putInt(userKey("s5"), a0);
	}

	public void setShowHouseOfCardsNewBadge(boolean a0) {
		putBool(userKey("y3"), a0);
	}

	public long getLastLikeRedPackageTime() {
		return getLong(userKey("aZj"), 0L);
	}

	public boolean isAccountLoggedIn() {
		return getBool(userKey("bgc"), false);
	}

	public String bpM() {
		return getStr(userKey("bpM"), "");
	}

	public boolean isSimsimiEnabled() {
		return getBool(userKey("bpV"), false);
	}

	public boolean isDiyEmotionEnabled() {
		return getBool(userKey("bpW"), false);
	}

	public long getRecommendBgFetchTime() {
		return getLong(userKey("bra"), 0L);
	}

	public void clearAccount() {
		prefs().edit().remove(userKey("loggedIn")).remove(userKey("sessionKey")).remove(userKey("lastUserId")).apply();
	}

	public void setLastLikeRedPackageTime(long a0) {
		putLong(userKey("dC"), a0);
	}

	public String getAdNumberLimited() {
		return getStr(userKey("adNumberLimited"), "");
	}

	public String getAdWhitelist() {
		return getStr(userKey("adWhitelist"), "");
	}

	public int getAudioBitrate() {
		return getInt(userKey("audioBitrate"), 0);
	}

	public int getAudioBitrateValue() {
		return getInt(userKey("audioBitrateValue"), 0);
	}

	public int getBackupMode() {
		return getInt(userKey("backupMode"), 0);
	}

	public int getBackupNotificationStyle() {
		return getInt(userKey("backupNotificationStyle"), 0);
	}

	public int getBeautyBlurProgress() {
		return getInt(userKey("beautyBlurProgress"), 0);
	}

	public int getBeautyBrightness() {
		return getInt(userKey("beautyBrightness"), 0);
	}

	public int getBeautyCheekProgress() {
		return getInt(userKey("beautyCheekProgress"), 0);
	}

	public int getBeautyColorProgress() {
		return getInt(userKey("beautyColorProgress"), 0);
	}

	public int getBeautyContrast() {
		return getInt(userKey("beautyContrast"), 0);
	}

	public int getBeautyEyeProgress() {
		return getInt(userKey("beautyEyeProgress"), 0);
	}

	public int getBeautyFilterIndex() {
		return getInt(userKey("beautyFilterIndex"), 0);
	}

	public int getBeautyRuddyProgress() {
		return getInt(userKey("beautyRuddyProgress"), 0);
	}

	public int getBeautySaturation() {
		return getInt(userKey("beautySaturation"), 0);
	}

	public int getBeautySmooth() {
		return getInt(userKey("beautySmooth"), 0);
	}

	public int getBeautyWhitening() {
		return getInt(userKey("beautyWhitening"), 0);
	}

	public void setBeautyBrightness(int a0) {
		putInt(userKey("beautyBrightness"), a0);
	}

	public void setBeautyContrast(int a0) {
		putInt(userKey("beautyContrast"), a0);
	}

	public void setBeautySaturation(int a0) {
		putInt(userKey("beautySaturation"), a0);
	}

	public void setBeautySmooth(int a0) {
		putInt(userKey("beautySmooth"), a0);
	}

	public void setBeautyWhitening(int a0) {
		putInt(userKey("beautyWhitening"), a0);
	}

	public int getBirthdayNewsCount() {
		return getInt(userKey("birthdayNewsCount"), 0);
	}

	public int getBirthdayRemindCount() {
		return getInt(userKey("birthdayRemindCount"), 0);
	}

	public boolean getBlockStrangerSetting() {
		return getBool(userKey("blockStrangerSetting"), false);
	}

	public String getBlogDraft() {
		return getStr(userKey("blogDraft"), "");
	}

	public boolean getCanGetStar() {
		return getBool(userKey("canGetStar"), false);
	}

	public boolean getCanGetStarState() {
		return getBool(userKey("canGetStarState"), false);
	}

	public String getCommonNewsNid() {
		return getStr(userKey("commonNewsNid"), "");
	}

	public long getCurrentRoomId() {
		return getLong(userKey("currentRoomId"), 0L);
	}

	public String getDynamicCoverUrl() {
		return getStr(userKey("dynamicCoverUrl"), "");
	}

	public int getFreeStarCount() {
		return getInt(userKey("freeStarCount"), 0);
	}

	public boolean getFriendNewsFlag() {
		return getBool(userKey("friendNewsFlag"), false);
	}

	public long getFriendNewsTime() {
		return getLong(userKey("friendNewsTime"), 0L);
	}

	public String getGossipJson() {
		return getStr(userKey("gossipJson"), null);
	}

	public String getGossipPreferences() {
		return getStr(userKey("gossipPreferences"), "");
	}

	public String getGrayUserSuffixes() {
		return getStr(userKey("grayUserSuffixes"), "");
	}

	public long getGreetNewsId() {
		return getLong(userKey("greetNewsId"), 0L);
	}

	public long getGreetNewsTime() {
		return getLong(userKey("greetNewsTime"), 0L);
	}

	public long getGreetUpdateTime() {
		return getLong(userKey("greetUpdateTime"), 0L);
	}

	public String getGuessGameGuideVersion() {
		return getStr(userKey("guessGameGuideVersion"), "");
	}

	public int getGuidePhotoCount() {
		return getInt(userKey("guidePhotoCount"), 0);
	}

	public int getGuideRemindClickInterval() {
		return getInt(userKey("guideRemindClickInterval"), 0);
	}

	public int getGuideRemindCloseInterval() {
		return getInt(userKey("guideRemindCloseInterval"), 0);
	}

	public String getGuideRemindPhotoUrl() {
		return getStr(userKey("guideRemindPhotoUrl"), "");
	}

	public String getHeadDecorationUrl() {
		return getStr(userKey("headDecorationUrl"), "");
	}

	public String getHeadUrl() {
		return getStr(userKey("headUrl"), "");
	}

	public int getHeaderPhotoCount() {
		return getInt(userKey("headerPhotoCount"), 0);
	}

	public int getHeaderRemindCloseInterval() {
		return getInt(userKey("headerRemindCloseInterval"), 0);
	}

	public String getIdCardDraft() {
		return getStr(userKey("idCardDraft"), "");
	}

	public long getImageCompressOption() {
		return getLong(userKey("imageCompressOption"), 0L);
	}

	public int getImageMode() {
		return getInt(userKey("imageMode"), 0);
	}

	public int getImageSetting() {
		return getInt(userKey("imageSetting"), 0);
	}

	public int getInstantNewsCount() {
		return getInt(userKey("instantNewsCount"), 0);
	}

	/** 上次请求之后进入看世界的次数 */
	public int getWorldEnterCount() {
		return getInt(userKey("worldEnterCount"), 0);
	}

	public void setWorldEnterCount(int count) {
		putInt(userKey("worldEnterCount"), count);
	}

	/** 看世界默认打开的标签: 100 首页, 101 世界 */
	public int getWorldDefaultTab() {
		return getInt(userKey("worldDefaultTab"), 100);
	}

	public void setWorldDefaultTab(int tab) {
		putInt(userKey("worldDefaultTab"), tab);
	}

	public int getIntValue(String a0) {
		return getInt(userKey(a0), 0);
	}

	public long getLastBackupPromptTime() {
		return getLong(userKey("lastBackupPromptTime"), 0L);
	}

	public long getLastBackupTime() {
		return getLong(userKey("lastBackupTime"), 0L);
	}

	public long getLastGuideShowTime(long a0) {
		return getLong(userKey("lastGuideShowTime"), 0L);
	}

	public long getLastNewsId() {
		return getLong(userKey("lastNewsId"), 0L);
	}

	public long getLastPopTime() {
		return getLong(userKey("lastPopTime"), 0L);
	}

	public long getLastPushedNewsId() {
		return getLong(userKey("lastPushedNewsId"), 0L);
	}

	public long getLastRemindTime() {
		return getLong(userKey("lastRemindTime"), 0L);
	}

	public long getLastResidentHeartTime() {
		return getLong(userKey("lastResidentHeartTime"), 0L);
	}

	public String getLastSearchStampData() {
		return getStr(userKey("lastSearchStampData"), "");
	}

	public String getLastSendThanksMsg() {
		return getStr(userKey("lastSendThanksMsg"), "");
	}

	public long getLastStampCategoryId() {
		return getLong(userKey("lastStampCategoryId"), 0L);
	}

	public long getLastStampGroupId() {
		return getLong(userKey("lastStampGroupId"), 0L);
	}

	public String getLastThanksText() {
		return getStr(userKey("lastThanksText"), "");
	}

	public int getLastThanksTid() {
		return getInt(userKey("lastThanksTid"), 0);
	}

	public long getLastUserId() {
		return getLong(userKey("lastUserId"), 0L);
	}

	public String getLastVersion() {
		return getStr(userKey("lastVersion"), "");
	}

	public int getLastVisitorsTodayCount() {
		return getInt(userKey("lastVisitorsTodayCount"), 0);
	}

	public long getLatestNewsFriendUserId() {
		return getLong(userKey("latestNewsFriendUserId"), 0L);
	}

	public long getLbsGroupSysMsgLastId() {
		return getLong(userKey("lbsGroupSysMsgLastId"), 0L);
	}

	public String getLiveCoverUrl() {
		return getStr(userKey("liveCoverUrl"), "");
	}

	public long getLiveRoomId() {
		return getLong(userKey("liveRoomId"), 0L);
	}

	public long getLiveStayLogTime() {
		return getLong(userKey("liveStayLogTime"), 0L);
	}

	public long getLocalNewsNid() {
		return getLong(userKey("localNewsNid"), 0L);
	}

	public long getLocalNotifyNid() {
		return getLong(userKey("localNotifyNid"), 0L);
	}

	public String getLocationName() {
		return getStr(userKey("locationName"), "");
	}

	public int getLoginType() {
		return getInt(userKey("loginType"), 0);
	}

	public long getLuckyBagEndTime() {
		return getLong(userKey("luckyBagEndTime"), 0L);
	}

	public boolean getMainPrivacy() {
		return getBool(userKey("mainPrivacy"), false);
	}

	public int getMaxSelectableCount() {
		return getInt(userKey("maxSelectableCount"), 0);
	}

	public int getNewsAvoidEndHour() {
		return getInt(userKey("newsAvoidEndHour"), 0);
	}

	public int getNewsAvoidEndMinute() {
		return getInt(userKey("newsAvoidEndMinute"), 0);
	}

	public int getNewsAvoidStartHour() {
		return getInt(userKey("newsAvoidStartHour"), 0);
	}

	public int getNewsAvoidStartMinute() {
		return getInt(userKey("newsAvoidStartMinute"), 0);
	}

	public int getNewsCount() {
		return getInt(userKey("newsCount"), 0);
	}

	public String getNewsListParam() {
		return getStr(userKey("newsListParam"), "");
	}

	public long getNewsLoadMoreTime() {
		return getLong(userKey("newsLoadMoreTime"), 0L);
	}

	public long getNewsRefreshTime() {
		return getLong(userKey("newsRefreshTime"), 0L);
	}

	public long getNewsUpdateTime() {
		return getLong(userKey("newsUpdateTime"), 0L);
	}

	public int getNewsfeedUnreadCount() {
		return getInt(userKey("newsfeedUnreadCount"), 0);
	}

	public int getNextCanGetStarTime() {
		return getInt(userKey("nextCanGetStarTime"), 0);
	}

	public boolean getNoteStarTime() {
		return getBool(userKey("noteStarTime"), false);
	}

	public int getNotifyNewsCount() {
		return getInt(userKey("notifyNewsCount"), 0);
	}

	public void setNotifyNewsCount(int count) {
		putInt(userKey("notifyNewsCount"), count);
	}

	public long getNotifyNewsTime() {
		return getLong(userKey("notifyNewsTime"), 0L);
	}

	public long getNotifyNewsUpdateTime() {
		return getLong(userKey("notifyNewsUpdateTime"), 0L);
	}

	public int getPendingRefreshCount() {
		return getInt(userKey("pendingRefreshCount"), 0);
	}

	public String getPendingToken() {
		return getStr(userKey("pendingToken"), "");
	}

	public int getPhotoPrivacy() {
		return getInt(userKey("photoPrivacy"), 0);
	}

	public int getPhotoRemindRange() {
		return getInt(userKey("photoRemindRange"), 0);
	}

	public int getProfileCompleteStage() {
		return getInt(userKey("profileCompleteStage"), 0);
	}

	public long getProfileEditGuardShowTime() {
		return getLong(userKey("profileEditGuardShowTime"), 0L);
	}

	public int getPublisherMode() {
		return getInt(userKey("publisherMode"), 0);
	}

	public String getPushJump() {
		return getStr(userKey("pushJump"), "");
	}

	public String getPushTipsJson() {
		return getStr(userKey("pushTipsJson"), "");
	}

	public String getPushToken() {
		return getStr(userKey("pushToken"), "");
	}

	public long getRecentPhotoQueryTime() {
		return getLong(userKey("recentPhotoQueryTime"), 0L);
	}

	public long getRecentPhotoTipTime() {
		return getLong(userKey("recentPhotoTipTime"), 0L);
	}

	public int getRegisterDays() {
		return getInt(userKey("registerDays"), 0);
	}

	public boolean getRelationConfig() {
		return getBool(userKey("relationConfig"), false);
	}

	public boolean getRelationSetting() {
		return getBool(userKey("relationSetting"), false);
	}

	public int getRewardNewsCount() {
		return getInt(userKey("rewardNewsCount"), 0);
	}

	public long getRewardNewsNid() {
		return getLong(userKey("rewardNewsNid"), 0L);
	}

	public int getSaiyarenMode() {
		return getInt(userKey("saiyarenMode"), 0);
	}

	public String getSavedPhone() {
		return getStr(userKey("savedPhone"), "");
	}

	public int getSelectTabTipCount(int a0) {
		return getInt(userKey("selectTabTipCount"), 0);
	}

	public long getSelectTabTipTime(long a0) {
		return getLong(userKey("selectTabTipTime"), 0L);
	}

	public String getSessionKey() {
		return getStr(userKey("sessionKey"), "");
	}

	public String getShareBarData() {
		return getStr(userKey("shareBarData"), "");
	}

	public boolean getSharedPreferences() {
		return getBool(userKey("sharedPreferences"), false);
	}

	public int getSmearWidth() {
		return getInt(userKey("smearWidth"), 0);
	}

	public int getStarCount() {
		return getInt(userKey("starCount"), 0);
	}

	public int getStarCountdownSeconds() {
		return getInt(userKey("starCountdownSeconds"), 0);
	}

	public String getStarDay() {
		return getStr(userKey("starDay"), "");
	}

	public long getStarId() {
		return getLong(userKey("starId"), 0L);
	}

	public int getStarWatchedTime() {
		return getInt(userKey("starWatchedTime"), 0);
	}

	public int getSystemMessageCount() {
		return getInt(userKey("systemMessageCount"), 0);
	}

	public int getTimeRangeEndHour() {
		return getInt(userKey("timeRangeEndHour"), 0);
	}

	public int getTimeRangeEndMinute() {
		return getInt(userKey("timeRangeEndMinute"), 0);
	}

	public int getTimeRangeStartHour() {
		return getInt(userKey("timeRangeStartHour"), 0);
	}

	public int getTimeRangeStartMinute() {
		return getInt(userKey("timeRangeStartMinute"), 0);
	}

	public long getTreasureBoxLastEndTime() {
		return getLong(userKey("treasureBoxLastEndTime"), 0L);
	}

	public long getTreasureBoxWatchedSaveTime() {
		return getLong(userKey("treasureBoxWatchedSaveTime"), 0L);
	}

	public int getTreasureBoxWatchedTime() {
		return getInt(userKey("treasureBoxWatchedTime"), 0);
	}

	public int getUnreadFeedCount() {
		return getInt(userKey("unreadFeedCount"), 0);
	}

	public int getUploadImageQuality() {
		return getInt(userKey("uploadImageQuality"), 0);
	}

	/** 同 getUploadImageQuality */
	public int getPhotoUploadQuality() {
		return getUploadImageQuality();
	}

	public int getUploadPhotoQuality() {
		return getInt(userKey("uploadPhotoQuality"), 0);
	}

	public long getUploadPhotoQualityId() {
		return getLong(userKey("uploadPhotoQualityId"), 0L);
	}

	public int getUploadQualityOption() {
		return getInt(userKey("uploadQualityOption"), 0);
	}

	public boolean getUserId() {
		return getBool(userKey("userId"), false);
	}

	public String getUserName() {
		return getStr(userKey("userName"), "");
	}

	public String getViewedShortVideoIds() {
		return getStr(userKey("viewedShortVideoIds"), "");
	}

	public String getVipInfo() {
		return getStr(userKey("vipInfo"), "");
	}

	public String getWeatherInfo() {
		return getStr(userKey("weatherInfo"), "");
	}

	public String getWebCookieDomain() {
		return getStr(userKey("webCookieDomain"), "");
	}

	public long getlastShortVideoTabClickTime() {
		return getLong(userKey("setlastShortVideoTabClickTime"), 0L);
	}

	public int getUserLevel() {
		return getInt(userKey("h1"), 0);
	}

	public boolean hasFriendRequestBubble() {
		return getBool(userKey("friendRequestBubble"), false);
	}

	public boolean hasNewFeedBubble() {
		return getBool(userKey("hasNewFeedBubble"), false);
	}

	public boolean hasNewsSetting() {
		return getBool(userKey("newsSetting"), false);
	}

	public boolean hasNotifyTip() {
		return getBool(userKey("hasNotifyTip"), false);
	}

	public boolean hasPendingRefresh() {
		return getBool(userKey("hasPendingRefresh"), false);
	}

	public boolean hasRefreshBubble() {
		return getBool(userKey("hasRefreshBubble"), false);
	}

	public boolean hasSharePrivacyRight() {
		return getBool(userKey("sharePrivacyRight"), false);
	}

	public boolean hasShownGiftPrompt() {
		return getBool(userKey("shownGiftPrompt"), false);
	}

	public void setSimsimiEnabled(boolean a0) {
		putBool(userKey("ii"), a0);
	}

	public void setDiyEmotionEnabled(boolean a0) {
		putBool(userKey("ij"), a0);
	}

	public void initLiveSettings() {
		putBool(userKey("initLiveSettings"), true);
	}

	public boolean isActivityEnabled() {
		return getBool(userKey("activityEnabled"), false);
	}

	public boolean isAgreeOnLive() {
		return getBool(userKey("agreeOnLive"), false);
	}

	public boolean isAlternateClickLogEnabled() {
		return getBool(userKey("alternateClickLogEnabled"), false);
	}

	public boolean isAutoBackupEnabled() {
		return getBool(userKey("autoBackupEnabled"), false);
	}

	public boolean isAutoPlay() {
		return getBool(userKey("autoPlay"), false);
	}

	public boolean isAutoPlayGif() {
		return getBool(userKey("autoPlayGif"), false);
	}

	public boolean isAutoPlayVideo() {
		return getBool(userKey("autoPlayVideo"), false);
	}

	public boolean isAvoidTimeEnabled() {
		return getBool(userKey("avoidTimeEnabled"), false);
	}

	public boolean isBackupNotifyEnabled() {
		return getBool(userKey("backupNotifyEnabled"), false);
	}

	public boolean isBanConfirmEnabled() {
		return getBool(userKey("banConfirmEnabled"), false);
	}

	public boolean isBannerEnabled() {
		return getBool(userKey("bannerEnabled"), false);
	}

	public boolean isBigVVisited() {
		return getBool(userKey("bigVVisited"), false);
	}

	/** 保存的账号的标记: 1 主账号, 2 副账号, 0 无 */
	/** 账号资料的刷新状态: -1 为还没从网上取过 */
	public int getAccountProfileState(long uid) {
		return getInt(userKey("accountProfileState_" + uid), -1);
	}

	public void setAccountProfileState(long uid, int state) {
		putInt(userKey("accountProfileState_" + uid), state);
	}

	public int getAccountFlag(long uid) {
		return getInt(userKey("accountFlag_" + uid), 0);
	}

	public boolean isBindPhoneRequired() {
		return getBool(userKey("bindPhoneRequired"), false);
	}

	public void setBindPhoneRequired(boolean a0) {
		putBool(userKey("bindPhoneRequired"), a0);
	}

	public boolean isBirthdayRemindEnabled() {
		return getBool(userKey("birthdayRemindEnabled"), false);
	}

	public boolean isBlockStranger() {
		return getBool(userKey("blockStranger"), false);
	}

	public boolean isBlogPrivate() {
		return getBool(userKey("blogPrivate"), false);
	}

	public boolean isCanBuyLuckyBag() {
		return getBool(userKey("canBuyLuckyBag"), false);
	}

	public boolean isCollegeSkillEnabled() {
		return getBool(userKey("collegeSkillEnabled"), false);
	}

	public boolean isContactMatched() {
		return getBool(userKey("contactMatched"), false);
	}

	public boolean isContactSyncOn() {
		return getBool(userKey("contactSyncOn"), false);
	}

	public boolean isContactUploaded(boolean a0) {
		return getBool(userKey("contactUploaded") + "_" + a0, false);
	}

	public boolean isContactsUploaded() {
		return getBool(userKey("contactsUploaded"), false);
	}

	public boolean isCostInfoDialogHidden() {
		return getBool(userKey("costInfoDialogHidden"), false);
	}

	public boolean isDebugLogEnabled() {
		return getBool(userKey("debugLogEnabled"), false);
	}

	public boolean isDirectPublishEnabled() {
		return getBool(userKey("directPublishEnabled"), false);
	}

	public boolean isDiscoverRefreshPending() {
		return getBool(userKey("discoverRefreshPending"), false);
	}

	public boolean isDynamicCoverChanged() {
		return getBool(userKey("dynamicCoverChanged"), false);
	}

	public boolean isEmotionSettingVisited() {
		return getBool(userKey("emotionSettingVisited"), false);
	}

	public boolean isExtendedGreetEnabled() {
		return getBool(userKey("extendedGreetEnabled"), false);
	}

	public boolean isExtraGreetTypeEnabled() {
		return getBool(userKey("extraGreetTypeEnabled"), false);
	}

	public boolean isFirstEnterShortVideoPlay() {
		return getBool(userKey("firstEnterShortVideoPlay"), false);
	}

	public boolean isFirstLaunch() {
		return getBool(userKey("firstLaunch"), false);
	}

	public boolean isFirstRun() {
		return getBool(userKey("firstRun"), false);
	}

	public boolean isFollowMode() {
		return getBool(userKey("followMode"), false);
	}

	public boolean isFollowOnlyMode() {
		return getBool(userKey("followOnlyMode"), false);
	}

	public boolean isForegroundNotificationEnabled() {
		return getBool(userKey("foregroundNotificationEnabled"), false);
	}

	public boolean isForegroundNotifyEnabled() {
		return getBool(userKey("foregroundNotifyEnabled"), false);
	}

	public boolean isFriend(long a0) {
		return getBool(userKey("friend") + "_" + a0, false);
	}

	public boolean isGiftPackEnabled() {
		return getBool(userKey("giftPackEnabled"), false);
	}

	public boolean isGreetBadgeEnabled() {
		return getBool(userKey("greetBadgeEnabled"), false);
	}

	public boolean isGuardInfoEnabled() {
		return getBool(userKey("guardInfoEnabled"), false);
	}

	public boolean isGuessGameGuideOn() {
		return getBool(userKey("guessGameGuideOn"), false);
	}

	public boolean isGuessGameInfoEnabled() {
		return getBool(userKey("guessGameInfoEnabled"), false);
	}

	public boolean isGuessGameShown() {
		return getBool(userKey("guessGameShown"), false);
	}

	public boolean isGuideEnabled() {
		return getBool(userKey("guideEnabled"), false);
	}

	public boolean isGuideRemindPending() {
		return getBool(userKey("guideRemindPending"), false);
	}

	public boolean isHalloweenActivityEnabled() {
		return getBool(userKey("halloweenActivityEnabled"), false);
	}

	public boolean isHeadDecorationChanged() {
		return getBool(userKey("headDecorationChanged"), false);
	}

	public boolean isHeadUploadPromptEnabled() {
		return getBool(userKey("headUploadPromptEnabled"), false);
	}

	public boolean isHideIconEnabled() {
		return getBool(userKey("hideIconEnabled"), false);
	}

	public boolean isHighPriorityUpload() {
		return getBool(userKey("highPriorityUpload"), false);
	}

	public boolean isImageAutoPlayEnabled() {
		return getBool(userKey("imageAutoPlayEnabled"), false);
	}

	public boolean isImportFriendsHeadPending() {
		return getBool(userKey("importFriendsHeadPending"), false);
	}

	public boolean isLbsEnabled() {
		return getBool(userKey("lbsEnabled"), false);
	}

	public boolean isLightsEnabled() {
		return getBool(userKey("lightsEnabled"), false);
	}

	public boolean isLikeEnabled() {
		return getBool(userKey("likeEnabled"), false);
	}

	public boolean isLiveActivityEnabled() {
		return getBool(userKey("liveActivityEnabled"), false);
	}

	public boolean isLiveCostTipDisabled() {
		return getBool(userKey("liveCostTipDisabled"), false);
	}

	public boolean isLiveHdMode() {
		return getBool(userKey("liveHdMode"), false);
	}

	public boolean isLiveInfoUpdateEnabled() {
		return getBool(userKey("liveInfoUpdateEnabled"), false);
	}

	public boolean isLiveQualityHd() {
		return getBool(userKey("liveQualityHd"), false);
	}

	public boolean isLiveShareOpen() {
		return getBool(userKey("liveShareOpen"), false);
	}

	public boolean isLocationEnabled() {
		return getBool(userKey("locationEnabled"), false);
	}

	public boolean isLogMonitorAvailable() {
		return getBool(userKey("logMonitorAvailable"), false);
	}

	public boolean isLogMonitorEnabled() {
		return getBool(userKey("logMonitorEnabled"), false);
	}

	public boolean isLoggedIn() {
		return getBool(userKey("loggedIn"), false);
	}

	/** 同 isLoggedIn: 登录状态只记在 "loggedIn" 一项 */
	public boolean isLogin() {
		return isLoggedIn();
	}

	public boolean isMainPrivacy() {
		return getBool(userKey("mainPrivacy"), false);
	}

	public boolean isMainPrivacyOn() {
		return getBool(userKey("mainPrivacyOn"), false);
	}

	public boolean isMentionNotifyOn() {
		return getBool(userKey("mentionNotifyOn"), false);
	}

	public boolean isMessageNotifyEnabled() {
		return getBool(userKey("messageNotifyEnabled"), false);
	}

	public boolean isMyGiftEntryEnabled() {
		return getBool(userKey("myGiftEntryEnabled"), false);
	}

	public boolean isNewRegister() {
		return getBool(userKey("newRegister"), false);
	}

	public boolean isNewRegisterUser() {
		return getBool(userKey("newRegisterUser"), false);
	}

	public boolean isNewThirdPartyUser() {
		return getBool(userKey("newThirdPartyUser"), false);
	}

	public boolean isNewsDetailEnabled() {
		return getBool(userKey("newsDetailEnabled"), false);
	}

	public boolean isNewsfeedRefreshPending() {
		return getBool(userKey("newsfeedRefreshPending"), false);
	}

	public boolean isNightMode() {
		return getBool(userKey("nightMode"), false);
	}

	public boolean isNightModeEnabled() {
		return getBool(userKey("nightModeEnabled"), false);
	}

	public boolean isNightModeOn() {
		return getBool(userKey("nightModeOn"), false);
	}

	/** 总的消息提示开关: 设置页的"消息提示"(setMessageNotifyEnabled) */
	public boolean isNotificationEnabled() {
		return isMessageNotifyEnabled();
	}

	public boolean isNotifyEnabled() {
		return getBool(userKey("notifyEnabled"), false);
	}

	public boolean isNotifyNewsEnabled() {
		return getBool(userKey("notifyNewsEnabled"), false);
	}

	public boolean isOnlineStateEnabled() {
		return getBool(userKey("onlineStateEnabled"), false);
	}

	public boolean isPhoneBound() {
		return getBool(userKey("phoneBound"), false);
	}

	public boolean isPhoneTransferEnabled() {
		return getBool(userKey("phoneTransferEnabled"), false);
	}

	public boolean isPhotoPublicByDefault() {
		return getBool(userKey("photoPublicByDefault"), false);
	}

	public boolean isPhotoRemindEnabled() {
		return getBool(userKey("photoRemindEnabled"), false);
	}

	public boolean isPhotoSyncQzone() {
		return getBool(userKey("photoSyncQzone"), false);
	}

	public boolean isPhotoSyncThirdApi() {
		return getBool(userKey("photoSyncThirdApi"), false);
	}

	public boolean isPhotoSyncWeibo() {
		return getBool(userKey("photoSyncWeibo"), false);
	}

	public boolean isPhotoWallEnabled() {
		return getBool(userKey("photoWallEnabled"), false);
	}

	public boolean isPlaybackControlEnabled() {
		return getBool(userKey("playbackControlEnabled"), false);
	}

	public boolean isPopularPeopleEnabled() {
		return getBool(userKey("popularPeopleEnabled"), false);
	}

	public boolean isPositionOneClickLogEnabled() {
		return getBool(userKey("positionOneClickLogEnabled"), false);
	}

	public boolean isPrivacyAgreed() {
		return getBool(userKey("privacyProtocolAgreed"), false);
	}

	public boolean isPrivacyOpen() {
		return getBool(userKey("privacyOpen"), false);
	}

	public boolean isProfileEditGiftIgnored() {
		return getBool(userKey("profileEditGiftIgnored"), false);
	}

	public boolean isProfileEditGiftReceived() {
		return getBool(userKey("profileEditGiftReceived"), false);
	}

	public boolean isPublishEnabled() {
		return getBool(userKey("publishEnabled"), false);
	}

	public boolean isPushAllDay() {
		return getBool(userKey("pushAllDay"), false);
	}

	public boolean isPushEnabled() {
		return getBool(userKey("pushEnabled"), false);
	}

	public boolean isPushNotifyTipOn() {
		return getBool(userKey("pushNotifyTipOn"), false);
	}

	public boolean isQuietTimeEnabled() {
		return getBool(userKey("quietTimeEnabled"), false);
	}

	public boolean isReceiveBackgroundNews() {
		return getBool(userKey("receiveBackgroundNews"), false);
	}

	public boolean isReceiveOnAnyNetwork() {
		return getBool(userKey("receiveOnAnyNetwork"), false);
	}

	public boolean isRecommendLiveRoomEnabled() {
		return getBool(userKey("recommendLiveRoomEnabled"), false);
	}

	public boolean isRedPacketTipEnabled() {
		return getBool(userKey("redPacketTipEnabled"), false);
	}

	public boolean isRegisterGuideEnabled() {
		return getBool(userKey("registerGuideEnabled"), false);
	}

	public boolean isReplyNotifyOn() {
		return getBool(userKey("replyNotifyOn"), false);
	}

	public boolean isResidentAlarmEnabled() {
		return getBool(userKey("residentAlarmEnabled"), false);
	}

	public boolean isResidentHeartEnabled() {
		return getBool(userKey("residentHeartEnabled"), false);
	}

	public boolean isRingEnabled() {
		return getBool(userKey("ringEnabled"), false);
	}

	public boolean isSchoolCheckEnabled() {
		return getBool(userKey("schoolCheckEnabled"), false);
	}

	public boolean isSearchEntryEnabled() {
		return getBool(userKey("searchEntryEnabled"), false);
	}

	public boolean isShareBarUpdated() {
		return getBool(userKey("shareBarUpdated"), false);
	}

	public boolean isShareForbidden() {
		return getBool(userKey("shareForbidden"), false);
	}

	public boolean isShareSourceChecked() {
		return getBool(userKey("shareSourceChecked"), false);
	}

	public boolean isShareSyncQzone() {
		return getBool(userKey("shareSyncQzone"), false);
	}

	public boolean isShareSyncThirdApi() {
		return getBool(userKey("shareSyncThirdApi"), false);
	}

	public boolean isShareSyncWeibo() {
		return getBool(userKey("shareSyncWeibo"), false);
	}

	public boolean isShortVideoHistoryInitialized() {
		return getBool(userKey("shortVideoHistoryInitialized"), false);
	}

	public boolean isShortVideoPlayEnabled() {
		return getBool(userKey("shortVideoPlayEnabled"), false);
	}

	public boolean isShortVideoPlayOptionEnabled() {
		return getBool(userKey("shortVideoPlayOptionEnabled"), false);
	}

	public boolean isShortVideoQualityHd() {
		return getBool(userKey("shortVideoQualityHd"), false);
	}

	public boolean isShortVideoStandardDefinition() {
		return getBool(userKey("shortVideoStandardDefinition"), false);
	}

	public boolean isShowBlogGuide() {
		return getBool(userKey("showBlogGuide"), false);
	}

	public boolean isShowEncryptToast() {
		return getBool(userKey("showEncryptToast"), false);
	}

	public boolean isShowFloatPermissionDialog() {
		return getBool(userKey("showFloatPermissionDialog"), false);
	}

	public boolean isShowFloatViewPermissionDialog() {
		return getBool(userKey("showFloatViewPermissionDialog"), false);
	}

	public boolean isShowHeadUploadHint() {
		return getBool(userKey("showHeadUploadHint"), false);
	}

	public boolean isShowLoveUserHelpRedTip() {
		return getBool(userKey("showLoveUserHelpRedTip"), false);
	}

	public boolean isShowNewsSetting() {
		return getBool(userKey("showNewsSetting"), false);
	}

	public boolean isShowScratchNew() {
		return getBool(userKey("showScratchNew"), false);
	}

	public boolean isShowSoftInputEnabled() {
		return getBool(userKey("showSoftInputEnabled"), false);
	}

	public boolean isShowVideoTagGuide() {
		return getBool(userKey("showVideoTagGuide"), false);
	}

	public boolean isSoundEnabled() {
		return getBool(userKey("soundEnabled"), false);
	}

	public boolean isSpecialFocusPushEnabled() {
		return getBool(userKey("specialFocusPushEnabled"), false);
	}

	public boolean isSpecialPushEnabled() {
		return getBool(userKey("specialPushEnabled"), false);
	}

	public boolean isStampAutoHide() {
		return getBool(userKey("stampAutoHide"), false);
	}

	public boolean isStampFloatingEnabled() {
		return getBool(userKey("stampFloatingEnabled"), false);
	}

	public boolean isStampGuideNeeded() {
		return getBool(userKey("stampGuideNeeded"), false);
	}

	public boolean isStampInited() {
		return getBool(userKey("stampInited"), false);
	}

	public boolean isStrangerUnblocked() {
		return getBool(userKey("strangerUnblocked"), false);
	}

	public boolean isSystemMessageRead() {
		return getBool(userKey("systemMessageRead"), false);
	}

	public boolean isTeenMode() {
		return isYoungModeOn();
	}

	public boolean isTeenModeEnabled() {
		return isYoungModeOn();
	}

	public boolean isTeenagerMode() {
		return isYoungModeOn();
	}

	public boolean isTrailerSwipeHintEnabled() {
		return getBool(userKey("trailerSwipeHintEnabled"), false);
	}

	public boolean isUgcAccountBanned() {
		return getBool(userKey("ugcAccountBanned"), false);
	}

	public boolean isUgcShareBanned() {
		return getBool(userKey("ugcShareBanned"), false);
	}

	public boolean isUserLoggedIn() {
		return getBool(userKey("userLoggedIn"), false);
	}

	public boolean isVersionGuideEnabled() {
		return getBool(userKey("versionGuideEnabled"), false);
	}

	public boolean isVibrateEnabled() {
		return getBool(userKey("vibrateEnabled"), false);
	}

	public boolean isVideoAutoPlayEnabled() {
		return getBool(userKey("videoAutoPlayEnabled"), false);
	}

	public boolean isVideoLocationEnabled() {
		return getBool(userKey("videoLocationEnabled"), false);
	}

	public boolean isVideoStampEnabled() {
		return getBool(userKey("videoStampEnabled"), false);
	}

	public boolean isWatchModeEnabled() {
		return getBool(userKey("watchModeEnabled"), false);
	}

	public boolean isWelcomeImageEnabled() {
		return getBool(userKey("welcomeImageEnabled"), false);
	}

	public boolean isWifiPlayReminderEnabled() {
		return getBool(userKey("wifiPlayReminderEnabled"), false);
	}

	public boolean isYoungModel() {
		return isYoungModeOn();
	}

	public boolean isYouthMode() {
		return isYoungModeOn();
	}

	public boolean isZhiPaiWuFirstPlay() {
		return getBool(userKey("zhiPaiWuFirstPlay"), false);
	}

	public void setShowMyTabRedBubble(boolean a0) {
		putBool(userKey("j6"), a0);
	}

	public String loadImageSettings() {
		return getStr(userKey("imageSettings"), "");
	}

	public boolean needBindPhone() {
		return getBool(userKey("needBindPhone"), false);
	}

	public boolean needCheckAnchorStatus() {
		return getBool(userKey("needCheckAnchorStatus"), false);
	}

	public boolean needGreenhandConfig() {
		return getBool(userKey("needGreenhandConfig"), false);
	}

	public boolean needRefreshH5() {
		return getBool(userKey("needRefreshH5"), false);
	}

	public boolean needShowLiveGuide() {
		return getBool(userKey("needShowLiveGuide"), false);
	}

	public boolean needShowPublishGuide() {
		return getBool(userKey("needShowPublishGuide"), false);
	}

	public boolean needShowSettingBadge() {
		return getBool(userKey("needShowSettingBadge"), false);
	}

	public boolean onBackupPromptShown() {
		return getBool(userKey("onBackupPromptShown"), false);
	}

	public boolean preferAltPlayUrl() {
		return getBool(userKey("preferAltPlayUrl"), false);
	}

	public boolean isContactMatchEnabled() {
		return getBool(userKey("r2"), false);
	}

	public void setContactMatchEnabled(boolean a0) {
		putBool(userKey("r3"), a0);
	}

	public String refresh() {
		return getStr(userKey("refresh"), "");
	}

	public int restoreImageMode() {
		return getInt(userKey("restoreImageMode"), 0);
	}

	/** Stores the image mode that restoreImageMode returns. */
	public void saveImageMode(int mode) {
		putInt(userKey("restoreImageMode"), mode);
	}

	public void setContactPhoneBound(boolean a0) {
		putBool(userKey("s3"), a0);
	}

	public void saveFirstFriendNewsId(long a0) {
		putLong(userKey("firstFriendNewsId"), a0);
	}

	public void saveLbsGroupNewsStartNid(long a0) {
		putLong(userKey("lbsGroupNewsStartNid"), a0);
	}

	public void saveNewsEndNid(long a0) {
		putLong(userKey("newsEndNid"), a0);
	}

	public void saveNewsStartNid(long a0) {
		putLong(userKey("newsStartNid"), a0);
	}

	public void saveNotifyEndNid(long a0) {
		putLong(userKey("notifyEndNid"), a0);
	}

	public void saveNotifyStartNid(long a0) {
		putLong(userKey("notifyStartNid"), a0);
	}

	public void savePushMessage(String a0) {
		putStr(userKey("pushMessage"), a0);
	}

	public void setAccountSynced(boolean a0) {
		putBool(userKey("accountSynced"), a0);
	}

	public void setAdNumberLimited(String a0) {
		putStr(userKey("adNumberLimited"), a0);
	}

	public void setAdWhitelist(String a0) {
		putStr(userKey("adWhitelist"), a0);
	}

	public void setAgreeOnLive(boolean a0) {
		putBool(userKey("agreeOnLive"), a0);
	}

	public void setAudioBitrate(int a0) {
		putInt(userKey("audioBitrate"), a0);
	}

	public void setAutoPlayVideo(boolean a0) {
		putBool(userKey("autoPlayVideo"), a0);
	}

	public void setBackupMode(int a0) {
		putInt(userKey("backupMode"), a0);
	}

	public void setBackupNotificationStyle(int a0) {
		putInt(userKey("backupNotificationStyle"), a0);
	}

	public void setBannerEnabled(boolean a0) {
		putBool(userKey("bannerEnabled"), a0);
	}

	public void setBeautyBlurProgress(int a0) {
		putInt(userKey("beautyBlurProgress"), a0);
	}

	public void setBeautyCheekProgress(int a0) {
		putInt(userKey("beautyCheekProgress"), a0);
	}

	public void setBeautyColorProgress(int a0) {
		putInt(userKey("beautyColorProgress"), a0);
	}

	public void setBeautyEyeProgress(int a0) {
		putInt(userKey("beautyEyeProgress"), a0);
	}

	public void setBeautyFilterIndex(int a0) {
		putInt(userKey("beautyFilterIndex"), a0);
	}

	public void setBeautyRuddyProgress(int a0) {
		putInt(userKey("beautyRuddyProgress"), a0);
	}

	public void setBindPhoneNumber(String a0) {
		putStr(userKey("bindPhoneNumber"), a0);
	}

	public void setBlockStranger(boolean a0) {
		putBool(userKey("blockStranger"), a0);
	}

	public void setBlockStrangerSetting(boolean a0) {
		putBool(userKey("blockStrangerSetting"), a0);
	}

	public void setBlogDraft(String a0) {
		putStr(userKey("blogDraft"), a0);
	}

	public void setCanBuyLuckyBag(boolean a0) {
		putBool(userKey("canBuyLuckyBag"), a0);
	}

	public void setCanGetStarState(boolean a0) {
		putBool(userKey("canGetStarState"), a0);
	}

	public void setCollegeSkillEnabled(boolean a0) {
		putBool(userKey("collegeSkillEnabled"), a0);
	}

	public void setContactEnabled(boolean a0) {
		putBool(userKey("contactEnabled"), a0);
	}

	public void setContactLoaderStarted(boolean a0) {
		putBool(userKey("contactLoaderStarted"), a0);
	}

	public void setContactSyncEnabled(boolean a0) {
		putBool(userKey("contactSyncEnabled"), a0);
	}

	public void setContactSyncOn(boolean a0) {
		putBool(userKey("contactSyncOn"), a0);
	}

	/** 通讯录同步提示框的"不再提示"：true 表示以后不再弹出 */
	public void setSyncAlertDisabled(boolean a0) {
		putBool(userKey("syncAlertDisabled"), a0);
	}

	public void setCostInfoDialogHidden(boolean a0) {
		putBool(userKey("costInfoDialogHidden"), a0);
	}

	public void setDesktopFirstShow(boolean a0) {
		putBool(userKey("desktopFirstShow"), a0);
	}

	public void setDiscoverRefreshPending(boolean a0) {
		putBool(userKey("discoverRefreshPending"), a0);
	}

	public void setDoNotDisturbMode(int a0) {
		putInt(userKey("doNotDisturbMode"), a0);
	}

	public void setDynamicCoverChanged(boolean a0) {
		putBool(userKey("dynamicCoverChanged"), a0);
	}

	public void setDynamicCoverUrl(String a0) {
		putStr(userKey("dynamicCoverUrl"), a0);
	}

	public void setEmotionSettingVisited(boolean a0) {
		putBool(userKey("emotionSettingVisited"), a0);
	}

	public void setFeedNewsCount(int a0) {
		putInt(userKey("feedNewsCount"), a0);
	}

	public void setFirstEnterShortVideoPlay(boolean a0) {
		putBool(userKey("firstEnterShortVideoPlay"), a0);
	}

	public void setFirstLaunch(boolean a0) {
		putBool(userKey("firstLaunch"), a0);
	}

	public void setFirstOptionSelected(boolean a0) {
		putBool(userKey("firstOptionSelected"), a0);
	}

	public void setFirstRun(boolean a0) {
		putBool(userKey("firstRun"), a0);
	}

	public void setFloatPermissionPrompt(boolean a0) {
		putBool(userKey("floatPermissionPrompt"), a0);
	}

	public void setFriendRequestBubblePending(boolean a0) {
		putBool(userKey("friendRequestBubblePending"), a0);
	}

	public void setGiftPromptEnabled(boolean a0) {
		putBool(userKey("giftPromptEnabled"), a0);
	}

	public void setGiftPromptPending(boolean a0) {
		putBool(userKey("giftPromptPending"), a0);
	}

	public void setGossipPreferences(String a0) {
		putStr(userKey("gossipPreferences"), a0);
	}

	public void setGreenhandGuide(boolean a0) {
		putBool(userKey("greenhandGuide"), a0);
	}

	public void setGreenhandTask(boolean a0) {
		putBool(userKey("greenhandTask"), a0);
	}

	public void setGreenhandTaskEnabled(boolean a0) {
		putBool(userKey("greenhandTaskEnabled"), a0);
	}

	public void setGreenhandTaskFirst(boolean a0) {
		putBool(userKey("greenhandTaskFirst"), a0);
	}

	public void setGreenhandTaskOn(boolean a0) {
		putBool(userKey("greenhandTaskOn"), a0);
	}

	public void setGreenhandTaskShow(boolean a0) {
		putBool(userKey("greenhandTaskShow"), a0);
	}

	public void setGreetCount(int a0) {
		putInt(userKey("greetCount"), a0);
	}

	public void setGreetNewsCount(int a0) {
		putInt(userKey("greetNewsCount"), a0);
	}

	public void setGreetNewsId(long a0) {
		putLong(userKey("greetNewsId"), a0);
	}

	public void setGreetNewsUnread(boolean a0) {
		putBool(userKey("greetNewsUnread"), a0);
	}

	public void setGuessGameGuideVersion(String a0) {
		putStr(userKey("guessGameGuideVersion"), a0);
	}

	public void setGuideRemindPending(boolean a0) {
		putBool(userKey("guideRemindPending"), a0);
	}

	public void setGuideRemindPhotoUrl(String a0) {
		putStr(userKey("guideRemindPhotoUrl"), a0);
	}

	public void setHasEnteredHome(boolean a0) {
		putBool(userKey("hasEnteredHome"), a0);
	}

	public void setHasLocalNews(boolean a0) {
		putBool(userKey("hasLocalNews"), a0);
	}

	public void setHasLogin(boolean a0) {
		putBool(userKey("hasLogin"), a0);
	}

	public void setHasNewFeedBubble(boolean a0) {
		putBool(userKey("hasNewFeedBubble"), a0);
	}

	public void setHasNewGreet(boolean a0) {
		putBool(userKey("hasNewGreet"), a0);
	}

	public void setHasNewNotice(boolean a0) {
		putBool(userKey("hasNewNotice"), a0);
	}

	public void setHasNotifyTip(boolean a0) {
		putBool(userKey("hasNotifyTip"), a0);
	}

	public void setHasPendingRefresh(boolean a0) {
		putBool(userKey("hasPendingRefresh"), a0);
	}

	public void setHasRefreshBubble(boolean a0) {
		putBool(userKey("hasRefreshBubble"), a0);
	}

	public void setHasRight(boolean a0) {
		putBool(userKey("hasRight"), a0);
	}

	public void setHasStarTicketRight(boolean a0) {
		putBool(userKey("hasStarTicketRight"), a0);
	}

	public void setHeadDecorationChanged(boolean a0) {
		putBool(userKey("headDecorationChanged"), a0);
	}

	public void setHeadDecorationUrl(String a0) {
		putStr(userKey("headDecorationUrl"), a0);
	}

	public void setHeadUploadPromptEnabled(boolean a0) {
		putBool(userKey("headUploadPromptEnabled"), a0);
	}

	public void setHeadUrl(String a0) {
		putStr(userKey("headUrl"), a0);
	}

	public void setHeaderRemindInterval(int a0) {
		putInt(userKey("headerRemindInterval"), a0);
	}

	public void setHideIconEnabled(boolean a0) {
		putBool(userKey("hideIconEnabled"), a0);
	}

	public void setIdCardDraft(String a0) {
		putStr(userKey("idCardDraft"), a0);
	}

	public void setImageSetting(int a0) {
		putInt(userKey("imageSetting"), a0);
	}

	public void setImageMode(int mode) {
		putInt(userKey("imageMode"), mode);
	}

	public void setImportFriendsHeadPending(boolean a0) {
		putBool(userKey("importFriendsHeadPending"), a0);
	}

	public void setLastBackupPromptTime(long a0) {
		putLong(userKey("lastBackupPromptTime"), a0);
	}

	public void setLastBackupTime(long a0) {
		putLong(userKey("lastBackupTime"), a0);
	}

	public void setLastBirthdayCheckTime(long a0) {
		putLong(userKey("lastBirthdayCheckTime"), a0);
	}

	public void setLastBirthdayUpdateTime(long a0) {
		putLong(userKey("lastBirthdayUpdateTime"), a0);
	}

	public void setLastEnterHomeTime(long a0) {
		putLong(userKey("lastEnterHomeTime"), a0);
	}

	public void setLastGuideShowTime(long a0) {
		putLong(userKey("lastGuideShowTime"), a0);
	}

	public void setLastLoginAccount(String a0) {
		putStr(userKey("lastLoginAccount"), a0);
	}

	public void setLastLoginTime(long a0) {
		putLong(userKey("lastLoginTime"), a0);
	}

	public void setLastLoginType(int a0) {
		putInt(userKey("lastLoginType"), a0);
	}

	public void setLastPhotoTime(long a0) {
		putLong(userKey("lastPhotoTime"), a0);
	}

	public void setLastSearchStampData(String a0) {
		putStr(userKey("lastSearchStampData"), a0);
	}

	public void setLastSelectedAlbumId(long a0) {
		putLong(userKey("lastSelectedAlbumId"), a0);
	}

	public void setLastSelectedAlbumTime(long a0) {
		putLong(userKey("lastSelectedAlbumTime"), a0);
	}

	public void setLastStampCategoryId(long a0) {
		putLong(userKey("lastStampCategoryId"), a0);
	}

	public void setLastStampGroupId(long a0) {
		putLong(userKey("lastStampGroupId"), a0);
	}

	public void setLastStampId(long a0) {
		putLong(userKey("lastStampId"), a0);
	}

	public void setLastStampUpdateTime(long a0) {
		putLong(userKey("lastStampUpdateTime"), a0);
	}

	public void setLastThanksText(String a0) {
		putStr(userKey("lastThanksText"), a0);
	}

	public void setLastThanksTid(int a0) {
		putInt(userKey("lastThanksTid"), a0);
	}

	public void setLastUserId(int a0) {
		putLong(userKey("lastUserId"), a0);
	}

	public void setLastUserId(long a0) {
		putLong(userKey("lastUserId"), a0);
	}

	public void setLastVersion(String a0) {
		putStr(userKey("lastVersion"), a0);
	}

	public void setLatestNewsFriendUserId(long a0) {
		putLong(userKey("latestNewsFriendUserId"), a0);
	}

	public void setLbsGroupSysMsgLastId(long a0) {
		putLong(userKey("lbsGroupSysMsgLastId"), a0);
	}

	public void setLinkMode(int a0) {
		putInt(userKey("linkMode"), a0);
	}

	public void setLiveCostTipDisabled(boolean a0) {
		putBool(userKey("liveCostTipDisabled"), a0);
	}

	public void setLiveCoverUrl(String a0) {
		putStr(userKey("liveCoverUrl"), a0);
	}

	public void setLiveGuideShowing(boolean a0) {
		putBool(userKey("liveGuideShowing"), a0);
	}

	public void setLiveQualityHd(boolean a0) {
		putBool(userKey("liveQualityHd"), a0);
	}

	public void setLiveStayLogTime(long a0) {
		putLong(userKey("liveStayLogTime"), a0);
	}

	public void setLocationEnabled(boolean a0) {
		putBool(userKey("locationEnabled"), a0);
	}

	public void setLocationLoaderStarted(boolean a0) {
		putBool(userKey("locationLoaderStarted"), a0);
	}

	public void setLocationSyncEnabled(boolean a0) {
		putBool(userKey("locationSyncEnabled"), a0);
	}

	public void setLogMonitorEnabled(boolean a0) {
		putBool(userKey("logMonitorEnabled"), a0);
	}

	public void setLoggedIn(boolean a0) {
		putBool(userKey("loggedIn"), a0);
	}

	public void setLoggedInState(boolean a0) {
		putBool(userKey("loggedInState"), a0);
	}

	public void setLoginHintAccount(String a0) {
		putStr(userKey("loginHintAccount"), a0);
	}

	public void setLoginHintType(int a0) {
		putInt(userKey("loginHintType"), a0);
	}

	public void setLoginInfo(String a0) {
		putStr(userKey("loginInfo"), a0);
	}

	public void setLoginState(boolean a0) {
		setLoggedIn(a0);
	}

	public void setLoginType(int a0) {
		putInt(userKey("loginType"), a0);
	}

	public void setLuckyBagEndTime(long a0) {
		putLong(userKey("luckyBagEndTime"), a0);
	}

	public void setMainPrivacyOn(boolean a0) {
		putBool(userKey("mainPrivacyOn"), a0);
	}

	public void setMessageNotifyEnabled(boolean a0) {
		putBool(userKey("messageNotifyEnabled"), a0);
	}

	public void setMobileBound(boolean a0) {
		putBool(userKey("mobileBound"), a0);
	}

	public void setNeedCheckAnchorStatus(boolean a0) {
		putBool(userKey("needCheckAnchorStatus"), a0);
	}

	public void setNeedRefreshH5(boolean a0) {
		putBool(userKey("needRefreshH5"), a0);
	}

	public void setNeedShowGameDescription(boolean a0) {
		putBool(userKey("needShowGameDescription"), a0);
	}

	public void setNeedShowLiveGuide(boolean a0) {
		putBool(userKey("needShowLiveGuide"), a0);
	}

	public void setNeedShowPublishGuide(boolean a0) {
		putBool(userKey("needShowPublishGuide"), a0);
	}

	public void setNewUser(boolean a0) {
		putBool(userKey("newUser"), a0);
	}

	public void setNewsAlarmStarted(boolean a0) {
		putBool(userKey("newsAlarmStarted"), a0);
	}

	public void setNewsAvoidEndHour(int a0) {
		putInt(userKey("newsAvoidEndHour"), a0);
	}

	public void setNewsAvoidEndMinute(int a0) {
		putInt(userKey("newsAvoidEndMinute"), a0);
	}

	public void setNewsAvoidStartHour(int a0) {
		putInt(userKey("newsAvoidStartHour"), a0);
	}

	public void setNewsAvoidStartMinute(int a0) {
		putInt(userKey("newsAvoidStartMinute"), a0);
	}

	public void setNewsBubblePending(boolean a0) {
		putBool(userKey("newsBubblePending"), a0);
	}

	public void setNewsCount(int a0) {
		putInt(userKey("newsCount"), a0);
	}

	public void setNewsDetailEnabled(boolean a0) {
		putBool(userKey("newsDetailEnabled"), a0);
	}

	public void setNewsFriendCount(int a0) {
		putInt(userKey("newsFriendCount"), a0);
	}

	public void setNewsFriendSyncId(long a0) {
		putLong(userKey("newsFriendSyncId"), a0);
	}

	public void setNewsNotifyCount(int a0) {
		putInt(userKey("newsNotifyCount"), a0);
	}

	public void setNewsNotifySyncId(long a0) {
		putLong(userKey("newsNotifySyncId"), a0);
	}

	public void setNewsPageOpen(boolean a0) {
		putBool(userKey("newsPageOpen"), a0);
	}

	public void setNewsPageShowing(boolean a0) {
		putBool(userKey("newsPageShowing"), a0);
	}

	public void setNewsSyncId(long a0) {
		putLong(userKey("newsSyncId"), a0);
	}

	public void setNewsUnread(boolean a0) {
		putBool(userKey("newsUnread"), a0);
	}

	public void setNewsUnreadCount(int a0) {
		putInt(userKey("newsUnreadCount"), a0);
	}

	public void setNewsfeedRefreshPending(boolean a0) {
		putBool(userKey("newsfeedRefreshPending"), a0);
	}

	public void setNightModeEnabled(boolean a0) {
		putBool(userKey("nightModeEnabled"), a0);
	}

	public void setNoticeCount(int a0) {
		putInt(userKey("noticeCount"), a0);
	}

	public void setNotifyEnabled(boolean a0) {
		putBool(userKey("notifyEnabled"), a0);
	}

	public void setNotifyNewsUnread(boolean a0) {
		putBool(userKey("notifyNewsUnread"), a0);
	}

	public void setNotifyTipText(String a0) {
		putStr(userKey("notifyTipText"), a0);
	}

	public void setPasterPushInfo(String a0) {
		putStr(userKey("pasterPushInfo"), a0);
	}

	public void setPasterPushNew(boolean a0) {
		putBool(userKey("pasterPushNew"), a0);
	}

	public void setPendingCashRedPackets(boolean a0) {
		putBool(userKey("pendingCashRedPackets"), a0);
	}

	public void setPhoneBound(boolean a0) {
		putBool(userKey("phoneBound"), a0);
	}

	public void setPhotoPrivacyPublic(int a0) {
		putInt(userKey("photoPrivacyPublic"), a0);
	}

	public void setPhotoSyncAction(boolean a0) {
		putBool(userKey("photoSyncAction"), a0);
	}

	public void setPhotoSyncQq(boolean a0) {
		putBool(userKey("photoSyncQq"), a0);
	}

	public void setPhotoSyncQzone(boolean a0) {
		putBool(userKey("photoSyncQzone"), a0);
	}

	public void setPopularPeople(boolean a0) {
		putBool(userKey("popularPeople"), a0);
	}

	public void setPopularPeopleEnabled(boolean a0) {
		putBool(userKey("popularPeopleEnabled"), a0);
	}

	public void setPopularPeopleOn(boolean a0) {
		putBool(userKey("popularPeopleOn"), a0);
	}

	public void setPrivacyProtocolAgreed(boolean a0) {
		putBool(userKey("privacyProtocolAgreed"), a0);
	}

	public void setProfileCompleteStage(int a0) {
		putInt(userKey("profileCompleteStage"), a0);
	}

	public void setProfileCompleteTip(String a0) {
		putStr(userKey("profileCompleteTip"), a0);
	}

	public void setProfileEditGiftIgnored(boolean a0) {
		putBool(userKey("profileEditGiftIgnored"), a0);
	}

	public void setProfileEditGiftReceived(boolean a0) {
		putBool(userKey("profileEditGiftReceived"), a0);
	}

	public void setPublicPageEnabled(boolean a0) {
		putBool(userKey("publicPageEnabled"), a0);
	}

	public void setPushEnabled(boolean a0) {
		putBool(userKey("pushEnabled"), a0);
	}

	public void setPushJump(String a0) {
		putStr(userKey("pushJump"), a0);
	}

	public void setPushNotifyTipOn(boolean a0) {
		putBool(userKey("pushNotifyTipOn"), a0);
	}

	public void setReceiveBackgroundNews(boolean a0) {
		putBool(userKey("receiveBackgroundNews"), a0);
	}

	public void setRecentPhotoTipTime(long a0) {
		putLong(userKey("recentPhotoTipTime"), a0);
	}

	public void setRedPacketTipEnabled(boolean a0) {
		putBool(userKey("redPacketTipEnabled"), a0);
	}

	public void setRedPointCount(int a0) {
		putInt(userKey("redPointCount"), a0);
	}

	public void setRedPointVisible(boolean a0) {
		putBool(userKey("redPointVisible"), a0);
	}

	public void setRegisterGuideEnabled(boolean a0) {
		putBool(userKey("registerGuideEnabled"), a0);
	}

	public void setRegisterPhone(String a0) {
		putStr(userKey("registerPhone"), a0);
	}

	public void setRegistered(boolean a0) {
		putBool(userKey("registered"), a0);
	}

	public void setRenrenPowerNew(boolean a0) {
		putBool(userKey("renrenPowerNew"), a0);
	}

	public void setRequestMonitorOverlayPermission(boolean a0) {
		putBool(userKey("requestMonitorOverlayPermission"), a0);
	}

	public void setRequestPanelOverlayPermission(boolean a0) {
		putBool(userKey("requestPanelOverlayPermission"), a0);
	}

	public void setResidentHeartTime(long a0) {
		putLong(userKey("residentHeartTime"), a0);
	}

	public void setRewardCount(int a0) {
		putInt(userKey("rewardCount"), a0);
	}

	public void setRewardNewsNid(long a0) {
		putLong(userKey("rewardNewsNid"), a0);
	}

	public void setRewardNewsStartNid(long a0) {
		putLong(userKey("rewardNewsStartNid"), a0);
	}

	public void setRingEnabled(boolean a0) {
		putBool(userKey("ringEnabled"), a0);
	}

	public void setSaiyarenMode(int a0) {
		putInt(userKey("saiyarenMode"), a0);
	}

	public void setSchoolCheckEnabled(boolean a0) {
		putBool(userKey("schoolCheckEnabled"), a0);
	}

	public void setSelectTabTipCount(int a0) {
		putInt(userKey("selectTabTipCount"), a0);
	}

	public void setSelectTabTipTime(long a0) {
		putLong(userKey("selectTabTipTime"), a0);
	}

	public void setSelectedAnswer(long a0) {
		putLong(userKey("selectedAnswer"), a0);
	}

	public void setSessionKey(String a0) {
		putStr(userKey("sessionKey"), a0);
	}

	public void setShareAlbumFriends(long a0) {
		putLong(userKey("shareAlbumFriends"), a0);
	}

	public void setShareAlbumId(long a0) {
		putLong(userKey("shareAlbumId"), a0);
	}

	public void setShareBarData(String a0) {
		putStr(userKey("shareBarData"), a0);
	}

	public void setShareBarUpdated(boolean a0) {
		putBool(userKey("shareBarUpdated"), a0);
	}

	public void setShareSourceChecked(boolean a0) {
		putBool(userKey("shareSourceChecked"), a0);
	}

	public void setShortVideoHistoryInitialized(boolean a0) {
		putBool(userKey("shortVideoHistoryInitialized"), a0);
	}

	public void setShortVideoQualityHd(boolean a0) {
		putBool(userKey("shortVideoQualityHd"), a0);
	}

	public void setShouldShowLiveGuide(boolean a0) {
		putBool(userKey("shouldShowLiveGuide"), a0);
	}

	public void setShowAddFriendBadge(boolean a0) {
		putBool(userKey("showAddFriendBadge"), a0);
	}

	public void setShowBindPhoneEnter(boolean a0) {
		putBool(userKey("showBindPhoneEnter"), a0);
	}

	public void setShowBlogGuide(boolean a0) {
		putBool(userKey("showBlogGuide"), a0);
	}

	public void setShowChangeUgc(boolean a0) {
		putBool(userKey("showChangeUgc"), a0);
	}

	public void setShowFloatPermissionDialog(boolean a0) {
		putBool(userKey("showFloatPermissionDialog"), a0);
	}

	public void setShowFloatViewPermissionDialog(boolean a0) {
		putBool(userKey("showFloatViewPermissionDialog"), a0);
	}

	public void setShowGameEliminateTip(boolean a0) {
		putBool(userKey("showGameEliminateTip"), a0);
	}

	public void setShowGiftGuide(boolean a0) {
		putBool(userKey("showGiftGuide"), a0);
	}

	public void setShowGreetGuide(boolean a0) {
		putBool(userKey("showGreetGuide"), a0);
	}

	public void setShowGuardTip(boolean a0) {
		putBool(userKey("showGuardTip"), a0);
	}

	public void setShowHeadUploadHint(boolean a0) {
		putBool(userKey("showHeadUploadHint"), a0);
	}

	public void setShowKnightGuide(boolean a0) {
		putBool(userKey("showKnightGuide"), a0);
	}

	public void setShowLoveUserHelpRedTip(boolean a0) {
		putBool(userKey("showLoveUserHelpRedTip"), a0);
	}

	public void setShowMessageBubble(boolean a0) {
		putBool(userKey("showMessageBubble"), a0);
	}

	public void setMessageBubbleContent(String a0) {
		putStr(userKey("messageBubbleContent"), a0);
	}

	public void setShowMessageView(boolean a0) {
		putBool(userKey("showMessageView"), a0);
	}

	public void setShowProfileComplete(boolean a0) {
		putBool(userKey("showProfileComplete"), a0);
	}

	public void setShowProfileGuide(boolean a0) {
		putBool(userKey("showProfileGuide"), a0);
	}

	public void setShowPushTagBubble(boolean a0) {
		putBool(userKey("showPushTagBubble"), a0);
	}

	public void setPushTagMessage(String a0) {
		putStr(userKey("pushTagMessage"), a0);
	}

	public void setShowRefreshRpRemind(boolean a0) {
		putBool(userKey("showRefreshRpRemind"), a0);
	}

	public void setShowRefreshRpTip(boolean a0) {
		putBool(userKey("showRefreshRpTip"), a0);
	}

	public void setShowScratchNew(boolean a0) {
		putBool(userKey("showScratchNew"), a0);
	}

	public void setShowShareCardMask(boolean a0) {
		putBool(userKey("showShareCardMask"), a0);
	}

	public void setShowVideoTagGuide(boolean a0) {
		putBool(userKey("showVideoTagGuide"), a0);
	}

	public void setShowWxGuide(boolean a0) {
		putBool(userKey("showWxGuide"), a0);
	}

	public void setSoundEnabled(boolean a0) {
		putBool(userKey("soundEnabled"), a0);
	}

	public void setSpecialPushEnabled(boolean a0) {
		putBool(userKey("specialPushEnabled"), a0);
	}

	public void setStampGuideNeeded(boolean a0) {
		putBool(userKey("stampGuideNeeded"), a0);
	}

	public void setStampInited(boolean a0) {
		putBool(userKey("stampInited"), a0);
	}

	public void setStampOnMyTab(boolean a0) {
		putBool(userKey("stampOnMyTab"), a0);
	}

	public void setStarCount(int a0) {
		putInt(userKey("starCount"), a0);
	}

	public void setStarCountdownSeconds(int a0) {
		putInt(userKey("starCountdownSeconds"), a0);
	}

	public void setStarDay(String a0) {
		putStr(userKey("starDay"), a0);
	}

	public void setStarPkEntryState(int a0) {
		putInt(userKey("starPkEntryState"), a0);
	}

	public void setStarWatchedTime(int a0) {
		putInt(userKey("starWatchedTime"), a0);
	}

	public void setStatusSyncAction(boolean a0) {
		putBool(userKey("statusSyncAction"), a0);
	}

	public void setStatusSyncQq(boolean a0) {
		putBool(userKey("statusSyncQq"), a0);
	}

	public void setStatusSyncQzone(boolean a0) {
		putBool(userKey("statusSyncQzone"), a0);
	}

	public void setStrangerBlocked(boolean a0) {
		putBool(userKey("strangerBlocked"), a0);
	}

	public void setTagPushInfo(String a0) {
		putStr(userKey("tagPushInfo"), a0);
	}

	public void setTagPushNew(boolean a0) {
		putBool(userKey("tagPushNew"), a0);
	}

	public void setTaskEntranceBadge(boolean a0) {
		putBool(userKey("taskEntranceBadge"), a0);
	}

	public void setThemeId(int a0) {
		putInt(userKey("themeId"), a0);
	}

	public void setThemeMarketClicked(boolean a0) {
		putBool(userKey("themeMarketClicked"), a0);
	}

	public void setThemePackage(String a0) {
		putStr(userKey("themePackage"), a0);
	}

	public String getThemePackage() {
		return getStr(userKey("themePackage"), "");
	}

	public void setThirdAvatarUrl(String a0) {
		putStr(userKey("thirdAvatarUrl"), a0);
	}

	public void setThirdGender(String a0) {
		putStr(userKey("thirdGender"), a0);
	}

	public void setThirdHeadUrl(String a0) {
		putStr(userKey("thirdHeadUrl"), a0);
	}

	public void setThirdLoginDone(boolean a0) {
		putBool(userKey("thirdLoginDone"), a0);
	}

	public void setTotalNewsCount(int a0) {
		putInt(userKey("totalNewsCount"), a0);
	}

	public void setTrailerSwipeHintEnabled(boolean a0) {
		putBool(userKey("trailerSwipeHintEnabled"), a0);
	}

	public void setTreasureBoxLastEndTime(long a0) {
		putLong(userKey("treasureBoxLastEndTime"), a0);
	}

	public void setTreasureBoxWatchedSaveTime(int a0) {
		putLong(userKey("treasureBoxWatchedSaveTime"), a0);
	}

	public void setTreasureBoxWatchedSaveTime(long a0) {
		putLong(userKey("treasureBoxWatchedSaveTime"), a0);
	}

	public void setTreasureBoxWatchedTime(int a0) {
		putInt(userKey("treasureBoxWatchedTime"), a0);
	}

	public void setUploadPicNeedRefresh(boolean a0) {
		putBool(userKey("uploadPicNeedRefresh"), a0);
	}

	public void setUploadPicNewState(int a0) {
		putInt(userKey("uploadPicNewState"), a0);
	}

	public void setUseHardEncode(boolean a0) {
		putBool(userKey("useHardEncode"), a0);
	}

	public void setUserName(String a0) {
		putStr(userKey("userName"), a0);
	}

	public void setViewedShortVideoIds(String a0) {
		putStr(userKey("viewedShortVideoIds"), a0);
	}

	public void setVipInfo(String a0) {
		putStr(userKey("vipInfo"), a0);
	}

	public void setWaterMarkCity(String a0) {
		putStr(userKey("waterMarkCity"), a0);
	}

	public void setWaterMarkWeather(int a0) {
		putInt(userKey("waterMarkWeather"), a0);
	}

	public void setWeiboGender(String a0) {
		putStr(userKey("weiboGender"), a0);
	}

	public void setWeiboHeadUrl(String a0) {
		putStr(userKey("weiboHeadUrl"), a0);
	}

	public void setWifiPlayReminderEnabled(boolean a0) {
		putBool(userKey("wifiPlayReminderEnabled"), a0);
	}

	public void setWithoutLoginFocusTargets(String a0) {
		putStr(userKey("withoutLoginFocusTargets"), a0);
	}

	public void setZhiPaiWuFirstPlay(boolean a0) {
		putBool(userKey("zhiPaiWuFirstPlay"), a0);
	}

	public void setlastShortVideoTabClickTime(long a0) {
		putLong(userKey("setlastShortVideoTabClickTime"), a0);
	}

	public boolean shouldRequestMonitorOverlayPermission() {
		return getBool(userKey("requestMonitorOverlayPermission"), false);
	}

	public boolean shouldRequestPanelOverlayPermission() {
		return getBool(userKey("requestPanelOverlayPermission"), false);
	}

	public boolean shouldShowAddFriendBadge() {
		return getBool(userKey("showAddFriendBadge"), false);
	}

	public boolean shouldShowFace2FaceBadge() {
		return getBool(userKey("shouldShowFace2FaceBadge"), false);
	}

	public boolean shouldShowGreetGuide() {
		return getBool(userKey("showGreetGuide"), false);
	}

	public boolean shouldShowGuardTip() {
		return getBool(userKey("showGuardTip"), false);
	}

	public boolean shouldShowHotPeople() {
		return getBool(userKey("shouldShowHotPeople"), false);
	}

	public boolean shouldShowLiveGuide() {
		return getBool(userKey("shouldShowLiveGuide"), false);
	}

	public boolean shouldShowMoreIconDot() {
		return getBool(userKey("shouldShowMoreIconDot"), false);
	}

	public boolean shouldShowProfileGuide() {
		return getBool(userKey("showProfileGuide"), false);
	}

	public boolean shouldShowRedPacketTip() {
		return getBool(userKey("shouldShowRedPacketTip"), false);
	}

	public boolean shouldShowSettingsBadge() {
		return getBool(userKey("shouldShowSettingsBadge"), false);
	}

	public boolean shouldShowWxGuide() {
		return getBool(userKey("showWxGuide"), false);
	}

	public void setSwipeNightMode(boolean a0) {
		putBool(userKey("x5"), a0);
	}

	public int y() {
		return getInt(userKey("y"), 0);
	}

	public void setRecommendBgFetchTime(long a0) {
		putLong(userKey("z"), a0);
	}

	public void setNewFriendsCount(int a0) {
		putInt(userKey("newFriendsCount"), a0);
	}

	public void setGuideRemindInterval(int a0) {
		putInt(userKey("guideRemindInterval"), a0);
	}

	public String getWeekStarDialogDate() {
		return getStr(userKey("weekStarDialogDate"), "");
	}

	public void setWeekStarDialogDate(String a0) {
		putStr(userKey("weekStarDialogDate"), a0);
	}

	public boolean isAgreeUserPrivacyProtocol() {
		return getBool(userKey("privacyProtocolAgreed"), false);
	}

	public boolean isBindPhone() {
		return getBool(userKey("bindPhone"), false);
	}

	public boolean isFirstShowInLive() {
		return getBool(userKey("firstShowInLive"), true);
	}

	public boolean isLoginErrorTipEnabled() {
		return getBool(userKey("loginErrorTipEnabled"), true);
	}

	public boolean isThirdPartyInitEnabled() {
		return getBool(userKey("thirdPartyInitEnabled"), false);
	}

	public boolean isYoungModelOpen() {
		return isYoungModeOn();
	}

	public boolean isZhipaiwuEnable() {
		return getBool(userKey("zhipaiwuEnable"), false);
	}

	public void setLastLiveCoverUrl(String a0) {
		putStr(userKey("lastLiveCoverUrl"), a0);
	}

	/** 游戏中心未读资讯数; -2 表示不再提示 */
	public int getGameNewsCount() {
		return getInt(userKey("gameNewsCount"), 0);
	}

	public void setGameNewsCount(int count) {
		putInt(userKey("gameNewsCount"), count);
	}

	/** 游戏中心入口上的新资讯红点 */
	public boolean hasNewGameNews() {
		return getBool(userKey("hasNewGameNews"), false);
	}

	public void setHasNewGameNews(boolean hasNew) {
		putBool(userKey("hasNewGameNews"), hasNew);
	}

	/** 游戏列表入口的提示, 点过一次后关掉 */
	public boolean isGameListTipEnabled() {
		return getBool(userKey("gameListTipEnabled"), true);
	}

	public void setGameListTipEnabled(boolean enabled) {
		putBool(userKey("gameListTipEnabled"), enabled);
	}

	/** 游戏中心消息提醒总开关 */
	public boolean isGameNotificationEnabled() {
		return getBool(userKey("gameNotificationEnabled"), true);
	}

	/** 设置游戏中心消息提醒总开关 */
	public void setGameNotificationEnabled(boolean enabled) {
		putBool(userKey("gameNotificationEnabled"), enabled);
	}

	/** 未成年模式是否打开: 开关由 SharedPrefHelper 的 young_model_state 记着(1 为开) */
	private boolean isYoungModeOn() {
		return com.meltavex.mobile.android.utils.SharedPrefHelper.getInt("young_model_state", 0) == 1;
	}
}
