/*
 * Display contract for a task list screen, with one callback each for today's, completed and
 * pending tasks, all receiving the same daily task list data type.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.model.PersonalTaskEveryDayTaskListDataBean

interface PersonalTaskListActivityView : IBaseView {
    fun showTodayTasks(mPersonalTaskEveryDayTaskListDataBean: PersonalTaskEveryDayTaskListDataBean)
    fun showCompletedTasks(mPersonalTaskEveryDayTaskListDataBean: PersonalTaskEveryDayTaskListDataBean)
    fun showPendingTasks(mPersonalTaskEveryDayTaskListDataBean: PersonalTaskEveryDayTaskListDataBean)
}
