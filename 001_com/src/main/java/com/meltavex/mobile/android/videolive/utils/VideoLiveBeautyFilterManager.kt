/*
 * Keeps per-user beauty, filter, makeup and top-bar settings as integers in SPUtil, building each
 * key from the current user's uid followed by a setting name. While the uid is 0, every read
 * returns 0 and every write or removal does nothing, so nothing is stored or read before a user is
 * known. Each getter reads the key its matching setter writes. The makeup level, makeup position
 * and beauty makeup accessors all use the one "BeautyMakeup" key, so writing any of them changes
 * what all three read. The nested Settings object exposes the same storage as properties.
 */
package com.meltavex.mobile.android.videolive.utils

import cn.tillusory.sdk.bean.TiOnekeyBeautyEnum
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.SPUtil
import com.meltavex.mobile.android.videolive.faceunity.bean.TiBeautyFilter

object VideoLiveBeautyFilterManager {
    /**
     * The key is the uid text plus "Beauty", so uid 42 reads "42Beauty"; an unsaved key also gives
     * 0.
     */
    public fun getBeauty(): Int = if (UserManager.userInfo.uid == 0L)
        0
    else SPUtil.getInt(UserManager.userInfo.uid.toString() + "Beauty", 0)

    /**
     * The name is appended to the uid with no separator, so uid 42 and name "X" read key "42X";
     * the group default below is used only when nothing is saved there.
     */
    public fun getBeautyLevelForKey(beautyName: String): Int = if (UserManager.userInfo.uid == 0L)
        0
    else {
        // One-key presets and filters default to 100, the listed adjustments to 50, anything else to 0
        val beautyDefault: Int = if (beautyName == TiOnekeyBeautyEnum.STANDARD_ONEKEY_BEAUTY.name
                || beautyName == TiOnekeyBeautyEnum.DELICATE__ONEKEY_BEAUTY.name
                || beautyName == TiOnekeyBeautyEnum.LOVELY_ONEKEY_BEAUTY.name
                || beautyName == TiOnekeyBeautyEnum.NATURAL_ONEKEY_BEAUTY.name
                || beautyName == TiOnekeyBeautyEnum.ELEGANT_ONEKEY_BEAUTY.name
                || beautyName == TiOnekeyBeautyEnum.FIRST_LOVE_ONEKEY_BEAUTY.name
                || beautyName == TiOnekeyBeautyEnum.GODNESS_ONEKEY_BEAUTY.name
                || beautyName == TiBeautyFilter.NO_FILTER.filterName
                || beautyName == TiBeautyFilter.SUYAN_FILTER.filterName
                || beautyName == TiBeautyFilter.YANXI_FILTER.filterName
                || beautyName == TiBeautyFilter.NIUNAI_FILTER.filterName
                || beautyName == TiBeautyFilter.SHUIGUANG_FILTER.filterName
                || beautyName == TiBeautyFilter.SHAONV_FILTER.filterName
                || beautyName == TiBeautyFilter.RIXI_FILTER.filterName) {
            100
        } else if (beautyName == TiBeautyFilter.LIANGDU.filterName ||
                beautyName == TiBeautyFilter.XIABA.filterName ||
                beautyName == TiBeautyFilter.ERTOU.filterName ||
                beautyName == TiBeautyFilter.ZUIXING.filterName ||
                beautyName == TiBeautyFilter.SHOUBI.filterName ||
                beautyName == TiBeautyFilter.YANJIANJU.filterName ||
                beautyName == TiBeautyFilter.CHANGBI.filterName ||
                beautyName == TiBeautyFilter.QINGXIE.filterName ||
                beautyName == TiBeautyFilter.NEIYANJIAO.filterName ||
                beautyName == TiBeautyFilter.WAIYANWEI.filterName ||
                beautyName == TiBeautyFilter.ZUIGAODI.filterName ||
                beautyName == TiBeautyFilter.CHUNBOHOU.filterName ||
                beautyName == TiBeautyFilter.MEIGAODI.filterName ||
                beautyName == TiBeautyFilter.MEICHANGDUAN.filterName ||
                beautyName == TiBeautyFilter.MEIJIANJU.filterName ||
                beautyName == TiBeautyFilter.MEICUXI.filterName ||
                beautyName == TiBeautyFilter.TIMEIFENG.filterName) {
            50
        } else {
            0
        }
        // A saved value, even 0, takes precedence over the group default.
        SPUtil.getInt(UserManager.userInfo.uid.toString() + beautyName, beautyDefault)
    }

    /**
     * Same key as getMakeupLevel and getMakeupPosition, so all three return the same number.
     */
    public fun getBeautyMakeup(): Int = if (UserManager.userInfo.uid == 0L)
        0
    else SPUtil.getInt(UserManager.userInfo.uid.toString() + "BeautyMakeup", 0)

    /**
     * Uses its own "Filter" key, separate from the per-name levels read by getBeautyLevelForKey.
     */
    public fun getFilter(): Int = if (UserManager.userInfo.uid == 0L)
        0
    else SPUtil.getInt(UserManager.userInfo.uid.toString() + "Filter", 0)

