/*
 * Builds the SQLite CREATE TABLE statement for the "profile_blog" table, one flat row per profile
 * entry. A row holds a single attachment, share, video, place and person fields. getInstance
 * creates the single instance the first time it is called, with that name in the inherited
 * tableName field, and getCreateSql composes the SQL from it. The columns are the same as in
 * ProfileAlbumModel and ProfileGossipModel.
 */
package com.meltavex.mobile.android.model;

public class ProfileBlogModel extends BaseProfileModel {
  /**
   * 单例话模式
   */
  private static ProfileBlogModel instance = null; 
  
  /**
   * Private constructor; getInstance is its only caller.
   */
  private ProfileBlogModel(String tableName){
    this.tableName = tableName;
  }
  
  /**
   * Lazily creates the instance with "profile_blog"; every later call returns that same object.
   */
  public static ProfileBlogModel getInstance(){
    if(instance == null){
      instance = new ProfileBlogModel("profile_blog");
    }
    
    return instance;
  }

  @Override
  public String getCreateSql() {
    StringBuilder sqlBuilder = new StringBuilder();
    sqlBuilder.append("CREATE TABLE IF NOT EXISTS ");
    sqlBuilder.append(tableName);
    sqlBuilder.append(" (");
    // INTEGER PRIMARY KEY makes _id SQLite's rowid alias, auto-filled when omitted.
    sqlBuilder.append("_id");
    sqlBuilder.append(" INTEGER PRIMARY KEY,");
    sqlBuilder.append("id");
    // Duplicate ids replace the stored row, so each id appears at most once.
    sqlBuilder.append(" INTEGER UNIQUE ON CONFLICT REPLACE,");
    sqlBuilder.append("source_id INTEGER,");
    // LONG has NUMERIC affinity in SQLite rather than INTEGER affinity, though whole numbers are
    // still kept as integers.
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
    // Last column, hence no comma after it.
    sqlBuilder.append("count LONG");
    sqlBuilder.append(");");
    
    return sqlBuilder.toString();
  }
}
