/*
 * Sends profile edits to the server through MineNetUtils and UploadNetUtils, and shows a progress
 * dialog for each request that is dismissed on both success and failure. Picture handling takes
 * two steps: uploadPicture sends the file, and on a no-error reply it passes the returned file
 * list to updateAvatar or saveUserBackground. Saving or deleting a background reloads the whole
 * profile through loadUserInfo. Birthday, gender and region changes push the submitted values
 * straight to the view without fetching them again. Apart from the layout status set in
 * loadUserInfo, the view changes only when ResponseUtils reports no error.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context
import android.text.TextUtils
import com.obvadex.renren.android.lib.base.beans.ProvinceData
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.views.CommonProgressDialog
import com.obvadex.renren.android.lib.net.beans.UploadFileBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.obvadex.renren.android.lib.net.utils.UploadNetUtils
import com.meltavex.mobile.android.profile.model.UserInfoResponseBean
import com.meltavex.mobile.android.profile.utils.MineNetUtils
import com.meltavex.mobile.android.ui.emotion.privacyimage.FileUtil
import com.meltavex.net.listeners.CommonResponseListener
import com.meltavex.net.listeners.UploadFileListener
import java.io.File
import java.util.ArrayList

class EditUserInformationPresenter(context: Context?, baseView: EditUserInformationView?) :
    BasePresenter<EditUserInformationView>(context, baseView) {

    /**
     * Only uploadPicture calls this, after a non-room upload succeeds; it reads
     * successOb.data.fileInfoList with no null check, so the upload bean must carry data.
     */
    private fun saveUserBackground(successOb: UploadFileBean) {
        val loadingDialog = CommonProgressDialog.makeDialog(context, "添加中...")
        loadingDialog.show()
        MineNetUtils.saveUserBackground(
            successOb.data.fileInfoList,
            object : CommonResponseListener<UserInfoResponseBean>() {
                override fun onSuccess(successOb: UserInfoResponseBean?, result: String) {
                    loadingDialog.dismiss()
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        // An empty uid makes loadUserInfo fall back to the logged-in user, so the
                        // refreshed profile is the user's own.
                        loadUserInfo("")
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    loadingDialog.dismiss()
                }

            })
    }

    /**
     * Deletes the background with this id, then reloads the full profile instead of removing the
     * item on the view side.
     */
    fun delUserBackground(id: Int) {

        val loadingDialog = CommonProgressDialog.makeDialog(context, "删除中...")
        loadingDialog.show()
        MineNetUtils.deleteUserBackground(
            id,
            object : CommonResponseListener<UserInfoResponseBean>() {
                override fun onSuccess(successOb: UserInfoResponseBean?, result: String) {
                    loadingDialog.dismiss()
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        loadUserInfo("")
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    loadingDialog.dismiss()
                }

            })
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so loadUserInfo(null) and loadUserInfo("")
     * both request the profile of UserManager's current uid.
     */
    fun loadUserInfo(uid: String?) {
        val id = if (TextUtils.isEmpty(uid)) {
            UserManager.getUserInfo().uid.toString()
        } else {
            uid
        }
        MineNetUtils.getUserInfo(id,
            object : CommonResponseListener<UserInfoResponseBean>() {
                override fun onSuccess(successOb: UserInfoResponseBean?, result: String) {
                    // Layout status 1 is set for every reply that reaches onSuccess, even one
                    // carrying an error, while 3 is set only when onFailure fires.
                    baseView?.showRootLayoutStatus(1)
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        baseView?.showUserInfo(successOb!!.data)
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    baseView?.showRootLayoutStatus(3)
                }

            })
    }

    /**
     * 修改生日
     * @param year 年
     * @param month 月
     * @param day 日
     */
    fun updateBirthday(year: Int, month: Int, day: Int) {
        val loadingDialog = CommonProgressDialog.makeDialog(context, "修改中...")
        loadingDialog.show()
        MineNetUtils.updateBirthday(
            year, month, day,
            object : CommonResponseListener<UserInfoResponseBean>() {
                override fun onSuccess(successOb: UserInfoResponseBean?, result: String) {
                    loadingDialog.dismiss()
                    if (ResponseUtils.getInstance().isNoError(successOb)) {

                        // The view receives the year, month and day that were sent, not values
                        // read from the response bean.
                        baseView?.showBirthday(year, month, day)
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    loadingDialog.dismiss()
                }

            })
    }


    /**
     * 更新头像
     * @param successOb UploadFileBean
     */
    fun updateAvatar(successOb: UploadFileBean) {
        // Uses BasePresenter's shared dialog rather than a local CommonProgressDialog, so it works
        // with uploadPicture's hideProgressDialog call just before it.
        showProgressDialog("头像修改中...")
        MineNetUtils.updateAvatar(
            successOb.data.fileInfoList,
            object : CommonResponseListener<UserInfoResponseBean>() {
                override fun onSuccess(successOb: UserInfoResponseBean?, result: String) {
                    hideProgressDialog()
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        baseView?.onAvatarUpdated()
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    hideProgressDialog()
                }

            })
    }

    /**
    修改性别
     */
    fun updateUserGender(position: Int) {
        // Shifts the picker position up by one: position 0 sends 1, and position 1 sends 2.
        val gender = position + 1
        val loadingDialog = CommonProgressDialog.makeDialog(context, "修改中...")
        loadingDialog.show()
        MineNetUtils.updateUserGender(
            gender,
            object : CommonResponseListener<UserInfoResponseBean>() {
                override fun onSuccess(successOb: UserInfoResponseBean?, result: String) {
                    loadingDialog.dismiss()
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        // The view gets the shifted gender value, not the picker position.
                        baseView?.showGender(gender)

                    }
                }

                override fun onFailure(failureObj: Any?) {
                    loadingDialog.dismiss()
                }

            })
    }

    /**
     * 修改地区
     */
    fun updateUserRegionInfo(provinceData: ProvinceData, cityData: ProvinceData) {
        val loadingDialog = CommonProgressDialog.makeDialog(context, "修改中...")
        loadingDialog.show()
        // Only the two ids go to the server, but the full ProvinceData objects are passed to the
        // view on success.
        MineNetUtils.updateUserRegion(
            provinceData.id,
            cityData.id,
            object : CommonResponseListener<UserInfoResponseBean>() {
                override fun onSuccess(successOb: UserInfoResponseBean?, result: String) {
                    loadingDialog.dismiss()
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        baseView?.showRegion(provinceData, cityData)
                    }

                }

                override fun onFailure(failureObj: Any?) {
                    loadingDialog.dismiss()
                }

            })
    }

    /**
     * 上传图片
     * @param path 图片路径
     */
    fun uploadPicture(path: String?, isRoomImage: Boolean) {
        // A null path returns at once, with no dialog and no request.
        if (path == null) {
            return
        }
        showProgressDialog("图片上传中...")

        val files = ArrayList<File>()
        files.add(File(path))
        // isRoomImage picks both the upload category string and the follow-up step: true leads to
        // updateAvatar and false to saveUserBackground.
        UploadNetUtils.getInstance()
            .uploadFile(files, if (isRoomImage) "zbhd-image" else "zbbn-image",
                object : UploadFileListener<UploadFileBean>() {
                    override fun onSuccess(
                        successOb: UploadFileBean?,
                        result: String
                    ) {
                        // The shared dialog is hidden before updateAvatar shows it again with its
                        // own text.
                        hideProgressDialog()
                        // The local file is deleted on every onSuccess, even when the reply
                        // carries an error; after onFailure it is kept.
                        FileUtil.deleteFile(path)
                        if (ResponseUtils.getInstance().isNoError(successOb)) {
                            if (isRoomImage) {

                                updateAvatar(successOb!!)

                            } else {

                                saveUserBackground(successOb!!)

                            }
                        }
                    }

                    override fun onFailure(failureObj: Any?) {
                        hideProgressDialog()

                    }

                    // Upload progress is ignored, and only the fixed dialog text is shown.
                    override fun onProgress(progress: Int) {}
                })

    }
}
