/*
 * Contract for a typed extra block. EndExtraReader calls getMagic to locate it and setSalt before
 * parseExtra, and callers then take the parsed value from getData.
 */
package com.meltavex.android.lib.ext.apkextra.base;

public interface IExtraData<T> {
    byte SHORT_SIZE = 2;
    byte INT_SIZE = 4;
    int MAX_USHORT = 0xFFFF;


    /**
     * 附加数据的魔数
     */
    int getMagic();

    /**
     * 用于解析字节数组
     */
    void parseExtra(byte[] bytes) throws Exception;

    /**
     * 设置校验签名时附加的salt
     */
    void setSalt(byte[] salt);

    byte[] getRawBytes() throws Exception;

    void setData(T data);

    T getData();
}
