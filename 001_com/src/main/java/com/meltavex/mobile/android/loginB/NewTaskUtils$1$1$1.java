/*
 * Runnable that adds two to the owning NewTaskUtils stage, then shows the tips builder's new-task
 * tip for that new stage with the flag true.
 */
package com.meltavex.mobile.android.loginB;

class NewTaskUtils$1$1$1 implements Runnable{
    private NewTaskUtils$1$1 parent;
    //ctor
    NewTaskUtils$1$1$1(NewTaskUtils$1$1 parent){
        this.parent = parent;
    }
 
    @Override
    public void run() {
        parent.outerReceiver.owner.stage += 2;
        parent.outerReceiver.builder.showNewTaskTips(true, parent.outerReceiver.owner.stage);          
    }
}
