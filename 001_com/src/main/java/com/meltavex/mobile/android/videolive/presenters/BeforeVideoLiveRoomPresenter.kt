/*
 * Drives the screen shown before a video live room starts: it builds the share-entry list, loads
 * the previous live session, uploads a chosen cover image and asks the server to create the room.
 * Each network result reaches the screen through baseView, which is null-checked on every use, so
 * a result that arrives when baseView is null is dropped. createLiveRoom refuses to send anything
 * without a non-empty cover URL and a non-blank title. The progress dialog is opened before the
 * create and upload requests and closed in both the success and the failure callback of each.
 */
package com.meltavex.mobile.android.videolive.presenters

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.beans.LocationBean
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.camera.beans.LocalMediaInfoBean
import com.obvadex.renren.android.lib.net.beans.UploadFileBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.obvadex.renren.android.lib.net.utils.UploadNetUtils
import com.meltavex.mobile.android.live.bean.CreateLiveRoomBean
import com.meltavex.mobile.android.data.TagInfo
import com.meltavex.mobile.android.live.util.LiveNetUtils
import com.meltavex.mobile.android.login.activitys.BindMobileActivity
import com.meltavex.mobile.android.setting.activitys.VerifiedInputInfoActivity
import com.meltavex.mobile.android.setting.activitys.VerifiedResultActivity
import com.meltavex.mobile.android.ui.RenrenConceptDialog
import com.meltavex.mobile.android.ui.emotion.privacyimage.FileUtil
import com.meltavex.mobile.android.videolive.beans.LastVideoLiveInfoBean
import com.meltavex.mobile.android.voicelive.beans.BeforeVoiceLiveRoomListBean
import com.meltavex.net.listeners.CommonResponseListener
import com.meltavex.net.listeners.UploadFileListener
import java.io.File
import java.util.regex.Pattern
import org.json.JSONObject

class BeforeVideoLiveRoomPresenter(context: Context?, baseView: BeforeVideoLiveRoomView?) : BaseVideoLivePresenter<BeforeVideoLiveRoomView>(context, baseView) {
    /**
     * Builds a new list on every call, so callers may change it freely; it holds five entries in
     * fixed order, each pairing a checked icon with an unchecked icon and an id from 1 to 5.
     */
    fun getShareItems() : ArrayList<BeforeVoiceLiveRoomListBean> {
        val list = ArrayList<BeforeVoiceLiveRoomListBean>()
        list.add(BeforeVoiceLiveRoomListBean(R.drawable.icon_before_voice_live_room_share_qq_check,R.drawable.icon_before_voice_live_room_share_qq,1))
        list.add(BeforeVoiceLiveRoomListBean(R.drawable.icon_before_voice_live_room_share_qzone_check,R.drawable.icon_before_voice_live_room_share_qzone,2))
        list.add(BeforeVoiceLiveRoomListBean(R.drawable.icon_before_voice_live_room_share_weixin_check,R.drawable.icon_before_voice_live_room_share_weixin,3))
        list.add(BeforeVoiceLiveRoomListBean(R.drawable.icon_before_voice_live_room_share_wxcircle_check,R.drawable.icon_before_voice_live_room_share_wxcircle,4))
        list.add(BeforeVoiceLiveRoomListBean(R.drawable.icon_before_voice_live_room_share_weibo_check,R.drawable.icon_before_voice_live_room_share_weibo,5))
        return list
    }

