/*
 * Builds the item lists for the live-recording beauty bottom dialog and pushes saved beauty
 * strengths to two renderers. Strengths live in two stores. VideoLiveBeautyFilterManager holds
 * integer levels keyed by a TiBeautyFilter filterName or an enum name; applySkinSettings and
 * applyBeautySettings read these and pass them to the TiSDKManager singleton. SettingManager holds
 * nine first-bar values, which setDataToFacuUnity scales and hands to an OnFUControlListener.
 * initDefaultValues writes the store and then applies it, while initFirstData and clearSavedValues
 * only write and make no SDK or listener call. Each list builder fills a list through an index
 * loop, and several of them match the index loops in applyBeautySettings in count and order.
 */
package com.meltavex.mobile.android.live.recorder.presenters

import android.util.Log
import cn.tillusory.sdk.TiSDKManager
import cn.tillusory.sdk.bean.TiFaceShapeEnum
import cn.tillusory.sdk.bean.TiOnekeyBeautyEnum
import com.obvadex.renren.android.lib.base.R
import com.meltavex.mobile.android.live.beauty.render.FURenderer
import com.meltavex.mobile.android.live.beauty.render.OnFUControlListener
import com.meltavex.mobile.android.live.recorder.beans.LiveRecordFilterBottomFistBean
import com.meltavex.mobile.android.settingManager.SettingManager
import com.meltavex.mobile.android.videolive.faceunity.bean.TiBeautyFilter
import com.meltavex.mobile.android.videolive.utils.VideoLiveBeautyFilterManager

/**
 * 直播滤镜底部弹窗数据展示逻辑层
 */
object LiveRecordFilterBottomDialogPresenter {

    /** The single presenter, for callers that reach it through an instance. */
    @JvmStatic
    val instance: LiveRecordFilterBottomDialogPresenter
        get() = this

    /**
     * 保存美肤默认值并应用
     */
    fun initDefaultValues() {
        // Writes eleven levels first and applies them only afterwards. applySkinSettings takes no
        // arguments and reads every value back from VideoLiveBeautyFilterManager, so writing after
        // the apply call would leave the SDK on the previous values. The first five keys get
        // non-zero defaults and the remaining six start at 0.
        VideoLiveBeautyFilterManager.setBeautyLevelForKey(TiBeautyFilter.MOPI.filterName, 60)
        VideoLiveBeautyFilterManager.setBeautyLevelForKey(TiBeautyFilter.MEIBAI.filterName, 50)
        VideoLiveBeautyFilterManager.setBeautyLevelForKey(TiBeautyFilter.FENNEN.filterName, 50)
        VideoLiveBeautyFilterManager.setBeautyLevelForKey(TiBeautyFilter.QINGXI.filterName, 20)
        // LIANGDU is stored as 60, but applySkinSettings subtracts 50 before sending it, so the
        // SDK receives 10. Brightness is the only skin key with that offset.
        VideoLiveBeautyFilterManager.setBeautyLevelForKey(TiBeautyFilter.LIANGDU.filterName, 60)
        // The six finer keys get explicit zeros, so hasBeautyFilterSet finds 0 for them rather
        // than an unsaved value. Because MOPI is 60, hasBeautyFilterSet returns true straight
        // after this method.
        VideoLiveBeautyFilterManager.setBeautyLevelForKey(TiBeautyFilter.JINGXIMOPOI.filterName, 0)
        VideoLiveBeautyFilterManager.setBeautyLevelForKey(TiBeautyFilter.JINGXIFENNUAN.filterName, 0)
        VideoLiveBeautyFilterManager.setBeautyLevelForKey(TiBeautyFilter.LITI.filterName, 0)
        VideoLiveBeautyFilterManager.setBeautyLevelForKey(TiBeautyFilter.HEIYANQUAN.filterName, 0)
        VideoLiveBeautyFilterManager.setBeautyLevelForKey(TiBeautyFilter.YUWEIWEN.filterName, 0)
        VideoLiveBeautyFilterManager.setBeautyLevelForKey(TiBeautyFilter.FALINGWEN.filterName, 0)
        // 应用默认美肤设置
        applySkinSettings()
    }

