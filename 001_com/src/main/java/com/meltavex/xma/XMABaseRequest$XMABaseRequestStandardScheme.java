/*
 * Reads and writes an XMABaseRequest in Thrift's field-tagged layout, where every value is
 * preceded by a header carrying its type code and field id. The public read and write overrides
 * cast the TBase and pass it to the private pair below, and XMABaseRequest reaches this class
 * through its scheme table when the protocol reports StandardScheme. Reading accepts fields in any
 * order, skips unknown ids and mismatched types, and checks required fields only after the stop
 * marker. Writing validates first and emits each optional field only when its presence test
 * passes.
 */
package com.meltavex.xma;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.scheme.StandardScheme;

import java.util.HashMap;
import java.util.Map;

class XMABaseRequest$XMABaseRequestStandardScheme extends StandardScheme {

    /**
     * Fills struct in place without clearing it first, so a field missing from the input keeps
     * whatever value and presence bit the instance already had.
     */
    private void read(TProtocol iprot, XMABaseRequest struct) throws TException {
        TField schemeField;
        iprot.readStructBegin();
        while (true) {
            // Each pass consumes one field header; the loop ends only on the stop marker, so a
            // truncated stream fails inside the protocol rather than here.
            schemeField = iprot.readFieldBegin();
            // type 0 marks the end of the struct
            if (schemeField.type == 0) {
                break;
            }
            // The case numbers must match the ids in XMABaseRequest's TField descriptors, because
            // that is what the writer puts in each header.
            switch (schemeField.id) {
                case 1: // TICKET
                    // string
                    if (schemeField.type == 11) {
                        struct.ticket = iprot.readString();
                    } else {
                        // Skipping consumes the value of the unexpected type so the next
                        // readFieldBegin starts at a header; the field is then treated as absent.
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 2: // VERSION
                    // i64
                    if (schemeField.type == 10) {
                        struct.version = iprot.readI64();
                        // The bit is needed because a long has no null; the required-field check
                        // after the loop relies on it.
                        struct.setVersionIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 3: // CLIENT_IDENTITY
                    // map
                    if (schemeField.type == 13) {
                        {
                            TMap map = iprot.readMapBegin();
                            // Capacity is twice the declared count, so 3 entries give 6 and the
                            // table need not grow. With duplicate keys a later pair overwrites an
                            // earlier one, leaving fewer entries than the count.
                            struct.clientIdentity = new HashMap<String, String>(2 * map.size);
                            for (int i = 0; i < map.size; ++i) {
                                String key;
                                String value;
                                key = iprot.readString();
                                value = iprot.readString();
                                struct.clientIdentity.put(key, value);
                            }
                            iprot.readMapEnd();
                        }
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 4: // BOOK_COMMUNITY_INFO
                    // bool
                    if (schemeField.type == 2) {
                        struct.bookCommunityInfo = iprot.readBool();
                        struct.setBookCommunityInfoIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                default:
                    // Unknown ids are skipped, so data carrying extra fields still parses and
                    // those fields are dropped.
                    TProtocolUtil.skip(iprot, schemeField.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();

        // check for required fields of primitive type, which can't be checked in the validate method
        if (!struct.isSetVersion()) {
            throw new TProtocolException("Required field 'version' was not found in serialized data! Struct: " + toString());
        }
        // validate then rejects a null ticket, so input missing both required fields reports
        // version, which is checked first.
        struct.validate();
    }

    private static void write(TProtocol oprot, XMABaseRequest struct) throws TException {
        // Validating before writeStructBegin means a null ticket throws before any bytes reach
        // oprot.
        struct.validate();

        oprot.writeStructBegin(XMABaseRequest.STRUCT_DESC);
        if (struct.ticket != null) {
            oprot.writeFieldBegin(XMABaseRequest.TICKET_FIELD_DESC);
            oprot.writeString(struct.ticket);
            oprot.writeFieldEnd();
        }
        // Version is always written whatever its isset bit says, so a cleared struct sends 0.
        oprot.writeFieldBegin(XMABaseRequest.VERSION_FIELD_DESC);
        oprot.writeI64(struct.version);
        oprot.writeFieldEnd();
        // An empty map is still non-null and is written as a header with size 0.
        if (struct.clientIdentity != null) {
            if (struct.isSetClientIdentity()) {
                oprot.writeFieldBegin(XMABaseRequest.CLIENT_IDENTITY_FIELD_DESC);
                {
                    // string keys and values
                    oprot.writeMapBegin(new TMap((byte) 11, (byte) 11, struct.clientIdentity.size()));
                    for (Map.Entry<String, String> entry : struct.clientIdentity.entrySet()) {
                        oprot.writeString(entry.getKey());
                        oprot.writeString(entry.getValue());
                    }
                    oprot.writeMapEnd();
                }
                oprot.writeFieldEnd();
            }
        }
        // The boolean goes out only when its bit is set, because false alone cannot signal
        // absence.
        if (struct.isSetBookCommunityInfo()) {
            oprot.writeFieldBegin(XMABaseRequest.BOOK_COMMUNITY_INFO_FIELD_DESC);
            oprot.writeBool(struct.bookCommunityInfo);
            oprot.writeFieldEnd();
        }
        // The stop marker has type 0, which is what ends the read loop above.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    // writes the struct
    @Override
    public final void write(TProtocol oprot, TBase base) throws TException {
        write(oprot, (XMABaseRequest) base);
    }

    // reads the struct
    @Override
    public final void read(TProtocol iprot, TBase base) throws TException {
        read(iprot, (XMABaseRequest) base);
    }

}
