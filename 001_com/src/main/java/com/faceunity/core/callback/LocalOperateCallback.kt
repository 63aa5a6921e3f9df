package com.faceunity.core.callback

interface LocalOperateCallback {
    /**
     * 获取到KeyBundle
     */
    fun c(code: Int, msg: String, keyBundle: ByteArray?)

    /**
     * 状态回调
     */
    fun a(code: Int, msg: String)

    /**
     * 异常情况处理
     *
     * @param errCode 错误码
     * @param errMsg 错误信息
     */
    fun b(errCode: Int, errMsg: String)
}
