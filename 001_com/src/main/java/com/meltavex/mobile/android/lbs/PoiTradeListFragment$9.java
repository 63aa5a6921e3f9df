/*
 * Handles the topic-gallery response. Work happens only when the fragment is attached, the payload
 * is a JsonObject and Methods.isResponseOk accepts it. It records the refresh time for non-append
 * loads, parses each "result" row into topicList, and queues PoiTradeListFragment$9$1 to show the
 * raw rows. A bad response goes to handleLoadError with the same flags, so a 20401 error can still
 * relocate and reload the trade list. Unlike PoiTradeListFragment$8, no footer, progress or
 * refresh-complete work is queued.
 */
package com.meltavex.mobile.android.lbs;

import com.meltavex.mobile.android.lbs.parser.PoiTopic;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Date;

class PoiTradeListFragment$9
    implements INetResponse
{

	PoiTradeListFragment$9(PoiTradeListFragment fragment1, boolean addToTail, boolean clear)
    {
        fragment = fragment1;
        append = addToTail;
        clearFirst = clear;
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue)
    {
        if (fragment.getAttachedActivity() != null && (jsonValue instanceof JsonObject))
        {
            JsonObject jsonObject = (JsonObject)jsonValue;
            if (Methods.isResponseOk(jsonObject, false))
            {
                if (!append)
                    fragment.lastRefreshTime = (new Date()).getTime();
                JsonArray jsonArray = jsonObject.getJsonArray("result");
                if (jsonArray != null)
                {
                    JsonObject rows[] = new JsonObject[jsonArray.size()];
                    jsonArray.copyInto(rows);
                    ArrayList pageRows = new ArrayList();
                    if (clearFirst)
                        fragment.topicList.clear();
                    JsonObject rowArray[] = rows;
                    int rowCount = rowArray.length;
                    for (int k = 0; k < rowCount; k++)
                    {
                        JsonObject row = rowArray[k];
                        // topicList keeps the parsed PoiTopic objects for PoiTradeListFragment$4
                        // to read on a tap, while the gallery adapter receives the raw rows.
                        fragment.topicList.add(PoiTopic.parse(row));
                        pageRows.add(row);
                    }

                    fragment.hostActivity.runOnUiThread(new PoiTradeListFragment$9$1( this, pageRows));
                }
            } else
            {
                fragment.handleLoadError(jsonObject, clearFirst, append);
            }
        }
    }

    private boolean append;
    final boolean clearFirst;
    final PoiTradeListFragment fragment;
}
