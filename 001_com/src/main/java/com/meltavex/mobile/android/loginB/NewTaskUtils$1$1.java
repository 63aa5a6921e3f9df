/*
 * Network callback for the stage-change request that NewTaskUtils$1 sends. It logs the reply and
 * returns quietly when Methods.noError rejects it. Otherwise it hands the reply object to
 * NewTaskUtils$1$1$2 through the root activity's runOnUiThread, so the tip and stage updates run
 * on the UI thread.
 */
package com.meltavex.mobile.android.loginB;

import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class NewTaskUtils$1$1 implements INetResponse {
    /**
     * Lets the follow-up runnables reach the owner and builder held by the receiver.
     */
    final NewTaskUtils$1 outerReceiver;
    //ctor
    NewTaskUtils$1$1(NewTaskUtils$1 outerReceiver){
        this.outerReceiver = outerReceiver;
    }

    @Override
    public void response(INetRequest arg0, JsonValue response) {      
            // The cast assumes a JsonObject reply; any other JsonValue throws ClassCastException
            // here, before the log line.
            JsonObject object = (JsonObject)response;
            Methods.logInfo("newtask", "changeNewUserTaskStage2  "+object.toJsonString());
            
            if (!Methods.noError(arg0, object,false)) 
            {
                return;
            }
            VarComponent.getRootActivity()
            .runOnUiThread(new NewTaskUtils$1$1$2(this, object));

    }
}
