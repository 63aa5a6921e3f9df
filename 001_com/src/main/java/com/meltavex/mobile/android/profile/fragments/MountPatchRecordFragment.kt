/*
 * Shows one of two mount record lists, chosen by the showType argument: 0 loads gain records and 1
 * loads exchange records, each through its own request for page pageNumber. Both requests return
 * MountPatchRecordBean, and the callback reads gainList or exchangeList from it. A non-empty list
 * is shown in a vertical list with a matching adapter. An error, an empty list or a failure shows
 * the empty layout, whose action calls loadRecords again.
 */
package com.meltavex.mobile.android.profile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.FragmentMountPatchRecordListBinding
import com.meltavex.mobile.android.profile.adapters.MountPatchExchangeRecordListAdapter
import com.meltavex.mobile.android.profile.adapters.MountPatchRecordListAdapter
import com.meltavex.mobile.android.profile.beans.MountPatchExchangeRecordData
import com.meltavex.mobile.android.profile.beans.MountPatchRecordBean
import com.meltavex.mobile.android.profile.beans.MountPatchRecordData
import com.meltavex.mobile.android.profile.utils.MountNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class MountPatchRecordFragment : BaseViewBindingFragment<FragmentMountPatchRecordListBinding, NullPresenter>() {
    // 展示的内容类型 0: 领取记录, 1: 兑换记录
    private var showType : Int = 0
    /**
     * Page sent with both requests; it starts at 1.
     */
    private var pageNumber : Int = 1

    companion object {
        /**
         * 通过参数初始化Fragment
         */
        fun newInstance(args: Bundle): MountPatchRecordFragment {
            val fragment = MountPatchRecordFragment()
            fragment.arguments = args
            return fragment
        }
    }

    fun loadRecords() {
        // A showType other than 0 or 1 matches no branch, so nothing is requested and the layout
        // status stays as it was.
        when(showType) {
            0 -> {
                // 加载领取记录
                MountNetUtils().getMountPatchList(pageNumber,object : CommonResponseListener<MountPatchRecordBean>() {
                    override fun onSuccess(successOb: MountPatchRecordBean?, result: String) {
                        // Only a response with no error and a non-empty gainList reaches
                        // showGainList, so the list it receives is non-null and has items.
                        if (ResponseUtils.getInstance().isNoError(successOb) && !ListUtils.isEmpty(successOb?.data?.gainList)) {
                            showGainList(successOb?.data?.gainList)
                        } else {
                            showRootLayoutStatus(3)
                        }
                    }

                    override fun onFailure(failureObj: Any?) {
                        showRootLayoutStatus(3)
                    }

                })
            }
            1 -> {
                // 加载兑换记录
                MountNetUtils().getMountPatchExchangeList(pageNumber,object : CommonResponseListener<MountPatchRecordBean>() {
                    override fun onSuccess(successOb: MountPatchRecordBean?, result: String) {
                        // Applies the gain branch's rule to exchangeList.
                        if (ResponseUtils.getInstance().isNoError(successOb) && !ListUtils.isEmpty(successOb?.data?.exchangeList)) {
                            showExchangeList(successOb?.data?.exchangeList)
                        } else {
                            showRootLayoutStatus(3)
                        }
                    }

                    override fun onFailure(failureObj: Any?) {
                        showRootLayoutStatus(3)
                    }

                })
            }
        }
    }

    fun showGainList(data: List<MountPatchRecordData>?) {
        // Status显示成功
        showRootLayoutStatus(1)

        // The layout manager and adapter are replaced on every load, so a retry shows fresh rows
        // instead of adding to the old ones.
        viewBinding?.rvMountPatchRecordList?.let {
            it.layoutManager = LinearLayoutManager(requireContext())
        }
        val mallAdapter = MountPatchRecordListAdapter(requireContext())

        // 设置Adapter
        getViewBinding()?.rvMountPatchRecordList?.adapter = mallAdapter
        // 设置数据
        mallAdapter.setData(data)
    }

    override fun initData(extras: Bundle?) {
        // A missing showType reads as 0, which selects gain records; a null bundle throws.
        showType = extras?.getInt("showType")!!
        loadRecords()
    }

    /**
     * Retry: status 0 goes to the base layout, then the request for the current showType is
     * repeated.
     */
    override fun onEmptyLayoutActionClick() {
        super.onEmptyLayoutActionClick()
        showRootLayoutStatus(0)
        loadRecords()
    }

    /**
     * Status 3 becomes the empty layout with its action enabled; other statuses pass to the base
     * class unchanged.
     */
    fun showRootLayoutStatus(status: Int) {
        // 3: 无数据
        if (status == 3) {
            showEmptyLayout(R.drawable.empty_icon, "暂无数据", true)
        } else {
            showLayoutStatus(status)
        }
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): FragmentMountPatchRecordListBinding {
        return FragmentMountPatchRecordListBinding.inflate(layoutInflater)
    }

    fun showExchangeList(exchangeList: List<MountPatchExchangeRecordData>?) {
        // Status显示成功
        showRootLayoutStatus(1)

        // Mirrors showGainList but binds the exchange adapter to the same RecyclerView.
        viewBinding?.rvMountPatchRecordList?.let {
            it.layoutManager = LinearLayoutManager(requireContext())
        }
        val mallAdapter = MountPatchExchangeRecordListAdapter(requireContext())

        // 设置Adapter
        getViewBinding()?.rvMountPatchRecordList?.adapter = mallAdapter
        // 设置数据
        mallAdapter.setData(exchangeList)
    }

    override fun getContentLayout(): Int {
        return R.layout.fragment_mount_patch_record_list
    }
}
