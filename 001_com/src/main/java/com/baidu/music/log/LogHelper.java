/*
 * Builds statistics request URLs out of key=value pairs joined by &, and sends them with HTTP GET
 * from one shared instance. Callers build a URL by starting from getCommonUrl, getBehaviourUrl or
 * getAdCommonUrl and appending the single-pair getters. Most getters return one pair and leave the
 * value empty when it is missing or negative. A URL is either sent at once through sendLog, which
 * queues executeSend on a low-priority pool, or stored encrypted by writeUrltoDb and later
 * replayed and cleared by sendStartLog. Ad timing state and the optional tactics and listen-type
 * values live in instance fields and persist until they are reset or replaced.
 */
package com.baidu.music.log;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.text.format.DateFormat;

import com.baidu.algorithm.aes.AES;
import com.baidu.android.common.util.DeviceId;
import com.baidu.music.Config;
import com.baidu.music.login.LoginManager;
import com.baidu.music.manager.Job;
import com.baidu.music.manager.MinPriorityThreadPool;
import com.baidu.music.model.User;
import com.baidu.music.net.HttpHelper;
import com.baidu.music.oauth.OAuthHelper;
import com.baidu.music.util.DeviceUtil;
import com.baidu.music.util.LogUtil;
import com.baidu.utils.FileUtil;
import com.baidu.utils.TextUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.TimeZone;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Only one instance exists; the constructor is private and is reached only through createInstance.
 */
public class LogHelper {
  /**
   * Set by the constructor, so it holds the context from the first createInstance call, and every
   * method reads that same context.
   */
  private static Context mContext;
  private static LogHelper mLogUtils;

  /**
   * Assigned in the constructor, then reassigned by each sendLog job just before it calls
   * executeSend.
   */
  static DefaultHttpClient mHttpClient;

  /**
   * Compared against MAX_CACHE_COUNT in writeUrltoDb; rows are stored only while it stays below
   * 20.
   */
  private int mPendingSize = -1;

  /**
   * getPid renders this through the long overload of getKeyAndValue as pid=121.
   */
  private int mDefaultPid = 121;
  private String mDefaultRef = "sdk";
  private DeviceUtil mDeviceInfo;

  private String mUid = "";

  /**
   * Filled lazily from DeviceUtil.getPhoneVersion by getDeviceModel or getAdUa, whichever runs
   * first, and reused afterwards; a null or empty value triggers another lookup.
   */
  private String mDeviceModel = "";

  /**
   * Read by getSongInList; an empty value renders as list= with nothing after it.
   */
  private String mSongInList = "";

  public int mFirstLauncher = -1;

  /**
   * Base of the ad timing in milliseconds. The value -1 means unset: getTimeStamp then renders
   * timestamp= with no number, and getAdS2L and getAdL2P stop recomputing.
   */
  public long timestamp = -1L;
  public long S2L = -1L;
  public long L2P = -1L;
  /**
   * Counter raised by addBuffct, returned to 0 by resetBuffct or resetAdvDatas, and rendered by
   * getAdBuffct.
   */
  public long buffct = 0L;
  public long PIC2LOAD = -1L;
  public String from = "open";
  public String product = "music";

  private static final int MAX_CACHE_COUNT = 20;

  private static final String BASE_URL = "http://stats.example/v.gif?";

  private static final String AD_URL = "http://admonitor.example/maamonitor/v.gif?";

  public static final String TAG_PRODUCT = "type";
  public static final String TAG_REF = "ref";
  public static final String TAG_UID = "cuid";
  public static final String TAG_MODEL_TYPE = "mt";
  public static final String TAG_DEVICE_MODEL = "dm";
  public static final String TAG_NETWORK_STATE = "ns";
  public static final String TAG_DEVICE = "mod";
  public static final String TAG_MARKET_CHANNEL = "mc";
  public static final String TAG_MARKET_CHANNEL_ENCODE = "mcs";
  public static final String TAG_PID = "pid";
  public static final String TAG_VERSION = "ver";
  public static final String TAG_ACTION = "action";
  public static final String TAG_LUID = "luid";
  public static final String SEPARATE_DOT = "=";
  public static final String PARAM_SEP = "&";
  public static final String TAG_TIME = "time";
  public static final String TAG_SOURCE = "source";
  public static final String TAG_SDK_VERSION = "v";
  public static final String TAG_PLAYED_TIME = "pt";
  public static final String TAG_SUCCESS = "s";
  public static final String TAG_TIME_ZONE = "timezone";
  public static final String TAG_CARRIOR = "carrier";
  public static final String TAG_GPS = "gps";
  public static final String TAG_FIRST_LAUNCHER = "fl";
  public static final String TAG_BEGIN_TIME = "st";
  public static final String TAG_CONNECT_TIME = "ct";
  public static final String TAG_TOTAL_TIME = "tt";
  public static final String TAG_RUNNING_DURATION = "rd";
  public static final String TAG_SONG_FROM = "from";
  public static final String TAG_SONG_FROM2 = "from2";
  public static final String TAG_SONG_IN_LIST = "list";
  public static final String TAG_SONG_UID = "suid";
  public static final String TAG_SONG_VERSION = "svs";
  public static final String TAG_SONG_IS_LOSSLESS = "ndq";
  public static final String TAG_FACTORY = "fac";
  public static final String TAG_SYSTEM_VERSION = "sv";
  public static final String TAG_SINGER = "singer";
  public static final String TAG_SINGERID = "singerid";
  public static final String TAG_ALBUM = "album";
  public static final String TAG_TRACK_TITLE = "title";

