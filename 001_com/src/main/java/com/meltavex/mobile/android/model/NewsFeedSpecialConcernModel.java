/*
 * Builds the SQLite CREATE TABLE statement for the "newsfeed_specialconcern" table, one row per
 * feed item. The columns are the same as in the other NewsFeed*Model classes here: actor data, a
 * shared origin, check-in and voice data, two attachment slots, video, place, two preview comments
 * and suggestion text. getInstance makes the single instance the first time it is called and puts
 * the table name into the inherited tableName field. getCreateSql reads that field, so the
 * statement depends on that call having set it, which the private constructor ensures.
 */
package com.meltavex.mobile.android.model;

public class NewsFeedSpecialConcernModel extends BaseNewsFeedModel {
  /**
   * Holds the one instance; null before getInstance first runs.
   */
  private static NewsFeedSpecialConcernModel instance = null;

  /**
   * Private, so the table name can only be the one getInstance passes.
   */
  private NewsFeedSpecialConcernModel(String tableName){
    this.tableName = tableName;
  }
  
  /**
   * Creates the instance with "newsfeed_specialconcern" on the first call; afterwards returns the
   * cached object unchanged.
   */
  public static NewsFeedSpecialConcernModel getInstance(){
    if(instance == null){
      instance = new NewsFeedSpecialConcernModel("newsfeed_specialconcern");
    }
    
    return instance;
  }

