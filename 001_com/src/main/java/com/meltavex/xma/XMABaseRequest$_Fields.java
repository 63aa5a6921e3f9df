package com.meltavex.xma;

import org.apache.thrift.TFieldIdEnum;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * One constant per struct field. Each thriftId must match the id in the corresponding field
 * descriptor on XMABaseRequest.
 */
public enum XMABaseRequest$_Fields implements TFieldIdEnum {
    TICKET((short) 1, "ticket"),
    VERSION((short) 2, "version"),
    CLIENT_IDENTITY((short) 3, "clientIdentity"),
    BOOK_COMMUNITY_INFO((short) 4, "bookCommunityInfo");

    /**
     * Filled once at class initialization, keyed by Thrift field name, e.g. "clientIdentity".
     */
    private static final Map<String, XMABaseRequest$_Fields> BY_NAME = new HashMap<String, XMABaseRequest$_Fields>();

    static {
        for (XMABaseRequest$_Fields field : EnumSet.allOf(XMABaseRequest$_Fields.class)) {
            BY_NAME.put(field.fieldName, field);
        }
    }

    private final short thriftId;
    private final String fieldName;

    XMABaseRequest$_Fields(short thriftId, String fieldName) {
        this.thriftId = thriftId;
        this.fieldName = fieldName;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    private static XMABaseRequest$_Fields findByName(String name) {
        return BY_NAME.get(name);
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static XMABaseRequest$_Fields findByThriftId(int fieldId) {
        XMABaseRequest$_Fields fields;
        switch (fieldId) {
            case 1:
                // TICKET
                fields = XMABaseRequest$_Fields.TICKET;
                break;
            case 2:
                // VERSION
                fields = XMABaseRequest$_Fields.VERSION;
                break;
            case 3:
                // CLIENT_IDENTITY
                fields = XMABaseRequest$_Fields.CLIENT_IDENTITY;
                break;
            case 4:
                // BOOK_COMMUNITY_INFO
                fields = XMABaseRequest$_Fields.BOOK_COMMUNITY_INFO;
                break;
            // Ids outside 1 to 4 give null, so callers must handle fields this enum does not
            // define.
            default:
                fields = null;
        }
        return fields;
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    private static XMABaseRequest$_Fields findByThriftIdOrThrow(int fieldId) {
        XMABaseRequest$_Fields field = findByThriftId(fieldId);
        // Unknown ids throw IllegalArgumentException naming the id, e.g. "Field 7 doesn't exist!".
        if (field == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
        return field;
    }

    // Thrift field id
    @Override
    public final short getThriftFieldId() {
        return thriftId;
    }

    // field name
    @Override
    public final String getFieldName() {
        return fieldName;
    }
}
