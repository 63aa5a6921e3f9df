package com.meltavex.mobile.android.network.talk.xmpp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a node field to an XML name: a String field to the attribute (or the text of a child
 * element) of that name, a node field to a child element, a List field to every such child.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Xml {
    String value();
}
