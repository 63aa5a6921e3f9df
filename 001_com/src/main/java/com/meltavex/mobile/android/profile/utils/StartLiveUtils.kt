/*
 * Starts a live broadcast after a chain of gate checks. startLive asks the server for the user's
 * live permission, and on a no-error reply handlePermissionResult branches on permissionCode: code
 * 0, or code 12 once the agreement dialog's button is clicked, moves on to the device checks,
 * while other codes show a message, open a verification screen or show a dialog. The camera check
 * and then the audio check each pass straight through when the permission is already held, or show
 * a dialog and request it. Once both pass, the number of gift resources not yet downloaded decides
 * whether BeforeLiveRoomActivity opens at once or only after the user confirms. The object keeps
 * no state, and each step hands the activity and the permission bean to the next.
 */
package com.meltavex.mobile.android.profile.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.obvadex.renren.android.lib.base.dbs.ObjectBox
import com.obvadex.renren.android.lib.base.utils.PermissionUtils
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.live.util.LiveNetUtils
import com.meltavex.mobile.android.login.activitys.BindMobileActivity
import com.meltavex.mobile.android.setting.activitys.VerifiedInputInfoActivity
import com.meltavex.mobile.android.setting.activitys.VerifiedResultActivity
import com.meltavex.mobile.android.videolive.beans.VideoLivePermissionBean
import com.meltavex.mobile.android.videolive.beans.VideoLivePermissionDataBean
import com.meltavex.mobile.android.videolive.views.LiveAgreementDialog
import com.meltavex.mobile.android.voicelive.activitys.BeforeLiveRoomActivity
import com.meltavex.net.listeners.CommonResponseListener

/**生成一个开播模块的工具类*/
object StartLiveUtils {

