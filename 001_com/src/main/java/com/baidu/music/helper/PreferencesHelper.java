/*
 * Keeps the app's default SharedPreferences behind one shared instance and offers typed getters
 * and setters for download options, local-music filters, search history, login values, version
 * strings, cache size and many traffic settings. Getters read from the preferences and fall back
 * to a default chosen per key. Setters write through one shared Editor and most of them commit at
 * once. List values are joined into one separator-delimited string by the static converters and
 * split back when read. Several traffic keys end with the stored phone value, so the phone must be
 * set before those per-phone values are read or written.
 */
package com.baidu.music.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.preference.PreferenceManager;

import com.baidu.music.util.NetworkUtil;
import com.baidu.utils.TextUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Its only instance state is the preferences handle, its editor, the first Context it was given
 * and a list of weakly held listeners; there is no in-memory cache of values.
 */
public class PreferencesHelper {
    // 是否使用流模式
    public static final boolean USE_STREAM = false;

    public static final String TOTAL_CACHE_SIZE = "total_cache_size";

    public static final String RECENTLY_ADDED_DAYS = "recently_added_days";

    public static final String FIRST_LAUNCH = "first_launch";

    public static final String SEARCH_HISTORY = "search_history";

    public static final String SEARCH_SPLIT_CHAR = ";\n";

    public static final String SPLIT_CHAR = ";";

    public static final String MUSIC_SIZE_FILTER = "music_size_filter";

    public static final String MUSIC_AUTOCLOSE_FILTER = "music_autoclose_filter";

    public static final String MUSIC_DIRECTORY_FILTER = "music_directory_filter";

    // 下载目录的保存地址
    public static final String DOWNLOAD_DIRECTORY = "download_directory";

    // 是否需要下载图片
    public static final String AUTO_DOWNLOAD_IMAGE = "auto_download_image";
    // 是否需要下载歌词
    public static final String AUTO_DOWNLOAD_LYRIC = "auto_download_lyric";

    /**
     * Computed once, when the class is initialised. getDownloadDirectory returns it until a
     * non-empty path has been saved.
     */
    public static final String DEFAULT_DOWNLOAD_DIR = ConfigurationHelper.getDefaultDownloadPath();

    // 过滤文件大小的默认限制
    public static final long DEFAULT_FILTER_SIZE = 500;

    public static final String BAIDU_MP3_VERSION = "baidu_mp3_version";
    public static final String LATEST_VERSION = "latest_version";

    /**
     * A single Editor is shared by every setter, so any commit also writes whatever puts are still
     * pending on it, including those left by setters that do not commit.
     */
    private Editor mEditor;
    private SharedPreferences mSharedPreferences;

    /**
     * Holds weak references to the same listener objects that addListener also registers with the
     * preferences.
     */
    private ArrayList<WeakReference<OnSharedPreferenceChangeListener>> mListeners =
            new ArrayList<WeakReference<OnSharedPreferenceChangeListener>>();

    /**
     * The Context from the first getPreferences call; isFlowFree passes it to NetworkUtil.
     */
    private Context mContext;

    /**
     * Created lazily under the class lock in getPreferences and never replaced.
     */
    private static PreferencesHelper mPreferences;


    /**
     * Turns a stored string back into a list and drops empty pieces. For example, "a;b;" split on
     * ";" gives [a, b]. Returns null instead of an empty list when the string or separator is null
     * or empty, so callers must check for null.
     */
    public static ArrayList<String> covertStringToArrays(String str, String splitStr) {
        if (str == null || str.length() == 0) {
            return null;
        }
        if (splitStr == null || splitStr.length() == 0) {
            return null;
        }
        // split treats its argument as a regular expression. Neither ";" nor ";\n" contains regex
        // metacharacters, so both split literally.
        String[] strs = str.split(splitStr);
        if (str == null || strs.length == 0) {
            return null;
        }
        ArrayList<String> arrays = new ArrayList<String>();
        for (int i = 0; i < strs.length; i++) {
            String strTemp = strs[i];
            // Skips the empty tokens left by doubled separators, as in "a;;b", so the result holds
            // only non-empty entries.
            if (strTemp == null || strTemp.length() == 0) {
                continue;
            }
            arrays.add(strTemp);
        }
        return arrays;
    }

    /**
     * Puts the separator after every element, the last one included: [a, b] with ";" gives "a;b;".
     * A null or empty list gives "", which covertStringToArrays reads back as null. An element
     * that contains the separator reads back as several entries.
     */
    public static String covertArraysToString(ArrayList<String> arrays, String splitStr) {
        if (arrays == null || arrays.size() == 0) {
            return "";
        }
        StringBuilder strb = new StringBuilder();
        for (String str : arrays) {
            strb.append(str);
            strb.append(splitStr);
        }
        return strb.toString();
    }

