package com.meltavex.mobile.android.places;

/**
 * A section of C_SectionListAdapter: a title and the entries listed under it.
 */
public class SectionEntry {

    public String title;
    public java.util.ArrayList entries = new java.util.ArrayList();

    public SectionEntry(String title) {
        this.title = title;
    }
}
