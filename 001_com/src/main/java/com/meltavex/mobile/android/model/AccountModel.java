/*
 * Manages the account table as a singleton created on first use: it builds the table's schema,
 * serves URIs under its own authority, and upgrades older schemas step by step. Its insert treats
 * values without a uid as a fresh login after a reset. It runs the logout clean-up, finishes the
 * tracked activities and clears the default flag, then stores the new row as the default account.
 */
package com.meltavex.mobile.android.model;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.PicDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Variables;

public class AccountModel extends BaseModel {

	/**
	 * Hides BaseModel.AUTHORITY. BaseModel.getUri() still reads its own constant, which is why
	 * getUri() is overridden below.
	 */
	public static final String AUTHORITY = "com.meltavex.mobile.common";

	private static AccountModel instance;

	public static AccountModel getInstance() {
		// Created on the first call and reused afterwards.
		if (instance == null) {
			instance = new AccountModel("account");
		}

		return instance;
	}

	private AccountModel(String tableName) {
		this.tableName = tableName;
	}

	@Override
	public Uri getUri() {
		return Uri.parse("content://" + AUTHORITY + "/" + tableName);
	}

	@Override
	public Class<Account> getColumnClass() {
		return Account.class;
	}

	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS ");
		builder.append(tableName);
		builder.append(" (");
		builder.append(Account._ID);
		builder.append(" INTEGER PRIMARY KEY,");
		builder.append(Account.UID);
		builder.append(" INTEGET,");
		builder.append(Account.ACCOUNT);
		// UNIQUE ON CONFLICT REPLACE on the account column means inserting an account already
		// stored deletes the old row and inserts a new one, with a new _id.
		builder.append(" TEXT UNIQUE ON CONFLICT REPLACE,");
		builder.append(Account.PWD);
		builder.append(" TEXT,");
		builder.append(Account.PROXY);
		builder.append(" INTEGER,");
		builder.append(Account.SESSION_KEY);
		builder.append(" TEXT,");
		builder.append(Account.SECRET_KEY);
		builder.append(" TEXT,");
		builder.append(Account.TICKET);
		builder.append(" TEXT,");
		builder.append(Account.THIRD_TOKEN);
		builder.append(" TEXT,");
		builder.append(Account.LOGIN_TYPE);
		builder.append(" INTEGER,");
		builder.append(Account.OPEN_ID);
		builder.append(" INTEGER,");
		builder.append(Account.WEB_TICKET);
		builder.append(" TEXT,");
		builder.append(Account.UNIQ_KEY);
		builder.append(" TEXT,");		
		builder.append(Account.NAME);
		builder.append(" TEXT,");
		builder.append(Account.HEAD_PHOTO);
		builder.append(" BLOB,");
		builder.append(Account.DEFAULT);
		builder.append(" INTEGER,");
		builder.append(Account.LAST_LOGIN);
		builder.append(" INTEGER,");
		builder.append(Account.FRIEND_COUNT);
		builder.append(" INTEGER,");
		builder.append(Account.PERFECT_CODE);
		builder.append(" INTEGER,");
		builder.append(Account.USER_STATE);
		builder.append(" INTEGER,");
		builder.append(Account.LAST_LOGIN_TIME);
		builder.append(" TEXT,");
		builder.append(Account.VIP_URL);
		builder.append(" TEXT,");
		builder.append(Account.VIP_ICON_URL);
		builder.append(" TEXT,");
		builder.append(Account.HEAD_URL);
		builder.append(" TEXT");
		builder.append(");");

