/*
 * Shows a bottom dialog that loads the live tag list from the network and reports the tag the user
 * confirms. The base dialog's initData starts getTagList, whose LiveNetUtils callback hands the
 * fetched tags to initData2View, which installs a fresh BeforeLiveRoomTagListAdapter. On confirm,
 * onClick reads that adapter's check position and passes the matching TagInfo to the optional
 * listener, then dismisses. A failed or error response leaves the dialog with no tags, and confirm
 * then only closes it.
 */
package com.meltavex.mobile.android.live.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.views.BaseBottomViewBindingDialog
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.meltavex.mobile.android.databinding.DialogBeforeLiveRoomCheckTagBinding
import com.meltavex.mobile.android.live.adapter.BeforeLiveRoomTagListAdapter
import com.meltavex.mobile.android.live.bean.LiveTagListBean
import com.meltavex.mobile.android.data.TagInfo
import com.meltavex.mobile.android.live.util.LiveNetUtils
import com.meltavex.net.listeners.CommonResponseListener

import java.util.ArrayList

class BeforeLiveRoomCheckTagDialog(context: Context) :
    BaseBottomViewBindingDialog<DialogBeforeLiveRoomCheckTagBinding>(context, R.style.Bottom_Dialog),
    View.OnClickListener {

    interface OnBeforeLiveRoomCheckTagListener {
        fun onTagCheck(tagInfo: TagInfo)
    }

    private var onBeforeLiveRoomCheckTagListener: OnBeforeLiveRoomCheckTagListener? = null

    /**
     * Passing null clears the listener, so confirm then just dismisses without reporting a tag.
     */
    fun setOnBeforeLiveRoomCheckTagListener(listener: OnBeforeLiveRoomCheckTagListener?) {
        this.onBeforeLiveRoomCheckTagListener = listener
    }

    private fun getTagList() {
        // The flexbox manager is set before the request starts, so once data arrives the tags fill
        // rows left to right and wrap onto new lines.
        val flexboxLayoutManager = FlexboxLayoutManager(context)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
        viewBinding?.c?.layoutManager = flexboxLayoutManager

        LiveNetUtils.getLiveTagList(object : CommonResponseListener<LiveTagListBean>() {
            override fun onSuccess(successOb: LiveTagListBean?, result: String) {
                // Only a response that ResponseUtils reports as error-free fills the view;
                // otherwise the callback does nothing.
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    initData2View(successOb!!.data)
                }

            }

            // Failures are ignored, so no adapter is installed and confirm reports nothing.
            override fun onFailure(failureObj: Any?) {

            }
        })
    }

    /**
     * Each call builds a new adapter, so any earlier check selection is discarded.
     */
    private fun initData2View(tagInfoList: ArrayList<TagInfo>) {
        viewBinding?.c?.let {
            val adapter = BeforeLiveRoomTagListAdapter(context)
            adapter.data = tagInfoList
            it.adapter = adapter
        }
    }

    override fun initView(view: View?) {

    }

    override fun initData() {
        getTagList()
    }

    override fun initListener() {
        viewBinding?.d?.setOnClickListener(this)
        viewBinding?.b?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.meltavex.mobile.android.R.id.tv_dialog_before_live_room_check_tag_confirm -> {
                if (viewBinding?.c != null && viewBinding?.c?.adapter != null) {
                    // The cast relies on the adapter installed by initData2View.
                    val adapter = viewBinding?.c!!.adapter as BeforeLiveRoomTagListAdapter
                    // getOrNull keeps an out-of-range position from throwing: a position of -1, or
                    // one at or beyond the data size, yields null, so no callback fires but the
                    // dialog still closes.
                    val tagInfo: TagInfo? = adapter.data.getOrNull(adapter.getCheckPosition())
                    tagInfo?.let { onBeforeLiveRoomCheckTagListener?.onTagCheck(it) }
                }
                dismiss()
            }
            // Closing dismisses without notifying the listener.
            com.meltavex.mobile.android.R.id.iv_dialog_before_live_room_check_tag_close -> dismiss()
        }
    }

    override fun inflateViewBinding(inflater: LayoutInflater): DialogBeforeLiveRoomCheckTagBinding {
        return DialogBeforeLiveRoomCheckTagBinding.inflate(inflater)
    }

    override fun getContentLayout(): Int {
        return com.meltavex.mobile.android.R.layout.dialog_before_live_room_check_tag
    }

}
