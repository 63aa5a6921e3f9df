/*
 * Drives the screen shown before a video live broadcast starts: it gathers a cover image, a tag, a
 * title and the location, shows a beauty-filtered camera preview, and passes all of it to the
 * presenter to start the live. initData asks for camera, audio and location permissions. Camera
 * consent builds the GL preview, where Camera1Renderer calls back into this fragment and each
 * frame goes through the FURenderer. The cover passes through album pick, square clip and upload,
 * and the presenter reports the uploaded URL and size back into fields that startLive later reads.
 * Once the presenter has started the room, startLiveRecorder opens the recorder screen and closes
 * this one.
 */
package com.meltavex.mobile.android.voicelive.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.obvadex.renren.android.lib.base.beans.LocationBean
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.utils.LocationUtil
import com.obvadex.renren.android.lib.base.utils.PermissionUtils
import com.obvadex.renren.android.lib.camera.beans.LocalMediaInfoBean
import com.obvadex.renren.android.lib.camera.utils.ImageBundleBuilder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.FragmentBeforeVideoLiveRoomBinding
import com.meltavex.mobile.android.live.LiveVideoUtils
import com.meltavex.mobile.android.data.TagInfo
import com.meltavex.mobile.android.live.beauty.gles.core.GlUtil
import com.meltavex.mobile.android.live.beauty.render.BaseCameraRenderer
import com.meltavex.mobile.android.live.beauty.render.Camera1Renderer
import com.meltavex.mobile.android.live.beauty.render.FURenderer
import com.meltavex.mobile.android.live.beauty.render.OnRendererStatusListener
import com.meltavex.mobile.android.live.beauty.utils.CameraUtils
import com.meltavex.mobile.android.live.recorder.LiveRecorderActivity
import com.meltavex.mobile.android.live.recorder.presenters.LiveRecordFilterBottomDialogPresenter
import com.meltavex.mobile.android.live.recorder.views.LiveRecordFilterBottomDialog
import com.meltavex.mobile.android.live.view.BeforeLiveRoomCheckTagDialog
import com.meltavex.mobile.android.utils.IMLoginInIt
import com.meltavex.mobile.android.voicelive.presenters.BeforeVideoLiveRoomPresenter
import com.meltavex.mobile.android.voicelive.presenters.IBeforeVideoLiveRoomView
import com.meltavex.mobile.android.webview.CommonWebViewActivity
import com.meltavex.mobile.utils.ConstantUrls
import com.meltavex.util.dp
import com.tencent.imsdk.v2.V2TIMManager
import com.obvadex.renren.android.lib.base.utils.T
import java.util.ArrayList

/**
 * @描述: 视频直播开播前界面
 */
