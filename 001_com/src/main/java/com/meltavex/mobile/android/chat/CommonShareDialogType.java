/*
 * Lists the kinds of shared content a share dialog can show. getShareDialogType turns a numeric
 * type code into one of these constants.
 */
package com.meltavex.mobile.android.chat;

public enum CommonShareDialogType {

    OTHERS,//未知 0
    ONLY_TEXT,//纯文本 1
    ONLY_PHOTO,//纯图 2
    PHOTO_TEXT,//图文 3
    MULTI_PHOTO_TEXT, //多图文 4
    APPGAME, //游戏或者应用的AppMsg 5
    NEWAPPGAME, //游戏或者应用的NewappMsg 6
    VOICE, //语音 7
    VIDEO, //视频 8
	INSETAPPGAME, //首页接入的游戏类消息 9
	FEEDTOTALK, //首页分享到对话 10
    NEWINSETAPPGAME; //新版首页接入的游戏类消息 11

    /**
     * The switch unboxes typeInt, so a null argument throws NullPointerException. Codes outside
     * 0–11, such as 12 or -1, return OTHERS. Code 4 has no case, so it also yields OTHERS, and
     * MULTI_PHOTO_TEXT is never returned from here. Every other code n maps to the constant at
     * ordinal n.
     */
    public static CommonShareDialogType getShareDialogType(Integer typeInt){
        CommonShareDialogType type = CommonShareDialogType.OTHERS;
        switch (typeInt) {
            case 5:
                type = CommonShareDialogType.APPGAME;
                break;
            case 8:
                type = CommonShareDialogType.VIDEO;
                break;
            case 2:
                type = CommonShareDialogType.ONLY_PHOTO;
                break;
            case 1:
                type = CommonShareDialogType.ONLY_TEXT;
                break;
            case 3:
                type = CommonShareDialogType.PHOTO_TEXT;
                break;
            case 0:
                type = CommonShareDialogType.OTHERS;
                break;
            case 6:
                type = CommonShareDialogType.NEWAPPGAME;
                break;
            case 7:
                type = CommonShareDialogType.VOICE;
                break;
            case 9:
                type = CommonShareDialogType.INSETAPPGAME;
                break;
            case 10:
                type = CommonShareDialogType.FEEDTOTALK;
                break;
            case 11:
                type = CommonShareDialogType.NEWINSETAPPGAME;
                break;
        }
        return type;
    }
	
}
