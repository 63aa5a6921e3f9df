/*
 * Handles the profile header and the actions on it: loading the user, shielding or unshielding
 * their feed, blacklisting, the relation state and the star display setting. Each action method
 * shows a progress dialog, sends one request and hides the dialog in both callbacks. It then
 * notifies the PersonalIndexView only when ResponseUtils reports no error. The caller passes in
 * the current state, and the presenter decides from it which request to send and which new value
 * to report.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.model.MainUserBean
import com.meltavex.mobile.android.profile.model.MainUserDataBean
import com.meltavex.mobile.android.profile.model.UpdateConfigDataBean
import com.meltavex.mobile.android.profile.model.UpdateConfigDetailBean
import com.meltavex.mobile.android.profile.utils.MineNetUtils
import com.meltavex.mobile.android.profile.utils.ProfileNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class PersonalIndexPresenter(context: Context?, baseView: PersonalIndexView?) :
    BasePresenter<PersonalIndexView>(context, baseView) {

    fun loadUserInfo(uid: String?) {
        ProfileNetUtils.getUserInfo(
            baseView?.isSelf(),
            uid,
            object : CommonResponseListener<MainUserBean>() {
                override fun onSuccess(
                    successOb: MainUserBean?,
                    result: String
                ) {
                    // Status 1 is set on any success callback, then replaced by status 3 if the
                    // body carries an error.
                    baseView?.showRootLayoutStatus(1)
                    if (ResponseUtils.getInstance()
                            .isNoError(successOb)
                    ) {
                        baseView?.showUserInfo(successOb!!.data)
                    } else {
                        baseView?.showRootLayoutStatus(3)
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    baseView?.showRootLayoutStatus(3)
                }
            })
    }

    //屏蔽好友动态。（取消屏蔽：加入或移除屏蔽列表）
    fun toggleShieldUser(bean: MainUserDataBean?) {
        showProgressDialog("loading...")

        // A null bean or null id falls back to uid 0.
        val uid = bean?.userId?.toInt() ?: 0
        // Relation 2 or 4 sends a removal; any other value, null included, sends an add.
        if (bean?.shieldRelation == 2 || bean?.shieldRelation == 4) {
            MineNetUtils.removeFeedShield(uid, object : CommonResponseListener<BaseResponseBean>() {
                override fun onSuccess(
                    successOb: BaseResponseBean?,
                    result: String
                ) {
                    hideProgressDialog()
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        baseView?.onShieldChanged()
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    hideProgressDialog()
                }
            })
        } else {
            MineNetUtils.addFeedShield(uid, object : CommonResponseListener<BaseResponseBean>() {
                override fun onSuccess(
                    successOb: BaseResponseBean?,
                    result: String
                ) {
                    hideProgressDialog()
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        baseView?.onShieldChanged()
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    hideProgressDialog()

                }
            })
        }
    }

    //黑名单操作，加入或移除
    fun toggleBlacklist(bean: MainUserDataBean?) {
        showProgressDialog("loading...")
        // Example: relation 1 or 3 gives block true, so false is sent; a null bean gives block
        // false and sends true for uid 0.
        val block =
            bean?.blacklistRelation == 1 || bean?.blacklistRelation == 3
        val uid = bean?.userId ?: 0L
        MineNetUtils.updateBlacklist(
            uid, !block, object : CommonResponseListener<BaseResponseBean>() {
                override fun onSuccess(
                    successOb: BaseResponseBean?,
                    result: String
                ) {
                    hideProgressDialog()
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        baseView?.onBlacklistChanged()
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    hideProgressDialog()
                }
            })
    }

    /**
     * uid must parse as a Long; toLong throws NumberFormatException otherwise.
     */
    fun updateUserRelation(uid: String, relationship: Int?) {
        showProgressDialog("loading...")
        MineNetUtils.updateRelation(
            0, 0, uid.toLong(), relationship == 0
                    || relationship == 2,
            object : CommonResponseListener<BaseResponseBean>() {
                override fun onSuccess(
                    successOb: BaseResponseBean?,
                    result: String
                ) {
                    hideProgressDialog()

                    if (ResponseUtils.getInstance().isNoError(successOb)) {

                        // Maps the old relation to the one reported after success by swapping
                        // pairs: 0 becomes 1, 1 becomes 0, 2 becomes 3, 3 becomes 2; any other
                        // value, null included, becomes 0. Example: relationship 2 sends true and
                        // shows 3.
                        val relation: Int = when (relationship) {
                            0 -> {
                                1
                            }
                            1 -> {
                                0
                            }
                            2 -> {
                                3
                            }
                            3 -> {
                                2
                            }
                            else -> {
                                0
                            }
                        }
                        baseView?.showRelation(relation)

                    }
                }

                override fun onFailure(failureObj: Any?) {
                    hideProgressDialog()
                }
            })
    }

    /**
     * Both arguments must be non-null; the !! operators throw otherwise.
     */
    fun updateShowStarConfig(showStar: Int?, uid: String?) {
        showProgressDialog("loading...")
        val updateConfigBean = UpdateConfigDataBean(ArrayList(), uid!!.toLong())
        // One detail is sent: value 1 when showStar is 1, else 0, paired with the fixed 14.
        updateConfigBean.userConfigDetails.add(
            UpdateConfigDetailBean(
                if (showStar!! == 1) {
                    1
                } else {
                    0
                }, 14
            )
        )

        ProfileNetUtils.updateUserConfig(
            updateConfigBean,
            object : CommonResponseListener<BaseResponseBean>() {
                override fun onSuccess(
                    successOb: BaseResponseBean?,
                    result: String
                ) {
                    hideProgressDialog()

                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        // The view gets the opposite value: showStar 1 reports 0, anything else
                        // reports 1.
                        if (showStar == 1) {
                            baseView?.showStarStatus(0)
                        } else {
                            baseView?.showStarStatus(1)
                        }

                    }
                }

                override fun onFailure(failureObj: Any?) {
                    hideProgressDialog()
                }
            })
    }

}