    /**
     * Maps the server's permissionCode to one outcome. Only codes 0 and 12 continue toward
     * starting a live. Every other handled code ends the flow after its message or screen, and
     * unlisted codes do nothing. When activity is null, every branch that is guarded by ?. or let
     * does nothing.
     */
    private fun handlePermissionResult(
        mVideoLivePermissionDataBean: VideoLivePermissionDataBean,
        activity: FragmentActivity?
    ) {
        when (mVideoLivePermissionDataBean.permissionCode) {
            0 -> {
                proceedToCameraCheck(activity, mVideoLivePermissionDataBean)
            }
            // These codes all share one behaviour, showing the server-supplied permissionMsg as a
            // toast.
            1, 2, 3, 5, 7, 8 -> {
                T.show(mVideoLivePermissionDataBean.permissionMsg)
            }
            4 -> {
                activity?.startActivity(Intent(activity, VerifiedInputInfoActivity::class.java))
            }
            9 -> {
                //9	"有实名申请且正在审核中"
                activity?.let {
                    val dialog = IOSChooseDialog(
                        it,
                        "实名认证正在审核中，审核结果将会通过短信及站内通知告知您，请耐心等候。",
                        "确定",
                        ""
                    )
                    // The dialog is built either way but shown only while the activity is not
                    // finishing, so it is never shown on a closing window.
                    if (!it.isFinishing) {
                        dialog.show()
                    }
                }
            }
            10 -> {
                try {
                    // The server's message travels as the errorMsg extra, with fixed fromType 0
                    // and status 1. Any exception from building or starting the intent is printed
                    // and the flow ends.
                    val intent = Intent(activity, VerifiedResultActivity::class.java)
                    intent.putExtra("fromType", 0)
                    intent.putExtra("errorMsg", mVideoLivePermissionDataBean.permissionMsg)// 错误信息
                    intent.putExtra("status", 1)
                    activity?.startActivity(intent)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

            }
            11 -> {
                //11	"未绑定手机号，不能开播"
                activity?.let {
                    val dialog =
                        IOSChooseDialog(it, "根据有关规定，绑定手机号才可以发布内容哦~", "确定", "")

                    if (!it.isFinishing) {
                        dialog.show()
                    }

                    // The listener is attached after show. Only item code 101 opens
                    // BindMobileActivity, with an empty Bundle. Any other item just dismisses the
                    // flow.
                    dialog.setOnItemClickListener { i ->
                        when (i) {
                            101 -> {
                                val bundle = Bundle()
                                BindMobileActivity.start(it, bundle)
                            }
                        }
                    }
                }
            }
            12 -> {
                //12	"开直播需确认协议"
                activity?.let {
                    val dialog = LiveAgreementDialog(
                        mVideoLivePermissionDataBean.title, mVideoLivePermissionDataBean.content
                    )
                    // showNow adds the fragment synchronously before the listener is set. The
                    // listener ignores both data and clickType, so any button reported by the
                    // dialog continues to the camera check.
                    dialog.showNow(it.supportFragmentManager, "LiveAgreementDialog")
                    dialog.setMOnButtonClickListener(object : BaseDialogFragment.OnButtonClickListener {
                        override fun onButtonClick(data: Any?, clickType: Int) {
                            proceedToCameraCheck(it, mVideoLivePermissionDataBean)
                        }

                    })
                }

            }
            else -> {
            }
        }

    }

    /**
     * Shared entry into the device checks for both code 0 and the agreement path. It only
     * delegates.
     */
    private fun proceedToCameraCheck(
        activity: Activity?,
        mVideoLivePermissionDataBean: VideoLivePermissionDataBean
    ) {
        postCameraCheck(activity, mVideoLivePermissionDataBean)
    }

    private fun postCameraCheck(
        activity: Activity?,
        mVideoLivePermissionDataBean: VideoLivePermissionDataBean
    ) {
        // Posts the check to the main thread, because it creates and shows dialogs. With a null
        // activity nothing runs and the chain stops here.
        activity?.runOnUiThread {
            checkCameraPermission(activity, mVideoLivePermissionDataBean)
        }
    }

    private fun checkCameraPermission(
        activity: Activity,
        mVideoLivePermissionDataBean: VideoLivePermissionDataBean
    ) {
        // Without CAMERA, a dialog asks first and the system request is only made after the user
        // chooses item code 100. With CAMERA, the flow goes straight to the audio check.
        if (!PermissionUtils.checkPermission(
                activity,
                Manifest.permission.CAMERA
            )
        ) {
            val dialog = IOSChooseDialog(
                activity,
                "开启摄像头权限,用于拍照或者视频直播,请在手机设置中开启相关权限",
                "取消",
                "开启"
            )
            if (!activity.isFinishing) {
                dialog.show()
            }
            // Any item other than 100 leaves the flow stopped, with no request made.
            dialog.setOnItemClickListener {
                when (it) {
                    100 -> {
                        PermissionUtils.getInstance().requestPermission(
                            activity,
                            { granted ->
                                if (granted) {
                                    postAudioCheck(
                                        activity,
                                        mVideoLivePermissionDataBean
                                    )
                                } else {
                                    // On denial the user gets a toast and the permission dialog,
                                    // and the live start ends here. A later startLive call begins
                                    // again from the server check.
                                    T.show("请先打开相机权限哦")
                                    PermissionUtils.showPermissionDialog(activity)
                                }
                            },
                            Manifest.permission.CAMERA
                        )
                    }
                }
            }

        } else {
            // Already granted, so no dialog is shown and the microphone check follows at once.
            postAudioCheck(activity, mVideoLivePermissionDataBean)
        }
    }

    private fun postAudioCheck(
        activity: Activity?,
        mVideoLivePermissionDataBean: VideoLivePermissionDataBean
    ) {
        // As with the camera step, this hops to the UI thread, and a null activity stops the
        // chain.
        activity?.runOnUiThread {
            checkAudioPermission(activity, mVideoLivePermissionDataBean)
        }
    }

    private fun checkAudioPermission(
        activity: Activity,
        mVideoLivePermissionDataBean: VideoLivePermissionDataBean
    ) {
        // Same pattern as the camera check, applied to RECORD_AUDIO. When this passes, both
        // permissions are known to be held.
        if (!PermissionUtils.checkPermission(
                activity,
                Manifest.permission.RECORD_AUDIO
            )
        ) {
            val dialog = IOSChooseDialog(
                activity,
                "开启麦克风权限,用于进行通话或者录制音频,请在手机设置中开启相关权限",
                "取消",
                "开启"
            )
            if (!activity.isFinishing) {
                dialog.show()
            }
            dialog.setOnItemClickListener {
                when (it) {
                    100 -> {
                        PermissionUtils.getInstance().requestPermission(
                            activity,
                            { granted ->
                                if (granted) {
                                    val arrayDate =
                                        ObjectBox.getGiftResourceByIsDownload(0)//获取当前未下载完成的数据
                                    // A null or empty list counts as 0, which lets
                                    // checkGiftDownloadAndStart start without asking. For example,
                                    // three pending entries give what = 3.
                                    val what =
                                        if (arrayDate.isNullOrEmpty()) 0 else arrayDate.size
                                    checkGiftDownloadAndStart(what, activity, mVideoLivePermissionDataBean)
                                } else {
                                    T.show("请先打开麦克风权限哦")
                                    PermissionUtils.showPermissionDialog(activity)
                                }
                            },
                            Manifest.permission.RECORD_AUDIO
                        )
                    }
                }
            }

        } else {
            // This path is for a microphone already granted, and it computes the same
            // pending-download count as the request callback above.
            val arrayDate = ObjectBox.getGiftResourceByIsDownload(0)//获取当前未下载完成的数据
            val what = if (arrayDate.isNullOrEmpty()) 0 else arrayDate.size
            checkGiftDownloadAndStart(what, activity, mVideoLivePermissionDataBean)
        }
    }

    /**
     * what is the number of pending gift downloads. At 0 it starts directly. Otherwise it asks
     * first, for example showing 3 in the message when three packs are pending. In both paths only
     * actionType 1 or 2 opens BeforeLiveRoomActivity, and any other value ends silently.
     */
    private fun checkGiftDownloadAndStart(
        what: Int,
        activity: Activity?,
        mVideoLivePermissionDataBean: VideoLivePermissionDataBean
    ) {
        if (what == 0) {
            if (mVideoLivePermissionDataBean.actionType == 1 || mVideoLivePermissionDataBean.actionType == 2) {
                BeforeLiveRoomActivity.start(activity, mVideoLivePermissionDataBean.actionType)
            }
        } else {
            activity?.let {
                val dialog = IOSChooseDialog(
                    it,
                    "您当前还剩${what}个礼物资源包正在下载，现在开播会导致礼物无法正常展示，确定开播吗？",
                    "稍后再试",
                    "立即开播"
                )
                if (!it.isFinishing) {
                    dialog.show()
                }
                // Only item code 100 proceeds to the live room. Any other item cancels the start.
                dialog.setOnItemClickListener { i ->
                    when (i) {
                        100 -> {
                            if (mVideoLivePermissionDataBean.actionType == 1 || mVideoLivePermissionDataBean.actionType == 2) {
                                BeforeLiveRoomActivity.start(activity, mVideoLivePermissionDataBean.actionType)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Public entry point. The activity is captured by the callback and used when the response
     * arrives, so it may be finishing or null by then.
     */
    fun startLive(activity: FragmentActivity?) {
        LiveNetUtils.getVideoLivePermission(object : CommonResponseListener<VideoLivePermissionBean>() {
            override fun onSuccess(successOb: VideoLivePermissionBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    // The non-null assertion relies on a reply that passes isNoError being
                    // non-null.
                    StartLiveUtils.handlePermissionResult(successOb!!.data, activity)
                }
            }

            // Network failures are ignored, so the user gets no feedback and nothing further
            // happens.
            override fun onFailure(failureObj: Any?) {}
        })
    }

}
