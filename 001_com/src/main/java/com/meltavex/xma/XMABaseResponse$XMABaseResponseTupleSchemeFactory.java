/*
 * Supplies a new tuple scheme on every getScheme call, and XMABaseResponse registers it under
 * TupleScheme in its static block.
 */
package com.meltavex.xma;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

class XMABaseResponse$XMABaseResponseTupleSchemeFactory implements SchemeFactory {
    private XMABaseResponse$XMABaseResponseTupleSchemeFactory() {
    }

    private static XMABaseResponse$XMABaseResponseTupleScheme createScheme() {
        return new XMABaseResponse$XMABaseResponseTupleScheme((byte) 0);
    }

    @Override
    public final IScheme getScheme() {
        return new XMABaseResponse$XMABaseResponseTupleScheme((byte) 0);
    }

    /**
     * The byte argument is ignored; it only gives package code a constructor it can call.
     */
    XMABaseResponse$XMABaseResponseTupleSchemeFactory(byte ignored) {
        this();
    }
}
