/*
 * Encodes XMABaseResponse in Thrift's tuple form: a three-bit set naming the fields that are
 * present, followed by those values back to back with no ids or type headers. Nothing on the wire
 * says which value is which, so reader and writer must keep the same bit positions and order:
 * version is bit 0, syncType bit 1 and errorInfo bit 2. Both directions cast the protocol to
 * TTupleProtocol, so any other protocol throws ClassCastException.
 */
package com.meltavex.xma;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.TupleScheme;

import java.util.BitSet;

class XMABaseResponse$XMABaseResponseTupleScheme extends TupleScheme {
    private XMABaseResponse$XMABaseResponseTupleScheme() {
    }

    /**
     * Same steps as read below, for a caller holding a typed XMABaseResponse.
     */
    private static void readResponse(TProtocol prot, XMABaseResponse struct) throws TException {
        TTupleProtocol iprot = (TTupleProtocol) prot;
        BitSet incoming = iprot.readBitSet(3);
        if (incoming.get(0)) {
            struct.version = iprot.readI64();
            struct.setVersionIsSet(true);
        }
        if (incoming.get(1)) {
            struct.syncType = SyncType.findByValue(iprot.readI32());
        }
        if (incoming.get(2)) {
            struct.errorInfo = new ErrorInfo();
            struct.errorInfo.read(iprot);
        }
    }

    private static void writeResponse(TProtocol prot, XMABaseResponse struct) throws TException {
        TTupleProtocol oprot = (TTupleProtocol) prot;
        BitSet optionals = new BitSet();
        if (struct.isSetVersion()) {
            optionals.set(0);
        }
        if (struct.isSetSyncType()) {
            optionals.set(1);
        }
        if (struct.isSetErrorInfo()) {
            optionals.set(2);
        }
        oprot.writeBitSet(optionals, 3);
        if (struct.isSetVersion()) {
            oprot.writeI64(struct.version);
        }
        if (struct.isSetSyncType()) {
            oprot.writeI32(struct.syncType.getValue());
        }
        if (struct.isSetErrorInfo()) {
            struct.errorInfo.write(oprot);
        }
    }

    @Override
    public final void write(TProtocol prot, TBase struct) throws TException {
        XMABaseResponse struct2 = (XMABaseResponse) struct;
        TTupleProtocol oprot = (TTupleProtocol) prot;
        BitSet optionals = new BitSet();
        if (struct2.isSetVersion()) {
            optionals.set(0);
        }
        if (struct2.isSetSyncType()) {
            optionals.set(1);
        }
        if (struct2.isSetErrorInfo()) {
            optionals.set(2);
        }
        // Example: with only version and errorInfo set, bits 0 and 2 are written, then an i64 and
        // the nested ErrorInfo, and no bytes at all for syncType.
        oprot.writeBitSet(optionals, 3);
        if (struct2.isSetVersion()) {
            oprot.writeI64(struct2.version);
        }
        if (struct2.isSetSyncType()) {
            oprot.writeI32(struct2.syncType.getValue());
        }
        if (struct2.isSetErrorInfo()) {
            struct2.errorInfo.write(oprot);
        }
    }

    @Override
    public final void read(TProtocol prot, TBase struct) throws TException {
        XMABaseResponse struct2 = (XMABaseResponse) struct;
        TTupleProtocol iprot = (TTupleProtocol) prot;
        // The width 3 must match the width passed to writeBitSet, or the reader would treat value
        // bytes as flags.
        BitSet incoming = iprot.readBitSet(3);
        if (incoming.get(0)) {
            // As in the standard scheme, the bit is raised by hand because assigning version alone
            // leaves isSetVersion false.
            struct2.version = iprot.readI64();
            struct2.setVersionIsSet(true);
        }
        if (incoming.get(1)) {
            struct2.syncType = SyncType.findByValue(iprot.readI32());
        }
        if (incoming.get(2)) {
            // ErrorInfo reads itself from the same tuple protocol, right after the preceding
            // values.
            struct2.errorInfo = new ErrorInfo();
            struct2.errorInfo.read(iprot);
        }
    }

    XMABaseResponse$XMABaseResponseTupleScheme(byte ignored) {
        this();
    }
}
