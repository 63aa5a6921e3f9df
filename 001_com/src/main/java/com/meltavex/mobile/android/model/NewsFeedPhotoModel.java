/*
 * Builds the SQLite CREATE TABLE statement for the "newsfeed_photo" table, where each row is one
 * feed item. A row holds actor data, a shared origin, check-in and voice data, two attachment
 * slots, video, place, two preview comments and search-suggestion text. getInstance creates the
 * one instance on first use and stores the table name in the inherited tableName field.
 * getCreateSql reads that field when composing the SQL, so the statement always names the table
 * the instance was built with. The column list is the same as in the other NewsFeed*Model classes
 * here; only the table name differs.
 */
package com.meltavex.mobile.android.model;

public class NewsFeedPhotoModel extends BaseNewsFeedModel {
  /**
   * Stays null until the first getInstance call; from then on getInstance returns this same
   * object.
   */
  private static NewsFeedPhotoModel instance = null; 
  
  /**
   * Private, so getInstance is the only way to get an instance; the name set here is what
   * getCreateSql puts into the statement.
   */
  private NewsFeedPhotoModel(String tableName){
    this.tableName = tableName;
  }
  
  /**
   * The first call builds the instance with the fixed name "newsfeed_photo"; later calls find it
   * non-null and return the cached object.
   */
  public static NewsFeedPhotoModel getInstance(){
    if(instance == null){
      instance = new NewsFeedPhotoModel("newsfeed_photo");
    }
    
    return instance;
  }

  /**
   * Only builds text by appending column definitions in order; nothing is run against a database
   * here.
   */
  @Override
  public String getCreateSql() {
    StringBuilder sqlBuilder = new StringBuilder();
    // IF NOT EXISTS turns the statement into a no-op once the table exists, so a column added
    // below does not reach a table that is already on disk.
    sqlBuilder.append("CREATE TABLE IF NOT EXISTS ");
    sqlBuilder.append(tableName);
    sqlBuilder.append(" (");
    sqlBuilder.append("_id");
    // In SQLite an INTEGER PRIMARY KEY column is an alias for the rowid, so _id gets a new row
    // number whenever an insert leaves it out.
    sqlBuilder.append(" INTEGER PRIMARY KEY,");
    sqlBuilder.append("id");
    // A second insert with an existing id deletes the old row and inserts the new one. For
    // example, inserting id 42 twice leaves one row with id 42 holding the newer values, with a
    // fresh _id unless one is given.
    sqlBuilder.append(" INTEGER UNIQUE ON CONFLICT REPLACE,");
    // Each fragment ends with its own comma so the pieces join into one column list; the space
    // before the comma does not matter to SQLite.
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
    // The last column has no trailing comma because SQLite rejects a comma right before the
    // closing parenthesis; a column added after this one needs a comma appended here.
    sqlBuilder.append("suggest_intent_query TEXT");
    sqlBuilder.append(");");
    
    return sqlBuilder.toString();
  }
}
