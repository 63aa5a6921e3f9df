/*
 * Builds the SQLite CREATE TABLE statement for the "profile_gossip" table, one flat row per
 * profile entry. A row holds single attachment columns, share, video, place and person fields.
 * getInstance creates the one instance on first use and stores the name in the inherited tableName
 * field, which getCreateSql splices into the SQL. The columns match ProfileAlbumModel and
 * ProfileBlogModel.
 */
package com.meltavex.mobile.android.model;

public class ProfileGossipModel extends BaseProfileModel {
  /**
   * 单例话模式
   */
  private static ProfileGossipModel instance = null; 
  
  /**
   * Private; only getInstance creates an instance, always with "profile_gossip".
   */
  private ProfileGossipModel(String tableName){
    this.tableName = tableName;
  }
  
  /**
   * The first call creates and caches the instance; later calls return it unchanged.
   */
  public static ProfileGossipModel getInstance(){
    if(instance == null){
      instance = new ProfileGossipModel("profile_gossip");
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
    // _id is SQLite's rowid alias and is numbered automatically when an insert leaves it out.
    sqlBuilder.append(" INTEGER PRIMARY KEY,");
    sqlBuilder.append("id");
    // A second insert with the same id replaces the earlier row rather than failing.
    sqlBuilder.append(" INTEGER UNIQUE ON CONFLICT REPLACE,");
    sqlBuilder.append("source_id INTEGER,");
    // A declared LONG gives NUMERIC affinity in SQLite; integer values are still stored as
    // integers.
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
    // No trailing comma on the last column; SQLite rejects ",)".
    sqlBuilder.append("count LONG");
    sqlBuilder.append(");");
    
    return sqlBuilder.toString();
  }
}
