/*
 * Field-tagged encoding for ping's reply struct. Since ping returns no value, a written reply is
 * just a struct begin, the stop marker and a struct end. On reading, any fields present are
 * skipped one by one until the stop marker, and the static validate, which checks nothing, runs
 * once the struct is finished.
 */
package com.meltavex.xma;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.transport.TTransportException;

class IncrementalSyncService$ping_result$ping_resultStandardScheme extends StandardScheme {
    private IncrementalSyncService$ping_result$ping_resultStandardScheme() {
    }

    IncrementalSyncService$ping_result$ping_resultStandardScheme(byte b) {
        this();
    }

    private static void readFields(TProtocol iprot, IncrementalSyncService$ping_result struct) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            // Stop marker, type 0, ends the field list.
            if (field.type == (byte) 0) {
                break;
            }
            // Whole values are skipped, whatever their type, so the next readFieldBegin starts on
            // a field header.
            TProtocolUtil.skip(iprot, field.type);
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        IncrementalSyncService$ping_result.validate();
    }

    private static void writeFields(TProtocol oprot, IncrementalSyncService$ping_result struct) throws TException {
        // Validation comes before any byte is written.
        IncrementalSyncService$ping_result.validate();
        oprot.writeStructBegin(IncrementalSyncService$ping_result.STRUCT_DESC);
        // Even an empty struct needs the stop marker, since the read loop ends only on it.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public final void write(TProtocol oprot, TBase struct) throws TException {
        IncrementalSyncService$ping_result struct2 = (IncrementalSyncService$ping_result) struct;
        IncrementalSyncService$ping_result.validate();
        oprot.writeStructBegin(IncrementalSyncService$ping_result.STRUCT_DESC);
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public final void read(TProtocol iprot, TBase struct) throws TException {
        // The cast struct receives nothing; reading only advances the protocol past the reply
        // body.
        IncrementalSyncService$ping_result struct2 = (IncrementalSyncService$ping_result) struct;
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
        IncrementalSyncService$ping_result.validate();
    }
}
