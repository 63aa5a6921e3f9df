package com.meltavex.mobile.android.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.regex.Pattern;

/**
 * 通用静态工具: 提示、单位换算、网络状态、接口结果判断、文件与位图、日志与统计。
 */
public class Methods {

	private static final String TAG = "Methods";

	public static boolean debugMode = false;

	public static boolean debugEnabled = false;

	/** 本地网络错误(发送或解析失败)在结果里以负的 error_code 标出 */
	private static final String KEY_ERROR_CODE = "error_code";
	private static final String KEY_ERROR_MSG = "error_msg";

	/** 服务端的会话失效、被删除、无权限等错误码 */
	public static final int ERROR_SESSION_INVALID = 10;
	public static final int ERROR_ACCESS_DENIED = 20300;
	public static final int ERROR_DELETED = 20006;
	public static final int ERROR_UNREGISTERED = 102;
	public static final int ERROR_SERVER = 1;

	/** 公共主页的 id 段: 6 亿到 7 亿之间 */
	private static final long PAGE_ID_MIN = 600000000L;
	private static final long PAGE_ID_MAX = 700000000L;

	/** 系统帐号(小助手等)的 id 上限 */
	private static final long SYSTEM_ACCOUNT_MAX = 10000L;

	private static final String PREF_FILE = "methods_pref";

	private static Toast toast;
	private static long lastClickTime;
	private static final long CLICK_INTERVAL = 500L;
	private static long selectedUserId;
	private static long screenOffTime;
	private static final Stack<Activity> activityStack = new Stack<Activity>();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public enum DataCheckType {
		Type_Year, Type_Month, Type_Day
	}

	// ------------------------------------------------------------------ context

	public static Context getAppContext() {
		Context context = RenrenApplication.getContext();
		if (context == null) {
			context = Variables.context;
		}
		return context;
	}

	public static Resources getResources() {
		Context context = getAppContext();
		return context != null ? context.getResources() : Resources.getSystem();
	}

	public static Resources getAppResources() {
		return getResources();
	}

	private static DisplayMetrics metrics() {
		return getResources().getDisplayMetrics();
	}

	private static SharedPreferences prefs() {
		return getAppContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
	}

	public static boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	public static boolean checkContext(Context context) {
		if (context == null) {
			return false;
		}
		if (context instanceof Activity) {
			return !((Activity) context).isFinishing();
		}
		return true;
	}

	public static boolean isContextValid(Context context) {
		return checkContext(context);
	}

	public static boolean isContextReady(Context context) {
		return checkContext(context);
	}

	public static boolean isActivityValid(Activity activity) {
		return checkContext(activity);
	}

	public static boolean isFinishing(Activity activity) {
		return activity == null || activity.isFinishing();
	}

	public static boolean isUiAvailable() {
		Activity activity = RenrenApplication.getCurrentActivity();
		return activity != null && !activity.isFinishing();
	}

	public static boolean canUpdateUi() {
		return isUiAvailable();
	}

	// ------------------------------------------------------------------ api level

	public static boolean isApiLevelAtLeast(int level) {
		return Build.VERSION.SDK_INT >= level;
	}

	public static boolean isSdkAtLeast(int level) {
		return Build.VERSION.SDK_INT >= level;
	}

	public static boolean fitApiLevel(int level) {
		return Build.VERSION.SDK_INT >= level;
	}

	/** 能否使用 Honeycomb 以后的接口 */
	public static boolean fitApiLevel() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean checkSdkVersion(int level) {
		return Build.VERSION.SDK_INT >= level;
	}

	// ------------------------------------------------------------------ toast

	public static void showToast(final CharSequence text, final boolean longDuration) {
		showToast(text, longDuration, false);
	}

	/** center: 居中显示 */
	public static void showToast(final CharSequence text, final boolean longDuration, final boolean center) {
		if (TextUtils.isEmpty(text)) {
			return;
		}
		if (getAppContext() == null) {
			return;
		}
		Runnable show = new Runnable() {
			@Override
			public void run() {
				if (toast != null) {
					toast.cancel();
				}
				// the application's context when it shows (a toast posted from a thread shows later)
				toast = Toast.makeText(getAppContext(), text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
				if (center) {
					toast.setGravity(android.view.Gravity.CENTER, 0, 0);
				}
				toast.show();
			}
		};
		if (isMainThread()) {
			show.run();
		} else {
			mainHandler.post(show);
		}
	}

	public static void showToast(int resId, boolean longDuration) {
		showToast(getResources().getString(resId), longDuration);
	}

	public static void showToast(Context context, int resId, boolean longDuration) {
		Context c = context != null ? context : getAppContext();
		showToast(c.getResources().getString(resId), longDuration);
	}

	public static void showToastWithResStr(int resId) {
		showToast(resId, false);
	}

	public static void showToastWithResStr(Context context, int resId) {
		showToast(context, resId, false);
	}

	public static void showToast(int resId) {
		showToast(resId, false);
	}

	public static void showToast(CharSequence text) {
		showToast(text, false);
	}

	public static void dismissToast() {
		Runnable cancel = new Runnable() {
			@Override
			public void run() {
				if (toast != null) {
					toast.cancel();
					toast = null;
				}
			}
		};
		if (isMainThread()) {
			cancel.run();
		} else {
			mainHandler.post(cancel);
		}
	}

	public static void clearToast() {
		dismissToast();
	}

	private static String networkErrorText() {
		return "网络不给力，请检查网络设置";
	}

	public static void showToastByNetworkError() {
		showToast(networkErrorText(), false);
	}

	public static void showNetworkError() {
		showToastByNetworkError();
	}

	public static void showNoNetworkToast() {
		showToastByNetworkError();
	}

	public static void showErrorToast() {
		showToast("操作失败，请稍后再试", false);
	}

	public static void showErrorTip() {
		showErrorToast();
	}

	public static void handleError() {
		showErrorToast();
	}

	// ------------------------------------------------------------------ units

	public static int dpToPx(int dp) {
		return (int) (dp * metrics().density + 0.5f);
	}

	public static int dpToPx(float dp) {
		return (int) (dp * metrics().density + 0.5f);
	}

	public static int dipToPx(int dp) {
		return dpToPx(dp);
	}

	/** 显示或收起对话框；已处于该状态或宿主Activity已结束时不做事 */
	public static void setDialogVisible(android.app.Dialog dialog, boolean visible) {
		if (dialog == null || dialog.isShowing() == visible) {
			return;
		}
		android.content.Context context = dialog.getContext();
		while (context instanceof android.content.ContextWrapper && !(context instanceof android.app.Activity)) {
			context = ((android.content.ContextWrapper) context).getBaseContext();
		}
		if (context instanceof android.app.Activity && ((android.app.Activity) context).isFinishing()) {
			return;
		}
		if (visible) {
			dialog.show();
		} else {
			dialog.dismiss();
		}
	}

	public static int dipToPixels(int dp) {
		return dpToPx(dp);
	}

	public static int dip2px(int dp) {
		return dpToPx(dp);
	}

	public static int dp2px(int dp) {
		return dpToPx(dp);
	}

	public static int dpToPixel(int dp) {
		return dpToPx(dp);
	}

	public static int dpToPixels(int dp) {
		return dpToPx(dp);
	}

	public static int dpToPxScaled(int dp) {
		return dpToPx(dp);
	}

	public static int computePixelsWithDensity(int dp) {
		return dpToPx(dp);
	}

	public static int computePixels(int dp) {
		return dpToPx(dp);
	}

	public static int computePixel(int dp) {
		return dpToPx(dp);
	}

	public static int toPixels(int dp) {
		return dpToPx(dp);
	}

	public static int toScaledPixels(int dp) {
		return dpToPx(dp);
	}

	public static int toScreenPixels(int dp) {
		return dpToPx(dp);
	}

	public static int scaleToPx(int dp) {
		return dpToPx(dp);
	}

	public static int scaleToPixels(int dp) {
		return dpToPx(dp);
	}

	public static int scaleSize(int dp) {
		return dpToPx(dp);
	}

	public static int scalePx(int dp) {
		return dpToPx(dp);
	}

	public static int dipToScaledPixels(int dp) {
		return dpToPx(dp);
	}

	public static int spToPx(int sp) {
		return (int) (sp * metrics().scaledDensity + 0.5f);
	}

	/** dp 按字体缩放(scaledDensity)换算成像素，随系统字号变化 */
	public static int dipToScaledPx(int dp) {
		return spToPx(dp);
	}

	public static int spToPixel(int sp) {
		return spToPx(sp);
	}

	public static int spToPixels(int sp) {
		return spToPx(sp);
	}

	public static int computeTextSize(int sp) {
		return spToPx(sp);
	}

	public static int computeTextSizePx(int sp) {
		return spToPx(sp);
	}

	public static int computeFontSize(int sp) {
		return spToPx(sp);
	}

	public static int textSizeToPx(int sp) {
		return spToPx(sp);
	}

	public static int toPixelSize(int sp) {
		return spToPx(sp);
	}

	public static int getScreenWidth() {
		return metrics().widthPixels;
	}

	public static int getStatusBarHeight() {
		Resources res = getResources();
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		if (id > 0) {
			return res.getDimensionPixelSize(id);
		}
		return dpToPx(25);
	}

	/** 标题栏以上的偏移: 状态栏高度 */
	public static int getTopOffset() {
		return getStatusBarHeight();
	}

	public static int getNavigationBarHeight() {
		Resources res = getResources();
		int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	// ------------------------------------------------------------------ network

	private static NetworkInfo activeNetwork(Context context) {
		if (context == null) {
			context = getAppContext();
		}
		if (context == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isNetworkAvailable() {
		return isNetworkAvailable(getAppContext());
	}

	/** showToast: 无网络时提示 */
	public static boolean isNetworkAvailable(Context context, boolean showToast) {
		boolean ok = isNetworkAvailable(context);
		if (!ok && showToast) {
			showToastByNetworkError();
		}
		return ok;
	}

	public static boolean checkNetwork(Context context, boolean showToast) {
		return isNetworkAvailable(context, showToast);
	}

	/** 能否开始下载: 要有网络和外部存储, 没有时提示 */
	public static boolean isDownloadAllowed() {
		if (!isNetworkAvailable(getAppContext(), true)) {
			return false;
		}
		if (!hasSDCard()) {
			showToast(com.meltavex.mobile.android.R.string.game_center_sd_card_unmounted, true);
			return false;
		}
		return true;
	}

	public static boolean checkNetwork() {
		return isNetworkAvailable(getAppContext(), true);
	}

	public static boolean checkNetworkState() {
		return isNetworkAvailable(getAppContext(), true);
	}

	public static boolean hasNetwork(Context context, boolean showToast) {
		return isNetworkAvailable(context, showToast);
	}

	/** 当前是否有可用网络，不提示 */
	public static boolean isNetworkConnected() {
		return isNetworkAvailable();
	}

	public static boolean isNetworkConnected(Context context, boolean showToast) {
		return isNetworkAvailable(context, showToast);
	}

	/** 无网络时为 true */
	public static boolean isNetworkUnavailable() {
		return !isNetworkAvailable();
	}

	public static boolean isWifi(NetworkInfo info) {
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isWifi(Context context) {
		return isWifi(activeNetwork(context));
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return isWifi(info) && info.isConnected();
	}

	public static boolean isWifiNetwork(Context context) {
		return isWifiConnected(context);
	}

	public static boolean isMobileNetwork(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	public static boolean is2G(NetworkInfo info) {
		if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return false;
		}
		switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return true;
			default:
				return false;
		}
	}

	public static boolean is3G(NetworkInfo info) {
		if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return false;
		}
		switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				return true;
			default:
				return false;
		}
	}

	public static boolean is4G(NetworkInfo info) {
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE
				&& info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE;
	}

	public static boolean is2GNetwork(Context context) {
		return is2G(activeNetwork(context));
	}

	public static boolean is3GNetwork(Context context) {
		return is3G(activeNetwork(context));
	}

	public static boolean is3G(Context context) {
		return is3G(activeNetwork(context));
	}

	public static boolean is4GNetwork(Context context) {
		return is4G(activeNetwork(context));
	}

	public static boolean is4G(Context context) {
		return is4G(activeNetwork(context));
	}

	/** ConnectivityManager 的网络类型, 无网络时 -1 */
	public static int getNetworkType(android.app.Application context) {
		NetworkInfo info = activeNetwork(context);
		return info == null ? -1 : info.getType();
	}

	/** 网络类型名: wifi/4g/3g/2g/mobile/none */
	public static String getNetworkType(Context context) {
		return getNetworkTypeName(context);
	}

	public static String getNetworkTypeName(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null) {
			return "none";
		}
		if (isWifi(info)) {
			return "wifi";
		}
		if (is4G(info)) {
			return "4g";
		}
		if (is3G(info)) {
			return "3g";
		}
		if (is2G(info)) {
			return "2g";
		}
		return "mobile";
	}

	public static String getMobileOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String op = tm == null ? null : tm.getSimOperator();
		return op == null ? "" : op;
	}