    /**
     * 应用美肤设置
     */
    fun applySkinSettings() {
        // Each of the eleven SDK calls reads its level from the store at call time, so the SDK
        // always gets whatever any caller saved last; nothing is cached in this object. The calls
        // follow the key order used by initDefaultValues, and no key is skipped when its value is
        // 0.
        TiSDKManager.getInstance().setSkinBlemishRemoval(
            VideoLiveBeautyFilterManager.getBeautyLevelForKey(TiBeautyFilter.MOPI.filterName)
        )
        TiSDKManager.getInstance().setSkinWhitening(
            VideoLiveBeautyFilterManager.getBeautyLevelForKey(TiBeautyFilter.MEIBAI.filterName)
        )
        TiSDKManager.getInstance().setSkinTenderness(
            VideoLiveBeautyFilterManager.getBeautyLevelForKey(TiBeautyFilter.FENNEN.filterName)
        )
        TiSDKManager.getInstance().setSkinSharpness(
            VideoLiveBeautyFilterManager.getBeautyLevelForKey(TiBeautyFilter.QINGXI.filterName)
        )
        // Brightness is sent with a 50 offset: a stored 60 becomes 10, a stored 50 becomes 0 and a
        // stored 0 becomes -50. Any writer of LIANGDU must store the value before the offset,
        // because the subtraction happens only here.
        TiSDKManager.getInstance().setSkinBrightness(
            VideoLiveBeautyFilterManager.getBeautyLevelForKey(TiBeautyFilter.LIANGDU.filterName) - 50
        )
        // JINGXIMOPOI through FALINGWEN are sent exactly as stored, with no offset, so a stored 0
        // reaches the SDK as 0.
        TiSDKManager.getInstance().setSkinPreciseBeauty(
            VideoLiveBeautyFilterManager.getBeautyLevelForKey(TiBeautyFilter.JINGXIMOPOI.filterName)
        )
        TiSDKManager.getInstance().setPreciseTenderness(
            VideoLiveBeautyFilterManager.getBeautyLevelForKey(TiBeautyFilter.JINGXIFENNUAN.filterName)
        )
        TiSDKManager.getInstance().setHighlight(
            VideoLiveBeautyFilterManager.getBeautyLevelForKey(TiBeautyFilter.LITI.filterName)
        )
        TiSDKManager.getInstance().setDarkCircle(
            VideoLiveBeautyFilterManager.getBeautyLevelForKey(TiBeautyFilter.HEIYANQUAN.filterName)
        )
        TiSDKManager.getInstance().setCrowsFeet(
            VideoLiveBeautyFilterManager.getBeautyLevelForKey(TiBeautyFilter.YUWEIWEN.filterName)
        )
        TiSDKManager.getInstance().setNasolabialFold(
            VideoLiveBeautyFilterManager.getBeautyLevelForKey(TiBeautyFilter.FALINGWEN.filterName)
        )
    }

    /**
     * 检查是否有美肤设置（未保存的基础美肤项先置为0）
     */
    fun hasBeautyFilterSet(): Boolean {
        // Treats -1 as a key that was never saved. Each of the five basic keys in that state is
        // written back as 0, so the all-zero check below counts it as off. This makes the method a
        // write as well as a read: it can change the store even when it then returns false.
        if (VideoLiveBeautyFilterManager.getBeautyLevelForKey(TiBeautyFilter.MOPI.filterName) == -1) {
            VideoLiveBeautyFilterManager.setBeautyLevelForKey(TiBeautyFilter.MOPI.filterName, 0)
        }
        if (VideoLiveBeautyFilterManager.getBeautyLevelForKey(TiBeautyFilter.MEIBAI.filterName) == -1) {
            VideoLiveBeautyFilterManager.setBeautyLevelForKey(TiBeautyFilter.MEIBAI.filterName, 0)
        }
        if (VideoLiveBeautyFilterManager.getBeautyLevelForKey(TiBeautyFilter.FENNEN.filterName) == -1) {
            VideoLiveBeautyFilterManager.setBeautyLevelForKey(TiBeautyFilter.FENNEN.filterName, 0)
        }
        if (VideoLiveBeautyFilterManager.getBeautyLevelForKey(TiBeautyFilter.QINGXI.filterName) == -1) {
            VideoLiveBeautyFilterManager.setBeautyLevelForKey(TiBeautyFilter.QINGXI.filterName, 0)
        }
        if (VideoLiveBeautyFilterManager.getBeautyLevelForKey(TiBeautyFilter.LIANGDU.filterName) == -1) {
            VideoLiveBeautyFilterManager.setBeautyLevelForKey(TiBeautyFilter.LIANGDU.filterName, 0)
        }

        // The result is true once any of the eleven keys is non-zero. The six finer keys are not
        // normalised above, so a finer key still at -1 also makes the result true. Example: MOPI
        // 0, MEIBAI -1 (rewritten to 0 above) and every other key 0 give isAllZero true, so the
        // method returns false.
        val isAllZero = VideoLiveBeautyFilterManager.getBeautyLevelForKey(TiBeautyFilter.MOPI.filterName) == 0 &&
                VideoLiveBeautyFilterManager.getBeautyLevelForKey(TiBeautyFilter.MEIBAI.filterName) == 0 &&
                VideoLiveBeautyFilterManager.getBeautyLevelForKey(TiBeautyFilter.FENNEN.filterName) == 0 &&
                VideoLiveBeautyFilterManager.getBeautyLevelForKey(TiBeautyFilter.QINGXI.filterName) == 0 &&
                VideoLiveBeautyFilterManager.getBeautyLevelForKey(TiBeautyFilter.LIANGDU.filterName) == 0 &&
                VideoLiveBeautyFilterManager.getBeautyLevelForKey(TiBeautyFilter.JINGXIMOPOI.filterName) == 0 &&
                VideoLiveBeautyFilterManager.getBeautyLevelForKey(TiBeautyFilter.JINGXIFENNUAN.filterName) == 0 &&
                VideoLiveBeautyFilterManager.getBeautyLevelForKey(TiBeautyFilter.LITI.filterName) == 0 &&
                VideoLiveBeautyFilterManager.getBeautyLevelForKey(TiBeautyFilter.HEIYANQUAN.filterName) == 0 &&
                VideoLiveBeautyFilterManager.getBeautyLevelForKey(TiBeautyFilter.YUWEIWEN.filterName) == 0 &&
                VideoLiveBeautyFilterManager.getBeautyLevelForKey(TiBeautyFilter.FALINGWEN.filterName) == 0
        return !isAllZero
    }

