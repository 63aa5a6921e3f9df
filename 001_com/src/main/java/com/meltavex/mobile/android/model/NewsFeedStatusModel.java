/*
 * Builds the SQLite CREATE TABLE statement for the "newsfeed_status" table, one row per feed item.
 * The columns cover the actor, a shared origin, check-in and voice data, two attachment slots,
 * video, place, two preview comments and suggestion text. getInstance lazily creates the single
 * instance and stores the name in the inherited tableName field, which getCreateSql splices into
 * the SQL. The column list is the same as in the other NewsFeed*Model classes here. Since the
 * table is created with IF NOT EXISTS, editing the list only affects databases where the table
 * does not exist yet.
 */
package com.meltavex.mobile.android.model;

/**
 * <h2>{@link NewsFeedStatusModel}</h2>
 * @see  BaseNewsFeedModel
 */
public class NewsFeedStatusModel extends BaseNewsFeedModel {
  /**
   * Null until the first getInstance call, after which every call returns this object.
   */
  private static NewsFeedStatusModel instance = null; 
  
  /**
   * Private; getInstance is its only caller and always passes "newsfeed_status".
   */
  private NewsFeedStatusModel(String tableName){
    this.tableName = tableName;
  }
  
  /**
   * On the first call creates and caches the instance; later calls find it set and return it
   * directly.
   */
  public static NewsFeedStatusModel getInstance(){
    if(instance == null){
      instance = new NewsFeedStatusModel("newsfeed_status");
    }
    
    return instance;
  }
  
  /**
   * <p><b>提供需要生成的表的数据格式</b></p>
   * @return String 返回生成表格需要执行的sql语句
   */
  @Override
  public String getCreateSql() {
    
    // The statement is built in one pass, so column order in the created table is exactly the
    // order of the appends below.
    StringBuilder sqlBuilder = new StringBuilder();
    // The IF NOT EXISTS clause keeps the statement from failing on a second run, but it also means
    // an existing table is left with its old columns.
    sqlBuilder.append("CREATE TABLE IF NOT EXISTS ");
    sqlBuilder.append(tableName);
    sqlBuilder.append(" (");
    sqlBuilder.append("_id");
    // SQLite makes an INTEGER PRIMARY KEY the rowid alias, so _id is auto-numbered when an insert
    // omits it.
    sqlBuilder.append(" INTEGER PRIMARY KEY,");
    sqlBuilder.append("id");
    // Uniqueness on id with REPLACE means a duplicate insert removes the earlier row. For example,
    // inserting status 100 twice leaves one row with id 100, holding the second insert's values
    // and a fresh _id unless one is supplied.
    sqlBuilder.append(" INTEGER UNIQUE ON CONFLICT REPLACE,");
    // Every non-final fragment ends in a comma so the appended pieces join into one valid column
    // list.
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
    // These coordinate columns have INTEGER affinity; a value with a fractional part that cannot
    // become an integer without loss is kept as a REAL.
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
    // Last column, so it carries no trailing comma; a column added after it needs one appended
    // here.
    sqlBuilder.append("suggest_intent_query TEXT");
    sqlBuilder.append(");");
    
    return sqlBuilder.toString();
  }
}
