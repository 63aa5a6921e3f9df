/*
 * Hands out the tuple scheme for ping's reply struct; ping_result keeps it in its static table
 * under TupleScheme.
 */
package com.meltavex.xma;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

class IncrementalSyncService$ping_result$ping_resultTupleSchemeFactory implements SchemeFactory {
    private IncrementalSyncService$ping_result$ping_resultTupleSchemeFactory() {
    }

    IncrementalSyncService$ping_result$ping_resultTupleSchemeFactory(byte b) {
        this();
    }

    private static IncrementalSyncService$ping_result$ping_resultTupleScheme newScheme() {
        return new IncrementalSyncService$ping_result$ping_resultTupleScheme((byte) 0);
    }

    @Override
    public final IScheme getScheme() {
        // A new scheme instance is returned on every call, so none is shared.
        return new IncrementalSyncService$ping_result$ping_resultTupleScheme((byte) 0);
    }
}
