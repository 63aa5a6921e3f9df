/*
 * Screen for changing the user's nickname. initData fills the text box with the stored name, and
 * initToolbarData styles the action bar's right text as a blue "保存" button. Tapping that button
 * runs onActionbarRightClick, which sends the new name through MineNetUtils.updateNickname. Only a
 * success response with no error updates the cached user in UserManager, stores it and closes the
 * page.
 */
package com.meltavex.mobile.android.profile.activitys

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.meltavex.net.listeners.CommonResponseListener
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.base.utils.DimensionUtils
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivityEditUsernameBinding
import com.meltavex.mobile.android.profile.utils.MineNetUtils

/**
 * 修改昵称页面
 */
@Keep
class EditUserNameActivity : BaseViewBindingActivity<ActivityEditUsernameBinding, NullPresenter>() {


    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("修改名字")
        // If the action bar has no right text view, this styling is skipped.
        actionBarRightText?.let {
            it.text = "保存"
            it.textSize = 12f
            it.setTextColor(Color.WHITE)
            it.background = ContextCompat.getDrawable(this, R.drawable.common_btn_blue_selector)
            it.setPadding(
                DimensionUtils.instance().dpToPx(9),
                DimensionUtils.instance().dpToPx(4),
                DimensionUtils.instance().dpToPx(9),
                DimensionUtils.instance().dpToPx(4)
            )

        }
    }

    override fun onActionbarRightClick() {
        super.onActionbarRightClick()
        // Trimming means a name of only spaces becomes "" and is rejected below without any
        // request.
        val name = nameEdit()?.text.toString().trim()
        if (name.isEmpty()) {
            T.show("昵称不能为空")
            return
        }
        MineNetUtils.updateNickname(name, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                // A response that arrives but carries an error shows nothing and leaves the page
                // open for another try.
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    // 存下新昵称, 各页以后显示它
                    UserManager.getUserInfo().user_name = name
                    UserManager.putUserManager(UserManager.getUserInfo())
                    // finish runs only on this path, so the page stays open on failure or error.
                    finish()
                }
            }

            override fun onFailure(failureObj: Any?) {
                T.show("网络有问题哦,请稍后再试")
            }
        })
    }

    /**
     * Looks the field up by id under the binding root, and returns null while viewBinding is null.
     */
    private fun nameEdit(): EditText? = viewBinding?.root?.findViewById(R.id.et_edit_username)

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityEditUsernameBinding {
        return ActivityEditUsernameBinding.inflate(layoutInflater)
    }

    override fun initData(extras: Bundle?) {
        nameEdit()?.setText(UserManager.getUserInfo().user_name)
    }

}
