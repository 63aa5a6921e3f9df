/*
 * Parses a school_list object into five lists, one per school level, each filled by the matching
 * element parser. A list is created only when its key is present, so an absent level stays null
 * while a present but empty array gives an empty list. Within each array, entries that are not
 * JSON objects are skipped. Every block follows the same steps: check the key, create the list,
 * parse each object.
 */
package com.meltavex.mobile.android.friends.nearby.data;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

public class ProfileSchoolListResponseData {

    public ArrayList<UsersGetInfoElementarySchoolResponseData> elementarySchools;

    public ArrayList<UsersGetInfoHighSchoolResponseData> highSchools;

    public ArrayList<UsersGetInfoCollegeResponseData> colleges;

    public ArrayList<UsersGetInfoUniversityResponseData> universities;

    public ArrayList<UsersGetInfoJuniorHighSchoolResponseData> juniorHighSchools;

    /**
     * 解析学校信息
     */
    static ProfileSchoolListResponseData parseSchoolList(JsonObject obj) {

        ProfileSchoolListResponseData data = new ProfileSchoolListResponseData();

        // The key check decides whether universities becomes a list at all; callers have to handle
        // null for each level.
        if (obj.containsKey("university_list")) {
            data.universities = new ArrayList<UsersGetInfoUniversityResponseData>();

            JsonArray arr = obj.getJsonArray("university_list");
            int length = arr.size();
            for (int i = 0; i < length; ++i) {
                JsonValue o = arr.get(i);
                if (o instanceof JsonObject) {
                    // University entries go through fromJson, while the other levels call parse
                    // methods named after their level.
                    data.universities.add(UsersGetInfoUniversityResponseData
                            .fromJson((JsonObject) o));
                }
            }
        }

        // highschool_list has no underscore between high and school, unlike
        // junior_high_school_list; keys must match the server spelling exactly.
        if (obj.containsKey("highschool_list")) {
            data.highSchools = new ArrayList<UsersGetInfoHighSchoolResponseData>();

            JsonArray arr = obj.getJsonArray("highschool_list");
            int length = arr.size();
            for (int i = 0; i < length; ++i) {
                JsonValue o = arr.get(i);
                if (o instanceof JsonObject) {
                    data.highSchools
                            .add(UsersGetInfoHighSchoolResponseData
                                    .parseHighSchool((JsonObject) o));
                }
            }
        }

        // Colleges follow the same pattern: the list is created only when college_list is present.
        if (obj.containsKey("college_list")) {
            data.colleges = new ArrayList<UsersGetInfoCollegeResponseData>();

            JsonArray arr = obj.getJsonArray("college_list");
            int length = arr.size();
            for (int i = 0; i < length; ++i) {
                JsonValue o = arr.get(i);
                if (o instanceof JsonObject) {
                    data.colleges.add(UsersGetInfoCollegeResponseData
                            .parseCollege((JsonObject) o));
                }
            }
        }

        // The list key here is junior_high_school_list, while the element parser reads keys
        // spelled juniorhigh_school_*.
        if (obj.containsKey("junior_high_school_list")) {
            data.juniorHighSchools = new ArrayList<UsersGetInfoJuniorHighSchoolResponseData>();

            JsonArray arr = obj.getJsonArray("junior_high_school_list");
            int length = arr.size();
            for (int i = 0; i < length; ++i) {
                JsonValue o = arr.get(i);
                if (o instanceof JsonObject) {
                    data.juniorHighSchools
                            .add(UsersGetInfoJuniorHighSchoolResponseData
                                    .parseJuniorHighSchool((JsonObject) o));
                }
            }
        }
        
        // Elementary schools are handled last; their order among the blocks does not affect the
        // result, since each writes its own field.
        if (obj.containsKey("elementary_school_list")) {
            data.elementarySchools = new ArrayList<UsersGetInfoElementarySchoolResponseData>();

            JsonArray arr = obj.getJsonArray("elementary_school_list");
            int length = arr.size();
            for (int i = 0; i < length; ++i) {
                JsonValue o = arr.get(i);
                if (o instanceof JsonObject) {
                    data.elementarySchools
                            .add(UsersGetInfoElementarySchoolResponseData
                                    .parseElementarySchool((JsonObject) o));
                }
            }
        }

        return data;
    }
}
