/*
 * Stores and reads saved login accounts in the account table, mostly through the ContentResolver
 * and the provider URI. queryAccount is the exception: it reads the database directly through its
 * own CommonDatabaseHelper. saveUserInfo records a login as an update or an insert and marks it
 * default and last-login. getUserInfo reads every row back in descending last_login_time order
 * into a JsonObject keyed by account, refreshing Variables.accountNames as it goes. Password and
 * session key go through the character XOR in encode on write and decode on read. The head photo,
 * name and head URL helpers act on the row whose uid equals Variables.user_id and do nothing while
 * that is 0.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;
import android.util.Log;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.contentprovider.CommonProvider;
import com.meltavex.mobile.android.model.AccountModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.Date;

public class AccountDAO implements DAO {

	/**
	 * XOR key shared by encode and decode; changing it makes values already stored unreadable
	 * through decode.
	 */
	private static char key = 'c';
	/**
	 * Created lazily by queryAccount; reads made through it do not pass through the provider,
	 * unlike the resolver calls.
	 */
	CommonProvider.CommonDatabaseHelper dbHelper;



	/**
	 * XOR is its own inverse, so decode and encode are the same transform and decode(encode(s))
	 * returns s. Each char maps to one char, so the length is kept, and null stays null.
	 */
	private String decode(String string) {
		if (string == null) {
			return null;
		}
		char[] chs = string.toCharArray();
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < chs.length; i++) {
			builder.append((char) (chs[i] ^ key));
		}
		return builder.toString();
	}

	public void deleteAccount(Context context, String account) {

		String where = "account=?";
		// The account is a bound argument, so it is matched literally; every row with that account
		// is removed.
		context.getContentResolver().delete(AccountModel.getInstance().getUri(), where, new String[] { account });
	}

	/**
	 * Applied to pwd and sessionkey before they are written; it must stay identical to decode.
	 */
	public String encode(String string) {
		if (string == null) {
			return null;
		}
		char[] chs = string.toCharArray();
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < chs.length; i++) {
			builder.append((char) (chs[i] ^ key));
		}
		return builder.toString();
	}

	/**
	 * 获取用户信息
	 */
	public JsonObject getUserInfo(Context context) {
		JsonObject jsonObject_users = new JsonObject();

		// Cleared first, so afterwards it lists only the non-empty accounts of this read, and it
		// stays empty if the read fails.
		Variables.accountNames.clear();
		Cursor dbCursor = null;
		try {

			// Rows arrive in descending last_login_time order, and accountNames keeps that order.
			dbCursor = queryAccount(context, null, null, null, " last_login_time DESC");

			// A null cursor from a failed query, or a table with no rows, skips straight to
			// returning the empty object.
			if (dbCursor != null && dbCursor.moveToFirst()) {
				// Indexes are resolved once before the loop. A missing column throws here, the
				// catch logs it, and an empty object comes back.
				int idColumn = dbCursor.getColumnIndexOrThrow("_id");
				int userIdColumn = dbCursor.getColumnIndexOrThrow("uid");
				int userColumn = dbCursor.getColumnIndexOrThrow("account");
				int pwdColumn = dbCursor.getColumnIndexOrThrow("pwd");
				int proxyColumn = dbCursor.getColumnIndexOrThrow("proxy");
				int sessionkeyColumn = dbCursor.getColumnIndexOrThrow("sessionkey");
				int ticketColumn = dbCursor.getColumnIndexOrThrow("ticket");
				int third_tokenColumn = dbCursor.getColumnIndexOrThrow("third_token");
				int login_type = dbCursor.getColumnIndexOrThrow("login_type");
				int open_id = dbCursor.getColumnIndexOrThrow("open_id");
				int web_ticket = dbCursor.getColumnIndexOrThrow("web_ticket");
				int uniq_key = dbCursor.getColumnIndexOrThrow("uniq_key");
				int isdefaultColumn = dbCursor.getColumnIndexOrThrow("isdefault");
				int last_loginColumn = dbCursor.getColumnIndexOrThrow("last_login");
				int photoColumn = dbCursor.getColumnIndexOrThrow("headphoto");
				int nameColumn = dbCursor.getColumnIndexOrThrow("name");
				int srt_keyColumn = dbCursor.getColumnIndexOrThrow("srt_key");
				int head_urlColumn = dbCursor.getColumnIndexOrThrow("head_url");
				int perfect_codeColumn = dbCursor.getColumnIndexOrThrow("perfect_code");
				int user_stateColumn = dbCursor.getColumnIndexOrThrow("user_state");
				/**
				 * vip 数据
				 */
				int columnVipUrlIndex = dbCursor.getColumnIndexOrThrow("vip_url");
				int columnVipIconIndex = dbCursor.getColumnIndexOrThrow("vip_icon_url");

				for (; !dbCursor.isAfterLast(); dbCursor.moveToNext()) {
					JsonObject jsonObject = new JsonObject();
					jsonObject.put("_id", dbCursor.getLong(idColumn));
					Methods.logInfo("", "--cursor.getString(userColumn)==" + dbCursor.getString(userColumn));
					jsonObject.put("uid", dbCursor.getLong(userIdColumn));
					jsonObject.put("account", dbCursor.getString(userColumn));
					// Only pwd and sessionkey are stored encoded; every other column is copied as
					// read.
					jsonObject.put("pwd", decode(dbCursor.getString(pwdColumn)));
					jsonObject.put("proxy", dbCursor.getString(proxyColumn));
					jsonObject.put("sessionkey", decode(dbCursor.getString(sessionkeyColumn)));

					jsonObject.put("isdefault", dbCursor.getString(isdefaultColumn));

					jsonObject.put("ticket", dbCursor.getString(ticketColumn));
					jsonObject.put("third_token", dbCursor.getString(third_tokenColumn));
					jsonObject.put("login_type", dbCursor.getInt(login_type));
					jsonObject.put("open_id", dbCursor.getString(open_id));
					jsonObject.put("web_ticket", dbCursor.getString(web_ticket));
					jsonObject.put("uniq_key", dbCursor.getString(uniq_key));
					jsonObject.put("last_login", dbCursor.getInt(last_loginColumn));
					jsonObject.put("headphoto", dbCursor.getBlob(photoColumn));
					jsonObject.put("name", dbCursor.getString(nameColumn));
					jsonObject.put("srt_key", dbCursor.getString(srt_keyColumn));
					jsonObject.put("head_url", dbCursor.getString(head_urlColumn));
					jsonObject.put("perfect_code", dbCursor.getLong(perfect_codeColumn));
					jsonObject.put("user_state", dbCursor.getLong(user_stateColumn));
					/**
					 * vip 数据
					 */
					jsonObject.put("vip_url", dbCursor.getString(columnVipUrlIndex));
					jsonObject.put("vip_icon_url", dbCursor.getString(columnVipIconIndex));
					// An empty account name stays out of accountNames but is still put into the
					// result under the empty key.
					if (!"".equals(dbCursor.getString(userColumn))) {
						Variables.accountNames.add(dbCursor.getString(userColumn));
					}
					// Keyed by the account text, so rows that share an account also share one key.
					jsonObject_users.put(dbCursor.getString(userColumn), jsonObject);
				}
			}
		} catch (Exception e) {
			// A failure ends the loop, but rows read before it stay in the returned object.
			Log.d("dao", "error " + e);
			e.printStackTrace();
		} finally {
			if (dbCursor != null) {
				dbCursor.close();
			}
		}

		return jsonObject_users;
	}

	/**
	 * 登出
	 */
	public void logOut(final Context context, boolean sendLogout) {
		// Service teardown comes first and the broadcast goes out only when sendLogout is set. The
		// stored default flag and the in-memory user data are cleared either way.
		ServiceProvider.onLogOut();
		Intent logoutIntent = new Intent();
		logoutIntent.setAction(context.getResources().getString(R.string.action_log_out));
		logoutIntent.putExtra("from", "renren");
		if (sendLogout) {
			context.sendBroadcast(logoutIntent);
		}
		resetAllDefaultAccount(context);
		Variables.clearUserInfo();

	}

	/**
	 * @return cursor |null
	 */
	public Cursor queryAccount(Context context, String[] projection, String selection, String[] selectionArgs,
			String orderBy) {
		// Limited to the columns in AccountModel's projection map. Returns null when the query
		// throws, and the caller must close the cursor.
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

		qb.setTables("account");
		qb.setProjectionMap(AccountModel.getInstance().getProjectMap(AccountModel.getInstance().getColumnClass()));
		// Built on first use from the application context, not from the context argument.
		if (dbHelper == null && RenrenApplication.getContext() != null) {
			dbHelper = new CommonProvider.CommonDatabaseHelper(RenrenApplication.getContext());
		}
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor query = null;
		try {
			query = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return query;
	}

	/**
	 * 重置用户状态 IsDefault
	 */

	public void resetAllDefaultAccount(Context context) {
		// Clears the default flag on every row that has it; the selection is fixed, so no
		// arguments are passed.
		ContentValues args = new ContentValues();
		args.put("isdefault", "0");
		context.getContentResolver().update(AccountModel.getInstance().getUri(), args,
				"isdefault=1", null);
	}

	/**
	 * 缓存头像
	 */
	public boolean saveHeadPhoto(Context context, byte[] photo) {
		if (context == null) {
			return false;
		}
		try {
			ContentValues contentvalues = new ContentValues();
			contentvalues.put("headphoto", photo);
			// Runs only while a uid is set. It returns true once the update call completes, even
			// if no row matched.
			if (Variables.user_id != 0) {
				context.getContentResolver().update(AccountModel.getInstance().getUri(), contentvalues,
						"uid = " + Variables.user_id, null);
				return true;
			}
		} catch (Exception e) {
			return false;
		}
		return false;

	}

	/**
	 * 保存用户信息
	 */
	public boolean saveUserInfo(JsonObject userInfo, Context context) {
		if (context == null) {
			return false;
		}
		long user_id = userInfo.getNum("uid");
		String account = userInfo.getString("account");
		// An empty account stops the save before any write.
		if (TextUtils.isEmpty(account)) {
			return (false);
		}
		String pwd = userInfo.getString("pwd");
		String name = userInfo.getString("name");
		// proxy is always written as "0", whatever userInfo holds.
		String proxy = "0";
		String sessionkey = userInfo.getString("sessionkey");
		String ticket = userInfo.getString("ticket");
		String third_token = userInfo.getString("third_token");
		int login_type = (int) userInfo.getNum("login_type");
		String 	open_id = userInfo.getString("open_id");
		String 	web_ticket = userInfo.getString("web_ticket");
		String 	uniq_key = userInfo.getString("uniq_key");
		String srt_key = userInfo.getString("srt_key");
		String head_url = userInfo.getString("head_url");
		long perfect_code = userInfo.getNum("perfect_code");
		long user_state = userInfo.getNum("user_state");
		// vip 数据
		String vip_url = userInfo.getString("vip_url");
		// The icon URL is read from the vip_icon_url_new key but stored in the vip_icon_url
		// column.
		String vip_icon_url = userInfo.getString("vip_icon_url_new");
		Methods.logWithTag(this, "tag", "perfectCode =" + perfect_code + "  userState =" + user_state + "  account = " + account);
		Cursor dbCursor = null;
		try {
			// Only checks whether the account already has a row; the _id value itself is not read.
			dbCursor = queryAccount(context, new String[] { "_id" },
					"account=?", new String[] { account }, null);

			// Clears last_login on every flagged row before the write below sets it to 1 for this
			// account.
			ContentValues args = new ContentValues();
			args.put("last_login", 0);
			context.getContentResolver().update(AccountModel.getInstance().getUri(), args,
					"last_login = 1", null);

			// An existing account is updated in place by account. Otherwise every default flag is
			// cleared and a new row is inserted. Both paths write isdefault "1" and last_login 1.
			if (null != dbCursor && dbCursor.moveToFirst()) {
			
				
				ContentValues contentvalues = new ContentValues();
				/** vip 数据 **/
				contentvalues.put("vip_url", vip_url);
				contentvalues.put("vip_icon_url", vip_icon_url);
				contentvalues.put("uid", user_id);
				contentvalues.put("account", account);
				contentvalues.put("pwd", encode(pwd));
				contentvalues.put("proxy", proxy);
				contentvalues.put("sessionkey", encode(sessionkey));
				contentvalues.put("ticket", ticket);
				contentvalues.put("third_token", third_token);
				contentvalues.put("login_type", login_type);
				contentvalues.put("open_id", open_id);
				contentvalues.put("web_ticket", web_ticket);
				contentvalues.put("uniq_key", uniq_key);
				contentvalues.put("isdefault", "1");
				contentvalues.put("last_login", 1);//修改用户信息为最后登陆用户
				contentvalues.put("srt_key", srt_key);
				contentvalues.put("name", name);
				contentvalues.put("head_url", head_url);
				contentvalues.put("perfect_code", perfect_code);
				contentvalues.put("user_state", user_state);
				// This text is what getUserInfo and the account list sort on.
				contentvalues.put("last_login_time",
						DateFormat.formatDate(new Date(), null));
				/** 以前登陆过 **/
				context.getContentResolver().update(AccountModel.getInstance().getUri(), contentvalues,
						"account=?", new String[] { account });
				return true;

			} else {
				/** 以前没登陆过 **/
				resetAllDefaultAccount(context);
				ContentValues contentvalues = new ContentValues();

				contentvalues.put("vip_url", vip_url);
				contentvalues.put("vip_icon_url", vip_icon_url);

				contentvalues.put("uid", user_id);
				contentvalues.put("account", account);
				contentvalues.put("pwd", encode(pwd));
				contentvalues.put("proxy", proxy);
				contentvalues.put("sessionkey", encode(sessionkey));
				contentvalues.put("isdefault", "1");
				contentvalues.put("ticket", ticket);
				contentvalues.put("third_token", third_token);
				contentvalues.put("login_type", login_type);
				contentvalues.put("open_id", open_id);
				contentvalues.put("web_ticket", web_ticket);
				contentvalues.put("uniq_key", uniq_key);
				contentvalues.put("last_login", 1);//登陆成功后设置登录标志位为1
				contentvalues.put("srt_key", srt_key);
				contentvalues.put("name", name);
				contentvalues.put("head_url", head_url);
				contentvalues.put("perfect_code", perfect_code);
				contentvalues.put("user_state", user_state);
				contentvalues.put("last_login_time",
						DateFormat.formatDate(new Date(), null));
				context.getContentResolver().insert(AccountModel.getInstance().getUri(), contentvalues);
			}
			return true;
		} catch (Exception e) {
			// Any exception, including one from a resolver call, returns false; writes already
			// made are not undone.
			return false;
		} finally {
			if (dbCursor != null) {
				dbCursor.close();
			}
		}
	}

	public boolean updateUserState(JsonObject userInfo, Context context) {
		if (context == null) {
			return false;
		}

		String account = userInfo.getString("account");
		long perfect_code = userInfo.getNum("perfect_code");
		long user_state = userInfo.getNum("user_state");
		String name = userInfo.getString("name");
		String third_token = userInfo.getString("third_token");
		// A null third_token is stored as an empty string. A missing open_id leaves the stored
		// value as it is.
		if (third_token == null) {
			third_token = "";
		}
		// login_type falls back to 0 when the key is absent.
		int login_type = (int)userInfo.getNum("login_type", 0L);
			String open_id = userInfo.getString("open_id");
		try {
			ContentValues contentvalues = new ContentValues();
			contentvalues.put("perfect_code", perfect_code);
			contentvalues.put("user_state", user_state);
			contentvalues.put("name", name);
			contentvalues.put("third_token", third_token);
			contentvalues.put("login_type", login_type);
			if (open_id != null) {
				contentvalues.put("open_id", open_id);
			}
			// Returns true once the call completes, even when no row has this account.
			context.getContentResolver().update(AccountModel.getInstance().getUri(), contentvalues,
					"account=?", new String[] { account });
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public void deleteAccount(Context context, long uid) {
		// Removes every row whose uid equals the given number.
		String where = "uid = " + uid;
		context.getContentResolver().delete(AccountModel.getInstance().getUri(), where, null);
	}


	/** 当前帐号的一列, 没有时为 null */
	private Cursor queryCurrent(Context context, String column) {
		// Returns null when there is no context or Variables.user_id is 0; otherwise the caller
		// must close the cursor.
		if (context == null || Variables.user_id == 0) {
			return null;
		}
		return context.getContentResolver().query(AccountModel.getInstance().getUri(), new String[] { column },
				"uid = ?", new String[] { String.valueOf(Variables.user_id) }, null);
	}

	/** 缓存的头像数据 */
	public byte[] getHeadPhoto(Context context) {
		Cursor cursor = queryCurrent(context, "headphoto");
		if (cursor == null) {
			return null;
		}
		try {
			// Reads only the first matching row; index 0 is the single requested column.
			return cursor.moveToFirst() ? cursor.getBlob(0) : null;
		} finally {
			cursor.close();
		}
	}

	public String getName(Context context) {
		Cursor cursor = queryCurrent(context, "name");
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	private boolean updateCurrent(Context context, String column, String value) {
		// Same guard as queryCurrent. It returns true only when at least one row changed.
		if (context == null || Variables.user_id == 0) {
			return false;
		}
		ContentValues values = new ContentValues();
		values.put(column, value);
		return context.getContentResolver().update(AccountModel.getInstance().getUri(), values, "uid = ?",
				new String[] { String.valueOf(Variables.user_id) }) > 0;
	}

	/** 更新一个保存的账号(按 uid)的名字和头像 */
	public boolean updateAccountProfile(Context context, long uid, String name, String headUrl) {
		// Targets any saved account by uid, not just the current one; a null name or headUrl
		// writes null into that column.
		if (context == null) {
			return false;
		}
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("head_url", headUrl);
		return context.getContentResolver().update(AccountModel.getInstance().getUri(), values, "uid = ?",
				new String[] { String.valueOf(uid) }) > 0;
	}

	/**
	 * Returns false when no user is set or when no row has the current uid.
	 */
	public boolean saveHeadUrl(Context context, String headUrl) {
		return updateCurrent(context, "head_url", headUrl);
	}

	public boolean saveName(Context context, String name) {
		return updateCurrent(context, "name", name);
	}
}
