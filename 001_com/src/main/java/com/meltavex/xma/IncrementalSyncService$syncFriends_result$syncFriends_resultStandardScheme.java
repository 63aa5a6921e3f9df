/*
 * Field-tagged encoding for syncFriends' reply struct. Writing validates, emits field 0 with the
 * response only when success is non-null, then the stop marker. Reading loops over field headers
 * until stop, decodes field 0 into a new SyncFriendsResponse when it carries a struct, skips all
 * other fields, and validates at the end. A reply without field 0 therefore leaves success null,
 * which recvSyncFriends turns into a missing-result error.
 */
package com.meltavex.xma;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.scheme.StandardScheme;

class IncrementalSyncService$syncFriends_result$syncFriends_resultStandardScheme extends StandardScheme {
    private IncrementalSyncService$syncFriends_result$syncFriends_resultStandardScheme() {
    }

    IncrementalSyncService$syncFriends_result$syncFriends_resultStandardScheme(byte b) {
        this();
    }

    private static void readFields(TProtocol iprot, IncrementalSyncService$syncFriends_result struct) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            // Type 0 ends the field list.
            if (field.type == (byte) 0) {
                break;
            }
            switch (field.id) {
                case 0:
                    // Type 12 is Thrift's struct type; a field 0 of another type is skipped and
                    // success stays as it was.
                    if (field.type != (byte) 12) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    // A new response is built per occurrence; a repeated field 0 replaces the
                    // earlier one.
                    struct.success = new SyncFriendsResponse();
                    struct.success.read(iprot);
                    break;
                default:
                    // Unrecognized ids are skipped as whole values so the next header reads
                    // correctly.
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // Validation sees the final success value, after the stop marker.
        struct.validate();
    }

    private static void writeFields(TProtocol oprot, IncrementalSyncService$syncFriends_result struct) throws TException {
        // A response failing validation raises before anything is written.
        struct.validate();
        oprot.writeStructBegin(IncrementalSyncService$syncFriends_result.STRUCT_DESC);
        // Without a success value the field is omitted and the struct holds only the stop marker.
        if (struct.success != null) {
            oprot.writeFieldBegin(IncrementalSyncService$syncFriends_result.SUCCESS_FIELD_DESC);
            struct.success.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public final void write(TProtocol oprot, TBase struct) throws TException {
        IncrementalSyncService$syncFriends_result struct2 = (IncrementalSyncService$syncFriends_result) struct;
        struct2.validate();
        oprot.writeStructBegin(IncrementalSyncService$syncFriends_result.STRUCT_DESC);
        if (struct2.success != null) {
            oprot.writeFieldBegin(IncrementalSyncService$syncFriends_result.SUCCESS_FIELD_DESC);
            struct2.success.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public final void read(TProtocol iprot, TBase struct) throws TException {
        IncrementalSyncService$syncFriends_result struct2 = (IncrementalSyncService$syncFriends_result) struct;
        iprot.readStructBegin();
        while (true) {
            TField schemeField = iprot.readFieldBegin();
            if (schemeField.type == (byte) 0) {
                break;
            }
            // Same dispatch as readFields: id 0 of struct type fills success, and any other field
            // is skipped.
            switch (schemeField.id) {
                case 0:
                    if (schemeField.type != (byte) 12) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    struct2.success = new SyncFriendsResponse();
                    struct2.success.read(iprot);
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
