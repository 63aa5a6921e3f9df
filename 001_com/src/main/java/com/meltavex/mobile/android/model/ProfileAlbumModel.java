/*
 * Builds the SQLite CREATE TABLE statement for the "profile_album" table, one flat row per profile
 * entry. A row holds single attachment columns, share, video and place fields, and person fields.
 * getInstance creates the single instance on first use with that name in the inherited tableName
 * field, and getCreateSql reads the field when composing the SQL.
 */
package com.meltavex.mobile.android.model;

public class ProfileAlbumModel extends BaseProfileModel {
  /**
   * 单例话模式
   */
  private static ProfileAlbumModel instance = null; 
  
  /**
   * Private, so only getInstance can create the instance, and always with "profile_album".
   */
  private ProfileAlbumModel(String tableName){
    this.tableName = tableName;
  }
  
  /**
   * Builds the instance on the first call; later calls return the cached one.
   */
  public static ProfileAlbumModel getInstance(){
    if(instance == null){
      instance = new ProfileAlbumModel("profile_album");
    }
    
    return instance;
  }

  @Override
  public String getCreateSql() {
    StringBuilder sqlBuilder = new StringBuilder();
    sqlBuilder.append("CREATE TABLE IF NOT EXISTS ");
    sqlBuilder.append(tableName);
    sqlBuilder.append(" (");
    sqlBuilder.append("_id");
    sqlBuilder.append(" INTEGER PRIMARY KEY,");
    sqlBuilder.append("id");
    // An insert with an id that already exists replaces that row instead of failing.
    sqlBuilder.append(" INTEGER UNIQUE ON CONFLICT REPLACE,");
    sqlBuilder.append("source_id INTEGER,");
    // In SQLite a declared type of LONG gets NUMERIC affinity, since the name lacks "INT"; whole
    // numbers are still stored as integers.
    sqlBuilder.append("sourceid_by_share LONG,");
    sqlBuilder.append("actor_id LONG,");
    sqlBuilder.append("size LONG,");
    sqlBuilder.append("actor_name TEXT,");
    sqlBuilder.append("prefix TEXT,");
    sqlBuilder.append("title TEXT,");
    sqlBuilder.append("time LONG,");
    sqlBuilder.append("type INTEGER,");
    sqlBuilder.append("encryption LONG,");
    sqlBuilder.append("comment_count LONG,");
    sqlBuilder.append("digest_of_attachement TEXT,");
    sqlBuilder.append("url_of_attachement TEXT,");
    sqlBuilder.append("head_url TEXT,");
    sqlBuilder.append("type_of_attachement TEXT,");
    sqlBuilder.append("mediaid_of_attachement LONG,");
    sqlBuilder.append("category TEXT,");
    sqlBuilder.append("description TEXT,");
    sqlBuilder.append("whisper LONG,");
    sqlBuilder.append("from_id LONG,");
    sqlBuilder.append("from_name TEXT,");
    sqlBuilder.append("url_by_share TEXT,");
    sqlBuilder.append("video_url TEXT,");
    sqlBuilder.append("vide_support LONG,");
    sqlBuilder.append("forward_status TEXT,");
    sqlBuilder.append("name_by_poi TEXT,");
    // These tables name coordinates longitude and latitude, unlike the newsfeed tables, and use
    // one column per attachment attribute instead of 0/1 slots.
    sqlBuilder.append("longitude LONG,");
    sqlBuilder.append("latitude LONG,");
    sqlBuilder.append("id_by_poi LONG,");
    sqlBuilder.append("pid_by_poi TEXT,");
    sqlBuilder.append("gender LONG,");
    sqlBuilder.append("friend LONG,");
    sqlBuilder.append("CountofMutualFriends LONG,");
    sqlBuilder.append("visible LONG,");
    sqlBuilder.append("has_password LONG,");
    sqlBuilder.append("forward_comment TEXT,");
    sqlBuilder.append("mainurl_of_attachement TEXT,");
    // The final column carries no trailing comma, so one must be added here before appending
    // another column.
    sqlBuilder.append("count LONG");
    sqlBuilder.append(");");
    
    return sqlBuilder.toString();
  }
}
