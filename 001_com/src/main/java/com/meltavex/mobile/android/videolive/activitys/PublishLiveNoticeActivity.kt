package com.meltavex.mobile.android.videolive.activitys

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.utils.T
import com.meltavex.mobile.android.databinding.ActivityPublishLiveNoticeBinding
import com.meltavex.mobile.android.videolive.presenters.PublishLiveNoticePresenter
import com.meltavex.mobile.android.videolive.presenters.PublishLiveNoticeView

/**
 * 发布直播预告: 标题、开播时间(yyyy-MM-dd HH:mm)、是否通知粉丝; 发布成功提示服务端的信息后关闭
 */
class PublishLiveNoticeActivity : BaseViewBindingActivity<ActivityPublishLiveNoticeBinding, PublishLiveNoticePresenter>(),
    PublishLiveNoticeView {

    override fun createPresenter(): PublishLiveNoticePresenter {
        return PublishLiveNoticePresenter(this, this)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityPublishLiveNoticeBinding {
        return ActivityPublishLiveNoticeBinding.inflate(layoutInflater)
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("发布预告")
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.tvPublishLiveNoticePublish?.setOnClickListener { publish() }
    }

    override fun initData(extras: Bundle?) {
        viewBinding?.cbPublishLiveNoticeNotifyFans?.isChecked = true
    }

    private fun publish() {
        val title = viewBinding?.etPublishLiveNoticeTitle?.text?.toString()?.trim() ?: ""
        val startTime = viewBinding?.etPublishLiveNoticeTime?.text?.toString()?.trim() ?: ""
        if (TextUtils.isEmpty(title)) {
            T.show("请输入预告标题")
            return
        }
        if (TextUtils.isEmpty(startTime)) {
            T.show("请选择开播时间")
            return
        }
        val notifyFans = if (viewBinding?.cbPublishLiveNoticeNotifyFans?.isChecked == true) 1 else 0
        presenter?.publishNotice(notifyFans, startTime, title)
    }

    override fun showError(errorMsg: String) {
        if (!TextUtils.isEmpty(errorMsg)) {
            T.show(errorMsg)
        }
        finish()
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }
}
