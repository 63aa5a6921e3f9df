package com.meltavex.android.lib.ext.apkextra.base;

/**
 * apk 附加数据的格式不对(偏移、证书或校验出错)。
 */
public class FormatErrorException extends java.io.IOException {

    public FormatErrorException(String message) {
        super(message);
    }
}
