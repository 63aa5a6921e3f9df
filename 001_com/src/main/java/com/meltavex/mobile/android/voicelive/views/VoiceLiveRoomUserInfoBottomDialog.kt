package com.meltavex.mobile.android.voicelive.views

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.base.utils.GlideBuild
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.utils.MineNetUtils
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomUserInfoBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomUserInfoDataBean
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomNetUtils
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 语音房里点用户弹出的资料卡: 头像、昵称和关注/取关(自己的资料卡不显示关注)
 */
class VoiceLiveRoomUserInfoBottomDialog(
    val roomId: Long,
    val userId: String,
    val liveType: Int
) : BaseDialogFragment<ViewBinding, NullPresenter>() {

    private var avatar: ImageView? = null
    private var nickname: TextView? = null
    private var relationText: TextView? = null
    private var userInfo: VoiceLiveRoomUserInfoDataBean? = null

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ViewBinding {
        val context = layoutInflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        avatar = ImageView(context)
        root.addView(avatar)
        nickname = TextView(context)
        root.addView(nickname)
        val relation = TextView(context)
        relation.setOnClickListener { changeRelation() }
        relationText = relation
        root.addView(relation)
        return ViewBinding { root }
    }

    override fun getDialogGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun initData(extras: Bundle?) {
        VoiceLiveRoomNetUtils.getRoomUserInfo(liveType, roomId, userId, object : CommonResponseListener<VoiceLiveRoomUserInfoBean>() {
            override fun onSuccess(successOb: VoiceLiveRoomUserInfoBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    showUserInfo(successOb?.data)
                }
            }

            override fun onFailure(failureObj: Any?) {
            }
        })
    }

    private fun showUserInfo(info: VoiceLiveRoomUserInfoDataBean?) {
        userInfo = info ?: return
        nickname?.text = info.nickName
        GlideBuild.create().setImageView(avatar).setUrl(info.headUrl).request()
        val self = info.userId == UserManager.getUserInfo().uid
        relationText?.text = if (info.relation == 1 || info.relation == 3) "取消关注" else "关注"
        relationText?.visibility = if (self) View.GONE else View.VISIBLE
    }

    /** 关注(关系 0、2)或取消关注(关系 1、3); 成功后更新显示的关系 */
    private fun changeRelation() {
        val info = userInfo ?: return
        val follow = info.relation == 0 || info.relation == 2
        MineNetUtils.updateRelation(liveType, roomId, info.userId, follow, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    val relation = when (info.relation) {
                        0 -> 1
                        1 -> 0
                        2 -> 3
                        3 -> 2
                        else -> info.relation
                    }
                    showUserInfo(info.copy(relation = relation))
                }
            }

            override fun onFailure(failureObj: Any?) {
            }
        })
    }
}