	public static String getImei(Context context) {
		if (!TextUtils.isEmpty(Variables.deviceId)) {
			return Variables.deviceId;
		}
		String id = android.provider.Settings.Secure.getString(context.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	// ------------------------------------------------------------------ api results

	private static long errorCode(JsonObject obj) {
		if (obj == null || !obj.containsKey(KEY_ERROR_CODE)) {
			return 0;
		}
		return obj.getNum(KEY_ERROR_CODE);
	}

	private static boolean hasErrorCodeKey(JsonObject obj) {
		return obj != null && obj.containsKey(KEY_ERROR_CODE) && obj.getNum(KEY_ERROR_CODE) != 0;
	}

	/** 结果没有错误码时为 true; 否则按需提示服务器给出的错误信息 */
	public static boolean noError(INetRequest request, JsonObject obj, boolean showError) {
		if (obj == null) {
			if (showError) {
				showToastByNetworkError();
			}
			return false;
		}
		if (!hasErrorCodeKey(obj)) {
			return true;
		}
		if (showError) {
			if (isNetworkError(obj)) {
				showToastByNetworkError();
			} else {
				String msg = obj.getString(KEY_ERROR_MSG);
				if (!TextUtils.isEmpty(msg)) {
					showToast(msg, false);
				}
			}
		}
		return false;
	}

	public static boolean noError(INetRequest request, JsonObject obj) {
		return noError(request, obj, true);
	}

	public static boolean noError(JsonObject obj) {
		return noError(null, obj, true);
	}

	public static boolean isResponseOk(INetRequest request, JsonObject obj) {
		return noError(request, obj, true);
	}

	public static boolean isResponseOk(JsonObject obj, boolean showError) {
		return noError(null, obj, showError);
	}

	public static boolean isSuccess(INetRequest request, JsonObject obj) {
		return noError(request, obj, true);
	}

	public static boolean isSuccess(JsonObject obj, boolean showError) {
		return noError(null, obj, showError);
	}

	public static boolean isSuccessResponse(INetRequest request, JsonObject obj) {
		return noError(request, obj, true);
	}

	public static boolean isResponseValid(INetRequest request, JsonObject obj) {
		return noError(request, obj, true);
	}

	public static boolean isResponseSuccess(INetRequest request, JsonObject obj) {
		return noError(request, obj, true);
	}

	public static boolean isResponseSuccess(JsonObject obj, boolean showError) {
		return noError(null, obj, showError);
	}

	public static boolean isRequestSuccess(INetRequest request, JsonObject obj) {
		return noError(request, obj, true);
	}

	public static boolean isRequestOk(INetRequest request, JsonObject obj) {
		return noError(request, obj, true);
	}

	public static boolean checkResponse(INetRequest request, JsonObject obj) {
		return noError(request, obj, true);
	}

	public static boolean checkResponse(JsonObject obj) {
		return noError(null, obj, true);
	}

	public static boolean checkResponse(JsonObject obj, boolean showError) {
		return noError(null, obj, showError);
	}

	/** (无错误, 结果对象) */
	public static Pair<Boolean, JsonObject> noError(JsonValue value) {
		JsonObject obj = value instanceof JsonObject ? (JsonObject) value : null;
		return new Pair<Boolean, JsonObject>(Boolean.valueOf(obj != null && !hasErrorCodeKey(obj)), obj);
	}

	public static Pair<Boolean, JsonObject> parseResult(JsonValue value) {
		return noError(value);
	}

	/** 网络层(发送、超时、解析)的错误: 负的错误码 */
	public static boolean isNetworkError(JsonObject obj) {
		return obj != null && obj.containsKey(KEY_ERROR_CODE) && obj.getNum(KEY_ERROR_CODE) < 0;
	}

	public static boolean isNetError(JsonObject obj) {
		return isNetworkError(obj);
	}

	public static boolean isNetworkErrorResult(JsonObject obj) {
		return isNetworkError(obj);
	}

	public static boolean checkNetworkError(JsonObject obj) {
		boolean net = isNetworkError(obj);
		if (net) {
			showToastByNetworkError();
		}
		return net;
	}

	public static boolean isErrorResponse(JsonObject obj) {
		return hasErrorCodeKey(obj);
	}

	public static boolean hasError(JsonObject obj) {
		return hasErrorCodeKey(obj);
	}

	public static boolean isError(JsonObject obj) {
		return hasErrorCodeKey(obj);
	}

	public static boolean checkError(JsonObject obj) {
		return hasErrorCodeKey(obj);
	}

	public static boolean hasErrorCode(JsonObject obj) {
		return hasErrorCodeKey(obj);
	}

	public static boolean hasErrorMessage(JsonObject obj) {
		return hasErrorCodeKey(obj) && !TextUtils.isEmpty(obj.getString(KEY_ERROR_MSG));
	}

	/** 服务端的错误(非网络错误) */
	public static boolean isServerError(JsonObject obj) {
		return hasErrorCodeKey(obj) && !isNetworkError(obj);
	}

	public static boolean isCommonError(JsonObject obj) {
		return isServerError(obj);
	}

	public static boolean isSessionInvalid(JsonObject obj) {
		return errorCode(obj) == ERROR_SESSION_INVALID;
	}

	public static boolean shouldExitRoom(JsonObject obj) {
		return isSessionInvalid(obj) || isDeletedError(obj);
	}

	public static boolean isAccessDenied(JsonObject obj) {
		return errorCode(obj) == ERROR_ACCESS_DENIED;
	}

	public static boolean isDeletedError(JsonObject obj) {
		return errorCode(obj) == ERROR_DELETED;
	}

	public static boolean isUnregisteredError(JsonObject obj) {
		return errorCode(obj) == ERROR_UNREGISTERED;
	}

	/** 数字取 int (Integer, 调用方按 int 拆箱), 其余取字符串 */
	public static Object getValueFromJsonObject(JsonObject obj, String key) {
		if (obj == null || !obj.containsKey(key)) {
			return null;
		}
		JsonValue value = obj.getJsonValue(key);
		if (value instanceof com.meltavex.mobile.utils.json.JsonNum) {
			return Integer.valueOf((int) obj.getNum(key));
		}
		return obj.getString(key);
	}

	public static void handleStatusCode(String code) {
		OpLog.create(code).submit();
	}

	public static void logResponse(String response) {
		Log.i(TAG, "response: " + response);
	}

	// ------------------------------------------------------------------ logs

	private static String tagOf(Object owner, String tag) {
		if (owner == null) {
			return tag == null ? TAG : tag;
		}
		String name = owner instanceof Class ? ((Class) owner).getSimpleName() : owner.getClass().getSimpleName();
		return tag == null ? name : name + "." + tag;
	}

	private static void write(Object owner, String tag, String msg) {
		Log.i(tagOf(owner, tag), msg == null ? "null" : msg);
	}

	private static String caller() {
		StackTraceElement[] st = new Throwable().getStackTrace();
		StackTraceElement e = st.length > 2 ? st[2] : st[st.length - 1];
		return e.getClassName() + "." + e.getMethodName() + ":" + e.getLineNumber();
	}

	public static void logInfo(String tag, String msg) {
		write(null, tag, msg);
	}

	public static void logInfo(String msg) {
		write(null, TAG, msg);
	}

	public static void logInfo() {
		write(null, TAG, caller());
	}

	public static void logInfo(String tag, int value) {
		write(null, tag, String.valueOf(value));
	}

	public static void logInfo(Object owner, String msg) {
		write(owner, null, msg);
	}

	public static void logInfo(Object owner, String tag, String msg) {
		write(owner, tag, msg);
	}

	public static void log(String msg) {
		write(null, TAG, msg);
	}

	public static void log() {
		write(null, TAG, caller());
	}

	public static void log(Object owner, String msg) {
		write(owner, null, msg);
	}

	public static void log(Object owner, String tag, String msg) {
		write(owner, tag, msg);
	}

	public static void logWithTag(Object owner, String msg) {
		write(owner, null, msg);
	}

	public static void logWithTag(Object owner, String tag, String msg) {
		write(owner, tag, msg);
	}

	public static void logTrace(Object owner, String tag, String msg) {
		write(owner, tag, msg);
	}

	public static void logTrace(String tag) {
		Log.v(tag, caller());
	}

	public static void logTrace() {
		write(null, TAG, caller());
	}

	public static void writeLog(Object owner, String tag, String msg) {
		write(owner, tag, msg);
	}

	public static void logToDevice(Object owner, String tag, String msg) {
		write(owner, tag, msg);
	}

	public static void logForRuntime(Object owner, String msg) {
		write(owner, "runtime", msg);
	}

	public static void logEvent(Object owner, String tag, String msg) {
		write(owner, tag, msg);
	}

	public static void logDebug(String msg) {
		Log.d(TAG, msg == null ? "null" : msg);
	}

	public static void logDebug() {
		Log.d(TAG, caller());
	}

	public static void logDebug(Object owner, String tag, String msg) {
		Log.d(tagOf(owner, tag), msg == null ? "null" : msg);
	}

	public static void debugLog(String msg) {
		logDebug(msg);
	}

	public static void debugLog(Object owner, String tag, String msg) {
		logDebug(owner, tag, msg);
	}

	public static void debug(Object owner, String msg) {
		Log.d(tagOf(owner, null), msg == null ? "null" : msg);
	}

	public static void printLog(String msg) {
		logDebug(msg);
	}

	public static void printDebugLog(String msg) {
		logDebug(msg);
	}

	public static void trace() {
		Log.v(TAG, caller());
	}

	public static void trace(String tag) {
		Log.v(tag, caller());
	}

	public static void logError(String msg) {
		Log.e(TAG, msg == null ? "null" : msg);
	}

	public static void logError(Throwable e) {
		Log.e(TAG, String.valueOf(e), e);
	}

	public static void logException(Throwable e) {
		Log.e(TAG, String.valueOf(e), e);
	}

	public static void reportException(Throwable e) {
		logException(e);
	}

	public static void reportError(Throwable e) {
		logException(e);
	}

	public static void handleThrowable(Throwable e) {
		logException(e);
	}

	/** 写入日志文件 renren_log/log.txt(外部存储), 同时打到 logcat */
	public static void logToFile(String msg) {
		Log.i(TAG, msg);
		String dir = getStorageDirPath("renren_log");
		if (dir == null) {
			return;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(dir, "log.txt"), true);
			String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()) + " " + msg + "\n";
			out.write(line.getBytes("UTF-8"));
		} catch (IOException e) {
			Log.w(TAG, e);
		} finally {
			closeQuietly(out);
		}
	}