  /**
   * Passed to AES.encrypt and AES.decrypt for stored log rows and for the encoded market channel;
   * encryption and decryption must use the same value, or stored rows cannot be read back.
   */
  private static final String KEY = "baiduting";

  /**
   * Name of the marker file whose existence means the app has launched before; it is appended
   * directly to the files-directory path.
   */
  private static final String FILE = "first_launch";

  private static final String ACTION_START = "start";

  public static final String ACTION_BEHAVIOUR = "behaviour";

  private static final String ACTION_PLAY = "play";

  public static final String ACTION_PLAY100MS = "play100ms";

  public static final String ACTION_PLAYEND = "playend";

  public static final String ACTION_PLAYSTART = "playstart";

  private static final String ACTION_DOWNLOAD = "dl";

  private static final String ACTION_IMAGE = "img";

  private static final String ACTION_LYRIC = "lrc";

  public static final String ACTION_ADD_FAV = "af";

  public static final String ACTION_CANCEL_FAV = "cf";

  private static final String ACTION_SETTINGS = "setting";

  public static final String ACTION_SEARCH = "search";

  public static final String ACTION_SHARE = "share";

  private static final String ACTION_INSTALL = "install";

  private static final String ACTION_LOCALPLAY = "localplay";

  public static final String ACTION_LOADTACTIC = "loadtactic";

  public static final String ACTION_LOADMATIERAL = "loadmatieral";

  public static final String ACTION_LOADPIC = "loadpic";

  /**
   * getAction maps type values 0 to 11 to action names; types 12 to 18 have no branch there and
   * yield an empty action value.
   */
  public static final int ACTION_START_TYPE = 0;

  public static final int ACTION_BEHAVIOUR_TYPE = 12;

  public static final int ACTION_PLAY_TYPE = 1;

  public static final int ACTION_LOCALPLAY_TYPE = 11;

  public static final int ACTION_DOWNLOAD_TYPE = 2;

  public static final int ACTION_LYRIC_TYPE = 3;

  public static final int ACTION_IMAGE_TYPE = 4;

  public static final int ACTION_ADD_FAV_TYPE = 5;

  public static final int ACTION_CANCEL_FAV_TYPE = 6;

  public static final int ACTION_SETTINGS_TYPE = 7;

  public static final int ACTION_SEARCH_TYPE = 8;

  public static final int ACTION_SHARE_TYPE = 9;

  public static final int ACTION_INSTALL_TYPE = 10;

  public static final int ACTION_LOADTACTIC_TYPE = 13;

  public static final int ACTION_LOADMATIERAL_TYPE = 14;

  public static final int ACTION_PLAYSTART_TYPE = 15;

  public static final int ACTION_PLAY100MS_TYPE = 16;

  public static final int ACTION_PLAYEND_TYPE = 17;

  public static final int ACTION_LOADPIC_TYPE = 18;

  // 设备获取
  private static final String DEVICE_ANDROID = "android";

  private static final String PARAM_IMEI = "IMEI";

  private static final String PARAM_MEID = "MEID";

  private static final String SOURCE_ONLINE = "online";

  private static final String PRODUCT_TING = "7";

  // action广告标签
  public static final String AD_TAG_FROM = "from";
  public static final String AD_TAG_PRODUCT = "product";
  public static final String AD_TAG_TIMESTAMP = "timestamp";
  public static final String AD_TAG_UA = "ua";
  public static final String AD_TAG_VERSION = "version";

  // action广告标签
  public static final String AD_TAG_S2L = "s2l";
  public static final String AD_TAG_L2P = "l2p";
  public static final String AD_TAG_BUFFCT = "buffct";
  public static final String AD_TAG_PIC2LOAD = "pic2load";

