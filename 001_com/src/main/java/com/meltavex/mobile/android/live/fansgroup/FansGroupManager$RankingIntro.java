/*
 * Holds a ranking explanation, a title plus message lines, filled from a JSON object by parse.
 */
package com.meltavex.mobile.android.live.fansgroup;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonString;

import java.util.ArrayList;

class FansGroupManager$RankingIntro {
    public ArrayList<String> messages;
    public String title;
    private FansGroupManager fansGroupManager;

    private FansGroupManager$RankingIntro(FansGroupManager manager) {
        this.messages = new ArrayList();
    }

    FansGroupManager$RankingIntro(FansGroupManager manager, byte dummy) {
        this(manager);
    }

    /**
     * Each call replaces the messages; a missing or empty msgList leaves them empty, and every
     * element is cast to JsonString, so any other element type throws ClassCastException.
     */
    public final void parse(JsonObject json) {
        this.title = json.getString("title");
        JsonArray msgArray = json.getJsonArray("msgList");
        this.messages.clear();
        if (!(msgArray == null || msgArray.size() <= 0 || msgArray == null)) {
            for (int i = 0; i < msgArray.size(); i++) {
                JsonString item = (JsonString) msgArray.get(i);
                this.messages.add(item.toString());
            }
        }
    }
}
