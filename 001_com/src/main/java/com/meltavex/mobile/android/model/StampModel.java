/*
 * Declares the SQLite table "picture_stamp", which caches stamp definitions: image URLs and sizes,
 * placement, limited-time and VIP flags, watermark, random-image, DIY text and designer fields.
 * getInstance builds the one shared model lazily under double-checked locking, and getCreateSql
 * gives the full current schema. onUpgrade migrates older tables by adding the later columns step
 * by step. Each update method runs its ALTER and UPDATE statements inside one transaction, and the
 * switch chains them so a table at any version from 294 to 321 receives every later step once, in
 * order.
 */
package com.meltavex.mobile.android.model;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.meltavex.mobile.android.utils.Methods;

public class StampModel extends BaseModel {
	/**
	 * Assigned only inside the synchronized block in getInstance; the outer null check lets
	 * callers skip the lock once it is set.
	 */
	private static StampModel instance;

	/**
	 * Double-checked: the second null check inside the lock stops two threads that both saw null
	 * from each creating a model.
	 */
	public static StampModel getInstance() {
		if (instance == null) {
			synchronized (StampModel.class) {
				if (instance == null) {
					instance = new StampModel("picture_stamp");
				}
			}
		}
		return instance;
	}

	private StampModel(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * Any column added here must also go into getCreateSql for new tables and into an update step
	 * in onUpgrade for tables created before it existed.
	 */
	public static final class StampColumn implements BaseColumns {
		public static final String STAMP_ID = "stamp_id";
		public static final String NAME = "name";
		public static final String HORIZONTAL = "horizontal";
		public static final String VERTICAL = "vertical";
		public static final String TINY_URL = "tiny_url";
		public static final String MAIN_URL = "main_url";
		public static final String LARGE_URL = "large_url";
		public static final String LOCAL_PATH = "local_path";
		public static final String MAIN_WIDTH = "main_width";
		public static final String MAIN_HEIGHT = "main_height";
		public static final String LARGE_WIDTH = "large_width";
		public static final String LARGE_HEIGHT = "large_height";
		public static final String SCALE = "scale";
		/**
		 * The column stored in the table is named "creat_time", so raw SQL must use that spelling
		 * or this constant.
		 */
		public static final String CREATE_TIME = "creat_time";

		public static final String INSERT_TIME = "insert_time";// time
																// chart_insert
																// into table
		public static final String VIP = "vip";
		public static final String LIMITED_TIME_BEGIN = "limited_time_begin";
		public static final String LIMITED_TIME_END = "limited_time_end";
		public static final String IS_LIMITED_TIME = "is_limited_time";// if
																		// the
																		// stamp
																		// is a
																		// limited
																		// time
																		// stamp
		public static final String SHOW_URL = "show_url";
		public static final String SHOW_TITLE = "show_title";
		public static final String SHOW_SUMARY = "show_sumary";
		public static final String IS_NEW_CHART = "is_new_chart";
		public static final String CATEGORY_ID = "category_id";
		public static final String GROUP_ID = "group_id";

		public static final String WITH_LIMIT_COUNT = "with_limit_count";
		public static final String LIMIT_COUNT = "limit_count";
		public static final String PHOTO_COUNT = "photo_count";
		public static final String WITH_WATER_MARK = "with_water_mark";
		public static final String MARK_TYPE = "mark_type";
		public static final String WITH_RANDOM = "with_random";
		public static final String RANDOM_URLS = "random_urls";
		public static final String WITH_DIY = "with_diy";
		public static final String DEFAULT_WORDS = "default_words";
		public static final String WORD_HORIZONTAL = "word_horizontal";
		public static final String WORD_VERTICAL = "word_vertical";
		public static final String FONT_SIZE = "font_size";
		public static final String WORD_COLOR = "word_color";
		public static final String WITH_BIRTHDAY = "with_birthday";
		public static final String DESIGNER_NAME = "designer_name";
		public static final String DESIGNER_HEADURL = "designer_headurl";
		public static final String WITHPRIZE = "with_prize";

	}

	@Override
	public Class<?> getColumnClass() {
		return StampModel.class;
	}

	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		// stamp_id is TEXT UNIQUE ON CONFLICT REPLACE, so saving a stamp whose stamp_id is already
		// cached replaces that row. HORIZONTAL, VERTICAL and SCALE are DOUBLE, which gives REAL
		// affinity in SQLite. This schema already contains every column the update steps add, and
		// ALTER TABLE ADD on an existing column fails, so a table created here must not run those
		// steps.
		builder.append("CREATE TABLE IF NOT EXISTS ")
				.append(this.tableName)
				.append(" (")
				.append(StampColumn._ID)
				.append(" INTEGER PRIMARY KEY,")
				.append(StampColumn.STAMP_ID)
				.append(" TEXT UNIQUE ON CONFLICT REPLACE,")
				.append(StampColumn.NAME)
				.append(" TEXT,")
				.append(StampColumn.HORIZONTAL)
				.append(" DOUBLE,")
				.append(StampColumn.VERTICAL)
				.append(" DOUBLE,")
				.append(StampColumn.TINY_URL)
				.append(" TEXT,")
				.append(StampColumn.MAIN_URL)
				.append(" TEXT,")
				.append(StampColumn.LARGE_URL)
				.append(" TEXT,")
				.append(StampColumn.LOCAL_PATH)
				.append(" TEXT,")
				.append(StampColumn.MAIN_WIDTH)
				.append(" INTEGER,")
				.append(StampColumn.MAIN_HEIGHT)
				.append(" INTEGER,")
				.append(StampColumn.LARGE_WIDTH)
				.append(" INTEGER,")
				.append(StampColumn.LARGE_HEIGHT)
				.append(" INTEGER,")
				.append(StampColumn.SCALE)
				.append(" DOUBLE,")
				.append(StampColumn.CREATE_TIME)
				.append(" INTEGER,")
				.append(StampColumn.VIP)
				.append(" INTEGER,")
				.append(StampColumn.LIMITED_TIME_BEGIN)
				.append(" INTEGER,")
				.append(StampColumn.LIMITED_TIME_END)
				.append(" INTEGER,")
				.append(StampColumn.IS_LIMITED_TIME)
				.append(" INTEGER,")
				.append(StampColumn.SHOW_URL)
				.append(" TEXT,")
				.append(StampColumn.SHOW_TITLE)
				.append(" TEXT,")
				.append(StampColumn.SHOW_SUMARY)
				.append(" TEXT,")
				.append(StampColumn.IS_NEW_CHART)
				.append(" INTEGER,")
				.append(StampColumn.CATEGORY_ID)
				.append(" INTEGER,")
				.append(StampColumn.GROUP_ID)
				.append(" INTEGER,")
				.append(StampColumn.INSERT_TIME)
				.append(" INTEGER,")
				.append(StampColumn.WITH_LIMIT_COUNT)
				.append(" INTEGER,")
				.append(StampColumn.LIMIT_COUNT)
				.append(" INTEGER,")
				.append(StampColumn.PHOTO_COUNT)
				.append(" INTEGER,")
				.append(StampColumn.WITH_WATER_MARK)
				.append(" INTEGER,")
				.append(StampColumn.MARK_TYPE)
				.append(" INTEGER,")
				.append(StampColumn.WITH_RANDOM)
				.append(" INTEGER,")
				.append(StampColumn.RANDOM_URLS)
				.append(" TEXT,")
				.append(StampColumn.WITH_DIY)
				.append(" INTEGER,")
				.append(StampColumn.DEFAULT_WORDS)
				.append(" TEXT,")
				.append(StampColumn.WORD_HORIZONTAL)
				.append(" INTEGER,")
				.append(StampColumn.WORD_VERTICAL)
				.append(" INTEGER,")
				.append(StampColumn.FONT_SIZE)
				.append(" INTEGER,")
				.append(StampColumn.WORD_COLOR)
				.append(" INTEGER,")
				.append(StampColumn.WITH_BIRTHDAY)
				.append(" INTEGER,")
				.append(StampColumn.DESIGNER_NAME)
				.append(" TEXT,")
				.append(StampColumn.DESIGNER_HEADURL)
				.append(" TEXT,")
				.append(StampColumn.WITHPRIZE)
				.append(" INTEGER").append(");");
		return builder.toString();
	}

