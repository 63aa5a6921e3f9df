/*
 * Builds the SQLite CREATE TABLE statement for the "profile_collection" table. The row is flat,
 * with single attachment columns plus share, video, place and person fields. getInstance makes the
 * single instance on first use with that name in the inherited tableName field, which getCreateSql
 * reads. Its columns differ from those of ProfileAlbumModel, ProfileBlogModel and
 * ProfileGossipModel only in the added voice, rate and view-count columns.
 */
package com.meltavex.mobile.android.model;

public class ProfileCollectionModel extends BaseProfileModel {
  /**
   * 单例话模式
   */
  private static ProfileCollectionModel instance = null; 
  
  /**
   * Private, so the table name is always the one getInstance supplies.
   */
  private ProfileCollectionModel(String tableName){
    this.tableName = tableName;
  }
  
  /**
   * Creates the instance on the first call only; afterwards returns the stored object.
   */
  public static ProfileCollectionModel getInstance(){
    if(instance == null){
      instance = new ProfileCollectionModel("profile_collection");
    }
    
    return instance;
  }
  
  /**
   *        收藏和留言表的字段不一样，要单独创建分支
   */
  @Override
  public String getCreateSql() {
    StringBuilder sqlBuilder = new StringBuilder();
    // With IF NOT EXISTS, an existing table keeps its columns, so the extra columns here reach
    // only newly created tables.
    sqlBuilder.append("CREATE TABLE IF NOT EXISTS ");
    sqlBuilder.append(tableName);
    sqlBuilder.append(" (");
    sqlBuilder.append("_id");
    sqlBuilder.append(" INTEGER PRIMARY KEY,");
    sqlBuilder.append("id");
    // An insert reusing an existing id deletes the old row and stores the new one.
    sqlBuilder.append(" INTEGER UNIQUE ON CONFLICT REPLACE,");
    sqlBuilder.append("source_id INTEGER,");
    // LONG gets NUMERIC affinity in SQLite, since the name has no "INT"; whole numbers still store
    // as integers.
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
    //语音相关字段
    sqlBuilder.append("voice_id INTEGER ,");
    sqlBuilder.append("voice_url TEXT ,");
    sqlBuilder.append("voice_length INTEGER ,");
    sqlBuilder.append("voice_size INTEGER ,");
    sqlBuilder.append("rate INTEGER ,");
    sqlBuilder.append("view_count INTEGER ,");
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
    // Final column with no trailing comma; add one here before appending a column.
    sqlBuilder.append("count LONG");
    sqlBuilder.append(");");
    
    return sqlBuilder.toString();
  }
}
