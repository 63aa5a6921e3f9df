/*
 * Shows the token recharge screen: in initData it asks the presenter for ticket info and the
 * first-charge gift bag, and the presenter answers through the TokenMoneyRechargeView callbacks
 * that fill the header, banner, balance and product grid. A purchase is either a predefined
 * product picked in the grid, tracked by the adapter's checkPosition, or a typed custom amount,
 * tracked by viewBinding.v being selected; each path clears the other's selection. The recharge
 * button logs an analytics event and opens TokenMoneyRechargeMethodDialog. A method picked there
 * goes to presenter.createOrder, and once an order id comes back the details screen opens and this
 * activity finishes.
 */
package com.meltavex.mobile.android.tokenmoney.activitys

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.managers.UserSettingManager
import com.obvadex.renren.android.lib.base.utils.GlideBuild
import com.obvadex.renren.android.lib.base.utils.StringUtils
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.utils.UMUtils
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter
import com.meltavex.mobile.android.databinding.ActivityTokenMoneyRechargeBinding
import com.meltavex.mobile.android.tokenmoney.TokenMoneyUtil
import com.meltavex.mobile.android.tokenmoney.adapters.TokenMoneyRechargeListAdapter
import com.meltavex.mobile.android.tokenmoney.beans.CustomRechargeProduct
import com.meltavex.mobile.android.tokenmoney.beans.FirstChargeGiftBagBean
import com.meltavex.mobile.android.tokenmoney.beans.IndexNewTicketInfoBean
import com.meltavex.mobile.android.tokenmoney.beans.PredefineProduct
import com.meltavex.mobile.android.tokenmoney.beans.TokenProductListDataBean
import com.meltavex.mobile.android.tokenmoney.beans.TokensAccountResponse
import com.meltavex.mobile.android.tokenmoney.presenter.TokenMoneyRechargePresenter
import com.meltavex.mobile.android.tokenmoney.presenter.TokenMoneyRechargeView
import com.meltavex.mobile.android.tokenmoney.views.TokenMoneyRechargeMethodDialog
import com.meltavex.mobile.android.videolive.views.LiveRoomGiftBagDialog
import com.meltavex.mobile.android.webview.CommonWebViewActivity
import com.meltavex.util.dp

/**
 * 代币充值页面
 */
@Keep
class TokenMoneyRechargeActivity : BaseViewBindingActivity<ActivityTokenMoneyRechargeBinding, TokenMoneyRechargePresenter>(), TokenMoneyRechargeView, View.OnClickListener {

    companion object {
        /**
         * A null context makes this a no-op, because the safe call skips startActivity.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, TokenMoneyRechargeActivity::class.java))
        }

        /** 最小充值数量 */
        const val MIN_MONEY_COUNT = 1

        /** 最大充值数量 */
        const val MAX_MONEY_COUNT = 10000
    }

    /**
     * The activity is passed as both constructor arguments.
     */
    override fun createPresenter() = TokenMoneyRechargePresenter(this, this)

    override fun inflateViewBinding(layoutInflater: LayoutInflater) = ActivityTokenMoneyRechargeBinding.inflate(layoutInflater)

    override fun getContentLayout() = com.meltavex.mobile.android.R.layout.activity_token_money_recharge

    /**
     * Only these two loads start here; the product list and balance arrive later through their own
     * callbacks.
     */
    override fun initData(extras: Bundle?) {
        presenter?.loadIndexNewTicketInfo()
        presenter?.loadFirstChargeGiftBag()
    }

    override fun initFirstGiftBagData( bean: FirstChargeGiftBagBean?) {
        // The banner is hidden only when switchStatus is 0 and chargeBanner is non-empty. In every
        // other case, a null bean included, it is shown, its image is loaded into f, and actionUrl
        // is stored for the gift bag click handled in onClick.
        if (bean?.data?.switchStatus == 0 && !TextUtils.isEmpty(bean.data?.chargeBanner)) {
            viewBinding?.g?.visibility = View.GONE
        } else {
            viewBinding?.g?.visibility = View.VISIBLE
            GlideBuild.create().setImageView(viewBinding?.f).setUrl(bean?.data?.chargeBanner).request()
            giftBagUrl = bean?.data?.actionUrl ?: ""
        }
    }

