/*
 * Keeps the app's open ObvaDexBaseActivity pages in one shared Stack and closes them all at once,
 * all but one, or by class. Each closing method calls finish() on the chosen entries and then
 * removes them from activityStack.
 */
package com.obvadex.base.utils

import android.app.Activity
import com.obvadex.base.activitys.ObvaDexBaseActivity
import java.util.Stack

/**
 * 项目内的Activity栈管理，对于App内的Activity的打开关闭需要通过栈管理去操作
 *
 */
object ActivityStackUtils {
    /**
     * 当前的页面栈数据
     */
    var activityStack = Stack<ObvaDexBaseActivity>()

    /**
     * 将所有页面关闭，保证无后退键
     */
    fun finishAllActivity() {
        if (!activityStack.empty()) {

            // The loop runs over an array copy, so finish() is never called while iterating the
            // live Stack, which is emptied afterwards.
            val activitys = arrayOfNulls<ObvaDexBaseActivity>(activityStack.size)
            activityStack.copyInto(activitys)
            for (i in activitys.indices) {
                if (activitys[i] != null) {
                    activitys[i]!!.finish()
                }
            }
            activityStack.clear()

        }
    }

    /**
     * 关闭除了当前页面，保证后退键正常使用
     */
    fun finishAllActivityUnlessCheckActivity(checkActivity: ObvaDexBaseActivity) {
        if (!activityStack.empty()) {
            val activitys = arrayOfNulls<ObvaDexBaseActivity>(activityStack.size)
            activityStack.copyInto(activitys)

            for (i in activitys.indices) {
                if (activitys[i] == checkActivity) {
                    continue
                }
                if (activitys[i] != null) {
                    activitys[i]!!.finish()

                }
            }
            // Entries equal to checkActivity stay, duplicates included, and every other entry is
            // dropped.
            activityStack.retainAll { it == checkActivity }


        }

    }


    /**
     * 关闭栈里某一类的页面
     */
    fun finishActivity(cls: Class<*>) {
        // isInstance also matches subclasses. filter builds a separate list, so removing entries
        // from the stack inside the loop does not disturb the iteration.
        val activitys = activityStack.filter { cls.isInstance(it) }
        for (activity in activitys) {
            activity.finish()
            activityStack.remove(activity)
        }
    }

    fun getTopActivity(): Activity? {
        // Index 0 of a java.util.Stack holds the earliest pushed element; an empty stack gives
        // null.
        return if (activityStack.isEmpty()) null else activityStack[0]
    }
}
