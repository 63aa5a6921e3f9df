/*
 * Handles three server calls for the privacy settings screen: loading the index config, changing
 * it, and checking live video identity verification. loadIndexConfig and setIndexConfig report
 * through PrivacySettingView. The verification check instead turns server outcomes into messages,
 * dialogs or navigation to other activities. Both action calls show their own CommonProgressDialog
 * and dismiss it first in each callback, so it closes on any outcome.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.CommonProgressDialog
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.live.util.LiveNetUtils
import com.meltavex.mobile.android.login.activitys.BindMobileActivity
import com.meltavex.mobile.android.profile.model.IndexConfigBean
import com.meltavex.mobile.android.profile.model.LiveVideoVerifyUserResponseBean
import com.meltavex.mobile.android.setting.activitys.VerifiedInputInfoActivity
import com.meltavex.net.listeners.CommonResponseListener

class PrivacySettingPresenter(
    context: Context,
    baseView: PrivacySettingView
) : BasePresenter<PrivacySettingView>(context, baseView) {

    fun loadIndexConfig() {
        LiveNetUtils.getIndexConfig(object : CommonResponseListener<IndexConfigBean>() {
            override fun onSuccess(successOb: IndexConfigBean?, result: String) {
                // The response and failure paths both set status 1; the config reaches the view
                // only when the response passes the error check.
                baseView?.showRootLayoutStatus(1)
                if (ResponseUtils.getInstance().isNoError(successOb)){
                    baseView?.initIndexConfigData2View(successOb!!)
                }
            }

            override fun onFailure(failureObj: Any?) {
                baseView?.showRootLayoutStatus(1)
            }

        })
    }
    fun loadLiveVideoVerifyStatus(){
        // The dialog is a local value rather than the base progress dialog, so only this request's
        // callbacks can dismiss it.
        val commonDialog = CommonProgressDialog.makeDialog(context, "加载中...")
        commonDialog.show()
        LiveNetUtils.getLiveVideoVerifyUser(0,object :CommonResponseListener<LiveVideoVerifyUserResponseBean>(){
            override fun onSuccess(
                successOb: LiveVideoVerifyUserResponseBean?,
                result: String
            ) {
                commonDialog.dismiss()

                // When the response is rejected, the code branches on error_code; each code below
                // gets its own reaction, and unmatched codes fall through to the final message.
                if(!ResponseUtils.getInstance().isNoError(successOb,false)){
                    val error_code=successOb?.error_code
                    when{
                        //您已经被封禁，无法完成认证
                        error_code !=null &&  error_code ==35002  -> {
                            T.show("您已经被封禁，无法完成认证。")
                        }

                        //需要绑定手机号
                        error_code !=null &&  error_code ==35005  -> {
                            val args = Bundle()
                            args.putInt("type", 2)
                            BindMobileActivity.start(context, args)
                        }
                        //进入实名信息填写页
                        error_code !=null && (error_code ==35017 || error_code ==35006 || error_code ==35007) ->
                        {
                            // Three codes share this branch, and all of them open
                            // VerifiedInputInfoActivity directly.
                            context?.startActivity(Intent(context, VerifiedInputInfoActivity::class.java))
                        }
                        error_code !=null &&  error_code ==35008 -> {
                            //实名认证正在审核中，审核结果将会通过短信及站内通知告知您，请耐心等候。
                            context?.let {
                                IOSChooseDialog(it,"实名认证正在审核中，审核结果将会通过短信及站内通知告知您，请耐心等候。",
                                    "", "确定").show()
                            }
                        }

                        else -> {
                            // A null response or a missing error_code also lands here, so the
                            // message ends with the text null.
                            T.show("系统错误："+successOb?.error_code)
                        }
                    }

                }else{
                    // Only result 1 counts as verified; any other value, or a null body, shows the
                    // failure message with that result, so result 0 puts 0 into the text.
                    if(successOb!=null &&successOb.result==1){
                        //已通过人人直播实名认证
                        context?.let {
                            IOSChooseDialog(it,"已通过人人直播实名认证审核。",
                                "", "确定").show()
                        }
                        }else{
                        T.show("认证失败：${successOb?.result}, 请稍后重试。")

                    }
                }
            }

            // A network failure only closes the dialog and shows no message.
            override fun onFailure(failureObj: Any?) {
                commonDialog.dismiss()
            }

        })
    }

    /**
     * Sends the new switch state; on success, nothing is reported back to the view.
     */
    fun setIndexConfig(isOpen: Boolean) {
        val commonDialog = CommonProgressDialog.makeDialog(context, "修改中...")
        commonDialog.show()
        LiveNetUtils.setIndexConfig(isOpen,object :CommonResponseListener<BaseResponseBean>(){
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                commonDialog.dismiss()
                // On an error response the view is told to restore the switch to !isOpen. A
                // network failure dismisses the dialog and restores the switch the same way.
                if(!ResponseUtils.getInstance().isNoError(successOb)){
                    baseView?.refreshIndexConfig(isOpen.not())
                }
            }

            override fun onFailure(failureObj: Any?) {
                commonDialog.dismiss()
                baseView?.refreshIndexConfig(isOpen.not())
            }

        })
    }



}