    /**
     * Only a response that ResponseUtils reports as error-free reaches the view; failures are
     * ignored, so the view keeps whatever it already showed.
     */
    fun requestLastLiveInfo() {
        LiveNetUtils.fetchLastLiveInfo(object :
            CommonResponseListener<LastVideoLiveInfoBean>() {
            override fun onSuccess(successOb: LastVideoLiveInfoBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showLastLiveInfo(successOb!!.data)
                }
            }

            override fun onFailure(failureObj: Any?) {

            }
        })
    }
    /**
     * Checks the cover and title first and returns with a toast, before any dialog or request, if
     * the cover URL is null or empty or the title is blank; otherwise it sends the title, cover
     * URL, a location JSON string and the tag id.
     */
    fun createLiveRoom(coverImgLargeUrl: String?,title: String, checkTagInfo: TagInfo?,mLocationBean:LocationBean?){
        if (TextUtils.isEmpty(coverImgLargeUrl)) {
            T.show("好看的封面和有趣的标题会给直播内容加分噢~")
            return
        }
        // the title must contain something besides whitespace
        if (TextUtils.isEmpty(Pattern.compile("\\s*|\t|\r|\n").matcher(title).replaceAll(""))) {
            T.show("好看的封面和有趣的标题会给直播内容加分噢~")
            return
        }

        // Shown only after both checks pass, so an early return never leaves a dialog open.
        showProgressDialog("开播中...")
        // Stays empty when no location is given; otherwise it becomes a JSON object whose values
        // are all strings.
        var locationJson = ""
        if(mLocationBean != null){
            val location = JSONObject()
            // The same latitude and longitude fill both the Exif and the GPS fields, and the fixed
            // flags below are also sent as strings.
            location.put("latExif", mLocationBean.latitude.toString())
            location.put("lonExif", mLocationBean.longitude.toString())
            location.put("latGps", mLocationBean.latitude.toString())
            location.put("lonGps", mLocationBean.longitude.toString())
            location.put("locateType", "0")
            location.put("needToDeflect", "0")
            location.put("pid", mLocationBean.poiId.toString())
            location.put("pname", mLocationBean.poiName.toString())
            location.put("sourceType", "5")
            location.put("uploadType", "0")
            location.put("city", mLocationBean.city.toString())
            location.put("province", mLocationBean.province.toString())
            locationJson = location.toString()
        }
        LiveNetUtils.createLiveRoom(
            title,
            coverImgLargeUrl,
            locationJson,
            checkTagInfo?.id.toString(),
            object : CommonResponseListener<CreateLiveRoomBean?>() {
                override fun onSuccess(successOb: CreateLiveRoomBean?, result: String) {
                    // Closed before the error check, so the dialog goes away whether or not the
                    // response is accepted; only an accepted response reaches the view.
                    hideProgressDialog()
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        // Stops trtcRoom's stream and detaches its delegate before the view
                        // receives the new room data; both calls are skipped when trtcRoom is
                        // null.
                        trtcRoom?.stopStream()
                        trtcRoom?.setDelegate(null)
                        baseView?.onCreateRoomSuccess(successOb!!.data)
                    }
                }

                // On failure only the dialog is closed and the view gets no callback.
                override fun onFailure(failureObj: Any?) {
                    hideProgressDialog()
                }
            })
    }
    /**
     * Uploads the single edited image at editPath and always answers through onCoverUploaded: the
     * server's file list on an accepted response, an empty list on a rejected response or a
     * failure.
     */
    fun uploadCoverImage(localMediaInfoBean: LocalMediaInfoBean) {
        showProgressDialog("图片上传中...")
        val fileList = ArrayList<File>()
        fileList.add(File(localMediaInfoBean.editPath))
        UploadNetUtils.getInstance().uploadFile(fileList,
            "zbbn-image",
            object : UploadFileListener<UploadFileBean?>() {
                override fun onProgress(progress: Int) {

                }

                override fun onSuccess(successOb: UploadFileBean?, result: String) {
                    hideProgressDialog()
                    // The local edited file is deleted only in this success callback, even when
                    // the response is rejected; after onFailure it stays on disk.
                    FileUtil.deleteFile(localMediaInfoBean.editPath)
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        baseView?.onCoverUploaded(successOb!!.data.fileInfoList)
                    }else{
                        baseView?.onCoverUploaded(arrayListOf())
                    }
                }
                override fun onFailure(failureObj: Any?) {
                    hideProgressDialog()
                    baseView?.onCoverUploaded(arrayListOf())
                }
            })
    }

    /**
     * Always returns false.
     */
    override fun isBackBlocked(): Boolean = false

    /**
     * Reacts to a server error code: 1123 opens VerifiedResultActivity, 1111 opens
     * VerifiedInputInfoActivity, 1128017 shows a non-cancelable dialog whose positive button calls
     * bindMobile, 1120 and 1121 show a non-cancelable dialog with one confirm button, and any
     * other code does nothing.
     */
    private fun showWarningDialog(errCode: Int) {
        // consumes the first back key press so the dialog cannot be dismissed with it
        val keyListener: DialogInterface.OnKeyListener = object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // Returns true, consuming the event, only for back-key events with repeat count 0;
                // other keys and repeated back events fall through to the dialog's default
                // handling.
                return keyCode == KeyEvent.KEYCODE_BACK && event != null && event.repeatCount == 0
            }
        }

        when (errCode) {
            1123 -> {
                // Copied into a local so the null check holds for the startActivity call; without
                // a context nothing is started.
                val currentContext = context
                if(currentContext != null){
                    val intent = Intent(context, VerifiedResultActivity::class.java)
                    // fromType 0 and status 2 are fixed values passed along with the message text.
                    intent.putExtra("fromType", 0)
                    intent.putExtra(
                        "errorMsg",
                        "您的实名认证已提交，我们将尽快为您审核， 审核结果将会通过示例助手消息告知您，请密 切关注并耐心等候。"
                    )
                    intent.putExtra("status", 2)
                    currentContext.startActivity(intent)
                }
            }
            1128017 -> {
                val warningDialog: RenrenConceptDialog = RenrenConceptDialog.Builder(
                    context
                )
                    .setMessage(R.string.live_video_need_bind_phone)
                    .setPositiveButton(R.string.news_dialog_positive_btn_text) { view -> bindMobile(view) }
                    .setNegativeButton(R.string.news_dialog_negative_btn_text,
                        { view -> onBindPhoneCancel(view) })
                    .setCanceledOnTouchOutside(false)
                    .create()
                // Together with setCanceledOnTouchOutside(false) and the key listener, this keeps
                // back presses and outside touches from cancelling the dialog.
                warningDialog.setCancelable(false)
                warningDialog.setOnKeyListener(keyListener)
                warningDialog.show()
            }
            1120, 1121 -> {
                val warningDialog: RenrenConceptDialog = RenrenConceptDialog.Builder(
                    context
                )
                    .setMessage(R.string.live_video_has_been_banned)
                    .setPositiveButton(R.string.news_dialog_positive_btn_text,
                        { view -> onBannedConfirm(view) })
                    .setCanceledOnTouchOutside(false)
                    .create()
                warningDialog.create()
                warningDialog.setOnKeyListener(keyListener)
                warningDialog.setCancelable(false)
                warningDialog.show()
            }
            1111 -> {
                val currentContext = context
                if(currentContext != null){
                    val intent = Intent(context, VerifiedInputInfoActivity::class.java)
                    currentContext.startActivity(intent)
                }
            }
        }
    }
    private fun onBannedConfirm(view: View?) {

    }
    private fun onBindPhoneCancel(view: View?) {
    }

    /**
     * Opens BindMobileActivity with a bundle whose type is 2; the view argument is not read.
     */
    private fun bindMobile(view: View?) {
        val bundle = Bundle()
        bundle.putInt("type", 2)
        BindMobileActivity.start(context, bundle)
    }
}
