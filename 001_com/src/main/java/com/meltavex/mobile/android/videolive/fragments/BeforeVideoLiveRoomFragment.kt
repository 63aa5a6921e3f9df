/*
 * Sets up a video live room before it starts, then starts it. On load the fragment asks for
 * permissions in two chains. Camera leads to microphone, which leads to hideCoverLoading: that
 * starts the preview on the presenter's trtcRoom and builds the share list. Location runs on its
 * own. The presenter gets this fragment as its view, and its answers arrive in the overrides.
 * showLastLiveInfo fills in the last cover and title. A picked cover goes album, then clip, then
 * upload, and onCoverUploaded sets coverUrl. The start button goes through showEmptyState to
 * createLiveRoom, and onCreateRoomSuccess opens VideoLiveActivity.
 */
package com.meltavex.mobile.android.videolive.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.tillusory.sdk.TiSDKManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.obvadex.renren.android.lib.base.beans.LocationBean
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.utils.LocationUtil
import com.obvadex.renren.android.lib.base.utils.PermissionUtils
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog
import com.obvadex.renren.android.lib.camera.beans.LocalMediaInfoBean
import com.obvadex.renren.android.lib.camera.utils.ImageBundleBuilder
import com.obvadex.renren.android.lib.net.beans.UploadFileBean
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.FragmentBeforeVideoLiveRoomBinding
import com.meltavex.mobile.android.live.LiveVideoUtils
import com.meltavex.mobile.android.live.bean.CreateLiveRoomDataBean
import com.meltavex.mobile.android.data.TagInfo
import com.meltavex.mobile.android.live.recorder.presenters.LiveRecordFilterBottomDialogPresenter
import com.meltavex.mobile.android.live.view.BeforeLiveRoomCheckTagDialog
import com.meltavex.mobile.android.utils.IMLoginInIt
import com.meltavex.mobile.android.videolive.activitys.VideoLiveActivity
import com.meltavex.mobile.android.videolive.beans.LastVideoLiveInfoDataBean
import com.meltavex.mobile.android.videolive.presenters.BeforeVideoLiveRoomPresenter
import com.meltavex.mobile.android.videolive.presenters.BeforeVideoLiveRoomView
import com.meltavex.mobile.android.videolive.views.VideoLiveBeautyFilterDialog
import com.meltavex.mobile.android.voicelive.adapters.BeforeVoiceLiveRoomShareListAdapter
import com.meltavex.mobile.android.webview.CommonWebViewActivity
import com.meltavex.mobile.utils.ConstantUrls
import com.meltavex.util.dpToPx
import com.tencent.imsdk.v2.V2TIMManager

/**
 * 开播前视频直播界面
 */
class BeforeVideoLiveRoomFragment : BaseViewBindingFragment<FragmentBeforeVideoLiveRoomBinding, BeforeVideoLiveRoomPresenter>(), BeforeVideoLiveRoomView, View.OnClickListener {
    /**
     * 当前选中的标签
     */
    private var selectedTag : TagInfo? = null

    /**
     * 定位信息
     */
    private var location : LocationBean? = null

    /**
     * 封面Url
     */
    private var coverUrl :String?= null

    /**
     * 定位开关是否打开
     */
    private var locationOn = true

    override fun getContentLayout(): Int {
        return R.layout.fragment_before_video_live_room
    }

    override fun isUseMultiLayerLayout(): Boolean {
        return false
    }

    /**
     * The presenter gets this fragment as its view, so the view callbacks it makes land in the
     * overrides below.
     */
    override fun createPresenter(): BeforeVideoLiveRoomPresenter {
        return BeforeVideoLiveRoomPresenter(context,this)
    }

    override fun inflateViewBinding(inflater: LayoutInflater): FragmentBeforeVideoLiveRoomBinding {
        return FragmentBeforeVideoLiveRoomBinding.inflate(inflater)
    }

