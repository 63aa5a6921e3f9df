/*
 * Field-tagged encoding for syncFriends' argument struct. A write validates first, then emits
 * field 1 with the request only when it is non-null, then the stop marker. A read walks field
 * headers until stop, decodes field 1 into a new XMABaseRequest when it carries a struct, skips
 * everything else and validates once the struct is complete. Unknown or mistyped fields from a
 * peer are therefore passed over instead of failing the read.
 */
package com.meltavex.xma;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.scheme.StandardScheme;

class IncrementalSyncService$syncFriends_args$syncFriends_argsStandardScheme extends StandardScheme {
    private IncrementalSyncService$syncFriends_args$syncFriends_argsStandardScheme() {
    }

    IncrementalSyncService$syncFriends_args$syncFriends_argsStandardScheme(byte b) {
        this();
    }

    private static void readFields(TProtocol iprot, IncrementalSyncService$syncFriends_args struct) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            // Type 0 is the stop marker.
            if (field.type == (byte) 0) {
                break;
            }
            switch (field.id) {
                case 1:
                    // Type 12 is Thrift's struct type; a field 1 with any other type is skipped,
                    // leaving request as it was.
                    if (field.type != (byte) 12) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    // A fresh request is created for each occurrence, so if field 1 appears twice
                    // the later value wins.
                    struct.request = new XMABaseRequest();
                    struct.request.read(iprot);
                    break;
                default:
                    // Unknown ids are skipped whole, keeping the reader aligned on the next
                    // header.
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // Runs after the stop marker, so it checks the final request.
        struct.validate();
    }

    private static void writeFields(TProtocol oprot, IncrementalSyncService$syncFriends_args struct) throws TException {
        // Validating first means a failing request raises before any byte of the struct is
        // written.
        struct.validate();
        oprot.writeStructBegin(IncrementalSyncService$syncFriends_args.STRUCT_DESC);
        // A null request is left out entirely, and a reader then leaves request null.
        if (struct.request != null) {
            oprot.writeFieldBegin(IncrementalSyncService$syncFriends_args.REQUEST_FIELD_DESC);
            struct.request.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public final void write(TProtocol oprot, TBase struct) throws TException {
        IncrementalSyncService$syncFriends_args struct2 = (IncrementalSyncService$syncFriends_args) struct;
        struct2.validate();
        oprot.writeStructBegin(IncrementalSyncService$syncFriends_args.STRUCT_DESC);
        if (struct2.request != null) {
            oprot.writeFieldBegin(IncrementalSyncService$syncFriends_args.REQUEST_FIELD_DESC);
            struct2.request.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public final void read(TProtocol iprot, TBase struct) throws TException {
        IncrementalSyncService$syncFriends_args struct2 = (IncrementalSyncService$syncFriends_args) struct;
        iprot.readStructBegin();
        while (true) {
            TField schemeField = iprot.readFieldBegin();
            if (schemeField.type == (byte) 0) {
                break;
            }
            // Same dispatch as readFields: field 1 of struct type fills request, and anything else
            // is skipped.
            switch (schemeField.id) {
                case 1:
                    if (schemeField.type != (byte) 12) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    struct2.request = new XMABaseRequest();
                    struct2.request.read(iprot);
                    break;
                default:
                    TProtocolUtil.skip(iprot, schemeField.type);
                    break;
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        struct2.validate();
    }
}
