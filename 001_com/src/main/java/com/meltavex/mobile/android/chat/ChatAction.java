package com.meltavex.mobile.android.chat;

/**
 * Constant order fixes ordinal values, so add new constants at the end.
 */
public enum ChatAction {
	NORMAL_MESSAGE, //普通的消息
	FORWARD_MESSAGE, //转发消息	  
	FEED_TO_TALK,	//分享新鲜事到Talk爱说
	LBS_ACTIVITY_MESSAGE, //lbs活动支撑消息
	GROUP_CARD,     //群名片
	GROUP_CHAT,     //群聊天
	PUBLIC_ACCOUNT, //公众帐号
	APPSHARE_TO_TALK, //分享应用到talk爱说
	WHISPER_TO_TALK,
	SELECT_FLASH_CHAT_SESSION,//闪信
	NORMAL_CHAT, //从列表进入公众帐号会话
	OPEN_CHAT    //从公众帐号主页进入会话
}
