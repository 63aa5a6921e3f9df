/*
 * Reads one junior high school entry for ProfileSchoolListResponseData; every key is optional, and
 * a missing one leaves its field at 0 or null.
 */
package com.meltavex.mobile.android.friends.nearby.data;

import com.meltavex.mobile.utils.json.JsonObject;

public class UsersGetInfoJuniorHighSchoolResponseData {

 /**
  *主键
  */
 private int id;

 /**
  *初中id
  */
 private int juniorHighSchoolId;

 /**
  *初中名称
  */
 public String name; 

 /**
  *初中年份
  */
 private int juniorHighSchoolYear; 
 
 /**
  *用户id
  */
 private int userId;
 
 /**
  *初中信息
  */
 public static UsersGetInfoJuniorHighSchoolResponseData parseJuniorHighSchool(JsonObject obj) {
     UsersGetInfoJuniorHighSchoolResponseData data = new UsersGetInfoJuniorHighSchoolResponseData();
     if (obj.containsKey("id")) {
         data.id = (int)obj.getNum("id");
      }
     // Keys here use juniorhigh with no underscore, unlike the junior_high_school_list key of the
     // enclosing list; numbers are narrowed from long to int.
     if (obj.containsKey("juniorhigh_school_id")) {
         data.juniorHighSchoolId = (int)obj.getNum("juniorhigh_school_id");
      }
     if (obj.containsKey("juniorhigh_school_name")) {
         data.name = obj.getString("juniorhigh_school_name");
      }
     if (obj.containsKey("juniorhigh_school_year")) {
         data.juniorHighSchoolYear = (int)obj.getNum("juniorhigh_school_year");
      }
     if (obj.containsKey("user_id")) {
         data.userId = (int)obj.getNum("user_id");
      }
    return data;
 }

}
