package com.meltavex.mobile.android.profile.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.meltavex.mobile.android.databinding.ActivityPersonalTaskListBinding
import com.meltavex.mobile.android.profile.adapters.PersonalTaskListAdapter
import com.meltavex.mobile.android.profile.model.PersonalTaskEveryDayTaskListDataBean
import com.meltavex.mobile.android.profile.presenters.PersonalTaskListActivityView
import com.meltavex.mobile.android.profile.presenters.PersonalTaskListPresenter

/**
 * 任务中心: today's sign-in tasks (with how many are done), the daily tasks and all tasks; a
 * finished task's reward is claimed from its row.
 */
class PersonalTaskListActivity : BaseViewBindingActivity<ActivityPersonalTaskListBinding, PersonalTaskListPresenter>(),
    PersonalTaskListActivityView {

    companion object {
        fun start(context: Context?, bundle: Bundle?) {
            val ctx = context ?: return
            val intent = Intent(ctx, PersonalTaskListActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            ctx.startActivity(intent)
        }
    }

    private var adapter: PersonalTaskListAdapter? = null

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityPersonalTaskListBinding {
        return ActivityPersonalTaskListBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): PersonalTaskListPresenter {
        return PersonalTaskListPresenter(this, this)
    }

    override fun isUseMultiLayerLayout(): Boolean {
        return true
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("任务中心")
        setActionBarBottomLineIsShow(true)
    }

    override fun initData(extras: Bundle?) {
        if (adapter == null) {
            adapter = PersonalTaskListAdapter(this).apply {
                onClaim = { task -> presenter?.claimTaskReward(task.taskId) }
            }
            viewBinding?.lvTaskList?.adapter = adapter
            // the sections in display order, filled as their lists arrive
            adapter?.setSection("今日签到", null)
            adapter?.setSection("每日任务", null)
            adapter?.setSection("全部任务", null)
        }
        presenter?.loadDailyTasks()
        presenter?.loadTaskList()
    }

    override fun showTodayTasks(mPersonalTaskEveryDayTaskListDataBean: PersonalTaskEveryDayTaskListDataBean) {
        viewBinding?.tvTaskToday?.text =
            "今日已完成 ${mPersonalTaskEveryDayTaskListDataBean.finishedCount}/${mPersonalTaskEveryDayTaskListDataBean.totalCount}"
        adapter?.setSection("今日签到", mPersonalTaskEveryDayTaskListDataBean.taskList)
    }

    override fun showCompletedTasks(mPersonalTaskEveryDayTaskListDataBean: PersonalTaskEveryDayTaskListDataBean) {
        adapter?.setSection("全部任务", mPersonalTaskEveryDayTaskListDataBean.taskList)
    }

    override fun showPendingTasks(mPersonalTaskEveryDayTaskListDataBean: PersonalTaskEveryDayTaskListDataBean) {
        adapter?.setSection("每日任务", mPersonalTaskEveryDayTaskListDataBean.taskList)
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }
}
