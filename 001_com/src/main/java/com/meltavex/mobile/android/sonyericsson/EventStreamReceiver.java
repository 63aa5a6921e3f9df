/*
 * Handles broadcasts from the event stream host and the app's own login, logout and
 * language-change actions. Each broadcast first reloads the stored plugin-enabled flag into both
 * static flags. When the flag is on and the config row's state is 0 (logged in), it loads the
 * default account from AccountProvider into AppState and ServiceClient. It then logs in again if
 * there is no session key or twelve hours have passed since the last attempt. After that, the
 * action decides the work: registering writes config and status rows, refresh starts
 * EventStreamService, view-detail launches a feed item, a status update is posted, and the app's
 * own actions update the login state and the localized texts.
 */
package com.meltavex.mobile.android.sonyericsson;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.contentprovider.AccountProvider;
import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.thirdparty.FeedItemLauncher;
import com.meltavex.mobile.android.utils.AppState;
import com.meltavex.mobile.android.utils.Methods;

/**
 * 接收各种广播，并作出反应
 */
public class EventStreamReceiver extends BroadcastReceiver {
	/**
	 * Static and process-wide: false until the first broadcast, then it mirrors the "IsTimescape"
	 * preference.
	 */
	public static boolean timescapeEnabled = false;
	/** Same as timescapeEnabled: the event stream plugin is switched on (read by the sync code). */
	public static boolean enabled = false;
	/**
	 * Time in milliseconds of the last re-login attempt. Because it starts at 0 in every new
	 * process, the first qualifying broadcast there always passes the twelve-hour check.
	 */
	private static long lastSyncTime = 0;

