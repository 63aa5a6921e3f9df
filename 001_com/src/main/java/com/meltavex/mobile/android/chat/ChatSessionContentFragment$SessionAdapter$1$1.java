/*
 * Reply handler for clearing a session's viewed state on the server. It shows a short failure
 * toast only when the reply passes the error check but its result field is false.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ChatSessionContentFragment$SessionAdapter$1$1
  implements INetResponse
{
  ChatSessionContentFragment$SessionAdapter$1$1(ChatSessionContentFragment$SessionAdapter$1 listener)
  {
  }

  public void response(INetRequest request, JsonValue value, Throwable throwable)
  {
    JsonObject object = (JsonObject)value;
    if ((Methods.noError(request, object)) && (!object.getBool("result")))
      Methods.showToast("服务清除失败", false);
  }
}