    companion object {
        /**
         * The arguments bundle is attached as given, even when it is null.
         */
        fun newInstance(args: Bundle?): BeforeVideoLiveRoomFragment {
            val fragment = BeforeVideoLiveRoomFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * All eight clickable views share one listener, this fragment, and onClick picks the action by
     * view id.
     */
    override fun initListener() {
        super.initListener()
        viewBinding?.ivCoverImg?.setOnClickListener(this)
        viewBinding?.tvBeforeLiveRoomTag?.setOnClickListener(this)
        viewBinding?.tvBeforeLiveRoomLocation?.setOnClickListener(this)
        viewBinding?.tvBeforeLiveRoomStart?.setOnClickListener(this)
        viewBinding?.tvBeforeLiveRoomPrivacyEnd?.setOnClickListener(this)
        viewBinding?.ivBeforeLiveRoomClose?.setOnClickListener(this)
        viewBinding?.tvBeforeLiveRoomBeauty?.setOnClickListener(this)
        viewBinding?.ivBeforeLiveRoomCameraFlip?.setOnClickListener(this)
    }

    /**
     * Both chains start at once and do not wait for each other. If camera and location are both
     * missing, two explanation dialogs are built one after the other.
     */
    override fun showPermissionTip() {
        //申请相机和定位权限
        requestCameraPermission()
        requestLocationPermission()
    }

    /**
     * The permission chains run first, then the presenter is asked for the last live info, which
     * can prefill the cover and title.
     */
    override fun initData(savedInstanceState: Bundle?) {
        showPermissionTip()
        presenter?.requestLastLiveInfo()

    }

    /**
     * Public so the host can have the presenter released; nothing in this fragment calls it.
     */
    fun releaseLiveRoom() {
        presenter?.release()
    }

    /**
     * Asks the presenter for the last live info again, as on first load.
     */
    fun reloadData() {
        presenter?.requestLastLiveInfo()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Cover picking has two steps: the album returns with 60202 and the clip returns with 205. Any
     * result other than RESULT_OK is ignored, so cancelling either step keeps the current cover.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                205 -> {
                    //裁剪完成
                    showSelectedCover(data?.getParcelableExtra<LocalMediaInfoBean>("ResultData"))
                }

                60202 -> {
                    //选取封面后进入裁剪
                    val selectList = data?.getParcelableArrayListExtra<LocalMediaInfoBean>("ResultData")
                    if (selectList != null) {
                        // Only the first picked item goes on to the clip step. The album is opened
                        // with setMaxCheckImage(1), so one item is expected.
                        val localMediaInfoBean = selectList[0]
                        val bundle = Bundle()
                        bundle.putParcelable("ImgData", localMediaInfoBean)
                        // The clip window is square, and its result comes back here under 205,
                        // which calls showSelectedCover.
                        ImageBundleBuilder.doImageClip().setClipWindowIsSquare(true).setBundle(bundle)
                            .startActivityForResult(this, 205)
                    }
                }
            }
        }
    }

