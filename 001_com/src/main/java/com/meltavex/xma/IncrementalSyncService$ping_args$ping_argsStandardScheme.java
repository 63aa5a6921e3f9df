package com.meltavex.xma;

import com.meltavex.xma.thrift.TBase;
import com.meltavex.xma.thrift.TException;
import com.meltavex.xma.thrift.protocol.TField;
import com.meltavex.xma.thrift.protocol.TProtocol;
import com.meltavex.xma.thrift.protocol.TProtocolUtil;
import com.meltavex.xma.thrift.scheme.StandardScheme;
import com.meltavex.xma.thrift.transport.TTransportException;

/**
 * Field-by-field encoding for ping_args, which has no fields of its own.
 */
class IncrementalSyncService$ping_args$ping_argsStandardScheme extends StandardScheme {
    private IncrementalSyncService$ping_args$ping_argsStandardScheme() {
    }

    IncrementalSyncService$ping_args$ping_argsStandardScheme(byte b) {
        this();
    }

    private static void readFields(TProtocol iprot, IncrementalSyncService$ping_args struct) throws TException {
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
        IncrementalSyncService$ping_args.validate();
    }

    private static void writeFields(TProtocol oprot, IncrementalSyncService$ping_args struct) throws TTransportException {
        // Nothing is written between the struct header and the closing calls, because there are no
        // fields.
        IncrementalSyncService$ping_args.validate();
        oprot.a(IncrementalSyncService$ping_args.STRUCT_DESC);
        oprot.bbH();
        oprot.bbF();
    }

    @Override
    public final void write(TProtocol oprot, TBase struct) throws TTransportException {
        IncrementalSyncService$ping_args struct2 = (IncrementalSyncService$ping_args) struct;
        IncrementalSyncService$ping_args.validate();
        oprot.a(IncrementalSyncService$ping_args.STRUCT_DESC);
        oprot.bbH();
        oprot.bbF();
    }

    @Override
    public final void read(TProtocol iprot, TBase struct) throws TException {
        IncrementalSyncService$ping_args struct2 = (IncrementalSyncService$ping_args) struct;
        iprot.bbN();
        // Any fields a sender includes are read and skipped one by one until a field of type 0
        // ends the list, so extra arguments from a peer still decode.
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
        IncrementalSyncService$ping_args.validate();
    }
}