  /**
   * Assembles the DDL text column by column; the caller decides when to run it.
   */
  @Override
  public String getCreateSql() {
    StringBuilder sqlBuilder = new StringBuilder();
    // Running this again on an existing table is a no-op, so it does not add or change columns
    // there.
    sqlBuilder.append("CREATE TABLE IF NOT EXISTS ");
    sqlBuilder.append(tableName);
    sqlBuilder.append(" (");
    sqlBuilder.append("_id");
    // SQLite treats this column as the rowid alias, filling it with a new number when an insert
    // does not set it.
    sqlBuilder.append(" INTEGER PRIMARY KEY,");
    sqlBuilder.append("id");
    // Keeps each id to one row: an insert with an existing id deletes the old row and stores the
    // new one, so the most recent insert wins.
    sqlBuilder.append(" INTEGER UNIQUE ON CONFLICT REPLACE,");
    sqlBuilder.append("type INTEGER ,");
    sqlBuilder.append("source_id INTEGER ,");
    /* actor 信息*/
    sqlBuilder.append("actor_id INTEGER ,");
    sqlBuilder.append("actor_name TEXT ,");
    sqlBuilder.append("head_url TEXT ,");
    sqlBuilder.append("head_link TEXT ,");
    sqlBuilder.append("prefix TEXT ,");
    sqlBuilder.append("title TEXT ,");
    sqlBuilder.append("need_sid INTEGER ,");
    sqlBuilder.append("url TEXT ,");
    sqlBuilder.append("description TEXT ,");
    sqlBuilder.append("time INTEGER ,");
    sqlBuilder.append("comment_count INTEGER ,");
    /*分享提放 */
    sqlBuilder.append("origin_type INTEGER ,");
    sqlBuilder.append("origin_title TEXT ,");
    sqlBuilder.append("origin_image TEXT ,");
    sqlBuilder.append("origin_page_id INTEGER ,");
    sqlBuilder.append("origin_url TEXT ,");
    /*分享提放 end*/
    /*CHECKIN */
    sqlBuilder.append("is_checked INTEGER ,");
    sqlBuilder.append("voice_id INTEGER ,");
    sqlBuilder.append("voice_url TEXT ,");
    sqlBuilder.append("voice_length INTEGER ,");
    sqlBuilder.append("voice_size INTEGER ,");
    sqlBuilder.append("rate INTEGER ,");
    sqlBuilder.append("view_count INTEGER ,");
    /*CHECKIN end*/
    /*附件信息*/
    sqlBuilder.append("url_of_attachement0 TEXT ,");
    sqlBuilder.append("url_of_attachement1 TEXT ,");
    sqlBuilder.append("url_of_attachement_size INTEGER ,");
    
    sqlBuilder.append("mainurl_of_attachement0 TEXT ,");
    sqlBuilder.append("mainurl_of_attachement1 TEXT ,");
    sqlBuilder.append("mainurl_of_attachement_size INTEGER ,");
    
    sqlBuilder.append("type_of_attachement0 TEXT ,");
    sqlBuilder.append("type_of_attachement1 TEXT ,");
    sqlBuilder.append("type_of_attachement_size INTEGER ,");
    
    sqlBuilder.append("src_of_attachement0 TEXT ,");
    sqlBuilder.append("src_of_attachement1 TEXT ,");
    sqlBuilder.append("src_of_attachement_size INTEGER ,");
    
    sqlBuilder.append("digest_of_attachement0 TEXT ,");
    sqlBuilder.append("digest_of_attachement1 TEXT ,");
    sqlBuilder.append("digest_of_attachement_size INTEGER ,");
    
    sqlBuilder.append("mediaid_of_attachement0 INTEGER ,");
    sqlBuilder.append("mediaid_of_attachement1 INTEGER ,");
    sqlBuilder.append("mediaid_of_attachement_size INTEGER ,");
    
    sqlBuilder.append("ownerid_of_attachement0 INTEGER ,");
    sqlBuilder.append("ownerid_of_attachement1 INTEGER ,");
    sqlBuilder.append("ownerid_of_attachement_size INTEGER ,");
    /*附件信息 end*/
    /*TOBE视频信息*/
    sqlBuilder.append("sourceid_by_share INTEGER ,");
    sqlBuilder.append("from_id INTEGER ,");
    sqlBuilder.append("from_name TEXT ,");
    sqlBuilder.append("url_by_share TEXT ,");
    sqlBuilder.append("video_url TEXT ,");
    sqlBuilder.append("vide_support INTEGER ,");
    sqlBuilder.append("forward_status TEXT ,");
    sqlBuilder.append("owner_source_id INTEGER ,");
    /*TOBE视频信息 end*/
    /*POI*/
    sqlBuilder.append("id_by_poi INTEGER ,");
    sqlBuilder.append("pid_by_poi TEXT ,");
    sqlBuilder.append("name_by_poi TEXT ,");
    sqlBuilder.append("address_by_poi TEXT ,");
    sqlBuilder.append("comment_by_poi TEXT ,");
    sqlBuilder.append("url_by_poi TEXT ,");
    // INTEGER affinity means whole numbers are stored as integers, while a fractional value that
    // does not convert losslessly stays a REAL.
    sqlBuilder.append("long_itude INTEGER ,");
    sqlBuilder.append("lat_itude INTEGER ,");
    /* POI end*/
    /*ShareCommentLandPage*/
    sqlBuilder.append("page_image_url TEXT ,");
    sqlBuilder.append("comment_by_share TEXT ,");
    sqlBuilder.append("forward_comment TEXT ,");
    //第一条Comment
    sqlBuilder.append("username_of_comment0 TEXT ,");
    sqlBuilder.append("content_of_comment0 TEXT ,");
    sqlBuilder.append("time_of_comment0 INTEGER ,");
    sqlBuilder.append("voice_of_comment0 TEXT ,");
    //第二条Comment
    sqlBuilder.append("username_of_comment1 TEXT ,");
    sqlBuilder.append("content_of_comment1 TEXT ,");
    sqlBuilder.append("time_of_comment1 INTEGER ,");
    sqlBuilder.append("voice_of_comment1 TEXT ,");
    //数量
    sqlBuilder.append("username_of_comment_size INTEGER ,");
    /*ShareCommentLandPage end*/
    /*vip_level*/
    sqlBuilder.append("vip_level INTEGER ,");
    sqlBuilder.append("photo_count INTEGER ,");
    sqlBuilder.append("actor_url TEXT ,");
    /*vip_level end*/
    /* suggest query */
    sqlBuilder.append("suggest_text_1 TEXT,");
    // The final column has no comma after it; put one here before appending another column.
    sqlBuilder.append("suggest_intent_query TEXT");
    sqlBuilder.append(");");
  
    return sqlBuilder.toString();
  }
}
