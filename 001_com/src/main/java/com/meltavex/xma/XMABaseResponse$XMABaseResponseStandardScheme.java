/*
 * Reads and writes an XMABaseResponse field by field, each value preceded by a header carrying its
 * id and wire type, which is the tagged form of Thrift's standard scheme. read walks headers until
 * it meets one of type 0, the stop marker. It stores fields 1 to 3 only when the wire type matches
 * the one its read call expects, skips everything else, and then runs validate. write runs
 * validate first, emits only the present fields in id order and ends with a stop marker so the
 * reader's loop terminates. The private static pair repeats the same steps on an already typed
 * struct.
 */
package com.meltavex.xma;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.scheme.StandardScheme;

class XMABaseResponse$XMABaseResponseStandardScheme extends StandardScheme {
    private XMABaseResponse$XMABaseResponseStandardScheme() {
    }

    /**
     * Same decoding steps as read below, for a caller that already holds a typed XMABaseResponse.
     */
    private static void readResponse(TProtocol iprot, XMABaseResponse struct) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField schemeField = iprot.readFieldBegin();
            if (schemeField.type == (byte) 0) {
                break;
            }
            switch (schemeField.id) {
                case (short) 1:
                    if (schemeField.type != (byte) 10) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    } else {
                        struct.version = iprot.readI64();
                        struct.setVersionIsSet(true);
                        break;
                    }
                case (short) 2:
                    if (schemeField.type != (byte) 8) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    } else {
                        struct.syncType = SyncType.findByValue(iprot.readI32());
                        break;
                    }
                case (short) 3:
                    if (schemeField.type != (byte) 12) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    } else {
                        struct.errorInfo = new ErrorInfo();
                        struct.errorInfo.read(iprot);
                        break;
                    }
                default:
                    TProtocolUtil.skip(iprot, schemeField.type);
                    break;
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        struct.validate();
    }

    /**
     * Same encoding steps as write below, taking the struct already typed.
     */
    private static void writeResponse(TProtocol oprot, XMABaseResponse struct) throws TException {
        struct.validate();
        oprot.writeStructBegin(XMABaseResponse.STRUCT_DESC);
        if (struct.isSetVersion()) {
            oprot.writeFieldBegin(XMABaseResponse.VERSION_FIELD_DESC);
            oprot.writeI64(struct.version);
            oprot.writeFieldEnd();
        }
        if (struct.syncType != null && struct.isSetSyncType()) {
            oprot.writeFieldBegin(XMABaseResponse.SYNC_TYPE_FIELD_DESC);
            oprot.writeI32(struct.syncType.getValue());
            oprot.writeFieldEnd();
        }
        if (struct.errorInfo != null && struct.isSetErrorInfo()) {
            oprot.writeFieldBegin(XMABaseResponse.ERROR_INFO_FIELD_DESC);
            struct.errorInfo.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * The cast means any TBase other than XMABaseResponse throws ClassCastException; the protocol
     * must be positioned at the start of this struct.
     */
    @Override
    public final void read(TProtocol iprot, TBase struct) throws TException {
        XMABaseResponse struct2 = (XMABaseResponse) struct;
        iprot.readStructBegin();
        while (true) {
            TField schemeField = iprot.readFieldBegin();
            // A header of type 0 is the stop marker that write emits through writeFieldStop, so it
            // ends the field list.
            if (schemeField.type == (byte) 0) {
                break;
            }
            // Fields are matched by id rather than position, so they may arrive in any order, and
            // a repeated id overwrites the earlier value.
            switch (schemeField.id) {
                case (short) 1:
                    // A known id with an unexpected wire type is skipped rather than misread, so
                    // the stream keeps its place and the field stays unset.
                    if (schemeField.type != (byte) 10) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    } else {
                        // Assigning the public field leaves the set bit alone, so setVersionIsSet
                        // must follow; otherwise isSetVersion stays false and write would drop the
                        // value.
                        struct2.version = iprot.readI64();
                        struct2.setVersionIsSet(true);
                        break;
                    }
                case (short) 2:
                    if (schemeField.type != (byte) 8) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    } else {
                        // No flag is raised here because syncType counts as present whenever it is
                        // non-null.
                        struct2.syncType = SyncType.findByValue(iprot.readI32());
                        break;
                    }
                case (short) 3:
                    if (schemeField.type != (byte) 12) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    } else {
                        // A fresh ErrorInfo consumes its own nested fields, up to its own stop
                        // marker, before this loop resumes.
                        struct2.errorInfo = new ErrorInfo();
                        struct2.errorInfo.read(iprot);
                        break;
                    }
                // Unknown ids are skipped whole, so a peer that sends extra fields still decodes.
                default:
                    TProtocolUtil.skip(iprot, schemeField.type);
                    break;
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // Validation runs only after every field has been consumed, and it checks errorInfo when
        // present.
        struct2.validate();
    }

    @Override
    public final void write(TProtocol oprot, TBase struct) throws TException {
        XMABaseResponse struct2 = (XMABaseResponse) struct;
        // Validating before writeStructBegin means a failing struct throws before any bytes are
        // written.
        struct2.validate();
        oprot.writeStructBegin(XMABaseResponse.STRUCT_DESC);
        // Version goes out only when its bit is set, so a number left in the field after the bit
        // is cleared stays off the wire.
        if (struct2.isSetVersion()) {
            oprot.writeFieldBegin(XMABaseResponse.VERSION_FIELD_DESC);
            oprot.writeI64(struct2.version);
            oprot.writeFieldEnd();
        }
        if (struct2.syncType != null && struct2.isSetSyncType()) {
            oprot.writeFieldBegin(XMABaseResponse.SYNC_TYPE_FIELD_DESC);
            oprot.writeI32(struct2.syncType.getValue());
            oprot.writeFieldEnd();
        }
        if (struct2.errorInfo != null && struct2.isSetErrorInfo()) {
            oprot.writeFieldBegin(XMABaseResponse.ERROR_INFO_FIELD_DESC);
            struct2.errorInfo.write(oprot);
            oprot.writeFieldEnd();
        }
        // The stop marker is what ends the reader's field loop; without it the reader would go on
        // into whatever bytes follow.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    XMABaseResponse$XMABaseResponseStandardScheme(byte ignored) {
        this();
    }
}
