/*
 * Shows one mount category as a two-column grid loaded from the network, and opens a detail dialog
 * when a mount is tapped. initData reads the category and two page addresses from the arguments
 * and starts loadCategoryList. Its callback either builds the grid through initData2View or
 * switches to the empty layout. Closing the detail dialog reloads the category when the item's
 * in-use state changed, and the empty layout's action also reloads. Play-button taps inside items
 * are passed up to the listener set by the host.
 */
package com.meltavex.mobile.android.profile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.FragmentMountMallListBinding
import com.meltavex.mobile.android.profile.adapters.MountMallListAdapter
import com.meltavex.mobile.android.profile.beans.MountDetailBean
import com.meltavex.mobile.android.profile.beans.MountMallListBean
import com.meltavex.mobile.android.profile.beans.MountMallListBeanData
import com.meltavex.mobile.android.profile.dialog.MountDetailDialog
import com.meltavex.mobile.android.profile.utils.MountNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class MountMallCategoryListFragment :
    BaseViewBindingFragment<FragmentMountMallListBinding, NullPresenter>() {

    // 分类ID
    private var categoryId : Int = 0

    /**
     * Receives play taps forwarded from the grid; while it is null those taps are dropped, and
     * only updateItemClickListener can set it back to null.
     */
    private var itemClickListener: MountMallCategoryListFragmentItemClickListener? = null

    /**
     * Both addresses are defaults that initData replaces with the vipUrl and purchaseUrl
     * arguments, then hands to every detail dialog through setUrls.
     */
    private var vipUrl : String = "http://livevip.app.example/vip/getVipTypeNew"

    private var purchaseUrl : String = "http://huodong.app.example/recharge/noblePurchase/index"

    companion object {
        /**
         * 通过参数初始化Fragment
         */
        fun newInstance(args: Bundle): MountMallCategoryListFragment {
            // The bundle becomes the fragment's arguments, and initData expects it to hold
            // categoryId, vipUrl and purchaseUrl.
            val fragment = MountMallCategoryListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    fun setCategoryId(categoryId : Int) {
        this.categoryId = categoryId
    }

    fun getCategoryId() : Int {
        return categoryId
    }

    fun setItemClickListener(itemClickListener: MountMallCategoryListFragmentItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    fun updateItemClickListener(itemClickListener: MountMallCategoryListFragmentItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    fun getItemClickListener() : MountMallCategoryListFragmentItemClickListener? {
        return itemClickListener
    }

    override fun initData(extras: Bundle?) {
        // A missing categoryId reads as 0, but a null bundle or a missing vipUrl or purchaseUrl
        // throws, so callers must supply all three.
        categoryId = extras?.getInt("categoryId")!!
        vipUrl = extras!!.getString("vipUrl")!!
        purchaseUrl = extras.getString("purchaseUrl")!!
        loadCategoryList(categoryId)
    }

    private fun loadCategoryList(categoryId : Int) {
         MountNetUtils().getMountListByCategory(categoryId,object :
            CommonResponseListener<MountMallListBean>() {
            override fun onSuccess(successOb: MountMallListBean?, result: String) {
                // The grid is built only for a response with no error and a non-empty list; an
                // error, an empty list and a failure all end in the same empty layout.
                if (ResponseUtils.getInstance().isNoError(successOb) && !ListUtils.isEmpty(successOb?.data?.data)) {
                    initData2View(successOb?.data?.data!!)
                } else {
                    showRootLayoutStatus(3)
                }
            }

            override fun onFailure(failureObj: Any?) {
                showRootLayoutStatus(3)
            }

        })
    }

    fun initData2View(data: List<MountMallListBeanData>) {
        // Status显示成功
        showRootLayoutStatus(1)

        // A new layout manager and adapter are created on every successful load, so a reload
        // replaces the grid instead of appending rows.
        viewBinding?.rvMountMallList?.let {
            it.layoutManager = GridLayoutManager(requireContext(), 2)
        }
        val mallAdapter = MountMallListAdapter(requireContext())

        // 设置Adapter
        getViewBinding()?.rvMountMallList?.adapter = mallAdapter
        // 设置数据
        mallAdapter.setData(data)

        // 设置Item点击事件
        mallAdapter.setOnItemClickListener { item, position, _ ->
            item as MountMallListBeanData
            // The click position indexes the same list given to the adapter, which the close
            // listener in showDetailDialog relies on.
            showDetailDialog(data, item, position)
        }

        // 设置Item里面按钮点击事件
        mallAdapter.setClickListener(object : MountMallListAdapter.MountMallListAdapterClickListener {
            override fun onPlayUrlClick(playUrl: String) {
                itemClickListener?.onPlayUrlClick(playUrl)
            }
        })
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): FragmentMountMallListBinding {
        return FragmentMountMallListBinding.inflate(layoutInflater)
    }

    /**
     * Retry from the empty layout: status 0 goes to the base layout before the same category is
     * requested again.
     */
    override fun onEmptyLayoutActionClick() {
        super.onEmptyLayoutActionClick()
        showRootLayoutStatus(0)
        loadCategoryList(categoryId)
    }

    /**
     * Status 3 maps to the empty layout with its action enabled; every other status goes straight
     * to the base class.
     */
    fun showRootLayoutStatus(status: Int) {
        // 3: 无数据
        if (status == 3) {
            showEmptyLayout(R.drawable.empty_icon, "暂无数据", true)
        } else {
            showLayoutStatus(status)
        }
    }

    /**
     * 点击Item展示详情
     */
    private fun showDetailDialog(bean: List<MountMallListBeanData>,item: MountMallListBeanData, position : Int) {
        // Copies the tapped item into the dialog's bean; fields the list item does not carry are
        // filled with empty strings and fixed numbers.
        val mountDetailBean = MountDetailBean(item.id,item.accessType,item.name,"",
            item.showGif,item.description,item.speedPercent,item.tokenCount,
            item.originalTokenCount,item.dayCount,item.accessDesc,"","",20,
            50,item.own,item.currentUse,item.timeDiff)
        val mountDetailDialog = MountDetailDialog(1,mountDetailBean)

        mountDetailDialog.setPosition(position)

        mountDetailDialog.setCloseListener(object : MountDetailDialog.MountDetailDialogCloseListener {
            override fun onDialogClose(position: Int, currentUse: Boolean) {
                // bean is the list captured when the grid was built, so this compares the old
                // in-use flag with the dialog's; for example, false before and true on close
                // triggers a reload, while equal values do nothing.
                if (bean[position].currentUse != currentUse) {
                    // 刷新数据
                    loadCategoryList(categoryId)
                }
            }

        })

        mountDetailDialog.setUrls(vipUrl,purchaseUrl)
        // showNow adds the dialog synchronously to this fragment's child manager under a fixed
        // tag.
        mountDetailDialog.showNow(childFragmentManager,"MountDetailDialog")
    }

    override fun getContentLayout(): Int {
        return R.layout.fragment_mount_mall_list
    }

    interface MountMallCategoryListFragmentItemClickListener {
        fun onPlayUrlClick(playUrl : String)
    }
}