  // action广告标签
  public static final String AD_TAG_COM_ID = "com_id";
  public static final String AD_TAG_TACTICS_ID = "tactics_id";

  private static final String FROM_SDK = "SDK";

  // 广告管理平台，新的tactics id参数
  public String currentTacticsId = null;

  public static final String AD_TAG_LISTEN_TYPE = "listen_type";
  public static final String AD_TAG_LISTEN_TYPE_ID = "listen_type_id";
  public static final String AD_TAG_LISTEN_TYPE_SINGER = "1";
  public static final String AD_TAG_LISTEN_TYPE_ALBUM = "2";
  public static final String AD_TAG_LISTEN_TYPE_PLAYLIST = "3";
  public static final String AD_TAG_LISTEN_TYPE_TOPLIST = "4";
  public static final String AD_TAG_LISTEN_TYPE_CUSTOM = "5";
  public static final String AD_TAG_LISTEN_TYPE_SCENE = "6";
  public static final String AD_TAG_LISTEN_TYPE_RADIO = "7";
  public static final String AD_TAG_LISTEN_TYPE_TEMPLIST = "8";
  public static final String AD_TAG_LISTEN_TYPE_SPECIAL_AD = "9";
  public static final String AD_TAG_LISTEN_TYPE_FAVORITE = "10";

  /**
   * When non-null, getAdCommonUrl appends these as listen_type and listen_type_id;
   * setListenTypeAndId sets both together.
   */
  public String currentListenType = null;
  public String currentListenTypeId = null;

  /**
   * Each getter returns key=value text, except getProduct, which returns three pairs. Joining them
   * with & gives a query string after the ? in BASE_URL, e.g. pid=121&ref=sdk&type=7&mc=...;
   * callers append their own action-specific pairs.
   */
  public String getCommonUrl() {
    return BASE_URL + getPid() + PARAM_SEP + getRef() + PARAM_SEP + getProduct() + PARAM_SEP
        + getDevice() + PARAM_SEP + getDeviceUID() + PARAM_SEP + getDeviceModel() + PARAM_SEP
        + getNetworkState() + PARAM_SEP + getActionHappenTime() + PARAM_SEP + getSource();

  }

  /**
   * Both getVersion and getSoftwareVersion use the key ver, so the result carries two ver pairs:
   * the fixed 1.0, then the package version name.
   */
  public String getBehaviourUrl() {
    return BASE_URL + getDeviceUID() + PARAM_SEP + getLuId() + PARAM_SEP + getDevice() + PARAM_SEP
        + getPid() + PARAM_SEP + getDeviceModel() + PARAM_SEP + getActionHappenTime() + PARAM_SEP
        + getTimeZone() + PARAM_SEP + getVersion() + PARAM_SEP + getSoftwareVersion() + PARAM_SEP
        + getType() + PARAM_SEP + getGps();
  }

  /**
   * 广告统计的公共URL，带上已设置的tactics id与收听类型
   */
  public String getAdCommonUrl() {
    StringBuilder url = new StringBuilder();
    url.append(AD_URL).append(getDeviceUID()).append(PARAM_SEP).append(getAdFrom()).append(PARAM_SEP)
        .append(getAdProduct()).append(PARAM_SEP).append(getAdUa()).append(PARAM_SEP)
        .append(getTimeStamp()).append(PARAM_SEP).append(getSoftwareVersion());

    // A pair is added only when its field is non-null; an empty string still adds the key with an
    // empty value, e.g. tactics_id=.
    if (null != currentTacticsId) {
      url.append(PARAM_SEP).append(getKeyAndValue(AD_TAG_TACTICS_ID, currentTacticsId));
    }
    if (null != currentListenType) {
      url.append(PARAM_SEP).append(getKeyAndValue(AD_TAG_LISTEN_TYPE, currentListenType));
    }
    if (null != currentListenTypeId) {
      url.append(PARAM_SEP).append(getKeyAndValue(AD_TAG_LISTEN_TYPE_ID, currentListenTypeId));
    }
    return url.toString();
  }

  public String getAdProduct() {
    // Fixed to open here; the public product field is not read.
    return getKeyAndValue(AD_TAG_PRODUCT, "open");
  }

  public String getAdUa() {
    if (null == mDeviceModel || 0 == mDeviceModel.length()) {
      mDeviceModel = DeviceUtil.getPhoneVersion();
    }
    return getKeyAndValue(AD_TAG_UA, mDeviceModel);
  }

  public String getTimeStamp() {
    // Goes through the long overload, so the unset value -1 renders as timestamp= with no number.
    return getKeyAndValue(AD_TAG_TIMESTAMP, timestamp);
  }

