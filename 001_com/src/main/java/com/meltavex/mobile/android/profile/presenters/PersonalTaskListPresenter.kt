/*
 * Drives the personal task screen by fetching three task lists and refreshing them after a reward
 * is claimed. claimTaskReward wraps its request in the base progress dialog and, on an accepted
 * response, calls loadDailyTasks and then loadTaskList. loadTaskList calls loadTaskSummary once
 * its own request finishes, whatever the outcome, so a claim refreshes all three sections. All
 * three fetches decode into PersonalTaskEveryDayTaskListBean, and each hands its data to a
 * different view method.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.model.PersonalTaskEveryDayTaskListBean
import com.meltavex.mobile.android.profile.utils.ProfileNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class PersonalTaskListPresenter(context: Context?, baseView: PersonalTaskListActivityView?) : BasePresenter<PersonalTaskListActivityView>(context, baseView) {
    fun claimTaskReward(mTaskId: Long) {
        showProgressDialog("领取中...")
        ProfileNetUtils.claimTaskReward(mTaskId, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                // The dialog is hidden before the response is checked, so it also closes on error
                // responses; an error response then reloads nothing and shows nothing.
                hideProgressDialog()
                if (ResponseUtils.getInstance().isNoError(successOb)){
                    loadDailyTasks()
                    loadTaskList()
                    T.show("领取成功")
                }
            }

            override fun onFailure(failureObj: Any?) {
                hideProgressDialog()
            }


        })
    }

    fun loadDailyTasks() {
        ProfileNetUtils.getDailyTaskList(object : CommonResponseListener<PersonalTaskEveryDayTaskListBean?>() {
            override fun onSuccess(successOb: PersonalTaskEveryDayTaskListBean?, result: String) {
               // Only this fetch changes the root layout status, and status 1 is set before the
               // error check, so error responses also get it.
               baseView?.showRootLayoutStatus(1)
                if (ResponseUtils.getInstance().isNoError(successOb)){
                    baseView?.showPendingTasks(successOb!!.data)
                }
            }

            override fun onFailure(failureObj: Any?) {
                baseView?.showRootLayoutStatus(3)
            }

        })
    }

    fun loadTaskList() {
        ProfileNetUtils.getTaskList(object : CommonResponseListener<PersonalTaskEveryDayTaskListBean?>() {
            override fun onSuccess(successOb: PersonalTaskEveryDayTaskListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)){
                    baseView?.showCompletedTasks(successOb!!.data)
                }
                // This runs after both accepted and error responses, and onFailure makes the same
                // call, so the summary loads whatever happens to the task list request.
                loadTaskSummary()
            }

            override fun onFailure(failureObj: Any?) {
                loadTaskSummary()
            }

        })
    }

    fun loadTaskSummary() {
        ProfileNetUtils.getTaskSummary(object : CommonResponseListener<PersonalTaskEveryDayTaskListBean?>() {
            override fun onSuccess(successOb: PersonalTaskEveryDayTaskListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)){
                    baseView?.showTodayTasks(successOb!!.data)
                }
            }

            // A failed summary request is ignored, and the tasks already shown stay in place.
            override fun onFailure(failureObj: Any?) {
            }

        })
    }
}
