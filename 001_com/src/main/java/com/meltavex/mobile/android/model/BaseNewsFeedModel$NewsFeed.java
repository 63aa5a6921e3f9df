/*
 * Holds the column-name strings for the news-feed tables. NewsFeedAllModel, NewsFeedBlogModel and
 * NewsFeedFriendContentModel build their CREATE TABLE statements from these constants, so each
 * value here is the literal SQLite column name. Changing a value changes the schema of newly
 * created tables only, because those statements use IF NOT EXISTS and leave existing tables as
 * they are. Implementing BaseColumns brings in _ID ("_id"), which the statements declare as the
 * INTEGER PRIMARY KEY. The class has no state and no methods; it is a namespace of constants.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

/**
 * 数据库描述类
 * 
 */
public final class BaseNewsFeedModel$NewsFeed implements BaseColumns {
	/**
	 * Separate from the inherited _ID. The news-feed CREATE statements declare this column INTEGER
	 * UNIQUE ON CONFLICT REPLACE, so it is the key that collapses repeated inserts of one item,
	 * while _id is the row key SQLite assigns.
	 */
	public static final String ID = "id";// 自身设置的id
	public static final String TYPE = "type";
	public static final String SOURCE_ID = "source_id";

	public static final String ACTOR_ID = "actor_id";
	public static final String ACTOR_NAME = "actor_name";
	public static final String ACTOR_URL = "actor_url";

	public static final String HEAD_URL = "head_url";
	public static final String HEAD_LINK = "head_link";
	public static final String PREFIX = "prefix";

	public static final String TITLE = "title";
	public static final String NEED_SID = "need_sid";
	public static final String URL = "url";

	public static final String DESCRIPTION = "description";
	public static final String TIME = "time";
	public static final String COMMENT_COUNT = "comment_count";

	public static final String ORIGIN_TYPE = "origin_type";

	public static final String ORIGIN_TITLE = "origin_title";
	public static final String ORIGIN_IMG = "origin_image";
	public static final String ORIGIN_PAGE_ID = "origin_page_id";
	public static final String ORIGIN_URL = "origin_url";

	public static final String IS_CHECKED = "is_checked";
	public static final String VOICE_ID = "voice_id";
	public static final String VOICE_URL = "voice_url";
	/**
	 * The constant name and its value differ here ("voice_length"), as with VOICE_VIEW_COUNT
	 * ("view_count") and ORIGIN_IMG ("origin_image"). The table column is the value, so code must
	 * pass the constant rather than a string spelled from the identifier.
	 */
	public static final String VOICE_PLAY_LENGTH = "voice_length";
	public static final String VOICE_SIZE = "voice_size";

	public static final String RATE = "rate";
	public static final String VOICE_VIEW_COUNT = "view_count";

	/**
	 * Each attachment attribute comes in four forms: slot 0, slot 1, an unsuffixed name and a
	 * _SIZE name. The news-feed CREATE statements make columns for the two slots and the _SIZE
	 * entry. The slots are typed TEXT or INTEGER per attribute, and each _SIZE column is INTEGER.
	 */
	public static final String URL_OF_ATTACHEMENT0 = "url_of_attachement0";
	public static final String URL_OF_ATTACHEMENT1 = "url_of_attachement1";
	public static final String URL_OF_ATTACHEMENT = "url_of_attachement";
	public static final String URL_OF_ATTACHEMENT_SIZE = "url_of_attachement_size";

	public static final String MAINURL_OF_ATTACHEMENT0 = "mainurl_of_attachement0";
	public static final String MAINURL_OF_ATTACHEMENT1 = "mainurl_of_attachement1";
	public static final String MAINURL_OF_ATTACHEMENT = "mainurl_of_attachement";
	public static final String MAINURL_OF_ATTACHEMENT_SIZE = "mainurl_of_attachement_size";

	public static final String TYPE_OF_ATTACHEMENT0 = "type_of_attachement0";
	public static final String TYPE_OF_ATTACHEMENT1 = "type_of_attachement1";
	public static final String TYPE_OF_ATTACHEMENT = "type_of_attachement";
	public static final String TYPE_OF_ATTACHEMENT_SIZE = "type_of_attachement_size";

	public static final String SRC_OF_ATTACHEMENT0 = "src_of_attachement0";
	public static final String SRC_OF_ATTACHEMENT1 = "src_of_attachement1";
	public static final String SRC_OF_ATTACHEMENT = "src_of_attachement";
	public static final String SRC_OF_ATTACHEMENT_SIZE = "src_of_attachement_size";