	// ------------------------------------------------------------------ statistics

	public static void logEvent(String code) {
		OpLog.create(code).submit();
	}

	public static void logEvent(String code, Context context) {
		OpLog.create(code).submit();
	}

	public static void logStatistics(String code) {
		OpLog.create(code).submit();
	}

	public static void logStatistic(String code) {
		OpLog.create(code).submit();
	}

	public static void logAction(String code) {
		OpLog.create(code).submit();
	}

	public static void logClick(String code) {
		OpLog.create(code).submit();
	}

	public static void logStat(String code) {
		OpLog.create(code).submit();
	}

	public static void reportEvent(String code) {
		OpLog.create(code).submit();
	}

	public static void reportEvent(int code) {
		OpLog.create(String.valueOf(code)).submit();
	}

	public static void recordAction(String code) {
		OpLog.create(code).submit();
	}

	public static void recordStatistic(String code) {
		OpLog.create(code).submit();
	}

	public static void sendStatistics(String code) {
		OpLog.create(code).submit();
	}

	public static void sendStatistics(String code, Context context) {
		OpLog.create(code).submit();
	}

	public static void sendStatistic(String code) {
		OpLog.create(code).submit();
	}

	public static void sendActionCode(String code) {
		OpLog.create(code).submit();
	}

	public static void addLocalStatistics(String code) {
		OpLog.create(code).submit();
	}

	public static void recordDomain(String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		String host = Uri.parse(url).getHost();
		OpLog.create("domain").d(host == null ? url : host).submit();
	}

	public static void recordScreenOff() {
		screenOffTime = System.currentTimeMillis();
	}

	public static void sendScreenOffStatistics(Context context) {
		if (screenOffTime > 0) {
			OpLog.create("screen_off").d(String.valueOf(screenOffTime)).submit();
		}
	}

	/** 安装统计是否已上报 */
	public static boolean isInstallReported() {
		return prefs().getBoolean("install_reported", false);
	}

	public static void setInstallReported() {
		prefs().edit().putBoolean("install_reported", true).commit();
	}

	/** 安装上报内容: 版本、渠道、设备 */
	public static JsonObject getInstallInfo() {
		JsonObject obj = new JsonObject();
		Context context = getAppContext();
		obj.put("version", getVersionName(context));
		obj.put("version_code", getVersionCode(context));
		obj.put("model", Build.MODEL == null ? "" : Build.MODEL);
		obj.put("os", String.valueOf(Build.VERSION.SDK_INT));
		obj.put("from", String.valueOf(AppConfig.getFromId()));
		return obj;
	}

