/*
 * Prepares a live broadcast before it starts: a GLSurfaceView shows the camera preview,
 * Camera1Renderer drives the frames, and each frame goes through FURenderer via the
 * OnRendererStatusListener callbacks. initData sets up FURenderer and asks for camera/audio and
 * location permissions. A camera grant builds the preview, and a location grant fills in the
 * location text. A cover passes from album pick (request 60202) to square crop (request 205) to
 * uploadCover, and the presenter answers with initCoverUrl or uploadCoverFailure. startLiveRoom
 * hands the stored cover URL and size, the title and the chosen tag to the presenter, which calls
 * startLiveRecordActivity to move on.
 */
package com.meltavex.mobile.android.live.preview

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.Keep
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.obvadex.base.utils.StatusBarUtil
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.beans.LocationBean
import com.obvadex.renren.android.lib.base.listeners.CommonCallback
import com.obvadex.renren.android.lib.base.utils.DimensionUtils
import com.obvadex.renren.android.lib.base.utils.LocationUtil
import com.obvadex.renren.android.lib.base.utils.PermissionUtils
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.camera.beans.LocalMediaInfoBean
import com.obvadex.renren.android.lib.camera.utils.ImageBundleBuilder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivityBeforeLiveRoomBinding
import com.meltavex.mobile.android.live.LiveVideoUtils
import com.meltavex.mobile.android.data.TagInfo
import com.meltavex.mobile.android.live.beauty.gles.core.GlUtil
import com.meltavex.mobile.android.live.beauty.render.BaseCameraRenderer
import com.meltavex.mobile.android.live.beauty.render.Camera1Renderer
import com.meltavex.mobile.android.live.beauty.render.FURenderer
import com.meltavex.mobile.android.live.beauty.render.OnRendererStatusListener
import com.meltavex.mobile.android.live.beauty.utils.CameraUtils
import com.meltavex.mobile.android.live.presenter.BeforeLiveRoomPresenter
import com.meltavex.mobile.android.live.presenter.BeforeLiveRoomView
import com.meltavex.mobile.android.live.recorder.LiveRecorderActivity
import com.meltavex.mobile.android.live.recorder.presenters.LiveRecordFilterBottomDialogPresenter
import com.meltavex.mobile.android.live.recorder.views.LiveRecordFilterBottomDialog
import com.meltavex.mobile.android.live.view.BeforeLiveRoomCheckTagDialog
import com.meltavex.mobile.android.utils.IMLoginInIt
import com.meltavex.mobile.android.webview.CommonWebViewActivity
import com.meltavex.mobile.utils.ConstantUrls
import com.tencent.imsdk.v2.V2TIMManager

/**
 * Acts as the presenter's view, the renderer's status listener and the single click listener that
 * every control on the screen shares.
 */