    /**
     * Returns the entries of tempStrings that also occur in orgStrings, in tempStrings order, with
     * duplicates kept and null or empty entries skipped. For example, org [a, b] and temp [b, c,
     * b] give [b, b]. Returns null, not an empty list, when either input is empty or nothing
     * matches.
     */
    public static ArrayList<String> findOverLapString(ArrayList<String> orgStrings, ArrayList<String> tempStrings) {
        if (orgStrings == null || orgStrings.size() == 0) {
            return null;
        }
        if (tempStrings == null || tempStrings.size() == 0) {
            return null;
        }
        ArrayList<String> overLapString = new ArrayList<String>();
        for (String tempStirng : tempStrings) {
            if (tempStirng == null || tempStirng.length() == 0) {
                continue;
            }
            if (orgStrings.contains(tempStirng)) {
                overLapString.add(tempStirng);
            }
        }
        if (overLapString.size() == 0) {
            return null;
        }
        return overLapString;
    }

    /**
     * 获取checkItem 的列表
     */
    public static boolean[] getCheckItems(ArrayList<String> listItem, ArrayList<String> leafList) {
        // Builds a flag array parallel to listItem, with true where that item also appears in
        // leafList. For example, items [x, y, z] and leaf [z] give [false, false, true]. A null
        // leafList gives all false. A null or empty listItem gives null.
        if (listItem == null) {
            return null;
        }
        if (listItem.size() == 0) {
            return null;
        }
        boolean[] checks = new boolean[listItem.size()];
        for (int i = 0; i < checks.length; i++) {
            String activityName = listItem.get(i);
            if (leafList != null) {
                if (leafList.contains(activityName)) {
                    checks[i] = true;
                } else {
                    checks[i] = false;
                }
            } else {
                checks[i] = false;
            }
        }
        return checks;
    }

    /**
     * Private so that getPreferences is the only way to get an instance. The editor is created
     * once here and reused for the object's whole life.
     */
    private PreferencesHelper(Context context) {
        mContext = context;
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        mEditor = mSharedPreferences.edit();
    }

    /**
     * Synchronized so that threads racing on the first call still create just one instance. The
     * context passed on later calls is ignored and the first one is kept.
     */
    public static synchronized PreferencesHelper getPreferences(Context context) {
        if (mPreferences == null) {
            mPreferences = new PreferencesHelper(context);
        }
        return mPreferences;
    }

    public void setDownLoadImage(boolean check) {
        mEditor.putBoolean(AUTO_DOWNLOAD_IMAGE, check);
        mEditor.commit();
    }

    public boolean getDownLoadImage() {
        // Defaults to true, so images count as enabled until false is saved.
        return mSharedPreferences.getBoolean(AUTO_DOWNLOAD_IMAGE, true);
    }

    public void setDownLoadLyric(boolean check) {
        mEditor.putBoolean(AUTO_DOWNLOAD_LYRIC, check);
        mEditor.commit();
    }

    public boolean getDownLoadLyric() {
        // Defaults to true, like the image option.
        return mSharedPreferences.getBoolean(AUTO_DOWNLOAD_LYRIC, true);
    }

    /**
     * 获取下载目录的地址
     */
    public String getDownloadDirectory() {
        // Falls back to DEFAULT_DOWNLOAD_DIR while no directory has been saved.
        return mSharedPreferences.getString(DOWNLOAD_DIRECTORY, DEFAULT_DOWNLOAD_DIR);
    }

    /**
     * 设置下载目录的地址
     * 
     * @param path
     */
    public void setDownloadDirectory(String path) {
        // An empty path is ignored and the earlier saved directory stays in place.
        if (TextUtil.isEmpty(path)) {
            return;
        }
        mEditor.putString(DOWNLOAD_DIRECTORY, path);
        mEditor.commit();
    }

    /**
     * Returns true only when the weak reference was added to mListeners. Any non-null listener is
     * also registered with the preferences, whether or not it was added to the list. A null
     * listener returns false and nothing is registered.
     */
    public synchronized boolean addListener(OnSharedPreferenceChangeListener listener) {
        boolean flag = false;
        if (listener != null) {
            WeakReference<OnSharedPreferenceChangeListener> weakListener =
                    new WeakReference<OnSharedPreferenceChangeListener>(listener);
            if (!mListeners.contains(weakListener)) {
                flag = mListeners.add(weakListener);
            }
            mSharedPreferences.registerOnSharedPreferenceChangeListener(listener);
        }
        return flag;
    }

    /**
     * The return value is the result of removing the reference from mListeners. Unregistering from
     * the preferences happens outside the null check, so it runs for every call.
     */
    public synchronized boolean removeListener(OnSharedPreferenceChangeListener listener) {
        boolean flag = false;
        if (listener != null) {
            WeakReference<OnSharedPreferenceChangeListener> weakListener =
                    new WeakReference<OnSharedPreferenceChangeListener>(listener);
            flag = mListeners.remove(weakListener);
        }
        mSharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
        return flag;
    }

