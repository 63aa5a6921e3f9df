/*
 * Runs the mount shop screen: it asks the presenter for the user's balance and the mount
 * categories, and the presenter answers through showUserAmount, showMountCategories and
 * showRootLayoutStatus. When categories arrive they are kept in the shared categories field. Then
 * a ViewPager2 adapter builds one category list fragment per entry, and a TabLayoutMediator labels
 * each tab from the same list by position. The recharge text opens the recharge screen, and the
 * action bar's right text opens MyMountPatchActivity.
 */
package com.meltavex.mobile.android.profile.activitys

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivityMountMallBinding
import com.meltavex.mobile.android.profile.beans.MountCategoryDataBean
import com.meltavex.mobile.android.profile.beans.MountCategoryDataBeanData
import com.meltavex.mobile.android.profile.dialog.MountPlayDialog
import com.meltavex.mobile.android.profile.fragments.MountMallCategoryListFragment
import com.meltavex.mobile.android.profile.presenters.MountMallPresenter
import com.meltavex.mobile.android.profile.presenters.MountMallView
import com.meltavex.mobile.android.profile.widget.MountMallTabLayoutItem
import com.meltavex.mobile.android.tokenmoney.activitys.TokenMoneyRechargeActivity
import com.meltavex.mobile.android.voicelive.beans.UserAmountDataBean

class MountMallActivity : BaseViewBindingActivity<ActivityMountMallBinding, MountMallPresenter>(),
    MountMallView, View.OnClickListener {

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, MountMallActivity::class.java))
        }
    }

    /**
     * Both the adapter's page count and its category ids come from this list, so it has to hold
     * the same data the tabs were built from.
     */
    var categories: List<MountCategoryDataBeanData>? = null

    override fun createPresenter(): MountMallPresenter {
        return MountMallPresenter(this, this)
    }

    override fun inflateViewBinding(inflater: LayoutInflater): ActivityMountMallBinding {
        return ActivityMountMallBinding.inflate(inflater)
    }

    /**
     * Both requests go out together, and their results may come back through the view callbacks in
     * either order.
     */
    override fun initData(bundle: Bundle?) {
        presenter?.loadUserAmount()
        presenter?.loadMountCategories()
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.rechargeText?.setOnClickListener(this)
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_mount_mall
    }

    override fun isUseMultiLayerLayout(): Boolean {
        return true
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("坐骑商城")
        actionBarRightText?.text = "我的碎片"
    }

    override fun showMountCategories(bean: MountCategoryDataBean?) {
        // A null bean or an empty list switches the layout to status 3 and returns before any
        // adapter is set, so the pager stays empty.
        if (ListUtils.isEmpty(bean?.data)) {
            showLayoutStatus(3)
            return
        }
        showLayoutStatus(1)
        // This must be assigned before the adapter is attached, because ViewPager2 can ask for
        // getItemCount and createFragment right away.
        categories = bean?.data

        viewBinding?.viewPager?.apply {
            adapter = MountMallListTabAdapter(
                this@MountMallActivity,
                bean?.vipLink!!,
                bean!!.noblePurchaseLink
            )
        }
        // The tab at position n is titled from data[n].name, the same index createFragment uses
        // for the category id, so each tab label matches its page.
        TabLayoutMediator(viewBinding?.tabLayout!!, viewBinding!!.viewPager)
        { tab, position ->
            bean?.let { tab.customView = MountMallTabLayoutItem(this, it.data[position].name) }
        }.attach()
    }

    override fun onActionbarRightClick() {
        MyMountPatchActivity.launch(this)
    }

    override fun onClick(v: View?) {
        // The clicked view's id is compared with the recharge text's id, and a click on any other
        // view does nothing.
        when (v?.id) {
            viewBinding?.rechargeText?.id -> TokenMoneyRechargeActivity.start(this)
        }
    }

    override fun showUserAmount(amount: UserAmountDataBean?) {
        // If the bean is null, the text shows "null", because Kotlin's toString on a null receiver
        // returns that string.
        viewBinding?.amountText?.text = amount?.amount.toString()
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    /**
     * This is an inner class so that it can read the activity's categories and
     * supportFragmentManager.
     */
    inner class MountMallListTabAdapter(
        fm: FragmentActivity, private val vipUrl: String,
        private val purchaseUrl: String
    ) : FragmentStateAdapter(fm) {
        override fun createFragment(position: Int): Fragment {
            val bundle = Bundle()
            // The fragment reads its category through the categoryId key and receives the two
            // links as vipUrl and purchaseUrl.
            bundle.putInt("categoryId", categories!![position].id)
            bundle.putString("vipUrl", vipUrl)
            bundle.putString("purchaseUrl", purchaseUrl)
            val fragment = MountMallCategoryListFragment.newInstance(bundle)
            // Each page gets a listener that plays a url in a MountPlayDialog, and showNow commits
            // that dialog at once on the activity's fragment manager.
            fragment.setItemClickListener(object :
                MountMallCategoryListFragment.MountMallCategoryListFragmentItemClickListener {
                override fun onPlayUrlClick(url: String) {
                    MountPlayDialog(url).showNow(supportFragmentManager, "MountPlayDialog")
                }
            })
            return fragment
        }

        override fun getItemCount(): Int {
            return categories!!.size
        }
    }
}
