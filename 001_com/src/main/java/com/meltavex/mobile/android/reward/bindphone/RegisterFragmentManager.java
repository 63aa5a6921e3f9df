/*
 * Keeps the broadcast action names of open register pages on a static stack shared by the single
 * INSTANCE. closeAll sends each stored action, which finishes those pages, and then sends the
 * welcome finish broadcasts and FINISH_RECO4UNREG_ACTION.
 */
package com.meltavex.mobile.android.reward.bindphone;

import android.content.Intent;
import android.util.Log;

import com.meltavex.mobile.android.loginfree.WelcomeActivity;
import com.meltavex.mobile.android.utils.Methods;

import java.util.Stack;

/**
 * 管理注册流程中页面的关闭
 * 
 * @see BaseRegisterFragment#finishReceiver
 */
public enum RegisterFragmentManager {
    INSTANCE;
    static final Stack<String> ACTIONS = new Stack<String>();
    public static String FINISH_RECO4UNREG_ACTION = "com.meltavex.mobile.android.FINISH_RECO4UNREG";

    public void addAction(final String action) {
        ACTIONS.push(action);
    }

    /** 旧版名: 记下一个注册页的关闭广播 */
    public static void addCloseAction(String action) {
        INSTANCE.addAction(action);
    }

    /** 旧版名: 注册页关闭时去掉它的广播 */
    public static synchronized void removeCloseAction(String action) {
        // Removes the first stored copy of the action, if there is one.
        ACTIONS.remove(action);
    }

    public void clear() {
        ACTIONS.clear();
    }

    /**
     * 关闭所有注册流程中的页面
     */
    public synchronized void closeAll(final boolean closeCurrentActivity) {
        String currentAction = null;
        if (!closeCurrentActivity) {
            // With false, the newest action is popped first so its page gets no broadcast; it is
            // pushed back after clear, leaving it as the only entry.
            currentAction = ACTIONS.pop();
        }
        Intent action;
        // A Stack iterates from the oldest push to the newest.
        for (final String act : ACTIONS) {
            action = new Intent(act);
            Log.e("Debug Register","Actions :"+act.toString());
            Methods.getAppContext().sendBroadcast(action);
        }
        clear();
        Methods.getAppContext().sendBroadcast(new Intent(WelcomeActivity.FINISH_ACTION));
        Methods.getAppContext().sendBroadcast(new Intent(WelcomeActivity.FINISH_ALL_ACTION));
        Methods.getAppContext().sendBroadcast(new Intent(FINISH_RECO4UNREG_ACTION));
        if (!closeCurrentActivity) {
            ACTIONS.push(currentAction);
        }
    }
}
