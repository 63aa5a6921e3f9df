/*
 * Shows a fixed bottom dialog with five share targets in one row and reports the tapped target to
 * the caller. initData clears the background and builds a five-column grid whose adapter is filled
 * by createShareItems. The dialog registers itself as the adapter's item listener, and onItemClick
 * forwards the chosen bean and its type through mOnButtonClickListener. The caller acts on that
 * type, which runs from 0 to 4.
 */
package com.meltavex.mobile.android.voicelive.views

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter
import com.meltavex.mobile.android.databinding.DialogVoiceLiveRoomShareBinding
import com.meltavex.mobile.android.voicelive.adapters.VoiceLiveRoomShareAdapter
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomShareItemBean
import com.meltavex.util.dpToPx

/**
 * Description: 分享弹窗，包含（qq，qq空间，微信，朋友圈，微博）
 *
 */
class VoiceLiveRoomShareDialog : BaseDialogFragment<DialogVoiceLiveRoomShareBinding, NullPresenter>(),
    BaseRecycleViewAdapter.OnItemClickListener<VoiceLiveRoomShareItemBean> {

    /**
     * The layout comes from the app's R, while the imported R used for the share icons is the base
     * library's.
     */
    override fun getContentLayout(): Int = com.meltavex.mobile.android.R.layout.dialog_voice_live_room_share

    /**
     * The dialog has a fixed height of 144 dp, converted to pixels.
     */
    override fun getHeightValue(): Int = 144.dpToPx()

    override fun isUseMultiLayerLayout(): Boolean {
        return false
    }

    override fun getHeightRatio(): Float = 0f

    override fun getWidthRatio(): Float = 0f

    override fun getDialogDimAmount(): Float {
        return 0.1f
    }

    override fun isUserHeightRatio(): Boolean {
        return false
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): DialogVoiceLiveRoomShareBinding {
        return DialogVoiceLiveRoomShareBinding.inflate(layoutInflater)
    }

    override fun initData(extras: Bundle?) {
        mContextView?.setBackgroundColor(Color.TRANSPARENT)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        viewBinding?.rvDialogVoiceLiveRoomShare?.layoutManager =
            GridLayoutManager(context, 5)
        viewBinding?.rvDialogVoiceLiveRoomShare?.let { recyclerView ->
            val adapter: BaseRecycleViewAdapter<VoiceLiveRoomShareItemBean, *> =
                VoiceLiveRoomShareAdapter(requireContext())
            // The item list is built once here, and the grid's contents never change after setup.
            adapter.setData(createShareItems())
            adapter.setOnItemClickListener(this)
            recyclerView.adapter = adapter
        }
    }

    /**
     * Each item holds a drawable from the base library, a label, and a type equal to its index (QQ
     * 0, Qzone 1, 微信 2, 朋友圈 3, 微博 4). Listeners tell the targets apart by this type.
     */
    private fun createShareItems(): ArrayList<VoiceLiveRoomShareItemBean> {
        return ArrayList<VoiceLiveRoomShareItemBean>().apply {
            add(
                VoiceLiveRoomShareItemBean(
                    R.drawable.newsfeed_pop_share_to_qq,
                    "QQ",
                    0
                )
            )
            add(
                VoiceLiveRoomShareItemBean(
                    R.drawable.newsfeed_pop_share_to_qzone,
                    "Qzone",
                    1
                )
            )
            add(
                VoiceLiveRoomShareItemBean(
                    R.drawable.newsfeed_pop_share_to_weixin,
                    "微信",
                    2
                )
            )
            add(
                VoiceLiveRoomShareItemBean(
                    R.drawable.newsfeed_pop_share_to_pengyouquan,
                    "朋友圈",
                    3
                )
            )
            add(
                VoiceLiveRoomShareItemBean(
                    R.drawable.newsfeed_pop_share_to_weibo,
                    "微博",
                    4
                )
            )
        }
    }

    /**
     * The position argument is not used. The bean and the adapter-supplied type go to
     * mOnButtonClickListener, which may be null, in which case nothing happens.
     */
    override fun onItemClick(v: VoiceLiveRoomShareItemBean?, position: Int, type: Int) {
        mOnButtonClickListener?.onButtonClick(v, type)
    }
}
