/*
 * Serves the app's per-user SQLite database through a ContentProvider. Each URI is matched to an
 * integer code, and the code selects a table model from modelsByCode. query, insert, bulkInsert,
 * update, delete and getType hand the work to that model together with the shared DatabaseHelper.
 * getDatabaseHelper opens a file named after Variables.user_id and reopens it when that id
 * changes. The inner DatabaseHelper creates every registered table on a new database. On a version
 * change it upgrades either all models or only the models that MODIFIED_RECORDS lists for the
 * versions crossed.
 */
package com.meltavex.mobile.android.contentprovider;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.model.AtFreqFriendsModel;
import com.meltavex.mobile.android.model.BaseModel;
import com.meltavex.mobile.android.model.ChatHistoryModel;
import com.meltavex.mobile.android.model.FavoriteFriendsModel;
import com.meltavex.mobile.android.model.FavoriteModel;
import com.meltavex.mobile.android.model.FlashChatModel;
import com.meltavex.mobile.android.model.FriendsModel;
import com.meltavex.mobile.android.model.GreetModel;
import com.meltavex.mobile.android.model.HomeModel;
import com.meltavex.mobile.android.model.LikeModel;
import com.meltavex.mobile.android.model.LikePkgModel;
import com.meltavex.mobile.android.model.MessagesModel;
import com.meltavex.mobile.android.model.NewPushModel;
import com.meltavex.mobile.android.model.NewsBirthdayModel;
import com.meltavex.mobile.android.model.NewsFriendModel;
import com.meltavex.mobile.android.model.NewsModel;
import com.meltavex.mobile.android.model.NewsfeedModel;
import com.meltavex.mobile.android.model.NotifyNewsModel;
import com.meltavex.mobile.android.model.PicModel;
import com.meltavex.mobile.android.model.PullUpdateTimeModel;
import com.meltavex.mobile.android.model.QueueAddBlogModel;
import com.meltavex.mobile.android.model.QueueGroupModel;
import com.meltavex.mobile.android.model.QueueGroupSinglePhotoModel;
import com.meltavex.mobile.android.model.QueueShareLinkModel;
import com.meltavex.mobile.android.model.QueueShareModel;
import com.meltavex.mobile.android.model.QueueSoundPhotoModel;
import com.meltavex.mobile.android.model.QueueStatusSetModel;
import com.meltavex.mobile.android.model.QueueVideoModel;
import com.meltavex.mobile.android.model.RewardNewsModel;
import com.meltavex.mobile.android.model.StampJsonModel;
import com.meltavex.mobile.android.model.StampModel;
import com.meltavex.mobile.android.model.SubscribeAccountModel;
import com.meltavex.mobile.android.model.TemporaryRewardNewsModel;
import com.meltavex.mobile.android.model.UnReadNewsFriendModel;
import com.meltavex.mobile.android.model.VideoPathModel;
import com.meltavex.mobile.android.model.ViewedShortVideoModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class BaseProvider extends ContentProvider {

	/**
	 * A database older than this version has every registered model upgraded instead of going
	 * through MODIFIED_RECORDS.
	 */
	static int LEGACY_UPGRADE_VERSION = 226;

	public static final int URI_MATCH_87 = 87;
	public static final int URI_MATCH_88 = 88;
	public static final int URI_MATCH_89 = 89;
	public static final int URI_MATCH_90 = 90;
	public static final int URI_MATCH_91 = 91;
	public static final int URI_MATCH_92 = 92;
	public static final int URI_MATCH_93 = 93;
	public static final int URI_MATCH_96 = 96;
	public static final int URI_MATCH_97 = 97;
	public static final int URI_MATCH_100 = 100;
	public static final int URI_MATCH_101 = 101;
	public static final int URI_MATCH_104 = 104;
	public static final int URI_MATCH_105 = 105;
	public static final int URI_MATCH_106 = 106;
	public static final int URI_MATCH_107 = 107;
	public static final int URI_MATCH_114 = 114;
	public static final int URI_MATCH_115 = 115;
	public static final int URI_MATCH_118 = 118;

	/**
	 * Each record pairs a schema version with the models whose tables changed in that version.
	 * onUpgrade applies a record when oldVersion < version <= newVersion, so a new record is only
	 * ever applied if its version is no higher than DATABASE_VERSION. Two records may share a
	 * version (261), and a model may appear in many records; onUpgrade merges them into one set.
	 */
	static ModifiedDBRecord[] MODIFIED_RECORDS = {
			new ModifiedDBRecord(228).addModel(NewsBirthdayModel
					.getInstance()),
			new ModifiedDBRecord(232).addModel(QueueShareLinkModel
					.getInstance()),
			new ModifiedDBRecord(234).addModel(VideoPathModel.getInstance()),
			new ModifiedDBRecord(235).addModel(QueueShareLinkModel
					.getInstance()),
			new ModifiedDBRecord(236).addModel(NewsfeedModel.getInstance()),
			new ModifiedDBRecord(238).addModel(QueueSoundPhotoModel
					.getInstance()),
			new ModifiedDBRecord(241).addModel(QueueVideoModel.getInstance()),
			new ModifiedDBRecord(245).addModel(NewPushModel.getInstance()),
			new ModifiedDBRecord(247).addModel(QueueVideoModel.getInstance()),
			new ModifiedDBRecord(248).addModel(QueueGroupModel.getInstance()),
			new ModifiedDBRecord(249).addModel(NewsModel.getInstance()),
			new ModifiedDBRecord(252).addModel(SubscribeAccountModel
					.getInstance()),
			new ModifiedDBRecord(253).addModel(QueueVideoModel.getInstance()),
			new ModifiedDBRecord(254).addModel(QueueVideoModel.getInstance()),
			new ModifiedDBRecord(255).addModel(SubscribeAccountModel
					.getInstance()),
			new ModifiedDBRecord(256).addModel(FriendsModel.getInstance()),
			new ModifiedDBRecord(258).addModel(QueueVideoModel.getInstance()),
			new ModifiedDBRecord(260)
					.addModel(UnReadNewsFriendModel.getInstance()),
			new ModifiedDBRecord(261).addModel(QueueStatusSetModel
					.getInstance()),
			new ModifiedDBRecord(261).addModel(QueueAddBlogModel.getInstance()),
			new ModifiedDBRecord(262).addModel(QueueGroupModel.getInstance())
					.addModel(QueueAddBlogModel.getInstance()),
			new ModifiedDBRecord(263).addModel(QueueAddBlogModel.getInstance()),
			new ModifiedDBRecord(264).addModel(QueueShareLinkModel
					.getInstance()),
			new ModifiedDBRecord(265).addModel(NotifyNewsModel.getInstance()),
			new ModifiedDBRecord(266).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(267).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(268).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(270).addModel(NewsModel.getInstance()),
			new ModifiedDBRecord(271).addModel(NewPushModel.getInstance()),
			new ModifiedDBRecord(272).addModel(NotifyNewsModel.getInstance()),
			new ModifiedDBRecord(273).addModel(QueueGroupModel.getInstance()),
			new ModifiedDBRecord(274).addModel(QueueGroupSinglePhotoModel
					.getInstance()),
			new ModifiedDBRecord(275).addModel(QueueSoundPhotoModel
					.getInstance()),
			new ModifiedDBRecord(276).addModel(NewsModel.getInstance()),
			new ModifiedDBRecord(277).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(278).addModel(QueueStatusSetModel.getInstance())
					.addModel(QueueGroupModel.getInstance()),
			new ModifiedDBRecord(279).addModel(GreetModel.getInstance()),
			new ModifiedDBRecord(281).addModel(QueueGroupModel.getInstance()),
			new ModifiedDBRecord(282).addModel(QueueShareModel.getInstance()),
			new ModifiedDBRecord(283).addModel(FriendsModel.getInstance()),
			new ModifiedDBRecord(284).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(285).addModel(StampJsonModel.getInstance()),
			new ModifiedDBRecord(286).addModel(QueueGroupModel.getInstance()),
			new ModifiedDBRecord(287).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(288).addModel(QueueGroupModel.getInstance()),
			new ModifiedDBRecord(289).addModel(QueueGroupModel.getInstance()),
			new ModifiedDBRecord(290).addModel(NewsFriendModel.getInstance()),
			new ModifiedDBRecord(292).addModel(QueueSoundPhotoModel
					.getInstance()),
			new ModifiedDBRecord(293).addModel(QueueGroupModel.getInstance()),
			new ModifiedDBRecord(294).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(295).addModel(QueueGroupModel.getInstance()),
			new ModifiedDBRecord(296).addModel(NewsfeedModel.getInstance()),
			new ModifiedDBRecord(297).addModel(NewsfeedModel.getInstance()),
			new ModifiedDBRecord(298).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(299).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(300).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(301).addModel(RewardNewsModel.getInstance()),
			new ModifiedDBRecord(302).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(303).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(304).addModel(QueueVideoModel.getInstance()),
			new ModifiedDBRecord(305).addModel(TemporaryRewardNewsModel
					.getInstance()),
			new ModifiedDBRecord(306).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(307).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(308).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(309).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(310).addModel(NewsModel.getInstance()),
			new ModifiedDBRecord(312).addModel(LikePkgModel.getInstance()),
			new ModifiedDBRecord(313).addModel(LikeModel.getInstance()),
			new ModifiedDBRecord(314).addModel(LikeModel.getInstance()),
			new ModifiedDBRecord(315).addModel(LikePkgModel.getInstance()),
			new ModifiedDBRecord(316).addModel(LikePkgModel.getInstance()),
			new ModifiedDBRecord(317).addModel(LikePkgModel.getInstance()),
			new ModifiedDBRecord(319).addModel(NewsModel.getInstance())
					.addModel(NewsFriendModel.getInstance()),
			new ModifiedDBRecord(321).addModel(RewardNewsModel.getInstance())
					.addModel(NotifyNewsModel.getInstance()),
			new ModifiedDBRecord(322).addModel(StampModel.getInstance()),
			new ModifiedDBRecord(323).addModel(NewsFriendModel.getInstance()),
			new ModifiedDBRecord(324).addModel(FriendsModel.getInstance()),
			new ModifiedDBRecord(325).addModel(GreetModel.getInstance()),
			new ModifiedDBRecord(326).addModel(NewsModel.getInstance()),
			new ModifiedDBRecord(327).addModel(NewsBirthdayModel.getInstance()),
			new ModifiedDBRecord(328).addModel(FlashChatModel.getInstance()),
			new ModifiedDBRecord(329).addModel(FlashChatModel.getInstance()),
			new ModifiedDBRecord(330).addModel(FlashChatModel.getInstance()),
			new ModifiedDBRecord(331).addModel(ViewedShortVideoModel
					.getInstance()),
			new ModifiedDBRecord(332).addModel(ViewedShortVideoModel
					.getInstance()),
			new ModifiedDBRecord(333).addModel(ViewedShortVideoModel
					.getInstance()), new ModifiedDBRecord(334).addModel(NewsModel.getInstance()),
			new ModifiedDBRecord(335).addModel(QueueVideoModel
					.getInstance()),
			new ModifiedDBRecord(336).addModel(GreetModel.getInstance()),
			new ModifiedDBRecord(337).addModel(NotifyNewsModel.getInstance()),
			new ModifiedDBRecord(338).addModel(RewardNewsModel.getInstance()) };
	/**
	 * Passed to SQLiteOpenHelper. Raising it sends existing databases through onUpgrade on their
	 * next open, and lowering it sends them through onDowngrade. It currently equals the last
	 * record's version, 338.
	 */
	static int DATABASE_VERSION = 338;
	/**
	 * One model can sit under several codes; FriendsModel is stored under 1, 2, 11 and 12. This is
	 * why table creation works from a set of the values.
	 */
	static Map<Integer, BaseModel> modelsByCode = new HashMap<Integer, BaseModel>();
	public static final int URI_MATCH_1 = 1;
	public static final int URI_MATCH_2 = 2;
	public static final int URI_MATCH_3 = 3;
	public static final int URI_MATCH_4 = 4;
	public static final int URI_MATCH_7 = 7;
	public static final int URI_MATCH_8 = 8;
	public static final int URI_MATCH_9 = 9;
	public static final int URI_MATCH_10 = 10;
	public static final int URI_MATCH_11 = 11;
	public static final int URI_MATCH_12 = 12;
	public static final int URI_MATCH_13 = 13;
	public static final int URI_MATCH_14 = 14;
	public static final int URI_MATCH_15 = 15;
	public static final int URI_MATCH_16 = 16;
	public static final int URI_MATCH_19 = 19;
	public static final int URI_MATCH_20 = 20;
	public static final int URI_MATCH_21 = 21;
	public static final int URI_MATCH_22 = 22;
	public static final int URI_MATCH_23 = 23;

	public static final int URI_MATCH_64 = 64;
	public static final int URI_MATCH_65 = 65;
	public static final int URI_MATCH_68 = 68;
	public static final int URI_MATCH_69 = 69;
	private static final int URI_MATCH_72 = 72;
	private static final int URI_MATCH_73 = 73;
	public static final int URI_MATCH_74 = 74;
	public static final int URI_MATCH_75 = 75;
	public static final int URI_MATCH_76 = 76;
	public static final int URI_MATCH_77 = 77;
	public static final int URI_MATCH_78 = 78;
	public static final int URI_MATCH_79 = 79;
	public static final int URI_MATCH_80 = 80;
	public static final int URI_MATCH_81 = 81;
	public static final int URI_MATCH_82 = 82;
	public static final int URI_MATCH_83 = 83;
	public static final int URI_MATCH_84 = 84;
	public static final int URI_MATCH_85 = 85;
	public static final int URI_MATCH_86 = 86;

	private static final int URI_MATCH_53 = 53;
	private static final int URI_MATCH_54 = 54;
	private static final int URI_MATCH_55 = 55;

	private static final int URI_MATCH_60 = 60;
	private static final int URI_MATCH_61 = 61;
	private static final int URI_MATCH_66 = 66;
	private static final int URI_MATCH_67 = 67;

	private static final int URI_MATCH_56 = 56;
	private static final int URI_MATCH_57 = 57;
	private static final int URI_MATCH_52 = 52;

	public static final int URI_MATCH_120 = 120;
	public static final int URI_MATCH_121 = 121;
	public static final int URI_MATCH_122 = 122;

	public static final int URI_MATCH_123 = 123;
	public static final int URI_MATCH_124 = 124;
	public static final int URI_MATCH_125 = 125;
	public static final int URI_MATCH_126 = 126;
	public static final int URI_MATCH_127 = 127;
	public static final int URI_MATCH_128 = 128;
	public static final int URI_MATCH_129 = 129;
	public static final int URI_MATCH_130 = 130;
	public static final int URI_MATCH_131 = 131;

	public static final int URI_MATCH_134 = 134;
	public static final int URI_MATCH_135 = 135;
	public static final int URI_MATCH_136 = 136;
	public static final int URI_MATCH_137 = 137;
	public static final int URI_MATCH_138 = 138;
	public static final int URI_MATCH_139 = 139;
	public static final int URI_MATCH_140 = 140;
	public static final int URI_MATCH_141 = 141;

	public static final int URI_MATCH_119 = 119;

	/**
	 * match returns NO_MATCH (-1) for an unregistered URI. No model is stored under -1, so the
	 * lookup yields null.
	 */
	public static final UriMatcher URI_MATCHER = new UriMatcher(
			UriMatcher.NO_MATCH);

	/** URI_MATCHER under the name the table models use */
	public static final UriMatcher MODEL_URI_MATCHER = URI_MATCHER;

	// The codes the models switch on (FriendsModel 1/2/11/12, ChatHistoryModel 21-23,
	// AtFreqFriendsModel 68/69) and openFile's pic item (4); the tables RenRenProvider also
	// serves keep its codes. Each table as list and list/#.
	static {
		// The static block must stay below the modelsByCode and URI_MATCHER declarations. Static
		// initializers run in text order, and those fields would otherwise still be null here.
		modelsByCode.put(URI_MATCH_1, FriendsModel.getInstance());
		modelsByCode.put(URI_MATCH_2, FriendsModel.getInstance());
		// '*' matches any single path segment. The suggest path with a query segment therefore
		// maps to code 1 and the bare path to code 2, and FriendsModel answers both.
		URI_MATCHER.addURI(BaseModel.AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY + "/*", URI_MATCH_1);
		URI_MATCHER.addURI(BaseModel.AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY, URI_MATCH_2);
		addModel(PicModel.getInstance(), URI_MATCH_3, URI_MATCH_4);
		addModel(HomeModel.getInstance(), URI_MATCH_7, URI_MATCH_8);
		addModel(FriendsModel.getInstance(), URI_MATCH_11, URI_MATCH_12);
		addModel(MessagesModel.getInstance(), URI_MATCH_13, URI_MATCH_14);
		addModel(FavoriteModel.getInstance(), URI_MATCH_15, URI_MATCH_16);
		addModel(FavoriteFriendsModel.getInstance(), URI_MATCH_19, URI_MATCH_20);
		addModel(ChatHistoryModel.getInstance(), URI_MATCH_21, URI_MATCH_22);
		modelsByCode.put(URI_MATCH_23, ChatHistoryModel.getInstance());
		// Two free segments after the chat history table name map to code 23. '*' also accepts
		// digits, so table/5/7 lands here, while table/5 matches code 22.
		URI_MATCHER.addURI(BaseModel.AUTHORITY, ChatHistoryModel.getInstance().tableName + "/*/*", URI_MATCH_23);
		addModel(AtFreqFriendsModel.getInstance(), URI_MATCH_68, URI_MATCH_69);
		// the news centre's tables: news list, notices, greets, rewards, birthdays
		addModel(NewsModel.getInstance(), URI_MATCH_72, URI_MATCH_73);
		addModel(NotifyNewsModel.getInstance(), URI_MATCH_74, URI_MATCH_75);
		addModel(GreetModel.getInstance(), URI_MATCH_76, URI_MATCH_77);
		addModel(RewardNewsModel.getInstance(), URI_MATCH_78, URI_MATCH_79);
		addModel(NewsBirthdayModel.getInstance(), URI_MATCH_80, URI_MATCH_81);
	}

	/**
	 * Registers a table under two paths: "tableName" gives listCode, and "tableName/#" gives
	 * itemCode, where '#' matches one numeric segment. For PicModel, table/42 matches code 4, the
	 * only code openFile accepts.
	 */
	private static void addModel(BaseModel model, int listCode, int itemCode) {
		modelsByCode.put(listCode, model);
		modelsByCode.put(itemCode, model);
		URI_MATCHER.addURI(BaseModel.AUTHORITY, model.tableName, listCode);
		URI_MATCHER.addURI(BaseModel.AUTHORITY, model.tableName + "/#", itemCode);
	}

	DatabaseHelper dbHelper;
	/**
	 * Id of the user whose file dbHelper has open. It is 0 until the first helper is built.
	 */
	long userId = 0L;

	/**
	 * Synchronized because provider calls can arrive on several binder threads. Without it, two
	 * threads could close and rebuild the helper at the same time.
	 */
	private synchronized DatabaseHelper getDatabaseHelper() {
		// The database file is per user, so reopen it when the user changes.
		if (userId != Variables.user_id) {
			// userId changes only inside getDatabaseName, that is, when a helper is constructed.
			if (dbHelper != null) {
				dbHelper.close();
				dbHelper = null;
			}

		}

		// Trace: userId starts at 0. The first call with user 5 finds no helper and builds one;
		// getDatabaseName sets userId to 5 and names the file renren_5.db. If user_id is 0 or
		// negative, getDatabaseName throws and the catch swallows it. dbHelper then stays null,
		// and the CRUD methods return -1 or null.
		try {
			if (dbHelper == null) {
				dbHelper = new DatabaseHelper(getContext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dbHelper;
	}

	private String getDatabaseName() {
		if (Variables.user_id > 0) {
			userId = Variables.user_id;
		} else {
			// Throws instead of naming a file when no user is set; getDatabaseHelper catches it.
			throw new RuntimeException("Variables.user_id还未初始化，为什么现在有数据库请求");
		}
		return "renren_" + Variables.user_id + ".db";
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Every CRUD method follows this pattern: the URI code selects a model, and the model runs
		// the SQL with the helper and context. The method returns -1 here when the URI is unknown
		// or no helper could be opened.
		BaseModel model = modelsByCode.get(URI_MATCHER.match(uri));
		DatabaseHelper dbHelper = getDatabaseHelper();
		if (dbHelper != null && model != null) {
			return model.delete(uri, selection, selectionArgs, dbHelper,
					getContext());
		}
		return -1;
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		BaseModel model = modelsByCode.get(URI_MATCHER.match(uri));
		DatabaseHelper dbHelper = getDatabaseHelper();
		if (dbHelper != null && model != null) {
			return model.bulkInsert(uri, values, dbHelper, getContext());
		}
		return -1;
	}

	@Override
	public String getType(Uri uri) {
		// Needs no database, so it answers even before a user is set.
		BaseModel model = modelsByCode.get(URI_MATCHER.match(uri));
		if (model == null) {
			return null;
		}
		return model.getType(uri);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		BaseModel model = modelsByCode.get(URI_MATCHER.match(uri));
		DatabaseHelper dbHelper = getDatabaseHelper();
		if (dbHelper != null && model != null) {
			return model.insert(uri, values, dbHelper, getContext());
		}
		return null;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode)
			throws FileNotFoundException {
		ParcelFileDescriptor pfd = null;
		// Only a single pic item (code 4) opens as a file. Any other URI is rejected, the pic list
		// included.
		switch (URI_MATCHER.match(uri)) {
		case URI_MATCH_4:
			try {
				// openFileHelper queries this URI for its _data column and opens the path stored
				// there. It throws FileNotFoundException unless exactly one row matches.
				pfd = openFileHelper(uri, mode);
				return pfd;
			} catch (FileNotFoundException fe) {
				Methods.logInfo(this, "File not found");
				throw new FileNotFoundException();
			}
		default:
			throw new IllegalArgumentException(
					"openFile not supported for directories");
		}

	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		BaseModel model = modelsByCode.get(URI_MATCHER.match(uri));
		DatabaseHelper dbHelper = getDatabaseHelper();
		if (dbHelper != null && model != null) {
			return model.query(uri, projection, selection, selectionArgs,
					sortOrder, dbHelper, getContext());
		}
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		BaseModel model = modelsByCode.get(URI_MATCHER.match(uri));
		if (getDatabaseHelper() != null && model != null) {
			return model.update(uri, values, selection, selectionArgs,
					getDatabaseHelper(), getContext());
		}
		return -1;
	}

	/**
	 * An inner class, so its constructor can call the provider's getDatabaseName, which also
	 * records the file's user id. Constructing it does not open the file; SQLiteOpenHelper runs
	 * onCreate, onUpgrade or onDowngrade when a model first requests the database.
	 */
	public class DatabaseHelper extends SQLiteOpenHelper {

		private DatabaseHelper cachedHelper;

		public DatabaseHelper(Context context) {
			super(context, BaseProvider.this.getDatabaseName(), null, DATABASE_VERSION);

		}

		/**
		 * Builds a second helper lazily and keeps it on this instance. Its file name comes from
		 * user_id at the time of that first call.
		 */
		public DatabaseHelper getInstance(Context context) {
			if (cachedHelper == null) {
				cachedHelper = new DatabaseHelper(context);
			}
			return cachedHelper;
		}

		/**
		 * Inserts one row per entry of pageNames into the pull update time table. Each row has an
		 * empty type and the current time in yyyy-MM-dd HH:mm:ss form.
		 */
		public void seedPageUpdateTimes(SQLiteDatabase db) {
			for (String pageName : pageNames) {
				ContentValues cv = new ContentValues();
				cv.put("pageName", pageName);
				cv.put("type", "");
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String time = dateFormat.format(new Date());
				cv.put("updateTime", time);
				db.insert(PullUpdateTimeModel.getInstance().tableName, null, cv);
			}
		}

		/**
		 * An instance field, so it is already set when the helper is constructed, before
		 * seedPageUpdateTimes can run.
		 */
		public String[] pageNames = { "friend", "page", "atFriend",
				"chatFriend", "newsfeed_all", "newsfeed_specialconcern",
				"newsfeed_friendcontent", "newsfeed_status",
				"newsfeed_photo", "newsfeed_location", "newsfeed_share",
				"newsfeed_blog", "profile_visitors", "profile_minifeed",
				"profile_info", "profile_gossip", "profile_album",
				"profile_status", "profile_blog", "profile_share",
				"profile_collection", "news_all", "news_friends",
				"news_birthday", "news_feed" };

		@Override
		public void onCreate(SQLiteDatabase dbHelper) {
			Methods.logInfo(this, "-------create table ");
			// Collapses models registered under several codes, such as ChatHistoryModel under 21,
			// 22 and 23. Each table's create SQL then runs once, provided getInstance returns one
			// shared object.
			for (BaseModel model : new HashSet<BaseModel>(modelsByCode.values())) {
				dbHelper.execSQL(model.getCreateSql());
			}
			// Records when this user's database was first created. commit writes the preference
			// synchronously.
			RenrenApplication
					.getContext()
					.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE)
					.edit()
					.putLong("first_launch_time", System.currentTimeMillis())
					.commit();
		}

		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			// Drops every registered table. A model under several codes is dropped repeatedly,
			// which IF EXISTS tolerates. The schema is then rebuilt from scratch, and all stored
			// rows are lost.
			for (Map.Entry<Integer, BaseModel> entry : modelsByCode.entrySet()) {
				BaseModel baseModel = entry.getValue();
				db.execSQL("DROP TABLE IF EXISTS " + baseModel.tableName);
			}
			RenrenApplication
					.getContext()
					.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE)
					.edit()
					.putBoolean("is_upgrade_database",
							true).commit();
			// onCreate also overwrites first_launch_time, so a downgrade resets it.
			onCreate(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase dbHelper, int oldVersion,
				int newVersion) {
			// Very old databases upgrade every model; newer ones only the models changed since oldVersion.
			HashSet<BaseModel> models = new HashSet<BaseModel>();
			// Example: oldVersion 200 upgrades every registered model. Going from 330 to 338 picks
			// records 331 to 338: ViewedShortVideoModel (three records), NewsModel,
			// QueueVideoModel, GreetModel, NotifyNewsModel and RewardNewsModel.
			if (oldVersion < LEGACY_UPGRADE_VERSION) {
				models.addAll(modelsByCode.values());
			} else {
				if (MODIFIED_RECORDS.length > 0) {
					for (ModifiedDBRecord modifiedRecord : MODIFIED_RECORDS) {
						// The lower bound is exclusive because oldVersion's changes are already in
						// the file. The upper bound skips records for versions this upgrade does
						// not reach.
						if (modifiedRecord.version > oldVersion
								&& modifiedRecord.version <= newVersion) {
							models.addAll(modifiedRecord.models);
						}
					}
				}
			}
			// Each model receives the full old and new versions, not a record's version. Its own
			// onUpgrade must therefore handle every step it was selected for.
			for (BaseModel model : models) {
				model.onUpgrade(dbHelper, oldVersion, newVersion);
			}
			// Sets the same is_upgrade_database flag as onDowngrade; nothing in this class clears
			// it.
			RenrenApplication
					.getContext()
					.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE)
					.edit()
					.putBoolean("is_upgrade_database",
							true).commit();

		}

	}

}
