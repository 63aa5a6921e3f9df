/*
 * Keeps the ORM's shared state in static fields (context, model info, database helper and open
 * database) and serves it through synchronized static methods. Accessors first call
 * checkInitialization, which runs initialize with the TalkManager context whenever the flag, model
 * info or helper is missing, so no explicit setup call is required. initialize opens the database
 * and gives each model class one onCreate call. dispose closes the database with onDestory calls
 * but keeps the context and model info for the next initialize.
 */
package com.meltavex.mobile.android.network.talk.db.orm;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.db.orm.serializer.TypeSerializer;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;

import java.util.Collection;

public final class Cache {
	private Cache() {
	}

	/**
	 * A missing piece triggers initialize, whose own early returns keep an existing helper instead
	 * of building a second one.
	 */
	private static void checkInitialization() {
		if (!sIsInitialized || sModelInfo == null || sDatabaseHelper == null) {
			initialize(TalkManager.INSTANCE.getContext());
		}
	}

	public static synchronized void clear() {
		Log.v("Cache cleared.");
	}

	/**
	 * Any failure, including a database that was never opened, is printed rather than thrown.
	 */
	public static synchronized void closeDatabase() {
		try {
			sDatabase.close();
			sDatabaseHelper.close();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static synchronized void dispose() {
		if (!sIsInitialized || sModelInfo == null) {
			return;
		}
		// Each model class gets onDestory on a fresh instance from its public no-argument
		// constructor; classes that cannot be built are skipped.
		for (Class<?> cl : sModelInfo.getModelClasses()) {
			try {
				Model model = (Model) cl.getConstructor().newInstance();
				model.onDestory();
			} catch (Exception e) {
			}
		}
		closeDatabase();
		// Clearing the handles and the flag makes the next accessor call run initialize again.
		sDatabase = null;
		sDatabaseHelper = null;
		sIsInitialized = false;
		Log.v("ActiveAndroid disposed. Call initialize to use library.");
	}

	/**
	 * The model info without opening the database (DatabaseHelper reads it while creating the
	 * tables).
	 */
	static synchronized ModelInfo getModelInfoForCreate() {
		// Skips checkInitialization and reads sContext, which initialize sets before creating the
		// helper and opening the database.
		if (sModelInfo == null) {
			sModelInfo = new ModelInfo(sContext);
		}
		return sModelInfo;
	}

	public static Context getContext() {
		checkInitialization();
		return sContext;
	}

	public static synchronized TypeSerializer getParserForType(Class<?> type) {
		checkInitialization();
		return sModelInfo.getTypeSerializer(type);
	}

	public static synchronized TableInfo getTableInfo(
			Class<? extends Model> type) {
		checkInitialization();
		return sModelInfo.getTableInfo(type);
	}

	public static synchronized Collection<TableInfo> getTableInfos() {
		checkInitialization();
		return sModelInfo.getTableInfos();
	}

	public static synchronized String getTableName(
			Class<? extends Model> type) {
		checkInitialization();
		// An unregistered type yields an empty string, not null.
		String tableName = "";
		if (sModelInfo != null && sModelInfo.getTableInfo(type) != null) {
			tableName = sModelInfo.getTableInfo(type).getTableName();
		}
		return tableName;
	}

	public static synchronized void initialize(Application app) {
		if (sIsInitialized && sModelInfo != null && sDatabaseHelper != null) {
			Log.v("ActiveAndroid already initialized.");
			return;
		}

		Log.v("ActiveAndroid initialize.");
		sContext = app;
		sIsInitialized = true;
		if (sModelInfo == null) {
			sModelInfo = new ModelInfo(app);
		}
		// An existing helper or database ends the call here, so the onCreate loop runs only when
		// this call opens the database.
		if (sDatabaseHelper != null) {
			return;
		}
		sDatabaseHelper = new DatabaseHelper(sContext);
		if (sDatabase != null) {
			return;
		}
		sDatabase = openDatabase();
		for (Class<?> cl : sModelInfo.getModelClasses()) {
			try {
				Model model = (Model) cl.getConstructor().newInstance();
				model.onCreate();
			} catch (Exception e) {
			}
		}
		Log.v("ActiveAndroid initialized succesfully.");
	}

	public static synchronized SQLiteDatabase openDatabase() {
		if (sDatabaseHelper == null) {
			checkInitialization();
		}
		return sDatabaseHelper.getWritableDatabase();
	}

	public static synchronized void updateModelInfo() {
		if (sModelInfo == null) {
			return;
		}
		// Old model classes get onDestory before ModelInfo is rebuilt; onCreate is not rerun and
		// the database stays open.
		for (Class<?> cl : sModelInfo.getModelClasses()) {
			try {
				Model model = (Model) cl.getConstructor().newInstance();
				model.onDestory();
			} catch (Exception e) {
			}
		}
		sModelInfo = new ModelInfo(TalkManager.INSTANCE.getContext());
	}

	// ////////////////////////////////////////////////////////////////////////////////////
	// PRIVATE MEMBERS
	// ////////////////////////////////////////////////////////////////////////////////////
	private static Context sContext;

	private static DatabaseHelper sDatabaseHelper;
	private static SQLiteDatabase sDatabase;
	private static boolean sIsInitialized = false;

	private static ModelInfo sModelInfo;
}
