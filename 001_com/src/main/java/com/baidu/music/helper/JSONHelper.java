/*
 * Turns JSON objects into BaseObject instances by handing each object's text to its parse method,
 * using a template that is cloned once per array element.
 */
package com.baidu.music.helper;

import com.baidu.music.model.BaseObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONHelper<T extends BaseObject> {

    public List<T> parseJSONArray(JSONArray jsonArray, T template) {
        // A null or empty array gives null, not an empty list.
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }

        int size = jsonArray.length();
        List<T> targets = new ArrayList<T>();
        // The first element is parsed into the template itself; later elements go into clones
        // taken after the template has parsed that first element.
        T t = template;
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            // An element that is not a JSON object is not parsed, but t is still added whenever it
            // is non-null.
            if (jsonObject != null) {
                t.parse(jsonObject.toString());
            }

            if (t != null) {
                targets.add(t);
            }
            t = (T) template.clone();
        }

        return targets;
    }

    /**
     * 解析Json对象
     * 
     * @param jsonObject
     * @param t
     */
    public T parseJSONObject(JSONObject jsonObject, T t) {
        if (t == null || jsonObject == null) {
            return null;
        }

        t.parse(jsonObject.toString());
        return t;
    }
}
