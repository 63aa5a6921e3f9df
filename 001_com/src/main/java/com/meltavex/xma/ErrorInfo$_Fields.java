package com.meltavex.xma;

import org.apache.thrift.TFieldIdEnum;

/**
 * The fields of ErrorInfo by thrift id.
 */
public enum ErrorInfo$_Fields implements TFieldIdEnum {
    CODE((short) 1, "code"),
    MSG((short) 2, "msg");

    private final short thriftId;
    private final String fieldName;

    ErrorInfo$_Fields(short thriftId, String fieldName) {
        this.thriftId = thriftId;
        this.fieldName = fieldName;
    }

    /**
     * Null for an id ErrorInfo does not have.
     */
    public static ErrorInfo$_Fields findByThriftId(int fieldId) {
        switch (fieldId) {
            case 1:
                return CODE;
            case 2:
                return MSG;
            default:
                return null;
        }
    }

    public final short getThriftFieldId() {
        return thriftId;
    }

    public final String getFieldName() {
        return fieldName;
    }
}
