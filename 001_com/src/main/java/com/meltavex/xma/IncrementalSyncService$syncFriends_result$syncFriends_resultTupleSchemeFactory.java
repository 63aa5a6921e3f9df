/*
 * Provides the tuple scheme for syncFriends' reply struct; syncFriends_result registers it under
 * TupleScheme and uses it whenever a protocol reports that scheme class.
 */
package com.meltavex.xma;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

class IncrementalSyncService$syncFriends_result$syncFriends_resultTupleSchemeFactory implements SchemeFactory {
    private IncrementalSyncService$syncFriends_result$syncFriends_resultTupleSchemeFactory() {
    }

    IncrementalSyncService$syncFriends_result$syncFriends_resultTupleSchemeFactory(byte b) {
        this();
    }

    private static IncrementalSyncService$syncFriends_result$syncFriends_resultTupleScheme newScheme() {
        return new IncrementalSyncService$syncFriends_result$syncFriends_resultTupleScheme((byte) 0);
    }

    @Override
    public final IScheme getScheme() {
        // Builds a new stateless scheme for each call.
        return new IncrementalSyncService$syncFriends_result$syncFriends_resultTupleScheme((byte) 0);
    }
}
