/*
 * Stand-in for the section row of BaseRecyclerViewAdapterHelper 2.x (served on JitPack only, not on
 * Maven Central). A row is either a header with its text, or an item holding t.
 */
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

public abstract class SectionEntity<T> implements Serializable {

    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
