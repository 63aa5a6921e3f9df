/*
 * Reads one elementary school entry for ProfileSchoolListResponseData; every key is optional, and
 * a missing one leaves its field at 0 or null.
 */
package com.meltavex.mobile.android.friends.nearby.data;

import com.meltavex.mobile.utils.json.JsonObject;

public class UsersGetInfoElementarySchoolResponseData {

 /**
  *主键
  */
 private int id;

 /**
  *小学id
  */
 private int elementarySchoolId;

 /**
  *小学名称
  */
 public String name; 

 /**
  *小学年份
  */
 private int elementarySchoolYear; 
 
 /**
  *用户id
  */
 private int userId;
 
 /**
  *小学信息
  */
 public static UsersGetInfoElementarySchoolResponseData parseElementarySchool(JsonObject obj) {
     UsersGetInfoElementarySchoolResponseData data = new UsersGetInfoElementarySchoolResponseData();
     if (obj.containsKey("id")) {
         data.id = (int)obj.getNum("id");
      }
     // Numeric values are narrowed from long to int, and elementary_school_name fills the public
     // name field.
     if (obj.containsKey("elementary_school_id")) {
         data.elementarySchoolId = (int)obj.getNum("elementary_school_id");
      }
     if (obj.containsKey("elementary_school_name")) {
         data.name = obj.getString("elementary_school_name");
      }
     if (obj.containsKey("elementary_school_year")) {
         data.elementarySchoolYear = (int)obj.getNum("elementary_school_year");
      }
     if (obj.containsKey("user_id")) {
         data.userId = (int)obj.getNum("user_id");
      }
    return data;
 }

}