    /**
     * 设置本地音乐过滤的目录
     * 
     * @param filterFolders
     */
    public void setFilterPaths(ArrayList<String> filterFolders) {
        // An empty or null list is stored as "", which clears the filter.
        String strValue = covertArraysToString(filterFolders, SPLIT_CHAR);
        mEditor.putString(MUSIC_DIRECTORY_FILTER, strValue);
        mEditor.commit();
    }

    /**
     * 获取本地音乐过滤的目录
     */
    public ArrayList<String> getFilterPaths() {
        // Returns null, not an empty list, when no filter directory has been saved.
        String strValue = mSharedPreferences.getString(MUSIC_DIRECTORY_FILTER, "");
        ArrayList<String> filterFolders = covertStringToArrays(strValue, SPLIT_CHAR);
        return filterFolders;
    }

    /**
     * Returns the saved filter directories that also appear in tempFilterFolders, in saved order.
     * Returns null if either list is empty or none overlap.
     */
    public ArrayList<String> getFilterPaths(ArrayList<String> tempFilterFolders) {
        ArrayList<String> filterFolders = getFilterPaths();
        return findOverLapString(tempFilterFolders, filterFolders);
    }

    /**
     * 获取本地音乐过滤的大小
     */
    public long getFilterSize() {
        // Falls back to DEFAULT_FILTER_SIZE while no size has been saved.
        return mSharedPreferences.getLong(MUSIC_SIZE_FILTER, DEFAULT_FILTER_SIZE);
    }

    /**
     * 设置本地音乐过滤的大小
     * 
     * @param size
     */
    public void setFilterSize(long size) {
        mEditor.putLong(MUSIC_SIZE_FILTER, size);
        mEditor.commit();
    }

    /**
     * Registers straight with the preferences and leaves mListeners untouched, unlike addListener.
     */
    public void setSharePreferencesListener(OnSharedPreferenceChangeListener l) {
        mSharedPreferences.registerOnSharedPreferenceChangeListener(l);
    }

    /**
     * Unregisters straight from the preferences, without going through mListeners.
     */
    public void delPreferencesListener(OnSharedPreferenceChangeListener l) {
        mSharedPreferences.unregisterOnSharedPreferenceChangeListener(l);
    }

    public void setAppVersion(String appVer) {
        // A null or empty version is ignored and the stored value stays.
        if (appVer == null || appVer.length() == 0) {
            return;
        }
        mEditor.putString(BAIDU_MP3_VERSION, appVer);
        mEditor.commit();
    }

    public static final String INIT_APP_VERSION = "1.6.0";

    /**
     * Both version getters return INIT_APP_VERSION until a version has been saved under their key.
     */
    public String getAppVersion() {
        return mSharedPreferences.getString(BAIDU_MP3_VERSION, INIT_APP_VERSION);
    }

    public void setLatestVersion(String appVer) {
        // Same guard as setAppVersion: a null or empty value is not written.
        if (appVer == null || appVer.length() == 0) {
            return;
        }
        mEditor.putString(LATEST_VERSION, appVer);
        mEditor.commit();
    }

    public String getLatestVersion() {
        return mSharedPreferences.getString(LATEST_VERSION, INIT_APP_VERSION);
    }

    public static final String AUTO_DOWNLOAD_PLAY = "auto_download_play";
    public static final int ONLINE_LISTEN_STRATEGY_ONE = 0;
    public static final int ONLINE_LISTEN_STRATEGY_TWO = 1;

    /**
     * Stores the strategy as a boolean under AUTO_DOWNLOAD_PLAY.
     */
    public void setOnlineListenStrategy(boolean autoDownLoad) {
        mEditor.putBoolean(AUTO_DOWNLOAD_PLAY, autoDownLoad);
        mEditor.commit();
    }

    /**
     * 是否自动下载的策略
     */
    public boolean getOnlineListenStrategy() {
        // Defaults to false while nothing has been saved.
        return mSharedPreferences.getBoolean(AUTO_DOWNLOAD_PLAY, false);
    }

    public static final String USER_LOGIN_STATUS = "user_login_status";

    /**
     * 获取USER_LOGIN_STATUS 获取用户是否是更高级别用户
     * 
     * @return 不同级别情况下的标示
     */
    public int getLoginLevel() {
        // Returns 0 when nothing is stored. Going by the setter's own doc, that is the
        // ordinary-user value.
        return mSharedPreferences.getInt(USER_LOGIN_STATUS, 0);
    }

    /**
     * 设置USER_LOGIN_STATUS
     * 
     * @param value (1,级别1) (0,普通用户)
     */
    public void setLoginLevel(int value) {
        mEditor.putInt(USER_LOGIN_STATUS, value);
        mEditor.commit();
    }

    public static final String USER_LOGIN_BDUSS = "user_login_bduss";
    public static final String USER_LOGIN_PTOKEN = "user_login_ptoken";
    public static final String USER_LOGIN_STOKEN = "user_login_stoken";

    /**
     * 获取 USER_LOGIN_BDUSS 获取用户BDUSS
     * 
     * @return 用户bduss信息
     */
    public String getUserBduss() {
        // Returns "" when nothing is stored. The same holds for the ptoken and stoken getters.
        return mSharedPreferences.getString(USER_LOGIN_BDUSS, "");
    }

