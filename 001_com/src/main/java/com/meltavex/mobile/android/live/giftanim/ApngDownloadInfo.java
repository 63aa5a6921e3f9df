/*
 * Holds one APNG download's address, display name, file path, and cache and enable flags.
 */
package com.meltavex.mobile.android.live.giftanim;

public class ApngDownloadInfo {

    private static final long formatVersion = 1L;

    /**
     * 文件下载地址
     */
    public String url = "";

    /**
     * 下载名称
     */
    public String name = "";

    public String filePath;

    public boolean cacheEnabled = false;

    public boolean enabled = true;

}