    /**
     * 美肤数据（肤色）
     *
     */
    fun buildSkinBeautyItems(): ArrayList<LiveRecordFilterBottomFistBean> {
        // Builds a new list on every call, so callers may change the returned ArrayList without
        // affecting later calls or other callers.
        val source = ArrayList<LiveRecordFilterBottomFistBean>()
        // The loop range and the when branches must cover the same indices. An index without a
        // branch adds nothing, and a branch outside the range is never reached. Here 0..11 yields
        // twelve entries in index order; every builder below uses the same pattern.
        for (i in 0..11) {
            when (i) {
                0 -> {
                    // Index 0 is one extra leading entry, so this list holds twelve entries
                    // against the eleven skin keys. A caller that pairs list positions with those
                    // keys in order has to skip position 0.
                    source.add(LiveRecordFilterBottomFistBean("还原", R.drawable.live_recoder_reducation_selector))
                }
                1 -> {
                    source.add(LiveRecordFilterBottomFistBean("磨皮", R.drawable.live_recoder_mo_skin_selector))
                }
                2 -> {
                    source.add(LiveRecordFilterBottomFistBean("美白", R.drawable.live_recoder_white_selector))
                }
                3 -> {
                    source.add(LiveRecordFilterBottomFistBean("粉嫩", R.drawable.live_recoder_reddy_selector))
                }
                4 -> {
                    source.add(LiveRecordFilterBottomFistBean("清晰", R.drawable.live_recoder_clear_selector))
                }
                5 -> {
                    source.add(LiveRecordFilterBottomFistBean("亮度", R.drawable.live_recoder_light_selector))
                }
                6 -> {
                    source.add(LiveRecordFilterBottomFistBean("精细磨皮", R.drawable.live_recoder_fine_mo_shink_selector))
                }
                7 -> {
                    source.add(
                        LiveRecordFilterBottomFistBean(
                            "精细粉嫩",
                            R.drawable.live_recoder_fine_reddy_selector
                        )
                    )
                }
                8 -> {
                    source.add(
                        LiveRecordFilterBottomFistBean(
                            "立体",
                            R.drawable.live_recoder_three_dimensional_selector
                        )
                    )
                }
                9 -> {
                    source.add(
                        LiveRecordFilterBottomFistBean(
                            "黑眼圈",
                            R.drawable.live_recoder_dark_eye_circle_selector
                        )
                    )
                }
                10 -> {
                    source.add(
                        LiveRecordFilterBottomFistBean(
                            "鱼尾纹",
                            R.drawable.live_recoder_crow_feet_selector
                        )
                    )
                }
                11 -> {
                    source.add(
                        LiveRecordFilterBottomFistBean(
                            "法令纹",
                            R.drawable.live_recoder_law_pattern_selector
                        )
                    )
                }
            }
        }
        return source
    }

    /**
     * 外观调整item
     *
     */
    fun buildFaceAdjustItems(): List<LiveRecordFilterBottomFistBean> {
        // Twenty-three entries at indices 0..22, the same count and index range as the appearance
        // loop in applyBeautySettings, which makes one SDK setter call per index.
        val source = ArrayList<LiveRecordFilterBottomFistBean>()
        // Range and branches must stay in step, as described in buildSkinBeautyItems. The result
        // is built as an ArrayList but returned as a read-only List type.
        for (i in 0..22) {
            when (i) {
                0 -> {
                    // Index 0 shares its position with DAYAN in the appearance loop of
                    // applyBeautySettings, which sends that level to setEyeMagnifying.
                    source.add(LiveRecordFilterBottomFistBean("大眼", R.drawable.live_recoder_big_eye_selector))
                }
                1 -> {
                    source.add(LiveRecordFilterBottomFistBean("瘦脸", R.drawable.live_recoder_thin_face_selector))
                }
                2 -> {
                    source.add(LiveRecordFilterBottomFistBean("窄脸", R.drawable.live_recoder_narrow_face_selector))
                }
                3 -> {
                    source.add(LiveRecordFilterBottomFistBean("下巴", R.drawable.live_recoder_chin_selector))
                }
                4 -> {
                    source.add(LiveRecordFilterBottomFistBean("额头", R.drawable.live_recoder_forhead_selector))
                }
                5 -> {
                    source.add(LiveRecordFilterBottomFistBean("瘦颧骨", R.drawable.live_recoder_chekbones_selector))
                }
                6 -> {
                    source.add(LiveRecordFilterBottomFistBean("瘦下颌", R.drawable.live_recoder_mandible_seletor))
                }
                7 -> {
                    source.add(LiveRecordFilterBottomFistBean("削下巴", R.drawable.live_recoder_shaving_the_chin_selector))
                }
                8 -> {
                    source.add(
                        LiveRecordFilterBottomFistBean(
                            "内眼角",
                            R.drawable.live_recoder_inner_eye_corner_selector
                        )
                    )
                }
                9 -> {
                    source.add(
                        LiveRecordFilterBottomFistBean(
                            "外眼尾",
                            R.drawable.live_recoder_outer_eye_tail_selector
                        )
                    )
                }
                10 -> {
                    source.add(LiveRecordFilterBottomFistBean("眼间距", R.drawable.live_recoder_eye_space_selector))
                }
                11 -> {
                    source.add(LiveRecordFilterBottomFistBean("倾斜", R.drawable.live_recoder_tilt_selector))
                }
                12 -> {
                    source.add(LiveRecordFilterBottomFistBean("瘦鼻", R.drawable.live_recoder_thin_nose_selector))
                }
                13 -> {
                    source.add(LiveRecordFilterBottomFistBean("长鼻", R.drawable.live_recoder_long_nose_selector))
                }
                14 -> {
                    source.add(LiveRecordFilterBottomFistBean("嘴型", R.drawable.live_recoder_mouth_shape_selector))
                }
                15 -> {
                    source.add(
                        LiveRecordFilterBottomFistBean(
                            "嘴高低",
                            R.drawable.live_recoder_mouth_height_selector
                        )
                    )
                }
                16 -> {
                    source.add(
                        LiveRecordFilterBottomFistBean(
                            "唇薄厚",
                            R.drawable.live_recoder_lips_thickness_selector
                        )
                    )
                }
                17 -> {
                    source.add(
                        LiveRecordFilterBottomFistBean(
                            "扬嘴角",
                            R.drawable.live_recoder_mouth_corner_seletcor
                        )
                    )
                }
                18 -> {
                    source.add(
                        LiveRecordFilterBottomFistBean(
                            "眉高低",
                            R.drawable.live_recoder_eye_brow_height_selector
                        )
                    )
                }
                19 -> {
                    source.add(
                        LiveRecordFilterBottomFistBean(
                            "眉长短",
                            R.drawable.live_recoder_eyebrow_long_selector
                        )
                    )
                }
                20 -> {
                    source.add(LiveRecordFilterBottomFistBean("眉间距", R.drawable.live_recoder_eye_space_selector))
                }
                21 -> {
                    source.add(
                        LiveRecordFilterBottomFistBean(
                            "眉粗细",
                            R.drawable.live_recoder_eyebrow_width_seletor
                        )
                    )
                }
                22 -> {
                    source.add(
                        LiveRecordFilterBottomFistBean(
                            "提眉峰",
                            R.drawable.live_recoder_brow_ridge_selector
                        )
                    )
                }
            }
        }
        return source
    }

