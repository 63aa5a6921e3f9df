/*
 * Reads one college entry for ProfileSchoolListResponseData; every key is optional, and a missing
 * one leaves its field at 0 or null.
 */
package com.meltavex.mobile.android.friends.nearby.data;

import com.meltavex.mobile.utils.json.JsonObject;

public class UsersGetInfoCollegeResponseData {
    /**
    *主键
    */
   private int id;

   /**
    *学院id
    */
   private int collegeId;

   /**
    *学院名称
    */
   public String name; 

   /**
    *入学年份
    */
   private int enrollYear; 

   /**
    *所在系
    */
   private String department;
   
   /**
    *用户id
    */
   private int userId;
   
   /**
    *学院信息
    */
   public static UsersGetInfoCollegeResponseData parseCollege(JsonObject obj) {
       UsersGetInfoCollegeResponseData data = new UsersGetInfoCollegeResponseData();
       // Numeric ids and years come back as long and are narrowed to int.
       if (obj.containsKey("id")) {
           data.id = (int)obj.getNum("id");
        }
       if (obj.containsKey("college_id")) {
           data.collegeId = (int)obj.getNum("college_id");
        }
       // college_name fills name, the only public field of this class.
       if (obj.containsKey("college_name")) {
           data.name = obj.getString("college_name");
        }
       if (obj.containsKey("enroll_year")) {
           data.enrollYear = (int)obj.getNum("enroll_year");
        }
       if (obj.containsKey("department")) {
           data.department = obj.getString("department");
        }
       if (obj.containsKey("user_id")) {
           data.userId = (int)obj.getNum("user_id");
        }
      return data;
   }

}
