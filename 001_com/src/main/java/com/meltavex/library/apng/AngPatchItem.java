/*
 * Points at a slice of shared content: data from offset for length bytes, tagged by dataFormat.
 */
package com.meltavex.library.apng;

public class AngPatchItem {
    protected byte[] data;
    protected int dataFormat;
    protected int offset;
    protected int length;
}
