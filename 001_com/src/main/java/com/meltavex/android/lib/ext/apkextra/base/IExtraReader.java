/*
 * Single-method contract for pulling an extra block from a file into an IExtraData.
 */
package com.meltavex.android.lib.ext.apkextra.base;

import java.io.File;

public interface IExtraReader {
    /** 若读取成功，会设置data的salt和附加数据 */
    void read(File apkFile, IExtraData data) throws Exception;
}
