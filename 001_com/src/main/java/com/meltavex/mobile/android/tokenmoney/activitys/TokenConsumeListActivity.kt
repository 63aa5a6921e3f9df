/*
 * Hosts a two-tab pager of coin bill lists under a toolbar. initData builds the ViewPager2 with
 * TokenConsumeListPagerAdapter and links it to the TabLayout through TabLayoutMediator, which asks
 * applyTabTitle for each tab's label. It also adds a listener that sends an analytics event
 * whenever a tab is selected. The event choice depends on the label text, so the titles and the
 * listener's comparison must stay in step.
 */
package com.meltavex.mobile.android.tokenmoney.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.utils.UMUtils
import com.obvadex.renren.android.lib.base.utils.ViewPager2Utils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivityTokenConsumeListBinding
import com.meltavex.mobile.android.tokenmoney.adapters.TokenConsumeListPagerAdapter
import com.meltavex.mobile.android.tokenmoney.presenter.TokenConsumeListPresenter
import com.meltavex.mobile.android.tokenmoney.presenter.TokenConsumeListView

/**
 * 果币账单列表
 */
class TokenConsumeListActivity :
    BaseViewBindingActivity<ActivityTokenConsumeListBinding, TokenConsumeListPresenter>(),
    TokenConsumeListView {

    companion object {
        //启动账单列表页
        fun start(context: Context?) {
            // A null context means nothing is started.
            context?.startActivity(
                Intent(context, TokenConsumeListActivity::class.java)
            )
        }
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_token_consume_list
    }

    override fun initData(extras: Bundle?) {
        initViewPager()
    }

    /**
     * Indexes other than 0 and 1 get no text, and the selection listener would then send the
     * second event for them.
     */
    private fun applyTabTitle(tab: TabLayout.Tab, tabIndex: Int) {
        when (tabIndex) {
            0 -> {
                tab.text = "充值"
            }
            1 -> {
                tab.text = "消耗"
            }
        }
    }


    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("我的账户")
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityTokenConsumeListBinding {
        return ActivityTokenConsumeListBinding.inflate(layoutInflater)
    }


    override fun initViewPager() {
        viewBinding?.let { binding ->
            ViewPager2Utils.getInstance().reduceDragSensitivity(binding.vpTokenConsumeList)
            // The adapter must be set before attach(), because TabLayoutMediator needs it to
            // create the tabs.
            binding.vpTokenConsumeList.adapter = TokenConsumeListPagerAdapter(this)
            TabLayoutMediator(binding.tlTokenConsumeList, binding.vpTokenConsumeList) { tab, index ->
                applyTabTitle(tab, index)
            }.attach()
            binding.tlTokenConsumeList.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // 充值账单，消耗账单埋点
                    if (TextUtils.equals(tab?.text, "充值")) {
                        UMUtils.onEvent("recharge_app_bill_recharge")
                    } else {
                        // Any tab whose text differs from the index 0 title, including a null tab
                        // or null text, sends this event.
                        UMUtils.onEvent("recharge_app_bill_buy")
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabReselected(tab: TabLayout.Tab?) {}

            })
        }
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }
}
