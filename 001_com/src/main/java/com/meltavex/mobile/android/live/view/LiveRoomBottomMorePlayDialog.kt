/*
 * Requests a switch config when the dialog's data is initialised and parses its JSON content into
 * a set of string flags. It turns every flag equal to "1" into one entry, and shows the entries in
 * a horizontal list. When no entry is built, or the request fails or returns an error, it shows
 * the empty text instead. Item clicks go to mOnItemClickListener, which is copied into the adapter
 * only while the list is built. The close button dismisses the dialog.
 */
package com.meltavex.mobile.android.live.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvadex.net.listeners.CommonResponseListener
import com.obvadex.renren.android.lib.base.utils.NetWorkUtlConfigUtils
import com.obvadex.renren.android.lib.base.views.BaseViewBindingBottomDialog
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.google.gson.Gson
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.DialogLiveRoomBottomMorePlayBinding
import com.meltavex.mobile.android.live.adapter.LiveRoomBottomMorePlayDialogListAdapter
import com.meltavex.mobile.android.live.bean.LiveMorePlayIsShowBean
import com.meltavex.mobile.android.live.bean.LivePlayIsShowBean
import com.meltavex.mobile.android.live.bean.LiveRoomBottomMorePlayListBean
import com.meltavex.mobile.android.live.util.LiveNetUtils
import com.meltavex.mobile.android.settingManager.SettingManager
import com.meltavex.mobile.utils.ConstantUrls

