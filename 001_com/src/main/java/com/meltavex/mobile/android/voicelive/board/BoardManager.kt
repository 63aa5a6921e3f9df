/*
 * Creates, configures and tears down one shared whiteboard controller, and moves its sync data
 * through a group instant message. createBoard stores the caller's callback and class id, builds
 * the controller, attaches the nested callback and starts init with the current user's uid and
 * user signature. The result arrives later through onTEBInit or onTEBError, and both report to the
 * stored callback. While the board runs, onTEBSyncData either sends each payload as a custom group
 * message, when isCanEdit is true, or passes it back into the controller. destroyBoard releases
 * the controller and drops the stored references, so createBoard must run again before the board
 * can be reused.
 */
package com.meltavex.mobile.android.voicelive.board

import android.content.Context
import android.graphics.Point
import androidx.annotation.Keep
import com.obvadex.renren.android.lib.base.config.Constants
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.L
import com.meltavex.mobile.android.utils.IMLoginInIt
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.teduboard.TEduBoardController

@Keep
/**
 * @desc 白板管理
 */
object BoardManager {
    /**
     * Public so callers can drive the board directly. It is null before createBoard and after
     * destroyBoard. After onTEBError it still holds the uninitialized controller until
     * destroyBoard runs.
     */
    var mTEduBoardController: TEduBoardController? = null
    private var mCallback: CreateBoardCallBack? = null
    /**
     * Holds the class id given to createBoard and is 0 until then. onTEBSyncData turns it into a
     * string and uses it as the target group id, so the board class id and the message group share
     * one number.
     */
    var groupId = 0
    /**
     * Chooses the branch in onTEBSyncData: true sends sync data out to the group, false hands it
     * back to the controller. Nothing in this object sets it, and it keeps its value across
     * destroyBoard.
     */
    var isCanEdit = false
    private var mMyDiyTEduBoardCallback: MyDiyTEduBoardCallback? = null
    /**
     * Returns before the board is ready. The outcome arrives later, exactly once, through
     * onBoardResult from onTEBInit or onTEBError. Each call replaces the stored callback,
     * controller and group id.
     */
    fun createBoard(context: Context, classId: Int, callback: CreateBoardCallBack) {
        mCallback = callback
        groupId = classId
        mMyDiyTEduBoardCallback = MyDiyTEduBoardCallback()
        mTEduBoardController = TEduBoardController(context.applicationContext)
        // The callback is attached before init so the init outcome events raised by init reach
        // MyDiyTEduBoardCallback.
        mTEduBoardController!!.addCallback(mMyDiyTEduBoardCallback)
        //白板授权认证对象
        val authParam = TEduBoardController.TEduBoardAuthParam(
            Constants.TxBoardSdkAppId,
            UserManager.getUserInfo().uid.toString(),
            IMLoginInIt.getInstance().userSig
        )
        //白板初始化参数
        val initParam = TEduBoardController.TEduBoardInitParam()
        // Initial brush color only. onTEBInit replaces it with setBrushColor once init succeeds.
        initParam.brushColor = TEduBoardController.TEduBoardColor(0XFF, 0, 0, 0XFF)
        initParam.smoothLevel = 0f //画笔的平滑级别
        // With board group messages off, sync data is routed only by onTEBSyncData below, which
        // sends it or applies it.
        initParam.timSync = false //是否使用白板的群组消息
        initParam.formulaEnable = true //是否开启编辑公式功能
        initParam.pinchToZoomEnable = false //是否开启双指缩放
        mTEduBoardController?.init(authParam, classId, initParam)
    }

    /**
     * Every step is null-safe, so calling this without an earlier createBoard, or twice, does
     * nothing. The controller is cleared and uninitialized before its callback is removed, and
     * only then are the fields nulled. groupId and isCanEdit are not reset.
     */
    fun destroyBoard() {
        mTEduBoardController?.clear(true)
        mTEduBoardController?.uninit()
        if (null != mMyDiyTEduBoardCallback) {
            mTEduBoardController?.removeCallback(mMyDiyTEduBoardCallback)
        }
        mTEduBoardController = null
        mMyDiyTEduBoardCallback = null
        mCallback = null
    }

    /**
     * A nested class inside the object, so it reads and writes BoardManager's fields directly.
     * Only onTEBInit, onTEBError and onTEBSyncData add behavior; the other overrides only forward
     * to the default implementation.
     */
    class MyDiyTEduBoardCallback :DiyTEduBoardCallback{

