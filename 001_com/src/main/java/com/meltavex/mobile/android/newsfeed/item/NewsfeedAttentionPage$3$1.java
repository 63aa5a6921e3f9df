/*
 * Network callback for the unfollow request sent by NewsfeedAttentionPage$3: it casts the response
 * to a JSON object and shows one of two string-resource toasts, but only when
 * Methods.isResponseSuccess accepts the request and result.
 */
package com.meltavex.mobile.android.newsfeed.item;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

 
 	 class NewsfeedAttentionPage$3$1 implements INetResponse{
        
 		private NewsfeedAttentionPage$3 owner;

        NewsfeedAttentionPage$3$1(NewsfeedAttentionPage$3 owner) {
        }

		@Override
		public final void onResponse(INetRequest request, JsonValue response) {
			JsonObject resultObject = (JsonObject) response;
		    if (Methods.isResponseSuccess(request, resultObject)) {
		        // A result field of exactly 1 picks the first toast; any other value, 0 included,
		        // picks the second.
		        if (resultObject.getLong("result") == 1) {
		            Methods.showToast(Variables.context.getResources()
		                    .getString(2131100707),
		                    true);
		        } else {
		            Methods.showToast(Variables.context.getResources()
		                    .getString(2131100571), true);
		        }
		    }
		}
    }
