/*
 * Parses a category's name and count from a JSON object into a new CategoryData; a missing key
 * leaves name null or count at 0, and the count is cast to int.
 */
package com.meltavex.mobile.android.lbs.parser;

import com.meltavex.mobile.utils.json.JsonObject;

public class CategoryData
{
    public String name;
    public int count;

    public static CategoryData parseCategory(JsonObject jsonObj)
    {
        CategoryData data = new CategoryData();
        if (jsonObj.containsKey("name"))
        {
            data.name = jsonObj.getString("name");
        }
        if (jsonObj.containsKey("count"))
        {
            data.count = (int) jsonObj.getNum("count");
        }

        return data;
    }
}