    /**
     * 脸型item列表
     *
     */
    fun buildFaceShapeItems(): List<LiveRecordFilterBottomFistBean> {
        // Five entries at 0..4, the same count as the face-shape loop in applyBeautySettings. That
        // loop visits CLASSIC, SQUARE, LONG, ROUNDED and SLIM in that index order.
        val source = ArrayList<LiveRecordFilterBottomFistBean>()
        for (i in 0..4) {
            when (i) {
                0 -> {
                    source.add(LiveRecordFilterBottomFistBean("经典", R.drawable.live_recoder_classic_selector))
                }
                1 -> {
                    source.add(
                        LiveRecordFilterBottomFistBean(
                            "方脸专用",
                            R.drawable.live_recoder_square_face_selector
                        )
                    )
                }
                2 -> {
                    source.add(
                        LiveRecordFilterBottomFistBean(
                            "长脸专用",
                            R.drawable.live_recoder_long_face_selector
                        )
                    )
                }
                3 -> {
                    source.add(
                        LiveRecordFilterBottomFistBean(
                            "圆脸专用",
                            R.drawable.live_recoder_circle_face_seletor
                        )
                    )
                }
                4 -> {
                    source.add(
                        LiveRecordFilterBottomFistBean(
                            "瘦脸专用",
                            R.drawable.live_recoder_thin_face_special_use_selector
                        )
                    )
                }
            }
        }
        return source
    }

    /**
     * 滤镜数据
     *
     */
    fun buildColorFilterItems(): List<LiveRecordFilterBottomFistBean> {
        // Seven entries, each built with the three-argument constructor whose last value is a
        // string key. The count matches the seven filters that applyBeautySettings sends, which
        // start with NO_FILTER at index 0.
        val source = ArrayList<LiveRecordFilterBottomFistBean>()
        for (i in 0..6) {
            when (i) {
                0 -> {
                    source.add(
                        LiveRecordFilterBottomFistBean(
                            "原图",
                            R.drawable.icon_live_origin,
                            "origin"
                        )
                    )
                }
                1 -> {
                    // Unlike the other entries, index 1 uses its display text as its key as well.
                    // Any code that matches these keys has to compare against that exact text.
                    source.add(LiveRecordFilterBottomFistBean("素颜", R.drawable.icon_live_suyan, "素颜"))
                }
                2 -> {
                    source.add(
                        LiveRecordFilterBottomFistBean(
                            "盐系",
                            R.drawable.icon_live_yanxi,
                            "yanxi"
                        )
                    )
                }
                3 -> {
                    source.add(
                        LiveRecordFilterBottomFistBean(
                            "牛奶",
                            R.drawable.icon_live_niunai,
                            "niunai"
                        )
                    )
                }
                4 -> {
                    source.add(
                        LiveRecordFilterBottomFistBean(
                            "水光",
                            R.drawable.icon_live_shuiguang,
                            "shuiguang"
                        )
                    )
                }
                5 -> {
                    source.add(
                        LiveRecordFilterBottomFistBean(
                            "少女",
                            R.drawable.icon_live_shaonv,
                            "shaonv"
                        )
                    )
                }
                6 -> {
                    source.add(
                        LiveRecordFilterBottomFistBean(
                            "日系",
                            R.drawable.icon_live_rixi,
                            "rixi"
                        )
                    )
                }
            }
        }
        return source
    }


