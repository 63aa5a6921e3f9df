package com.meltavex.xma;

import com.meltavex.xma.thrift.TBase;
import com.meltavex.xma.thrift.TException;
import com.meltavex.xma.thrift.protocol.TField;
import com.meltavex.xma.thrift.protocol.TProtocol;
import com.meltavex.xma.thrift.protocol.TProtocolUtil;
import com.meltavex.xma.thrift.scheme.StandardScheme;

/**
 * Field-by-field encoding of syncFriends_result. Each field carries its id and type, which lets a
 * reader skip fields it does not know.
 */
class IncrementalSyncService$syncFriends_result$syncFriends_resultStandardScheme extends StandardScheme {
    private IncrementalSyncService$syncFriends_result$syncFriends_resultStandardScheme() {
    }

    IncrementalSyncService$syncFriends_result$syncFriends_resultStandardScheme(byte b) {
        this();
    }

    private static void readFields(TProtocol iprot, IncrementalSyncService$syncFriends_result struct) throws TException {
        iprot.bbN();
        while (true) {
            TField field = iprot.bbP();
            if (field.hbJ == (byte) 0) {
                break;
            }
            switch (field.hcH) {
                case 0:
                    if (field.hbJ != (byte) 12) {
                        TProtocolUtil.a(iprot, field.hbJ);
                        break;
                    }
                    struct.success = new SyncFriendsResponse();
                    struct.success.read(iprot);
                    break;
                default:
                    TProtocolUtil.a(iprot, field.hbJ);
                    break;
            }
            iprot.bbQ();
        }
        iprot.bbO();
        struct.validate();
    }

    private static void writeFields(TProtocol oprot, IncrementalSyncService$syncFriends_result struct) throws TException {
        struct.validate();
        oprot.a(IncrementalSyncService$syncFriends_result.STRUCT_DESC);
        if (struct.success != null) {
            oprot.a(IncrementalSyncService$syncFriends_result.SUCCESS_FIELD_DESC);
            struct.success.write(oprot);
            oprot.bbG();
        }
        oprot.bbH();
        oprot.bbF();
    }

    @Override
    public final void write(TProtocol oprot, TBase struct) throws TException {
        IncrementalSyncService$syncFriends_result struct2 = (IncrementalSyncService$syncFriends_result) struct;
        // Validation runs before any bytes are written, so a response that fails its check leaves
        // the output untouched.
        struct2.validate();
        oprot.a(IncrementalSyncService$syncFriends_result.STRUCT_DESC);
        // An unset success is left out entirely. The reader then sees no field 0, and
        // recvSyncFriends throws its "unknown result" error.
        if (struct2.success != null) {
            oprot.a(IncrementalSyncService$syncFriends_result.SUCCESS_FIELD_DESC);
            struct2.success.write(oprot);
            oprot.bbG();
        }
        oprot.bbH();
        oprot.bbF();
    }

    @Override
    public final void read(TProtocol iprot, TBase struct) throws TException {
        IncrementalSyncService$syncFriends_result struct2 = (IncrementalSyncService$syncFriends_result) struct;
        iprot.bbN();
        while (true) {
            TField schemeField = iprot.bbP();
            if (schemeField.hbJ == (byte) 0) {
                break;
            }
            // Field 0 is decoded only when its type matches the 12 declared in SUCCESS_FIELD_DESC.
            // A mismatched type is skipped and success stays null.
            switch (schemeField.hcH) {
                case 0:
                    if (schemeField.hbJ != (byte) 12) {
                        TProtocolUtil.a(iprot, schemeField.hbJ);
                        break;
                    }
                    // A new response object is created on each read, so nothing from an earlier
                    // value of success carries over.
                    struct2.success = new SyncFriendsResponse();
                    struct2.success.read(iprot);
                    break;
                // Unknown ids are skipped, so extra fields from a peer do not break decoding.
                default:
                    TProtocolUtil.a(iprot, schemeField.hbJ);
                    break;
            }
            iprot.bbQ();
        }
        iprot.bbO();
        // Validation sees only the fully read struct, after the end of the field list.
        struct2.validate();
    }
}