        /**
         * Applies the tool title style and brush and eraser settings first, then reports. The
         * caller therefore receives a controller that is already configured.
         */
        override fun onTEBInit() {
            super.onTEBInit()
            L.d("白板初始化成功")
            val style: TEduBoardController.TEduBoardToolTypeTitleStyle =
                TEduBoardController.TEduBoardToolTypeTitleStyle()
            style.position = 1
            style.color ="#f00"
            style.size = 200
            style.style = 0
            mTEduBoardController?.setToolTypeTitle(
                "",
                style,
                1
            ) //设置工具标题水印
            // Eraser size, brush thickness and color are set here, after init. They apply on top
            // of the init parameters, and the brush color overrides the one in initParam.
            mTEduBoardController?.setEraserSize(10)
            mTEduBoardController?.setBrushThin(100)//设置画笔粗细
            mTEduBoardController?.setBrushColor(TEduBoardController.TEduBoardColor("#FFFF4848"))
            mTEduBoardController?.setOwnerNickNameVisible(false)
            // Success is reported as code 0 with an empty message, together with the live
            // controller.
            mCallback?.onBoardResult(0, "", mTEduBoardController)
        }

        /**
         * Reports the SDK's code and message while the controller is still set, then detaches this
         * callback and uninitializes. Later board events are not delivered here, but
         * mTEduBoardController stays non-null until destroyBoard.
         */
        override fun onTEBError(code: Int, msg: String?) {
            super.onTEBError(code, msg)
            mCallback?.onBoardResult(code, msg, mTEduBoardController)
            mTEduBoardController?.removeCallback(this)
            mTEduBoardController?.uninit()
            L.d("白板初始化失败" + code + " " + msg)
        }

        /**
         * This and every override after it, up to onTEBSyncData, add nothing beyond the default
         * implementation.
         */
        override fun onTEBWarning(code: Int, msg: String?) {
            super.onTEBWarning(code, msg)
        }

        override fun onTEBHistroyDataSyncCompleted() {
            super.onTEBHistroyDataSyncCompleted()
        }

        override fun onTEBAddBoard(boardIds: MutableList<String>?, curBoardId: String?) {
            super.onTEBAddBoard(boardIds, curBoardId)
        }

        override fun onTEBDeleteBoard(boardIds: MutableList<String>?, curBoardId: String?) {
            super.onTEBDeleteBoard(boardIds, curBoardId)
        }

        override fun onTEBGotoBoard(boardId: String?, fileId: String?) {
            super.onTEBGotoBoard(boardId, fileId)
        }

        override fun onTEBGotoStep(stepIndex: Int, boardCount: Int) {
            super.onTEBGotoStep(stepIndex, boardCount)
        }

        override fun onTEBImageStatusChanged(fileId: String?, path: String?, status: Int) {
            super.onTEBImageStatusChanged(fileId, path, status)
        }

        override fun onTEBSetBackgroundImage(fileId: String?) {
            super.onTEBSetBackgroundImage(fileId)
        }

        override fun onTEBBackgroundH5StatusChanged(
            fileId: String?,
            path: String?,
            status: Int
        ) {
            super.onTEBBackgroundH5StatusChanged(fileId, path, status)
        }

        override fun onTEBAddImagesFile(fileId: String?) {
            super.onTEBAddImagesFile(fileId)
        }

        override fun onTEBH5PPTStatusChanged(status: Int, uri: String?, fileName: String?) {
            super.onTEBH5PPTStatusChanged(status, uri, fileName)
        }

        override fun onTEBAddTranscodeFile(fileId: String?) {
            super.onTEBAddTranscodeFile(fileId)
        }

        override fun onTEBH5FileStatusChanged(fileId: String?, status: Int) {
            super.onTEBH5FileStatusChanged(fileId, status)
        }

        override fun onTEBFileTranscodeProgress(
            operatorId: String?,
            originalUrl: String?,
            url: String?,
            uploadResult: TEduBoardController.TEduBoardTranscodeFileResult?
        ) {
            super.onTEBFileTranscodeProgress(operatorId, originalUrl, url, uploadResult)
        }

        override fun onTEBFileUploadProgress(
            operatorId: String?,
            current: Int,
            total: Int,
            speed: Int,
            totalKBytes: Float
        ) {
            super.onTEBFileUploadProgress(operatorId, current, total, speed, totalKBytes)
        }

        override fun onTEBFileUploadStatus(
            operatorId: String?,
            status: Int,
            fileId: Int,
            originalUrl: String?
        ) {
            super.onTEBFileUploadStatus(operatorId, status, fileId, originalUrl)
        }

        override fun onTEBDeleteFile(fileId: String?) {
            super.onTEBDeleteFile(fileId)
        }

        override fun onTEBSwitchFile(fileId: String?) {
            super.onTEBSwitchFile(fileId)
        }

        override fun onTEBAddElement(elementId: String?, type: Int, snapshot: String?) {
            super.onTEBAddElement(elementId, type, snapshot)
        }

        override fun onTEBTextElementWarning(text: String?, message: String?) {
            super.onTEBTextElementWarning(text, message)
        }

        override fun onTEBDeleteElement(elementIdList: MutableList<String>?) {
            super.onTEBDeleteElement(elementIdList)
        }

        override fun onTEBTextElementStatusChange(
            elementId: String?,
            content: String?,
            fontName: String?,
            fontSize: Int,
            fontColor: Int
        ) {
            super.onTEBTextElementStatusChange(
                elementId,
                content,
                fontName,
                fontSize,
                fontColor
            )
        }

