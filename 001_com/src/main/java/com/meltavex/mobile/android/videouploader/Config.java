/*
 * Holds the uploader settings as static fields. The private constructor prevents instances.
 */
package com.meltavex.mobile.android.videouploader;

public class Config {

    private static String appKey;
    private static String appSecret;
    private static String uploadToken;

    private static String videoUploadUrl;
    private static String imageUploadUrl;
    private static String logUploadUrl;
    private static String uploadDomain;

    public static int maxRetryCount = 1;
    /**
     * 1024 * 1024 * 2 = 2,097,152 bytes.
     */
    public static int chunkSize = 1024 * 1024 * 2;
    /**
     * 1000 * 120 = 120,000.
     */
    public static int timeOut = 1000 * 120;

    private Config() {}

    public enum UploadMode {
        Video, Log, Image
    }
}
