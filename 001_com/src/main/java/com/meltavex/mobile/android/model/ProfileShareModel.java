/*
 * Supplies one shared model object for the profile_share table and the SQL that creates it.
 * getInstance creates the object once, fixing the inherited tableName, and getCreateSql joins that
 * name into a CREATE TABLE IF NOT EXISTS statement. The columns match those of profile_status and
 * profile_visitor, plus six more: voice_id, voice_url, voice_length, voice_size, rate and
 * view_count.
 */
package com.meltavex.mobile.android.model;

public class ProfileShareModel extends BaseProfileModel{
    private static ProfileShareModel instance = null;

    private ProfileShareModel(String tableName) {
        this.tableName = tableName;
    }

    /**
     * The model is created only on the first call; later calls get that same object back.
     */
    public static ProfileShareModel getInstance(){
        if(instance == null){
            instance = new ProfileShareModel("profile_share");
        }
        return instance;
    }
    @Override
    public String getCreateSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ");
        sql.append(tableName);
        // Most numeric columns are declared LONG. Under SQLite's affinity rules a type name
        // without "INT" gets NUMERIC rather than INTEGER affinity, so only _id, id, source_id,
        // type, voice_id, voice_length, voice_size, rate and view_count have INTEGER affinity. An
        // insert with an id already present replaces the older row.
        sql.append(
                " (_id INTEGER PRIMARY KEY,"+
                "id INTEGER UNIQUE ON CONFLICT REPLACE,"+
                "source_id INTEGER,"+
                "sourceid_by_share LONG,"+
                "actor_id LONG,"+
                "size LONG,"+
                "actor_name TEXT,"+
                "prefix TEXT,"+
                "title TEXT,"+
                "time LONG,"+
                "type INTEGER,"+
                "encryption LONG,"+
                "comment_count LONG,"+
                "digest_of_attachement TEXT,"+
                "url_of_attachement TEXT,"+
                "head_url TEXT,"+
                "type_of_attachement TEXT,"+
                "mediaid_of_attachement LONG,"+
                "category TEXT,"+
                "description TEXT,"+
                "voice_id INTEGER ,"+
                "voice_url TEXT ,"+
                "voice_length INTEGER ,"+
                "voice_size INTEGER ,"+
                "rate INTEGER ,"+
                "view_count INTEGER ,"+
                "whisper LONG,"+
                "from_id LONG,"+
                "from_name TEXT,"+
                "url_by_share TEXT,"+
                "video_url TEXT,"+
                "vide_support LONG,"+
                "forward_status TEXT,"+
                "name_by_poi TEXT,"+
                "longitude LONG,"+
                "latitude LONG,"+
                "id_by_poi LONG,"+
                "pid_by_poi TEXT,"+
                "gender LONG,"+
                "friend LONG,"+
                "CountofMutualFriends LONG,"+
                "visible LONG,"+
                "has_password LONG,"+
                "forward_comment TEXT,"+
                "mainurl_of_attachement TEXT,"+
                "count LONG);"
                );
        return sql.toString();
    }
}
