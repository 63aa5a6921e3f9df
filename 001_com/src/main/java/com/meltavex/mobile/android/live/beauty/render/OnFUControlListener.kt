package com.meltavex.mobile.android.live.beauty.render

/**
 * Receives the live filter dialog's beauty settings for the camera renderer. Levels are 0..1
 * (slider progress / 100).
 */
interface OnFUControlListener {
    /** 第一栏第6项强度 */
    fun onFineSmoothLevelChanged(level: Float)

    /** 选择滤镜 (filter key of the chosen item) */
    fun onFilterSelected(filterName: String)

    /** 第一栏第8项强度 */
    fun onThreeDimensionalLevelChanged(level: Float)

    /** 第一栏第7项强度 */
    fun onFineRosyLevelChanged(level: Float)

    /** 第一栏第3项强度 */
    fun onRosyLevelChanged(level: Float)

    /** 当前滤镜/风格强度 */
    fun onFilterLevelChanged(level: Float)

    /** 第一栏第1项强度 */
    fun onSmoothLevelChanged(level: Float)

    /** 第一栏第5项强度 */
    fun onBrightnessLevelChanged(level: Float)

    /** 第一栏第9项强度 */
    fun onDarkCircleLevelChanged(level: Float)

    /** 第一栏第2项强度 */
    fun onWhitenLevelChanged(level: Float)

    /** 第一栏第4项强度 */
    fun onClarityLevelChanged(level: Float)
}
