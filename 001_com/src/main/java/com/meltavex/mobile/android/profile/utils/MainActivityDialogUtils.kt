/*
 * Picks which desktop startup dialogs to show and shows them one after another, each next step
 * starting only when the previous dialog is dismissed or skipped. checkShowDialog starts the
 * chain: the minor-mode dialog runs first, then fetchClientConfig. That step may show the
 * configured main dialog, and every outcome of it leads to showGiftBagIfNeeded. The gift-bag step
 * ends the chain, and it shows its dialog at most once per user per day. The once-per-day limits
 * are kept in shared preferences under keys built from the user's uid and the current date.
 * checkWeekStarDialog follows the same pattern: it shows its dialog at most once per seven-day
 * period and then continues to fetchClientConfig.
 */
package com.meltavex.mobile.android.profile.utils

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.DateUtils
import com.obvadex.renren.android.lib.base.utils.SPUtil
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.google.gson.Gson
import com.meltavex.mobile.android.base.RenrenApplication
import com.meltavex.mobile.android.desktop.YoungModelDialog
import com.meltavex.mobile.android.discover.weekstar.WeekStarDialog
import com.meltavex.mobile.android.gsonbean.WeekStarDialogDataBean
import com.meltavex.mobile.android.profile.model.MainActivityListBean
import com.meltavex.mobile.android.profile.widget.MainActivityDialog
import com.meltavex.mobile.android.service.ServiceProvider
import com.meltavex.mobile.android.settingManager.SettingManager
import com.meltavex.mobile.android.tokenmoney.beans.FirstChargeGiftBagBean
import com.meltavex.mobile.android.tokenmoney.utils.MoneyNetUtils
import com.meltavex.mobile.android.utils.Methods
import com.meltavex.mobile.android.utils.SharedPrefHelper
import com.meltavex.mobile.android.videolive.views.LiveRoomGiftBagDialog
import com.meltavex.mobile.net.INetRequest
import com.meltavex.mobile.net.INetResponse
import com.meltavex.mobile.utils.json.JsonObject
import com.meltavex.mobile.utils.json.JsonValue
import com.meltavex.net.listeners.CommonResponseListener
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 桌面 Activity 弹窗管理
 */
object MainActivityDialogUtils {

    /**
     * 展示主Dialog，关闭后继续首充礼包弹窗逻辑.
     */
    private fun displayMainDialog(successOb: MainActivityListBean) {
        // The dialog is attached to whatever activity is on top when the config response arrives.
        // Its dismiss listener moves the chain on to the gift-bag check, so the two dialogs never
        // overlap.
        val mainActivityDialog =
            MainActivityDialog(RenrenApplication.getTopActivity(), successOb)
        mainActivityDialog.show()
        mainActivityDialog.setOnDismissListener { dialogInterface: DialogInterface? ->
            showGiftBagIfNeeded()
        }
    }

