/*
 * BroadcastReceiver for the task-finished action. On each broadcast it reports the owner's current
 * stage through changeNewUserTaskStage, and NewTaskUtils$1$1 handles the reply with this
 * receiver's owner and builder.
 */
package com.meltavex.mobile.android.loginB;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.newsfeed.HorTipsBuilder;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;

class NewTaskUtils$1 extends BroadcastReceiver {
    /**
     * Fixed at construction; because NewTaskUtils caches the receiver, builders passed on later
     * calls never reach it.
     */
    final HorTipsBuilder builder;
    final NewTaskUtils owner;
    //ctor
    NewTaskUtils$1(NewTaskUtils self,HorTipsBuilder builder) {
        this.owner = self;
        this.builder = builder;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // 调服务器返回完成状态
        Methods.logInfo("newtask", "newTaskFinishedReceiver  ");
        ServiceProvider.changeNewUserTaskStage(new NewTaskUtils$1$1(this),owner.stage);
        
    }
}
