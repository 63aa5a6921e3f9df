/*
 * Callbacks the feedback presenter uses to show loaded subjects and confirm a submitted report.
 */
package com.meltavex.mobile.android.login.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.login.beans.FeedBackSubjectsBean

interface LoginQuestionView : IBaseView {
    fun showFeedbackSubjects(successOb:FeedBackSubjectsBean?)

    fun showSubmitSuccess()
}
