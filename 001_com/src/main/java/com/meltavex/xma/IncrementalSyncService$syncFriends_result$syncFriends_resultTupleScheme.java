/*
 * Tuple encoding for syncFriends' reply struct, with no field headers. A one-bit set states
 * whether success is present, and the response follows only when that bit is set. Reader and
 * writer must share this exact layout, since the stream never names the field.
 */
package com.meltavex.xma;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.TupleScheme;

import java.util.BitSet;

class IncrementalSyncService$syncFriends_result$syncFriends_resultTupleScheme extends TupleScheme {
    private IncrementalSyncService$syncFriends_result$syncFriends_resultTupleScheme() {
    }

    IncrementalSyncService$syncFriends_result$syncFriends_resultTupleScheme(byte b) {
        this();
    }

    private static void readFields(TProtocol prot, IncrementalSyncService$syncFriends_result struct) throws TException {
        // Reads the single presence bit; e.g. a bit set of {0} means a response follows, and an
        // empty one leaves success untouched.
        BitSet readSet = ((TTupleProtocol) prot).readBitSet(1);
        if (readSet.get(0)) {
            struct.success = new SyncFriendsResponse();
            // The nested response uses the same tuple protocol, so it must be in tuple form as
            // well.
            struct.success.read((TTupleProtocol) prot);
        }
    }

    private static void writeFields(TProtocol prot, IncrementalSyncService$syncFriends_result struct) throws TException {
        TTupleProtocol oprot = (TTupleProtocol) prot;
        BitSet optionals = new BitSet();
        // Present means success is non-null.
        if (struct.isSetSuccess()) {
            optionals.set(0);
        }
        // The bit set precedes the value so the reader can decide whether to decode one.
        oprot.writeBitSet(optionals, 1);
        if (struct.isSetSuccess()) {
            struct.success.write(oprot);
        }
    }

    @Override
    public final void write(TProtocol prot, TBase struct) throws TException {
        IncrementalSyncService$syncFriends_result struct2 = (IncrementalSyncService$syncFriends_result) struct;
        // A non-tuple protocol fails this cast with ClassCastException.
        TTupleProtocol oprot = (TTupleProtocol) prot;
        BitSet optionals = new BitSet();
        if (struct2.isSetSuccess()) {
            optionals.set(0);
        }
        oprot.writeBitSet(optionals, 1);
        if (struct2.isSetSuccess()) {
            struct2.success.write(oprot);
        }
    }

    @Override
    public final void read(TProtocol prot, TBase struct) throws TException {
        IncrementalSyncService$syncFriends_result struct2 = (IncrementalSyncService$syncFriends_result) struct;
        BitSet readSet = ((TTupleProtocol) prot).readBitSet(1);
        if (readSet.get(0)) {
            struct2.success = new SyncFriendsResponse();
            struct2.success.read((TTupleProtocol) prot);
        }
    }
}
