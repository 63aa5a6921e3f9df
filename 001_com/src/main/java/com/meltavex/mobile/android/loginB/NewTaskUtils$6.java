/*
 * Reply handler for getNewUserTaskStatus. After Methods.noError accepts the reply, it stores
 * is_warn in the static NewTaskUtils.warnState and stage in the owner. warnState 0 hides the tips,
 * 1 shows them with flag true and 2 with flag false. At stage 2 with a nonzero warnState it
 * prefetches the hot-people list, and it ends by asking for the stage's award.
 */
package com.meltavex.mobile.android.loginB;

import com.meltavex.mobile.android.newsfeed.HorTipsBuilder;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class NewTaskUtils$6 implements  INetResponse{
    final HorTipsBuilder builder;
    final NewTaskUtils owner;
    //ctor
    NewTaskUtils$6( NewTaskUtils self, HorTipsBuilder builder){
        this.owner = self;
        this.builder = builder;
    }

    @Override
    public void response(INetRequest arg0, JsonValue response) {
        JsonObject object = (JsonObject)response;
        Methods.logInfo("newtask", "getNewUserTaskStatus: "+object.toJsonString());
        if (!Methods.noError(arg0, object,false)) {
            return;
        }
        // Kept statically so that checkTaskStatus can skip later requests once this is 0 for the
        // same user.
        NewTaskUtils.warnState = (int) object.getNum("is_warn");
        owner.stage = (int) object.getNum("stage");

        switch (NewTaskUtils.warnState) {
        case 0:
            builder.setNewTaskTipsVisible(false);
            break;
        case 1:
            builder.showNewTaskTips(true,owner.stage);
            break;

        case 2:
            builder.showNewTaskTips(false,owner.stage);
            break;

        // Any other value, including -1, leaves the tips as they were.
        default:
            break;
        }
        
        // The fetch fills taskJson through NewTaskUtils$5, and the stage-2 screen opened by
        // showTaskByStage reads that field.
        if (owner.stage==2  && NewTaskUtils.warnState!=0) {
            ServiceProvider.getHotPeople(new NewTaskUtils$5(owner), 4);
        }
        VarComponent.getRootActivity();
        owner.requestAward(owner.stage);
        
    }

}
