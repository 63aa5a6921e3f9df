/*
 * Reads and writes XMABaseRequest in Thrift's tuple layout, used when the protocol is a
 * TTupleProtocol: values carry no headers or ids and appear in fixed order. The two required
 * fields come first, then a two-bit set naming which optional fields follow, then those fields in
 * bit order. Reader and writer must agree exactly on this order and on the struct definition,
 * since nothing in the data marks where a value begins.
 */
package com.meltavex.xma;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.TupleScheme;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

class XMABaseRequest$XMABaseRequestTupleScheme extends TupleScheme {

    private static void read(TProtocol prot, XMABaseRequest struct) throws TException {
        TTupleProtocol iprot = (TTupleProtocol) prot;
        struct.ticket = iprot.readString();
        struct.version = iprot.readI64();
        // Version is marked set unconditionally because this layout always carries it.
        struct.setVersionIsSet(true);
        // Bit 0 stands for clientIdentity and bit 1 for bookCommunityInfo; with only the boolean
        // present, just bit 1 is set, so the map is skipped and one bool is read.
        BitSet incoming = iprot.readBitSet(2);
        if (incoming.get(0)) {
            {
                // string keys and values
                TMap map = new TMap((byte) 11, (byte) 11, iprot.readI32());
                struct.clientIdentity = new HashMap<String, String>(2 * map.size);
                for (int i = 0; i < map.size; ++i) {
                    String key;
                    String value;
                    key = iprot.readString();
                    value = iprot.readString();
                    struct.clientIdentity.put(key, value);
                }
            }
        }
        if (incoming.get(1)) {
            struct.bookCommunityInfo = iprot.readBool();
            struct.setBookCommunityInfoIsSet(true);
        }
    }

    private static void write(TProtocol prot, XMABaseRequest struct) throws TException {
        TTupleProtocol oprot = (TTupleProtocol) prot;
        oprot.writeString(struct.ticket);
        oprot.writeI64(struct.version);
        BitSet optionals = new BitSet();
        if (struct.isSetClientIdentity()) {
            optionals.set(0);
        }
        if (struct.isSetBookCommunityInfo()) {
            optionals.set(1);
        }
        // The bit count must match the 2 passed to readBitSet in read.
        oprot.writeBitSet(optionals, 2);
        if (struct.isSetClientIdentity()) {
            {
                oprot.writeI32(struct.clientIdentity.size());
                for (Map.Entry<String, String> entry : struct.clientIdentity.entrySet()) {
                    oprot.writeString(entry.getKey());
                    oprot.writeString(entry.getValue());
                }
            }
        }
        if (struct.isSetBookCommunityInfo()) {
            oprot.writeBool(struct.bookCommunityInfo);
        }
    }

    // writes the struct
    @Override
    public final void write(TProtocol prot, TBase base) throws TException {
        write(prot, (XMABaseRequest) base);
    }

    // reads the struct
    @Override
    public final void read(TProtocol prot, TBase base) throws TException {
        read(prot, (XMABaseRequest) base);
    }
}
