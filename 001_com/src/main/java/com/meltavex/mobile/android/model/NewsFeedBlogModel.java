/*
 * Defines the "newsfeed_blog" table. A lazily created shared instance carries the table name, and
 * getCreateSql builds its CREATE TABLE statement from the BaseNewsFeedModel$NewsFeed constants.
 * All other behavior is inherited from BaseNewsFeedModel. The column list and types match those
 * built by NewsFeedAllModel and NewsFeedFriendContentModel, so the tables stay aligned only while
 * all three statements are edited together.
 */
package com.meltavex.mobile.android.model;

public class NewsFeedBlogModel extends BaseNewsFeedModel {

	/**
	 * Holds the one model object; null until getInstance first runs.
	 */
	private static NewsFeedBlogModel instance = null;
	/**
	 * Private, so only getInstance creates the object; it stores the name into the inherited
	 * tableName field.
	 */
	private NewsFeedBlogModel(String tableName) {
		this.tableName = tableName;
	}
	/**
	 * Creates the model for "newsfeed_blog" on the first call and returns that object on every
	 * later call.
	 */
	public static NewsFeedBlogModel getInstance(){
		if (instance == null) {
			instance = new NewsFeedBlogModel("newsfeed_blog");
		}
		return instance;
	}
	/**
	 * The returned text is executed elsewhere. With IF NOT EXISTS a repeat run leaves the current
	 * table untouched, so new columns written here reach only tables created afterwards.
	 */
	@Override
	public String getCreateSql() {
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append(tableName);
		sql.append(" (");
		// Declaring _id INTEGER PRIMARY KEY makes it the rowid alias, so SQLite fills it in when
		// an insert omits it.
		sql.append(BaseNewsFeedModel$NewsFeed._ID);
		sql.append(" INTEGER PRIMARY KEY,");
		
		// UNIQUE ON CONFLICT REPLACE turns a duplicate id into an overwrite. After inserting id 7
		// with title "a" and then id 7 with title "b", one row remains with title "b", and its _id
		// changes unless the insert sets it.
		sql.append(BaseNewsFeedModel$NewsFeed.ID);
		sql.append(" INTEGER UNIQUE ON CONFLICT REPLACE,");
		sql.append(BaseNewsFeedModel$NewsFeed.TYPE);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.SOURCE_ID);
		sql.append(" INTEGER ,");

