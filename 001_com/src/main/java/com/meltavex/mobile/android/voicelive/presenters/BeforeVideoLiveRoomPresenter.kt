/*
 * Validates and prepares the inputs for starting a video live room, then asks the server to create
 * it and hands the result to the view. startLive checks the cover URL and the title, then calls
 * createLiveRoom, which posts the request and passes the returned room data to the view as a
 * Bundle. A server error code is routed to showStatusDialog instead, which opens a verification
 * screen or a blocking dialog. uploadCover runs separately, before startLive: it decodes and
 * uploads the chosen image, and the view gets back the URL and size that startLive later needs.
 */
package com.meltavex.mobile.android.voicelive.presenters

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import com.obvadex.net.listeners.CommonResponseListener
import com.obvadex.renren.android.lib.base.beans.LocationBean
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.utils.FileUtils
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
import com.meltavex.mobile.android.login.activitys.BindMobileActivity
import com.meltavex.mobile.android.setting.activitys.VerifiedInputInfoActivity
import com.meltavex.mobile.android.setting.activitys.VerifiedResultActivity
import com.meltavex.mobile.android.settingManager.SettingManager
import com.meltavex.mobile.android.ui.RenrenConceptDialog
import com.meltavex.mobile.android.utils.Methods
import com.meltavex.mobile.android.utils.Variables
import com.meltavex.mobile.utils.json.JsonObject
import com.meltavex.mobile.utils.json.JsonValue
import com.meltavex.mobile.net.INetRequest
import com.meltavex.mobile.net.INetResponse
import com.meltavex.networkdetection.Utils.NetworkUtil
import java.util.regex.Pattern
import org.json.JSONObject

