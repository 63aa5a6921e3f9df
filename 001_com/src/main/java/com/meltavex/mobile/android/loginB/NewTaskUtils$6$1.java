/*
 * Runnable that shows the new-task tip for the owner's current stage with the flag true.
 */
package com.meltavex.mobile.android.loginB;

class NewTaskUtils$6$1 implements Runnable {
    private NewTaskUtils$6 parent;
    
    //ctor
    NewTaskUtils$6$1(NewTaskUtils$6 parent){
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.builder.showNewTaskTips(true,parent.owner.stage);
    }
}
