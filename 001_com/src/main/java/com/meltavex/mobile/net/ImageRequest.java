package com.meltavex.mobile.net;

/**
 * 图片请求的回调：HTTP 线程把图片字节放在应答对象的 "img" 下（过大时 "exceed" 为 true）交给它。
 */
public interface ImageRequest extends INetResponse {
}