    /**
     * 设置USER_LOGIN_BDUSS
     * 
     * @param value
     */
    public void setUserBduss(String value) {
        // Writes only this one value. The three-argument overload below also writes the two token
        // keys.
        mEditor.putString(USER_LOGIN_BDUSS, value);
        mEditor.commit();
    }


    /**
     * 获取 USER_LOGIN_PTOKEN 获取用户PTOKEN
     * 
     * @return 用户USER_LOGIN_PTOKEN信息
     */
    public String getUserPtoken() {
        return mSharedPreferences.getString(USER_LOGIN_PTOKEN, "");
    }

    /**
     * 获取 USER_LOGIN_STOKEN 获取用户STOKEN
     * 
     * @return 用户USER_LOGIN_STOKEN信息
     */
    public String getUserStoken() {
        return mSharedPreferences.getString(USER_LOGIN_STOKEN, "");
    }

    /**
     * 设置USER_LOGIN_STOKEN,USER_LOGIN_PTOKEN 账号一键登录
     */
    public void setUserBduss(String bduss, String ptoken, String stoken) {
        // The three puts share one commit, so all three values are written to disk together.
        mEditor.putString(USER_LOGIN_BDUSS, bduss);
        mEditor.putString(USER_LOGIN_PTOKEN, ptoken);
        mEditor.putString(USER_LOGIN_STOKEN, stoken);
        mEditor.commit();
    }

    /**
     * 设置 itemsList的列表
     * 
     * @param checkedItems
     */
    public void setSearchHistory(ArrayList<String> checkedItems) {
        // Entries are joined with ";\n". An entry that itself contains that sequence comes back
        // split into several entries.
        String strValue = covertArraysToString(checkedItems, SEARCH_SPLIT_CHAR);
        mEditor.putString(SEARCH_HISTORY, strValue);
        mEditor.commit();
    }

    /**
     * 删除所有搜索列表
     */
    public void clearSearchHistory() {
        // After this, getSearchHistory returns null because the stored string is empty.
        mEditor.putString(SEARCH_HISTORY, "");
        mEditor.commit();
    }


    /**
     * 获取 itemsList的列表
     */
    public ArrayList<String> getSearchHistory() {
        // Returns null, not an empty list, when there is no history.
        String strValue = mSharedPreferences.getString(SEARCH_HISTORY, "");
        ArrayList<String> searchHistoryList = covertStringToArrays(strValue, SEARCH_SPLIT_CHAR);
        return searchHistoryList;
    }

    /**
     * 获取totalCacheSize的缓存的大小
     * 
     * @return totalCacheSize
     */
    public long getTotalCacheSize() {
        // Defaults to 0 while no size has been saved.
        return mSharedPreferences.getLong(TOTAL_CACHE_SIZE, 0);
    }

    /**
     * 设置totalCacheSize的缓存的大小
     * 
     * @param totalCacheSize
     */
    public void setTotalCacheSize(long totalCacheSize) {
        mEditor.putLong(TOTAL_CACHE_SIZE, totalCacheSize);
        mEditor.commit();
    }

    public static final int RECENTLY_ADDED_DAYS_LIMIT = 14;

    /**
     * 获取多少天以内的数据属于最近添加
     * 
     * @return RecentlyAddDays
     */
    public int getRecentlyAddedDays() {
        // Falls back to RECENTLY_ADDED_DAYS_LIMIT, 14, while no value has been saved.
        return mSharedPreferences.getInt(RECENTLY_ADDED_DAYS, RECENTLY_ADDED_DAYS_LIMIT);
    }

    /**
     * 设置多少天以内的数据属于最近添加
     * 
     * @param RecentlyAddedDays
     */
    public void setRecentlyAddedDays(int RecentlyAddedDays) {
        mEditor.putInt(RECENTLY_ADDED_DAYS, RecentlyAddedDays);
        mEditor.commit();
    }

    public void setUserName(String value) {
        // USER_NAME is a compile-time constant declared further down; its position in the class
        // does not matter.
        mEditor.putString(USER_NAME, value);
        mEditor.commit();
    }

    public String getUserName() {
        return mSharedPreferences.getString(USER_NAME, "");
    }

    public static final String USER_NAME = "user_name";

    public static final String USER_NICKNAME = "user_nickname";

    public String getUserNickname() {
        // No setter for this key appears here, so any value comes from some other writer, such as
        // setString.
        return mSharedPreferences.getString(USER_NICKNAME, "");
    }

    public static final String USER_PWD = "user_pwd";

    /**
     * 获取用户密码
     */
    public String getUserPwd() {
        // Returns "" when nothing is stored under USER_PWD.
        return mSharedPreferences.getString(USER_PWD, "");
    }

