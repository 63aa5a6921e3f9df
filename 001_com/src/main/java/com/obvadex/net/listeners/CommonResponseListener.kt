/*
 * Receives a typed success value with its raw string, or any failure object.
 */
package com.obvadex.net.listeners

/**
 * 公共结构请求监听
 * 泛型表示成功对应的实体类，也可能会和json结构保持一致
 */
abstract class CommonResponseListener<T> {
    abstract fun onSuccess(successOb: T?, result: String)
    abstract fun onFailure(failureObj: Any?)
}