@Keep
class BeforeLiveRoomActivity : BaseViewBindingActivity<ActivityBeforeLiveRoomBinding,
        BeforeLiveRoomPresenter>(), BeforeLiveRoomView, OnRendererStatusListener, View.OnClickListener {

    /**
     * Read by initFURenderer, so initCamera must fill it in before it builds the FURenderer.
     */
    private var mFrontCameraOrientation = 0
    /**
     * Created only in initCamera, so if the camera permission is refused it stays null and the
     * pause, resume and flip calls do nothing.
     */
    private var mCameraRenderer: BaseCameraRenderer? = null
    private var mFURenderer: FURenderer? = null
    /**
     * Set only by initCoverUrl after the presenter uploads the cover; it is still null when
     * startLive runs if no upload has finished.
     */
    private var mCoverImgLargeUrl: String? = null
    /**
     * Comes from initCoverUrl together with the URL and is passed to startLive unchanged, so it
     * stays 0 until an upload succeeds.
     */
    private var imgWidth = 0
    private var imgHeight = 0
    /**
     * Set from the tag dialog; it stays null and is sent as null to startLive if the user never
     * picks a tag.
     */
    private var checkTagInfo: TagInfo? = null

    //滤镜弹层
    private var liveRecordFilterBottomDialog: LiveRecordFilterBottomDialog? = null

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityBeforeLiveRoomBinding {
        return ActivityBeforeLiveRoomBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): BeforeLiveRoomPresenter? {
        return BeforeLiveRoomPresenter(this, this)
    }

    companion object {

        /**
         * 启动直播间
         */
        fun start(context: Context?) {
            // A null context starts nothing.
            context?.run {
                this.startActivity(Intent(this, BeforeLiveRoomActivity::class.java))
            }
        }
    }

    override fun initToolbarData() {
        super.initToolbarData()
        //状态栏逻辑
        StatusBarUtil.setStatusBarTransparent(this, false)
    }

    override fun isUseMultiLayerLayout(): Boolean {
        return false
    }

    /**
     * The callback shows the province, or failure text when the bean is null, then releases
     * LocationUtil; onDestroy calls release as well.
     */
    private fun getLocation() {
        LocationUtil.instance()
            .getLocation(object : CommonCallback<LocationBean?> {
                override fun callback(bean: LocationBean?) {
                    if (bean == null) {
                        getViewBinding()?.locationText?.text = "定位失败..."
                    } else {
                        getViewBinding()?.locationText?.text = bean.province
                    }
                    LocationUtil.release()
                }
            })
    }

    /**
     * Uses mFrontCameraOrientation as it is now, so the result is right only when it is called
     * after initCamera has read the orientation.
     */
    private fun initFURenderer(): FURenderer {
        val fuRenderer = FURenderer(applicationContext, false)
        fuRenderer.setInputTextureType(4)
        fuRenderer.setCameraOrientation(mFrontCameraOrientation)
        fuRenderer.setCameraFacing(1)
        return fuRenderer
    }

    @SuppressLint("SetTextI18n")
    private fun showCheckTag(){
        // Produces "#" followed by the tag title; it is called only from onTagCheck, after a
        // non-null tag has been stored.
        val string = StringBuilder()
            .append('#')
            .append(checkTagInfo?.title).toString()
        getViewBinding()?.tagText?.text = string
    }

    private fun showCheckTagDialog(){
        // Skips the dialog while the activity is finishing, because its window can no longer host
        // one.
        if (!isFinishing) {
            // apply returns the dialog itself, so the listener is set on the same instance right
            // after show; the selection arrives later through onTagCheck.
            BeforeLiveRoomCheckTagDialog(this)
                .apply {
                    show()
                }
                .setOnBeforeLiveRoomCheckTagListener(object :
                    BeforeLiveRoomCheckTagDialog.OnBeforeLiveRoomCheckTagListener {
                    override fun onTagCheck(tagInfo: TagInfo) {
                        checkTagInfo = tagInfo
                        showCheckTag()
                    }

                })
        }
    }

    /**
     * When both storage permissions are granted, opens the album with at most one image under
     * request code 60202, which onActivityResult handles; a refusal only shows a toast.
     */
    private fun startCheckCover() {
        PermissionUtils.getInstance().requestPermission(this,
            object : PermissionUtils.OnRequestPermissionListener {
                override fun onResponse(accept: Boolean) {
                    if (accept) {
                        ImageBundleBuilder.doAlbum(
                        ).setMaxCheckImage(1)
                            .startActivityForResult(
                                this@BeforeLiveRoomActivity,
                                60202
                            )

                    } else {
                        T.show("请打开读写SD卡的权限")
                    }
                }
            },
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * Runs two separate requests: the camera/audio grant starts the preview, and a location
     * refusal leaves the location text as it is without any message.
     */
    override fun checkPermissions() {
        PermissionUtils.getInstance().requestPermission(this,
            object : PermissionUtils.OnRequestPermissionListener {
                override fun onResponse(accept: Boolean) {
                    if (accept) {
                        initCamera()
                    } else {
                        T.show("请先打开相机权限哦")
                    }
                }
            },
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )

        PermissionUtils.getInstance().requestPermission(this,
            object : PermissionUtils.OnRequestPermissionListener {
                override fun onResponse(accept: Boolean) {
                    if (accept) {
                        getLocation()
                    }
                }
            },
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    override fun finishSelf() {
        onBackPressed()
    }

    override fun initCamera() {
        // The GL client version is set before setRenderer below, as GLSurfaceView requires this
        // order.
        getViewBinding()?.glSurfaceView?.setEGLContextClientVersion(GlUtil.getSupportGlVersion(this@BeforeLiveRoomActivity))

        mCameraRenderer = Camera1Renderer(this, getViewBinding()?.glSurfaceView, this)

        //获去前置摄像头旋转角度
        mFrontCameraOrientation = CameraUtils.getCameraOrientation(
            1
        )
        mFURenderer = initFURenderer()

        getViewBinding()?.glSurfaceView?.setRenderer(mCameraRenderer)
        // With this mode the view redraws only when requestRender is called, not continuously.
        getViewBinding()?.glSurfaceView?.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY

    }

    override fun initData(extras: Bundle?) {
        // Runs before checkPermissions, whose camera grant leads to initCamera building a
        // FURenderer.
        FURenderer.setup(this)
        checkPermissions()
        //用户协议
        //配置文字
        getViewBinding()?.privacyText?.text = "《主播直播&播前约定》"
    }

    /**
     * Every control sends clicks to onClick, which tells them apart by view id.
     */
    override fun initListener() {
        super.initListener()
        getViewBinding()?.coverImage?.setOnClickListener(this)

        getViewBinding()?.tagText?.setOnClickListener(this)

        getViewBinding()?.locationText?.setOnClickListener(this)

        getViewBinding()?.cameraFlipButton?.setOnClickListener(this)

        getViewBinding()?.closeButton?.setOnClickListener(this)

        getViewBinding()?.beautyText?.setOnClickListener(this)

        getViewBinding()?.startText?.setOnClickListener(this)

        getViewBinding()?.privacyText?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_before_live_room_cover_bg -> {
                startCheckCover()
            }
            R.id.tv_before_live_room_tag -> {
                showCheckTagDialog()
            }
            R.id.tv_before_live_room_location -> {

            }
            R.id.iv_before_live_room_camera_flip -> {

                //相机翻转功能
                mCameraRenderer?.switchCamera()
            }
            R.id.iv_before_live_room_close -> {
                this.finish()
            }
            R.id.tv_before_live_room_beauty -> {
                if (!isFinishing) {
                    // Built only when a FURenderer exists, so without camera permission tapping
                    // beauty shows nothing.
                    if (liveRecordFilterBottomDialog == null && mFURenderer != null) {
                        liveRecordFilterBottomDialog =
                            LiveRecordFilterBottomDialog(this).apply {
                                setOnFaceUnityControlListener(mFURenderer!!)
                            }
                    }

                    // Keeps a second tap from calling show again on a dialog that is already
                    // visible.
                    if (liveRecordFilterBottomDialog?.isShowing == false) {
                        liveRecordFilterBottomDialog?.show()
                    }
                }
            }
            R.id.tv_before_live_room_start -> {
                //开始直播
                startLiveRoom()
            }
            R.id.tv_before_live_room_privacy_end -> {
                CommonWebViewActivity.start(this, ConstantUrls.SECURITY_URL)
            }
        }
    }

    /**
     * Switches on rendering once the GL surface exists, and hands the same renderer to the filter
     * dialog presenter through a static setter so its controls reach it.
     */
    override fun onSurfaceCreated() {
        mFURenderer?.onSurfaceCreated()
        mFURenderer?.setRenderEnable(true)
        LiveRecordFilterBottomDialogPresenter.setFURenderer(mFURenderer)
    }

    override fun onSurfaceDestroy() {
        mFURenderer?.onSurfaceDestroyed()
    }

    override fun onSurfaceChanged(viewWidth: Int, viewHeight: Int) {
    }

    /**
     * Returns the texture id that FURenderer produces from the NV21 bytes and the camera texture;
     * the matrices and timestamp are not passed on.
     */
    override fun onDrawFrame(
        cameraNv21Byte: ByteArray?,
        cameraTexId: Int,
        cameraWidth: Int,
        cameraHeight: Int,
        mvpMatrix: FloatArray?,
        texMatrix: FloatArray?,
        timeStamp: Long
    ): Int {
        return mFURenderer?.onDrawFrame(
            cameraNv21Byte,
            cameraTexId,
            cameraWidth,
            cameraHeight
        )!!
    }

    /**
     * Passes a camera switch on to FURenderer so its processing uses the new facing and
     * orientation.
     */
    override fun onCameraChanged(cameraFacing: Int, cameraOrientation: Int) {
        mFURenderer?.onCameraChanged(cameraFacing, cameraOrientation)
    }

    override fun onPause() {
        super.onPause()
        // Ties the camera renderer to the activity lifecycle; it is a no-op until initCamera has
        // run.
        mCameraRenderer?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mCameraRenderer?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        LocationUtil.release()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled, so a cancelled pick or crop leaves the cover as it
        // was.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                60202 -> {
                    //相册选择回调
                    var list =
                        data?.getParcelableArrayListExtra<LocalMediaInfoBean>("ResultData")
                    if (null != list) {
                        // The album was limited to one image, so only the first entry is used.
                        val localMediaInfoBean = list[0]
                        val bundle = Bundle()
                        bundle.putParcelable("ImgData", localMediaInfoBean)
                        // Sends the picked image to a square crop screen under request code 205,
                        // which comes back into this method.
                        ImageBundleBuilder.doImageClip()
                            .setClipWindowIsSquare(true)
                            .setBundle(bundle)
                            .startActivityForResult(
                                this,
                                205
                            )
                    }
                }
                205 -> {
                    //裁剪回调
                    val localMedia = data?.getParcelableExtra<LocalMediaInfoBean>("ResultData")
                    uploadCover(localMedia)
                }
            }
        }
    }

    override fun uploadCover(localMediaInfoBean: LocalMediaInfoBean?) {
        // Shows the chosen image at once with 8dp corners on all four sides, before the upload
        // result is known; uploadCoverFailure puts the empty state back.
        getViewBinding()?.coverAddIcon?.visibility = View.GONE
        getViewBinding()?.coverLabel?.text = "更换封面"
        Glide.with(this)
            .load(localMediaInfoBean?.editPath)
            .apply(
                RequestOptions().transform(
                    GranularRoundedCorners(
                        DimensionUtils.instance().dpToPx(8).toFloat(),
                        DimensionUtils.instance().dpToPx(8).toFloat(),
                        DimensionUtils.instance().dpToPx(8).toFloat(),
                        DimensionUtils.instance().dpToPx(8).toFloat()
                    )
                )
            )
            .into(getViewBinding()?.coverImage!!)

        if (localMediaInfoBean != null) {
            getPresenter()?.uploadCoverImage(localMediaInfoBean)
        }
    }

    override fun startLiveRoom() {
        // Ignores rapid repeat taps, and starts the broadcast only when the IM SDK reports it is
        // logged in.
        if (!LiveVideoUtils.isFastClick()) {
            if (V2TIMManager.getInstance().loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED) {
                val title =
                    getViewBinding()?.titleEdit?.text.toString().trim()
                getPresenter()?.startLive(
                    mCoverImgLargeUrl,
                    title,
                    checkTagInfo,
                    imgWidth,
                    imgHeight
                )
            } else {
                // Shows a message and starts the IM login again; the user has to tap start once
                // more afterwards.
                T.show("IM还没登录,无法开播咧,请退出重试")
                IMLoginInIt.getInstance().login()
            }
        }
    }

    override fun uploadCoverFailure() {
        // Brings back the add-cover icon and label and clears the preview image.
        getViewBinding()?.coverAddIcon?.visibility = View.VISIBLE
        getViewBinding()?.coverLabel?.text = "添加封面"
        getViewBinding()?.coverImage?.setImageResource(0)
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    /**
     * Called by the presenter after a cover upload; these values are what startLiveRoom sends.
     */
    override fun initCoverUrl(coverImgLargeUrl: String?, width: Int, height: Int) {
        mCoverImgLargeUrl = coverImgLargeUrl
        imgWidth = width
        imgHeight = height
    }

    override fun startLiveRecordActivity(bundle: Bundle) {
        val intent = Intent(this, LiveRecorderActivity::class.java)
        intent.putExtras(bundle)
        // Starts the recorder with the presenter's bundle and then finishes, so pressing back does
        // not return to this screen.
        startActivity(intent)
        finish()
    }
}
