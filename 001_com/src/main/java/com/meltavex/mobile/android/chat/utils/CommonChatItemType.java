/*
 * Lists the kinds of chat item and maps integer codes to them through getCommonChatItemType. Codes
 * 0 to 11 follow the declaration order, so 7 gives VOICE and 11 gives NEWINSETAPPGAME. Any other
 * value, such as 12 or -1, falls back to OTHERS. The switch unboxes the Integer, so a null
 * argument throws NullPointerException.
 */
package com.meltavex.mobile.android.chat.utils;

public enum CommonChatItemType {
    OTHERS,
    ONLY_TEXT,
    ONLY_PHOTO,
    PHOTO_TEXT,
    MULTI_PHOTO_TEXT,
    APPGAME,
    NEWAPPGAME,
    VOICE,
    VIDEO,
    INSETAPPGAME,
    FEEDTOTALK,
    NEWINSETAPPGAME;

    public static CommonChatItemType getCommonChatItemType(Integer i) {
        switch (i) {
            case 0:
                return OTHERS;
            case 1:
                return ONLY_TEXT;
            case 2:
                return ONLY_PHOTO;
            case 3:
                return PHOTO_TEXT;
            case 4:
                return MULTI_PHOTO_TEXT;
            case 5:
                return APPGAME;
            case 6:
                return NEWAPPGAME;
            case 7:
                return VOICE;
            case 8:
                return VIDEO;
            case 9:
                return INSETAPPGAME;
            case 10:
                return FEEDTOTALK;
            case 11:
                return NEWINSETAPPGAME;
            default:
                return OTHERS;
        }
    }
}
