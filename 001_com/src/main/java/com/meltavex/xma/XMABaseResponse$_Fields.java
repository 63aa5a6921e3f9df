/*
 * Maps XMABaseResponse's three field ids and names to enum constants so generic Thrift code can
 * address fields. findByThriftId returns null for any id outside 1 to 3, and findByThriftIdOrThrow
 * turns that null into an IllegalArgumentException. findByName looks names up in a map that is
 * filled once when the enum loads.
 */
package com.meltavex.xma;

import org.apache.thrift.TFieldIdEnum;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public enum XMABaseResponse$_Fields implements TFieldIdEnum {
    VERSION((short) 1, "version"),
    SYNC_TYPE((short) 2, "syncType"),
    ERROR_INFO((short) 3, "errorInfo");
    
    /**
     * This is declared before the static block, so it already exists when the block fills it, and
     * since enum constants are created first, all three are present by then.
     */
    private static final Map<String, XMABaseResponse$_Fields> byName = new HashMap<String, XMABaseResponse$_Fields>();
    private final String fieldName;
    private final short thriftId;

    static {
        Iterator it = EnumSet.allOf(XMABaseResponse$_Fields.class).iterator();
        while (it.hasNext()) {
            XMABaseResponse$_Fields field = (XMABaseResponse$_Fields) it.next();
            byName.put(field.getFieldName(), field);
        }
    }

    private XMABaseResponse$_Fields(short thriftId, String fieldName) {
        this.thriftId = thriftId;
        this.fieldName = fieldName;
    }

    private static XMABaseResponse$_Fields findByName(String name) {
        return byName.get(name);
    }

    /**
     * An id such as 4 falls to default and yields null, which fieldForId passes back unchanged.
     */
    public static XMABaseResponse$_Fields findByThriftId(int fieldId) {
        switch (fieldId) {
            case 1:
                return VERSION;
            case 2:
                return SYNC_TYPE;
            case 3:
                return ERROR_INFO;
            default:
                return null;
        }
    }

    private static XMABaseResponse$_Fields findByThriftIdOrThrow(int fieldId) {
        XMABaseResponse$_Fields fields = findByThriftId(fieldId);
        if (fields != null) {
            return fields;
        }
        // The message carries the rejected id, for example "Field 7 doesn't exist!".
        throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
    }

    @Override
    public final short getThriftFieldId() {
        return this.thriftId;
    }

    @Override
    public final String getFieldName() {
        return this.fieldName;
    }
}
