/*
 * Provides the tuple scheme for syncFriends' argument struct; syncFriends_args registers it under
 * TupleScheme and uses it whenever a protocol reports that scheme class.
 */
package com.meltavex.xma;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

class IncrementalSyncService$syncFriends_args$syncFriends_argsTupleSchemeFactory implements SchemeFactory {
    private IncrementalSyncService$syncFriends_args$syncFriends_argsTupleSchemeFactory() {
    }

    IncrementalSyncService$syncFriends_args$syncFriends_argsTupleSchemeFactory(byte b) {
        this();
    }

    private static IncrementalSyncService$syncFriends_args$syncFriends_argsTupleScheme newScheme() {
        return new IncrementalSyncService$syncFriends_args$syncFriends_argsTupleScheme((byte) 0);
    }

    @Override
    public final IScheme getScheme() {
        // A new, stateless scheme comes back on every call.
        return new IncrementalSyncService$syncFriends_args$syncFriends_argsTupleScheme((byte) 0);
    }
}