  /**
   * Stores the context in a static field, so the first caller's context is the one every later
   * call uses.
   */
  private LogHelper(Context context) {
    mContext = context;
    mDeviceInfo = new DeviceUtil(context);
    mHttpClient = HttpHelper.createHttpClient();
  }

  /**
   * Synchronized lazy singleton: only the first call builds the instance, and contexts passed on
   * later calls are ignored.
   */
  public static synchronized LogHelper createInstance(Context context) {
    if (mLogUtils == null) {
      mLogUtils = new LogHelper(context);
    }
    return mLogUtils;
  }

  /**
   * A null or empty value (per TextUtil.isEmpty) keeps the key, e.g. ("gps", null) gives gps=. The
   * value is not URL-encoded here, so callers encode text themselves, as getSinger does.
   */
  public static String getKeyAndValue(String key, String value) {
    StringBuilder sb = new StringBuilder();
    sb.append(key).append(SEPARATE_DOT);
    if (!TextUtil.isEmpty(value)) {
      sb.append(value);
    }
    return sb.toString();
  }

  /**
   * true becomes 1 and false becomes 0, e.g. ("s", true) gives s=1.
   */
  public static String getKeyAndValue(String key, boolean value) {
    StringBuilder sb = new StringBuilder();
    sb.append(key).append(SEPARATE_DOT);
    sb.append(value ? 1 : 0);
    return sb.toString();
  }

  /**
   * Negative values are dropped, so -1 sentinels render with an empty value: ("pt", -1) gives pt=
   * while ("pt", 0) gives pt=0. Int arguments such as mDefaultPid widen to this overload.
   */
  public static String getKeyAndValue(String key, long value) {
    StringBuilder sb = new StringBuilder();
    sb.append(key).append(SEPARATE_DOT);
    if (value >= 0) {
      sb.append(value);
    }
    return sb.toString();
  }

  /**
   * get sdk version.
   */
  public String getSdkVersion() {
    return getKeyAndValue(TAG_SDK_VERSION, "3.2.1");
  }

  /**
   * get device id
   */
  public String getDeviceUID() {
    // Reads the device id again on every call and caches it in mUid.
    mUid = DeviceId.getDeviceID(mContext);
    return getKeyAndValue(TAG_UID, mUid);
  }

  /**
   * get device information
   */
  public String getDevice() {
    return getKeyAndValue(TAG_DEVICE, DEVICE_ANDROID);
  }

  /**
   * get device model
   */
  public String getDeviceModel() {
    if (mDeviceModel == null || mDeviceModel.length() == 0) {
      mDeviceModel = DeviceUtil.getPhoneVersion();
    }
    return getKeyAndValue(TAG_DEVICE_MODEL, mDeviceModel);
  }

  public String getCarrior() {
    return getKeyAndValue(TAG_CARRIOR, "");
  }

  /**
   * 网络状态：1 with Cellular 2 with wifi 0 unknown
   */
  public String getNetworkState() {
    // Maps the active network's type name: wifi gives 2, mobile gives 1, and any other type or no
    // active network gives 0. getAdNet uses the reverse codes for wifi and mobile.
    ConnectivityManager connectivityManager = (ConnectivityManager) mContext
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    int ns = NETWORK_STATE_UNKNOWN;
    if (info != null) {
      if ("wifi".equalsIgnoreCase(info.getTypeName())) {
        ns = NETWORK_STATE_WIFI;
      } else if ("mobile".equalsIgnoreCase(info.getTypeName())) {
        ns = NETWORK_STATE_CELL;
      }
    }
    return TAG_NETWORK_STATE + SEPARATE_DOT + ns;
  }

  private static final int NETWORK_STATE_UNKNOWN = 0;
  private static final int NETWORK_STATE_CELL = 1;
  private static final int NETWORK_STATE_WIFI = 2;

  public String getActionHappenTime() {
    // Wall-clock milliseconds at the moment the URL is built, not when it is sent, so rows
    // replayed from the database keep their original time.
    return getKeyAndValue(TAG_TIME, System.currentTimeMillis());
  }

  public String getLuId() {
    StringBuilder luid = new StringBuilder();
    // With no logged-in user the value is empty, giving luid=.
    User user = LoginManager.getInstance(mContext).getUser(mContext);
    if (user != null) {
      luid.append(getKeyAndValue(TAG_LUID, user.getUid()));
    } else {
      luid.append(getKeyAndValue(TAG_LUID, null));
    }
    return luid.toString();
  }

  public String getTimeZone() {
    // Short display name of the default zone with daylight time excluded; concatenating an empty
    // string makes the String overload apply.
    return getKeyAndValue(TAG_TIME_ZONE, TimeZone.getDefault().getDisplayName(false,
        TimeZone.SHORT)
        + "");
  }