    public fun getMakeupLevel(): Int = if (UserManager.userInfo.uid == 0L)
        0
    else SPUtil.getInt(UserManager.userInfo.uid.toString() + "BeautyMakeup", 0)

    public fun getMakeupPosition(): Int = if (UserManager.userInfo.uid == 0L)
        0
    else SPUtil.getInt(UserManager.userInfo.uid.toString() + "BeautyMakeup", 0)

    /**
     * Note the lowercase "topBar" in the key; keys are case-sensitive, so spelling must match
     * setTopBar.
     */
    public fun getTopBar(): Int = if (UserManager.userInfo.uid == 0L)
        0
    else SPUtil.getInt(UserManager.userInfo.uid.toString() + "topBar", 0)

    /**
     * Deleting the uid-plus-name key makes getBeautyLevelForKey fall back to its group default
     * again, e.g. 100 for a one-key preset.
     */
    public fun removeValue(name: String) {
        if (UserManager.userInfo.uid == 0L)
            return
        SPUtil.remove(UserManager.userInfo.uid.toString() + name)
    }

    public fun setBeauty(beauty: Int) {
        if (UserManager.userInfo.uid == 0L)
            return
        SPUtil.putInt(UserManager.userInfo.uid.toString() + "Beauty", beauty)
    }

    /**
     * Writes the same uid-plus-name key that getBeautyLevelForKey reads; the level is stored as
     * given, with no range check.
     */
    public fun setBeautyLevelForKey(name: String, level: Int) {
        if (UserManager.userInfo.uid == 0L)
            return
        SPUtil.putInt(UserManager.userInfo.uid.toString() + name, level)
    }

    public fun setBeautyMakeup(beauty: Int) {
        if (UserManager.userInfo.uid == 0L)
            return
        SPUtil.putInt(UserManager.userInfo.uid.toString() + "BeautyMakeup", beauty)
    }

    public fun setFilter(filter: Int) {
        if (UserManager.userInfo.uid == 0L)
            return
        SPUtil.putInt(UserManager.userInfo.uid.toString() + "Filter", filter)
    }

    /**
     * Writes "BeautyMakeup", the key also used by setBeautyMakeup and setMakeupPosition; whichever
     * call runs last decides the value.
     */
    public fun setMakeupLevel(position: Int) {
        if (UserManager.userInfo.uid == 0L)
            return
        SPUtil.putInt(UserManager.userInfo.uid.toString() + "BeautyMakeup", position)
    }

    public fun setMakeupPosition(position: Int) {
        if (UserManager.userInfo.uid == 0L)
            return
        SPUtil.putInt(UserManager.userInfo.uid.toString() + "BeautyMakeup", position)
    }

    /**
     * The uid-0 guard runs first, so a value set before a user is known is dropped, not kept for
     * later.
     */
    public fun setTopBar(position: Int) {
        if (UserManager.userInfo.uid == 0L)
            return
        SPUtil.putInt(UserManager.userInfo.uid.toString() + "topBar", position)
    }

    /**
     * The same settings as read-write properties, for the live beauty panel.
     */
    @JvmStatic
    val instance: Settings
        get() = Settings

    /**
     * Each property goes to storage on every get and set with no caching, so it reflects whichever
     * uid is current at that moment.
     */
    object Settings {
        var topBar: Int
            get() = getTopBar()
            set(value) = setTopBar(value)

        var beauty: Int
            get() = getBeauty()
            set(value) = setBeauty(value)

        var beautyMakeup: Int
            get() = getBeautyMakeup()
            set(value) = setBeautyMakeup(value)

        var filter: Int
            get() = getFilter()
            set(value) = setFilter(value)

        /**
         * Backed by the shared "BeautyMakeup" key, so it always equals beautyMakeup.
         */
        var makeupLevel: Int
            get() = getMakeupLevel()
            set(value) = setMakeupLevel(value)

        /**
         * The chosen face-shape item; kept in its own slot, apart from the shared "BeautyMakeup" one.
         */
        var beautyMakeupLevel: Int
            get() = if (UserManager.userInfo.uid == 0L)
                0
            else SPUtil.getInt(UserManager.userInfo.uid.toString() + "BeautyMakeupLevel", 0)
            set(value) {
                // Same guard as the outer setters: with no uid the write is skipped.
                if (UserManager.userInfo.uid == 0L)
                    return
                SPUtil.putInt(UserManager.userInfo.uid.toString() + "BeautyMakeupLevel", value)
            }

        /**
         * Delegates to the outer method, so the same group defaults apply.
         */
        fun getBeautyLevelForKey(beautyName: String): Int = VideoLiveBeautyFilterManager.getBeautyLevelForKey(beautyName)

        /**
         * Stores under the uid-plus-name key, the one getBeautyLevelForKey reads back.
         */
        fun setValue(name: String, level: Int) = setBeautyLevelForKey(name, level)
    }
}
