package com.meltavex.mobile.android.videolive.faceunity.data

import android.content.Context
import android.content.SharedPreferences
import cn.tillusory.sdk.TiSDKManager
import com.meltavex.mobile.android.live.recorder.presenters.LiveRecordFilterBottomDialogPresenter

/**
 * Beauty switches of the live room, kept in SharedPreferences and handed to the beauty SDK's manager.
 * The levels themselves live in VideoLiveBeautyFilterManager.
 */
class TiSharePreferences private constructor() {
    private var preferences: SharedPreferences? = null
    private var manager: TiSDKManager? = null

    fun init(context: Context, manager: TiSDKManager) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        this.manager = manager
    }

    fun setBeautyEnable(enable: Boolean) {
        preferences?.edit()?.putBoolean(KEY_BEAUTY_ENABLE, enable)?.apply()
        manager?.setBeautyEnable(enable)
    }

    fun setFaceTrimEnable(enable: Boolean) {
        preferences?.edit()?.putBoolean(KEY_FACE_TRIM_ENABLE, enable)?.apply()
        manager?.setFaceTrimEnable(enable)
    }

    /**
     * Sends the saved switches and skin levels to the manager; does nothing before init.
     */
    fun applySettings() {
        val sp = preferences ?: return
        val m = manager ?: return
        m.setBeautyEnable(sp.getBoolean(KEY_BEAUTY_ENABLE, true))
        m.setFaceTrimEnable(sp.getBoolean(KEY_FACE_TRIM_ENABLE, true))
        LiveRecordFilterBottomDialogPresenter.applySkinSettings()
    }

    companion object {
        private const val PREFS_NAME = "ti_beauty_settings"
        private const val KEY_BEAUTY_ENABLE = "beauty_enable"
        private const val KEY_FACE_TRIM_ENABLE = "face_trim_enable"

        private val INSTANCE = TiSharePreferences()

        @JvmStatic
        fun getInstance(): TiSharePreferences = INSTANCE
    }
}
