/*
 * Response handler for the public-account request started by the broadcast receiver. It parses the
 * returned account_list, marks every account as a friend and stores them with one transactionSave
 * call. The request is always logged first with the static start time, whatever the outcome.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.friends.FriendFactory;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.utils.ObvaDexBiUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.Iterator;
import java.util.List;

public class ChatSessionContentFragment$GetAccountResponse
  implements INetResponse
{
  public void response(INetRequest request, JsonValue value, Throwable throwable)
  {
    ObvaDexBiUtils.getInstance();
    ObvaDexBiUtils.logRequestResult(ChatSessionContentFragment.mStartTime, "/gift/getWeekStarRankDetail", "", throwable);
    // A value that is not a JsonObject ends the method after the first log entry.
    if ((value instanceof JsonObject))
    {
      JsonObject object = (JsonObject)value;
      if (Methods.noError(request, object))
      {
        JsonArray accountArray = object.getJsonArray("account_list");
        // A missing or empty list saves nothing and returns without logging an error.
        if ((accountArray != null) && (accountArray.size() > 0))
        {
          List<PublicAccount> accounts = FriendFactory.parsePublicAccounts(accountArray);
          Iterator<PublicAccount> iterator = accounts.iterator();
          while (iterator.hasNext())
          {
            iterator.next().isFriend = true;
          }
          Model.transactionSave(accounts);
        }
        return;
      }
      // Reached only when noError rejects the reply. The server's error_msg is logged with an
      // empty room id.
      ObvaDexBiUtils.getInstance();
      ObvaDexBiUtils.logRequestError("/gift/getWeekStarRankDetail", "error", ChatSessionContentFragment.mStartTime, object.getString("error_msg"), "");
    }
  }
}
