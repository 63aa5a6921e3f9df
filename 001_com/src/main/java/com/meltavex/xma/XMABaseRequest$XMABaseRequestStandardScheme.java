package com.meltavex.xma;

import com.meltavex.xma.thrift.TBase;
import com.meltavex.xma.thrift.TException;
import com.meltavex.xma.thrift.protocol.TField;
import com.meltavex.xma.thrift.protocol.TMap;
import com.meltavex.xma.thrift.protocol.TProtocol;
import com.meltavex.xma.thrift.protocol.TProtocolException;
import com.meltavex.xma.thrift.protocol.TProtocolUtil;
import com.meltavex.xma.thrift.scheme.StandardScheme;

import java.util.HashMap;
import java.util.Map;

/**
 * Field-tagged encoding: each field carries its id and type, so the reader accepts fields in any
 * order and can skip ids it does not know.
 */
class XMABaseRequest$XMABaseRequestStandardScheme extends StandardScheme {

    /**
     * Fields absent from the input keep whatever the struct held before. Unknown ids, and known
     * ids with an unexpected type, are skipped rather than rejected.
     */
    private void read(TProtocol iprot, XMABaseRequest struct) throws TException {
        TField schemeField;
        iprot.bbN();
        while (true) {
            schemeField = iprot.bbP();
            // type 0 marks the end of the struct
            if (schemeField.hbJ == 0) {
                break;
            }
            // Ids are matched literally here, so they must stay in step with the field
            // descriptors.
            switch (schemeField.hcH) {
                case 1: // TICKET
                    // string
                    if (schemeField.hbJ == 11) {
                        struct.ticket = iprot.readString();
                    } else {
                        TProtocolUtil.a(iprot, schemeField.hbJ);
                    }
                    break;
                case 2: // VERSION
                    // i64
                    if (schemeField.hbJ == 10) {
                        struct.version = iprot.bca();
                        struct.setVersionIsSet(true);
                    } else {
                        TProtocolUtil.a(iprot, schemeField.hbJ);
                    }
                    break;
                case 3: // CLIENT_IDENTITY
                    // map
                    if (schemeField.hbJ == 13) {
                        {
                            TMap map = iprot.bbR();
                            // Capacity is twice the entry count, e.g. 3 entries give an initial
                            // capacity of 6. When a key repeats, its last value wins.
                            struct.clientIdentity = new HashMap<String, String>(2 * map.size);
                            for (int i = 0; i < map.size; ++i) {
                                String key;
                                String value;
                                key = iprot.readString();
                                value = iprot.readString();
                                struct.clientIdentity.put(key, value);
                            }
                            iprot.bbS();
                        }
                    } else {
                        TProtocolUtil.a(iprot, schemeField.hbJ);
                    }
                    break;
                case 4: // BOOK_COMMUNITY_INFO
                    // bool
                    if (schemeField.hbJ == 2) {
                        struct.bookCommunityInfo = iprot.bbX();
                        struct.setBookCommunityInfoIsSet(true);
                    } else {
                        TProtocolUtil.a(iprot, schemeField.hbJ);
                    }
                    break;
                default:
                    TProtocolUtil.a(iprot, schemeField.hbJ);
            }
            iprot.bbQ();
        }
        iprot.bbO();

        // check for required fields of primitive type, which can't be checked in the validate method
        if (!struct.isSetVersion()) {
            throw new TProtocolException("Required field 'version' was not found in serialized data! Struct: " + toString());
        }
        struct.validate();
    }

    /**
     * Validation comes first, so a missing ticket throws before any bytes are written.
     */
    private static void write(TProtocol oprot, XMABaseRequest struct) throws TException {
        struct.validate();

        oprot.a(XMABaseRequest.STRUCT_DESC);
        if (struct.ticket != null) {
            oprot.a(XMABaseRequest.TICKET_FIELD_DESC);
            oprot.writeString(struct.ticket);
            oprot.bbG();
        }
        // Version is required, so it is always written. An unset version goes out as its stored
        // value.
        oprot.a(XMABaseRequest.VERSION_FIELD_DESC);
        oprot.ek(struct.version);
        oprot.bbG();
        if (struct.clientIdentity != null) {
            if (struct.isSetClientIdentity()) {
                oprot.a(XMABaseRequest.CLIENT_IDENTITY_FIELD_DESC);
                {
                    // string keys and values
                    oprot.a(new TMap((byte) 11, (byte) 11, struct.clientIdentity.size()));
                    for (Map.Entry<String, String> entry : struct.clientIdentity.entrySet()) {
                        oprot.writeString(entry.getKey());
                        oprot.writeString(entry.getValue());
                    }
                    oprot.bbI();
                }
                oprot.bbG();
            }
        }
        // Written only when its bit is set, so a default false is left out.
        if (struct.isSetBookCommunityInfo()) {
            oprot.a(XMABaseRequest.BOOK_COMMUNITY_INFO_FIELD_DESC);
            oprot.jn(struct.bookCommunityInfo);
            oprot.bbG();
        }
        oprot.bbH();
        oprot.bbF();
    }

    // writes the struct
    @Override
    public final void a(TProtocol oprot, TBase base) throws TException {
        write(oprot, (XMABaseRequest) base);
    }

    // reads the struct
    @Override
    public final void b(TProtocol iprot, TBase base) throws TException {
        read(iprot, (XMABaseRequest) base);
    }

}