    /** 获取首充礼包数据并按天展示弹窗 */
    private fun fetchGiftBagData() {
        // The key is per uid, so each account has its own once-a-day limit. The default date can
        // never equal today, so a user who has never seen the dialog always passes the check
        // below.
        val show_gift_bag_day = SPUtil.getString(
            "${UserManager.getUserInfo().uid}gift_bag_show_day", "1900-01-01"
        ) // 获取礼包今天是否弹过
        // If the dialog was already shown today, nothing further happens and the chain stops here.
        if (!show_gift_bag_day.equals(DateUtils.getTodayDate())) { // 今天第一次弹
            MoneyNetUtils.getFirstChargeGiftBag(
                object : CommonResponseListener<FirstChargeGiftBagBean>() {
                    override fun onSuccess(successOb: FirstChargeGiftBagBean?, result: String) {
                        // Each branch that does not show the dialog (error response, switchStatus
                        // other than 1, or no suitable activity) still calls onGiftBagClosed, so
                        // callers see the same ending as when the dialog closes.
                        if (ResponseUtils.getInstance().isNoError(successOb)) {
                            if (successOb?.data != null && successOb.data
                                    .switchStatus == 1
                            ) { // 首冲
                                // showNow needs a support FragmentManager, so the dialog can only
                                // appear when the top activity is a FragmentActivity.
                                val activityTemp = RenrenApplication.getTopActivity()
                                if (activityTemp != null && activityTemp is FragmentActivity) {
                                    val liveRoomGiftBagDialog = LiveRoomGiftBagDialog(
                                        successOb.data.actionUrl,
                                        object : LiveRoomGiftBagDialog.LiveRoomGiftBagDialogCloseListener {
                                            // Closing by the button and dismissal by any other
                                            // means both report that the gift bag is closed.
                                            override fun onCloseClick() {  //首冲弹窗关闭回调
                                                onGiftBagClosed()
                                            }
                                            override fun onDismissed() {
                                                onGiftBagClosed()
                                            }
                                        })
                                    // showNow commits the fragment at once. Today's date is stored
                                    // only after that, so a day on which the dialog could not be
                                    // shown is checked again on the next launch.
                                    liveRoomGiftBagDialog.showNow(
                                        activityTemp.supportFragmentManager,
                                        "LiveRoomGiftBagDialog"
                                    )
                                    // 刷新本地弹框显示日期
                                    SPUtil.putString(
                                        "${UserManager.getUserInfo().uid}gift_bag_show_day",
                                        DateUtils.getTodayDate()
                                    )
                                } else {
                                    onGiftBagClosed()
                                }
                            } else {
                                onGiftBagClosed()
                            }
                        } else {
                            onGiftBagClosed()
                        }
                    }

                    override fun onFailure(failureObj: Any?) {
                    }
                })
        }
    }

    /** 周星弹窗检查 */
    private fun checkWeekStarDialog() {
        try {
            // Dates are compared as whole days counted from the 19700105 base, then grouped into
            // seven-day periods.
            val dataDialogFormat = SimpleDateFormat("yyyyMMdd")
            val dateLastVerShow = SettingManager.getInstance().getWeekStarDialogDate()
            val date = Date(System.currentTimeMillis())
            val dateLastVerShowObj = dataDialogFormat.parse(dateLastVerShow)
            // 以 19700105 为基准时间
            val dateXiaoZhunObj = dataDialogFormat.parse("19700105")
            // Dividing by 86400000 ms turns each offset into whole days. Example: if the last show
            // was 13 days after the base, it falls in period 13 / 7 = 1. If today is 14 days after
            // the base, today falls in period 2, so the dialog is allowed.
            val gapLastVerShow = (dateLastVerShowObj.time - dateXiaoZhunObj.time) / 86400000L
            val gapCurrent = (date.time - dateXiaoZhunObj.time) / 86400000L
            // 计算间隔的排行榜期数
            val gapRanking = 7L
            val showTime = gapLastVerShow / gapRanking
            val showTimeCurrent = gapCurrent / gapRanking
            // If today's period is not later than the period of the last show, the method returns
            // without starting fetchClientConfig.
            if (showTimeCurrent <= showTime) {
                return
            }
            val dataDialog = dataDialogFormat.format(date)
            val reqResponse = object : INetResponse {
                override fun response(request: INetRequest?, response: JsonValue?, e: Throwable?) {
                val jsonObject = response as JsonObject
                // A failed request or an isPop of 0 skips the week-star dialog and goes straight
                // on to the config dialog.
                if (!Methods.noError(request, jsonObject)) {
                    fetchClientConfig()
                    return
                }
                if (jsonObject.getNum("isPop").toInt() == 0) {
                    fetchClientConfig()
                    return
                } else {
                    val bean = Gson().fromJson(
                        jsonObject.toJsonString(), WeekStarDialogDataBean::class.java
                    )
                    // The dialog is built and shown in a Runnable posted to the application
                    // handler, not directly inside the network callback.
                    RenrenApplication
                        .getApplicationHandler()
                        .post(Runnable {
                            val dialog =
                                WeekStarDialog(
                                    RenrenApplication.getTopActivity(), bean
                                )
                            dialog.show()
                            // The date is saved in yyyyMMdd form, the same format parsed above,
                            // only after the dialog has been shown.
                            SettingManager.getInstance().setWeekStarDialogDate(dataDialog)
                            dialog.setOnDismissListener { dialogInterface: DialogInterface? ->
                                fetchClientConfig()
                            }
                        })
                }
                }
            }
            ServiceProvider.getWeekStarDialogInfo(
                UserManager.getUserInfo().uid,
                false,
                reqResponse
            )
        } catch (e: Exception) {
            // Any exception, such as a stored date that cannot be parsed, is printed here, and no
            // later dialog in the chain is started.
            e.printStackTrace()
        }
    }

