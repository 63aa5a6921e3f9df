/*
 * Hands out the field-tagged scheme for ping's reply struct; ping_result keeps it in its static
 * table under StandardScheme and calls getScheme on every read or write.
 */
package com.meltavex.xma;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

class IncrementalSyncService$ping_result$ping_resultStandardSchemeFactory implements SchemeFactory {
    private IncrementalSyncService$ping_result$ping_resultStandardSchemeFactory() {
    }

    IncrementalSyncService$ping_result$ping_resultStandardSchemeFactory(byte b) {
        this();
    }

    private static IncrementalSyncService$ping_result$ping_resultStandardScheme newScheme() {
        return new IncrementalSyncService$ping_result$ping_resultStandardScheme((byte) 0);
    }

    @Override
    public final IScheme getScheme() {
        // Each request gets a new, stateless scheme.
        return new IncrementalSyncService$ping_result$ping_resultStandardScheme((byte) 0);
    }
}