    /**
     * 一键美颜风格item
     *
     */
    fun buildStyleItems(): List<LiveRecordFilterBottomFistBean> {
        // Seven entries with string keys, the same count as the one-key beauty loop in
        // applyBeautySettings. That loop runs STANDARD at index 0 through GODNESS at index 6.
        val source = ArrayList<LiveRecordFilterBottomFistBean>()
        for (i in 0..6) {
            when (i) {
                0 -> {
                    source.add(
                        LiveRecordFilterBottomFistBean(
                            "标准",
                            R.drawable.icon_live_normal,
                            "normal"
                        )
                    )
                }
                1 -> {
                    source.add(
                        LiveRecordFilterBottomFistBean(
                            "精致",
                            R.drawable.icon_live_jingzhi,
                            "jingzhi"
                        )
                    )
                }
                2 -> {
                    source.add(
                        LiveRecordFilterBottomFistBean(
                            "可爱",
                            R.drawable.icon_live_cute,
                            "keai"
                        )
                    )
                }
                3 -> {
                    source.add(
                        LiveRecordFilterBottomFistBean(
                            "自然",
                            R.drawable.icon_live_ziran,
                            "ziran"
                        )
                    )
                }
                4 -> {
                    source.add(
                        LiveRecordFilterBottomFistBean(
                            "优雅",
                            R.drawable.icon_live_youya,
                            "youya"
                        )
                    )
                }
                5 -> {
                    source.add(
                        LiveRecordFilterBottomFistBean(
                            "初恋",
                            R.drawable.icon_live_chulian,
                            "chulian"
                        )
                    )
                }
                6 -> {
                    source.add(
                        LiveRecordFilterBottomFistBean(
                            "高级",
                            R.drawable.icon_live_gaoji,
                            "gaoji"
                        )
                    )
                }
            }
        }
        return source
    }