	/**
	 * Below version 294 the upgrade is left to the base class; from 294 upward this class alters
	 * the table in place, keeping its rows.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Methods.logInfo("updateqbb", "StampModel oldVersion:" + oldVersion
				+ ", newVersion:" + newVersion);
		if (oldVersion < 294) {
			super.onUpgrade(db, oldVersion, newVersion);
		} else {
			// cases fall through so every step from oldVersion onward is applied
			switch (oldVersion) {
			// For example, oldVersion 305 enters at case 305 and runs update303To306. It then
			// falls through update306To307, update307To308, update308To309 and update309To322, and
			// stops at the break. A version above 321 matches no label, so nothing is changed.
			case 294:
			case 295:
			case 296:
			case 297:
				update294To298(db);
			case 298:
				update298To299(db);
			case 299:
				update299To300(db);
			case 300:
			case 301:
				update300To302(db);
			case 302:
				update302To303(db);
			case 303:
			case 304:
			case 305:
				update303To306(db);
			case 306:
				update306To307(db);
			case 307:
				update307To308(db);
			case 308:
				update308To309(db);
			case 309:
			case 310:
			case 311:
			case 312:
			case 313:
			case 314:
			case 315:
            case 316:
            case 317:
            case 318:
            case 319:
            case 320:
            case 321:
				// Last step of the chain. A later migration belongs after this call, with the
				// break moved below it, so that every earlier case still falls through to it.
				update309To322(db);
				break;
			}
		}
	}

	/**
	 * Adds the four limit and watermark columns. The ALTERs are committed together when
	 * endTransaction follows setTransactionSuccessful. Each ALTER TABLE ADD fails if the column
	 * already exists, so this step may run only once per table, which the switch ensures.
	 */
	private void update294To298(SQLiteDatabase db) {
		Methods.logInfo("updateqbb", "update294To298");
		db.beginTransaction();
		db.execSQL("ALTER TABLE picture_stamp ADD "
				+ StampColumn.WITH_LIMIT_COUNT + " INTEGER");
		db.execSQL("ALTER TABLE picture_stamp ADD "
				+ StampColumn.LIMIT_COUNT + " INTEGER");
		db.execSQL("ALTER TABLE picture_stamp ADD "
				+ StampColumn.PHOTO_COUNT + " INTEGER");
		db.execSQL("ALTER TABLE picture_stamp ADD "
				+ StampColumn.WITH_WATER_MARK + " INTEGER");
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Adds mark_type, then sets it on two particular stamps. stamp_id has TEXT affinity, so SQLite
	 * converts the numeric literals in the WHERE clauses to text before comparing. Rows that are
	 * not matched keep NULL in the new column.
	 */
	private void update298To299(SQLiteDatabase db) {
		Methods.logInfo("updateqbb", "update298To299");
		db.beginTransaction();
		db.execSQL("ALTER TABLE picture_stamp ADD "
				+ StampColumn.MARK_TYPE + " INTEGER");
		db.execSQL("UPDATE picture_stamp SET "
				+ StampColumn.MARK_TYPE + "=1" + " WHERE "
				+ StampColumn.STAMP_ID + "=1247");
		db.execSQL("UPDATE picture_stamp SET "
				+ StampColumn.MARK_TYPE + "=2" + " WHERE "
				+ StampColumn.STAMP_ID + "=1245");
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Adds with_random and random_urls, then deletes one cached stamp row selected by stamp_id.
	 */
	private void update299To300(SQLiteDatabase db) {
		Methods.logInfo("updateqbb", "update299To300");
		db.beginTransaction();
		db.execSQL("ALTER TABLE picture_stamp ADD "
				+ StampColumn.WITH_RANDOM + " INTEGER");
		db.execSQL("ALTER TABLE picture_stamp ADD "
				+ StampColumn.RANDOM_URLS + " TEXT");
		db.execSQL("DELETE FROM picture_stamp WHERE "
				+ StampColumn.STAMP_ID + "=1423");
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Adds with_diy and the two word position columns; update303To306 later filters on with_diy,
	 * so this step has to run before it.
	 */
	private void update300To302(SQLiteDatabase db) {
		Methods.logInfo("updateqbb", "update300To302");
		db.beginTransaction();
		db.execSQL("ALTER TABLE picture_stamp ADD "
				+ StampColumn.WITH_DIY + " INTEGER");
		db.execSQL("ALTER TABLE picture_stamp ADD "
				+ StampColumn.WORD_HORIZONTAL + " INTEGER");
		db.execSQL("ALTER TABLE picture_stamp ADD "
				+ StampColumn.WORD_VERTICAL + " INTEGER");
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Adds font_size and removes one cached stamp row selected by stamp_id.
	 */
	private void update302To303(SQLiteDatabase db) {
		Methods.logInfo("updateqbb", "update300To302");
		db.beginTransaction();
		db.execSQL("ALTER TABLE picture_stamp ADD "
				+ StampColumn.FONT_SIZE + " INTEGER");
		db.execSQL("DELETE FROM picture_stamp WHERE "
				+ StampColumn.STAMP_ID + "=2015");
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Adds word_color and fills it with a fixed value only on rows whose with_diy is 1. The
	 * literal is above the 32-bit int range, so SQLite stores it as a 64-bit integer, and reading
	 * it back whole needs getLong rather than getInt.
	 */
	private void update303To306(SQLiteDatabase db) {
		Methods.logInfo("updateqbb", "update303To306");
		db.beginTransaction();
		db.execSQL("ALTER TABLE picture_stamp ADD "
				+ StampColumn.WORD_COLOR + " INTEGER");
		db.execSQL("UPDATE picture_stamp SET "
				+ StampColumn.WORD_COLOR + "=4278190080" + " WHERE "
				+ StampColumn.WITH_DIY + "=1");
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Adds with_birthday and sets it to 1 on four listed stamp_ids; all other rows keep NULL in
	 * that column.
	 */
	private void update306To307(SQLiteDatabase db) {
		Methods.logInfo("updateqbb", "update303To306");
		db.beginTransaction();
		db.execSQL("ALTER TABLE picture_stamp ADD "
				+ StampColumn.WITH_BIRTHDAY + " INTEGER");
		db.execSQL("UPDATE picture_stamp SET "
				+ StampColumn.WITH_BIRTHDAY + "=1" + " WHERE "
				+ StampColumn.STAMP_ID + "=2491");
		db.execSQL("UPDATE picture_stamp SET "
				+ StampColumn.WITH_BIRTHDAY + "=1" + " WHERE "
				+ StampColumn.STAMP_ID + "=2493");
		db.execSQL("UPDATE picture_stamp SET "
				+ StampColumn.WITH_BIRTHDAY + "=1" + " WHERE "
				+ StampColumn.STAMP_ID + "=2495");
		db.execSQL("UPDATE picture_stamp SET "
				+ StampColumn.WITH_BIRTHDAY + "=1" + " WHERE "
				+ StampColumn.STAMP_ID + "=2497");
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Adds default_words as a TEXT column; existing rows get NULL there.
	 */
	private void update307To308(SQLiteDatabase db) {
		Methods.logInfo("updatewht", "update306To307");
		db.beginTransaction();
		db.execSQL("ALTER TABLE picture_stamp ADD "
				+ StampColumn.DEFAULT_WORDS + " TEXT");
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Adds the two designer columns in one transaction; unlike the earlier steps, it writes no log
	 * line.
	 */
	private void update308To309(SQLiteDatabase db) {
		db.beginTransaction();
		db.execSQL("ALTER TABLE picture_stamp ADD "
				+ StampColumn.DESIGNER_HEADURL + " TEXT");
		db.execSQL("ALTER TABLE picture_stamp ADD "
				+ StampColumn.DESIGNER_NAME + " TEXT");
		db.setTransactionSuccessful();
		db.endTransaction();
	}

    /**
     * Adds with_prize, the final step, which every oldVersion from 294 to 321 reaches.
     */
    private void update309To322(SQLiteDatabase db) {
        db.beginTransaction();
        db.execSQL("ALTER TABLE picture_stamp ADD "
                + StampColumn.WITHPRIZE + " TEXT");
        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
