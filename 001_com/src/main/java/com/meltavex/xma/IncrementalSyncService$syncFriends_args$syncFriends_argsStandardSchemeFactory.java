/*
 * Provides the field-tagged scheme for syncFriends' argument struct; syncFriends_args registers it
 * under StandardScheme and asks it for a scheme on each read or write.
 */
package com.meltavex.xma;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

class IncrementalSyncService$syncFriends_args$syncFriends_argsStandardSchemeFactory implements SchemeFactory {
    private IncrementalSyncService$syncFriends_args$syncFriends_argsStandardSchemeFactory() {
    }

    IncrementalSyncService$syncFriends_args$syncFriends_argsStandardSchemeFactory(byte b) {
        this();
    }

    private static IncrementalSyncService$syncFriends_args$syncFriends_argsStandardScheme newScheme() {
        return new IncrementalSyncService$syncFriends_args$syncFriends_argsStandardScheme((byte) 0);
    }

    @Override
    public final IScheme getScheme() {
        // Returns a new scheme each time; the scheme keeps no state.
        return new IncrementalSyncService$syncFriends_args$syncFriends_argsStandardScheme((byte) 0);
    }
}
