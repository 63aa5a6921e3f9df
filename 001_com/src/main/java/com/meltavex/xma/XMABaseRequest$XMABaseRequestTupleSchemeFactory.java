package com.meltavex.xma;

import com.meltavex.xma.thrift.scheme.IScheme;
import com.meltavex.xma.thrift.scheme.SchemeFactory;

/**
 * Each call returns a new scheme instance.
 */
class XMABaseRequest$XMABaseRequestTupleSchemeFactory implements SchemeFactory {
    private static XMABaseRequest$XMABaseRequestTupleScheme getScheme() {
        return new XMABaseRequest$XMABaseRequestTupleScheme();
    }

    // creates the scheme
    @Override
    public final IScheme aXR() {
        return new XMABaseRequest$XMABaseRequestTupleScheme();
    }
}
