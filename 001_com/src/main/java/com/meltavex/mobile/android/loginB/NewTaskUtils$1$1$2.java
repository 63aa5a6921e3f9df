/*
 * Runs on the UI thread after a successful stage-change reply. It takes the server's stage as the
 * owner's stage and shows the tip for it with the flag false. Unless that stage is 4, it then asks
 * for the stage's award and checks the task status again.
 */
package com.meltavex.mobile.android.loginB;

import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.utils.json.JsonObject;

class NewTaskUtils$1$1$2 implements Runnable{
    private NewTaskUtils$1$1 parent;
    private JsonObject stageJson;
    //ctor
    NewTaskUtils$1$1$2(NewTaskUtils$1$1 parent, JsonObject stageJson){
        this.parent = parent;
        this.stageJson = stageJson;
    }
    
    @Override
    public void run() {
        parent.outerReceiver.owner.stage = (int) stageJson.getNum("stage");
        parent.outerReceiver.builder.showNewTaskTips(false, parent.outerReceiver.owner.stage);
        // stage - 1 != 3 is the same test as stage != 4: for example, stage 4 skips both requests
        // and stage 3 makes them.
        if (parent.outerReceiver.owner.stage - 1 != 3 ) {
            // 阶段为4时不再请求奖励和状态
            VarComponent.getRootActivity();
            // Both calls read the stage written above, so they must stay after that assignment;
            // requestAward sends nothing for stage 0.
            parent.outerReceiver.owner.requestAward(parent.outerReceiver.owner.stage);
            VarComponent.getRootActivity();
            parent.outerReceiver.owner.checkTaskStatus(parent.outerReceiver.builder);  
        }
    }
}
