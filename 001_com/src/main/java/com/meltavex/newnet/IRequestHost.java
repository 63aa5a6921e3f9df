package com.meltavex.newnet;

/**
 * 请求的宿主：下载过程中不断询问，返回 false 时请求被取消。
 */
public interface IRequestHost {

    boolean isActive();
}
