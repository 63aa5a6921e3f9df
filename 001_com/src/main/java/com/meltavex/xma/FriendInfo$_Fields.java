package com.meltavex.xma;

import org.apache.thrift.TFieldIdEnum;

/**
 * The fields of FriendInfo by thrift id (1..12, in FriendInfo.NAMES order).
 */
public enum FriendInfo$_Fields implements TFieldIdEnum {
    ID, NAME, PINYIN, PHONE_NUMBER, GROUP, GENDER, MAIN_HEAD_URL, STAR, ZHUBO, VIP_URL, NETWORK, URL;

    /**
     * Null for an id FriendInfo does not have.
     */
    public static FriendInfo$_Fields findByThriftId(int fieldId) {
        FriendInfo$_Fields[] all = values();
        return fieldId >= 1 && fieldId <= all.length ? all[fieldId - 1] : null;
    }

    public final short getThriftFieldId() {
        return (short) (ordinal() + 1);
    }

    public final String getFieldName() {
        return FriendInfo.NAMES[ordinal()];
    }
}
