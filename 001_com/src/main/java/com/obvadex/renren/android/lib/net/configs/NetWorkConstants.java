/*
 * Groups network settings as compile-time constants in three nested classes. These are timeouts in
 * seconds for ordinary requests (15) and for uploads (120), integer error codes, and Chinese error
 * messages. CommonRequest throws REQUEST_PARAMS_EMPTY and URL_EMPTY together with their matching
 * messages, and UploadOkHttpClient reads the upload timeouts.
 */
package com.obvadex.renren.android.lib.net.configs;

/**
 * <p>
 * 常量类，记录一些公共变量
 */
public class NetWorkConstants {

    /**
     * 网络连接配置常量类
     */
    public class NetWorkConfig {
        // 网络连接超时时间，单位秒
        public static final int CONNECT_TIME_OUT = 15;
        // 文件读取超时时间，单位秒
        public static final int READ_TIME_OUT = 15;
        // 文件写入超时时间，单位秒
        public static final int WRITE_TIME_OUT = 15;
        // 上传文件的连接超时时间，单位秒
        public static final int UPLOAD_CONNECT_TIME_OUT = 120;
        // 文件读取超时时间，单位秒
        public static final int UPLOAD_READ_TIME_OUT = 120;
        // 文件写入超时时间，单位秒
        public static final int UPLOAD_WRITE_TIME_OUT = 120;
    }

    /**
     * 常量错误Code
     */
    public class NetWorkErrorCode {
        // 请求参数为空
        public static final int REQUEST_PARAMS_EMPTY = 1;
        // url地址为空
        public static final int URL_EMPTY = 2;
        // 网络请求错误
        public static final int NET_WORK_ERROR = 3;
        // io文件读写错误
        public static final int IO_ERROR = 4;
        // json解析错误
        public static final int JSON_ERROR = 5;
    }

    /**
     * 常量错误提示
     */
    public class NetWorkErrorMsg {
        // 请求参数为空
        public static final String REQUEST_PARAMS_EMPTY_MSG = "请求参数的包装类RequestParams不能为空";
        // url地址为空
        public static final String URL_EMPTY_MSG = "网络请求的url不可以为空";
        // 服务器返回的数据为空
        public static final String RESPONSE_EMPTY_MSG = "响应的内容为空";
        // io文件读写错误
        public static final String IO_ERROR_MSG = "下载文件写入文件失败了";
        // json解析错误
        public static final String JSON_ERROR_MSG = "json解析失败了";
    }

    /**
     * Instances carry no state; every value is a static constant read through the nested class
     * names.
     */
    public NetWorkConstants() {
    }
}
