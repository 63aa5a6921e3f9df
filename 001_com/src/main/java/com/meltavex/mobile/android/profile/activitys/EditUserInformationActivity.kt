package com.meltavex.mobile.android.profile.activitys

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.beans.ProvinceData
import com.meltavex.mobile.android.databinding.ActivityEditUserInformationBinding
import com.meltavex.mobile.android.profile.adapters.EditUserInformationBackgroundListAdapter
import com.meltavex.mobile.android.profile.info.CitiesDataHelper
import com.meltavex.mobile.android.profile.info.CitiesDialog
import com.meltavex.mobile.android.profile.model.BackgroundListBean
import com.meltavex.mobile.android.profile.model.UserInfoDataBean
import com.meltavex.mobile.android.profile.presenters.EditUserInformationPresenter
import com.meltavex.mobile.android.profile.presenters.EditUserInformationView
import com.meltavex.mobile.android.utils.Methods
import java.io.File
import java.util.Calendar

/**
 * 编辑资料: avatar, nickname, gender, birthday, region and up to five page backgrounds of the
 * signed-in user. Each row opens its picker; the presenter saves the choice and reports back.
 */
class EditUserInformationActivity : BaseViewBindingActivity<ActivityEditUserInformationBinding, EditUserInformationPresenter>(),
    EditUserInformationView {

    companion object {
        private const val REQUEST_PICK_AVATAR = 201
        private const val REQUEST_PICK_BACKGROUND = 202

        fun start(context: Context?, bundle: Bundle?) {
            val ctx = context ?: return
            val intent = Intent(ctx, EditUserInformationActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            ctx.startActivity(intent)
        }
    }

    private var adapter: EditUserInformationBackgroundListAdapter? = null
    private var userInfo: UserInfoDataBean? = null

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityEditUserInformationBinding {
        return ActivityEditUserInformationBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): EditUserInformationPresenter {
        return EditUserInformationPresenter(this, this)
    }

    override fun isUseMultiLayerLayout(): Boolean {
        return true
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("编辑资料")
        setActionBarBottomLineIsShow(true)
    }

    override fun initListener() {
        super.initListener()
        val binding = viewBinding ?: return
        binding.ivEditAvatar.setOnClickListener { showAvatarPicker() }
        binding.tvEditNickname.setOnClickListener { showNicknameEditor() }
        binding.tvEditGender.setOnClickListener { showGenderPicker() }
        binding.tvEditBirthday.setOnClickListener { showBirthdayPicker() }
        binding.tvEditRegion.setOnClickListener { showRegionPicker() }
    }

    override fun initData(extras: Bundle?) {
        if (adapter == null) {
            viewBinding?.rvEditBackground?.layoutManager = GridLayoutManager(this, 3)
            adapter = EditUserInformationBackgroundListAdapter(this).apply {
                // viewType 1 is the delete mark; a tap on the add slot (no item) picks a new one
                setOnItemClickListener { item, _, viewType ->
                    if (item == null) {
                        showBackgroundPicker()
                    } else if (viewType == 1) {
                        presenter?.delUserBackground(item.id)
                    }
                }
            }
            viewBinding?.rvEditBackground?.adapter = adapter
        }
        presenter?.loadUserInfo(extras?.getString("uid"))
    }

    override fun onResume() {
        super.onResume()
        // the nickname is edited on its own page: show the saved one on return
        if (userInfo != null) {
            presenter?.loadUserInfo("")
        }
    }

    override fun showUserInfo(userInfoDataBean: UserInfoDataBean) {
        userInfo = userInfoDataBean
        val binding = viewBinding ?: return
        Glide.with(this).load(userInfoDataBean.headUrl).circleCrop()
            .placeholder(com.obvadex.renren.android.lib.base.R.drawable.base_head_icon)
            .into(binding.ivEditAvatar)
        binding.tvEditNickname.text = "昵称  " + (userInfoDataBean.nickname ?: "")
        showGender(userInfoDataBean.gender)
        if (userInfoDataBean.birthYear > 0) {
            showBirthday(userInfoDataBean.birthYear, userInfoDataBean.birthMonth, userInfoDataBean.birthDay)
        } else {
            binding.tvEditBirthday.text = "生日  未设置"
        }
        binding.tvEditRegion.text = "地区  " + listOfNotNull(userInfoDataBean.provinceName, userInfoDataBean.cityName).joinToString(" ")
        adapter?.setData(userInfoDataBean.backgroundList ?: mutableListOf<BackgroundListBean>())
        onDataLoaded()
    }

    override fun onDataLoaded() {
        showLayoutStatus(STATUS_CONTENT)
    }

    override fun onBackgroundDeleted(id: Int) {
        val item = adapter?.data?.firstOrNull { it.id == id } ?: return
        adapter?.removeData(item)
    }

    override fun showBirthday(year: Int, month: Int, day: Int) {
        viewBinding?.tvEditBirthday?.text = "生日  %d-%02d-%02d".format(year, month, day)
    }

    override fun onAvatarUpdated() {
        Toast.makeText(this, "头像已修改", Toast.LENGTH_SHORT).show()
        presenter?.loadUserInfo("")
    }

    override fun showGender(gender: Int) {
        viewBinding?.tvEditGender?.text = "性别  " + when (gender) {
            1 -> "男"
            2 -> "女"
            else -> "未设置"
        }
    }

    override fun showRegion(provinceData: ProvinceData, cityData: ProvinceData) {
        viewBinding?.tvEditRegion?.text = "地区  " + provinceData.name + " " + cityData.name
    }

    override fun showAvatarPicker() {
        pickImage(REQUEST_PICK_AVATAR)
    }

    override fun showBackgroundPicker() {
        pickImage(REQUEST_PICK_BACKGROUND)
    }

    private fun pickImage(requestCode: Int) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || (requestCode != REQUEST_PICK_AVATAR && requestCode != REQUEST_PICK_BACKGROUND)) {
            return
        }
        val path = imagePath(data?.data) ?: return
        // the presenter deletes the file it uploads: it gets a copy in the app's cache, the user's picture stays
        val copy = Methods.getCacheDirPath("temp") + "/" + File(path).name
        Methods.copyFile(path, copy, false)
        presenter?.uploadPicture(copy, requestCode == REQUEST_PICK_AVATAR)
    }

    /** The file behind a picked image, read from the media store (or the uri itself for files). */
    private fun imagePath(uri: Uri?): String? {
        if (uri == null) {
            return null
        }
        if ("file" == uri.scheme) {
            return uri.path
        }
        contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getString(0)
            }
        }
        return null
    }

    /** position 0 is male, 1 female; the presenter sends position + 1. */
    override fun showGenderPicker() {
        AlertDialog.Builder(this)
            .setItems(arrayOf("男", "女")) { _, which -> presenter?.updateUserGender(which) }
            .show()
    }

    override fun showBirthdayPicker() {
        val info = userInfo
        val calendar = Calendar.getInstance()
        val year = if (info != null && info.birthYear > 0) info.birthYear else calendar.get(Calendar.YEAR) - 18
        val month = if (info != null && info.birthMonth > 0) info.birthMonth - 1 else 0
        val day = if (info != null && info.birthDay > 0) info.birthDay else 1
        DatePickerDialog(this, { _, y, m, d -> presenter?.updateBirthday(y, m + 1, d) }, year, month, day).show()
    }

    /**
     * Province and city from the app's region list. A city's number is its region code; its
     * province is the code with the city digits cleared.
     */
    override fun showRegionPicker() {
        val provinces = CitiesDataHelper.getInstance(this).provinces ?: return
        var dialog: CitiesDialog? = null
        dialog = CitiesDialog(this, provinces, { dialog?.dismiss() }, null)
        dialog.setOnCitySelectedListener { first, second, cityCode ->
            val provinceCode = (cityCode / 10000 * 10000).toInt()
            presenter?.updateUserRegionInfo(ProvinceData(provinceCode, first), ProvinceData(cityCode.toInt(), second))
            dialog?.dismiss()
        }
        dialog.show()
    }

    override fun showNicknameEditor() {
        intent2Activity(EditUserNameActivity::class.java)
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }
}
