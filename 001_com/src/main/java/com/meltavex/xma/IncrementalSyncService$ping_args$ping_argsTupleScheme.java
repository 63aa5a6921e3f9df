package com.meltavex.xma;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.scheme.TupleScheme;

/**
 * Tuple encoding for ping_args, which carries no fields: the tuple form writes no header, so nothing
 * goes on the wire and nothing is read back.
 */
class IncrementalSyncService$ping_args$ping_argsTupleScheme extends TupleScheme {
    private IncrementalSyncService$ping_args$ping_argsTupleScheme() {
    }

    IncrementalSyncService$ping_args$ping_argsTupleScheme(byte b) {
        this();
    }

    @Override
    public final void write(TProtocol prot, TBase struct) throws TException {
        IncrementalSyncService$ping_args.validate();
    }

    @Override
    public final void read(TProtocol prot, TBase struct) throws TException {
        IncrementalSyncService$ping_args.validate();
    }
}