    override fun initIndexNewTicketInfoData2View(successOb: IndexNewTicketInfoBean) {
        //不显示票券信息时，顶部栏高度改为120dp并更换背景
        viewBinding?.e?.visibility = if (successOb.isShowTicketInfo == 1) {
            View.VISIBLE
        } else {
            // The params object is changed in place and set back, so the view applies the new
            // 120dp height.
            val layoutParams = viewBinding?.x?.layoutParams
            layoutParams?.height = dp(120)
            viewBinding?.x?.layoutParams = layoutParams
            viewBinding?.x?.setBackgroundResource(R.drawable.my_account_title_bg2)
            View.GONE
        }
        viewBinding?.p?.text = successOb.countGameAll.toString()
        // m shows countTicketAll, but "99+" is shown instead whenever countBullet is 100 or more.
        if (successOb.countBullet < 100) {
            viewBinding?.m?.text = successOb.countTicketAll.toString()
        } else {
            viewBinding?.m?.text = "99+"
        }
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.i?.setOnClickListener(this)
        viewBinding?.l?.setOnClickListener(this)
        viewBinding?.q?.setOnClickListener(this)
        viewBinding?.p?.setOnClickListener(this)
        viewBinding?.r?.setOnClickListener(this)
        viewBinding?.n?.setOnClickListener(this)
        viewBinding?.m?.setOnClickListener(this)
        viewBinding?.o?.setOnClickListener(this)
        viewBinding?.f?.setOnClickListener(this)
        // Typing in b selects the custom amount. The text is clamped to
        // MIN_MONEY_COUNT..MAX_MONEY_COUNT, the token preview k and the button label are updated,
        // and the grid selection is cleared.
        viewBinding?.b?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty input hides the custom preview. The button label resets only if the custom
                // option was still selected; a grid click clears that selection before it empties
                // b, so its label survives.
                if (TextUtils.isEmpty(getInputCustomerCount())) {
                    //隐藏自定义金额对应的布局
                    viewBinding?.d?.visibility = View.GONE
                    //用户选择自定额度后，用户清理数据，需要把文字按钮还原为之前默认展示的
                    if (viewBinding?.v?.isSelected == true) {
                        viewBinding?.i?.text = "立即充值0元"
                    }
                } else {
                    UMUtils.onEvent("recharge_app_userdefined")
                    //标识自定义充值金额被点击选中
                    viewBinding?.v?.isSelected = true
                    //计算自定义金额可获得的代币数量
                    val count = getInputCustomerCount()!!.toInt()
                    // Clamping calls setText, which fires this watcher again with the clamped
                    // value. For example, typing "0" becomes "1" and k shows 1 * rate; typing
                    // 20000 becomes "10000".
                    if (count < MIN_MONEY_COUNT) {
                        viewBinding?.b?.setText(MIN_MONEY_COUNT.toString())
                        // The cursor index equals the clamped text's length: 1 for "1" and 5 for
                        // "10000", so the caret sits at the end.
                        viewBinding?.b?.setSelection(1)
                        viewBinding?.k?.text = (customRechargeRate * MIN_MONEY_COUNT).toString()
                    } else if (count > MAX_MONEY_COUNT) {
                        viewBinding?.b?.setText(MAX_MONEY_COUNT.toString())
                        viewBinding?.b?.setSelection(5)
                        viewBinding?.k?.text = (customRechargeRate * MAX_MONEY_COUNT).toString()
                    } else {
                        viewBinding?.k?.text = (count * customRechargeRate).toString()
                    }
                    // The text is read again, so after clamping the label shows the clamped value,
                    // not the typed one.
                    viewBinding?.i?.text = "立即充值${getInputCustomerCount()}元"
                    //显示自定义金额对应的布局
                    viewBinding?.d?.visibility = View.VISIBLE
                    //用户选择自定义数量之后，RecyclerView中预定义产品的选中状态就需要取消掉
                    (viewBinding?.h?.adapter as TokenMoneyRechargeListAdapter?)?.checkPosition = -1
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * 自定义充值金额输入框的内容
     *
     * @return 去掉首尾空白的输入内容
     */
    override fun getInputCustomerCount(): String? {
        // May return null if the binding or the field is missing; callers test with
        // TextUtils.isEmpty before parsing.
        return viewBinding?.b?.text?.toString()?.trim()
    }

    @SuppressLint("SetTextI18n")
    override fun initTokenProductListData2View(mTokenProductListDataBean: TokenProductListDataBean) {
        customRechargeProduct = mTokenProductListDataBean.customRechargeProduct
        //自定义充值兑换比例
        customRechargeRate = if (TextUtils.isEmpty(mTokenProductListDataBean.customRechargeProduct.unitPrice)) {
            10
        } else {
            (1 / mTokenProductListDataBean.customRechargeProduct.unitPrice!!.toFloat()).toInt()
        }
        // The grid has three columns; each load makes a new adapter, so any earlier selection is
        // dropped.
        viewBinding?.h?.layoutManager = GridLayoutManager(this, 3)
        //初始化列表
        viewBinding?.h?.apply {
            (TokenMoneyRechargeListAdapter(this@TokenMoneyRechargeActivity)).run {
                data = mTokenProductListDataBean.predefineProducts//充值列表多数据
                // A grid click switches the purchase to that product and sets the button label to
                // its price.
                onItemClickListener = BaseRecycleViewAdapter.OnItemClickListener<PredefineProduct> { t, p, v ->
                    viewBinding?.i?.text = "立即充值${t?.unitPrice}元"
                    //点击预设产品后，取消自定义金额的选中状态
                    viewBinding?.v?.isSelected = false
                    // The custom flag is cleared before b is emptied. The text watcher then sees v
                    // unselected and leaves the label just set.
                    viewBinding?.b?.setText("")
                    // Only positions 0 to 5 are logged; any later item logs no event.
                    when(p) {
                        0 -> UMUtils.onEvent("recharge_app_6yuan")
                        1 -> UMUtils.onEvent("recharge_app_58yuan")
                        2 -> UMUtils.onEvent("recharge_app_108yuan")
                        3 -> UMUtils.onEvent("recharge_app_1298yuan")
                        4 -> UMUtils.onEvent("recharge_app_3888yuan")
                        5 -> UMUtils.onEvent("recharge_app_5888yuan")
                    }
                }
                adapter = this
            }
        }
        // The label starts at the first product's price; with an empty list it keeps its layout
        // text.
        if (mTokenProductListDataBean.predefineProducts.isNotEmpty()) {
            viewBinding?.i?.text = "立即充值${mTokenProductListDataBean.predefineProducts[0].unitPrice}元"
        }
    }

    override fun initToolbarData() {
        super.initToolbarData()
        // Shows the action bar with the title and the right-hand "账单" text whose click is handled
        // by onActionbarRightClick.
        showActionBar()
        setActionBarTitleText("我的账户")
        actionBarRightText?.text = "账单"
        actionBarRightText?.setTextColor(ContextCompat.getColor(this, R.color.c_4A4A4A))
        actionBarRightText?.textSize = 14f
    }

    /**
     * Set from the product list; its id is the product id sent for custom-amount orders.
     */
    private var customRechargeProduct: CustomRechargeProduct? = null

    /** 自定义充值兑换比例 */
    private var customRechargeRate: Int = 10

    /** 礼包弹窗的跳转地址 */
    private var giftBagUrl: String = ""

    override fun initTotalData2View(tokensAccountResponse: TokensAccountResponse) {
        // tokensAmount is formatted by StringUtils into an integer-only string before display.
        viewBinding?.t?.text = StringUtils.transWithStringJustSaveInterger(tokensAccountResponse.tokensAmount)
    }

    /**
     * 标题栏右侧“账单”被点击
     */
    override fun onActionbarRightClick() {
        // The parent handler runs first; then the click is logged and the bill list opens.
        super.onActionbarRightClick()
        UMUtils.onEvent("recharge_app_bill")
        //进入账单页
        intent2Activity(TokenConsumeListActivity::class.java)
    }

    override fun onClick(v: View?) {
        // Only views registered in initListener reach here; ids with no branch do nothing.
        when (v?.id) {
            com.meltavex.mobile.android.R.id.tv_token_money_top_lottery_remaining_title,
            com.meltavex.mobile.android.R.id.tv_token_money_top_lottery_remaining_count,
            com.meltavex.mobile.android.R.id.tv_token_money_top_lottery_remaining_unit -> {
                // The debug setting chooses between test and live pages for both the main page and
                // its rule page.
                CommonWebViewActivity.startWithRule(
                    this,
                    if (UserSettingManager.isUsedDebug()) "https://test-game.example/lotteryTicket/giftTicketNew.html" else "https://game.example/lotteryTicket/giftTicketNew.html",
                    if (UserSettingManager.isUsedDebug()) "https://test-game.example/lotteryTicket/rule.html" else "https://game.example/lotteryTicket/rule.html",
                )
            }
            com.meltavex.mobile.android.R.id.tv_token_money_top_gift_certificate_remaining_title,
            com.meltavex.mobile.android.R.id.tv_token_money_top_gift_certificate_remaining_count,
            com.meltavex.mobile.android.R.id.tv_token_money_top_gift_certificate_remaining_unit -> {
                // Unlike the branch above, these pages do not depend on the debug setting.
                CommonWebViewActivity.startWithRule(
                    this,
                    "http://event.example/common/giftTicket/index",
                    "https://game.example/giftTicket/giftTicketIntro.html"
                )
            }
            //充值按钮被点击
            com.meltavex.mobile.android.R.id.tv_token_money_recharge -> {
                //充值行为埋点
                if (viewBinding?.v?.isSelected == true) {
                    UMUtils.onEvent("recharge_app_userdefined_recharge")
                } else {
                    when((viewBinding?.h?.adapter as TokenMoneyRechargeListAdapter?)?.checkPosition) {
                        0 -> UMUtils.onEvent("recharge_app_6yuan_recharge")
                        1 -> UMUtils.onEvent("recharge_app_58yuan_recharge")
                        2 -> UMUtils.onEvent("recharge_app_108yuan_recharge")
                        3 -> UMUtils.onEvent("recharge_app_1298yuan_recharge")
                        4 -> UMUtils.onEvent("recharge_app_3888yuan_recharge")
                        5 -> UMUtils.onEvent("recharge_app_5888yuan_recharge")
                    }
                }
                showCheckRechargeMethodDialog()
            }
            //充值协议-按钮点击
            com.meltavex.mobile.android.R.id.tv_token_money_recharge_protocol -> {
                CommonWebViewActivity.start(this, "http://event.example/common/famous/tuiguang/android")
            }
            com.meltavex.mobile.android.R.id.iv_token_money_gift_bag -> {
                // Uses the actionUrl stored by initFirstGiftBagData, or "" if none was stored.
                val d = LiveRoomGiftBagDialog(giftBagUrl, null)
                d.showNow(supportFragmentManager, "LiveRoomGiftBagDialog")
            }
        }
    }

    /**
     * 展示选择充值方式的弹窗
     */
    override fun showCheckRechargeMethodDialog() {
        // These defaults are what the dialog receives if neither branch below assigns them.
        var mProductId: Int? = 0
        var mProductCount: Int = 0
        var mProductAmount: String = ""
        var isCustomAmount = false
        //自定义充值金额
        if (viewBinding?.v?.isSelected == true) {
            isCustomAmount = true
            mProductId = customRechargeProduct?.id
            // With the custom option selected but b empty, no dialog opens.
            if (TextUtils.isEmpty(getInputCustomerCount())) return
            mProductCount = getInputCustomerCount()!!.toInt()
            mProductAmount = getInputCustomerCount()!!
        } else if (viewBinding?.v != null) {
            (viewBinding?.h?.adapter as TokenMoneyRechargeListAdapter?)?.apply {
                // Reads the product at the adapter's checkPosition.
                val product = data[checkPosition]
                mProductId = product.id
                mProductAmount = product.unitPrice
            }
            // A grid product is always bought as a single unit.
            mProductCount = 1 //按钮列表点击只有一项
        }
        // The dialog reports the chosen method with a product id and amount. The isCustomAmount
        // value captured here is passed to createOrder, so the order keeps the mode in use when
        // the dialog opened.
        TokenMoneyRechargeMethodDialog(mProductId, mProductCount, mProductAmount).apply {
            setOnItemClickListener(object : TokenMoneyRechargeMethodDialog.OnTokenMoneyRechargeActivityItemClickListener {
                override fun onItemClick(method: Int, productId: Int?, productAmount: Int?) {
                   // TokenMoneyUtil.isFastClick gates order creation; when it returns true, only a
                   // toast is shown.
                   if (TokenMoneyUtil.isFastClick()) {
                       T.show("您的操作太快了，请稍后再试")
                   } else {
                       //创建充值订单
                       this@TokenMoneyRechargeActivity.presenter?.createOrder(this@TokenMoneyRechargeActivity, method, productId, productAmount, isCustomAmount)
                   }
                }
            })
        }.showNow(supportFragmentManager, "TokenMoneyRechargeMethodDialog")
    }

    override fun showRootLayoutStatus(status: Int) {
        // Hands the presenter's layout status to the base class's showLayoutStatus.
        showLayoutStatus(status)
    }

    /**
     * 跳转充值状态详情页
     */
    override fun startTokenMoneyRechargeDetailsActivity(orderId: Long?) {
        TokenMoneyRechargeDetailsActivity.start(this, orderId)
        // Finishing removes this screen, so going back from the details screen does not return
        // here.
        finish()
    }


}
