package com.meltavex.xma;

import com.meltavex.xma.thrift.TBase;
import com.meltavex.xma.thrift.TException;
import com.meltavex.xma.thrift.protocol.TField;
import com.meltavex.xma.thrift.protocol.TProtocol;
import com.meltavex.xma.thrift.protocol.TProtocolUtil;
import com.meltavex.xma.thrift.scheme.StandardScheme;
import com.meltavex.xma.thrift.transport.TTransportException;

/**
 * Field-by-field encoding for ping_result, which carries no fields.
 */
class IncrementalSyncService$ping_result$ping_resultStandardScheme extends StandardScheme {
    private IncrementalSyncService$ping_result$ping_resultStandardScheme() {
    }

    IncrementalSyncService$ping_result$ping_resultStandardScheme(byte b) {
        this();
    }

    private static void readFields(TProtocol iprot, IncrementalSyncService$ping_result struct) throws TException {
        iprot.bbN();
        while (true) {
            TField field = iprot.bbP();
            if (field.hbJ == (byte) 0) {
                break;
            }
            TProtocolUtil.a(iprot, field.hbJ);
            iprot.bbQ();
        }
        iprot.bbO();
        IncrementalSyncService$ping_result.validate();
    }

    private static void writeFields(TProtocol oprot, IncrementalSyncService$ping_result struct) throws TTransportException {
        // Only the struct header and closing calls are written; there is nothing to put between
        // them.
        IncrementalSyncService$ping_result.validate();
        oprot.a(IncrementalSyncService$ping_result.STRUCT_DESC);
        oprot.bbH();
        oprot.bbF();
    }

    @Override
    public final void write(TProtocol oprot, TBase struct) throws TTransportException {
        IncrementalSyncService$ping_result struct2 = (IncrementalSyncService$ping_result) struct;
        IncrementalSyncService$ping_result.validate();
        oprot.a(IncrementalSyncService$ping_result.STRUCT_DESC);
        oprot.bbH();
        oprot.bbF();
    }

    @Override
    public final void read(TProtocol iprot, TBase struct) throws TException {
        IncrementalSyncService$ping_result struct2 = (IncrementalSyncService$ping_result) struct;
        iprot.bbN();
        // Every incoming field is skipped until a field of type 0 ends the list, so a reply
        // carrying extra fields still decodes.
        while (true) {
            TField schemeField = iprot.bbP();
            if (schemeField.hbJ == (byte) 0) {
                break;
            }
            TProtocolUtil.a(iprot, schemeField.hbJ);
            iprot.bbQ();
        }
        iprot.bbO();
        // Validation runs only after the whole struct has been consumed.
        IncrementalSyncService$ping_result.validate();
    }
}
