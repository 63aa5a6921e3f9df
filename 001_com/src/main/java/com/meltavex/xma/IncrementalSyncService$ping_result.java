/*
 * Reply struct for the ping call, empty because ping returns nothing; the blocking client's
 * recvPing reads one to consume the reply. Encoding dispatches through a static table from the
 * protocol's scheme class to a scheme factory, and Java serialization reuses the compact Thrift
 * encoding. The field-level accessors throw or do nothing, as there are no fields, and all
 * instances are equal to each other.
 */
package com.meltavex.xma;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TProtocol;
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

public class IncrementalSyncService$ping_result implements TBase, Serializable, Cloneable, Comparable {
    /**
     * Name-only descriptor handed to writeStructBegin.
     */
    static final TStruct STRUCT_DESC = new TStruct("ping_result");

    /**
     * One factory per scheme class; lookup by any other class gives null, and the following
     * getScheme call throws NullPointerException.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemeFactories = new HashMap<>();
    private static Map<IncrementalSyncService$ping_result$_Fields, FieldMetaData> metaDataMap;

    static {
        schemeFactories.put(StandardScheme.class, new IncrementalSyncService$ping_result$ping_resultStandardSchemeFactory((byte) 0));
        schemeFactories.put(TupleScheme.class, new IncrementalSyncService$ping_result$ping_resultTupleSchemeFactory((byte) 0));
        // An empty EnumMap, so the published metadata lists no fields.
        Map enumMap = new EnumMap(IncrementalSyncService$ping_result$_Fields.class);
        metaDataMap = Collections.unmodifiableMap(enumMap);
        // Publishes the metadata in the library's global registry keyed by this class.
        FieldMetaData.addStructMetaDataMap(IncrementalSyncService$ping_result.class, metaDataMap);
    }

    public IncrementalSyncService$ping_result() {
    }

    private IncrementalSyncService$ping_result(byte b) {
    }

    private IncrementalSyncService$ping_result newInstance() {
        return new IncrementalSyncService$ping_result((byte) 0);
    }

    private int compareValue(IncrementalSyncService$ping_result other) {
        // Ordering only separates different runtime classes, by class name; two ping_result
        // instances give 0.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        return 0;
    }

    private static void checkField(IncrementalSyncService$ping_result$_Fields fieldType) {
        // A null field throws NullPointerException at the switch; any other value just returns.
        switch (fieldType) {
            default:
                return;
        }
    }

    private static Object getField(IncrementalSyncService$ping_result$_Fields field) {
        switch (field) {
            default:
                // There is no readable field, so every call throws IllegalStateException.
                throw new IllegalStateException();
        }
    }

    private static boolean isSetField(IncrementalSyncService$ping_result$_Fields field) {
        // A null field is reported as IllegalArgumentException rather than reaching the switch.
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            default:
                throw new IllegalStateException();
        }
    }

    private static IncrementalSyncService$ping_result$_Fields findField(int fieldId) {
        return IncrementalSyncService$ping_result$_Fields.findByThriftId(fieldId);
    }

    private void readObject(ObjectInputStream in) throws IOException {
        try {
            // Java serialization reads the object as a compact Thrift struct; TException becomes
            // IOException to fit the signature.
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            // Writes the compact encoding, with the same exception wrapping.
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    @Override
    public final Object getFieldValue(TFieldIdEnum field) {
        return getField((IncrementalSyncService$ping_result$_Fields) field);
    }

    @Override
    public final void setFieldValue(TFieldIdEnum field, Object value) {
        // Only the cast and the switch run; the value is ignored.
        checkField((IncrementalSyncService$ping_result$_Fields) field);
    }

    @Override
    public final void read(TProtocol iprot) throws TException {
        // The factory for the protocol's scheme class supplies the scheme that reads this struct.
        schemeFactories.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    /**
     * Nothing to check; the schemes call it around each read and write.
     */
    public static void validate() {
    }

    @Override
    public final TBase deepCopy() {
        // With no state, the copy is just a new empty instance.
        return new IncrementalSyncService$ping_result((byte) 0);
    }

    @Override
    public final void write(TProtocol oprot) throws TException {
        schemeFactories.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public final boolean isSet(TFieldIdEnum field) {
        return isSetField((IncrementalSyncService$ping_result$_Fields) field);
    }

    @Override
    public final void clear() {
    }

    @Override
    public int compareTo(Object obj) {
        return compareValue((IncrementalSyncService$ping_result) obj);
    }

    @Override
    public boolean equals(Object that) {
        // Any non-null ping_result is equal to this one.
        if (that == null || !(that instanceof IncrementalSyncService$ping_result)) {
            return false;
        }
        return isEqualTo((IncrementalSyncService$ping_result) that);
    }

    private static boolean isEqualTo(IncrementalSyncService$ping_result other) {
        return other != null;
    }

    @Override
    public int hashCode() {
        // Constant 0 keeps hashCode in line with equals, which matches every instance.
        return 0;
    }

    @Override
    public final TFieldIdEnum fieldForId(int fieldId) {
        return IncrementalSyncService$ping_result$_Fields.findByThriftId(fieldId);
    }

    @Override
    public String toString() {
        // Produces "ping_result()".
        return new StringBuilder("ping_result(").append(")").toString();
    }
}