class BeforeVideoLiveRoomFragment :
    BaseViewBindingFragment<FragmentBeforeVideoLiveRoomBinding, BeforeVideoLiveRoomPresenter>(),
    IBeforeVideoLiveRoomView, OnRendererStatusListener, View.OnClickListener {

    /**
     * Created in hideLoading only after the camera permission is granted, so it stays null before
     * that and the lifecycle and click calls on it do nothing.
     */
    private var cameraRenderer: BaseCameraRenderer? = null

    // 美颜渲染器
    private var beautyRenderer: FURenderer? = null

    /**
     * Stays null until a tag is picked in the tag dialog; startLive receives it as it is.
     */
    private var tagInfo: TagInfo? = null
    /**
     * Filled from CameraUtils in hideLoading before createBeautyRenderer reads it.
     */
    private var cameraOrientation: Int = 0
    /**
     * The cover URL and size are set only by showCoverImage after an upload; until then startLive
     * gets null and zero.
     */
    private var coverImgUrl: String? = null
    private var coverWidth = 0
    private var coverHeight = 0
    /**
     * Built on the first beauty tap and then reused, so every later tap shows the same dialog
     * instance.
     */
    private var filterDialog: LiveRecordFilterBottomDialog? = null
    /**
     * Set only when a location lookup returns a result; a failed lookup leaves it null.
     */
    private var location: LocationBean? = null

    override fun createPresenter(): BeforeVideoLiveRoomPresenter {
        return BeforeVideoLiveRoomPresenter(activity, this)
    }

    override fun onRendererDestroy() {
        beautyRenderer?.onSurfaceDestroyed()
    }

    override fun onCameraChanged(cameraFacing: Int, cameraOrientation: Int) {
        beautyRenderer?.onCameraChanged(cameraFacing, cameraOrientation)
    }

    /**
     * Runs on the GL thread once the preview surface exists; the beauty renderer is enabled here
     * and also handed statically to the filter dialog presenter so the filter panel can change it.
     */
    override fun onSurfaceCreated() {
        beautyRenderer?.onSurfaceCreated()
        beautyRenderer?.setRenderEnable(true)
        LiveRecordFilterBottomDialogPresenter.setFURenderer(beautyRenderer)
    }

    /**
     * 将相机帧交给美颜渲染器处理
     * @param cameraNv21Byte 预览数据的byte数组(NV21)
     * @param cameraTexId 预览的纹理ID
     * @param cameraWidth 相机预览的宽度
     * @param cameraHeight 相机预览的高度
     * @param mvpMatrix 纹理对应的投影矩阵
     * @param texMatrix 纹理坐标矩阵
     * @param timeStamp 时间戳
     * @return Int 处理后的纹理ID
     */
    override fun processFrame(
        cameraNv21Byte: ByteArray?,
        cameraTexId: Int,
        cameraWidth: Int,
        cameraHeight: Int,
        mvpMatrix: FloatArray?,
        texMatrix: FloatArray?,
        timeStamp: Long
    ): Int {
        // The matrices and timestamp are not passed on; only the NV21 bytes, texture ID and size
        // reach the beauty renderer, and its returned texture is what gets drawn. The !! relies on
        // hideLoading assigning beautyRenderer before setRenderer starts frames.
        return beautyRenderer!!.onDrawFrame(
            cameraNv21Byte,
            cameraTexId,
            cameraWidth,
            cameraHeight
        )
    }

    /**
     * Builds the camera preview; it is called from onCameraPermissionResult once the camera
     * permission is granted.
     */
    override fun hideLoading() {
        // GLSurfaceView needs the EGL client version set before setRenderer, so this call must
        // stay ahead of it.
        viewBinding?.glBeforeLiveRoomPreview?.setEGLContextClientVersion(GlUtil.getSupportGlVersion(requireActivity()))
        cameraRenderer = Camera1Renderer(requireActivity(), viewBinding?.glBeforeLiveRoomPreview, this)
        cameraOrientation = CameraUtils.getCameraOrientation(1)
        // Created after cameraOrientation is read and before setRenderer, because the frame
        // callbacks dereference it.
        beautyRenderer = createBeautyRenderer()
        viewBinding?.glBeforeLiveRoomPreview?.setRenderer(cameraRenderer)
        // With RENDERMODE_WHEN_DIRTY the view draws only when a redraw is requested, not
        // continuously.
        viewBinding?.glBeforeLiveRoomPreview?.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
        // The layout keeps the preview hidden until it has a renderer.
        viewBinding?.glBeforeLiveRoomPreview?.visibility = View.VISIBLE
    }

    /**
     * Serves as the start-live action, reached from the start button.
     */
    override fun showLoading() {
        //防止连点
        if (LiveVideoUtils.isFastClick()) return
        // Only login status 1 goes on to start the live; any other status shows a toast and
        // triggers a new IM login, so the user has to tap again afterwards.
        if (V2TIMManager.getInstance().loginStatus == 1) {
            // The title is trimmed, so a blank field sends an empty string.
            val roomTitle = viewBinding?.etBeforeVideoLiveRoomTitle?.text.toString().trim()
            presenter?.startLive(
                coverImgUrl, roomTitle, this.tagInfo, coverWidth, coverHeight,
                this.location
            )
        } else {
            T.show("IM还没登录,无法开播呦,请退出重试")
            IMLoginInIt.getInstance().login()
        }

    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): FragmentBeforeVideoLiveRoomBinding {
        return FragmentBeforeVideoLiveRoomBinding.inflate(layoutInflater)
    }

    override fun initData(bundle: Bundle?) {
        // The global beauty setup runs here, before any FURenderer is created in hideLoading.
        FURenderer.setup(requireActivity())
        this.onLiveRoomReady()
        viewBinding?.tvBeforeLiveRoomPrivacyEnd?.text = "《直播管理规定》"
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.ivCoverImg?.setOnClickListener(this)
        viewBinding?.tvBeforeLiveRoomTag?.setOnClickListener(this)
        viewBinding?.tvBeforeLiveRoomLocation?.setOnClickListener(this)
        viewBinding?.ivBeforeLiveRoomCameraFlip?.setOnClickListener(this)
        viewBinding?.ivBeforeLiveRoomClose?.setOnClickListener(this)
        viewBinding?.tvBeforeLiveRoomBeauty?.setOnClickListener(this)
        viewBinding?.tvBeforeLiveRoomStart?.setOnClickListener(this)
        viewBinding?.tvBeforeLiveRoomPrivacyEnd?.setOnClickListener(this)
    }

    override fun finishSelf() {
        activity?.onBackPressed()
    }

    override fun isUseMultiLayerLayout(): Boolean {
        return false
    }

    /**
     * Puts the cover area back in the add-cover state and clears the preview image; the stored URL
     * fields keep any earlier value.
     */
    override fun showUploadError() {
        viewBinding?.ivBeforeLiveRoomCoverBg?.visibility = View.VISIBLE
        viewBinding?.tvBeforeLiveRoomCoverHint?.text = "添加封面"
        viewBinding?.ivCoverImg?.setImageResource(0)
    }

    /**
     * Called after a successful upload; these values are what startLive sends, while the image on
     * screen was already set in showCoverSelected.
     */
    override fun showCoverImage(coverImgLargeUrl: String?, width: Int, height: Int) {
        this.coverImgUrl = coverImgLargeUrl
        this.coverWidth = width
        this.coverHeight = height
    }

    override fun showCoverSelected(localMediaInfoBean: LocalMediaInfoBean?) {
        viewBinding?.ivBeforeLiveRoomCoverBg?.visibility = View.GONE;
        viewBinding?.tvBeforeLiveRoomCoverHint?.text = "更换封面"
        // The locally edited file is shown at once with 8 dp rounded corners, before the upload
        // finishes.
        Glide.with(this).load(localMediaInfoBean?.editPath)
            .apply(
                RequestOptions().transform(
                    GranularRoundedCorners(
                        8.dp().toFloat(),
                        8.dp().toFloat(),
                        8.dp().toFloat(),
                        8.dp().toFloat()
                    )
                )
            ).into(viewBinding?.ivCoverImg!!)
        // An upload starts only for a non-null result; its outcome comes back through
        // showCoverImage or showUploadError.
        if (localMediaInfoBean != null) presenter?.uploadCover(localMediaInfoBean)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cover picking takes two results: 60202 is the album pick, which starts the square clip
        // screen with request 205, and 205 returns the clipped image.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                205 -> showCoverSelected(data?.getParcelableExtra("ResultData"));

                60202 -> {
                    val selected: ArrayList<LocalMediaInfoBean>? =
                        data?.getParcelableArrayListExtra("ResultData")
                    if (selected != null) {
                        // Only the first image is used, matching the album's limit of one.
                        val imgBean: LocalMediaInfoBean = selected[0]
                        val bundle = Bundle()
                        // The clip screen reads the chosen image under the ImgData key.
                        bundle.putParcelable("ImgData", imgBean)
                        ImageBundleBuilder
                            .doImageClip(
                            ).setClipWindowIsSquare(true)
                            .setBundle(bundle)
                            .startActivityForResult(this, 205);
                    };
                    return;
                }
            }
        }
    }

    override fun onViewSizeChanged(viewWidth: Int, viewHeight: Int) {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_cover_img -> pickCoverImage()
            R.id.iv_before_live_room_camera_flip -> cameraRenderer?.switchCamera()
            R.id.iv_before_live_room_close -> activity?.finish()
            //美颜
            R.id.tv_before_live_room_beauty -> {
                // The beauty dialog is opened only while the activity is not finishing.
                if (activity == null || activity?.isFinishing == false) {
                    val renderer = beautyRenderer
                    // Without a beauty renderer, as when the camera permission was denied, no
                    // dialog is built and the tap does nothing.
                    if (filterDialog == null && renderer != null) {
                        val newFilterDialog = LiveRecordFilterBottomDialog(requireActivity())
                        newFilterDialog.setOnFaceUnityControlListener(renderer)
                        filterDialog = newFilterDialog
                    }
                    // Skips show when the dialog is already visible.
                    if (filterDialog != null && !filterDialog!!.isShowing) {
                        filterDialog!!.show()
                    }
                }
            }

            R.id.tv_before_live_room_start -> showLoading()
            R.id.tv_before_live_room_tag -> showTagCheckDialog()
            R.id.tv_before_live_room_privacy_end -> {
                CommonWebViewActivity.start(activity, ConstantUrls.SECURITY_URL)
            }
        }
    }

    /**
     * 申请相机、录音和定位权限
     */
    override fun onLiveRoomReady() {
        // The two permission groups are requested separately, so refusing the camera does not stop
        // the location lookup, and the reverse also holds.
        PermissionUtils.getInstance().requestPermission(
            activity,
            { success -> onCameraPermissionResult(success) },
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
        )
        PermissionUtils.getInstance().requestPermission(
            activity,
            { success -> onLocationPermissionResult(success) },
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    private fun onLocationPermissionResult(success: Boolean) { //判断是否获取了权限,获取了则请求定位,然后显示定位的地区
        if (success) requestLocation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the location helper in case a lookup is still running when the screen goes
        // away.
        LocationUtil.release()
    }

    override fun onPause() {
        super.onPause()
        // Forwards the lifecycle to the camera renderer; before the preview exists the call does
        // nothing.
        cameraRenderer?.onPause()
    }

    override fun onResume() {
        super.onResume()
        cameraRenderer?.onResume()
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    override fun startLiveRecorder(bundle: Bundle) {
        val intent = Intent(activity, LiveRecorderActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
        // Finishes the host activity, so going back from the recorder does not return to this
        // screen.
        activity?.finish()
    }

    companion object {
        fun newInstance(args: Bundle?): BeforeVideoLiveRoomFragment {
            return BeforeVideoLiveRoomFragment().apply {
                arguments = args
            }
        }
    }

    private fun createBeautyRenderer(): FURenderer {
        // Built on the application context; the input texture type 4 and facing 1 are fixed, and
        // the facing matches the 1 given to CameraUtils in hideLoading.
        val beautyRenderer = FURenderer(activity?.applicationContext!!, false)
        beautyRenderer.setInputTextureType(4)
        beautyRenderer.setCameraOrientation(cameraOrientation)
        beautyRenderer.setCameraFacing(1)
        return beautyRenderer
    }

    /**
     * 相机权限申请结果
     */
    private fun onCameraPermissionResult(granted: Boolean) {
        // Denial only shows a toast; nothing here asks again, so the preview stays unbuilt.
        if (granted) {
            hideLoading()
        } else {
            T.show("请先打开相机权限哦")
        }
    }

    /**
     * 获取存储权限
     */
    private fun pickCoverImage() {
        PermissionUtils.getInstance().requestPermission(
            activity,
            { success -> onStoragePermissionResult(success) },
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    private fun onStoragePermissionResult(granted: Boolean) {
        if (granted) {
            // Opens the album for a single image; the result comes back to onActivityResult as
            // request 60202.
            ImageBundleBuilder.doAlbum()
                .setMaxCheckImage(1).setAlbumCheckType(1)
                .startActivityForResult(this, 60202)
        } else {
            T.show("请打开读写SD卡的权限")
        }
    }

    private fun requestLocation() {
        // The callback shows the province or a failure text, then releases the helper, so each
        // lookup runs once.
        LocationUtil.instance().getLocation { location ->
            if (location == null) viewBinding?.tvBeforeLiveRoomLocation?.text = "定位失败..."
            else {
                this.location = location;
                viewBinding?.tvBeforeLiveRoomLocation?.text = location.province
            }
            LocationUtil.release()
        }
    }

    /**
     * 设置tag
     */
    @SuppressLint("SetTextI18n")
    private fun updateTagText() {
        // Called right after a tag is picked.
        viewBinding?.tvBeforeLiveRoomTag?.text = "#" + this.tagInfo?.title
    }

    /**
     * 展示选择标签对话框
     */
    private fun showTagCheckDialog() {
        if (activity == null || activity?.isFinishing == false) {
            // A new dialog is built on every tap; the listener is attached after show and only
            // stores the picked tag and refreshes the label.
            val dilog = BeforeLiveRoomCheckTagDialog(requireActivity())
            dilog.show()
            dilog.setOnBeforeLiveRoomCheckTagListener(object :
                BeforeLiveRoomCheckTagDialog.OnBeforeLiveRoomCheckTagListener {
                override fun onTagCheck(tagInfo: TagInfo) {
                    this@BeforeVideoLiveRoomFragment.tagInfo = tagInfo
                    updateTagText()
                }
            })
        }
    }
}
