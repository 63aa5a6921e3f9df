/*
 * Defines the "newsfeed_friendcontent" table. One lazily created instance holds the table name,
 * and getCreateSql assembles the CREATE TABLE statement from the BaseNewsFeedModel$NewsFeed
 * constants, leaving every other operation to BaseNewsFeedModel. Its columns and types are the
 * same as those in NewsFeedAllModel and NewsFeedBlogModel, so a schema change made in one
 * statement leaves the other tables different until it is repeated there. The statement begins
 * with the rowid key and the replace-on-conflict id, then the body, attachment, share, location
 * and comment columns, and ends with the two search-suggestion columns.
 */
package com.meltavex.mobile.android.model;

	/**
	 * 新鲜事好友点的
	 * 
	 */
	public class NewsFeedFriendContentModel extends BaseNewsFeedModel {

		/**
		 * Empty until getInstance is first called; afterwards it is the model every caller shares.
		 */
		private static NewsFeedFriendContentModel instance = null;

		/**
		 * Private, so getInstance is the only way to obtain a model; it sets the tableName field
		 * that the base model declares.
		 */
		private NewsFeedFriendContentModel(String tableName) {
			this.tableName = tableName;
		}

		/**
		 * Builds the model for "newsfeed_friendcontent" on the first call and hands back the same
		 * object from then on.
		 */
		public static NewsFeedFriendContentModel getInstance() {
			if (instance == null) {
				instance = new NewsFeedFriendContentModel(
						"newsfeed_friendcontent");
			}
			return instance;
		}

		/**
		 * Produces only the statement text. Because of IF NOT EXISTS, executing it against an
		 * existing table does nothing, so added columns appear only in a freshly created table.
		 */
		@Override
		public String getCreateSql() {
			StringBuffer sql = new StringBuffer();
			sql.append("CREATE TABLE IF NOT EXISTS ");
			sql.append(tableName);
			sql.append(" (");
			// An INTEGER PRIMARY KEY column aliases SQLite's rowid and is filled in automatically
			// when an insert leaves it out.
			sql.append(BaseNewsFeedModel$NewsFeed._ID);
			sql.append(" INTEGER PRIMARY KEY,");

			// With UNIQUE ON CONFLICT REPLACE, a second insert carrying id 42 removes the first
			// row and stores the new values. The table keeps one row for id 42, with a newly
			// assigned _id unless the insert gives one.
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
			// INTEGER ordering compares numbers, so a time of 9 sorts before 10, unlike text
			// comparison of "9" and "10".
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

			// Attachment data is laid out as two slot columns, 0 and 1, per attribute plus an
			// INTEGER _SIZE column, so a row stores at most two entries for each attachment field.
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
			// TEXT here and for PID_BY_POI below, between mostly INTEGER neighbours; values take
			// on the affinity declared in this statement.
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
			// INTEGER affinity converts lossless values only: 121.47 stays a REAL, while the text
			// "121" is stored as the integer 121.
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

			// Two comment slots, each with a username, content, INTEGER time and voice field, are
			// followed by USERNAME_OF_COMMENT_SIZE as the one count column.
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
			sql.append(BaseNewsFeedModel$NewsFeed.SUGGEST_COLUMN_QUERY);
			// This last column alone closes with ");". Adding a column after it requires moving
			// that closing text to the new final entry and giving this one " ," instead.
			sql.append(" TEXT);");
			return sql.toString();
		}
	}
