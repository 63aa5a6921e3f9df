/*
 * Builds the SQLite CREATE TABLE statement for the "newsfeed_share" table, with one row per feed
 * item. Columns cover the actor, a shared origin, check-in and voice data, two attachment slots,
 * video, place, two preview comments and suggestion text. The single instance comes from
 * getInstance, which creates it on the first call and stores the table name in the inherited
 * tableName field. getCreateSql uses that field, so calling it on this instance always produces
 * SQL for "newsfeed_share". The column list is the same as in the other NewsFeed*Model classes
 * here.
 */
package com.meltavex.mobile.android.model;

public class NewsFeedShareModel extends BaseNewsFeedModel {
  /**
   * Null until the first getInstance call, then the one shared instance.
   */
  private static NewsFeedShareModel instance = null;

  /**
   * Private; only getInstance calls it, always passing "newsfeed_share".
   */
  private NewsFeedShareModel(String tableName){
    this.tableName = tableName;
  }
  
  /**
   * Lazily creates the instance on the first call; later calls skip creation and return the stored
   * object.
   */
  public static NewsFeedShareModel getInstance(){
    if(instance == null){
      instance = new NewsFeedShareModel("newsfeed_share");
    }
    
    return instance;
  }

  /**
   * Produces the DDL string without touching a database; the column order below is the order of
   * the created table.
   */
  @Override
  public String getCreateSql() {
    StringBuilder sqlBuilder = new StringBuilder();
    // If the table already exists, this statement does nothing, so schema changes made here do not
    // alter an existing table.
    sqlBuilder.append("CREATE TABLE IF NOT EXISTS ");
    sqlBuilder.append(tableName);
    sqlBuilder.append(" (");
    sqlBuilder.append("_id");
    // As an INTEGER PRIMARY KEY, _id is SQLite's rowid and is assigned automatically when an
    // insert leaves it out.
    sqlBuilder.append(" INTEGER PRIMARY KEY,");
    sqlBuilder.append("id");
    // A duplicate id replaces the older row instead of raising a constraint error; for example,
    // re-inserting item 7 leaves exactly one row for 7, holding the new values.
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
    // Must stay without a trailing comma as the final column; SQLite rejects ",)".
    sqlBuilder.append("suggest_intent_query TEXT");
    sqlBuilder.append(");");
  
    return sqlBuilder.toString();
  }
}
