/*
 * Defines the "newsfeed_all" table. A single shared instance carries the table name, and
 * getCreateSql turns the BaseNewsFeedModel$NewsFeed constants into one CREATE TABLE statement for
 * it. Everything else comes from BaseNewsFeedModel. NewsFeedBlogModel and
 * NewsFeedFriendContentModel build the same column list with the same types and differ only in
 * table name, so a column edited here keeps the tables in step only if it is repeated in the other
 * two.
 */
package com.meltavex.mobile.android.model;

public class NewsFeedAllModel extends BaseNewsFeedModel {
	/**
	 * Null until the first getInstance call; after that it is the one object that every caller
	 * receives.
	 */
	private static NewsFeedAllModel instance = null;
	/**
	 * Private, so the table name can only come from getInstance; tableName is the field inherited
	 * from the base model.
	 */
	private NewsFeedAllModel(String tableName) {
		this.tableName = tableName;
	}
	/**
	 * The first call builds the model for "newsfeed_all"; later calls return the same object
	 * unchanged.
	 */
	public static NewsFeedAllModel getInstance(){
		if (instance == null) {
			instance = new NewsFeedAllModel("newsfeed_all");
		}
		return instance;
	}
	/**
	 * Builds only the SQL text; running it is up to the caller. IF NOT EXISTS makes a second run a
	 * no-op, so a column added here does not appear in a table that already exists.
	 */
	@Override
	public String getCreateSql() {
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append(tableName);
		sql.append(" (");
		// An INTEGER PRIMARY KEY column is SQLite's rowid alias, assigned automatically when an
		// insert leaves it out.
		sql.append(BaseNewsFeedModel$NewsFeed._ID);
		sql.append(" INTEGER PRIMARY KEY,");
		
		// ON CONFLICT REPLACE deletes the old row when an insert repeats its id and then stores
		// the new one. Two inserts with id 100 leave one row holding the second insert's values,
		// and its _id is reassigned unless the insert supplies one.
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
		// Declared INTEGER, so ordering by time is numeric: 9 sorts before 10, which would not
		// hold if the column held text.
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
		
		// Attachments are stored flat, with a slot 0 column and a slot 1 column per attribute plus
		// an INTEGER _SIZE column. A row therefore holds at most two values of each attachment
		// field.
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
		// FORWARD_STATUS is TEXT, and PID_BY_POI below is also TEXT, while the fields around them
		// are INTEGER; stored values take the affinity declared here.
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
		// INTEGER affinity keeps a fractional coordinate such as 116.39 as a REAL and turns the
		// text "116" into the integer 116, so decimals are not cut off.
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

		// Two comment slots follow, each with a username, content, INTEGER time and voice field.
		// USERNAME_OF_COMMENT_SIZE is the only count for them.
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
		// The last column closes the list with ");" instead of " ,", so a column added at the end
		// has to take over that closing text.
		sql.append(BaseNewsFeedModel$NewsFeed.SUGGEST_COLUMN_QUERY);
		sql.append(" TEXT);");
		return sql.toString();
	}
}
