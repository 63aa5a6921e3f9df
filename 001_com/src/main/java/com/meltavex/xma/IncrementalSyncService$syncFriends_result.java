/*
 * Reply struct for the syncFriends call, holding the SyncFriendsResponse in the public field
 * success; the blocking client reads one per call and treats an unset success as a missing result.
 * Encoding goes through a static table from the protocol's scheme class to the field-tagged or
 * tuple scheme, and Java serialization reuses the compact Thrift encoding. The generic TBase
 * accessors route through the _Fields enum. Presence means a non-null success, and it drives
 * copying, comparison, equality and encoding.
 */
package com.meltavex.xma;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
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

public class IncrementalSyncService$syncFriends_result implements TBase, Serializable, Cloneable, Comparable {
    /**
     * Header for field 0: name "success", type 12 for struct.
     */
    static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 12, (short) 0);
    static final TStruct STRUCT_DESC = new TStruct("syncFriends_result");

    /**
     * Scheme factories keyed by scheme class; an unlisted class yields null, and the next
     * getScheme call throws NullPointerException.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemeFactories = new HashMap<>();
    private static Map<IncrementalSyncService$syncFriends_result$_Fields, FieldMetaData> metaDataMap;
    /**
     * Public and set directly by the schemes; null means the reply carried no value.
     */
    public SyncFriendsResponse success;

    static {
        schemeFactories.put(StandardScheme.class, new IncrementalSyncService$syncFriends_result$syncFriends_resultStandardSchemeFactory((byte) 0));
        schemeFactories.put(TupleScheme.class, new IncrementalSyncService$syncFriends_result$syncFriends_resultTupleSchemeFactory((byte) 0));
        Map enumMap = new EnumMap(IncrementalSyncService$syncFriends_result$_Fields.class);
        // Requirement 3 is Thrift's default level; the value is described as a struct of
        // SyncFriendsResponse.
        enumMap.put(IncrementalSyncService$syncFriends_result$_Fields.SUCCESS, new FieldMetaData("success", (byte) 3, new StructMetaData((byte) 12, SyncFriendsResponse.class)));
        metaDataMap = Collections.unmodifiableMap(enumMap);
        // Publishes this metadata under the class in the library's global registry.
        FieldMetaData.addStructMetaDataMap(IncrementalSyncService$syncFriends_result.class, metaDataMap);
    }

    public IncrementalSyncService$syncFriends_result() {
    }

    /**
     * Behind deepCopy and copy: a present response goes through SyncFriendsResponse's copy
     * constructor instead of being shared by reference, and null stays null.
     */
    private IncrementalSyncService$syncFriends_result(IncrementalSyncService$syncFriends_result other) {
        if (other.isSetSuccess()) {
            this.success = new SyncFriendsResponse(other.success);
        }
    }

    private IncrementalSyncService$syncFriends_result(SyncFriendsResponse success) {
        this();
        this.success = success;
    }

    private int compareValue(IncrementalSyncService$syncFriends_result other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        // Presence compares first, false before true, so a result without success sorts ahead of
        // one with it.
        int lastComparison = Boolean.valueOf(isSetSuccess()).compareTo(Boolean.valueOf(other.isSetSuccess()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSuccess()) {
            // Values are compared only when both sides hold one, through TBaseHelper.compareTo.
            lastComparison = TBaseHelper.compareTo(this.success, other.success);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    private Object getField(IncrementalSyncService$syncFriends_result$_Fields field) {
        // A null field makes the switch throw NullPointerException.
        switch (field) {
            case SUCCESS:
                return getSuccess();
            default:
                throw new IllegalStateException();
        }
    }

    private void setField(IncrementalSyncService$syncFriends_result$_Fields field, Object value) {
        switch (field) {
            case SUCCESS:
                // Null clears success; any other value must be a SyncFriendsResponse or the cast
                // throws ClassCastException.
                if (value == null) {
                    clearSuccess();
                    return;
                } else {
                    setSuccess((SyncFriendsResponse) value);
                    return;
                }
            default:
                return;
        }
    }

    private boolean isSetField(IncrementalSyncService$syncFriends_result$_Fields field) {
        // Null is rejected with IllegalArgumentException before the switch.
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case SUCCESS:
                return isSetSuccess();
            default:
                throw new IllegalStateException();
        }
    }

    private static IncrementalSyncService$syncFriends_result$_Fields findField(int fieldId) {
        return IncrementalSyncService$syncFriends_result$_Fields.findByThriftId(fieldId);
    }

    private void readObject(ObjectInputStream in) throws IOException {
        try {
            // Decodes the Java serialization stream as a compact Thrift struct, wrapping
            // TException in IOException.
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            // Encodes with the same compact protocol and wrapping.
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    @Override
    public final Object getFieldValue(TFieldIdEnum field) {
        return getField((IncrementalSyncService$syncFriends_result$_Fields) field);
    }

    @Override
    public final void setFieldValue(TFieldIdEnum field, Object value) {
        setField((IncrementalSyncService$syncFriends_result$_Fields) field, value);
    }

    @Override
    public final void read(TProtocol iprot) throws TException {
        // The factory for the protocol's scheme class supplies the scheme that fills success.
        schemeFactories.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public final void validate() throws TProtocolException {
        // A null success passes; a present one runs its own validation, whose TProtocolException
        // propagates.
        if (this.success != null) {
            this.success.validate();
        }
    }

    @Override
    public final TBase deepCopy() {
        return new IncrementalSyncService$syncFriends_result(this);
    }

    public final boolean isSetSuccess() {
        // The reference alone decides presence, which recvSyncFriends checks before returning.
        return this.success != null;
    }

    @Override
    public final void write(TProtocol oprot) throws TException {
        schemeFactories.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public final boolean isSet(TFieldIdEnum field) {
        return isSetField((IncrementalSyncService$syncFriends_result$_Fields) field);
    }

    @Override
    public final void clear() {
        // Same effect as clearSuccess.
        this.success = null;
    }

    @Override
    public int compareTo(Object obj) {
        return compareValue((IncrementalSyncService$syncFriends_result) obj);
    }

    @Override
    public boolean equals(Object that) {
        if (that == null || !(that instanceof IncrementalSyncService$syncFriends_result)) {
            return false;
        }
        return isEqualTo((IncrementalSyncService$syncFriends_result) that);
    }

    private boolean isEqualTo(IncrementalSyncService$syncFriends_result other) {
        if (other == null) {
            return false;
        }
        boolean this_present_success = isSetSuccess();
        boolean that_present_success = other.isSetSuccess();
        if (this_present_success && that_present_success) {
            // Unlike the argument struct, present values are compared with equals; two missing
            // values are equal, and one present with one missing are not.
            return this.success.equals(other.success);
        }
        if (this_present_success || that_present_success) {
            return false;
        }
        return true;
    }

    private IncrementalSyncService$syncFriends_result copy() {
        return new IncrementalSyncService$syncFriends_result(this);
    }

    @Override
    public int hashCode() {
        // A constant hash never conflicts with equals, as equal results then share a hash.
        return 0;
    }

    private SyncFriendsResponse getSuccess() {
        return this.success;
    }

    /**
     * Takes a flag and changes nothing; only the success reference decides presence.
     */
    public final void setSuccessSet(boolean value) {
    }

    private void clearSuccess() {
        this.success = null;
    }

    private IncrementalSyncService$syncFriends_result setSuccess(SyncFriendsResponse success) {
        // Returns this so calls can be chained.
        this.success = success;
        return this;
    }

    @Override
    public final TFieldIdEnum fieldForId(int fieldId) {
        return IncrementalSyncService$syncFriends_result$_Fields.findByThriftId(fieldId);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("syncFriends_result(");
        sb.append("success:");
        // A missing response prints as "syncFriends_result(success:null)".
        if (this.success == null) {
            sb.append("null");
        } else {
            sb.append(this.success);
        }
        return sb.append(")").toString();
    }
}
