/*
 * Holds one fully qualified class name as a constant string for callers to reference.
 */
package com.obvadex.renren.android.lib.base.ARouter;

/**
 * 主要解决模块之间的跳转
 * SDK 等外部资源的跳转路径
 */
public class RouterList {

    public static final String PolyvCloudClassHomeActivity = "com.easefun.polyv.cloudclassdemo.watch.PolyvCloudClassHomeActivity";
}
