package com.meltavex.xma;

import com.meltavex.xma.thrift.TBase;
import com.meltavex.xma.thrift.TException;
import com.meltavex.xma.thrift.protocol.TField;
import com.meltavex.xma.thrift.protocol.TProtocol;
import com.meltavex.xma.thrift.protocol.TProtocolUtil;
import com.meltavex.xma.thrift.scheme.StandardScheme;

/**
 * Encoding that carries field ids and types on the wire. Fields may arrive in any order, and ids
 * it doesn't know are skipped.
 */
class XMABaseResponse$XMABaseResponseStandardScheme extends StandardScheme {
    private XMABaseResponse$XMABaseResponseStandardScheme() {
    }

    private static void readResponse(TProtocol iprot, XMABaseResponse struct) throws TException {
        iprot.bbN();
        while (true) {
            TField schemeField = iprot.bbP();
            // A field of type 0 ends the field list.
            if (schemeField.type == (byte) 0) {
                break;
            }
            switch (schemeField.id) {
                case (short) 1:
                    // A type other than the one version is written with (10, as in
                    // VERSION_FIELD_DESC) is skipped instead of failing the read.
                    if (schemeField.type != (byte) 10) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    } else {
                        struct.version = iprot.bca();
                        struct.setVersionIsSet(true);
                        break;
                    }
                case (short) 2:
                    if (schemeField.type != (byte) 8) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    } else {
                        // syncType has no presence flag; being non-null is what marks it as read.
                        struct.syncType = SyncType.findByValue(iprot.bbZ());
                        break;
                    }
                case (short) 3:
                    if (schemeField.type != (byte) 12) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    } else {
                        struct.errorInfo = new ErrorInfo();
                        struct.errorInfo.a(iprot);
                        break;
                    }
                default:
                    TProtocolUtil.skip(iprot, schemeField.type);
                    break;
            }
            iprot.bbQ();
        }
        iprot.bbO();
        // validate runs only after the whole struct has been consumed, so a bad errorInfo throws
        // with the stream already past this struct.
        struct.validate();
    }

    /**
     * validate runs before anything is written, so an invalid errorInfo throws without emitting a
     * partial struct. Unset fields are left out entirely.
     */
    private static void writeResponse(TProtocol oprot, XMABaseResponse struct) throws TException {
        struct.validate();
        oprot.writeStructBegin(XMABaseResponse.STRUCT_DESC);
        if (struct.isSetVersion()) {
            oprot.writeFieldBegin(XMABaseResponse.VERSION_FIELD_DESC);
            oprot.writeI64(struct.version);
            oprot.bbG();
        }
        if (struct.syncType != null && struct.isSetSyncType()) {
            oprot.writeFieldBegin(XMABaseResponse.SYNC_TYPE_FIELD_DESC);
            oprot.writeI32(struct.syncType.getValue());
            oprot.bbG();
        }
        if (struct.errorInfo != null && struct.isSetErrorInfo()) {
            oprot.writeFieldBegin(XMABaseResponse.ERROR_INFO_FIELD_DESC);
            struct.errorInfo.b(oprot);
            oprot.bbG();
        }
        oprot.bbH();
        oprot.bbF();
    }

    @Override
    public final void b(TProtocol iprot, TBase struct) throws TException {
        XMABaseResponse struct2 = (XMABaseResponse) struct;
        iprot.bbN();
        while (true) {
            TField schemeField = iprot.bbP();
            if (schemeField.type == (byte) 0) {
                break;
            }
            switch (schemeField.id) {
                case (short) 1:
                    // A mismatched type for id 1 is skipped, so the field stays unset instead of
                    // the read failing.
                    if (schemeField.type != (byte) 10) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    } else {
                        struct2.version = iprot.bca();
                        struct2.setVersionIsSet(true);
                        break;
                    }
                case (short) 2:
                    if (schemeField.type != (byte) 8) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    } else {
                        struct2.syncType = SyncType.findByValue(iprot.bbZ());
                        break;
                    }
                case (short) 3:
                    if (schemeField.type != (byte) 12) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    } else {
                        // errorInfo is always a fresh object, replacing any earlier one.
                        struct2.errorInfo = new ErrorInfo();
                        struct2.errorInfo.a(iprot);
                        break;
                    }
                default:
                    TProtocolUtil.skip(iprot, schemeField.type);
                    break;
            }
            iprot.bbQ();
        }
        iprot.bbO();
        struct2.validate();
    }

    @Override
    public final void a(TProtocol oprot, TBase struct) throws TException {
        XMABaseResponse struct2 = (XMABaseResponse) struct;
        // Validating first means nothing is written for a struct whose errorInfo fails its checks.
        struct2.validate();
        oprot.writeStructBegin(XMABaseResponse.STRUCT_DESC);
        if (struct2.isSetVersion()) {
            oprot.writeFieldBegin(XMABaseResponse.VERSION_FIELD_DESC);
            oprot.writeI64(struct2.version);
            oprot.bbG();
        }
        if (struct2.syncType != null && struct2.isSetSyncType()) {
            oprot.writeFieldBegin(XMABaseResponse.SYNC_TYPE_FIELD_DESC);
            oprot.writeI32(struct2.syncType.getValue());
            oprot.bbG();
        }
        if (struct2.errorInfo != null && struct2.isSetErrorInfo()) {
            oprot.writeFieldBegin(XMABaseResponse.ERROR_INFO_FIELD_DESC);
            struct2.errorInfo.b(oprot);
            oprot.bbG();
        }
        oprot.bbH();
        oprot.bbF();
    }

    XMABaseResponse$XMABaseResponseStandardScheme(byte ignored) {
        this();
    }
}
