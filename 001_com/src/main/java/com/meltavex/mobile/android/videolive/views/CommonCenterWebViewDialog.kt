/*
 * Shows an H5 page in a centred live-room dialog and passes the page's image uploads to the local
 * album picker. initData sets up the WebView, then loads the URL with room, player, user-role,
 * ticket and live-type parameters appended. When the page listener reports action 205, the
 * WebView's file callback is stored in filePathCallback. requestImagePick then checks storage
 * permission before opening a one-image album picker. onActivityResult returns the picked file's
 * URI to that callback, and the denial and cancel paths answer it with null through
 * cancelFilePick.
 */
package com.meltavex.mobile.android.videolive.views

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.webkit.ValueCallback

import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.base.utils.L
import com.obvadex.renren.android.lib.base.utils.PermissionUtils
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog
import com.obvadex.renren.android.lib.camera.beans.LocalMediaInfoBean
import com.obvadex.renren.android.lib.camera.utils.ImageBundleBuilder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.DialogCommonWebViewBinding
import com.meltavex.mobile.android.webview.CommonWebViewUtils

import java.io.File
import java.util.ArrayList

/**
 * 文件描述: 直播间弹框形式的H5通用页
 */
class CommonCenterWebViewDialog(
    val url: String?,
    val roomId: Long?,
    val playerId: Long? = null,
    val liveType: Int? = null
) : BaseDialogFragment<DialogCommonWebViewBinding, NullPresenter>() {
    companion object {
        /**
         * Tags the album picker launch, so onActivityResult can recognise its result and cancel a
         * file callback that is still pending.
         */
        const val REQUEST_CODE_IMAGE = 60202
    }


    override fun inflateViewBinding(layoutInflater: LayoutInflater): DialogCommonWebViewBinding {
        return DialogCommonWebViewBinding.inflate(layoutInflater)
    }

    override fun getDialogGravity(): Int {
        return Gravity.CENTER
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun getHeightRatio(): Float {
        return 1.0588236f
    }

    override fun getContentLayout(): Int {
        return R.layout.dialog_common_web_view
    }

    override fun initData(extras: Bundle?) {
        // The WebView is set up before the URL is loaded, so the loading view and action listener
        // are in place when the first page starts.
        showLayoutStatus(1)
        setupWebView()
        loadPageUrl()
    }

    private fun loadPageUrl() {
        url?.let {
            // A URL that already has a query gets its parameters joined with &; otherwise ? starts
            // the query. For example, page?a=1 becomes
            // page?a=1&time=…&roomId=5&playerId=7&user=1&t=…&liveType=2. A null roomId, playerId
            // or liveType is appended as the text null.
            if (it.contains("?")) {
                //URL中已经有了请求参数
                val currentTimeMillis = System.currentTimeMillis()
                val uid: Long = UserManager.getUserInfo().uid
                // user is 0 only when playerId equals the current uid, so a null playerId gives 1;
                // the else branch computes the same value.
                val mId = if (playerId != uid) 1 else 0
                val webTicket = UserManager.getUserInfo().web_ticket
                val url =
                    it + "&time=" + currentTimeMillis +
                            "&roomId=" + roomId +
                            "&playerId=" + playerId +
                            "&user=" + mId +
                            "&t=" + webTicket +
                            "&liveType=" + liveType
                // The ticket is masked in the log line, while the URL that is loaded keeps it.
                L.d("CommonWebViewDialog", url.replace("&t=$webTicket", "&t=***"))
                viewBinding?.webView?.loadUrl(url)
            } else {
                //URL中没有请求参数
                val currentTimeMillis = System.currentTimeMillis()
                val uid: Long = UserManager.getUserInfo().uid
                val mId = if (playerId == uid) 0 else 1
                val webTicket = UserManager.getUserInfo().web_ticket
                val url =
                    it + "?time=" + currentTimeMillis +
                            "&roomId=" + roomId +
                            "&playerId=" + playerId +
                            "&user=" + mId +
                            "&t=" + webTicket +
                            "&liveType=" + liveType
                L.d("CommonWebViewDialog", url.replace("&t=$webTicket", "&t=***"))
                viewBinding?.webView?.loadUrl(url)
            }
        }
    }

    private fun setupWebView() {
        CommonWebViewUtils.setupWebView(
            viewBinding?.webView,
            viewBinding?.loadingView,
            context, null,
            object : CommonWebViewUtils.OnWebViewActionListener {
                // Only action 205 with a non-null callback is handled; the callback is kept so the
                // album result can be delivered later.
                override fun onWebViewAction(action: Int, data: Any?, valueCallback: ValueCallback<Array<Uri>>?) {
                    if (action == 205) {
                        valueCallback?.let {
                            filePathCallback = it
                            requestImagePick()
                        }
                    }
                }
            }
        )
    }

    /**
     * Opens the picker directly when read permission is held; otherwise an explanation dialog
     * decides between requesting permission and cancelling.
     */
    private fun requestImagePick() {
        if (!PermissionUtils.checkPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            IOSChooseDialog(
                requireActivity(),
                "开启存储权限，用于下载/保存/读取/修改图片、视频、文件、崩溃日志等信息，请在手机设置中开启相关权限",
                "取消",
                "开启"
            ).apply {
                val activity: Activity? = this@CommonCenterWebViewDialog.activity
                // The dialog is shown unless the host activity is finishing; a null activity still
                // shows it.
                if ((activity == null || !activity.isFinishing)) {
                    show()
                }
                setOnItemClickListener({ position ->
                    if (position == 100) {
                        PermissionUtils.getInstance()
                            .requestPermission(
                                requireActivity(),
                                { isGranted: Boolean ->
                                    if (isGranted) {
                                        ImageBundleBuilder.doAlbum()
                                            .setMaxCheckImage(1)
                                            .startActivityForResult(this@CommonCenterWebViewDialog, REQUEST_CODE_IMAGE)
                                    } else {
                                        T.show("请打开读写SD卡的权限")
                                        // On denial, the page's callback gets null before the
                                        // settings prompt appears.
                                        cancelFilePick()
                                        PermissionUtils.showPermissionDialog(this@CommonCenterWebViewDialog.activity)
                                    }
                                },
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                    } else {
                        cancelFilePick()
                    }
                })
            }
        } else {
            ImageBundleBuilder.doAlbum()
                .setMaxCheckImage(1)
                .startActivityForResult(this@CommonCenterWebViewDialog, REQUEST_CODE_IMAGE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On success, the first picked item's path becomes a file URI handed to the page, and the
        // callback is cleared so it is not answered twice.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_IMAGE -> {
                    val list: ArrayList<LocalMediaInfoBean>? =
                        data?.getParcelableArrayListExtra("ResultData")
                    list?.let {
                        val bean = it[0]
                        val uri = Uri.fromFile(File(bean.path))
                        uri?.let { image ->
                            filePathCallback?.onReceiveValue(arrayOf(image))
                            filePathCallback = null
                        }
                    }
                }
            }
        }
        // This runs for every result of the picker request. After a successful delivery the
        // callback is already null, so nothing happens; a cancelled or empty result sends null,
        // because WebView expects each file chooser callback to receive a value.
        if (requestCode == REQUEST_CODE_IMAGE) cancelFilePick()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the WebView once the dialog's view is torn down.
        viewBinding?.webView?.destroy()
    }

    /**
     * The pending file chooser callback is set only by the action 205 handler and cleared either
     * by delivery or by cancelFilePick.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    private fun cancelFilePick() {
        filePathCallback?.onReceiveValue(null)
        filePathCallback = null
    }

    override fun onStop() {
        super.onStop()
        //关闭弹窗默认的窗口动画
        dialog?.window?.setWindowAnimations(0)
    }
}