	public static final String DIGEST_OF_ATTACHEMENT0 = "digest_of_attachement0";
	public static final String DIGEST_OF_ATTACHEMENT1 = "digest_of_attachement1";
	public static final String DIGEST_OF_ATTACHEMENT = "digest_of_attachement";
	public static final String DIGEST_OF_ATTACHEMENT_SIZE = "digest_of_attachement_size";

	public static final String MEDIAID_OF_ATTACHEMENT0 = "mediaid_of_attachement0";
	public static final String MEDIAID_OF_ATTACHEMENT1 = "mediaid_of_attachement1";
	public static final String MEDIAID_OF_ATTACHEMENT = "mediaid_of_attachement";
	public static final String MEDIAID_OF_ATTACHEMENT_SIZE = "mediaid_of_attachement_size";

	public static final String OWNERID_OF_ATTACHEMENT0 = "ownerid_of_attachement0";
	public static final String OWNERID_OF_ATTACHEMENT1 = "ownerid_of_attachement1";
	public static final String OWNERID_OF_ATTACHEMENT = "ownerid_of_attachement";
	public static final String OWNERID_OF_ATTACHEMENT_SIZE = "ownerid_of_attachement_size";

	public static final String SOURCEID_BY_SHARE = "sourceid_by_share";
	public static final String FROM_ID = "from_id";
	public static final String FROM_NAME = "from_name";
	public static final String URL_BY_SHARE = "url_by_share";

	public static final String VIDEO_URL = "video_url";
	public static final String VIDE_SUPPORT = "vide_support";
	public static final String FORWARD_STATUS = "forward_status";

	public static final String OWNER_SOURCE_ID = "owner_source_id";
	public static final String ID_BY_POI = "id_by_poi";
	public static final String PID_BY_POI = "pid_by_poi";
	public static final String NAME_BY_POI = "name_by_poi";

	public static final String ADDRESS_BY_POI = "address_by_poi";
	public static final String COMMENT_BY_POI = "comment_by_poi";
	public static final String URL_BY_POI = "url_by_poi";
	/**
	 * The stored names are "long_itude" and "lat_itude", not the "longitude" and "latitude" used
	 * in BaseProfileModel$ProfilePage, so the two constant sets cannot be swapped for these
	 * columns. The news-feed tables type both as INTEGER.
	 */
	public static final String LONG_ITUDE = "long_itude";
	public static final String LAT_ITUDE = "lat_itude";

	public static final String PAGE_IMAGE_URL = "page_image_url";
	public static final String COMMENT_BY_SHARE = "comment_by_share";
	public static final String FORWARD_COMMENT = "forward_comment";

	/**
	 * Comments use the same slot scheme as attachments: four fields for slot 0, four for slot 1,
	 * an unsuffixed set, and USERNAME_OF_COMMENT_SIZE as the single size column. In the CREATE
	 * statements the TIME_OF_COMMENT slots are INTEGER and the other comment fields TEXT.
	 */
	public static final String USERNAME_OF_COMMENT0 = "username_of_comment0";
	public static final String CONTENT_OF_COMMENT0 = "content_of_comment0";
	public static final String TIME_OF_COMMENT0 = "time_of_comment0";
	public static final String VOICE_OF_COMMENT0 = "voice_of_comment0";

	public static final String USERNAME_OF_COMMENT1 = "username_of_comment1";
	public static final String CONTENT_OF_COMMENT1 = "content_of_comment1";
	public static final String TIME_OF_COMMENT1 = "time_of_comment1";
	public static final String VOICE_OF_COMMENT1 = "voice_of_comment1";

	public static final String USERNAME_OF_COMMENT = "username_of_comment";
	public static final String CONTENT_OF_COMMENT = "content_of_comment";
	public static final String TIME_OF_COMMENT = "time_of_comment";
	public static final String VOICE_OF_COMMENT = "voice_of_comment";

	public static final String USERNAME_OF_COMMENT_SIZE = "username_of_comment_size";
	public static final String VIP_LEVEL = "vip_level";
	public static final String PHOTO_COUNT = "photo_count";
	/**
	 * These two values equal the column names Android's SearchManager reads from suggestion rows,
	 * suggest_text_1 and suggest_intent_query. A cursor over these tables therefore exposes them
	 * under the names a search-suggestion consumer looks for.
	 */
	public static final String SUGGEST_COLUMN_TEXT_1 = "suggest_text_1";
	public static final String SUGGEST_COLUMN_QUERY = "suggest_intent_query";
}