    public boolean getBoolean(String key) {
        // Generic typed getters with fixed defaults: false, -1 and "". Like any SharedPreferences
        // read, they throw ClassCastException if the key holds a value of another type.
        boolean b = mSharedPreferences.getBoolean(key, false);
        return b;
    }

    public int getInt(String key) {
        // A result of -1 means either that the key is missing or that -1 itself was stored.
        return mSharedPreferences.getInt(key, -1);
    }

    public String getString(String key) {
        return mSharedPreferences.getString(key, "");
    }

    public void setBoolean(String key, boolean value) {
        // Generic setters; each one commits at once.
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

    public void setInt(String key, int value) {
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    public void setString(String key, String value) {
        mEditor.putString(key, value);
        mEditor.commit();
    }

    public void setFirstLaunch() {
        // Writes 0, after which isFirstLaunch returns false.
        mEditor.putInt(FIRST_LAUNCH, 0);
        mEditor.commit();
    }

    public boolean isFirstLaunch() {
        // Absent key defaults to 1, so this is true until setFirstLaunch runs, or if 1 has been
        // stored under the key.
        int value = mSharedPreferences.getInt(FIRST_LAUNCH, 1);
        return value == 1;
    }


    /* 以下是关于流量统计参数,请留意是否流量输出的模块 */
    public static final String FLOW_SAVE_MONTH = "flow_save_month";// 多少时间统计用户i流量
    public static final String FLOW_USERSTATUS = "flow_user_status";// 标记用户的状态
    public static final String FLOW_PHONE_NO = "flow_phone_no";// 标记是什么手机
    public static final String FLOW_LISTEN_ALARM_TIP = "flow_listen_alarm_tip";// 用户第一次弹出在线试听错误对话框
    public static final String FLOW_LISTEN_ALARM_TIME = "flow_listen_alarm_time";
    public static final String FLOW_DOWNLOAD_ALARM_TIP = "flow_download_alarm_tip";// 用户第一次弹出在线下载错误对话框
    public static final String FLOW_DOWNLOAD_ALARM_TIME = "flow_download_alarm_time";
    public static final String FLOW_START_TIME = "flow_start_time";// 开通流量服务的时间
    public static final String FLOW_SERVICE_TIME = "flow_service_time";// 提示开通流量服务的时间
    public static final String FLOW_PHONE_SIGN = "flow_phone_sign";// 流量服务的签名
    public static final String FLOW_SERVICE_TIME_MONTH = "flow_service_time_month";// 提示流量服务的月份
    public static final String FLOW_SERVICE_OPEN = "flow_service_open";// 是否开通流量使用功能
    public static final String FLOW_DISPLAY = "flow_display";// 用户设置断的内容
    public static final String FLOW_SETTINGS_CHECK_TIME = "flow_settings_check_time";// 没显示的各种功能轮换
    public static final String FLOW_BANNER_URL = "flow_banner_url";// 流量banner的地址
    public static final String FLOW_ALLFLOW = "flow_all_flow";// 统计的流量值
    public static final String FLOW_PROXY_URL = "flow_proxy_url"; // 流量cmwap代理地址
    public static final String FLOW_PROXY_PORT = "flow_proxy_port"; // 流量cmwap代理地址端口
    public static final String FLOW_PROXY_WAP_URL = "flow_proxy_wap_url"; // 流量wap代理地址
    public static final String FLOW_PROXY_WAP_PORT = "flow_proxy_wap_port"; // 流量wap代理地址端口
    public static final String FLOW_FIRST_LIMIT_TIPS = "flow_first_limit";// 首次启动限制流量功能
    public static final String FLOW_MOBILE_RATE = "flow_mobile_rate"; // 流量辅助统计-上次一链接时的流量监测值
    public static final String FLOW_SONGNUM = "flow_song_num"; // 流量辅助统计-移动客户端模块获取缓存歌曲数
    public static final String FLOW_FIRST_MOBILE_TIP = "flow_first_mobile"; // 流量辅助统计-第一次弹出so库框的提示
    public static final String FLOW_DIALOG_TIME = "flow_dialog_time"; // 流量辅助统计-弹出so库的次数
    public static final String FLOW_MEMBERSHIP = "flow_membership"; // 流量辅助统计-用户月包的级别

    public static final String FLOW_ONLYWIFI_FIRST_TIP = "flow_onlywifi_first_tip"; // 在网络设置里面提示仅wifi
    public static final String FLOW_SET_CHR_FIRST_TIP = "flow_set_chr_first_tip"; // 在修改手机号码的时候第一次出现绑定手机号码的提示

    public static final String FLOW_APP_DOWNLOAD_FIRST_TIP = "flow_app_download_first_tip"; // app下载界面的第一次提示
    public static final String FLOW_MV_FIRST_TIP = "flow_mv_first_tip"; // mv界面的第一次提示
    public static final String FLOW_RECOMMEND_FIRST_TIP = "flow_recommend_first_tip"; // 音乐推荐界面的第一次提示
    public static final String FLOW_WEB_SEARCH_FIRST_TIP = "flow_web_search_first_tip"; // 站内搜索页第一次使用提示

    public static final String FLOW_MYMUSIC_FIRST_TIP = "flow_mymusic_first_tip"; // 我的音乐页面第一次提示
    public static final String FLOW_MYMUSIC_SECOND_TIP = "flow_mymusic_second_tip"; // 我的音乐页面第二次提示

    public static final String FLOW_SHARE_FIRST_TIP = "flow_share_first_tip"; // 分享界面提示
    /*
     * gettersetter
     */
    // 判断用户是否联通手机号開通流量模式。false则是普通模式
    public boolean getFlowService() {
        // Defaults to true while the flag has never been saved.
        return mSharedPreferences.getBoolean(FLOW_SERVICE_OPEN, true);
    }

    public void setFlowService(boolean flag) {
        mEditor.putBoolean(FLOW_SERVICE_OPEN, flag);
        mEditor.commit();
    }

    // 获取开通流量的时间
    public String getFlowServiceTime() {
        // Returns null, not "", when no time has been saved.
        return mSharedPreferences.getString(FLOW_SERVICE_TIME, null);
    }

    public void setFlowServiceTime(String serviceTime) {
        mEditor.putString(FLOW_SERVICE_TIME, serviceTime);
        mEditor.commit();
    }

    public int getFlowTipMonth() {
        // Returns -1 when no month has been saved.
        return mSharedPreferences.getInt(FLOW_SERVICE_TIME_MONTH, -1);
    }

    public void setFlowTipMonth(int month) {
        mEditor.putInt(FLOW_SERVICE_TIME_MONTH, month);
        mEditor.commit();
    }

    // 获取用户流量服务的SIGN
    public String getFlowPhoneSign() {
        // The key is FLOW_PHONE_SIGN followed by the current phone value, so each phone keeps its
        // own sign; for a phone "123" it is "flow_phone_sign123". After the phone changes, values
        // saved under the old phone are not read until it is set back.
        return mSharedPreferences.getString(FLOW_PHONE_SIGN + getFlowPhone(), null);
    }

    public void setFlowPhoneSign(String sign) {
        mEditor.putString(FLOW_PHONE_SIGN + getFlowPhone(), sign);
        mEditor.commit();
    }

    // 获取开通流量的时间
    public String getFlowStartTime() {
        // Per-phone like the sign. Returns "" when nothing is stored for the current phone.
        return mSharedPreferences.getString(FLOW_START_TIME + getFlowPhone(), "");
    }

    public void setFlowStartTime(String time) {
        mEditor.putString(FLOW_START_TIME + getFlowPhone(), time);
        mEditor.commit();
    }

    public void setFlowDownloadFirstTip(boolean flag) {
        mEditor.putBoolean(FLOW_DOWNLOAD_ALARM_TIP, flag);
        mEditor.commit();
    }

    // 在线下载的出错提示
    public boolean getFlowDownloadFirstTip() {
        // Defaults to true until false is saved.
        return mSharedPreferences.getBoolean(FLOW_DOWNLOAD_ALARM_TIP, true);
    }

    public void setFlowListenFirstTip(boolean flag) {
        mEditor.putBoolean(FLOW_LISTEN_ALARM_TIP, flag);
        mEditor.commit();
    }

    // 获取在线听
    public boolean getFlowListenFirstTip() {
        // Defaults to true until false is saved.
        return mSharedPreferences.getBoolean(FLOW_LISTEN_ALARM_TIP, true);
    }

    // 首次安装软件的时候请设置的模式
    public void setFlowSetChrFirstTip(boolean flag){
        // Commits at once; its getter defaults to true.
        mEditor.putBoolean(FLOW_SET_CHR_FIRST_TIP, flag);
        mEditor.commit();
    }
    
    public boolean getFlowSetChrFirstTip(){
        return mSharedPreferences.getBoolean(FLOW_SET_CHR_FIRST_TIP, true);
    }
    
    public void setFlowDownloadAlarmTime(long time) {
        mEditor.putLong(FLOW_DOWNLOAD_ALARM_TIME, time);
        mEditor.commit();
    }

    // 第一次认为是流量的时间
    public long getFlowDownloadAlarmTime() {
        // Returns 0 while no time has been saved.
        return mSharedPreferences.getLong(FLOW_DOWNLOAD_ALARM_TIME, 0);
    }

    public int getFlowSaveMonth() {
        // Returns 0 when unset. Since Calendar counts January as 0, an unset value reads the same
        // as January.
        return mSharedPreferences.getInt(FLOW_SAVE_MONTH, 0);
    }

    public void setFlowSaveMonth() {
        // Calendar.MONTH is zero-based, January 0 to December 11, and is taken in the default time
        // zone and locale.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        mEditor.putInt(FLOW_SAVE_MONTH, month);
        mEditor.commit();
    }

    // 在线用户的一次扫描
    public boolean getFlowCheckPhone() {
        // Reads the FLOW_DISPLAY key, default false.
        return mSharedPreferences.getBoolean(FLOW_DISPLAY, false);
    }

    public void setFlowCheckPhone(boolean flag) {
        mEditor.putBoolean(FLOW_DISPLAY, flag);
        mEditor.commit();
    }

    // 最后一次显示的banner的时间
    public int getFlowSettingsCheckTime() {
        // Returns 0 while no value has been saved.
        return mSharedPreferences.getInt(FLOW_SETTINGS_CHECK_TIME, 0);
    }

    public void setFlowSettingsCheckTime(int value) {
        mEditor.putInt(FLOW_SETTINGS_CHECK_TIME, value);
        mEditor.commit();
    }

    // 流量banner的地址
    public String getFlowBannerUrl() {
        // Returns null when no URL has been saved.
        return mSharedPreferences.getString(FLOW_BANNER_URL, null);
    }

    public void setFlowBannerUrl(String value) {
        mEditor.putString(FLOW_BANNER_URL, value);
        mEditor.commit();
    }

    // 统计流量的数字
    public long getFlowAllFlow() {
        // Per-phone total for the current phone, 0 when none is stored.
        return mSharedPreferences.getLong(FLOW_ALLFLOW + getFlowPhone(), 0);
    }

    public void clearFlowAllFlow() {
        // Resets only the current phone's total; totals kept under other phones stay.
        mEditor.putLong(FLOW_ALLFLOW + getFlowPhone(), 0);
        mEditor.commit();
    }

    public void setFlowAllFlow(long flow) {
        // Records the current month on every call, even when the total below is not changed.
        setFlowSaveMonth();
        // The stored total only goes up. With 500 stored, a call with 300 leaves 500, and a call
        // with 800 stores 800. Use clearFlowAllFlow to lower it.
        if (flow > getFlowAllFlow()) {
            mEditor.putLong(FLOW_ALLFLOW + getFlowPhone(), flow);
            mEditor.commit();
        }
    }

    // 标记是什么手机号码
    public String getFlowPhone() {
        // This value is the suffix of every per-phone key; changing it switches which sign, start
        // time, total, rate and song count are seen.
        return mSharedPreferences.getString(FLOW_PHONE_NO, "");
    }

    public void setFlowPhone(String createTime) {
        mEditor.putString(FLOW_PHONE_NO, createTime);
        mEditor.commit();
    }

    // 标记用户的状态
    public int getFlowUserStatus() {
        // Returns 0 when unset, which isFlowFree treats as not free.
        return mSharedPreferences.getInt(FLOW_USERSTATUS, 0);
    }

    public void setFlowUserStatus(int status) {
        mEditor.putInt(FLOW_USERSTATUS, status);
        mEditor.commit();
    }

    public boolean isFlowFree() {
        // True only when NetworkUtil.isUniomSim says so for the stored context and the saved
        // status is 1, 2 or 3. Any other status, 0 included, gives false.
        int status = getFlowUserStatus();
        return NetworkUtil.isUniomSim(mContext) && (status == 2 || status == 1
                || status == 3);
    }

    public void setFlowOnlywifiFirstTip(boolean onlywifi) {
        mEditor.putBoolean(FLOW_ONLYWIFI_FIRST_TIP, onlywifi);
        mEditor.commit();
    }

    public boolean getFlowOnlywifiFirstTip() {
        // Defaults to true, like most first-tip flags here.
        return mSharedPreferences.getBoolean(FLOW_ONLYWIFI_FIRST_TIP, true);
    }

    public void setFlowShareFirstTip(boolean share) {
        mEditor.putBoolean(FLOW_SHARE_FIRST_TIP, share);
        mEditor.commit();
    }

    public boolean getFlowShareFirstTip() {
        // Defaults to true until false is saved.
        return mSharedPreferences.getBoolean(FLOW_SHARE_FIRST_TIP, true);
    }

    public void setFlowWebSearchFirstTip(boolean search) {
        mEditor.putBoolean(FLOW_WEB_SEARCH_FIRST_TIP, search);
        mEditor.commit();
    }

    public boolean getFlowWebSearchFirstTip() {
        // Defaults to true until false is saved.
        return mSharedPreferences.getBoolean(FLOW_WEB_SEARCH_FIRST_TIP, true);
    }

    // 只写入编辑器,随下一次提交一起保存
    public void setFlowMyMusicFirstTip(boolean tip) {
        // The getter reads the preferences, not the editor, so it keeps returning the old value
        // until some other setter commits.
        mEditor.putBoolean(FLOW_MYMUSIC_FIRST_TIP, tip);
    }

    public boolean getFlowMyMusicFirstTip() {
        // Defaults to false, unlike most other first-tip flags, which default to true.
        return mSharedPreferences.getBoolean(FLOW_MYMUSIC_FIRST_TIP, false);
    }

    // 只写入编辑器,随下一次提交一起保存
    public void setFlowMyMusicSecondTip(boolean tip) {
        // Same as the first tip: invisible to getFlowMyMusicSecondTip until a later commit on the
        // shared editor.
        mEditor.putBoolean(FLOW_MYMUSIC_SECOND_TIP, tip);
    }

    public boolean getFlowMyMusicSecondTip() {
        return mSharedPreferences.getBoolean(FLOW_MYMUSIC_SECOND_TIP, false);
    }

    public void setFlowRecommendFirstTip(boolean onlywifi) {
        mEditor.putBoolean(FLOW_RECOMMEND_FIRST_TIP, onlywifi);
        mEditor.commit();
    }

    public boolean getFlowRecommendFirstTip() {
        // Defaults to true until false is saved.
        return mSharedPreferences.getBoolean(FLOW_RECOMMEND_FIRST_TIP, true);
    }

    // 判断用户的级别
    public int getFlowMemberShip() {
        // Returns 0 when no level has been saved.
        return mSharedPreferences.getInt(FLOW_MEMBERSHIP, 0);
    }

    public void setFlowMemberShip(int status) {
        mEditor.putInt(FLOW_MEMBERSHIP, status);
        mEditor.commit();
    }

    // 获取代理的url
    public String getFlowProxyUrl() {
        // Returns a fixed host string when nothing has been saved.
        return mSharedPreferences.getString(FLOW_PROXY_URL, "flowgate.example");
    }

    public void setFlowProxyUrl(String url) {
        mEditor.putString(FLOW_PROXY_URL, url);
        mEditor.commit();
    }

    public String getFlowProxyPort() {
        // The port is kept as a String, so callers must parse it before use.
        return mSharedPreferences.getString(FLOW_PROXY_PORT, "8080");
    }

    public void setFlowProxyPort(String port) {
        mEditor.putString(FLOW_PROXY_PORT, port);
        mEditor.commit();
    }

    // 获取wap站的代理
    public String getFlowProxyWapUrl() {
        // Like the proxy URL, has a fixed fallback string when nothing has been saved.
        return mSharedPreferences.getString(FLOW_PROXY_WAP_URL, "10.123.254.46");
    }

    public void setFlowProxyWapUrl(String url) {
        mEditor.putString(FLOW_PROXY_WAP_URL, url);
        mEditor.commit();
    }

    public String getFlowProxyWapPort() {
        // Also kept as a String, with "8080" as the fallback.
        return mSharedPreferences.getString(FLOW_PROXY_WAP_PORT, "8080");
    }

    public void setFlowProxyWapPort(String port) {
        mEditor.putString(FLOW_PROXY_WAP_PORT, port);
        mEditor.commit();
    }


    // 获取限制流量的功能
    public boolean getFlowFirstLimit() {
        // Defaults to false while nothing has been saved.
        return mSharedPreferences.getBoolean(FLOW_FIRST_LIMIT_TIPS, false);
    }

    public void setFlowFirstLimit(boolean value) {
        mEditor.putBoolean(FLOW_FIRST_LIMIT_TIPS, value);
        mEditor.commit();
    }


    public void setCreditCardBannerUrl(String credit_pic) {
        // CREDIT_CARD_BANNER_URL is a constant declared just below; declaring it after this method
        // is allowed.
        mEditor.putString(CREDIT_CARD_BANNER_URL, credit_pic);
        mEditor.commit();
    }

    public static final String CREDIT_CARD_BANNER_URL = "credit_card_banner_url";
    // 标记信用卡动态banner的
    public String getCreditCardBannerUrl() {
        // Returns null when unset, while getCreditCardActiveUrl returns "" in the same case.
        return mSharedPreferences.getString(CREDIT_CARD_BANNER_URL, null);
    }

    // 点击动态banner跳转的url
    public static final String CREDIT_CARD_ACTIVE_URL = "credit_card_active_url";

    public String getCreditCardActiveUrl() {
        return mSharedPreferences.getString(CREDIT_CARD_ACTIVE_URL, "");
    }

    public void setCreditCardActiveUrl(String url) {
        mEditor.putString(CREDIT_CARD_ACTIVE_URL, url);
        mEditor.commit();
    }


    // 流量辅助统计-上次一链接时的流量监测值
    public long getFlowMobileRate() {
        // Per-phone value, 0 when none is stored for the current phone.
        return mSharedPreferences.getLong(FLOW_MOBILE_RATE + getFlowPhone(), 0);
    }

    public void setFlowMobileRate(long rate) {
        mEditor.putLong(FLOW_MOBILE_RATE + getFlowPhone(), rate);
        mEditor.commit();
    }

    // 流量辅助统计-移动客户端模块获取缓存歌曲数
    public int getFlowSongNum() {
        // Per-phone count, 0 when none is stored for the current phone.
        return mSharedPreferences.getInt(FLOW_SONGNUM + getFlowPhone(), 0);
    }

    public void addFlowSongNum() {
        // Reads the current phone's count, adds one and commits; starting from an unset key, the
        // stored count becomes 1.
        int num = getFlowSongNum();
        mEditor.putInt(FLOW_SONGNUM + getFlowPhone(), ++num);
        mEditor.commit();
    }

}