        override fun onTEBImageElementStatusChanged(
            elementId: Int,
            fileId: String?,
            path: String?,
            tag: String?
        ) {
            super.onTEBImageElementStatusChanged(elementId, fileId, path, tag)
        }

        override fun onTEBScrollChanged(
            ElementId: String?,
            step: Int,
            left: Double,
            top: Double,
            zoom: Double
        ) {
            super.onTEBScrollChanged(ElementId, step, left, top, zoom)
        }

        override fun onTEBUndoStatusChanged(status: Boolean) {
            super.onTEBUndoStatusChanged(status)
        }

        override fun onTEBRedoStatusChanged(status: Boolean) {
            super.onTEBRedoStatusChanged(status)
        }

        override fun onTEBCursorPositionChanged(point: Point?) {
            super.onTEBCursorPositionChanged(point)
        }

        override fun onTEBRefresh() {
            super.onTEBRefresh()
        }

        override fun onTEBSnapshot(url: String?, error: Int, msg: String?) {
            super.onTEBSnapshot(url, error, msg)
        }

        override fun onTEBAudioStatusChanged(
            elementId: String?,
            playing: Int,
            currentTime: Float,
            duration: Float
        ) {
            super.onTEBAudioStatusChanged(elementId, playing, currentTime, duration)
        }

        override fun onTEBVideoStatusChanged(
            elementId: String?,
            playing: Int,
            currentTime: Float,
            duration: Float
        ) {
            super.onTEBVideoStatusChanged(elementId, playing, currentTime, duration)
        }

        override fun onTEBOfflineWarning(eventCount: Int) {
            super.onTEBOfflineWarning(eventCount)
        }

        override fun onTEBClassGroupStatusChanged(
            enable: Boolean,
            classGroupId: String?,
            code: Int,
            msg: String?
        ) {
            super.onTEBClassGroupStatusChanged(enable, classGroupId, code, msg)
        }

        override fun onTEBAddImageElement(elementId: String?) {
            super.onTEBAddImageElement(elementId)
        }

        override fun onTEBMathGraphEvent(
            elementId: Int,
            formula: String?,
            latex: String?,
            svg: String?
        ) {
            super.onTEBMathGraphEvent(elementId, formula, latex, svg)
        }

        override fun onTEBRectSelected() {
            super.onTEBRectSelected()
        }

        override fun onTEBSelectElement(elementIdArray: MutableList<TEduBoardController.ElementItem>?) {
            super.onTEBSelectElement(elementIdArray)
        }

        override fun onTEBZoomDragStatus(fileId: String?, status: Int, width: Int, height: Int) {
            super.onTEBZoomDragStatus(fileId, status, width, height)
        }

        /**
         * Runs for each sync payload the board produces. An editor forwards it to the group as a
         * custom IM message. Any other user feeds the same session string back into its own
         * controller with addSyncData.
         */
        override fun onTEBSyncData(session: String?) {
            super.onTEBSyncData(session)
            L.d("白板数据同步")
            if(isCanEdit){
                // Tells the caller before each send attempt. The result of the send is never
                // reported back through the callback.
                mCallback?.onSyncStarted()
                // The session string becomes the message body using the platform default charset.
                // A null session yields a null byte array.
                val message: V2TIMMessage =
                    V2TIMManager.getMessageManager().createCustomMessage(session?.toByteArray())
                // Marks the custom element with a fixed extension value. This separates whiteboard
                // sync messages from other custom messages in the same group.
                message.customElem.setExtension("TXWhiteBoardExt".toByteArray())
                // Created empty, with no fields set, and passed as the offline push info of the
                // send.
                val pushInfo=V2TIMOfflinePushInfo()
                // Sent to group groupId with no single receiver, priority 0 and not limited to
                // online users. A failed send is logged with its code and message; it is not
                // retried.
                V2TIMManager.getMessageManager()
                    .sendMessage(message, "", groupId.toString(), 0, false,pushInfo ,object :V2TIMSendCallback<V2TIMMessage>{
                        // Only failures are logged. onSuccess and onProgress do nothing.
                        override fun onError(code: Int, desc: String?) {
                            L.d("白板数据同步发送失败" + code + " " + desc)
                        }

                        override fun onSuccess(p0: V2TIMMessage?) {

                        }

                        override fun onProgress(p0: Int) {

                        }

                    })
            }else{
                // The non-editor branch. The session is handed to the controller unchanged, with
                // no message sent.
                mTEduBoardController?.addSyncData(session)
            }
        }

    }

    /**
     * Implemented by the board's owner. onBoardResult fires once per createBoard, with 0 and an
     * empty message on success or the SDK error otherwise. onSyncStarted fires only while
     * isCanEdit is true, once per outgoing sync payload.
     */
    interface CreateBoardCallBack {
        fun onSyncStarted();
        fun onBoardResult(
            errCode: Int,
            errMsg: String?,
            boardController: TEduBoardController?
        )
    }
}
