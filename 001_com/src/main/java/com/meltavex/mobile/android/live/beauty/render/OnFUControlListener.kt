package com.meltavex.mobile.android.live.beauty.render

/**
 * Receives the live filter dialog's beauty settings for the camera renderer. Levels are 0..1
 * (slider progress / 100).
 */
interface OnFUControlListener {
    /** 第一栏第6项强度 */
    fun a(level: Float)

    /** 选择滤镜 (filter key of the chosen item) */
    fun b(filterName: String)

    /** 第一栏第8项强度 */
    fun c(level: Float)

    /** 第一栏第7项强度 */
    fun d(level: Float)

    /** 第一栏第3项强度 */
    fun f(level: Float)

    /** 当前滤镜/风格强度 */
    fun g(level: Float)

    /** 第一栏第1项强度 */
    fun h(level: Float)

    /** 第一栏第5项强度 */
    fun i(level: Float)

    /** 第一栏第9项强度 */
    fun j(level: Float)

    /** 第一栏第2项强度 */
    fun l(level: Float)

    /** 第一栏第4项强度 */
    fun m(level: Float)
}