	/**
	 * XORs each character with 99, so applying it twice returns the input. For example, 'A' (65)
	 * becomes 34, and 34 becomes 65 again. Null gives null.
	 */
	private static String xorDecode(String str) {
		String result = null;
		if (str == null)
			return null;
		char[] chars = str.toCharArray();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < chars.length; i++) {
			sb.append((char) (chars[i] ^ 99));
		}
		result = sb.toString();
		return result;
	}

	/**
	 * Shows a toast, then hands the refresh to EventStreamService, which runs the sync.
	 */
	private static void refreshEvents(Context context) {
		Methods.showToast(context
				.getString(R.string.timescape_refreshing), true);
		Intent refreshIntent = new Intent(context, EventStreamService.class);
		refreshIntent
				.setAction("com.meltavex.mobile.android.intent.action.event_stream_refresh");
		context.startService(refreshIntent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// AppState must be initialised before any of its fields are read below.
		AppState.initialize(context);

		String action = intent.getAction();

		SharedPreferences pf = context.getSharedPreferences("Timescape",
				Context.MODE_PRIVATE);
		// Reread on every broadcast so both flags follow changes made elsewhere, such as the
		// register branch below.
		timescapeEnabled = pf.getBoolean("IsTimescape", false);
		enabled = timescapeEnabled;

		if (timescapeEnabled) {
			// 得到当前状态，如果是已登录，则重新登录以刷新会话
			Cursor config = context.getContentResolver().query(
					EventStreamProvider.CONFIG_URI, null, null, null, null);

			// The result of moveToFirst is ignored. If the table is empty, getInt throws, the
			// exception is swallowed, and state stays 1.
			config.moveToFirst();
			int state = 1;
			try {
				state = config.getInt(config.getColumnIndex("config_state"));
			} catch (Exception e) {
			}

			config.close();

			// The login action below writes 0 and the logout action writes 1, so 0 means logged
			// in.
			if (state == 0) {
				try {
					// If there is no default account row, the exception is printed and AppState
					// and ServiceClient keep their previous values.
					Cursor cursor = context.getContentResolver().query(
							AccountProvider.CONTENT_URI, null, "isdefault = ? ",
							new String[] { "1" }, null);
					cursor.moveToFirst();
					AppState.account = cursor.getString(cursor
							.getColumnIndex("account"));
					AppState.password = xorDecode(cursor.getString(cursor
							.getColumnIndex("pwd")));
					ServiceClient.sessionKey = xorDecode(cursor.getString(cursor
							.getColumnIndex("sessionkey")));
					ServiceClient.srtKey = cursor.getString(cursor
							.getColumnIndex("srt_key"));
					AppState.ticket = cursor.getString(cursor
							.getColumnIndex("ticket"));
					AppState.userId = cursor.getInt(cursor
							.getColumnIndex("uid"));
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// 43200000 ms is 12 hours. With the last attempt at T, a broadcast at T plus 11
				// hours skips the login unless the session key is null. The timestamp is updated
				// before the account check, so an empty account or password still restarts the
				// 12-hour wait.
				if (null == ServiceClient.sessionKey
						|| System.currentTimeMillis() > lastSyncTime
								+ 43200000L) {
					lastSyncTime = System.currentTimeMillis();
					SwitchUserReceiverListener thirdPartyLoginListener = new SwitchUserReceiverListener(
							this);
					if (!TextUtils.isEmpty(AppState.account)
							&& !TextUtils.isEmpty(AppState.password))
						ServiceClient.login(AppState.account,
								AppState.password, context,
								thirdPartyLoginListener);
				}
			}
		}

		// The preference is set to true here, but the static flags read above keep their old value
		// until the next broadcast.
		if ("com.sonyericsson.eventstream.REGISTER_PLUGINS".equals(action) == true) {
			// 当人人资讯添加时，注册组件开始调用
			// Initialize the preferences
			SharedPreferences preferences = context.getSharedPreferences(
					"Timescape", Context.MODE_PRIVATE);

			// Commit the edits
			preferences.edit().putBoolean("IsTimescape", true).commit();

			// 得到当前登陆状态，如果是未登陆，则显示请点击登陆字样。
			// query config provider
			Cursor config = context.getContentResolver().query(
					EventStreamProvider.CONFIG_URI, null, null, null, null);

			// State stays 1 when the provider returns null or no rows. The config cursor is closed
			// only when a row was read.
			int state = 1;
			if (config != null && config.moveToNext()
					&& config.getCount() > 0) {
				state = config.getInt(config
						.getColumnIndex("config_state"));
				config.close();
			}

			// Config and status rows are written only when logged out or unregistered; in the
			// logged-in state, registering changes nothing.
			if (state == 1) {
				Cursor cursor = null;
				// 更新config表
				try {
					ContentResolver cr = context.getContentResolver();
					ComponentName configActivity = new ComponentName(context
							.getPackageName(),
							EventStreamConfigActivity.class.getName());
					String configActivityStr = configActivity
							.flattenToShortString();

					// Create uri for the icon
					Uri.Builder builder = new Uri.Builder();
					builder.scheme(ContentResolver.SCHEME_ANDROID_RESOURCE);
					builder.authority(context.getPackageName());
					builder.appendPath(Integer.toString(R.drawable.icon));

					String account = AppState.account;
					if (account == null
							|| account.length() == 0) {
						context.getString(R.string.timescape_login);
					}

					ContentValues values = new ContentValues();
					values.put("api_version", 1);
					values.put("config_activity", configActivityStr);
					values.put("config_text",
							context
									.getString(R.string.timescape_login));
					values.put("icon_uri", builder.toString());
					values.put("name",
							context.getString(R.string.timescape_name));
					values.put("plugin_key",
							context.getString(R.string.plugin_key));
					values.put("status_support", 1);
					values.put("status_text_max_length", 140);

					// config表的插入或更新
					cursor = cr.query(EventStreamProvider.CONFIG_URI, null,
							null, null, null);
					// This re-reads the state. An existing row gets the login prompt for state 1,
					// or the logout label plus the account for state 0, and every row is updated
					// because no selection is given. With no row, a new one is inserted with state
					// 1.
					if (cursor != null && cursor.moveToNext()
							&& cursor.getCount() > 0) {
						Integer configstate = cursor.getInt(cursor
								.getColumnIndex("config_state"));
						if (configstate.intValue() == 1) {
							values
									.put(
											"config_text",
											context
													.getString(R.string.timescape_login));
						} else if (configstate.intValue() == 0) {
							// 登出
							values.put("config_text", context
									.getString(R.string.timescape_logout)
									+ AppState.account);
						}
						cr.update(EventStreamProvider.CONFIG_URI, values, null,
								null);
					} else {
						values.put("config_state", 1);
						cr.insert(EventStreamProvider.CONFIG_URI, values);
					}

				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				// 更新status表
				Cursor statusCursor = null;
				try {
					// Create uri for the icon
					Uri.Builder builder = new Uri.Builder();
					builder.scheme(ContentResolver.SCHEME_ANDROID_RESOURCE);
					builder.authority(context.getPackageName());
					builder.appendPath(Integer.toString(R.drawable.icon));

					ContentValues values = new ContentValues();
					values
							.put("current_status",
									context
											.getString(R.string.timescape_status));
					values.put("icon_uri", builder.toString());
					values.put("name",
							context.getString(R.string.timescape_name));
					values.put("status_timestamp", System.currentTimeMillis());

					ContentResolver cr = context.getContentResolver();
					statusCursor = cr.query(EventStreamProvider.STATUS_URI, null,
							null, null, null);
					// An existing status row is updated with a fresh timestamp; otherwise one is
					// inserted with enabled set to 1.
					if (statusCursor != null && statusCursor.moveToNext()
							&& statusCursor.getCount() > 0) {
						cr.update(EventStreamProvider.STATUS_URI, values, null,
								null);
					} else {
						values.put("enabled", 1);
						cr.insert(EventStreamProvider.STATUS_URI, values);
					}
				} finally {
					if (statusCursor != null) {
						statusCursor.close();
					}
				}
			}

		} else if ("com.sonyericsson.eventstream.REFRESH_REQUEST".equals(action)) {
			// 当有刷新请求的时候

			refreshEvents(context);

		} else if ("com.sonyericsson.eventstream.VIEW_EVENT_DETAIL".equals(action)) {
			// 查看事件详情时，调用自己的项目
			long keyL = Long.parseLong(intent
					.getStringExtra("event_key"));
			// The event key arrives as a decimal string. The cast keeps only the low 32 bits, so
			// "123" becomes feed id 123.
			int feed_id = (int) keyL;
			FeedItemLauncher.launch(context, feed_id);
		} else if ("com.sonyericsson.eventstream.SEND_STATUS_UPDATE".equals(action)) {
			String pluginKey = intent
					.getStringExtra("plugin_key");
			String statusUpdate = intent
					.getStringExtra("new_status_message");

			ServiceClient.sendStatusUpdate(statusUpdate,
					new StatusUpdateCallback(this, context, context), null,
					null);

		} else if (context.getString(R.string.action_log_in).equals(action)) {
			// Login and logout only touch the plugin's rows while the plugin is enabled. Login
			// marks state 0 and asks for a refresh.
			if (timescapeEnabled) {
				// 更新Uri，表示用户以更新
				EventStreamHelper.updateLoginState(context, 0);
				refreshEvents(context);
			}
		} else if (context.getString(R.string.action_log_out).equals(action)) {
			if (timescapeEnabled) {
				EventStreamHelper.updateLoginState(context, 1);
			}

		} else if (context.getString(R.string.timescape_languagechange)
				.equals(action)) {
			if (timescapeEnabled) {
				Cursor cursor = context
						.getContentResolver()
						.query(
								EventStreamProvider.CONFIG_URI,
								null,
								"plugin_key = ? ",
								new String[] { context
										.getString(R.string.plugin_key) },
								null);
				cursor.moveToFirst();
				// The value at column position 1 is taken as the login state, with 0 meaning
				// logged in, as above.
				int stateNO = cursor.getInt(1);
				cursor.close();
				ContentResolver contentResolver = context.getContentResolver();
				ContentValues values = new ContentValues();
				ContentValues statusValues = new ContentValues();

				// 统一应该的的语言都统一在这里
				values.put("name", context
						.getString(R.string.timescape_name));
				// When logged in, the config text is the logout label, a space, and the account.
				// Otherwise it is the login prompt, and the status text is also reset to the
				// default status in the current language.
				if (stateNO == 0) {
					values.put("config_text",
							context.getString(R.string.timescape_logout) + " "
									+ AppState.account);
				} else {
					values.put("config_text",
							context.getString(R.string.timescape_login));
					statusValues.put("current_status", context
							.getString(R.string.timescape_status));
				}

				contentResolver.update(EventStreamProvider.CONFIG_URI, values,
						"plugin_key = ? ", new String[] { context
								.getString(R.string.plugin_key) });
				// Only the status row whose _id matches EventStreamHelper.getStatusId is updated.
				contentResolver.update(EventStreamProvider.STATUS_URI,
						statusValues, "_id = ? ", new String[] { new Integer(
								EventStreamHelper.getStatusId(context))
								.toString() });
			}
		}
	}
}
