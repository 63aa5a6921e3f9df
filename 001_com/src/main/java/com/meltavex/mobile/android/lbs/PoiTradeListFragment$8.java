/*
 * Handles one trade-page response. Work happens only when the fragment is attached and the payload
 * is a JsonObject. A good response records the refresh time for non-append loads, adds the
 * "resultList" rows to tradeList, and queues PoiTradeListFragment$8$1 (when the array exists),
 * PoiTradeListFragment$8$2 and PoiTradeListFragment$8$3 through runOnUiThread in that order. A bad
 * response goes to handleLoadError and is then followed by PoiTradeListFragment$8$3. A detached
 * fragment or another payload type posts nothing, so the list's refresh state is not ended.
 */
package com.meltavex.mobile.android.lbs;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Date;

class PoiTradeListFragment$8
    implements INetResponse
{

	/**
	 * The append flag comes before the clear flag; loadPage passes them in that order.
	 */
	PoiTradeListFragment$8(PoiTradeListFragment fragment1, boolean addToTail, boolean clear)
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
                jsonObject.getNum("total");
                JsonArray jsonArray = jsonObject.getJsonArray("resultList");
                if (jsonArray != null)
                {
                    JsonObject rows[] = new JsonObject[jsonArray.size()];
                    jsonArray.copyInto(rows);
                    ArrayList pageRows = new ArrayList();
                    // tradeList is cleared here, before PoiTradeListFragment$8$1 clears the
                    // adapter, so after a clean load both hold only the new page.
                    if (clearFirst)
                        fragment.tradeList.clear();
                    JsonObject rowArray[] = rows;
                    int rowCount = rowArray.length;
                    for (int l = 0; l < rowCount; l++)
                    {
                        JsonObject row = rowArray[l];
                        fragment.tradeList.add(row);
                        pageRows.add(row);
                    }

                    fragment.hostActivity.runOnUiThread(new PoiTradeListFragment$8$1(this, pageRows));
                }
                fragment.hostActivity.runOnUiThread(new PoiTradeListFragment$8$2( this));
            } else
            {
                fragment.handleLoadError(jsonObject, clearFirst, append);
            }
            fragment.hostActivity.runOnUiThread(new PoiTradeListFragment$8$3(this ));
        }
    }

    private boolean append;
    final boolean clearFirst;
    final PoiTradeListFragment fragment;

}
