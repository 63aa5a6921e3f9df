package com.meltavex.xma;

import com.meltavex.xma.thrift.scheme.IScheme;
import com.meltavex.xma.thrift.scheme.SchemeFactory;

/**
 * Each call returns a new scheme instance, so no scheme is shared between reads or writes.
 */
class XMABaseRequest$XMABaseRequestStandardSchemeFactory implements SchemeFactory {
    private static XMABaseRequest$XMABaseRequestStandardScheme getScheme() {
        return new XMABaseRequest$XMABaseRequestStandardScheme();
    }

    // creates the scheme
    @Override
    public final IScheme aXR() {
        return new XMABaseRequest$XMABaseRequestStandardScheme();
    }
}