  public String getSource() {
    return getKeyAndValue(TAG_SOURCE, SOURCE_ONLINE);
  }

  public String getAction(int action) {
    // Unknown types leave act empty and produce action=; the returned text is never empty, because
    // it always contains the key.
    String act = "";
    if (action == ACTION_START_TYPE) {
      act = ACTION_START;
    } else if (action == ACTION_PLAY_TYPE) {
      act = ACTION_PLAY;
    } else if (action == ACTION_LOCALPLAY_TYPE) {
      act = ACTION_LOCALPLAY;
    } else if (action == ACTION_DOWNLOAD_TYPE) {
      act = ACTION_DOWNLOAD;
    } else if (action == ACTION_LYRIC_TYPE) {
      act = ACTION_LYRIC;
    } else if (action == ACTION_IMAGE_TYPE) {
      act = ACTION_IMAGE;
    } else if (action == ACTION_ADD_FAV_TYPE) {
      act = ACTION_ADD_FAV;
    } else if (action == ACTION_CANCEL_FAV_TYPE) {
      act = ACTION_CANCEL_FAV;
    } else if (ACTION_SETTINGS_TYPE == action) {
      act = ACTION_SETTINGS;
    } else if (ACTION_SEARCH_TYPE == action) {
      act = ACTION_SEARCH;
    } else if (ACTION_SHARE_TYPE == action) {
      act = ACTION_SHARE;
    } else if (ACTION_INSTALL_TYPE == action) {
      act = ACTION_INSTALL;
    }
    return getKeyAndValue(TAG_ACTION, act);
  }

  public String getVersion() {
    String ver = "1.0";
    return getKeyAndValue(TAG_VERSION, ver);
  }

  public String getType() {
    return getKeyAndValue(TAG_PRODUCT, "status");
  }

  /**
   * Long overload: a negative duration renders as pt=. getPlayTime instead passes the number as
   * text, so -1 there renders as pt=-1.
   */
  public String getDuration(long played_time) {
    return getKeyAndValue(TAG_PLAYED_TIME, played_time);
  }

  public String getSuccess(boolean isSuccess) {
    return getKeyAndValue(TAG_SUCCESS, isSuccess);
  }

  public String getPlayTime(long playTime) {
    return getKeyAndValue(TAG_PLAYED_TIME, String.valueOf(playTime));
  }