	// ------------------------------------------------------------------ comment/share extras

	/**
	 * 发评论、分享时带给服务端的来源信息: 发起页面、类型、是否纯文字、附加类型。
	 */
	public static JsonObject buildClientInfo(Context context, int from, boolean textOnly, int extraType) {
		JsonObject obj = new JsonObject();
		String page = context == null ? "" : context.getClass().getSimpleName();
		obj.put("page", page);
		obj.put("from", from);
		obj.put("text_only", textOnly ? 1 : 0);
		obj.put("extra_type", extraType);
		obj.put("net", getNetworkTypeName(context));
		return obj;
	}

	public static JsonObject buildCommentExtra(Context c, int a, boolean b, int d) {
		return buildClientInfo(c, a, b, d);
	}

	public static JsonObject buildMiscInfo(Context c, int a, boolean b, int d) {
		return buildClientInfo(c, a, b, d);
	}

	public static JsonObject buildReplyExtra(Context c, int a, boolean b, int d) {
		return buildClientInfo(c, a, b, d);
	}

	public static JsonObject buildReplySource(Context c, int a, boolean b, int d) {
		return buildClientInfo(c, a, b, d);
	}

	public static JsonObject buildRequestExtra(Context c, int a, boolean b, int d) {
		return buildClientInfo(c, a, b, d);
	}

	public static JsonObject buildShareExtra(Context c, int a, boolean b, int d) {
		return buildClientInfo(c, a, b, d);
	}

	public static JsonObject buildShareFrom(Context c, int a, boolean b, int d) {
		return buildClientInfo(c, a, b, d);
	}

	public static JsonObject buildShareParams(Context c, int a, boolean b, int d) {
		return buildClientInfo(c, a, b, d);
	}

	public static JsonObject buildStatParam(Context c, int a, boolean b, int d) {
		return buildClientInfo(c, a, b, d);
	}

	public static JsonObject buildStatisticsInfo(Context c, int a, boolean b, int d) {
		return buildClientInfo(c, a, b, d);
	}

	public static JsonObject buildStatisticsTag(Context c, int a, boolean b, int d) {
		return buildClientInfo(c, a, b, d);
	}

	public static JsonObject createRequestExtra(Context c, int a, boolean b, int d) {
		return buildClientInfo(c, a, b, d);
	}

	public static JsonObject createRequestSource(Context c, int a, boolean b, int d) {
		return buildClientInfo(c, a, b, d);
	}

	public static JsonObject createStatistic(Context c, int a, boolean b, int d) {
		return buildClientInfo(c, a, b, d);
	}

	public static JsonObject createStatistics(Context c, int a, boolean b, int d) {
		return buildClientInfo(c, a, b, d);
	}

	public static JsonObject getClientInfo(Context c, int a, boolean b, int d) {
		return buildClientInfo(c, a, b, d);
	}

	public static JsonObject getCommentFrom(Context c, int a, boolean b, int d) {
		return buildClientInfo(c, a, b, d);
	}

	public static JsonObject getCommentSource(Context c, int a, boolean b, int d) {
		return buildClientInfo(c, a, b, d);
	}

	public static JsonObject getCommonParams(Context c, int a, boolean b, int d) {
		return buildClientInfo(c, a, b, d);
	}

	public static JsonObject getMiscInfo(Context c, int a, boolean b, int d) {
		return buildClientInfo(c, a, b, d);
	}

	public static JsonObject getRequestExtra(Context c, int a, boolean b, int d) {
		return buildClientInfo(c, a, b, d);
	}

	public static JsonObject getRequestExtras(Context c, int a, boolean b, int d) {
		return buildClientInfo(c, a, b, d);
	}

	public static JsonObject getShareExtraInfo(Context c, int a, boolean b, int d) {
		return buildClientInfo(c, a, b, d);
	}

	public static JsonObject getSourceFlag(Context c, int a, boolean b, int d) {
		return buildClientInfo(c, a, b, d);
	}

	public static JsonObject getSourceTag(Context c, int a, boolean b, int d) {
		return buildClientInfo(c, a, b, d);
	}

	public static String getSourceString(Context c, int a, boolean b, int d) {
		return buildClientInfo(c, a, b, d).toJsonString();
	}

	/** 评论内容类型: 1 纯文字, 2 带附件 */
	public static int getCommentContentType(Context c, int a, boolean textOnly, int d) {
		return textOnly ? 1 : 2;
	}

	public static int getCommentType(Context c, int a, boolean textOnly, int d) {
		return textOnly ? 1 : 2;
	}

	public static String getDeviceInfo(Context context) {
		DisplayMetrics dm = metrics();
		return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + dm.widthPixels + "x"
				+ dm.heightPixels + "|" + getNetworkTypeName(context);
	}

	// ------------------------------------------------------------------ accounts

	public static long getUserId() {
		return Variables.user_id;
	}

	public static boolean isCurrentUser(long uid) {
		return uid != 0 && uid == Variables.user_id;
	}

	public static boolean isPage(long id) {
		return id >= PAGE_ID_MIN && id < PAGE_ID_MAX;
	}

	public static boolean isPage(int id) {
		return isPage((long) id);
	}

	public static boolean isPageUser(long id) {
		return isPage(id);
	}

	public static boolean isPageAccount(long id) {
		return isPage(id);
	}

	public static boolean isPageUid(long id) {
		return isPage(id);
	}

	public static boolean isPageId(long id) {
		return isPage(id);
	}

	public static boolean isPublicPage(long id) {
		return isPage(id);
	}

	public static boolean isSystemAccount(long id) {
		return id > 0 && id < SYSTEM_ACCOUNT_MAX;
	}

	public static boolean isOfficialUid(long id) {
		return isSystemAccount(id) || isPage(id);
	}

	public static boolean isSpecialAccount(long id) {
		return isOfficialUid(id);
	}

	public static boolean isSpecialUser(long id) {
		return isOfficialUid(id);
	}

	/** 公共主页打开 UserFragment2, 普通用户走 ProfileFragment2016 (同 UserFragment2.openProfile) */
	public static boolean shouldOpenUserFragment(long id) {
		return isPage(id);
	}

	public static boolean isValidUserId(String id) {
		if (TextUtils.isEmpty(id) || !isAllDigits(id)) {
			return false;
		}
		try {
			return Long.parseLong(id) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static String formatUid(long uid) {
		return String.valueOf(uid);
	}

	public static boolean checkUserId(long uid) {
		return uid > 0;
	}

	/** 资料是否完整: 已登录且有名字和头像 */
	public static boolean isUserInfoComplete(long uid) {
		return uid > 0 && uid == Variables.user_id && !TextUtils.isEmpty(Variables.user_name)
				&& !TextUtils.isEmpty(Variables.head_url);
	}

	public static boolean isFriend(long uid) {
		return uid != 0 && uid != Variables.user_id && SettingManager.getInstance().isFriend(uid);
	}

	public static void setSelectedUserId(long uid) {
		selectedUserId = uid;
	}

	public static long getSelectedUserId() {
		return selectedUserId;
	}

	/** 登录信息在不在: 内存里有 uid, 或可从已存的帐号恢复 */
	public static boolean loadUserData(Context context) {
		if (Variables.user_id != 0) {
			return true;
		}
		SettingManager sm = SettingManager.getInstance();
		long uid = sm.getLastUserId();
		String session = sm.getSessionKey();
		if (uid == 0 || TextUtils.isEmpty(session)) {
			return false;
		}
		Variables.user_id = uid;
		ServiceProvider.sessionKey = session;
		Variables.user_name = sm.getUserName();
		Variables.head_url = sm.getHeadUrl();
		return true;
	}

	public static boolean loadUserInfo(Context context) {
		return loadUserData(context);
	}

	public static boolean restoreUserInfo(Context context) {
		return loadUserData(context);
	}

	public static boolean reloadUserInfo(Context context) {
		return loadUserData(context);
	}

	public static boolean hasLoginSession(Context context) {
		return loadUserData(context);
	}

	public static boolean isLoggedIn(Context context) {
		return loadUserData(context);
	}

	public static boolean loadSessionKey(Context context) {
		return loadUserData(context);
	}

	public static void refreshAccountInfo(Context context) {
		loadUserData(context);
	}

	/** 登录成功后: 记下帐号与登录时间 */
	public static void onLoginSuccess(Context context) {
		SettingManager sm = SettingManager.getInstance();
		sm.setLastUserId(Variables.user_id);
		sm.setSessionKey(ServiceProvider.sessionKey);
		sm.setUserName(Variables.user_name);
		sm.setHeadUrl(Variables.head_url);
		sm.setLastLoginTime(System.currentTimeMillis());
		sm.setLoggedIn(true);
	}

	public static void afterLogin(Context context) {
		onLoginSuccess(context);
	}

	public static void afterLoginSuccess(Context context) {
		onLoginSuccess(context);
	}

	public static void handleLoginSuccess(Context context) {
		onLoginSuccess(context);
	}

	public static void notifyRegisterSuccess(Context context) {
		onLoginSuccess(context);
		OpLog.create("register_success").submit();
	}

	public static void notifyLoginChanged(Context context) {
		Intent intent = new Intent("com.meltavex.mobile.android.LOGIN_CHANGED");
		intent.putExtra("uid", Variables.user_id);
		context.sendBroadcast(intent);
	}

	public static void clearUserCache() {
		Variables.user_id = 0;
		ServiceProvider.sessionKey = null;
		Variables.user_name = null;
		Variables.head_url = null;
	}

	public static void clearLoginCache() {
		SettingManager sm = SettingManager.getInstance();
		sm.setSessionKey(null);
		sm.setLastUserId(0);
		sm.setLoggedIn(false);
	}

	public static void cancelNotifications(Context context) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm != null) {
			nm.cancelAll();
		}
	}

