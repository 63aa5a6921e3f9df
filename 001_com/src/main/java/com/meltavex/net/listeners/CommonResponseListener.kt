package com.meltavex.net.listeners

/**
 * 公共结构请求监听（网络库 com.obvadex.net 的同一个类，Java 和 Kotlin 调用方都用这个名字）
 */
abstract class CommonResponseListener<T> : com.obvadex.net.listeners.CommonResponseListener<T>()
