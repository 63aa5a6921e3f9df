package com.meltavex.mobile.android.chat.utils;

/**
 * -- 文本聊天消息发送回调接口
 *
 */
public interface TextSendCallBack {
	/**
	 * 消息开始发送
	 */
	public void onSendStart();
	/**
	 * 消息发送成功
	 */
	public void onSendSuccess();
	/**
	 * 消息发送失败
	 */
	public void onSendFailed();
}
