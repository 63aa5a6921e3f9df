package com.meltavex.mobile.android.lib.chat.events;

/**
 * IM 登录成功, 经 EventBus 通知需要在登录后拉取会话的页面。
 */
public class LoginSuccessEvent {
}
