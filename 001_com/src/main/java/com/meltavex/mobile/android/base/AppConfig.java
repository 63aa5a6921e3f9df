package com.meltavex.mobile.android.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 安装包的配置: 版本、渠道、来源号、各 SDK 的 app id, 都在启动时从包信息和清单的 meta-data 读出;
 * 另可读 assets/config/ 下的配置文件。
 */
public class AppConfig {

	public static final String META_FROM_ID = "FROM_ID";
	public static final String META_CHANNEL = "CHANNEL";
	public static final String META_APP_ID = "APP_ID";
	public static final String META_IM_APP_ID = "IM_APP_ID";
	public static final String META_BUILD_FLAG = "BUILD_FLAG";
	public static final String META_MIRROR_HOST = "USE_MIRROR_HOST";

	private static Context appContext;

	/** 没有值(如未知的用户 id、评论类型) */
	public static final int NO_VALUE = -1;

	/** 通知 id 从这里往下数 */
	public static int notificationId = 0x7f100;

	public static Context context;

	/** 屏幕像素数(宽乘高) */
	public static int screenArea;

	/** 默认头像: 应用图标 */
	public static android.graphics.Bitmap DEFAULT_AVATAR;
	public static android.graphics.Bitmap defaultAvatar;
	public static android.graphics.Bitmap defaultHeadBitmap;
	private static String versionName = "";
	private static int versionCode;
	private static boolean debug;
	private static int fromId;
	private static String channelId = "";
	private static int appId;
	private static int imAppId;
	private static String buildFlag = "";
	private static boolean mirrorHost;

	public static void load(Context ctx) {
		init(ctx);
	}

	public static void init(Context ctx) {
		appContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		context = appContext;
		android.util.DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
		screenArea = dm.widthPixels * dm.heightPixels;
		PackageManager pm = appContext.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(appContext.getPackageName(), 0);
			versionName = info.versionName == null ? "" : info.versionName;
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			android.util.Log.w("AppConfig", e);
		}
		ApplicationInfo ai = appContext.getApplicationInfo();
		debug = ai != null && (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		Bundle meta = null;
		try {
			meta = pm.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			android.util.Log.w("AppConfig", e);
		}
		if (meta != null) {
			fromId = meta.getInt(META_FROM_ID, fromId);
			Object channel = meta.get(META_CHANNEL);
			channelId = channel == null ? channelId : String.valueOf(channel);
			appId = meta.getInt(META_APP_ID, appId);
			imAppId = meta.getInt(META_IM_APP_ID, imAppId);
			String flag = meta.getString(META_BUILD_FLAG);
			buildFlag = flag == null ? buildFlag : flag;
			mirrorHost = meta.getBoolean(META_MIRROR_HOST, mirrorHost);
		}
		if (DEFAULT_AVATAR == null && ai != null) {
			android.graphics.drawable.Drawable icon = ai.loadIcon(pm);
			DEFAULT_AVATAR = toBitmap(icon);
			defaultAvatar = DEFAULT_AVATAR;
			defaultHeadBitmap = DEFAULT_AVATAR;
		}
	}

	private static android.graphics.Bitmap toBitmap(android.graphics.drawable.Drawable d) {
		if (d == null) {
			return null;
		}
		if (d instanceof android.graphics.drawable.BitmapDrawable) {
			return ((android.graphics.drawable.BitmapDrawable) d).getBitmap();
		}
		int w = Math.max(1, d.getIntrinsicWidth());
		int h = Math.max(1, d.getIntrinsicHeight());
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
		android.graphics.Canvas c = new android.graphics.Canvas(b);
		d.setBounds(0, 0, w, h);
		d.draw(c);
		return b;
	}

	public static boolean isDebug() {
		return debug;
	}

	/** 调试包才打日志 */
	public static boolean isLogEnabled() {
		return debug;
	}

	public static String getVersionName() {
		return versionName;
	}

	public static String getVersion() {
		return versionName;
	}

	/** 显示用的版本: 名称加构建号 */
	public static String getDisplayVersion() {
		return versionCode > 0 ? versionName + " (" + versionCode + ")" : versionName;
	}

	public static int getVersionCode() {
		return versionCode;
	}

	public static int getFromId() {
		return fromId;
	}

	public static String getFrom() {
		return String.valueOf(fromId);
	}

	public static String getChannelId() {
		return channelId;
	}

	public static int getAppId() {
		return appId;
	}

	public static int getImAppId() {
		return imAppId;
	}

	/** 服务端下发的IM app id，替换清单里的值 */
	public static void setImAppId(int id) {
		imAppId = id;
	}

	public static String getBuildFlag() {
		return buildFlag;
	}

	/** 版本与来源合成的配置值, 调试页展示 */
	public static int getConfigValue() {
		return versionCode * 1000 + fromId % 1000;
	}

	/** 按版本区分的存储键前缀 */
	public static String getKeyPrefix() {
		return "v" + versionCode;
	}

	public static boolean useMirrorHost() {
		return mirrorHost;
	}

	/** assets/config/<name>.json 的内容, 没有时为 null */
	public static String readConfig(String name) {
		if (appContext == null) {
			return null;
		}
		InputStream in = null;
		try {
			in = appContext.getAssets().open("config/" + name + ".json");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	public static String readAssetConfig(String name) {
		return readConfig(name);
	}

	/** 同 readConfig, 读不到时抛 IOException */
	public static String readConfigFile(String name) throws IOException {
		String config = readConfig(name);
		if (config == null) {
			throw new IOException("config/" + name + ".json unreadable");
		}
		return config;
	}

	public static String getChannel() {
		return channelId;
	}

	/** IM SDK 的 app id: 服务端下发后存下, 没存过时用包里配置的 */
	public static int getTxSdkAppId() {
		if (appContext == null) {
			return imAppId;
		}
		return appContext.getSharedPreferences("app_config", Context.MODE_PRIVATE).getInt("tx_sdk_app_id", imAppId);
	}

	public static void setTxSdkAppId(int appId) {
		if (appContext != null) {
			appContext.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putInt("tx_sdk_app_id", appId).apply();
		}
	}
}
