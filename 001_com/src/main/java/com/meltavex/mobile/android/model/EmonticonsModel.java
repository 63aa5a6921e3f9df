/*
 * Defines the SQLite table of emoticon entries, one row per emotion string with its URL, image
 * bytes, size, data path and show status, and builds its content URI under the shared authority. A
 * single lazily created instance holds the table name that the create statement, the URI and the
 * upgrade code all build on. For old schema versions 6 through 10, an upgrade runs the base
 * default upgrade and then copies emoticon rows out of the separate content-sync database into
 * this one; any other old version gets only the default upgrade.
 */
package com.meltavex.mobile.android.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.contentprovider.RenrenDBContentSync;

public class EmonticonsModel extends BaseModel{
	public static final String AUTHORITY = "com.meltavex.mobile.common";

	private static EmonticonsModel instance;
	private EmonticonsModel(String tablename) {
		this.tableName = tablename;
	}

	public static EmonticonsModel getInstance(){
		if(instance == null){
			instance = new EmonticonsModel("emonticons");
		}
		return instance;
	}

	@Override
	public String getCreateSql() {
		// EMOTION is unique with ON CONFLICT REPLACE, so inserting a row whose emotion string is
		// already stored deletes the old row and keeps the new one instead of failing, which also
		// covers rows re-inserted by the upgrade copy.
		String CREATE_SQL = "CREATE TABLE IF NOT EXISTS "+ tableName +" (" +
				Emonticons._ID + " INTEGER PRIMARY KEY," +
				Emonticons.URL + " TEXT," +
				Emonticons.EMOTION + " TEXT  UNIQUE ON CONFLICT REPLACE," +
				Emonticons.IMG + " BLOB," + 
				Emonticons.SIZE + " INTEGER," + 
				Emonticons._DATA + " TEXT," + 
				Emonticons.SHOWSTATUS + " INTEGER" + ");"; 
		return CREATE_SQL;
	}

	@Override
	public Uri getUri() {
		return Uri.parse("content://" + AUTHORITY + "/" + tableName);
	}

	public static final class Emonticons implements BaseColumns{
		public static final String URL = "url";
		public static final String IMG = "img";
		public static final String SIZE = "size";
		public static final String EMOTION = "emotion";
		public static final String _DATA = "_data";
		public static final String SHOWSTATUS = "showstatus";
	}

	@Override
	public Class<Emonticons> getColumnClass() {
		return Emonticons.class;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		Log.v("dbTest", "EmonticonsModel.onUpgrade(), oldVersion:" + oldVersion + ", newVersion:" + newVersion);

		// Only old versions 6 to 10 take the copy path: oldVersion 8 copies rows, while 5 or 11
		// only run defaultUpgrade. newVersion is not consulted.
		if (oldVersion >= 6 && oldVersion < 11) {
			upgradeToV11(db, oldVersion, newVersion);
			
		}else {

			defaultUpgrade(db);
		}
	}

	/**
	 * Recreates the table and copies the rows from the content-sync database into it.
	 */
	private void upgradeToV11(SQLiteDatabase db, int oldVersion, int newVersion) {
		// defaultUpgrade runs before the copy, so the copied rows land in whatever table state it
		// leaves behind.
		defaultUpgrade(db);
		try {
			SQLiteDatabase contentSyncDB = RenrenDBContentSync.getInstance(RenrenApplication.getContext()).getWritableDatabase();

			String[] columns = { Emonticons.URL, 
					Emonticons.EMOTION, 
					Emonticons.IMG, 
					Emonticons.SIZE, 
					Emonticons._DATA, 
					Emonticons.SHOWSTATUS };

			Cursor cursor = contentSyncDB.query(tableName, columns,
					null, null, null, null, null, null);

			if (cursor != null) {

				Log.v("dbTest", "upgradeToV11(), old size:" + cursor.getCount());

				// Indexes are looked up once, before the loop; getColumnIndex gives -1 for a
				// column the source table lacks, and reading at -1 fails, which the catch below
				// absorbs.
				int urlIndex = cursor.getColumnIndex(Emonticons.URL);
				int emotionIndex = cursor.getColumnIndex(Emonticons.EMOTION);
				int imgIndex = cursor.getColumnIndex(Emonticons.IMG);
				int sizeIndex = cursor.getColumnIndex(Emonticons.SIZE);
				int dataIndex = cursor.getColumnIndex(Emonticons._DATA);
				int showStatusIndex = cursor.getColumnIndex(Emonticons.SHOWSTATUS);

				while(cursor.moveToNext()){

					ContentValues values = new ContentValues();

					values.put(Emonticons.URL, cursor.getString(urlIndex));
					values.put(Emonticons.IMG, cursor.getBlob(imgIndex));
					values.put(Emonticons.SIZE, cursor.getInt(sizeIndex));
					values.put(Emonticons.EMOTION, cursor.getString(emotionIndex));
					values.put(Emonticons._DATA, cursor.getString(dataIndex));
					values.put(Emonticons.SHOWSTATUS, cursor.getInt(showStatusIndex));

					db.insert(tableName, null, values);
				}
			}

		} catch (Exception e) {
			// Any exception, including one raised while opening the content-sync database, is
			// printed and swallowed, so onUpgrade still returns and rows already inserted stay.
			e.printStackTrace();
		}
	}	
}