class BeforeVideoLiveRoomPresenter(context: Context?, baseView: IBeforeVideoLiveRoomView?) :
    BasePresenter<IBeforeVideoLiveRoomView>(context, baseView) {

    /**
     * Bound used for both width and height when decoding the cover, so a larger image is sampled
     * down toward 1080 on each side before upload.
     */
    private val maxImageSize: Int;

    init {
        maxImageSize = 1080
    }

    private fun createLiveRoom(
        mCoverImgLargeUrl: String?,
        operatorId: Long,
        playerId: Int,
        ip: String,
        title: String,
        checkTagInfo: TagInfo?,
        imgWidth: Int,
        imgHeight: Int,
        mLocationBean: LocationBean?
    ) {
        // The dialog is dismissed in both onSuccess and onFailure, so every outcome of the request
        // closes it.
        val dialog = CommonProgressDialog.makeDialog(context, "开播中...")
        dialog.show()
        // Saved before the request is sent, so the last cover is remembered even when room
        // creation fails.
        SettingManager.getInstance().setLastLiveCoverUrl(mCoverImgLargeUrl)
        // A null location sends an empty string; otherwise latitude and longitude are written into
        // both the Exif and Gps fields. A null tag sends the string "null", because Kotlin's
        // toString on a null receiver returns "null".
        LiveNetUtils.createLiveRoom(
            title,
            mCoverImgLargeUrl,
            imgWidth,
            imgHeight,
            ip,
            if (mLocationBean == null) "" else JSONObject().apply {
                put("latExif", mLocationBean.latitude.toString())
                put("lonExif", mLocationBean.longitude.toString())
                put("latGps", mLocationBean.latitude.toString())
                put("lonGps", mLocationBean.longitude.toString())
                put("locateType", "0")
                put("needToDeflect", "0")
                put("pid", mLocationBean.poiId.toString())
                put("pname", mLocationBean.poiName.toString())
                put("sourceType", "5")
                put("uploadType", "0")
                put("city", mLocationBean.city.toString())
                put("province", mLocationBean.province.toString())
            }.toString(),
            checkTagInfo?.id.toString(),
            operatorId,
            playerId,
            object : CommonResponseListener<CreateLiveRoomBean>() {
                override fun onSuccess(successOb: CreateLiveRoomBean?, result: String) {
                    dialog.dismiss()
                    // If the check fails and successOb is null, nothing is shown beyond closing
                    // the progress dialog.
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        var mBundle = Bundle()
                        mBundle.putLong("liveRoomId", successOb!!.data.live_room_id)
                        mBundle.putString("activityId", successOb!!.data.activity_id)
                        mBundle.putInt("playerId", successOb!!.data.player_id)
                        mBundle.putString("coverImgUrl", successOb!!.data.cover_img_url)
                        mBundle.putInt("liveState", successOb!!.data.live_state)
                        mBundle.putInt("gagState", successOb!!.data.gag_state)
                        mBundle.putLong("operatorId", operatorId)
                        // Location is not carried into the recorder bundle; this key is always
                        // empty here.
                        mBundle.putString("lbsJson", "")
                        mBundle.putString("title", successOb!!.data.title)
                        mBundle.putString("select_tag", checkTagInfo?.title)
                        mBundle.putString("push_url", successOb.data.push_url)
                        mBundle.putString("live_call_auth_url", successOb.data.lineLiveAuthUrl)
                        // A default recorder config with only mirroring switched on travels with
                        // the bundle to the view.
                        var config: LiveRecorderConfig = LiveRecorderConfig()
                        config.isMirror = true;
                        mBundle.putParcelable("recorder_config", config)
                        baseView?.startLiveRecorder(mBundle)
                    } else if (successOb != null) {
                        // Error codes without a case in showStatusDialog produce no visible
                        // feedback.
                        showStatusDialog(successOb.errorCode)
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    dialog.dismiss()
                    // Every transport failure gets the same toast; the failure object is not
                    // inspected.
                    T.show("网络异常,请稍后再试")
                }
            })
    }

    private fun showStatusDialog(errCode: Int) {
        // Both blocking dialogs use this listener, because setCancelable(false) would otherwise
        // swallow Back. The first Back press (repeatCount 0) closes the screen and consumes the
        // event; held repeats and other keys pass through.
        val keyListener = DialogInterface.OnKeyListener { dialogInterface, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent?.repeatCount == 0) {
                baseView?.finishSelf()
                return@OnKeyListener true
            } else {
                return@OnKeyListener false
            }
        }

        // Chooses the follow-up by server error code; any code not listed leaves the screen
        // unchanged.
        when (errCode) {
            // real-name verification submitted, waiting for review
            1123 -> {
                val mContext: Context? = context
                mContext?.also {
                    val intent = Intent(context, VerifiedResultActivity::class.java).apply {
                        putExtra("fromType", 0)
                        putExtra(
                            "errorMsg",
                            "您的实名认证已提交，我们将尽快为您审核， 审核结果将会通过人人助手消息告知您，请密 切关注并耐心等候。"
                        )
                        putExtra("status", 2)
                    }
                    mContext.startActivity(intent)
                }
            }

            // identity verification required
            1111 -> {
                context?.apply {
                    startActivity(Intent(context, VerifiedInputInfoActivity::class.java))
                }
            }

            // live streaming banned
            1120,
            1121,
            ->
                RenrenConceptDialog.Builder(context).setMessage(R.string.live_video_has_been_banned)
                    .setPositiveButton(R.string.news_dialog_positive_btn_text) { amountView ->
                        baseView?.finishSelf()
                    }.setCanceledOnTouchOutside(false).create().apply {
                        hideNegativeButton()
                        setOnKeyListener(keyListener)
                        setCancelable(false)
                        show()
                    }

            // mobile binding required
            1128017 -> {
                // The positive button opens mobile binding with type 2 but leaves this screen
                // open; only the negative button or Back closes it.
                RenrenConceptDialog.Builder(context).setMessage(R.string.live_video_need_bind_phone)
                    .setPositiveButton(R.string.news_dialog_positive_btn_text) { v ->
                        val bundle = Bundle().apply {
                            putInt("type", 2)
                        }
                        BindMobileActivity.start(context, bundle)

                    }.setNegativeButton(R.string.news_dialog_negative_btn_text) {
                        baseView?.finishSelf()
                    }.setCanceledOnTouchOutside(false).create().also (
                    {
                        it.setCancelable(false)
                        it.setOnKeyListener(keyListener)
                        it.show()
                    }
                )
            }
        }
    }

    /**
     * Expects mCoverImgLargeUrl, imgWidth and imgHeight from a successful uploadCover. The cover
     * is checked before the title, so a missing cover is reported first.
     */
    fun startLive(
        mCoverImgLargeUrl: String?,
        title: String,
        checkTagInfo: TagInfo?,
        imgWidth: Int,
        imgHeight: Int,
        mLocationBean: LocationBean?
    ) {
        if (TextUtils.isEmpty(mCoverImgLargeUrl)) {
            Methods.showToast("有封面的直播会更受欢迎哦！", false)
            return
        }
        // Every whitespace character is removed, including inner spaces; for example, " my live\n"
        // becomes "mylive". A title made only of whitespace therefore ends up empty.
        val mTitle = Pattern.compile("\\s*|\t|\r|\n").matcher(title).replaceAll("")
        if (TextUtils.isEmpty(mTitle)) {
            Methods.showToast("有主题的直播会更受欢迎哦！", false)
            return
        }
        // The same user id is passed as operatorId and, after toInt, as playerId. toInt keeps only
        // the low 32 bits of the Long.
        var user_id = Variables.user_id
        var ip = NetworkUtil.getIpAddress(context)
        createLiveRoom(
            mCoverImgLargeUrl,
            user_id,
            user_id.toInt(),
            ip,
            mTitle,
            checkTagInfo,
            imgWidth,
            imgHeight,
            mLocationBean
        )

        // Started right after the request is sent, without waiting for its result, so logs are
        // collected even if creation fails.
        LogcatCollector.INSTANCE.start("host")
    }

    /**
     * The progress dialog is closed on every path: in the network callback, on null bytes, and in
     * both catch blocks.
     */
    fun uploadCover(localMediaInfoBean: LocalMediaInfoBean) {
        val progressDialog = CommonProgressDialog.makeDialog(context, "上传中...")
        progressDialog.show()
        try {
            // Decoding is sampled against maxImageSize, so the bitmap's reported size may be
            // smaller than the source file.
            var largeBitmap = ImageUtil.decodeSampledBitmap(localMediaInfoBean.editPath, maxImageSize, maxImageSize)
            var compressB = ImageUtil.bitmapToBytes(largeBitmap)
            if (compressB != null) {
                LiveRoomService.uploadWatermarkImage(
                    compressB, 0, null,
                    object : INetResponse {
                    override fun response(request: INetRequest?, response: JsonValue?, exception: Throwable?) {
                    progressDialog.dismiss()
                    val jsonObject = response as JsonObject
                    if (Methods.noError(request, jsonObject)) {
                        // 上传成功 删除临时图片
                        try {
                            // The temporary edited image is deleted only after a successful
                            // upload; on failure it stays on disk. A failed delete is caught so
                            // the cover is still shown.
                            FileUtils.deleteFiles(localMediaInfoBean.editPath)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                        val objectUrl = jsonObject.getString("img_large")
                        // Reports the decoded bitmap's dimensions, not the original file's, and
                        // startLive later receives these as imgWidth and imgHeight.
                        baseView?.showCoverImage(objectUrl, largeBitmap.width, largeBitmap.height)
                    } else {
                        baseView?.showUploadError()
                    }
                }
                })
            } else {
                progressDialog.dismiss()
                baseView?.showUploadError()
                T.show("封面上传失败")
            }
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            progressDialog.dismiss()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            progressDialog.dismiss()
        }
    }
}
