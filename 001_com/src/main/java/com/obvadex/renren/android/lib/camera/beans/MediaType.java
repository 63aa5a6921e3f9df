package com.obvadex.renren.android.lib.camera.beans;

/**
 * 本地媒体的类型
 */
public enum MediaType {
    IMAGE,
    VIDEO
}