    /**
     * 应用已保存的美颜设置
     */
    fun applyBeautySettings() {
        // The stored top-bar value selects one of two groups. A value of 0 pushes only the seven
        // one-key beauty levels. Any other value, including negatives, pushes face shapes, colour
        // filters and appearance adjustments. The group not chosen gets no SDK call on this pass.
        // Skin levels are never sent from here; applySkinSettings does that.
        when (VideoLiveBeautyFilterManager.getTopBar()) {
            0 -> {
                // 一键美颜
                for (i in 0..6) {
                    // Walks the seven TiOnekeyBeautyEnum constants in a fixed order. Each level is
                    // looked up by the constant's name, which is the same key clearSavedValues
                    // removes.
                    when (i) {
                        0 -> {
                            val standardOnekeyBeautyEnum =
                                TiOnekeyBeautyEnum.STANDARD_ONEKEY_BEAUTY
                            TiSDKManager.getInstance().setOnekeyBeauty(
                                standardOnekeyBeautyEnum,
                                VideoLiveBeautyFilterManager.getBeautyLevelForKey(standardOnekeyBeautyEnum.name)
                            )
                        }
                        1 -> {
                            // This constant's name string is its storage key, so the level must be
                            // saved under exactly that spelling, double underscore included, for
                            // this lookup to find it.
                            val delicateOnekeyBeauty = TiOnekeyBeautyEnum.DELICATE__ONEKEY_BEAUTY
                            TiSDKManager.getInstance().setOnekeyBeauty(
                                delicateOnekeyBeauty,
                                VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                    delicateOnekeyBeauty.name
                                )
                            )
                        }
                        2 -> {
                            val lovelyOnekeyBeauty = TiOnekeyBeautyEnum.LOVELY_ONEKEY_BEAUTY
                            TiSDKManager.getInstance().setOnekeyBeauty(
                                lovelyOnekeyBeauty,
                                VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                    lovelyOnekeyBeauty.name
                                )
                            )
                        }
                        3 -> {
                            val naturalOnekeyBeauty = TiOnekeyBeautyEnum.NATURAL_ONEKEY_BEAUTY
                            TiSDKManager.getInstance().setOnekeyBeauty(
                                naturalOnekeyBeauty,
                                VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                    naturalOnekeyBeauty.name
                                )
                            )
                        }
                        4 -> {
                            val elegantOnekeyBeauty = TiOnekeyBeautyEnum.ELEGANT_ONEKEY_BEAUTY
                            TiSDKManager.getInstance().setOnekeyBeauty(
                                elegantOnekeyBeauty,
                                VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                    elegantOnekeyBeauty.name
                                )
                            )
                        }
                        5 -> {
                            val firstLoveOnekeyBeauty = TiOnekeyBeautyEnum.FIRST_LOVE_ONEKEY_BEAUTY
                            TiSDKManager.getInstance().setOnekeyBeauty(
                                firstLoveOnekeyBeauty,
                                VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                    firstLoveOnekeyBeauty.name
                                )
                            )
                        }
                        6 -> {
                            val godnessOnekeyBeauty = TiOnekeyBeautyEnum.GODNESS_ONEKEY_BEAUTY
                            TiSDKManager.getInstance().setOnekeyBeauty(
                                godnessOnekeyBeauty,
                                VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                    godnessOnekeyBeauty.name
                                )
                            )
                        }
                    }
                }
            }
            else -> {
                // 设置脸型
                for (i in 0..4) {
                    // Face-shape levels are keyed by TiFaceShapeEnum.name. A saved level is found
                    // only under that exact constant name, and all five shapes are sent on every
                    // pass.
                    when (i) {
                        0 -> {
                            // CLASSIC sits at index 0, the same position as the first entry of
                            // buildFaceShapeItems.
                            val faceShapeEnum = TiFaceShapeEnum.CLASSIC_FACE_SHAPE
                            TiSDKManager.getInstance().setFaceShape(
                                faceShapeEnum,
                                VideoLiveBeautyFilterManager.getBeautyLevelForKey(faceShapeEnum.name)
                            )
                        }
                        1 -> {
                            val squareFaceShape = TiFaceShapeEnum.SQUARE_FACE_SHAPE
                            TiSDKManager.getInstance().setFaceShape(
                                squareFaceShape,
                                VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                    squareFaceShape.name
                                )
                            )
                        }
                        2 -> {
                            val longFaceShape = TiFaceShapeEnum.LONG_FACE_SHAPE
                            TiSDKManager.getInstance().setFaceShape(
                                longFaceShape,
                                VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                    longFaceShape.name
                                )
                            )
                        }
                        3 -> {
                            val roundFaceShape = TiFaceShapeEnum.ROUNDED_FACE_SHAPE
                            TiSDKManager.getInstance().setFaceShape(
                                roundFaceShape,
                                VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                    roundFaceShape.name
                                )
                            )
                        }
                        4 -> {
                            val slimFaceShape = TiFaceShapeEnum.SLIM_FACE_SHAPE
                            TiSDKManager.getInstance().setFaceShape(
                                slimFaceShape,
                                VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                    slimFaceShape.name
                                )
                            )
                        }
                    }
                }

                // 设置滤镜
                for (i in 0..6) {
                    // All seven filters are sent on every call in index order, each with its own
                    // stored level keyed by filterName. No branch checks which filter was picked,
                    // so NO_FILTER is sent through the same setBeautyFilter call as the others.
                    when (i) {
                        0 -> {
                            val tiBeautyFilter = TiBeautyFilter.NO_FILTER
                            TiSDKManager.getInstance().setBeautyFilter(
                                tiBeautyFilter.filterName,
                                VideoLiveBeautyFilterManager.getBeautyLevelForKey(tiBeautyFilter.filterName)
                            )

                        }
                        1 -> {
                            val tiBeautyFilter = TiBeautyFilter.SUYAN_FILTER
                            TiSDKManager.getInstance().setBeautyFilter(
                                tiBeautyFilter.filterName,
                                VideoLiveBeautyFilterManager.getBeautyLevelForKey(tiBeautyFilter.filterName)
                            )
                        }
                        2 -> {
                            val tiBeautyFilter = TiBeautyFilter.YANXI_FILTER
                            TiSDKManager.getInstance().setBeautyFilter(
                                tiBeautyFilter.filterName,
                                VideoLiveBeautyFilterManager.getBeautyLevelForKey(tiBeautyFilter.filterName)
                            )

                        }
                        3 -> {
                            val tiBeautyFilter = TiBeautyFilter.NIUNAI_FILTER
                            TiSDKManager.getInstance().setBeautyFilter(
                                tiBeautyFilter.filterName,
                                VideoLiveBeautyFilterManager.getBeautyLevelForKey(tiBeautyFilter.filterName)
                            )
                        }
                        4 -> {
                            val tiBeautyFilter = TiBeautyFilter.SHUIGUANG_FILTER
                            TiSDKManager.getInstance().setBeautyFilter(
                                tiBeautyFilter.filterName,
                                VideoLiveBeautyFilterManager.getBeautyLevelForKey(tiBeautyFilter.filterName)
                            )

                        }
                        5 -> {
                            val tiBeautyFilter = TiBeautyFilter.SHAONV_FILTER
                            TiSDKManager.getInstance().setBeautyFilter(
                                tiBeautyFilter.filterName,
                                VideoLiveBeautyFilterManager.getBeautyLevelForKey(tiBeautyFilter.filterName)
                            )
                        }
                        6 -> {
                            val tiBeautyFilter = TiBeautyFilter.RIXI_FILTER
                            TiSDKManager.getInstance().setBeautyFilter(
                                tiBeautyFilter.filterName,
                                VideoLiveBeautyFilterManager.getBeautyLevelForKey(tiBeautyFilter.filterName)
                            )

                        }
                    }
                }

                // 设置外观调整
                for (i in 0..22) {
                    // Fifteen of the 23 appearance values are sent as level minus 50. The other
                    // eight are sent unchanged: DAYAN, SHOULIAN, ZHAILIAN, SHOUQUANGU, SHOUXIAHE,
                    // XUEXIABA, YANGZUIJIAO and TIMEIFENG. The index here is the same position as
                    // in buildFaceAdjustItems.
                    when (i) {
                        0 -> {
                            val name = TiBeautyFilter.DAYAN.filterName
                            var beautyLevelForKey = VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                name
                            )
                            TiSDKManager.getInstance().setEyeMagnifying(beautyLevelForKey)
                        }
                        1 -> {
                            val name = TiBeautyFilter.SHOULIAN.filterName
                            var beautyLevelForKey = VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                name
                            )
                            // The SHOULIAN level drives setChinSlimming. The dialog entry at index
                            // 1 therefore shares its position with that SDK setter.
                            TiSDKManager.getInstance().setChinSlimming(beautyLevelForKey)
                        }
                        2 -> {
                            val name = TiBeautyFilter.ZHAILIAN.filterName
                            var beautyLevelForKey = VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                name
                            )
                            // Logs the raw stored ZHAILIAN level under the tag facePRo before
                            // sending it without an offset.
                            Log.i("facePRo", "==============" + beautyLevelForKey)
                            TiSDKManager.getInstance().setFaceNarrowing(beautyLevelForKey)
                        }
                        3 -> {
                            val name = TiBeautyFilter.XIABA.filterName
                            var beautyLevelForKey = VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                name
                            )
                            // Offset example: a stored 50 is sent as 0, a stored 80 as 30 and a
                            // stored 20 as -30. The same arithmetic applies to every setter below
                            // that subtracts 50.
                            TiSDKManager.getInstance().setJawTransforming(beautyLevelForKey - 50)
                        }
                        4 -> {
                            val name = TiBeautyFilter.ERTOU.filterName
                            var beautyLevelForKey = VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                name
                            )
                            // ERTOU, like XIABA above, goes through the minus-50 offset, while
                            // SHOUQUANGU, SHOUXIAHE and XUEXIABA at indices 5 to 7 are sent raw.
                            TiSDKManager.getInstance().setForeheadTransforming(beautyLevelForKey - 50)
                        }
                        5 -> {
                            val name = TiBeautyFilter.SHOUQUANGU.filterName
                            var beautyLevelForKey = VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                name
                            )
                            TiSDKManager.getInstance().setCheekboneSlimming(beautyLevelForKey)
                        }
                        6 -> {
                            val name = TiBeautyFilter.SHOUXIAHE.filterName
                            var beautyLevelForKey = VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                name
                            )
                            TiSDKManager.getInstance().setJawboneSlimming(beautyLevelForKey)
                        }
                        7 -> {
                            val name = TiBeautyFilter.XUEXIABA.filterName
                            var beautyLevelForKey = VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                name
                            )
                            TiSDKManager.getInstance().setJawSlimming(beautyLevelForKey)
                        }
                        8 -> {
                            val name = TiBeautyFilter.NEIYANJIAO.filterName
                            var beautyLevelForKey = VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                name
                            )
                            // The four eye values at indices 8 to 11 all use the minus-50 offset;
                            // only DAYAN at index 0 among the eye setters is sent raw.
                            TiSDKManager.getInstance().setEyeInnerCorners(beautyLevelForKey - 50)
                        }
                        9 -> {
                            val name = TiBeautyFilter.WAIYANWEI.filterName
                            var beautyLevelForKey = VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                name
                            )
                            TiSDKManager.getInstance().setEyeOuterCorners(beautyLevelForKey - 50)
                        }
                        10 -> {
                            val name = TiBeautyFilter.YANJIANJU.filterName
                            var beautyLevelForKey = VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                name
                            )
                            TiSDKManager.getInstance().setEyeSpacing(beautyLevelForKey - 50)
                        }
                        11 -> {
                            val name = TiBeautyFilter.QINGXIE.filterName
                            var beautyLevelForKey = VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                name
                            )
                            TiSDKManager.getInstance().setEyeCorners(beautyLevelForKey - 50)
                        }
                        12 -> {
                            val name = TiBeautyFilter.SHOUBI.filterName
                            var beautyLevelForKey = VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                name
                            )
                            // Both nose values, at indices 12 and 13, are offset by 50.
                            TiSDKManager.getInstance().setNoseMinifying(beautyLevelForKey - 50)
                        }
                        13 -> {
                            val name = TiBeautyFilter.CHANGBI.filterName
                            var beautyLevelForKey = VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                name
                            )
                            TiSDKManager.getInstance().setNoseElongating(beautyLevelForKey - 50)
                        }
                        14 -> {
                            val name = TiBeautyFilter.ZUIXING.filterName
                            var beautyLevelForKey = VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                name
                            )
                            TiSDKManager.getInstance().setMouthTransforming(beautyLevelForKey - 50)
                        }
                        15 -> {
                            val name = TiBeautyFilter.ZUIGAODI.filterName
                            var beautyLevelForKey = VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                name
                            )
                            TiSDKManager.getInstance().setMouthHeight(beautyLevelForKey - 50)
                        }
                        16 -> {
                            val name = TiBeautyFilter.CHUNBOHOU.filterName
                            var beautyLevelForKey = VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                name
                            )
                            TiSDKManager.getInstance().setMouthLipSize(beautyLevelForKey - 50)
                        }
                        17 -> {
                            val name = TiBeautyFilter.YANGZUIJIAO.filterName
                            var beautyLevelForKey = VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                name
                            )
                            // YANGZUIJIAO at index 17 is the only mouth value sent without the
                            // offset; indices 14, 15 and 16 subtract 50.
                            TiSDKManager.getInstance().setMouthSmiling(beautyLevelForKey)
                        }
                        18 -> {
                            val name = TiBeautyFilter.MEIGAODI.filterName
                            var beautyLevelForKey = VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                name
                            )
                            TiSDKManager.getInstance().setBrowHeight(beautyLevelForKey - 50)
                        }
                        19 -> {
                            val name = TiBeautyFilter.MEICHANGDUAN.filterName
                            var beautyLevelForKey = VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                name
                            )
                            TiSDKManager.getInstance().setBrowLength(beautyLevelForKey - 50)
                        }
                        20 -> {
                            val name = TiBeautyFilter.MEIJIANJU.filterName
                            var beautyLevelForKey = VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                name
                            )
                            TiSDKManager.getInstance().setBrowSpace(beautyLevelForKey - 50)
                        }
                        21 -> {
                            val name = TiBeautyFilter.MEICUXI.filterName
                            var beautyLevelForKey = VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                name
                            )
                            TiSDKManager.getInstance().setBrowSize(beautyLevelForKey - 50)
                        }
                        22 -> {
                            val name = TiBeautyFilter.TIMEIFENG.filterName
                            var beautyLevelForKey = VideoLiveBeautyFilterManager.getBeautyLevelForKey(
                                name
                            )
                            // TIMEIFENG at index 22 is sent raw, unlike the four brow values at
                            // indices 18 to 21, which subtract 50.
                            TiSDKManager.getInstance().setBrowCorner(beautyLevelForKey)
                        }
                    }
                }

            }
        }
    }

    /**
     * 还原第一栏(美颜)各项强度
     */
    fun initFirstData() {
        // Zeroes the nine SettingManager values that setDataToFacuUnity reads, and nothing else.
        // VideoLiveBeautyFilterManager levels and TiSDKManager state are left as they are. No
        // listener is told until setDataToFacuUnity or setFURenderer runs; after that, every
        // first-bar level arrives as 0f.
        val settingManager = SettingManager.getInstance()
        settingManager.setLiveFilterFirst1(0)
        settingManager.setLiveFilterFirst2(0)
        settingManager.setLiveFilterFirst3(0)
        settingManager.setLiveFilterFirst4(0)
        settingManager.setLiveFilterFirst5(0)
        settingManager.setLiveFilterFirst6(0)
        settingManager.setLiveFilterFirst7(0)
        settingManager.setLiveFilterFirst8(0)
        settingManager.setLiveFilterFirst9(0)
    }

    /** 开播前预览的美颜渲染端; 设置时把保存的强度交给它 */
    var fuRenderer: FURenderer? = null
        /**
         * The setter is private, so code outside this object can replace the renderer only through
         * setFURenderer, which also pushes the saved levels to it.
         */
        private set

    /**
     * Stores and pushes in one step, so a new renderer starts from the saved first-bar levels
     * without an extra call. FURenderer is passed where an OnFUControlListener is expected, so it
     * has to implement that interface for this call to compile. Passing null clears the field, and
     * the push then returns at once.
     */
    fun setFURenderer(renderer: FURenderer?) {
        fuRenderer = renderer
        setDataToFacuUnity(renderer)
    }

    /**
     * 把第一栏保存的各项强度交给渲染端
     */
    fun setDataToFacuUnity(listener: OnFUControlListener?) {
        // A null listener makes the method a no-op, so setFURenderer(null) only clears the stored
        // renderer.
        if (listener == null) {
            return
        }
        val settingManager = SettingManager.getInstance()
        // Each stored integer is divided by the Float 100f, not the Int 100, which avoids integer
        // division: a stored 60 becomes 0.6f instead of 0. A stored 0 gives 0.0f and a stored 100
        // gives 1.0f. The nine values map in order, first1 through first9, to the nine callbacks
        // below.
        listener.onSmoothLevelChanged(settingManager.getLiveFilterFirst1() / 100f)
        listener.onWhitenLevelChanged(settingManager.getLiveFilterFirst2() / 100f)
        listener.onRosyLevelChanged(settingManager.getLiveFilterFirst3() / 100f)
        listener.onClarityLevelChanged(settingManager.getLiveFilterFirst4() / 100f)
        listener.onBrightnessLevelChanged(settingManager.getLiveFilterFirst5() / 100f)
        listener.onFineSmoothLevelChanged(settingManager.getLiveFilterFirst6() / 100f)
        listener.onFineRosyLevelChanged(settingManager.getLiveFilterFirst7() / 100f)
        listener.onThreeDimensionalLevelChanged(settingManager.getLiveFilterFirst8() / 100f)
        listener.onDarkCircleLevelChanged(settingManager.getLiveFilterFirst9() / 100f)
    }

    /**
     * 重置保存的内容
     */
    fun clearSavedValues() {
        // Resets three VideoLiveBeautyFilterManager values to 0 and then deletes every per-item
        // level. Like initFirstData, it makes no SDK or listener call. The SettingManager
        // first-bar values are untouched here.
        VideoLiveBeautyFilterManager.setFilter(0)
        VideoLiveBeautyFilterManager.setMakeupLevel(0)
        VideoLiveBeautyFilterManager.setBeautyMakeup(0)

        // 清除滤镜数据
        TiBeautyFilter.values().forEach {
            // Iterating values() removes the key of every TiBeautyFilter constant. This covers
            // skin, colour-filter and appearance levels alike, because all three kinds are stored
            // under a TiBeautyFilter filterName.
            VideoLiveBeautyFilterManager.removeValue(it.filterName)
        }
        // 清除一键美颜
        TiOnekeyBeautyEnum.values().forEach {
            // One-key beauty levels and face-shape levels are keyed by enum name rather than
            // filterName, so each enum needs its own removal loop.
            VideoLiveBeautyFilterManager.removeValue(it.name)
        }
        // 清除脸型
        TiFaceShapeEnum.values().forEach {
            VideoLiveBeautyFilterManager.removeValue(it.name)
        }
    }
}
