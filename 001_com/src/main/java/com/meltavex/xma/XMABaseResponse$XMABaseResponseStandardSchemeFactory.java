/*
 * Supplies a new standard scheme on every getScheme call, and XMABaseResponse registers it under
 * StandardScheme in its static block.
 */
package com.meltavex.xma;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

class XMABaseResponse$XMABaseResponseStandardSchemeFactory implements SchemeFactory {
    private XMABaseResponse$XMABaseResponseStandardSchemeFactory() {
    }

    private static XMABaseResponse$XMABaseResponseStandardScheme createScheme() {
        return new XMABaseResponse$XMABaseResponseStandardScheme((byte) 0);
    }

    @Override
    public final IScheme getScheme() {
        return new XMABaseResponse$XMABaseResponseStandardScheme((byte) 0);
    }

    /**
     * The byte argument is ignored; it only gives package code a constructor it can call.
     */
    XMABaseResponse$XMABaseResponseStandardSchemeFactory(byte ignored) {
        this();
    }
}
