/*
 * Provides one shared model object for the profile_minifeed table and the SQL that creates that
 * table. getInstance builds the object with its fixed table name on first use, storing the name in
 * the inherited tableName field. getCreateSql then joins that name into a CREATE TABLE IF NOT
 * EXISTS statement, and getColumnClass hands back the news-feed column class rather than one
 * defined for this table.
 */
package com.meltavex.mobile.android.model;

/**
 * Singleton model for the "profile_minifeed" table. Its columns are described by
 * BaseNewsFeedModel$NewsFeed, not by a class of its own.
 */
public class ProfileMiniFeedModel extends BaseModel {
    /**
     * Stays null until getInstance first runs, and is set only there.
     */
    private static ProfileMiniFeedModel instance = null;
    private ProfileMiniFeedModel(String tableName) {
        this.tableName = tableName;
    }
    
    /**
     * Builds the model only while instance is null, so later calls return the same object and its
     * table name stays "profile_minifeed".
     */
    public static ProfileMiniFeedModel getInstance(){
        if(instance == null){
            instance = new ProfileMiniFeedModel("profile_minifeed");
        }
        return instance;
    }
    
    @Override
    public Class getColumnClass() {
        // Returns the Class object itself; no instance of it is created here.
        return BaseNewsFeedModel$NewsFeed.class;
    }
    
    @Override
    public String getCreateSql() {
        StringBuilder sql = new StringBuilder();
        // IF NOT EXISTS makes the statement do nothing when the table is already present, so
        // editing the column list below leaves a table made by an earlier run unchanged.
        sql.append("CREATE TABLE IF NOT EXISTS ");
        sql.append(tableName);
        // _id INTEGER PRIMARY KEY is SQLite's rowid alias. id is UNIQUE ON CONFLICT REPLACE, so an
        // insert with an id already stored deletes the old row and keeps the new one: writing id
        // 42 twice leaves one row for 42 with the second write's values. Columns ending in 0 and 1
        // come in pairs, each with a matching _size column. Every entry ends with a comma except
        // the last, which the closing parenthesis follows; a trailing comma there would make the
        // statement fail. The coordinate columns here are named long_itude and lat_itude, unlike
        // the longitude and latitude of the profile tables.
        sql.append(
                " (_id INTEGER PRIMARY KEY,"+ 
                "id INTEGER UNIQUE ON CONFLICT REPLACE,"+
                "type INTEGER ,"+            
                "source_id INTEGER ,"+           
                "actor_id INTEGER ,"+
                "actor_name TEXT ,"+
                "head_url TEXT ,"+
                "head_link TEXT ,"+
                "prefix TEXT ,"+
                "title TEXT ,"+
                "need_sid INTEGER ,"+
                "url TEXT ,"+
                "description TEXT ,"+
                "time INTEGER ,"+
                "comment_count INTEGER ,"+
                "origin_type INTEGER ,"+
                "origin_title TEXT ,"+
                "origin_image TEXT ,"+
                "origin_page_id INTEGER ,"+
                "origin_url TEXT ,"+
                "is_checked INTEGER ,"+
                "voice_id INTEGER ,"+
                "voice_url TEXT ,"+
                "voice_length INTEGER ,"+
                "voice_size INTEGER ,"+
                "rate INTEGER ,"+
                "view_count INTEGER ,"+
                "url_of_attachement0 TEXT ,"+
                "url_of_attachement1 TEXT ,"+
                "url_of_attachement_size INTEGER ,"+
                "mainurl_of_attachement0 TEXT ,"+
                "mainurl_of_attachement1 TEXT ,"+
                "mainurl_of_attachement_size INTEGER ,"+
                "type_of_attachement0 TEXT ,"+
                "type_of_attachement1 TEXT ,"+
                "type_of_attachement_size INTEGER ,"+
                "src_of_attachement0 TEXT ,"+
                "src_of_attachement1 TEXT ,"+
                "src_of_attachement_size INTEGER ,"+
                "digest_of_attachement0 TEXT ,"+
                "digest_of_attachement1 TEXT ,"+
                "digest_of_attachement_size INTEGER ,"+
                "mediaid_of_attachement0 INTEGER ,"+
                "mediaid_of_attachement1 INTEGER ,"+
                "mediaid_of_attachement_size INTEGER ,"+
                "ownerid_of_attachement0 INTEGER ,"+
                "ownerid_of_attachement1 INTEGER ,"+
                "ownerid_of_attachement_size INTEGER ,"+
                "sourceid_by_share INTEGER ,"+
                "from_id INTEGER ,"+
                "from_name TEXT ,"+
                "url_by_share TEXT ,"+
                "video_url TEXT ,"+
                "vide_support INTEGER ,"+
                "forward_status TEXT ,"+
                "owner_source_id INTEGER ,"+
                "id_by_poi INTEGER ,"+
                "pid_by_poi TEXT ,"+
                "name_by_poi TEXT ,"+
                "address_by_poi TEXT ,"+
                "comment_by_poi TEXT ,"+
                "url_by_poi TEXT ,"+
                "long_itude INTEGER ,"+
                "lat_itude INTEGER ,"+
                "page_image_url TEXT ,"+
                "comment_by_share TEXT ,"+
                "forward_comment TEXT ,"+
                "username_of_comment0 TEXT ,"+
                "content_of_comment0 TEXT ,"+
                "time_of_comment0 INTEGER ,"+
                "voice_of_comment0 TEXT ,"+
                "username_of_comment1 TEXT ,"+
                "content_of_comment1 TEXT ,"+
                "time_of_comment1 INTEGER ,"+
                "voice_of_comment1 TEXT ,"+
                "username_of_comment_size INTEGER ,"+
                "vip_level INTEGER ,"+
                "photo_count INTEGER ,"+
                "actor_url TEXT ," +
                "suggest_text_1 TEXT," +
                "suggest_intent_query TEXT" +
                ");");
        // A new string is built on each call and nothing is cached; the result depends only on
        // tableName.
        return sql.toString();
    }
}
