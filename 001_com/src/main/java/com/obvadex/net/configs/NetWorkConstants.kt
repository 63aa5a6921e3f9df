package com.obvadex.net.configs

/**
 * Groups fixed client settings: timeouts, which CommonOkHttpClient reads as seconds, and the
 * integer codes carried by NetWorkException.
 */
class NetWorkConstants {
    /**
     * 配置固定的字段或一些配置参数
     */
    object NetWorkConfig {
        /**
         * 链接超时时间
         */
        const val CONNECT_TIME_OUT = 15

        /**
         * 读取超时
         */
        const val READ_TIME_OUT = 15

        /**
         * 写入超时
         */
        const val WRITE_TIME_OUT = 15
    }

    /**
     * 网络相关错误码
     */
    object NetWorkErrorCode {
        /**
         * Some CommonRequest builders throw 1 and 2 as literals, so renumbering these leaves those
         * throws unchanged.
         */
        const val REQUEST_PARAMS_EMPTY = 1
        const val URL_EMPTY = 2
        const val NET_WORK_ERROR = 3
        const val IO_ERROR = 4
        const val JSON_ERROR = 5
    }
}
