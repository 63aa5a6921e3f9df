/*
 * Prepares a host's live broadcast: it checks the cover and title, asks the server to create a
 * room, and hands the view either a start bundle or an error action. startLive validates the input
 * and calls createLiveRoom. The network callback in createLiveRoom either builds the Bundle for
 * startLiveRecordActivity or sends the server error code through dispatchErrorDialog to
 * showErrorDialog. uploadCoverImage is a separate earlier step: it decodes the chosen image,
 * uploads it and returns the image URL and size through initCoverUrl, which gives the view the
 * values that startLive later takes.
 */
package com.meltavex.mobile.android.live.presenter

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import com.obvadex.net.listeners.CommonResponseListener
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.CommonProgressDialog
import com.obvadex.renren.android.lib.camera.beans.LocalMediaInfoBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.img.ImageUtil
import com.meltavex.mobile.android.live.bean.CreateLiveRoomBean
import com.meltavex.mobile.android.data.TagInfo
import com.meltavex.mobile.android.live.recorder.LiveRecorderConfig
import com.meltavex.mobile.android.live.service.LiveRoomService
import com.meltavex.mobile.android.live.util.LiveNetUtils
import com.meltavex.mobile.android.log.LogcatCollector
import com.meltavex.mobile.android.reward.bindphone.RewardBindPhoneFragment
import com.meltavex.mobile.android.setting.activitys.VerifiedInputInfoActivity
import com.meltavex.mobile.android.setting.activitys.VerifiedResultActivity
import com.meltavex.mobile.android.settingManager.SettingManager
import com.meltavex.mobile.android.ui.RenrenConceptDialog
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity
import com.meltavex.mobile.android.utils.Methods
import com.meltavex.mobile.android.utils.Variables
import com.meltavex.mobile.net.INetRequest
import com.meltavex.mobile.net.INetResponse
import com.meltavex.mobile.utils.json.JsonObject
import com.meltavex.mobile.utils.json.JsonValue
import com.meltavex.networkdetection.Utils.NetworkUtil
import java.util.regex.Pattern

