/*
 * Holds a response with an optional version number, sync type and error info, and implements
 * Thrift's TBase so it can be read, written, copied, compared and accessed by field. Version's
 * presence is kept as bit 0 of issetBitfield because a long cannot be null, while syncType and
 * errorInfo count as present when they are non-null. read and write choose a scheme factory by the
 * protocol's scheme class, so either the standard or the tuple scheme does the encoding. Java
 * serialization goes through the same Thrift path using the compact protocol.
 */
package com.meltavex.xma;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class XMABaseResponse implements TBase, Serializable, Cloneable, Comparable {
    private static final int zero = 0;
    static final TStruct STRUCT_DESC = new TStruct("XMABaseResponse");
    /**
     * Each descriptor pairs a field name with its wire type code and id; the standard scheme
     * writes these headers, and its read switch checks the same type codes.
     */
    static final TField VERSION_FIELD_DESC = new TField("version", (byte) 10, (short) 1);
    static final TField SYNC_TYPE_FIELD_DESC = new TField("syncType", (byte) 8, (short) 2);
    static final TField ERROR_INFO_FIELD_DESC = new TField("errorInfo", (byte) 12, (short) 3);
    /**
     * Keyed by scheme class so that read and write can pick a factory from the protocol's
     * getScheme; it is filled once in the static block.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemeFactories = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    private static Map<XMABaseResponse$_Fields, FieldMetaData> metaDataMap;
    /**
     * Only bit 0 is used, and it marks version as set, since a 0 in version could not otherwise be
     * told apart from an unset value.
     */
    private byte issetBitfield = 0;
    private XMABaseResponse$_Fields[] optionals = {XMABaseResponse$_Fields.VERSION, XMABaseResponse$_Fields.SYNC_TYPE, XMABaseResponse$_Fields.ERROR_INFO};
    /**
     * The field is public, so writing it directly bypasses the set bit, and setVersion or
     * setVersionIsSet(true) must accompany it for write to send it.
     */
    public long version;
    public ErrorInfo errorInfo;
    public SyncType syncType;

    private XMABaseResponse setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
        return this;
    }

    private SyncType getSyncType() {
        return this.syncType;
    }

    private void unsetSyncType() {
        this.syncType = null;
    }

    private void unsetErrorInfo() {
        this.errorInfo = null;
    }

    private XMABaseResponse setSyncType(SyncType syncType) {
        this.syncType = syncType;
        return this;
    }

    public XMABaseResponse() {
    }

    /**
     * The bitfield is copied first so the copy reports the same version presence; syncType is
     * shared as is, while errorInfo gets a new ErrorInfo built from the other's.
     */
    public XMABaseResponse(XMABaseResponse other) {
        this.issetBitfield = other.issetBitfield;
        this.version = other.version;
        if (other.isSetSyncType()) {
            this.syncType = other.syncType;
        }
        if (other.isSetErrorInfo()) {
            this.errorInfo = new ErrorInfo(other.errorInfo);
        }
    }

    private XMABaseResponse copy() {
        return new XMABaseResponse(this);
    }

    @Override
    public final TBase deepCopy() {
        return new XMABaseResponse(this);
    }

    /**
     * Sets the value and the bit together, which setFieldValue relies on when it is given a Long.
     */
    private XMABaseResponse setVersion(long version) {
        this.version = version;
        setVersionIsSet(true);
        return this;
    }

    /**
     * Clears only the bit, so the old number stays in version but is no longer written, compared
     * or printed.
     */
    private void clearVersionIsSet() {
        this.issetBitfield = EncodingUtils.clearBit(this.issetBitfield, 0);
    }

    public final long getVersion() {
        return this.version;
    }

    public final boolean isSetVersion() {
        return EncodingUtils.testBit(this.issetBitfield, 0);
    }

    public final void setVersionIsSet(boolean value) {
        this.issetBitfield = EncodingUtils.setBit(this.issetBitfield, 0, value);
    }

    public final boolean isSetSyncType() {
        return this.syncType != null;
    }

    public final void setSyncTypeIsSet(boolean value) {
        // Presence of syncType is tracked by a null check, so there is no flag to update.
    }

    public final ErrorInfo getErrorInfo() {
        return this.errorInfo;
    }

    public final boolean isSetErrorInfo() {
        return this.errorInfo != null;
    }

    public final void setErrorInfoIsSet(boolean value) {
        // Presence of errorInfo is tracked by a null check, so there is no flag to update.
    }

    private static XMABaseResponse$_Fields lookupField(int fieldId) {
        return XMABaseResponse$_Fields.findByThriftId(fieldId);
    }

    /**
     * Version comes back boxed even when it is unset, so callers that need presence must call
     * isSet first.
     */
    private Object getFieldValue(XMABaseResponse$_Fields field) {
        switch (field) {
            case VERSION:
                return Long.valueOf(getVersion());
            case SYNC_TYPE:
                return getSyncType();
            case ERROR_INFO:
                return getErrorInfo();
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public final Object getFieldValue(TFieldIdEnum field) {
        return getFieldValue((XMABaseResponse$_Fields) field);
    }

    /**
     * A null value unsets the field, and any other value is cast to the field's type, so a wrong
     * type throws ClassCastException while a Long unboxes into setVersion.
     */
    private void setFieldValue(XMABaseResponse$_Fields field, Object value) {
        switch (field) {
            case VERSION:
                if (value == null) {
                    clearVersionIsSet();
                } else {
                    setVersion((Long) value);
                }
                break;
            case SYNC_TYPE:
                if (value == null) {
                    unsetSyncType();
                } else {
                    setSyncType((SyncType) value);
                }
                break;
            case ERROR_INFO:
                if (value == null) {
                    unsetErrorInfo();
                } else {
                    setErrorInfo((ErrorInfo) value);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void setFieldValue(TFieldIdEnum field, Object value) {
        setFieldValue((XMABaseResponse$_Fields) field, value);
    }

    /**
     * A null field throws IllegalArgumentException before the switch is reached.
     */
    private boolean isSetField(XMABaseResponse$_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case VERSION:
                return isSetVersion();
            case SYNC_TYPE:
                return isSetSyncType();
            case ERROR_INFO:
                return isSetErrorInfo();
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public final boolean isSet(TFieldIdEnum field) {
        return isSetField((XMABaseResponse$_Fields) field);
    }

    /**
     * Clears the bit and zeroes version, so a cleared struct writes no fields at all.
     */
    @Override
    public final void clear() {
        setVersionIsSet(false);
        this.version = 0L;
        this.syncType = null;
        this.errorInfo = null;
    }

    /**
     * Each field is checked the same way: absent on both sides matches, present on only one side
     * fails, and values are compared only when both are present, so a stale number in an unset
     * version is ignored. Equality of errorInfo is left to ErrorInfo.isEqualTo.
     */
    public final boolean equalsResponse(XMABaseResponse that) {
        if (that == null) {
            return false;
        }
        boolean this_present_version = isSetVersion();
        boolean that_present_version = that.isSetVersion();
        if (this_present_version || that_present_version) {
            if (!this_present_version || !that_present_version) {
                return false;
            }
            if (this.version != that.version) {
                return false;
            }
        }
        boolean this_present_syncType = isSetSyncType();
        boolean that_present_syncType = that.isSetSyncType();
        if (this_present_syncType || that_present_syncType) {
            if (!this_present_syncType || !that_present_syncType) {
                return false;
            }
            if (!this.syncType.equals(that.syncType)) {
                return false;
            }
        }
        boolean this_present_errorInfo = isSetErrorInfo();
        boolean that_present_errorInfo = that.isSetErrorInfo();
        if (this_present_errorInfo || that_present_errorInfo) {
            if (!this_present_errorInfo || !that_present_errorInfo) {
                return false;
            }
            if (!this.errorInfo.isEqualTo(that.errorInfo)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object that) {
        if (that instanceof XMABaseResponse) {
            return equalsResponse((XMABaseResponse) that);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Orders by class name first, then field by field in id order, where an unset field sorts
     * before a set one because Boolean false compares below true, and only then are values
     * compared. Example: this without version against other with version 5 returns -1 at the first
     * step.
     */
    private int compareResponse(XMABaseResponse other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = Boolean.valueOf(isSetVersion()).compareTo(Boolean.valueOf(other.isSetVersion()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetVersion()) {
            lastComparison = TBaseHelper.compareTo(this.version, other.version);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetSyncType()).compareTo(Boolean.valueOf(other.isSetSyncType()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSyncType()) {
            lastComparison = TBaseHelper.compareTo(this.syncType, other.syncType);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetErrorInfo()).compareTo(Boolean.valueOf(other.isSetErrorInfo()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetErrorInfo()) {
            lastComparison = TBaseHelper.compareTo(this.errorInfo, other.errorInfo);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Gives the same ordering as compareResponse as one chained condition, where each assignment
     * to lastComparison runs only while earlier steps gave 0 and the first nonzero result is
     * returned. A non-XMABaseResponse argument throws ClassCastException.
     */
    @Override
    public int compareTo(Object that) {
        XMABaseResponse typedOther = (XMABaseResponse) that;
        if (!getClass().equals(typedOther.getClass())) {
            return getClass().getName().compareTo(typedOther.getClass().getName());
        }
        int lastComparison = Boolean.valueOf(isSetVersion()).compareTo(Boolean.valueOf(typedOther.isSetVersion()));
        if (lastComparison != 0 || ((isSetVersion() && (lastComparison = TBaseHelper.compareTo(this.version, typedOther.version)) != 0) || (lastComparison = Boolean.valueOf(isSetSyncType()).compareTo(Boolean.valueOf(typedOther.isSetSyncType()))) != 0 || ((isSetSyncType() && (lastComparison = TBaseHelper.compareTo(this.syncType, typedOther.syncType)) != 0) || (lastComparison = Boolean.valueOf(isSetErrorInfo()).compareTo(Boolean.valueOf(typedOther.isSetErrorInfo()))) != 0 || (isSetErrorInfo() && (lastComparison = TBaseHelper.compareTo(this.errorInfo, typedOther.errorInfo)) != 0)))) {
            return lastComparison;
        }
        return 0;
    }

    @Override
    public final TFieldIdEnum fieldForId(int fieldId) {
        return XMABaseResponse$_Fields.findByThriftId(fieldId);
    }

    /**
     * The factory is looked up by the protocol's scheme class, only the StandardScheme and
     * TupleScheme classes are registered, and each call obtains a new scheme object.
     */
    @Override
    public final void read(TProtocol iprot) throws TException {
        schemeFactories.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public final void write(TProtocol oprot) throws TException {
        schemeFactories.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * Unset fields are left out, and first decides whether a comma is needed, so a struct with
     * only version 3 set prints XMABaseResponse(version:3).
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("XMABaseResponse(");
        boolean first = true;
        if (isSetVersion()) {
            sb.append("version:");
            sb.append(this.version);
            first = false;
        }
        if (isSetSyncType()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("syncType:");
            if (this.syncType == null) {
                sb.append("null");
            } else {
                sb.append(this.syncType);
            }
            first = false;
        }
        if (isSetErrorInfo()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("errorInfo:");
            if (this.errorInfo == null) {
                sb.append("null");
            } else {
                sb.append(this.errorInfo);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Only errorInfo is checked, through its own validate, and standard read and every write
     * depend on this.
     */
    public final void validate() throws TProtocolException {
        if (this.errorInfo != null) {
            this.errorInfo.validate();
        }
    }

    /**
     * Java serialization is replaced by Thrift compact encoding over the object stream, and the
     * checked TException is wrapped because this hook may throw only IOException.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException {
        try {
            // Deserialization does not run this class's field initializers, so the bitfield is
            // zeroed explicitly and read then sets bit 0 only if a version arrives.
            this.issetBitfield = 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    static {
        // This runs after the field initializers above, so schemeFactories already exists, and
        // these two registrations are what let read and write find a scheme for standard and tuple
        // protocols.
        schemeFactories.put(StandardScheme.class, new XMABaseResponse$XMABaseResponseStandardSchemeFactory((byte) 0));
        schemeFactories.put(TupleScheme.class, new XMABaseResponse$XMABaseResponseTupleSchemeFactory((byte) 0));
        // The metadata lists all three fields with their names and value types, and it is made
        // unmodifiable and registered for XMABaseResponse so generic Thrift code can look it up.
        Map tmpMap = new EnumMap(XMABaseResponse$_Fields.class);
        tmpMap.put(XMABaseResponse$_Fields.VERSION, new FieldMetaData("version", (byte) 2, new FieldValueMetaData((byte) 10, "VersionType")));
        tmpMap.put(XMABaseResponse$_Fields.SYNC_TYPE, new FieldMetaData("syncType", (byte) 2, new EnumMetaData((byte) 16, SyncType.class)));
        tmpMap.put(XMABaseResponse$_Fields.ERROR_INFO, new FieldMetaData("errorInfo", (byte) 2, new StructMetaData((byte) 12, ErrorInfo.class)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(XMABaseResponse.class, metaDataMap);
    }
}
