/*
 * Drives the feedback screen. loadFeedbackSubjects fetches the subject list for a status value and
 * hands it to the view, and submitFeedback sends a filled-in report and tells the view when it
 * succeeds. Both check the response with ResponseUtils.isNoError, and an error response passes its
 * errorMsg to T.show.
 */
package com.meltavex.mobile.android.login.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.login.beans.FeedBackSubjectsBean
import com.meltavex.mobile.android.login.utils.LoginNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class LoginQuestionPresenter(context: Context, baseView: LoginQuestionView) :
    BasePresenter<LoginQuestionView>(context, baseView) {

    /**
     * subjectId is sent as given and is not checked against the loaded subjects. The progress
     * dialog shown here is hidden in both callbacks before the response is read.
     */
    fun submitFeedback(appVersion:String, contact:String, content:String, subjectId:Int) {
        showProgressDialog("提交中")
        LoginNetUtils.sendFeedback(
            appVersion, contact, content, subjectId,
            object : CommonResponseListener<FeedBackSubjectsBean?>() {
                override fun onSuccess(successOb: FeedBackSubjectsBean?, result: String) {
                    hideProgressDialog()
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        getBaseView()?.showSubmitSuccess()
                    } else {
                        T.show(successOb?.errorMsg)
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    hideProgressDialog()
                }
            })
    }


    fun loadFeedbackSubjects(status:String){
        LoginNetUtils.getFeedbackSubjects(status,object: CommonResponseListener<FeedBackSubjectsBean?>() {
            // No progress dialog is shown for this request, so the list arrives without blocking
            // the screen.
            override fun onSuccess(successOb: FeedBackSubjectsBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    getBaseView()?.showFeedbackSubjects(successOb)
                } else {
                    T.show(successOb?.errorMsg)
                }
            }

            override fun onFailure(failureObj: Any?) {
                hideProgressDialog()
            }
        })
    }
}
