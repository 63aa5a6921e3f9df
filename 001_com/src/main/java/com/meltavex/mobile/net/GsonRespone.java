/*
 * Turns a JSON reply into a T with Gson and passes it to onSuccess. Only JsonObject replies that
 * pass Methods.noError get that far. Any other reply, and the throwable argument, lead to no call
 * at all.
 */
package com.meltavex.mobile.net;

import com.google.gson.Gson;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public abstract class GsonRespone<T> implements INetResponse {
    private final Gson   gson;
    private final Class<T> type;
    
    protected GsonRespone(Class<T> type) {
        this.type = type;
        gson = new Gson();
    }
    
    @Override
    public final void response(INetRequest request, JsonValue response, Throwable throwable) {
        if (response instanceof JsonObject) {
            final JsonObject jsonObj = (JsonObject) response;
            if (!Methods.noError(request, jsonObj)) return;
            
            // The object is written back to a JSON string and parsed again by Gson, so its keys
            // are matched to the fields of type by Gson's usual name mapping.
            onSuccess(this.gson.fromJson(response.toJsonString(), type));
        }
         
    }
    
    public abstract void onSuccess(T result);
    
    private static void doNothing() {
        
    }
    
}