class BeforeLiveRoomPresenter(context: Context, baseView: BeforeLiveRoomView) :
    BasePresenter<BeforeLiveRoomView>(context, baseView) {


    /**
     * Used as both the width and the height limit when decoding a cover image before upload; the
     * view can read it through getMaxImageSize.
     */
    private val maxImageSize = 1080

    /**
     * 数据设置失败时，就根据返回的errorCode进行相关操作(显示Dialog等)
     */
    private fun showErrorDialog(errorCode: Int) {
        // Codes not listed below are ignored. Codes 1111 and 1123 open another screen, and the
        // other codes show a blocking dialog that can end the page.
        var dialog: RenrenConceptDialog?

        val listener: DialogInterface.OnKeyListener =
            DialogInterface.OnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only the first Back event (repeatCount 0) closes the page and consumes the
                    // key, so the repeats of a held Back key do nothing more; any other key falls
                    // through to false and normal handling.
                    if (event != null && event.repeatCount == 0) {
                        baseView?.finishSelf()
                        return@OnKeyListener true
                    }
                }
                false
            }

        when (errorCode) {
            // Code 1111 only opens the identity input screen, and the current page stays open
            // underneath.
            1111 //需要实名认证
                -> context?.startActivity(
                Intent(
                    context,
                    VerifiedInputInfoActivity::class.java
                )
            )
            1123 //实名认证审核中
            -> {
                if (context != null) {
                    // Code 1123 opens the result screen with status 2, fromType 0 and a fixed
                    // pending-review message, and this page stays open.
                    val intent = Intent(context, VerifiedResultActivity::class.java)
                    intent.putExtra("fromType", 0)
                    intent.putExtra(
                        "errorMsg",
                        "您的实名认证已提交，我们将尽快为您审核， " + "审核结果将会通过官方助手消息告知您，请密 切关注并耐心等候。"
                    )
                    intent.putExtra("status", 2)
                    context!!.startActivity(intent)
                }
            }
            1128017 //未绑定手机
            -> {
                // Code 1128017: the positive button opens RewardBindPhoneFragment inside
                // TerminalIAcitvity with type 2 and leaves this page open, while the negative
                // button closes the page.
                dialog = RenrenConceptDialog.Builder(context)
                    .setMessage(R.string.live_video_need_bind_phone)
                    .setPositiveButton(
                        R.string.news_dialog_positive_btn_text,
                        View.OnClickListener {
                            val bundle = Bundle()
                            bundle.putInt("type", 2)
                            TerminalIAcitvity.show(
                                context,
                                RewardBindPhoneFragment::class.java,
                                bundle,
                                2
                            )
                        }).setNegativeButton(
                        R.string.news_dialog_negative_btn_text
                    ) { baseView?.finishSelf() }
                    .setCanceledOnTouchOutside(false).create()
                // The dialog is non-cancelable and ignores outside taps, so the user must pick a
                // button or press Back, which the key listener turns into finishSelf.
                dialog.setCancelable(false)
                dialog.setOnKeyListener(listener)
                dialog.show()
            }
            1120,  //直播被禁止
            1121
            -> {
                // Codes 1120 and 1121 share one dialog whose only button closes the page; the
                // negative button is hidden, so there is no choice to stay.
                dialog = RenrenConceptDialog.Builder(context)
                    .setMessage(R.string.live_video_has_been_banned)
                    .setPositiveButton(
                        R.string.news_dialog_positive_btn_text,
                        View.OnClickListener { baseView?.finishSelf() })
                    .setCanceledOnTouchOutside(false).create()
                dialog.hideNegativeButton()
                dialog.setOnKeyListener(listener)
                dialog.setCancelable(false)
                dialog.show()
            }
            else -> {}
        }
    }

    fun getMaxImageSize(): Int {
        return maxImageSize
    }

    fun startLive(
        mCoverImgLargeUrl: String?,
        title: String,
        checkTagInfo: TagInfo?,
        imgWidth: Int,
        imgHeight: Int
    ) {
        // Both checks return before any progress dialog or network call, so the user stays on the
        // form with a toast.
        if (TextUtils.isEmpty(mCoverImgLargeUrl)) {
            Methods.showToast("有封面的直播会更受欢迎哦！", false)
            return
        }
        // The pattern matches every whitespace character (the \s* branch also matches empty
        // spans), so all spaces are removed, not just those at the ends: " My  Show\n" becomes
        // "MyShow", and this stripped text is sent as the room title.
        val nTitle = Pattern.compile("\\s*|\t|\r|\n").matcher(title).replaceAll("")
        if (TextUtils.isEmpty(nTitle)) {
            Methods.showToast("有主题的直播会更受欢迎哦！", false)
            return
        }

        //调取创建直播的接口
        val useId = Variables.user_id
        // The same user id is passed twice: once as the Long user id and once converted to the Int
        // player id.
        val ip = NetworkUtil.getIpAddress(context)
        createLiveRoom(
            mCoverImgLargeUrl,
            useId,
            useId.toInt(),
            ip,
            nTitle,
            checkTagInfo,
            imgWidth,
            imgHeight
        )
        // Log collection starts as soon as the request is sent, before the server answers, so it
        // also runs when room creation fails.
        LogcatCollector.INSTANCE.start("host")
    }

    /**
     * 进行直播间创建的操作
     */
    private fun createLiveRoom(
        coverImgLargeUrl: String?,
        useId: Long,
        playerId: Int,
        ip: String,
        title: String,
        tagInfo: TagInfo?,
        imgWidth: Int,
        imgHeight: Int
    ) {
        // Both onSuccess and onFailure dismiss this progress dialog, so each response path closes
        // it.
        val progressDialog: CommonProgressDialog =
            CommonProgressDialog.makeDialog(context, "开播中...")
        progressDialog.show()
        // The cover URL is saved in settings before the request, so it is kept even when room
        // creation fails.
        SettingManager.getInstance()
            .setLiveCoverUrl(coverImgLargeUrl)
        // With no tag selected, tagInfo?.id.toString() yields the text "null", and that text is
        // what gets sent as the tag argument.
        LiveNetUtils.createLiveRoom(
            title,
            coverImgLargeUrl,
            imgWidth,
            imgHeight,
            ip,
            "",
            tagInfo?.id.toString(),
            useId,
            playerId,
            object : CommonResponseListener<CreateLiveRoomBean>() {
                override fun onSuccess(successOb: CreateLiveRoomBean?, result: String) {
                    progressDialog.dismiss()
                    // Room data is read only when ResponseUtils reports no error. The bundle
                    // carries the server's room id, push URL, states and title, plus the local
                    // user id as operatorId and the chosen tag title, which is null when no tag
                    // was chosen.
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        //开始直播
                        val bundle = Bundle()
                        bundle.putLong("liveRoomId", successOb!!.data.live_room_id)
                        bundle.putString("activityId", successOb.data.activity_id)
                        bundle.putInt("playerId", successOb.data.player_id)
                        bundle.putString("coverImgUrl", successOb.data.cover_img_url)
                        bundle.putInt("liveState", successOb.data.live_state)
                        bundle.putInt("gagState", successOb.data.gag_state)
                        bundle.putLong("operatorId", useId)
                        bundle.putString("lbsJson", "")
                        bundle.putString("title", successOb.data.title)
                        bundle.putString("select_tag", tagInfo?.title)
                        bundle.putString("push_url", successOb.data.push_url)
                        bundle.putString("live_call_auth_url", successOb.data.lineLiveAuthUrl)
                        // The recorder starts mirrored, and its config travels in the bundle as a
                        // Parcelable under "recorder_config".
                        val config = LiveRecorderConfig()
                        config.isMirror = true
                        bundle.putParcelable("recorder_config", config)

                        baseView?.startLiveRecordActivity(bundle)

                    } else { //获取接口数据失败，根据返回的错误码进行处理
                        // A null response object reaches this branch but shows neither a dialog
                        // nor a toast; only the progress dialog is dismissed.
                        successOb?.let {
                            dispatchErrorDialog(this@BeforeLiveRoomPresenter, it.errorCode)
                        }
                    }
                }

                // Transport failures show a generic network toast and leave the user on this page.
                override fun onFailure(failureObj: Any?) {
                    progressDialog.dismiss()
                    T.show("网络异常,请稍后再试")
                }
            })
    }

    companion object {
        /**
         * Static entry point that forwards to the private showErrorDialog of the given presenter;
         * the network callback in createLiveRoom uses it.
         */
        fun dispatchErrorDialog(presenter: BeforeLiveRoomPresenter, errorCode: Int) {
            presenter.showErrorDialog(errorCode)
        }
    }

    /**
     * 用于上传图片的操作
     *
     * @param localMediaInfoBean
     */
    fun uploadCoverImage(localMediaInfoBean: LocalMediaInfoBean) {
        val progressDialog: CommonProgressDialog =
            CommonProgressDialog.makeDialog(context, "上传中...")
        progressDialog.show()
        try {
            val filePath = localMediaInfoBean.editPath
            // maxImageSize is passed to ImageUtil.decodeFile as both size limits, and the
            // resulting bitmap is turned into the bytes that get uploaded.
            val bitmap =
                ImageUtil.decodeFile(filePath, maxImageSize, maxImageSize)
            val byteswr = ImageUtil
                .bitmap2Bytes(bitmap)
            // Null bytes mean the conversion failed: the dialog closes, the view is told and a
            // toast is shown, and no upload starts.
            if (byteswr != null) {
                LiveRoomService.uploadWatermarkImage(
                    byteswr,
                    0,
                    null,
                    object : INetResponse {
                        override fun response(
                            req: INetRequest?,
                            jsonObj: JsonValue?,
                            e: Throwable?
                        ) {
                            progressDialog.dismiss()
                            val childJsonObject: JsonObject = jsonObj as JsonObject
                            // Methods.noError judges success from the request and the JSON. Only
                            // after that check is "img_large" read as the new cover URL.
                            if (Methods.noError(req, childJsonObject)) {
                                val currentImgUrl = childJsonObject.getString("img_large")
                                // The reported size is that of the decoded bitmap, not the
                                // original file, so the view receives the dimensions of the image
                                // that was actually uploaded.
                                baseView?.initCoverUrl(
                                    currentImgUrl,
                                    bitmap.width,
                                    bitmap.height
                                )

                            } else {
                                baseView?.uploadCoverFailure()
                            }
                        }
                    })
            } else {
                progressDialog.dismiss()
                baseView?.uploadCoverFailure()
                T.show("封面上传失败")
            }
        } catch (e: OutOfMemoryError) {
            // On OutOfMemoryError or any other exception while decoding or starting the upload,
            // only the progress dialog is closed; the view gets no uploadCoverFailure call and no
            // toast is shown.
            e.printStackTrace()
            progressDialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
            progressDialog.dismiss()
        }
    }
}
