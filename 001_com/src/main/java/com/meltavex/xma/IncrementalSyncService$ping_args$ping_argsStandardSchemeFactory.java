/*
 * Supplies the field-tagged scheme for ping's argument struct; ping_args registers it under
 * StandardScheme and asks it for a scheme on each read or write.
 */
package com.meltavex.xma;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

class IncrementalSyncService$ping_args$ping_argsStandardSchemeFactory implements SchemeFactory {
    private IncrementalSyncService$ping_args$ping_argsStandardSchemeFactory() {
    }

    IncrementalSyncService$ping_args$ping_argsStandardSchemeFactory(byte b) {
        this();
    }

    private static IncrementalSyncService$ping_args$ping_argsStandardScheme newScheme() {
        return new IncrementalSyncService$ping_args$ping_argsStandardScheme((byte) 0);
    }

    @Override
    public final IScheme getScheme() {
        // A new stateless scheme is built per call.
        return new IncrementalSyncService$ping_args$ping_argsStandardScheme((byte) 0);
    }
}
