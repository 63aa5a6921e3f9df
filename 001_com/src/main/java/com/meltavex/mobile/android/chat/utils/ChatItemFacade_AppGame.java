package com.meltavex.mobile.android.chat.utils;

/**
 * 应用分享的游戏消息：封面 + 标题 + 文字，与图文消息同一布局。
 * Binds and opens like the photo-text app message: a tap opens the game page with the user and
 * app ids appended, a tap on the app name opens the app page.
 */
public class ChatItemFacade_AppGame extends ChatItemFacade_PhotoText {
}