    /**
     * 展示青少年模式弹窗dialog
     */
    private fun showYoungModelDialog() {
        // The record combines today's date and the uid, so it changes every day and for every
        // account.
        val sdf = SimpleDateFormat("yyyy_MM_dd_")
        val date =
            sdf.format(Date(System.currentTimeMillis()))
        val record = date + UserManager.getUserInfo().uid
        val myRecord =
            SharedPrefHelper.getYoungModelDialogRecord()
        var currentRecord: String? = null
        // When a record already exists, today's record is written and read back. The check below
        // then compares the earlier stored value with that read-back value.
        if (myRecord != null) {
            SharedPrefHelper.setYoungModelDialogRecord(
                record
            )
            currentRecord =
                SharedPrefHelper.getYoungModelDialogRecord()
        }
        // Because && binds tighter than ||, the dialog is skipped if the stored record already
        // matched, if no user is logged in, or if minor mode is already on. In each of those cases
        // the chain moves straight to the config dialog.
        if (myRecord != null && myRecord == currentRecord || !UserManager.isLogin() || SettingManager.getInstance().isYoungModelOpen()) {
            fetchClientConfig()
        } else {
            // 未成年模式弹窗
            SharedPrefHelper.setYoungModelDialogState(
                0
            )
            SharedPrefHelper.setYoungModelDialogRecord(
                record
            )
            val model = YoungModelDialog(
                RenrenApplication.getTopActivity()
            )
            model.show()
            // Dismissing the dialog continues the chain with the config request.
            model.setOnDismissListener { dialogInterface: DialogInterface? ->
                fetchClientConfig()
            }
        }
    }

    /**
     * 拉取配置信息
     */
    fun fetchClientConfig() {
        // Every result of the request, including failure, either shows the main dialog or falls
        // through to the gift-bag check, so the chain always moves on.
        ProfileNetUtils.getClientConfig(object : CommonResponseListener<MainActivityListBean>() {
            override fun onSuccess(successOb: MainActivityListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    if (!successOb!!.data.configInfoList.isEmpty()) {
                        // Only the first entry in configInfoList decides whether the main dialog
                        // is shown.
                        if (successOb.data.configInfoList.get(0).isShow == 1) {
                            // 展示弹窗
                            displayMainDialog(successOb)
                        } else {
                            showGiftBagIfNeeded()
                        }
                    } else {
                        showGiftBagIfNeeded()
                    }
                } else {
                    showGiftBagIfNeeded()
                }
            }

            override fun onFailure(failureObj: Any?) {
                showGiftBagIfNeeded()
            }
        })
    }

    /**
     * 桌面启动时的弹窗: 先按配置展示主弹窗, 之后是首充礼包弹窗
     */
    fun showMainDialogs() {
        // Starts the chain at the config step, skipping the minor-mode check.
        fetchClientConfig()
    }

    /**
     * 首充礼包弹窗逻辑
     */
    fun showGiftBagIfNeeded() {
        fetchGiftBagData()
    }

    /**
     * 桌面启动时依次检查弹窗: 青少年模式弹窗, 之后配置主弹窗, 再首充礼包
     */
    fun checkShowDialog() {
        // Full startup entry point: the minor-mode check, then config, then the gift bag.
        checkYoungModel()
    }

    /**
     * 检查青少年模式弹窗
     */
    fun checkYoungModel() {
        showYoungModelDialog() // 展示弹窗
    }

    /**
     * 礼包弹框关闭回调
     */
    fun onGiftBagClosed() {
    }
}
