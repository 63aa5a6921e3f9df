/*
 * Reads one high school entry for ProfileSchoolListResponseData; every key is optional, and a
 * missing one leaves its field at 0 or null.
 */
package com.meltavex.mobile.android.friends.nearby.data;

import com.meltavex.mobile.utils.json.JsonObject;

public class UsersGetInfoHighSchoolResponseData {
    /**
    *主键
    */
   private int id;

   /**
    *高中id
    */
   private int highSchoolId;

   /**
    *高中名称
    */
   public String name; 

   /**
    *入学年份
    */
   private int enrollYear; 

   /**
    *班级
    */
   private String class1; 

   /**
    *班级
    */
   private String class2; 

   /**
    *班级
    */
   private String class3; 

   /**
    *用户id
    */
   private int userId;
   
   /**
    *高中信息
    */
   public static UsersGetInfoHighSchoolResponseData parseHighSchool(JsonObject obj) {
       UsersGetInfoHighSchoolResponseData data = new UsersGetInfoHighSchoolResponseData();
       if (obj.containsKey("id")) {
           data.id = (int)obj.getNum("id");
        }
       // The id and name keys are spelled hight_school_id and hight_school_name; a different
       // spelling here would leave these fields unfilled.
       if (obj.containsKey("hight_school_id")) {
           data.highSchoolId = (int)obj.getNum("hight_school_id");
        }
       if (obj.containsKey("hight_school_name")) {
           data.name = obj.getString("hight_school_name");
        }
       if (obj.containsKey("enroll_year")) {
           data.enrollYear = (int)obj.getNum("enroll_year");
        }
       // h_class1 to h_class3 map one to one onto class1 to class3, each read only when present.
       if (obj.containsKey("h_class1")) {
           data.class1 = obj.getString("h_class1");
        }
       if (obj.containsKey("h_class2")) {
           data.class2 = obj.getString("h_class2");
        }
       if (obj.containsKey("h_class3")) {
           data.class3 = obj.getString("h_class3");
        }
       if (obj.containsKey("user_id")) {
           data.userId = (int)obj.getNum("user_id");
        }
      return data;
   }

}
