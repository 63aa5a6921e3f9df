/*
 * Serves the account, emoticon and like-type tables of account.db as a content provider, handing
 * each request to a model object that does the actual work. The static UriMatcher turns a URI into
 * a code, modelsByCode turns that code into the model, and the data calls pass the shared
 * CommonDatabaseHelper and the context along. The nested helper builds tables from the same map.
 * On upgrade it picks the models to migrate from the stored version and the ModifiedDBRecord list.
 */
package com.meltavex.mobile.android.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.meltavex.mobile.android.model.AccountModel;
import com.meltavex.mobile.android.model.BaseModel;
import com.meltavex.mobile.android.model.EmonticonsModel;
import com.meltavex.mobile.android.model.FakeAccountModel;
import com.meltavex.mobile.android.model.LikeTypeModel;
import com.meltavex.mobile.android.utils.Methods;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class CommonProvider extends ContentProvider {

	static String dbName = "account.db";
	static int fullUpgradeThreshold = 6;	// 小于该版本数则所有表都执行升级
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version as oldVersion. A
	 * schema change needs both a higher value here and a ModifiedDBRecord with that version,
	 * because records above this value never apply.
	 */
	static int databaseVersion = 23;// DB的版本
	/**
	 * onUpgrade takes every record with oldVersion < version <= newVersion. Example: going from 12
	 * to 23 takes records 13 to 23, so AccountModel, FakeAccountModel, EmonticonsModel and
	 * LikeTypeModel each upgrade once.
	 */
	static ModifiedDBRecord[] modifiedRecords = new ModifiedDBRecord[] {
		new ModifiedDBRecord(11)
			.addModel(AccountModel.getInstance())
			.addModel(EmonticonsModel.getInstance()),
		new ModifiedDBRecord(12)
			.addModel(AccountModel.getInstance()),
		new ModifiedDBRecord(13)
			.addModel(AccountModel.getInstance())
			.addModel(FakeAccountModel.getInstance()),
		new ModifiedDBRecord(14)
			.addModel(EmonticonsModel.getInstance()),
		new ModifiedDBRecord(15)
			.addModel(LikeTypeModel.getInstance()),
		new ModifiedDBRecord(16)
			.addModel(LikeTypeModel.getInstance()),
		new ModifiedDBRecord(17)
			.addModel(LikeTypeModel.getInstance()),
		new ModifiedDBRecord(18)
			.addModel(LikeTypeModel.getInstance()),
		new ModifiedDBRecord(22)
			.addModel(AccountModel.getInstance()),
		new ModifiedDBRecord(23)
			.addModel(AccountModel.getInstance())
	};

	CommonDatabaseHelper dbHelper;

	/**
	 * The list code and the item code of a table map to the same model, so each model appears
	 * twice among the values that the helper's table loops walk.
	 */
	static Map<Integer, BaseModel> modelsByCode = new HashMap<Integer, BaseModel>();


	
	public static final int accountListCode = 5;
	public static final int accountItemCode = 6;
	public static final int emoticonsListCode = 7;
	public static final int emoticonsItemCode = 8;
	public static final int likeTypeListCode = 9;
	public static final int likeTypeItemCode = 10;

	public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static{
	
		// Each table needs two map entries and two patterns, where "/#" matches only a numeric
		// last segment. An existing database sees a new model only through the full-upgrade path
		// or a ModifiedDBRecord.
		modelsByCode.put(accountListCode, AccountModel.getInstance());
		modelsByCode.put(accountItemCode, AccountModel.getInstance());
		uriMatcher.addURI("com.meltavex.mobile.common", AccountModel.getInstance().tableName, accountListCode);
		uriMatcher.addURI("com.meltavex.mobile.common", AccountModel.getInstance().tableName + "/#", accountItemCode);
	
		modelsByCode.put(emoticonsListCode, EmonticonsModel.getInstance());
		modelsByCode.put(emoticonsItemCode, EmonticonsModel.getInstance());
		uriMatcher.addURI("com.meltavex.mobile.common", EmonticonsModel.getInstance().tableName, emoticonsListCode);
		uriMatcher.addURI("com.meltavex.mobile.common", EmonticonsModel.getInstance().tableName + "/#", emoticonsItemCode);
		
		modelsByCode.put(likeTypeListCode, LikeTypeModel.getInstance());
		modelsByCode.put(likeTypeItemCode, LikeTypeModel.getInstance());
		uriMatcher.addURI("com.meltavex.mobile.common", LikeTypeModel.getInstance().tableName, likeTypeListCode);
		uriMatcher.addURI("com.meltavex.mobile.common", LikeTypeModel.getInstance().tableName + "/#", likeTypeItemCode);
		
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		
		return modelsByCode.get(uriMatcher.match(uri)).delete(uri, selection, selectionArgs, dbHelper, getContext());
	}

	@Override
	public String getType(Uri uri) {
		return modelsByCode.get(uriMatcher.match(uri)).getType(uri);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return modelsByCode.get(uriMatcher.match(uri)).insert(uri, values, dbHelper, getContext());
	}

	@Override
	public boolean onCreate() {
		Methods.logInfo(this, "on create accountProvider");
		// Only constructs the helper; SQLiteOpenHelper waits until a database is first requested
		// before opening the file and running onCreate or onUpgrade.
		dbHelper = new CommonDatabaseHelper(getContext());
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Only single emoticon rows open as files. openFileHelper reads the row's _data column
		// through this provider's query and opens that path in the given mode.
		if (uriMatcher.match(uri) == emoticonsItemCode) {
			try {
				return super.openFileHelper(uri, mode);
			} catch (FileNotFoundException e) {
				Methods.logInfo(this, "File not found");
				throw new FileNotFoundException();
			}
		}
		throw new IllegalArgumentException("openFile not supported for directories");
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return modelsByCode.get(uriMatcher.match(uri)).query(uri, projection, selection, selectionArgs, sortOrder, dbHelper, getContext());
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return modelsByCode.get(uriMatcher.match(uri)).update(uri, values, selection, selectionArgs, dbHelper, getContext());
	}
	

	public static class CommonDatabaseHelper extends SQLiteOpenHelper {
		
		public CommonDatabaseHelper(Context context) {
			super(context, dbName, null, databaseVersion);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Methods.logInfo(this, "-------create account table ");
			// Runs getCreateSql once per map entry, which means once for each registered code.
			Iterator<Map.Entry<Integer, BaseModel>> it = modelsByCode.entrySet().iterator();  
			while (it.hasNext()) {  
				Map.Entry<Integer, BaseModel> entry = it.next();
				db.execSQL(entry.getValue().getCreateSql());
			}
		}

		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Drops every mapped table, then rebuilds them with onCreate, so a downgrade discards
			// their rows.
			Iterator<Map.Entry<Integer, BaseModel>> it = modelsByCode.entrySet().iterator();  
			while (it.hasNext()) {  
				Map.Entry<Integer, BaseModel> entry = it.next();
				db.execSQL("DROP TABLE IF EXISTS " + entry.getValue().tableName);
			}
			// 删除完之后全量创建
			onCreate(db);
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			HashSet<BaseModel> models = new HashSet<>();
			// if oldVersion less than fullUpgradeThreshold, upgrade all models
			if (oldVersion < fullUpgradeThreshold) {
				// Example: a stored version of 5 is below the threshold of 6, so all mapped models
				// upgrade whatever the records say. FakeAccountModel is not mapped, so it is left
				// out on this path.
				models.addAll(modelsByCode.values());
			}else {
				if (modifiedRecords.length > 0) {
					for (ModifiedDBRecord record : modifiedRecords) {
						// A record equal to oldVersion is already applied; one equal to newVersion
						// is the step being taken. Example: 21 to 23 picks records 22 and 23, both
						// AccountModel, and the set keeps it once.
						if (record.version > oldVersion && record.version <= newVersion) {
							models.addAll(record.models);
						}
					}
				}
			}			
			// Each model gets the whole version span and must handle intermediate steps itself;
			// HashSet iteration order is not fixed.
			for (BaseModel m : models) {
				m.onUpgrade(db, oldVersion, newVersion);
			}
		}
	}

}