		sql.append(BaseNewsFeedModel$NewsFeed.ACTOR_ID);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.ACTOR_NAME);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.HEAD_URL);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.HEAD_LINK);
		sql.append(" TEXT ,");

		sql.append(BaseNewsFeedModel$NewsFeed.PREFIX);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.TITLE);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.NEED_SID);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.URL);
		sql.append(" TEXT ,");

		sql.append(BaseNewsFeedModel$NewsFeed.DESCRIPTION);
		sql.append(" TEXT ,");
		// INTEGER storage makes sorting by time numeric, so 9 comes before 10; TEXT storage would
		// put "10" first.
		sql.append(BaseNewsFeedModel$NewsFeed.TIME);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.COMMENT_COUNT);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.ORIGIN_TYPE);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.ORIGIN_TITLE);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.ORIGIN_IMG);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.ORIGIN_PAGE_ID);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.ORIGIN_URL);
		sql.append(" TEXT ,");

		sql.append(BaseNewsFeedModel$NewsFeed.IS_CHECKED);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.VOICE_ID);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.VOICE_URL);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.VOICE_PLAY_LENGTH);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.VOICE_SIZE);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.RATE);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.VOICE_VIEW_COUNT);
		sql.append(" INTEGER ,");
		
		// Each attachment attribute has two slot columns, 0 and 1, followed by an INTEGER _SIZE
		// column. At most two attachments' worth of each field fit in one row.
		sql.append(BaseNewsFeedModel$NewsFeed.URL_OF_ATTACHEMENT0);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.URL_OF_ATTACHEMENT1);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.URL_OF_ATTACHEMENT_SIZE);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.MAINURL_OF_ATTACHEMENT0);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.MAINURL_OF_ATTACHEMENT1);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.MAINURL_OF_ATTACHEMENT_SIZE);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.TYPE_OF_ATTACHEMENT0);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.TYPE_OF_ATTACHEMENT1);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.TYPE_OF_ATTACHEMENT_SIZE);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.SRC_OF_ATTACHEMENT0);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.SRC_OF_ATTACHEMENT1);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.SRC_OF_ATTACHEMENT_SIZE);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.DIGEST_OF_ATTACHEMENT0);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.DIGEST_OF_ATTACHEMENT1);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.DIGEST_OF_ATTACHEMENT_SIZE);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.MEDIAID_OF_ATTACHEMENT0);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.MEDIAID_OF_ATTACHEMENT1);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.MEDIAID_OF_ATTACHEMENT_SIZE);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.OWNERID_OF_ATTACHEMENT0);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.OWNERID_OF_ATTACHEMENT1);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.OWNERID_OF_ATTACHEMENT_SIZE);
		sql.append(" INTEGER ,");
	

		sql.append(BaseNewsFeedModel$NewsFeed.SOURCEID_BY_SHARE);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.FROM_ID);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.FROM_NAME);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.URL_BY_SHARE);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.VIDEO_URL);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.VIDE_SUPPORT);
		sql.append(" INTEGER ,");
		// Stored as TEXT, as is PID_BY_POI further down, although the neighbouring fields are
		// INTEGER; inserted values follow the affinity declared here.
		sql.append(BaseNewsFeedModel$NewsFeed.FORWARD_STATUS);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.OWNER_SOURCE_ID);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.ID_BY_POI);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.PID_BY_POI);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.NAME_BY_POI);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.ADDRESS_BY_POI);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.COMMENT_BY_POI);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.URL_BY_POI);
		sql.append(" TEXT ,");
		// Coordinates are INTEGER-typed, but SQLite keeps a value like 39.91 as a REAL because
		// converting it would lose the fraction; the text "39" becomes the integer 39.
		sql.append(BaseNewsFeedModel$NewsFeed.LONG_ITUDE);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.LAT_ITUDE);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.PAGE_IMAGE_URL);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.COMMENT_BY_SHARE);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.FORWARD_COMMENT);
		sql.append(" TEXT ,");

		// Two comment slots follow, each with a username, content, INTEGER time and voice field;
		// USERNAME_OF_COMMENT_SIZE is the single count after them.
		sql.append(BaseNewsFeedModel$NewsFeed.USERNAME_OF_COMMENT0);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.CONTENT_OF_COMMENT0);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.TIME_OF_COMMENT0);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.VOICE_OF_COMMENT0);
		sql.append(" TEXT ,");

		sql.append(BaseNewsFeedModel$NewsFeed.USERNAME_OF_COMMENT1);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.CONTENT_OF_COMMENT1);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.TIME_OF_COMMENT1);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.VOICE_OF_COMMENT1);
		sql.append(" TEXT ,");

		sql.append(BaseNewsFeedModel$NewsFeed.USERNAME_OF_COMMENT_SIZE);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.VIP_LEVEL);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.PHOTO_COUNT);
		sql.append(" INTEGER ,");
		sql.append(BaseNewsFeedModel$NewsFeed.ACTOR_URL);
		sql.append(" TEXT ,");
		sql.append(BaseNewsFeedModel$NewsFeed.SUGGEST_COLUMN_TEXT_1);
		sql.append(" TEXT,");
		// Only this final column ends in ");" rather than " ,", so appending another column means
		// moving the closing parenthesis to the new last entry.
		sql.append(BaseNewsFeedModel$NewsFeed.SUGGEST_COLUMN_QUERY);
		sql.append(" TEXT);");
		return sql.toString();
	}

}
