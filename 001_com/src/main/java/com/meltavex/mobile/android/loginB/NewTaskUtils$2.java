/*
 * Reply handler for getNewTaskAward. It ignores replies that are not objects, replies that
 * Methods.noError rejects, and result codes -1 and -2. Any other result is posted as
 * NewTaskUtils$3 on the root activity's UI thread, which shows the award popup.
 */
package com.meltavex.mobile.android.loginB;

import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class NewTaskUtils$2 implements INetResponse{
    private NewTaskUtils owner ;
    /**
     * Stage the award was asked for; it is read only by the log line below.
     */
    private int level;
    
    NewTaskUtils$2(NewTaskUtils owner , int level){
        this.owner = owner;
        this.level = level ;
    }
    

    @Override
    public void response(INetRequest arg0, JsonValue response) {
        if (!(response instanceof JsonObject)) {
            return;
        }

        JsonObject awardJsonObject = (JsonObject) response;
        Methods.logInfo("newtask", "getNewtaskAward  mTaskLevel = "
                + level + "  "
                + awardJsonObject.toJsonString());
        if (!Methods.noError(arg0, awardJsonObject,false)) {
            return;
        }
        int result = (int) awardJsonObject.getNum("result");
        // Because -1 and -2 return here, their toast branches in NewTaskUtils$3 are never reached
        // from this path; result 0 does go through and shows the failure toast.
        if (result == -1 || result == -2) {
            return;
        }

        VarComponent.getRootActivity()
                .runOnUiThread(new NewTaskUtils$3(owner, result));
    }

}
