/*
 * Holds a user's personality tag text and frequented-place text as two strings that start empty,
 * and converts them to and from JSON under the keys personality and haunt. fromJsonString parses
 * the text and hands the object to applyJson, and toString builds the reverse JSON text.
 */
package com.meltavex.mobile.android.profile.info;

import android.text.TextUtils;

import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import java.io.Serializable;

public class PersonalityHauntInfo implements Serializable{
    //标签
    public String personality = "";

    //常去地方
    public String haunt = "";

    public void setHaunt(String haunt) {
        this.haunt = haunt;
    }

    /**
     * True only when both fields are null or empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(personality) && TextUtils.isEmpty(haunt);
    }

    /**
     * A key that yields null leaves the current field value as it was, so a partial object updates
     * only the fields it carries.
     */
    public void applyJson(JsonObject result) {
        if (result == null) {
            return;
        }
        String s = result.getString("personality");
        if (s != null) {
            personality = s;
        }
        s = result.getString("haunt");
        if (s != null) {
            haunt = s;
        }
    }

    public void fromJsonString(String source) {
        if (TextUtils.isEmpty(source)) {
            return;
        }
        applyJson((JsonObject) JsonParser.parse(source));
    }

    public String toString() {
        JsonObject result = new JsonObject();
        result.put("personality", personality);
        result.put("haunt", haunt);
        return result.toJsonString();
    }

    public PersonalityHauntInfo(String personality,String haunt) {
        this.personality = personality;
        this.haunt = haunt;
    }

    public PersonalityHauntInfo() {
    }

}