	public static void clearAccountPreferences(Context context) {
		SettingManager.getInstance().clearAccount();
	}

	public static void resetAfterLogout(Context context) {
		clearUserCache();
		clearLoginCache();
		activityStack.clear();
	}

	/** 帐号检查: 非空、长度合适、无空白 */
	public static boolean isValidAccount(String account) {
		return !TextUtils.isEmpty(account) && account.length() <= 50 && !account.contains(" ");
	}

	public static boolean isMobileNumber(String number) {
		return number != null && Pattern.matches("^1\\d{10}$", number);
	}

	/** 非法字符: 空白、引号、尖括号 */
	public static boolean hasIllegalChar(String s) {
		return s != null && Pattern.compile("[\\s'\"<>\\\\]").matcher(s).find();
	}

	/** 密码须 6-20 位且不含非法字符 */
	public static boolean isIllegalPassword(String password) {
		return password == null || password.length() < 6 || password.length() > 20 || hasIllegalChar(password);
	}

	/** 帐号或密码里有全角/中文等不能提交的字符 */
	public static boolean hasChineseOrIllegalChar(String s) {
		return s != null && (containsChinese(s) || hasIllegalChar(s));
	}

	public static boolean isIndividualityIdValid(String id) {
		return id != null && Pattern.matches("^[a-zA-Z][a-zA-Z0-9_]{5,19}$", id);
	}

	public static boolean needsAutoLogin(String url, String lastUrl) {
		if (TextUtils.isEmpty(url) || Variables.user_id == 0) {
			return false;
		}
		return lastUrl == null || !url.equals(lastUrl);
	}

	// ------------------------------------------------------------------ strings

	public static boolean isNumeric(String s) {
		return !TextUtils.isEmpty(s) && Pattern.matches("^-?\\d+(\\.\\d+)?$", s);
	}

