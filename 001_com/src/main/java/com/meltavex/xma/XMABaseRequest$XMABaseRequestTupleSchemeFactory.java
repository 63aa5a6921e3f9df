/*
 * Supplies the tuple scheme to XMABaseRequest's scheme table, creating a fresh scheme object on
 * each getScheme call; that scheme holds no state of its own.
 */
package com.meltavex.xma;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

class XMABaseRequest$XMABaseRequestTupleSchemeFactory implements SchemeFactory {
    private static XMABaseRequest$XMABaseRequestTupleScheme newScheme() {
        return new XMABaseRequest$XMABaseRequestTupleScheme();
    }

    // creates the scheme
    @Override
    public final IScheme getScheme() {
        return new XMABaseRequest$XMABaseRequestTupleScheme();
    }
}
