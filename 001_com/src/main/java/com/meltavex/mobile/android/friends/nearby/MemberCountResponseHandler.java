/*
 * Handles the reply to a member request. If the reply is a JSON object with no error and a
 * positive count, its member_list array goes to the fragment to be parsed. The loading indicator
 * is then hidden whether or not the reply carried an error. A reply that is not a JSON object
 * changes nothing, so loading stays shown.
 */
package com.meltavex.mobile.android.friends.nearby;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class MemberCountResponseHandler implements INetResponse
{
    private NearbyUsersFragment  fragment;

    MemberCountResponseHandler(NearbyUsersFragment instance)
    {
        fragment = instance;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable)
    {
        if (jsonValue instanceof JsonObject)
        {
            JsonObject obj = (JsonObject) jsonValue;
            // The count is read before the error check; the cast drops any fraction of the number.
            int count = (int) (obj.getNum("count"));
            if (Methods.noError(iNetRequest, obj))
            {
                // A count of zero or below skips parsing, even if member_list is present.
                if (count > 0)
                {
                    JsonArray idList = obj.getJsonArray("member_list");
                    if (idList != null)
                    {
                        fragment.parseMemberList(idList);
                    }
                }
                fragment.hideLoading();
            }
            else
            {
                fragment.hideLoading();
            }
        }
    }

}