	public static boolean isAllDigits(String s) {
		return !TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s);
	}

	public static boolean isBlankText(CharSequence s) {
		return s == null || s.toString().trim().length() == 0;
	}

	public static boolean isBlank(String s) {
		return isBlankText(s);
	}

	public static boolean containsChinese(String s) {
		return s != null && Pattern.compile("[\\u4e00-\\u9fa5]").matcher(s).find();
	}

	public static String encode(String s) {
		if (s == null) {
			return "";
		}
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	public static String htmlEncoder(String s) {
		if (s == null) {
			return "";
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&#39;");
	}

	/** 1.2万 这样的计数 */
	public static String formatCount(long count) {
		if (count < 10000) {
			return String.valueOf(count);
		}
		if (count < 100000000L) {
			return trimZero(count / 10000.0) + "万";
		}
		return trimZero(count / 100000000.0) + "亿";
	}

	public static String formatCount(int count) {
		return formatCount((long) count);
	}

	private static String trimZero(double v) {
		String s = String.format(Locale.CHINA, "%.1f", v);
		return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
	}

	public static String formatCommentCount(int count) {
		return count > 999 ? "999+" : String.valueOf(count);
	}

	public static String formatGiftCount(int count) {
		return count > 99 ? "99+" : String.valueOf(count);
	}

	public static String formatTicketCount(int count) {
		return count > 999 ? "999+" : String.valueOf(count);
	}

	public static String formatSize(long bytes) {
		if (bytes < 1024) {
			return bytes + "B";
		}
		if (bytes < 1024 * 1024) {
			return String.format(Locale.CHINA, "%.1fK", bytes / 1024.0);
		}
		return String.format(Locale.CHINA, "%.1fM", bytes / (1024.0 * 1024.0));
	}

	/** mm:ss */
	public static String formatSeconds(long seconds) {
		if (seconds < 0) {
			seconds = 0;
		}
		return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
	}

	public static String formatSeconds(int seconds) {
		return formatSeconds((long) seconds);
	}

	public static String formatDuration(int seconds) {
		if (seconds >= 3600) {
			return String.format(Locale.CHINA, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
		}
		return formatSeconds(seconds);
	}

	/** 把时间戳(毫秒)格式成 刚刚/x分钟前/今天 HH:mm/MM-dd HH:mm; 小于一亿视为秒数, 格式成 mm:ss */
	public static String formatTime(long time) {
		if (time < 100000000L) {
			return formatSeconds(time);
		}
		long diff = System.currentTimeMillis() - time;
		if (diff >= 0 && diff < 60 * 1000L) {
			return "刚刚";
		}
		if (diff >= 0 && diff < 60 * 60 * 1000L) {
			return diff / 60000L + "分钟前";
		}
		if (isToday(time)) {
			return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
		}
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
	}

	/** 剩余 HH:mm:ss */
	public static String formatRemainTime(long millis) {
		long s = Math.max(0, millis / 1000);
		return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}

	public static String formatWeekday(Date date) {
		return new SimpleDateFormat("yyyy.MM.dd EEEE", Locale.CHINA).format(date);
	}

	public static int[] toYearMonthDay(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
	}

	public static boolean isSameDay(long t1, long t2) {
		int[] a = toYearMonthDay(t1);
		int[] b = toYearMonthDay(t2);
		return a[0] == b[0] && a[1] == b[1] && a[2] == b[2];
	}

	public static boolean isToday(long time) {
		return isSameDay(time, System.currentTimeMillis());
	}

	public static boolean isNowBetween(GregorianCalendar start, GregorianCalendar end) {
		long now = System.currentTimeMillis();
		return now >= start.getTimeInMillis() && now <= end.getTimeInMillis();
	}

	/** 年份限在 1900 到今年, 月份 1-12, 日 1-31; 超出的为 0 */
	public static int checkData(int value, DataCheckType type) {
		switch (type) {
			case Type_Year:
				return value >= 1900 && value <= Calendar.getInstance().get(Calendar.YEAR) ? value : 0;
			case Type_Month:
				return value >= 1 && value <= 12 ? value : 0;
			default:
				return value >= 1 && value <= 31 ? value : 0;
		}
	}

	/** 推送时间段: 8 点到 23 点 */
	public static boolean isInPushTime(Context context) {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		return hour >= 8 && hour < 23;
	}

	// ------------------------------------------------------------------ emotions

	/** 文字里的表情写作 (xx) 或 [xx] */
	private static final Pattern EMOTION = Pattern.compile("^(\\([^()\\s]{1,8}\\)|\\[[^\\[\\]\\s]{1,8}\\])$");

	public static boolean isEmotion(String s) {
		return s != null && EMOTION.matcher(s).matches();
	}

	public static boolean isCoolEmotion(String s) {
		return isEmotion(s);
	}

	public static boolean isEmotionText(String s) {
		return isEmotion(s);
	}

	public static boolean isEmotionCode(String s) {
		return isEmotion(s);
	}

	/** 结尾表情的起点, 没有时为文字长度 */
	public static int getEmotionStart(String s) {
		if (s == null) {
			return 0;
		}
		int end = s.length() - 1;
		if (end < 0) {
			return 0;
		}
		char close = s.charAt(end);
		char open = close == ')' ? '(' : close == ']' ? '[' : 0;
		if (open == 0) {
			return s.length();
		}
		int i = s.lastIndexOf(open);
		return i < 0 ? s.length() : i;
	}

	public static int getEmotionIndex(String s) {
		return getEmotionStart(s);
	}

	public static int getCoolEmotionIndex(String s) {
		return getEmotionStart(s);
	}

	public static int getCoolEmotionStart(String s) {
		return getEmotionStart(s);
	}

	public static int indexOfCoolEmotion(String s) {
		return getEmotionStart(s);
	}

	/** "回复xx:" 前缀的结束位置, 没有前缀时为 0 */
	public static int getReplyPrefixEnd(String s) {
		if (s == null || !s.startsWith("回复")) {
			return 0;
		}
		int i = s.indexOf(':');
		int j = s.indexOf('：');
		int k = i < 0 ? j : (j < 0 ? i : Math.min(i, j));
		return k < 0 ? 0 : k + 1;
	}

	/** 开头 @xx 的总长度 */
	public static int getCommentPrefixLength(String s) {
		if (s == null) {
			return 0;
		}
		int pos = 0;
		while (pos < s.length() && s.charAt(pos) == '@') {
			int sp = s.indexOf(' ', pos);
			if (sp < 0) {
				return s.length();
			}
			pos = sp + 1;
		}
		return pos;
	}

	// ------------------------------------------------------------------ collections

	public static boolean isEmpty(Collection c) {
		return c == null || c.isEmpty();
	}

	public static boolean isEmpty(Map m) {
		return m == null || m.isEmpty();
	}

	public static boolean isListEmpty(Collection c) {
		return c == null || c.isEmpty();
	}

	public static boolean isEmptyList(Collection c) {
		return c == null || c.isEmpty();
	}

	public static boolean isMapEmpty(Map m) {
		return m == null || m.isEmpty();
	}

	/** 指定容量的空列表 */
	public static <T> List<T> newList(int capacity) {
		return new ArrayList<T>(Math.max(capacity, 0));
	}

	/** size 个 value 组成的列表 */
	public static <T> List<T> fillList(int size, T value) {
		List<T> list = new ArrayList<T>(Math.max(size, 0));
		for (int i = 0; i < size; i++) {
			list.add(value);
		}
		return list;
	}

	public static <T> List<T> createList(int size, T value) {
		return fillList(size, value);
	}

	public static <T> List<T> createFilledList(int size, T value) {
		return fillList(size, value);
	}

	public static List<Long> toList(long[] values) {
		if (values == null) {
			return null;
		}
		List<Long> list = new ArrayList<Long>();
		for (long v : values) {
			list.add(Long.valueOf(v));
		}
		return list;
	}

	public static List<Integer> toList(int[] values) {
		List<Integer> list = new ArrayList<Integer>();
		if (values != null) {
			for (int v : values) {
				list.add(Integer.valueOf(v));
			}
		}
		return list;
	}

	public static List<String> toList(String[] values) {
		List<String> list = new ArrayList<String>();
		if (values != null) {
			list.addAll(Arrays.asList(values));
		}
		return list;
	}

	public static <T> List<T> toList(T[] values) {
		List<T> list = new ArrayList<T>();
		if (values != null) {
			list.addAll(Arrays.asList(values));
		}
		return list;
	}

	public static <T> List<T> copyList(List<T> values) {
		return values == null ? new ArrayList<T>() : new ArrayList<T>(values);
	}

	/** 以逗号连起来存进偏好 */
	public static void saveStringList(Context context, String key, List list, boolean replace) {
		SharedPreferences sp = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
		List<String> all = new ArrayList<String>();
		if (!replace) {
			all.addAll(getStringList(context, key));
		}
		if (list != null) {
			for (Object o : list) {
				if (o != null && !all.contains(o.toString())) {
					all.add(o.toString());
				}
			}
		}
		sp.edit().putString(key, TextUtils.join(",", all)).commit();
	}

	public static ArrayList<String> getStringList(Context context, String key) {
		String s = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getString(key, "");
		ArrayList<String> list = new ArrayList<String>();
		if (!TextUtils.isEmpty(s)) {
			list.addAll(Arrays.asList(s.split(",")));
		}
		return list;
	}

	public static ArrayList<String> getStringListPref(Context context, String key) {
		return getStringList(context, key);
	}

	// ------------------------------------------------------------------ click guard

	public static boolean isFastDoubleClick() {
		long now = System.currentTimeMillis();
		boolean fast = now - lastClickTime < CLICK_INTERVAL;
		if (!fast) {
			lastClickTime = now;
		}
		return fast;
	}

	public static boolean isFastClick() {
		return isFastDoubleClick();
	}

	public static boolean isClickBlocked() {
		return isFastDoubleClick();
	}

	public static boolean shouldIgnoreClick() {
		return isFastDoubleClick();
	}

	public static boolean shouldIgnoreAction() {
		return isFastDoubleClick();
	}

	public static boolean canHandleClick() {
		return !isFastDoubleClick();
	}

	// ------------------------------------------------------------------ views & soft input

	private static InputMethodManager imm() {
		return (InputMethodManager) getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public static void hideSoftInput(View view) {
		if (view == null) {
			return;
		}
		imm().hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void hideInputMethod(View view) {
		hideSoftInput(view);
	}

	/** 收起当前界面的软键盘 */
	public static void hideSoftInput() {
		Activity activity = RenrenApplication.getCurrentActivity();
		if (activity != null && activity.getCurrentFocus() != null) {
			hideSoftInput(activity.getCurrentFocus());
		}
	}

	public static void showSoftInput() {
		imm().toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/** Focuses the view and shows the keyboard for it. */
	public static void showSoftInput(View view) {
		if (view == null) {
			return;
		}
		view.requestFocus();
		imm().showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void showInputMethod() {
		showSoftInput();
	}

	public static void toggleSoftInput() {
		imm().toggleSoftInput(0, 0);
	}

	/** 软键盘是否弹出: 窗口可见高度比屏幕矮出四分之一以上 */
	public static boolean isSoftInputShown(Activity activity) {
		if (activity == null || activity.getWindow() == null) {
			return false;
		}
		View decor = activity.getWindow().getDecorView();
		Rect r = new Rect();
		decor.getWindowVisibleDisplayFrame(r);
		int h = decor.getRootView().getHeight();
		return h > 0 && h - r.bottom > h / 4;
	}

	public static boolean isSoftInputOpen(Activity activity) {
		return isSoftInputShown(activity);
	}

	public static void setViewVisible(View view, boolean visible) {
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public static int[] getViewLocation(View view) {
		int[] loc = new int[2];
		if (view != null) {
			view.getLocationOnScreen(loc);
		}
		return loc;
	}

	public static int[] getLocationOnScreen(View view) {
		return getViewLocation(view);
	}

	public static Rect getViewBounds(View view) {
		int[] loc = getViewLocation(view);
		return new Rect(loc[0], loc[1], loc[0] + (view == null ? 0 : view.getWidth()),
				loc[1] + (view == null ? 0 : view.getHeight()));
	}

	public static Rect getViewRect(View view) {
		return getViewBounds(view);
	}

	/** x, y, 宽, 高 */
	public static int[] captureViewInfo(View view) {
		int[] loc = getViewLocation(view);
		return new int[]{loc[0], loc[1], view == null ? 0 : view.getWidth(), view == null ? 0 : view.getHeight()};
	}

	public static int[] getTransitionInfo(View view) {
		return captureViewInfo(view);
	}

	/** 横图为 1, 竖图为 2, 方图为 0 */
	public static int getNewsfeedViewType(View view) {
		if (view == null || view.getWidth() == view.getHeight()) {
			return 0;
		}
		return view.getWidth() > view.getHeight() ? 1 : 2;
	}

	public static Bitmap getViewBitmap(View view) {
		if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static Bitmap captureView(View view) {
		return getViewBitmap(view);
	}

	public static Bitmap getViewImage(View view) {
		return getViewBitmap(view);
	}

	/** 预览图的触摸: 按下变暗, 抬起恢复 */
	public static boolean handleTouchEvent(ImageView view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				view.setAlpha(0.6f);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				view.setAlpha(1f);
				return event.getAction() == MotionEvent.ACTION_UP && view.performClick();
			default:
				return true;
		}
	}

	public static void setTextSwitcher(final TextSwitcher switcher, Context context) {
		switcher.setFactory(new android.widget.ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				android.widget.TextView tv = new android.widget.TextView(switcher.getContext());
				tv.setGravity(android.view.Gravity.CENTER);
				return tv;
			}
		});
		switcher.setInAnimation(context, android.R.anim.fade_in);
		switcher.setOutAnimation(context, android.R.anim.fade_out);
	}

	public static void setTextSpan(Spannable str, final int color, int start, int end,
			final View.OnClickListener listener) {
		setClickableSpan(str, color, start, end, listener);
	}

	public static void setClickableSpan(Spannable str, final int color, int start, int end,
			final View.OnClickListener listener) {
		if (str == null || start < 0 || end > str.length() || start >= end) {
			return;
		}
		str.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				if (listener != null) {
					listener.onClick(widget);
				}
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(color);
				ds.setUnderlineText(false);
			}
		}, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	public static void releaseScreenOrientation(Activity activity) {
		if (activity != null) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
	}

	public static void setProgressBarVisible(Object fragment, boolean visible) {
		Activity activity = activityOf(fragment);
		if (activity != null) {
			activity.setProgressBarIndeterminateVisibility(visible);
		}
	}

	public static void setProgressVisible(Object fragment, boolean visible) {
		setProgressBarVisible(fragment, visible);
	}

	public static void hideProgress() {
		Activity activity = RenrenApplication.getCurrentActivity();
		if (activity != null) {
			activity.setProgressBarIndeterminateVisibility(false);
		}
	}

	private static Activity activityOf(Object o) {
		if (o instanceof Activity) {
			return (Activity) o;
		}
		if (o instanceof android.support.v4.app.Fragment) {
			return ((android.support.v4.app.Fragment) o).getActivity();
		}
		if (o instanceof androidx.fragment.app.Fragment) {
			return ((androidx.fragment.app.Fragment) o).getActivity();
		}
		if (o instanceof android.app.Fragment) {
			return ((android.app.Fragment) o).getActivity();
		}
		return null;
	}

	// ------------------------------------------------------------------ activities

	public static void addActivity(Activity activity) {
		if (activity != null && !activityStack.contains(activity)) {
			activityStack.push(activity);
		}
	}

	public static void registerActivity(Activity activity) {
		addActivity(activity);
	}

	public static void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	public static void releaseActivityResources(Activity activity) {
		removeActivity(activity);
	}

	public static void cleanUp(Activity activity) {
		removeActivity(activity);
		dismissToast();
	}

	public static void onDesktopCreate(Activity activity) {
		addActivity(activity);
	}

	public static void onMainActivityStart(Activity activity) {
		addActivity(activity);
	}

	public static void onDesktopStop() {
		dismissToast();
	}

	public static void onPageStop() {
		dismissToast();
	}

	public static void onContentFragmentCovered() {
		hideSoftInput();
	}

	public static String getTopActivityName(Context context) {
		Activity current = RenrenApplication.getCurrentActivity();
		if (current != null) {
			return current.getClass().getName();
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
		if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
			return tasks.get(0).topActivity.getClassName();
		}
		return "";
	}

	public static boolean isAppInForeground(Context context) {
		return RenrenApplication.getCurrentActivity() != null;
	}

	public static boolean isAppInBackground(Context context) {
		return !isAppInForeground(context);
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		if (context == null || TextUtils.isEmpty(packageName)) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isAppInstalled(String packageName) {
		return isAppInstalled(getAppContext(), packageName);
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static String getVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** 能读出包信息的 apk 才算完整 */
	public static boolean isApkValid(Context context, String path) {
		if (TextUtils.isEmpty(path) || !new File(path).exists()) {
			return false;
		}
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
		return info != null;
	}

	public static boolean isApkFileValid(Context context, String path) {
		return isApkValid(context, path);
	}

	public static boolean isValidApk(Context context, String path) {
		return isApkValid(context, path);
	}

	public static void prepareIntent(Intent intent) {
		if (intent != null && !(getAppContext() instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
	}

	/** 用浏览器打开 */
	public static void openUrl(String url, Context context) {
		openUrl(url, context, null);
	}

	public static void openUrl(String url, Context context, android.os.Bundle extras) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Context c = context != null ? context : getAppContext();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (extras != null) {
			intent.putExtras(extras);
		}
		if (!(c instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			c.startActivity(intent);
		} catch (android.content.ActivityNotFoundException e) {
			logException(e);
		}
	}

	public static void syncWebViewCookies(Context context) {
		initWebCookie(context);
	}

	/** 把会话写进 WebView 的 cookie */
	public static void initWebCookie(Context context) {
		CookieManager cm = CookieManager.getInstance();
		cm.setAcceptCookie(true);
		if (!TextUtils.isEmpty(ServiceProvider.sessionKey)) {
			String host = SettingManager.getInstance().getWebCookieDomain();
			cm.setCookie(host, "session_key=" + ServiceProvider.sessionKey);
			cm.setCookie(host, "uid=" + Variables.user_id);
		}
		cm.flush();
	}

	public static void notifyAdShown(Activity activity) {
		OpLog.create("ad_show").d(activity == null ? "" : activity.getClass().getSimpleName()).submit();
	}

	public static void notifyActionDone() {
		Intent intent = new Intent("com.meltavex.mobile.android.ACTION_DONE");
		getAppContext().sendBroadcast(intent);
	}

	public static void initOnEnterHome(Context context) {
		loadUserData(context);
		SettingManager.getInstance().setLastEnterHomeTime(System.currentTimeMillis());
	}

	public static void refreshUserBalance(Context context) {
		Intent intent = new Intent("com.meltavex.mobile.android.REFRESH_BALANCE");
		context.sendBroadcast(intent);
	}

	public static void showDebugPanel() {
		debugMode = !debugMode;
		debugEnabled = debugMode;
		showToast(debugMode ? "debug on" : "debug off", false);
	}

	// ------------------------------------------------------------------ settings-backed switches

	public static boolean isContactSyncSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
	}

	public static boolean isResidentAlarmEnabled() {
		return SettingManager.getInstance().isResidentAlarmEnabled();
	}

	public static boolean isResidentHeartEnabled() {
		return SettingManager.getInstance().isResidentHeartEnabled();
	}

	public static boolean isDirectPublishEnabled() {
		return SettingManager.getInstance().isDirectPublishEnabled();
	}

	public static boolean isDirectPublishAvailable(Context context) {
		return isWifi(context);
	}

	public static boolean isDebugLogEnabled() {
		return SettingManager.getInstance().isDebugLogEnabled();
	}

	/** 自动播放: 开关打开且在 wifi 下 */
	public static boolean canAutoPlay(Context context) {
		return SettingManager.getInstance().isVideoAutoPlayEnabled() && isWifi(context);
	}

	public static boolean canAutoPlayVideo(Context context) {
		return canAutoPlay(context);
	}

	public static boolean isAutoPlayAllowed(Context context) {
		return canAutoPlay(context);
	}

	public static boolean canAutoPlayGif(Context context) {
		return canAutoPlay(context);
	}

	/** 上传原图、高清: wifi 下才允许 */
	public static boolean allowsFullQuality(Context context) {
		return isWifi(context);
	}

	public static boolean allowsOriginalUpload(Context context) {
		return isWifi(context);
	}

	public static boolean allowsLargeUpload(Context context) {
		return isWifi(context) || is4G(context);
	}

	/** 低内存机器上限制一次选择的数量 */
	public static boolean shouldLimitSelection(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		return am != null && am.getMemoryClass() < 64;
	}

	public static boolean shouldShowError(Context context) {
		return isAppInForeground(context);
	}

	public static boolean isAudioPlayable(Context context) {
		android.media.AudioManager am = (android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return am != null && am.getRingerMode() == android.media.AudioManager.RINGER_MODE_NORMAL;
	}

	public static void stopPlayingAudio() {
		Intent intent = new Intent("com.meltavex.mobile.android.STOP_AUDIO");
		getAppContext().sendBroadcast(intent);
	}

	public static void resetAudioPlayer() {
		stopPlayingAudio();
	}

	public static void stopAllMedia() {
		stopPlayingAudio();
	}

	public static void releaseResources() {
		System.gc();
	}

	public static void releaseFeedResources() {
		System.gc();
	}

	public static void checkMemory() {
		Runtime rt = Runtime.getRuntime();
		long used = rt.totalMemory() - rt.freeMemory();
		if (used > rt.maxMemory() * 0.8) {
			System.gc();
		}
	}

	/** 天气信息(JSON 字符串)里的城市 */
	public static String getCityName(String weatherInfo) {
		JsonObject obj = parseJson(weatherInfo);
		return obj == null ? "" : obj.getString("city", "");
	}

	/** 天气图标: drawable 里的 weather_<code> */
	public static int getWeatherIconResId(String weatherInfo) {
		JsonObject obj = parseJson(weatherInfo);
		if (obj == null) {
			return 0;
		}
		Context context = getAppContext();
		return context.getResources().getIdentifier("weather_" + obj.getNum("code", 0), "drawable",
				context.getPackageName());
	}

	private static JsonObject parseJson(String s) {
		if (TextUtils.isEmpty(s)) {
			return null;
		}
		Object v = JsonParser.parse(s);
		return v instanceof JsonObject ? (JsonObject) v : null;
	}

	// ------------------------------------------------------------------ images

	public static void loadImage(ImageView view, String url, int placeholder) {
		if (view == null) {
			return;
		}
		if (TextUtils.isEmpty(url)) {
			if (placeholder > 0) {
				view.setImageResource(placeholder);
			} else {
				view.setImageDrawable(null);
			}
			return;
		}
		com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> rb = Glide.with(view.getContext()).load(url);
		if (placeholder > 0) {
			rb = rb.placeholder(placeholder).error(placeholder);
		}
		rb.into(view);
	}

	public static void loadIcon(ImageView view, String url, int placeholder) {
		loadImage(view, url, placeholder);
	}

	public static void loadIconImage(ImageView view, String url, int placeholder) {
		loadImage(view, url, placeholder);
	}

	public static void loadImageIcon(ImageView view, String url, int placeholder) {
		loadImage(view, url, placeholder);
	}

	public static void loadLogo(ImageView view, String url, int placeholder) {
		loadImage(view, url, placeholder);
	}

	public static Bitmap loadImage(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public static Bitmap decodeBitmap(byte[] data) {
		if (data == null || data.length == 0) {
			return null;
		}
		try {
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (OutOfMemoryError e) {
			logException(e);
			return null;
		}
	}

	/** owner 只用于日志 */
	public static Bitmap decodeBitmap(Object owner, byte[] data) {
		Bitmap bitmap = decodeBitmap(data);
		if (bitmap == null) {
			write(owner, "decode", "decode bitmap failed");
		}
		return bitmap;
	}

	public static Bitmap decodeRawBitmap(byte[] data) {
		return decodeBitmap(data);
	}

	public static Bitmap bytesToBitmap(Object owner, byte[] data) {
		return decodeBitmap(owner, data);
	}

	public static byte[] compressBitmap(Bitmap bitmap, int quality) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		return out.toByteArray();
	}

	public static byte[] bitmapToBytes(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	public static byte[] toBitmapBytes(Bitmap bitmap) {
		return compressBitmap(bitmap, 90);
	}

	public static boolean saveBitmap(OutputStream out, Bitmap bitmap, int quality) {
		if (out == null || bitmap == null) {
			return false;
		}
		boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		try {
			out.flush();
		} catch (IOException e) {
			logException(e);
			return false;
		}
		return ok;
	}

	public static String getPathFromUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			logException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return uri.getPath();
	}

	// ------------------------------------------------------------------ files & streams

	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 外部存储剩余空间是否不少于 mb 兆 */
	public static boolean hasEnoughSdCardSpace(int mb) {
		if (!hasSDCard()) {
			return false;
		}
		StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return fs.getAvailableBytes() >= mb * 1024L * 1024L;
	}

	public static String getExternalStoragePath() {
		File dir = getAppContext().getExternalFilesDir(null);
		if (dir == null) {
			dir = getAppContext().getFilesDir();
		}
		return dir.getAbsolutePath();
	}

	/** 应用存储目录下的子目录(不存在就建); name 为 null 时取根目录 */
	public static String getStorageDirPath(String name) {
		File root = new File(getExternalStoragePath());
		File dir = name == null ? root : new File(root, name);
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		return dir.getAbsolutePath();
	}

	public static String getStorageDir(String name) {
		return getStorageDirPath(name);
	}

	public static String getStoragePath(String name) {
		return getStorageDirPath(name);
	}

	public static String getStorageSubDir(String name) {
		return getStorageDirPath(name);
	}

	public static String createStorageDir(String name) {
		return getStorageDirPath(name);
	}

	public static String getDirectoryPath(String name) {
		return getStorageDirPath(name);
	}

	public static String getDirPath(String name) {
		return getStorageDirPath(name);
	}

	public static String getExternalDirPath(String name) {
		return getStorageDirPath(name);
	}

	public static String getSdcardDir(String name) {
		return getStorageDirPath(name);
	}

	public static String getFilesPath(String name) {
		File dir = new File(getAppContext().getFilesDir(), name);
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	public static String getCacheDirPath(String name) {
		File root = getAppContext().getExternalCacheDir();
		if (root == null) {
			root = getAppContext().getCacheDir();
		}
		File dir = name == null ? root : new File(root, name);
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	public static String getImageCacheDir(String name) {
		return getCacheDirPath(name == null ? "image" : name);
	}

	public static String getSavePictureDir(String name) {
		return getStorageDirPath(name == null ? "pictures" : name);
	}

	public static String getSaveDirectory(String name) {
		return getSavePictureDir(name);
	}

	public static String getImageSaveDir(String name) {
		return getSavePictureDir(name);
	}

	public static String getSaveDir(String name) {
		return getSavePictureDir(name);
	}

	public static String getVideoSaveDir() {
		return getStorageDirPath("video");
	}

	public static File getExternalCrashLogDir() {
		return new File(getExternalStoragePath(), "crash");
	}

	public static File getInternalCrashLogDir(Context context) {
		return new File(context.getFilesDir(), "crash");
	}

	/** 崩溃日志名为 crash_<uid>_<time>.log */
	public static String getUidFromLogName(String name) {
		String[] parts = splitLogName(name);
		return parts.length > 1 ? parts[1] : "";
	}

	public static String getTimeFromLogName(String name) {
		String[] parts = splitLogName(name);
		return parts.length > 2 ? parts[2] : "";
	}

	private static String[] splitLogName(String name) {
		if (name == null) {
			return new String[0];
		}
		int dot = name.lastIndexOf('.');
		return (dot > 0 ? name.substring(0, dot) : name).split("_");
	}

	public static long getFileSize(String path) {
		if (path == null) {
			return 0;
		}
		File f = new File(path);
		return f.exists() ? f.length() : 0;
	}

	public static File fileFromPath(String path) {
		return path == null ? null : new File(path);
	}

	public static boolean deleteFile(File file) {
		if (file == null || !file.exists()) {
			return false;
		}
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteFile(child);
				}
			}
		}
		return file.delete();
	}

	/** 清空目录下的文件, 目录本身保留 */
	public static void deleteFiles(File dir) {
		if (dir == null || !dir.exists()) {
			return;
		}
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
	}

	public static void clearCache(Context context) {
		deleteFiles(context.getCacheDir());
		deleteFiles(context.getExternalCacheDir());
	}

	public static void clearAppCache(Context context) {
		clearCache(context);
	}

	public static void clearCacheFiles(Context context) {
		clearCache(context);
	}

	public static void clearDiskCache() {
		clearCache(getAppContext());
	}

	public static void clearTempCache() {
		deleteFiles(new File(getCacheDirPath("temp")));
	}

	public static boolean copyFile(String from, String to, boolean deleteSource) {
		File src = new File(from);
		if (!src.exists()) {
			return false;
		}
		FileInputStream in = null;
		FileOutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(to);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			logException(e);
			return false;
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
		if (deleteSource) {
			src.delete();
		}
		return true;
	}

	public static byte[] readBytes(InputStream in) {
		if (in == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		try {
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			logException(e);
			return null;
		} finally {
			closeQuietly(in);
		}
	}

	public static byte[] toByteArray(InputStream in) {
		return readBytes(in);
	}

	public static byte[] readStream(InputStream in) {
		return readBytes(in);
	}

	public static byte[] readInputStreamBytes(InputStream in) {
		return readBytes(in);
	}

	public static byte[] readFileBytes(String path) {
		if (path == null) {
			return null;
		}
		File f = new File(path);
		if (!f.exists()) {
			return null;
		}
		try {
			return readBytes(new FileInputStream(f));
		} catch (IOException e) {
			logException(e);
			return null;
		}
	}

	public static byte[] toBytes(String path) {
		return readFileBytes(path);
	}

	public static byte[] toByteArray(String path) {
		return readFileBytes(path);
	}

	public static byte[] getFileBytes(String path) {
		return readFileBytes(path);
	}

	public static byte[] readFileToBytes(String path) {
		return readFileBytes(path);
	}

	public static byte[] fileToBytes(String path) {
		return readFileBytes(path);
	}

	public static byte[] getImageData(String path) {
		return readFileBytes(path);
	}

	public static byte[] readPhotoFile(String path) {
		return readFileBytes(path);
	}

	/** 文本文件的内容 */
	public static String readFileForUpload(String path) {
		if (path == null || !new File(path).exists()) {
			return null;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				if (sb.length() > 0) {
					sb.append('\n');
				}
				sb.append(line);
			}
			return sb.toString();
		} catch (IOException e) {
			logException(e);
			return null;
		} finally {
			closeQuietly(reader);
		}
	}

	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				Log.w(TAG, e);
			}
		}
	}

	public static void closeStream(Closeable c) {
		closeQuietly(c);
	}

	public static void closeInputStream(Closeable c) {
		closeQuietly(c);
	}

	public static void closeOutputStream(Closeable c) {
		closeQuietly(c);
	}

	public static void releaseMiniPublisher(Object publisher) {
		if (publisher instanceof View) {
			hideSoftInput((View) publisher);
		}
	}

	/** 有应用能打开这个 intent 时为 true */
	public static boolean isIntentAvailable(Intent intent) {
		return !RenrenApplication.getContext().getPackageManager()
				.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}
}
