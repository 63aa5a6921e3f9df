/*
 * Reply handler for getHotPeople that logs the reply and stores it as is in the owner's taskJson.
 * showTaskByStage later passes that value to RegisterAddHotPeopleNew at stage 2.
 */
package com.meltavex.mobile.android.loginB;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class NewTaskUtils$5 implements INetResponse {
    private NewTaskUtils owner;
    //ctor
    NewTaskUtils$5(NewTaskUtils owner){
        this.owner = owner;
    }

    @Override
    public void response(INetRequest arg0, JsonValue response) {
        Methods.logInfo("newtask", response.toJsonString());
        owner.taskJson = response;
    }
}
