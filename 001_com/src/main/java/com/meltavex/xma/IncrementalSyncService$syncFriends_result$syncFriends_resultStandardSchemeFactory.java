/*
 * Provides the field-tagged scheme for syncFriends' reply struct; syncFriends_result registers it
 * under StandardScheme and requests a scheme on every read or write.
 */
package com.meltavex.xma;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

class IncrementalSyncService$syncFriends_result$syncFriends_resultStandardSchemeFactory implements SchemeFactory {
    private IncrementalSyncService$syncFriends_result$syncFriends_resultStandardSchemeFactory() {
    }

    IncrementalSyncService$syncFriends_result$syncFriends_resultStandardSchemeFactory(byte b) {
        this();
    }

    private static IncrementalSyncService$syncFriends_result$syncFriends_resultStandardScheme newScheme() {
        return new IncrementalSyncService$syncFriends_result$syncFriends_resultStandardScheme((byte) 0);
    }

    @Override
    public final IScheme getScheme() {
        // Each call returns a new scheme, which holds no state.
        return new IncrementalSyncService$syncFriends_result$syncFriends_resultStandardScheme((byte) 0);
    }
}
