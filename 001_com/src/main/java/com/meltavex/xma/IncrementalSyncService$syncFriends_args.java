/*
 * Argument struct for the syncFriends call, holding one XMABaseRequest in a public field. Encoding
 * goes through a static table keyed by the protocol's scheme class, which picks the field-tagged
 * or tuple scheme, and Java serialization reuses the compact Thrift encoding. The generic TBase
 * accessors route through the _Fields enum to the request getters and setters. A request counts as
 * set exactly when it is non-null, and that drives copying, comparison, equality and encoding.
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

public class IncrementalSyncService$syncFriends_args implements TBase, Serializable, Cloneable, Comparable {
    /**
     * Header for field 1: name "request", type 12 for struct; the field-tagged scheme writes it
     * before the request.
     */
    static final TField REQUEST_FIELD_DESC = new TField("request", (byte) 12, (short) 1);
    static final TStruct STRUCT_DESC = new TStruct("syncFriends_args");

    /**
     * Keyed by the scheme class a protocol reports; a protocol reporting an unlisted class gets
     * null here, and read or write throws NullPointerException.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemeFactories = new HashMap<>();
    private static Map<IncrementalSyncService$syncFriends_args$_Fields, FieldMetaData> metaDataMap;
    /**
     * Public, read and written directly by the clients and schemes; null means not set.
     */
    public XMABaseRequest request;

    static {
        schemeFactories.put(StandardScheme.class, new IncrementalSyncService$syncFriends_args$syncFriends_argsStandardSchemeFactory((byte) 0));
        schemeFactories.put(TupleScheme.class, new IncrementalSyncService$syncFriends_args$syncFriends_argsTupleSchemeFactory((byte) 0));
        Map enumMap = new EnumMap(IncrementalSyncService$syncFriends_args$_Fields.class);
        // Requirement 3 is Thrift's default requirement level, neither required nor optional, and
        // the value is described as a struct of XMABaseRequest.
        enumMap.put(IncrementalSyncService$syncFriends_args$_Fields.REQUEST, new FieldMetaData("request", (byte) 3, new StructMetaData((byte) 12, XMABaseRequest.class)));
        metaDataMap = Collections.unmodifiableMap(enumMap);
        // Publishes the metadata in the library's global registry under this class.
        FieldMetaData.addStructMetaDataMap(IncrementalSyncService$syncFriends_args.class, metaDataMap);
    }

    public IncrementalSyncService$syncFriends_args() {
    }

    /**
     * Used by deepCopy and copy: a present request is passed to XMABaseRequest's copy constructor
     * instead of being shared by reference, and a null one stays null.
     */
    private IncrementalSyncService$syncFriends_args(IncrementalSyncService$syncFriends_args other) {
        if (other.isSetRequest()) {
            this.request = new XMABaseRequest(other.request);
        }
    }

    private IncrementalSyncService$syncFriends_args(XMABaseRequest request) {
        this();
        this.request = request;
    }

    private int compareValue(IncrementalSyncService$syncFriends_args other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        // Presence decides first: Boolean false sorts before true, so a struct without a request
        // orders before one with.
        int lastComparison = Boolean.valueOf(isSetRequest()).compareTo(Boolean.valueOf(other.isSetRequest()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRequest()) {
            // Only when both hold a request are the values compared, via TBaseHelper.compareTo.
            lastComparison = TBaseHelper.compareTo(this.request, other.request);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    private Object getField(IncrementalSyncService$syncFriends_args$_Fields field) {
        // A null field throws NullPointerException at the switch.
        switch (field) {
            case REQUEST:
                return getRequest();
            default:
                throw new IllegalStateException();
        }
    }

    private void setField(IncrementalSyncService$syncFriends_args$_Fields field, Object value) {
        switch (field) {
            case REQUEST:
                // Through the generic setter, null clears the field; any other value must be an
                // XMABaseRequest or the cast throws ClassCastException.
                if (value == null) {
                    clearRequest();
                    return;
                } else {
                    setRequest((XMABaseRequest) value);
                    return;
                }
            default:
                return;
        }
    }

    private boolean isSetField(IncrementalSyncService$syncFriends_args$_Fields field) {
        // Null gets IllegalArgumentException before the switch.
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case REQUEST:
                return isSetRequest();
            default:
                throw new IllegalStateException();
        }
    }

    private static IncrementalSyncService$syncFriends_args$_Fields findField(int fieldId) {
        return IncrementalSyncService$syncFriends_args$_Fields.findByThriftId(fieldId);
    }

    private void readObject(ObjectInputStream in) throws IOException {
        try {
            // Java deserialization decodes the stream as a compact Thrift struct, wrapping
            // TException in IOException to fit readObject's signature.
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            // Writes the same compact encoding, with the same wrapping.
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    @Override
    public final Object getFieldValue(TFieldIdEnum field) {
        return getField((IncrementalSyncService$syncFriends_args$_Fields) field);
    }

    @Override
    public final void setFieldValue(TFieldIdEnum field, Object value) {
        setField((IncrementalSyncService$syncFriends_args$_Fields) field, value);
    }

    @Override
    public final void read(TProtocol iprot) throws TException {
        // Picks the factory for the protocol's scheme class; both registered schemes fill request
        // from the stream.
        schemeFactories.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public final void validate() throws TProtocolException {
        // A missing request passes; a present one runs its own validate, and its
        // TProtocolException propagates.
        if (this.request != null) {
            this.request.validate();
        }
    }

    @Override
    public final TBase deepCopy() {
        return new IncrementalSyncService$syncFriends_args(this);
    }

    public final boolean isSetRequest() {
        // Presence is defined by the reference alone, so setting request to null is the same as
        // clearing it.
        return this.request != null;
    }

    @Override
    public final void write(TProtocol oprot) throws TException {
        schemeFactories.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public final boolean isSet(TFieldIdEnum field) {
        return isSetField((IncrementalSyncService$syncFriends_args$_Fields) field);
    }

    @Override
    public final void clear() {
        // Same effect as clearRequest.
        this.request = null;
    }

    @Override
    public int compareTo(Object obj) {
        return compareValue((IncrementalSyncService$syncFriends_args) obj);
    }

    @Override
    public boolean equals(Object that) {
        if (that == null || !(that instanceof IncrementalSyncService$syncFriends_args)) {
            return false;
        }
        return isEqualTo((IncrementalSyncService$syncFriends_args) that);
    }

    private boolean isEqualTo(IncrementalSyncService$syncFriends_args other) {
        if (other == null) {
            return false;
        }
        boolean this_present_request = isSetRequest();
        boolean that_present_request = other.isSetRequest();
        // Two present requests compare through XMABaseRequest.isEqualTo, two missing ones are
        // equal, and one present with one missing are not.
        if (this_present_request && that_present_request) {
            return this.request.isEqualTo(other.request);
        }
        if (this_present_request || that_present_request) {
            return false;
        }
        return true;
    }

    private IncrementalSyncService$syncFriends_args copy() {
        return new IncrementalSyncService$syncFriends_args(this);
    }

    @Override
    public int hashCode() {
        // A constant hash agrees with equals, since equal structs then always share a hash.
        return 0;
    }

    private XMABaseRequest getRequest() {
        return this.request;
    }

    /**
     * Takes a flag and changes nothing; presence follows the request reference alone.
     */
    public final void setRequestSet(boolean value) {
    }

    private void clearRequest() {
        this.request = null;
    }

    /**
     * Returns this so calls can be chained, e.g. new
     * syncFriends_args().setRequest(r).write(protocol).
     */
    public final IncrementalSyncService$syncFriends_args setRequest(XMABaseRequest request) {
        this.request = request;
        return this;
    }

    @Override
    public final TFieldIdEnum fieldForId(int fieldId) {
        return IncrementalSyncService$syncFriends_args$_Fields.findByThriftId(fieldId);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("syncFriends_args(");
        sb.append("request:");
        // A null request prints as "syncFriends_args(request:null)".
        if (this.request == null) {
            sb.append("null");
        } else {
            sb.append(this.request);
        }
        return sb.append(")").toString();
    }
}