  /**
   * get whether this is the first launch of the app
   */
  public String getFirstLauncher() {
    // Has a side effect: when the marker file is missing it reports fl=1 and creates the file, so
    // the next call reports fl=0.
    StringBuilder lanuncher = new StringBuilder();
    lanuncher.append(TAG_FIRST_LAUNCHER).append(SEPARATE_DOT);

    if (isFirstLauch()) {
      lanuncher.append("1");
      try {
        String path = mContext.getFilesDir() + FILE;
        File file = new File(path);
        // A creation failure is only logged; fl=1 is still returned, and a later call reports 1
        // again.
        file.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else {
      lanuncher.append("0");
    }

    return lanuncher.toString();
  }

  /**
   * True while the marker file (files directory path plus first_launch) does not exist;
   * getFirstLauncher and setFirstLaunch use the same path.
   */
  public boolean isFirstLauch() {
    String path = mContext.getFilesDir() + FILE;
    File file = new File(path);
    return !file.exists();
  }

  /**
   * get gps location
   */
  public String getGps() {
    LocationManager locationManager = (LocationManager) mContext
        .getSystemService(Context.LOCATION_SERVICE);
    // Reads only the last cached GPS fix and requests no new one, so the value can be old or
    // absent.
    Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    String gps = null;
    if (location != null) {
      // Format is longitude,latitude,speed,current millis; the trailing time is when the URL is
      // built, not when the fix was taken.
      gps = location.getLongitude() + "," + location.getLatitude() + "," + location.getSpeed() + ","
          + System.currentTimeMillis();
    }
    return getKeyAndValue(TAG_GPS, gps);
  }

  /**
   * get Product message
   */
  public String getProduct() {
    // The literal type= matches TAG_PRODUCT. The result holds three pairs: the product code, the
    // plain market channel and its encoded form.
    return "type=" + PRODUCT_TING + PARAM_SEP + getMarketChannel() + PARAM_SEP + getMCEncode();
  }

  /**
   * 获取加密的market channel信息
   */
  private String getMCEncode() {
    // Client id from the stored public client credentials token; getMarketChannel sends the same
    // id in plain form.
    String mc = OAuthHelper.getToken(mContext, "public_client_credentials_token").getClientId();
    try {
      return getKeyAndValue(TAG_MARKET_CHANNEL_ENCODE, AES.encrypt(KEY, mc));
    } catch (Exception e) {
      e.printStackTrace();
      // On an encryption failure the method returns null, which string concatenation in getProduct
      // renders as the word null.
      return null;
    }
  }

  public String getFactory() {
    return getKeyAndValue(TAG_FACTORY, Build.MANUFACTURER);
  }

  public String getSystemVersion() {
    return getKeyAndValue(TAG_SYSTEM_VERSION, DeviceUtil.getSdkVersion());
  }

  /**
   * get pid which identify the message is offer by which product
   */
  public String getPid() {
    // The int field widens to the long overload; a negative pid would render with an empty value.
    return getKeyAndValue(TAG_PID, mDefaultPid);
  }

  /**
   * get reference
   */
  public String getRef() {
    return getKeyAndValue(TAG_REF, mDefaultRef);
  }

  /**
   * get software version of the installed package
   */
  public String getSoftwareVersion() {
    try {
      // versionName of this app's own package; any lookup failure renders ver= with no value.
      return getKeyAndValue(TAG_VERSION, mContext.getPackageManager().getPackageInfo(
          mContext.getPackageName(), 0).versionName);
    } catch (Exception e) {
      e.printStackTrace();
      return getKeyAndValue(TAG_VERSION, null);
    }
  }

  /**
   * get info of Marketing Channel
   */
  public String getMarketChannel() {
    String markertChannel = OAuthHelper.getToken(mContext,
        "public_client_credentials_token").getClientId();
    return getKeyAndValue(TAG_MARKET_CHANNEL, markertChannel);
  }

  public String getSingerId(String singerId) {
    try {
      // Empty ids render singerid=; other ids are URL-encoded with Config.ENCODING. An unsupported
      // encoding returns null without logging.
      if (TextUtil.isEmpty(singerId)) {
        singerId = getKeyAndValue(TAG_SINGERID, "");
      } else {
        singerId = getKeyAndValue(TAG_SINGERID, URLEncoder.encode(singerId, Config.ENCODING));
      }
      return singerId;
    } catch (UnsupportedEncodingException e) {
    }
    return null;
  }

  public String getSinger(String singer) {
    try {
      // Same pattern as getSingerId, except that an encoding failure is logged before null is
      // returned.
      if (TextUtil.isEmpty(singer)) {
        singer = getKeyAndValue(TAG_SINGER, "");
      } else {
        singer = getKeyAndValue(TAG_SINGER, URLEncoder.encode(singer, Config.ENCODING));
      }
      return singer;
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * Album, and title in getTrackTitle, follow the same empty, encode and null rules as getSinger.
   */
  public String getAlbum(String album) {
    try {
      if (TextUtil.isEmpty(album)) {
        album = getKeyAndValue(TAG_ALBUM, "");
      } else {
        album = getKeyAndValue(TAG_ALBUM, URLEncoder.encode(album, Config.ENCODING));
      }
      return album;
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return null;
  }

  public String getTrackTitle(String title) {
    try {
      if (TextUtil.isEmpty(title)) {
        title = getKeyAndValue(TAG_TRACK_TITLE, "");
      } else {
        title = getKeyAndValue(TAG_TRACK_TITLE, URLEncoder.encode(title, Config.ENCODING));
      }
      return title;
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    return null;
  }

  public boolean writeUrltoDb(int action, String url) {
    // An empty URL counts as handled and nothing is stored.
    if (TextUtil.isEmpty(url)) {
      return true;
    }
    // act already includes the action= prefix, e.g. type 1 gives action=play and type 12 gives
    // action=.
    String act = getAction(action);
    if (TextUtil.isEmpty(act)) {
      return true;
    }
    LogUtil.d(TAG, "+++writeUrltoDb..");
    // Once mPendingSize reaches 20, the row is refused and false is returned.
    if (mPendingSize >= MAX_CACHE_COUNT) {
      return false;
    }
    ContentValues values = new ContentValues();
    try {
      // The URL is stored encrypted with KEY, and sendStartLog decrypts it with the same key. If
      // encryption throws, the row is still inserted with only the action column.
      values.put("log_data", AES.encrypt(KEY, url));
    } catch (Exception e) {
      e.printStackTrace();
    }

    values.put("action", act);
    LogDatabaseHelper.insertLog(mContext, values);
    return true;
  }

  public void sendStartLog(Context context) {
    if (context == null) {
      return;
    }
    // A null cursor means nothing is sent and the table is left untouched.
    Cursor cursor = LogDatabaseHelper.queryAllLog(context);
    if (cursor == null) {
      return;
    }
    LogUtil.d(TAG, "+++send start log , count is >>>" + cursor.getCount());
    try {
      while (cursor.moveToNext()) {
        // Reads column index 1 as the stored encrypted URL.
        String encrypt_url = cursor.getString(1);

        String decode_url = AES.decrypt(KEY, encrypt_url);
        // sendLog queues the request and returns, so the loop does not wait for any response.
        sendLog(decode_url, ACTION_START);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    // Runs after the cursor is closed, whether or not every row was sent, and removes all stored
    // rows.
    LogDatabaseHelper.clearLog(context);

  }

  public String getSongFrom(String songFrom) {
    // 缺省值为 from = "SDK"
    String from = getKeyAndValue(TAG_SONG_FROM, TextUtil.isEmpty(songFrom) ? FROM_SDK : songFrom);
    return from;
  }

  public String getFrom(String songFrom) {
    return getKeyAndValue(TAG_SONG_FROM, FROM_SDK);
  }

  public String getFrom2(String songFrom2) {
    String from2 = getKeyAndValue(TAG_SONG_FROM2, FROM_SDK);
    return from2;
  }

  public String getSongUid(String uid) {
    String suid;
    suid = TextUtil.isEmpty(uid) ? getKeyAndValue(TAG_SONG_UID, "") : getKeyAndValue(TAG_SONG_UID,
        uid);
    return suid;
  }

  /* 歌曲版本，需要外部给我们传进来 */
  public String getSongVersion(String version) {
    return TextUtil.isEmpty(version) ? getKeyAndValue(TAG_SONG_VERSION, "") : getKeyAndValue(
        TAG_SONG_VERSION, version);
  }

  public String isLossless(boolean isLossless) {
    // Passes int 1 or 0 to the long overload, giving ndq=1 or ndq=0.
    return getKeyAndValue(TAG_SONG_IS_LOSSLESS, isLossless ? 1 : 0);
  }

  /**
   * 歌曲是否在当前列表中
   */
  public String getSongInList() {
    return getKeyAndValue(TAG_SONG_IN_LIST, mSongInList);
  }

  public void sendLog(final String url, final String actionname) {
    // Runs on MinPriorityThreadPool, so sendLog returns at once and the caller never sees what
    // executeSend returns.
    MinPriorityThreadPool.submit(new Job() {
      @Override
      protected void run() {
        if (TextUtil.isEmpty(url)) {
          return;
        }
        try {
          // Each job creates a fresh client and stores it in the shared static field before the
          // request.
          mHttpClient = HttpHelper.createHttpClient();
          executeSend(mHttpClient, url);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  private static void writeToSdcard(String filename, String url, String actionName) {
    // Writes only in debug mode; otherwise it returns before touching storage.
    if (!LogUtil.isDebugMode()) {
      return;
    }
    LogUtil.d(TAG, "writeToSdcard: action " + actionName + " url:>>" + url);
    // The path is under the external storage root; FileUtil.checkDir runs on the parent directory
    // before the file is created.
    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
        + filename;
    File file = new File(path);
    FileOutputStream fos = null;
    FileUtil.checkDir(file.getParent());
    try {
      if (!file.exists()) {
        file.createNewFile();
      }
      // Opened in append mode: each call adds one line with the time and action name, then one
      // line with the URL.
      fos = new FileOutputStream(file, true);
      String datetime = DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis())
          .toString();
      fos.write(datetime.getBytes());
      fos.write(("  " + actionName).getBytes());
      fos.write("\n".getBytes());
      fos.write(url.getBytes());
      fos.write("\n".getBytes());
    } catch (IOException e) {
      LogUtil.d(TAG, "writeToSdcard,IOException");
    } catch (NumberFormatException e) {
      LogUtil.d(TAG, "writeToSdcard,NumberFormatException");
    } finally {
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

  }

  /**
   * Spaces are the only characters escaped. The status code is logged but not checked, so any
   * response, error statuses included, returns true; an exception aborts the request and returns
   * false.
   */
  public static boolean executeSend(DefaultHttpClient httpclient, String url) {
    if (TextUtil.isEmpty(url)) {
      return true;
    }
    // spaces are not allowed in the request uri
    HttpGet httpget = new HttpGet(url.replace(" ", "%20"));
    try {
      int statusCode = httpclient.execute(httpget).getStatusLine().getStatusCode();
      LogUtil.d(TAG, "+++sendUrl,statuscode:" + statusCode + ",url:" + url);
      return true;
    } catch (IllegalArgumentException ex) {
      LogUtil.d(TAG, "+++Arg exception trying to execute request for  : " + ex);
      httpget.abort();
    } catch (IOException ex) {
      LogUtil.d(TAG, "IOException trying to execute request for " + ex);
      httpget.abort();
    } catch (Exception ex) {
      LogUtil.d(TAG, "Exception trying to execute request for " + ex);
      httpget.abort();
    }
    return false;
  }

  /**
   * True when any network reports CONNECTED, not only the active one; a missing manager or a null
   * list gives false.
   */
  public static boolean isNetworkAvailable(Context context) {
    ConnectivityManager manager = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    if (null == manager) {
      LogUtil.d(TAG, "+++couldn't get connectivity manager");
      return false;
    } else {
      NetworkInfo[] infos = manager.getAllNetworkInfo();
      if (infos != null) {
        for (int i = 0; i < infos.length; i++) {
          if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
            LogUtil.d(TAG, "+++network is available");
            return true;
          }
        }
      }
      return false;
    }
  }

  private static final String TAG = "LogHelper";

  public static final long MAX_CONNECT_TIME = 30000L; // 最多连接时间
  public static final long MAX_PLAY_TIME = 20 * 60 * 1000; // 20分钟

  /**
   * Synchronized on the instance; sets the base time that getAdS2L and getAdL2P measure from.
   */
  public synchronized void resetAdTimeStamp() {
    timestamp = System.currentTimeMillis();
  }

  public void resetAdvDatas() {
    // Returns the fields to their sentinels: -1 makes the timing pairs render empty, and buffct
    // starts again from 0.
    timestamp = -1;
    S2L = -1;
    L2P = -1;
    PIC2LOAD = -1;
    buffct = 0;
  }

  public void resetBuffct() {
    buffct = 0;
  }

  public void addBuffct() {
    ++buffct;
  }

  public String getBeginTime(long beginTime) {
    return getKeyAndValue(TAG_BEGIN_TIME, beginTime);
  }

  public String getConnectTime(long connect) {
    // Clamps to 0 to 30000 ms, e.g. -5 gives ct=0 and 45000 gives ct=30000.
    if (connect < 0) {
      connect = 0;
    } else if (connect > MAX_CONNECT_TIME) {
      connect = MAX_CONNECT_TIME;
    }
    return getKeyAndValue(TAG_CONNECT_TIME, connect);
  }

  public String getTotalTime(long tot) {
    return getKeyAndValue(TAG_TOTAL_TIME, tot);
  }

  public String getAdS2L() {
    // Recomputed from the base on every call while timestamp is set, e.g. base 1000 and now 1500
    // give s2l=500. When unset, the last stored S2L is reported, or s2l= if that is -1.
    if (timestamp != -1) {
      S2L = System.currentTimeMillis() - timestamp;
    }
    return getKeyAndValue(AD_TAG_S2L, S2L);
  }

  public String getAdL2P() {
    // Same rule as getAdS2L, measured from the same base.
    if (timestamp != -1) {
      L2P = System.currentTimeMillis() - timestamp;
    }
    return getKeyAndValue(AD_TAG_L2P, L2P);
  }

  public String getAdFrom() {
    return getKeyAndValue(AD_TAG_FROM, "android");
  }

  /**
   * 广告统计的网络状态：1 wifi 2 mobile 0 unknown
   */
  public String getAdNet() {
    ConnectivityManager connectivityManager = (ConnectivityManager) mContext
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    // Here wifi is 1 and mobile is 2, the reverse of getNetworkState, and the key is the literal
    // net.
    int ns = 0;
    if (info != null) {
      if ("wifi".equalsIgnoreCase(info.getTypeName())) {
        ns = 1;
      } else if ("mobile".equalsIgnoreCase(info.getTypeName())) {
        ns = 2;
      }
    }

    return "net" + SEPARATE_DOT + ns;
  }

  public String getAdBuffct() {
    return getKeyAndValue(AD_TAG_BUFFCT, buffct);
  }

  /**
   * Creates the marker file so that isFirstLauch then returns false and getFirstLauncher reports
   * fl=0; does nothing if the file already exists.
   */
  public void setFirstLaunch() {
    String path = mContext.getFilesDir() + FILE;
    File file = new File(path);
    if (!file.exists()) {
      try {
        file.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Stored on the singleton, so it applies to every later getAdCommonUrl call until changed; null
   * removes the pair.
   */
  public void setCurrentTacticsId(String id) {
    currentTacticsId = id;
  }

  /**
   * Both values are replaced together; passing null for either drops that pair from
   * getAdCommonUrl.
   */
  public void setListenTypeAndId(String type, String id) {
    currentListenType = type;
    currentListenTypeId = id;
  }
}
