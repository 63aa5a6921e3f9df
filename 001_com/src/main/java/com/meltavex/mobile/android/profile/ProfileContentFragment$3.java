/*
 * Network callback for the profile feed tab. It stores the response count, takes the list under
 * listTag and hands over either the success or the failure runnable, followed by the completion
 * runnable.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

 /**
  * Handles the feed request. It acts only when isTabRequest accepts the request and the body is a
  * JsonObject, and all UI work is handed to runOnUi.
  */
 class ProfileContentFragment$3
  implements INetResponse
{
	final ProfileContentFragment fragment;	
	ProfileContentFragment$3(ProfileContentFragment profileContentFragment)
	{
		fragment=profileContentFragment;
	}
    @Override
    public final void response(INetRequest request, JsonValue value)
    {
    	
      if ((fragment.isTabRequest(request)) && ((value instanceof JsonObject)))
      {
    	  JsonObject jsonObject = (JsonObject)value;
        
      	// The count is read before the response is checked, so totalCount changes even for a
      	// failed response.
      	fragment.totalCount = ((int)jsonObject.getNum("count"));
      	JsonArray jsonArray = jsonObject.getJsonArray(fragment.listTag);
        if (Methods.checkResponse(jsonObject, false))
        {
          fragment.runOnUiThread(new ProfileContentFragment$3$1(this, jsonObject, jsonArray));
          // Cleared here on the network thread, which can be before the success runnable has run.
          fragment.loadFailed = false;
        }
        else
        {
          fragment.runOnUiThread(new ProfileContentFragment$3$2(this, jsonObject));
        }
        // Handed over last, after the success or failure runnable, and for every accepted
        // response.
        fragment.runOnUiThread(new ProfileContentFragment$3$3(this));
      }
    }
  }
