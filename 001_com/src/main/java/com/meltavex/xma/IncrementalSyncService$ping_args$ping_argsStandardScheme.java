/*
 * Field-tagged encoding for ping's argument struct. With no fields to carry, writing emits only a
 * struct begin, the stop marker and a struct end. Reading consumes and discards whatever fields
 * arrive until the stop marker, so extra fields from a peer are read past rather than rejected.
 */
package com.meltavex.xma;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.transport.TTransportException;

class IncrementalSyncService$ping_args$ping_argsStandardScheme extends StandardScheme {
    private IncrementalSyncService$ping_args$ping_argsStandardScheme() {
    }

    IncrementalSyncService$ping_args$ping_argsStandardScheme(byte b) {
        this();
    }

    private static void readFields(TProtocol iprot, IncrementalSyncService$ping_args struct) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            // Field type 0 is the stop marker that ends a struct.
            if (field.type == (byte) 0) {
                break;
            }
            // Skipping reads the whole value, leaving the stream positioned at the next field
            // header.
            TProtocolUtil.skip(iprot, field.type);
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        IncrementalSyncService$ping_args.validate();
    }

    private static void writeFields(TProtocol oprot, IncrementalSyncService$ping_args struct) throws TException {
        // validate is static here and checks nothing, so a write never fails validation.
        IncrementalSyncService$ping_args.validate();
        oprot.writeStructBegin(IncrementalSyncService$ping_args.STRUCT_DESC);
        // The stop marker is still required, since readers loop until they meet it.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public final void write(TProtocol oprot, TBase struct) throws TException {
        IncrementalSyncService$ping_args struct2 = (IncrementalSyncService$ping_args) struct;
        IncrementalSyncService$ping_args.validate();
        oprot.writeStructBegin(IncrementalSyncService$ping_args.STRUCT_DESC);
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public final void read(TProtocol iprot, TBase struct) throws TException {
        // Same loop as readFields; the cast struct is never touched because nothing is stored.
        IncrementalSyncService$ping_args struct2 = (IncrementalSyncService$ping_args) struct;
        iprot.readStructBegin();
        while (true) {
            TField schemeField = iprot.readFieldBegin();
            if (schemeField.type == (byte) 0) {
                break;
            }
            TProtocolUtil.skip(iprot, schemeField.type);
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        IncrementalSyncService$ping_args.validate();
    }
}