    /**
     * 申请定位权限
     */
    private fun requestLocationPermission() {
        // Coarse location decides the branch. If it is missing, an explanation dialog comes first,
        // and only a click reporting 100 asks the system for both coarse and fine location.
        if (!PermissionUtils.checkPermission(
                activity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            IOSChooseDialog(
                requireActivity(),
                "开启定位权限，用于动态或者直播的位置展示，" + "请在手机设置中开启相关权限",
                "取消", "开启"
            ).apply {
                // The dialog shows unless the activity is finishing. The click listener is set
                // after show, but that still works because clicks happen later.
                if (activity == null || !activity!!.isFinishing) {
                    this.show()
                }
                setOnItemClickListener {
                    if (it == 100) {
                        PermissionUtils.getInstance().requestPermission(requireActivity(),
                            {
                                if (it) {
                                    // A null result shows "定位失败..." and keeps the earlier
                                    // location. A non-null result is stored and its province is
                                    // shown. LocationUtil is released after each result either
                                    // way.
                                    LocationUtil.instance().getLocation { locationBean ->
                                        if (locationBean == null) {
                                            viewBinding?.tvBeforeLiveRoomLocation?.text = "定位失败..."
                                        } else {
                                            this@BeforeVideoLiveRoomFragment.location = locationBean
                                            viewBinding?.tvBeforeLiveRoomLocation?.text = locationBean?.province
                                        }
                                        LocationUtil.release()
                                    }
                                } else {
                                    // When the request is refused, nothing is located and
                                    // PermissionUtils shows its own dialog.
                                    PermissionUtils.showPermissionDialog(activity)
                                }
                            }, Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    }
                }
            }
        } else {
            // The permission is already held, so the same result handling runs with no dialog.
            LocationUtil.instance().getLocation { locationBean ->
                if (locationBean == null) {
                    viewBinding?.tvBeforeLiveRoomLocation?.text = "定位失败..."
                } else {
                    location = locationBean
                    viewBinding?.tvBeforeLiveRoomLocation?.text = locationBean?.province
                }
                LocationUtil.release()
            }
        }
    }

    /**
     * 刷新标签,更新UI
     */
    @SuppressLint("SetTextI18n")
    private fun updateTagText() {
        // Called only from onTagCheck after a tag is stored. For example, a tag titled "music"
        // shows as "#music".
        viewBinding?.tvBeforeLiveRoomTag?.text = "#${selectedTag?.title}"
    }

    /**
     * 展示标签选择弹窗
     */
    private fun showTagDialog() {
        // Each tap builds a new dialog. A chosen tag replaces the one before, and this screen
        // gives no way to clear it.
        if (activity == null || !activity!!.isFinishing) {
            val beforeLiveRoomCheckTagDialog = BeforeLiveRoomCheckTagDialog(requireActivity())
            beforeLiveRoomCheckTagDialog.show()
            beforeLiveRoomCheckTagDialog.setOnBeforeLiveRoomCheckTagListener(object : BeforeLiveRoomCheckTagDialog.OnBeforeLiveRoomCheckTagListener {
                override fun onTagCheck(tagInfo: TagInfo) {
                    selectedTag = tagInfo
                    updateTagText()
                }
            })
        }
    }


    /**
     * 申请相机权限
     */
    private fun requestCameraPermission() {
        // First link of the camera chain. If CAMERA is granted, or already held, it moves on to
        // the microphone. If it is refused, a toast shows and the chain stops, so no preview
        // starts and no share list is built.
        if (!PermissionUtils.checkPermission(
                activity,
                Manifest.permission.CAMERA
            )
        ) {
            IOSChooseDialog(
                requireActivity(),
                "开启摄像头权限,用于拍照或者视频直播,请在手机设置中开启相关权限",
                "取消", "开启"
            ).apply {
                if (activity == null || !activity!!.isFinishing) {
                    this.show()
                }
                setOnItemClickListener {
                    if (it == 100) {
                        PermissionUtils.getInstance().requestPermission(activity,
                            {
                                if (it) {
                                   requestAudioPermission()
                                } else {
                                    T.show("请先打开相机权限哦")
                                    PermissionUtils.showPermissionDialog(activity)
                                }
                            }, Manifest.permission.CAMERA
                        )
                    }
                }
            }
        } else {
              requestAudioPermission()
        }
    }


    /**
     * 申请麦克风权限
     * 语音视频都会用到麦克风权限
     */
    private fun requestAudioPermission() {
        // Last link of the chain. Only when RECORD_AUDIO is granted or already held does
        // hideCoverLoading start the preview. If it is refused, the chain ends with a toast.
        if (!PermissionUtils.checkPermission(
                activity,
                Manifest.permission.RECORD_AUDIO
            )
        ) {
            IOSChooseDialog(
                requireActivity(),
                "开启麦克风权限,用于进行通话或者录制音频,请在手机设置中开启相关权限",
                "取消", "开启"
            ).apply {
                if (activity == null || !activity!!.isFinishing) {
                    this.show()
                }
                setOnItemClickListener { i ->
                    if (i == 100) {
                        PermissionUtils.getInstance().requestPermission(activity,
                            { result ->
                                if (result) {
                                     hideCoverLoading()
                                } else {
                                    T.show("请先打开麦克风权限哦")
                                    PermissionUtils.showPermissionDialog(activity)
                                }
                            }, Manifest.permission.RECORD_AUDIO
                        )
                    }
                }
            }
        } else {
            hideCoverLoading()
        }
    }

    /**
     * 申请存储权限
     */
    private fun requestStoragePermission() {
        // The explanation dialog shows on every cover tap, because nothing checks the permission
        // first. Once a click reporting 100 gets read and write storage granted, the album opens
        // for one image with check type 1. Its result comes back to onActivityResult as 60202.
        IOSChooseDialog(
            requireActivity(),
            "开启存储权限，用于下载/保存/读取/修改图片、视频、文件、崩溃日志等信息，请在手机设置中开启相关权限",
            "取消", "开启"
        ).apply {
            if (activity == null || !activity!!.isFinishing) {
                this.show()
            }
            setOnItemClickListener {
                if (it == 100) {
                    PermissionUtils.getInstance().requestPermission(requireActivity(),
                        {
                            if (it) {
                                ImageBundleBuilder.doAlbum()
                                    .setMaxCheckImage(1)
                                    .setAlbumCheckType(1)
                                    .startActivityForResult(this@BeforeVideoLiveRoomFragment, 60202)
                            } else {
                                T.show("请打开读写SD卡的权限")
                            }
                        }, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }
            }
        }
    }

  /**
   * Starts the room. Taps that LiveVideoUtils.isFastClick reports as too fast return at once,
   * which stops repeated createLiveRoom calls.
   */
  override fun showEmptyState() {
      if(LiveVideoUtils.isFastClick()){
          return
      }
        //直接开播，1 为IM已登录
        if (V2TIMManager.getInstance().loginStatus == 1) {
            // The title is trimmed before being sent. Cover and tag are passed as currently held,
            // the location only while its switch is on, and any of them may be null.
            val title = viewBinding?.etBeforeVideoLiveRoomTitle?.text.toString().trim()
            presenter?.createLiveRoom(coverUrl,title,selectedTag,if (locationOn) location else null)
        } else {
            // If IM is not logged in, no room is created. A relogin is started and the user has to
            // tap start again.
            T.show("IM还没登录,无法开播呦,请退出重试")
            IMLoginInIt.getInstance().relogin()
        }
    }

    /**
     * The clipped image shows at once from its local editPath. coverUrl changes only later, when
     * onCoverUploaded gets a non-empty list, so a start before that sends the previous cover, or
     * null.
     */
    override fun showSelectedCover(data: LocalMediaInfoBean?) {
        viewBinding?.ivBeforeLiveRoomCoverBg?.visibility = View.GONE
        viewBinding?.tvBeforeLiveRoomCoverHint?.text = "更换封面"
        // All four corners are rounded by 8dp, matching showLastLiveInfo.
        Glide.with(this).load(data?.editPath).apply(
            RequestOptions()
                .transform(GranularRoundedCorners(8.dpToPx().toFloat(), 8.dpToPx().toFloat(), 8.dpToPx().toFloat(), 8.dpToPx().toFloat()))
        ).into(viewBinding!!.ivCoverImg)
        // With null data the hint and view still change, but nothing is uploaded.
        if (data != null) {
          presenter?.uploadCoverImage(data)
        }
    }

    /**
     * 开启相机预览
     */
    override fun hideCoverLoading() {
        // The preview runs only if the presenter and its trtcRoom exist, and it draws into
        // rtcVideoRecorderView.
        presenter?.let { it ->
            it.trtcRoom?.startPreview(true, viewBinding!!.rtcVideoRecorderView, null)
        }
        // Default beauty filter values are set only when none are set yet, so earlier choices
        // survive a reload.
        if (!LiveRecordFilterBottomDialogPresenter.hasBeautyFilterSet()) {
            LiveRecordFilterBottomDialogPresenter.initDefaultValues()
        }
       // Builds the share list now that camera and microphone are both granted.
       onLiveStartFailed()
    }

    override fun onCoverUploaded(fileInfoList: List<UploadFileBean.DataBean.FileInfoListBean>) {
        // An empty upload result brings back the placeholder and the "上传封面" hint. coverUrl keeps
        // its previous value, so the cover sent may differ from the one shown.
        if(fileInfoList.isEmpty()){
            viewBinding?.ivBeforeLiveRoomCoverBg?.visibility = View.VISIBLE
            viewBinding?.tvBeforeLiveRoomCoverHint?.text = "上传封面"
        }else{
            // The first entry's domainUrl and url are joined with no separator added; for example,
            // domain "D" and path "P" give "DP".
            coverUrl = fileInfoList[0].domainUrl + fileInfoList[0].url
        }
    }

    override fun onClick(v: View?) {
        // A null view, or an id not listed here, does nothing.
        when (v?.id) {
            R.id.iv_cover_img -> {
                //选取封面
                requestStoragePermission()
            }

            R.id.tv_before_live_room_tag -> {
                //标签选择
                showTagDialog()
            }

            R.id.tv_before_live_room_location -> {
                //定位展示
                locationOn = !locationOn
                if (locationOn) {
                    requestLocationPermission()
                } else {
                    viewBinding?.tvBeforeLiveRoomLocation?.text = "定位关闭"
                }
            }

            R.id.tv_before_live_room_start -> {
                showEmptyState()
            }

            R.id.tv_before_live_room_privacy_end -> {
                //隐私守护
                CommonWebViewActivity.openUrl(activity, ConstantUrls.SECURITY_URL)
            }

            R.id.iv_before_live_room_close -> {
                // Closing is left to the activity's back handling.
                activity?.onBackPressed()
            }

            R.id.tv_before_live_room_beauty -> {
                //展示美颜滤镜
                if (activity == null || !activity!!.isFinishing) {
                    var videoLiveBeautyFilterDialog = VideoLiveBeautyFilterDialog()
                    videoLiveBeautyFilterDialog.showNow(childFragmentManager,"VideoLiveBeautyFilterDialog")
                }
            }

            R.id.iv_before_live_room_camera_flip -> {
                //前后置摄像头切换
                TiSDKManager.getInstance().switchCamera()
               presenter?.trtcRoom?.switchCamera()
            }
        }
    }

    /**
     * 初始化分享数据
     */
    override fun onLiveStartFailed() {
        // The share list is built here, normally after camera and microphone are granted.
        // onCreateRoomSuccess casts this adapter, so that cast depends on this method
        // having run.
        viewBinding?.rvShareList?.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL, false
        );
        // Each call puts in a new adapter filled from presenter.getShareItems(), so any share type
        // chosen before is lost.
        viewBinding?.rvShareList?.adapter =
            BeforeVoiceLiveRoomShareListAdapter(requireContext()).apply {
                setData(presenter?.getShareItems());
            }
    }

    override fun showRootLayoutStatus(style: Int) {
        // Passes the style straight to the base fragment's layout status.
        showLayoutStatus(style)
    }

    override fun showLastLiveInfo(data: LastVideoLiveInfoDataBean) {
        // The last cover gets the same 8dp corners as a newly picked one.
        Glide.with(this).load(data.coverImgUrl).apply(
            RequestOptions()
                .transform(GranularRoundedCorners(8.dpToPx().toFloat(), 8.dpToPx().toFloat(), 8.dpToPx().toFloat(), 8.dpToPx().toFloat()))
        ).into(viewBinding!!.ivCoverImg)
        viewBinding?.ivBeforeLiveRoomCoverBg?.visibility = View.GONE
         viewBinding?.tvBeforeLiveRoomCoverHint?.text = "更换封面"
        // The last cover's URL becomes coverUrl, so starting without picking a new cover sends the
        // old one again.
        coverUrl = data.coverImgUrl
        viewBinding?.etBeforeVideoLiveRoomTitle?.setText(data.title)
    }

    override fun showNetworkError() {
        // Brings back the "添加封面" placeholder and clears the image. Any coverUrl already held is
        // kept.
        viewBinding?.ivBeforeLiveRoomCoverBg?.visibility = View.VISIBLE
        viewBinding?.tvBeforeLiveRoomCoverHint?.text = "添加封面"
        viewBinding?.ivCoverImg?.setImageResource(0)
    }

    /**
     * 创建直播间成功
     * @param dataBean 配置信息
     */
    override fun onCreateRoomSuccess(dataBean: CreateLiveRoomDataBean) {
        // If the share list was never built, for example because a permission was refused, it is
        // built here. The cast below then finds a BeforeVoiceLiveRoomShareListAdapter, and the
        // share type is the adapter's default.
        if (viewBinding?.rvShareList?.adapter == null) {
            onLiveStartFailed()
        }
        // VideoLiveActivity gets the new room id and the selected share type, then the activity
        // holding this screen finishes.
        VideoLiveActivity.launchWithShareType(
            activity,
            dataBean.roomId,
            (viewBinding?.rvShareList?.adapter as BeforeVoiceLiveRoomShareListAdapter).getSelectedShareType()
        )
        activity?.finish()
    }
}
