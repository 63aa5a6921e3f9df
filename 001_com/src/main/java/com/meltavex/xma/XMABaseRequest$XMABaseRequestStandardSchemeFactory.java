/*
 * Supplies the standard scheme to XMABaseRequest's scheme table; getScheme builds a new scheme
 * object on each call, and that class has no fields, so sharing none costs nothing.
 */
package com.meltavex.xma;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

class XMABaseRequest$XMABaseRequestStandardSchemeFactory implements SchemeFactory {
    private static XMABaseRequest$XMABaseRequestStandardScheme newScheme() {
        return new XMABaseRequest$XMABaseRequestStandardScheme();
    }

    // creates the scheme
    @Override
    public final IScheme getScheme() {
        return new XMABaseRequest$XMABaseRequestStandardScheme();
    }
}
