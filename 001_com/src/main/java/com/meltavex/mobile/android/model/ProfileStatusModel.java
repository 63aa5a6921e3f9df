/*
 * Supplies one shared model object for the profile_status table and the SQL that creates it.
 * getInstance creates the object once and fixes its inherited tableName, and getCreateSql joins
 * that name into a CREATE TABLE IF NOT EXISTS statement. Its columns are the same as
 * profile_visitor's, and they are profile_share's without the voice, rate and view_count columns.
 */
package com.meltavex.mobile.android.model;

public class ProfileStatusModel extends BaseProfileModel{
    private static ProfileStatusModel instance = null;

    private ProfileStatusModel(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Creates the model on the first call only; every later call in the shown code returns that
     * object.
     */
    public static ProfileStatusModel getInstance(){
        if(instance == null){
            instance = new ProfileStatusModel("profile_status");
        }
        return instance;
    }
    
    @Override
    public String getCreateSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ");
        sql.append(tableName);
        // Because of IF NOT EXISTS, a change to these columns has no effect on a table that
        // already exists. id's ON CONFLICT REPLACE turns an insert with a repeated id into a
        // replacement of the older row. Columns typed LONG take NUMERIC affinity in SQLite, not
        // INTEGER.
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
