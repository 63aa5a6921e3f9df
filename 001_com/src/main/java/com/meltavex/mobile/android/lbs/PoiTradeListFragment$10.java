/*
 * Handles the category-list response and feeds the category filter. Work happens only when the
 * fragment is still attached, the payload is a JsonObject and Methods.isResponseOk accepts it.
 * Each row of the "result" array is parsed with CategoryData.parseCategory, and then
 * PoiTradeListFragment$10$1 is queued through runOnUiThread to rebuild the filter items. Any other
 * response is ignored.
 */
package com.meltavex.mobile.android.lbs;

import com.meltavex.mobile.android.lbs.parser.CategoryData;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PoiTradeListFragment$10
    implements INetResponse
{

	PoiTradeListFragment$10(PoiTradeListFragment fragment1)
    {
        fragment = fragment1;
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue)
    {
        if (fragment.getAttachedActivity() != null && (jsonValue instanceof JsonObject))
        {
            JsonObject jsonObject = (JsonObject)jsonValue;
            if (Methods.isResponseOk(jsonObject, false))
            {
                JsonArray jsonArray = jsonObject.getJsonArray("result");
                if (jsonArray != null)
                {
                    JsonObject rows[] = new JsonObject[jsonArray.size()];
                    jsonArray.copyInto(rows);
                    JsonObject rowArray[] = rows;
                    int rowCount = rowArray.length;
                    for (int i1 = 0; i1 < rowCount; i1++)
                    {
                        JsonObject row = rowArray[i1];
                        // Rows are added to whatever categoryData already holds.
                        // PoiTradeListFragment$7 requests this list only on the first located
                        // load.
                        fragment.categoryData.add(CategoryData.parseCategory(row));
                    }

                }
                // This is queued even when "result" is missing, so the filter is then rebuilt from
                // the existing entries.
                fragment.hostActivity.runOnUiThread(new PoiTradeListFragment$10$1( this));
            }
        }
    }

    final PoiTradeListFragment fragment;
}