class LiveRoomBottomMorePlayDialog(context: Context?) :
    BaseViewBindingBottomDialog<DialogLiveRoomBottomMorePlayBinding>(
        context,
        R.style.LibCommonBottomDialog
    ),
    View.OnClickListener {

    /**
     * Set this before the response arrives; it is handed to the adapter once, when the list is
     * built, and a later assignment does not reach that adapter.
     */
    var mOnItemClickListener: BaseRecycleViewAdapter.OnItemClickListener<LiveRoomBottomMorePlayListBean>? =
        null



    override fun getContentLayout() = R.layout.dialog_live_room_bottom_more_play

    override fun initView(view: View?) {

    }

    override fun initData() {
        // Each call sends a new request, and each successful response builds a new adapter.
        getMorePLayList()
    }

    private fun getMorePLayList() {
        LiveNetUtils.getSwitchInfo("all_switch_info",
            "entrance_show_switch",
            object : CommonResponseListener<LiveMorePlayIsShowBean>() {
                // A failed request shows the empty text and hides the list.
                override fun onFailure(failureObj: Any?) {
                    //网络失败
                    isShowEmptyTip(true)
                }

                override fun onSuccess(successOb: LiveMorePlayIsShowBean?, result: String) {
                    // Only a response that ResponseUtils treats as error-free is parsed; any other
                    // response shows the empty text.
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        //内容
                        successOb?.content?.apply {
                            try {
                                val buffGiftListBean: LivePlayIsShowBean.ContentBean =
                                    Gson().fromJson(
                                        this,
                                        LivePlayIsShowBean.ContentBean::class.java
                                    )
                                initData2View(buffGiftListBean)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        isShowEmptyTip(true)
                    }
                }
            })
    }

    /**
     * Builds entries in a fixed order: zhipaiwu, scratch card, treasure chest, blind box, treasure
     * hunt, turntable. A flag counts only when it is exactly "1", so null, empty or "0" skip it.
     * For example, zhipaiwu "1", turntable "1" and the rest "0" give two items in that order.
     */
    private fun initData2View(content: LivePlayIsShowBean.ContentBean) {
        val datas = ArrayList<LiveRoomBottomMorePlayListBean>()

        // Stays true until any entry is added, then decides between the empty text and the list.
        var isNotChildView = true

        if (!TextUtils.isEmpty(content.is_zhipaiwu_show) && content.is_zhipaiwu_show == "1") {
            // Only this entry takes its second argument from a setting; every other entry passes
            // false.
            val isSwitchOn = SettingManager.getInstance().isZhipaiwuEnable
            // The debug network config selects the test page instead of the online one; both
            // append isFirstShowInLive as the isFirstPlay value.
            val houseOfCardsUrl =
                if (!NetWorkUtlConfigUtils.getInstance().isDebug) "http://events.example/newgame/online/zhipaiwu-protal/?isFirstPlay=" + SettingManager.getInstance().isFirstShowInLive
                else "http://events.example/newgame/test/zhipaiwu-protal/?isFirstPlay=" + SettingManager.getInstance().isFirstShowInLive

            datas.add(
                LiveRoomBottomMorePlayListBean(
                    R.drawable.icon_record_live_bottom_play_popu_house_of_cards,
                    isSwitchOn,
                    houseOfCardsUrl
                )
            )

            isNotChildView = false
        }

        if (!TextUtils.isEmpty(content.is_scratch_card_show) && content.is_scratch_card_show == "1") {
            val scratchUrl: String = ConstantUrls.ACTIVITY_GUA_JIANG_URL

            datas.add(
                LiveRoomBottomMorePlayListBean(
                    R.drawable.icon_record_live_bottom_play_popu_scratch,
                    false,
                    scratchUrl
                )
            )
            isNotChildView = false
        }

        if (!TextUtils.isEmpty(content.is_treasure_chest_show) && content.is_treasure_chest_show == "1") {
            val treasureChestUrl: String = ConstantUrls.ACTIVITY_TREASURE_CHEST_URL

            datas.add(
                LiveRoomBottomMorePlayListBean(
                    R.drawable.icon_record_live_bottom_play_popu_treasure_chest,
                    false,
                    treasureChestUrl
                )
            )
            isNotChildView = false
        }

        if (!TextUtils.isEmpty(content.is_blind_box_show) && content.is_blind_box_show == "1") {
            val gachaUrl: String = ConstantUrls.ACTIVITY_GACHA_URL

            datas.add(
                LiveRoomBottomMorePlayListBean(
                    R.drawable.icon_record_live_bottom_play_popu_gashapon,
                    false,
                    gachaUrl
                )
            )
            isNotChildView = false
        }

        if (!TextUtils.isEmpty(content.is_treasure_hunt_show) && content.is_treasure_hunt_show == "1") {
            val treasureHuntUrl: String = ConstantUrls.ACTIVITY_URL

            datas.add(
                LiveRoomBottomMorePlayListBean(
                    R.drawable.icon_record_live_bottom_play_popu_treasure_hunt,
                    false,
                    treasureHuntUrl
                )
            )
            isNotChildView = false
        }

        if (!TextUtils.isEmpty(content.is_turntable_show) && content.is_turntable_show == "1") {
            val turntableUrl: String = ConstantUrls.ACTIVITY_TURNTABLE_URL

            datas.add(
                LiveRoomBottomMorePlayListBean(
                    R.drawable.icon_record_live_bottom_play_popu_turntable,
                    false,
                    turntableUrl
                )
            )

            isNotChildView = false
        }

        // Runs after every flag is checked, so an empty list shows the empty text rather than a
        // blank list.
        isShowEmptyTip(isNotChildView)
        // The layout manager and the adapter are created again on each build.
        viewBinding?.listRecyclerView?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        viewBinding?.listRecyclerView?.adapter =
            LiveRoomBottomMorePlayDialogListAdapter(context).apply {
                setData(datas)

                // A null listener leaves the adapter's own listener in place.
                mOnItemClickListener?.let {
                    onItemClickListener = it
                }
            }
    }

    /**
     * Keeps exactly one of the empty text and the list visible; it does nothing while the binding
     * is null.
     */
    private fun isShowEmptyTip(isShow: Boolean) {
        viewBinding?.emptyText?.visibility = if (isShow) View.VISIBLE else View.GONE
        viewBinding?.listRecyclerView?.visibility = if (isShow) View.GONE else View.VISIBLE
    }

    override fun initListener() {
        viewBinding?.closeImage?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Only a view with the id iv_dialog_live_room_bottom_more_play_close dismisses the dialog;
        // any other id is ignored.
        when (v?.id) {
            R.id.iv_dialog_live_room_bottom_more_play_close ->
                this.dismiss()
        }
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): DialogLiveRoomBottomMorePlayBinding {
        return DialogLiveRoomBottomMorePlayBinding.inflate(layoutInflater)
    }

}