		return builder.toString();
	}

	/**
	 * Column names for the account table; _ID comes from BaseColumns.
	 */
	public static final class Account implements BaseColumns {
		// 用户的id号
		public static final String UID = "uid";

		public static final String ACCOUNT = "account";

		public static final String PWD = "pwd";

		public static final String PROXY = "proxy";

		public static final String SESSION_KEY = "sessionkey";

		public static final String SECRET_KEY = "srt_key";

		public static final String TICKET = "ticket";

		public static final String WEB_TICKET = "web_ticket";

		public static final String UNIQ_KEY = "uniq_key";

		public static final String NAME = "name";

		public static final String HEAD_PHOTO = "headphoto";

		/**
		 * 是否默认登录
		 */
		public static final String DEFAULT = "isdefault";

		public static final String LAST_LOGIN = "last_login";

		public static final String FRIEND_COUNT = "friend_count";

		public static final String THIRD_TOKEN = "third_token";

		public static final String LOGIN_TYPE = "login_type";

		public static final String OPEN_ID = "open_id";

		public static final String PERFECT_CODE = "perfect_code";

		// 用户状态
		public static final String USER_STATE = "user_state";

		public static final String FAKE_ID = "fake_id";

		public static final String LAST_LOGIN_TIME = "last_login_time";

		// 用户的头像URL
		public static final String HEAD_URL = "head_url";

		public static final String VIP_URL = "vip_url";

		public static final String VIP_ICON_URL = "vip_icon_url";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values,
			SQLiteOpenHelper dbHelper, Context context) {

		Long userId = values.getAsLong(Account.UID);
		// getAsLong gives null when the uid key is missing or its value is null, which selects the
		// clean-up branch below.
		if (userId == null) {
			try {
				PicDAO dao = (PicDAO) DAOFactory.getInstance().getDAO(
						DAOFactory.DAOTYPE.PIC);
				// Each step has its own try, so a DAO that cannot be found is logged and the later
				// steps still run.
				dao.onAppDestory(context, false);
			} catch (NotFoundDAOException e) {
				e.printStackTrace();
			}

			try {
				AccountDAO accountDAO = (AccountDAO) DAOFactory.getInstance()
						.getDAO(DAOFactory.DAOTYPE.ACCOUNT);
				accountDAO.logOut(context, false);
			} catch (NotFoundDAOException e) {
				e.printStackTrace();
			}

			try {
				if (Variables.activityStack != null) {
					// Pops and finishes activities until pop() returns null. Any exception from
					// the loop or from Variables.reset() is swallowed so the insert goes on.
					while (true) {
						BaseActivity bActivity = Variables.activityStack.pop();
						if (bActivity != null) {
							bActivity.finish();
						} else {
							break;
						}
					}
				}
				Variables.reset();
			} catch (final Exception e) {

			}

			ContentValues v = new ContentValues();
			v.put(Account.DEFAULT, "0");
			// Only in this branch are rows already marked default cleared. With a uid present,
			// they keep isdefault = 1.
			context.getContentResolver().update(getUri(), v, Account.DEFAULT + " = 1", null);

		}

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// These puts change the caller's ContentValues and override any isdefault or last_login
		// the caller passed.
		values.put(Account.DEFAULT, 1);
		values.put(Account.LAST_LOGIN, 1);
		long insetRow = db.insert(tableName, null, values);
		// SQLiteDatabase.insert returns -1 on failure, so a null result means the row was not
		// stored. Unlike BaseModel.insert, exceptions are not caught here, and the change notice
		// uses getUri() rather than the passed uri.
		if (insetRow > 0) {
			Uri noteUri = ContentUris.withAppendedId(getUri(), insetRow);
			context.getContentResolver().notifyChange(noteUri, null);
			return noteUri;
		}
		return null;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		Log.v("dbTest", "AccountModel.onUpgrade(), oldVersion " + oldVersion
				+ " newVersion " + newVersion);
		// Each step runs when the old version is below its threshold, so the steps add up. From
		// version 11, the v11 to v12, v12 to v13 and v13 to v24 steps run in that order; from 19,
		// updateV19 and then the v13 to v24 step. Versions below 6 drop and recreate the table,
		// losing every stored account. newVersion is only logged.
		if (oldVersion >= 6) {
			if (oldVersion < 10) {
				upgradeV6ToV10(db);
			}
			if (oldVersion < 11) {
				upgradeV10ToV11(db);
			}

			if (oldVersion < 12) {
				upgradeV11ToV12(db);
			}

			if (oldVersion < 13) {
				updateV12ToV13(db);
			}

			if (oldVersion == 19 || oldVersion == 21) {
				updateV19(db);
			}

			if (oldVersion < 24) {
				updateV13ToV24(db);			
			}	
		} else {
			defaultUpgrade(db);
		}
	}

	private void upgradeV6ToV10(SQLiteDatabase db) {

		Log.v("dbTest", "upgradeV6ToV10()");
		// Both ALTERs share one try, so if the first fails the second is skipped. The error is
		// logged and onUpgrade goes on with its next step.
		try {
			db.execSQL("alter table " + tableName + " add " + Account.VIP_URL
					+ " TEXT;");
			db.execSQL("alter table " + tableName + " add "
					+ Account.VIP_ICON_URL + " TEXT;");
		} catch (Exception e) {
			Log.d("dao", "upgradeFromV6Tov9 Error " + e);
		}
	}

	// 增加字段web_ticket
	private void upgradeV10ToV11(SQLiteDatabase db) {
		Log.v("dbTest", "upgradeV10ToV11()");
		try {
			db.execSQL("alter table " + tableName + " add "
					+ Account.WEB_TICKET + " TEXT;");
		} catch (Exception e) {
			Log.d("dao", "upgradeV10ToV11 Error " + e);
		}

	}

	// 增加字段uniq_key
	private void upgradeV11ToV12(SQLiteDatabase db) {
		Log.v("dbTest", "upgradeV11ToV12()");
		try {	
			db.execSQL("alter table " + tableName + " add " + Account.UNIQ_KEY
					+ " TEXT;");
		} catch (Exception e) {
			Log.d("dao", "upgradeV11ToV12 Error " + e);
		}

	}

	private void updateV12ToV13(SQLiteDatabase db) {
		Log.v("dbTest", "updateV12ToV13()");
		try {			
			db.execSQL("alter table " + tableName + " add " + Account.FAKE_ID
					+ " TEXT;");
		} catch (Exception e) {
			Log.d("dao", "upgradeV11ToV12 Error " + e);
		}
	}

	private void updateV13ToV24(SQLiteDatabase db) {
		Log.v("dbTest", "updateV13ToV14()");
		// Same pattern: a failing ALTER skips the ones after it in this method.
		try {
			db.execSQL("alter table " + tableName + " add "
					+ Account.THIRD_TOKEN + " TEXT;");
			db.execSQL("alter table " + tableName + " add "
					+ Account.LOGIN_TYPE + " INTEGET;");
			db.execSQL("alter table " + tableName + " add "
					+ Account.OPEN_ID + " INTEGET;");
		} catch (Exception e) {
			Log.d("dao", "upgradeV13ToV14 Error " + e);
		}
	}
	
	private void updateV19(SQLiteDatabase db) {
		Log.v("dbTest", "updateV19()");
		try {
			// Deletes rows whose login_state is "1". An SQL error is logged and swallowed.
			db.delete(tableName, "login_state=?",
					new String[] { "1" });
		} catch (Exception e) {
			Log.d("dao", "updateV19 Error " + e);
		}
	}
}
