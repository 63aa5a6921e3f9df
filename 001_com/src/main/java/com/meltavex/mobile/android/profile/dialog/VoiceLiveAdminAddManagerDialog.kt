package com.meltavex.mobile.android.profile.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.databinding.DialogVoiceLiveAdminAddManagerBinding
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomNetUtils
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 添加语音房管理员: 输入对方 UID, 以当前用户为房主设为房管, 成功后通知列表页刷新
 */
class VoiceLiveAdminAddManagerDialog(context: Context) : Dialog(context) {

    private var addManagerSuccessListener: AddManagerSuccessListener? = null

    fun setAddManagerSuccessListener(listener: AddManagerSuccessListener?) {
        addManagerSuccessListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogVoiceLiveAdminAddManagerBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvConfirm.setOnClickListener {
            val targetUserId = binding.etUserId.text.toString().trim().toLongOrNull()
            if (targetUserId == null) {
                T.show("请输入正确的 UID")
                return@setOnClickListener
            }
            val uid = UserManager.getUserInfo().uid
            VoiceLiveRoomNetUtils.setRoomManager(uid, uid, 1, targetUserId, object : CommonResponseListener<BaseResponseBean>() {
                override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        dismiss()
                        addManagerSuccessListener?.onAddManagerSuccess()
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    T.show(failureObj.toString())
                }
            })
        }
    }

    interface AddManagerSuccessListener {
        fun onAddManagerSuccess()
    }
}
