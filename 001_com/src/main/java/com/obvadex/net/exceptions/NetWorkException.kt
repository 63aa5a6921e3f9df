/*
 * Exception carrying an integer code, such as NetWorkErrorCode values, plus any message object.
 */
package com.obvadex.net.exceptions

/**
 * Description：自定义的异常
 */
class NetWorkException(errorCode: Int, errorMsg: Any?) : Exception() {
    val errorCode // 错误码
            : Int
    val errorMsg // 错误信息
            : Any?

    init {
        this.errorCode = errorCode
        this.errorMsg = errorMsg
    }
}
