/*
 * Builds an AttrsModel from one JSON attribute object; each call returns a new instance, and value
 * and attrName are read only when containsKey finds the key.
 */
package com.meltavex.mobile.android.lbs.parser;

import com.meltavex.mobile.utils.json.JsonObject;

public class AttrsModel
{
    private String value;
    private String attrName;

    public static AttrsModel parseAttrs(JsonObject jsonObj)
    {
        AttrsModel model = new AttrsModel();
        if(jsonObj.containsKey("value"))
        {
            jsonObj.getString("value");
        }
        if(jsonObj.containsKey("attrName"))
        {
            jsonObj.getString("attrName");
        }
        
        return model;
    }
}
