/*
 * Writes one qualification response into the MY_PREF preferences that the fragment also opens. It
 * stores the raw flags and counts, plus derived has_profile_completed, can_create and
 * can_create_remain_count values.
 */
package com.meltavex.mobile.android.lbsgroup.create;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.utils.json.JsonObject;

public class LbsGroupCreateUtil {
    
    /*
     * 将组群创建资格信息（资料是否完善、是否具有创建权限）保存到本地
     */
    public static void saveQualifyInfo(JsonObject js){
        SharedPreferences perferences = RenrenApplication.getContext()
        .getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);

       
        long isRealName = js
                .getNum("is_real_name");
        long isRealHeadImg = js.getNum("is_real_head_img");
        long hasGender = js.getNum("has_gender");
        long hasSchool = js.getNum("has_school");
        long hasMobileBinded = js.getNum("has_mobile_binded");
        long groupCreatedCount = js.getNum("group_created_count");
        long canCreateCount = js.getNum("can_create_count");
        long canCreateRemainCount = js.getNum("audit_group_count");
        
        new StringBuilder("is_real_name = ").append(isRealName)
                .append(":has_school = ").append(hasSchool)
                .append(":");
        
        // Example: all four profile flags at 1 with has_mobile_binded 0 stores
        // has_profile_completed 1 and can_create 0. Unlike refreshQualifyStatus, this ignores
        // can_create_count.
        if (isRealHeadImg > 0 && isRealName > 0 && hasGender > 0
                && hasSchool > 0) {
            perferences.edit()
                    .putLong("has_profile_completed", 1).commit();
            if(hasMobileBinded > 0){
                perferences
                .edit().putLong("can_create", 1).commit();
            }else{
                perferences
                .edit().putLong("can_create", 0).commit();
            }
        } else {
            perferences.edit().putLong("has_profile_completed", 0).commit();
            perferences
               .edit().putLong("can_create", 0).commit();
        }
        // Each value is committed in its own edit, and commit writes synchronously, so this runs
        // several separate writes.
        perferences.edit().putLong("is_real_name"  , isRealName).commit();
        perferences.edit().putLong("is_real_head_img"  , isRealHeadImg).commit();
        perferences.edit().putLong("has_gender" , hasGender).commit();
        perferences.edit().putLong("has_school" , hasSchool).commit();
        perferences.edit()
                .putLong("has_mobile_binded" , hasMobileBinded).commit();
        perferences.edit().putLong("group_created_count", groupCreatedCount).commit();
        perferences.edit().putLong("can_create_count", canCreateCount).commit();
        perferences.edit().putLong("audit_group_count", canCreateRemainCount).commit();
        // Remaining count = can_create_count − group_created_count − audit_group_count; for
        // example 5 − 2 − 1 stores 2. Nothing clamps the result, so it can be negative.
        perferences.edit().putLong("can_create_remain_count", canCreateCount - groupCreatedCount - canCreateRemainCount).commit();
    }
}
