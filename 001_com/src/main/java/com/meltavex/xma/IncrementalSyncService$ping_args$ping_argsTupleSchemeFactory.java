/*
 * Supplies the tuple scheme for ping's argument struct; ping_args registers it under TupleScheme
 * and asks it for a scheme on each tuple-protocol read or write.
 */
package com.meltavex.xma;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

class IncrementalSyncService$ping_args$ping_argsTupleSchemeFactory implements SchemeFactory {
    private IncrementalSyncService$ping_args$ping_argsTupleSchemeFactory() {
    }

    IncrementalSyncService$ping_args$ping_argsTupleSchemeFactory(byte b) {
        this();
    }

    private static IncrementalSyncService$ping_args$ping_argsTupleScheme newScheme() {
        return new IncrementalSyncService$ping_args$ping_argsTupleScheme((byte) 0);
    }

    @Override
    public final IScheme getScheme() {
        // Each call builds its own scheme instance.
        return new IncrementalSyncService$ping_args$ping_argsTupleScheme((byte) 0);
    }
}
