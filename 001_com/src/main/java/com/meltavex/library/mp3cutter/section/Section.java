/*
 * Base for recognizers that first match a fixed byte signature at the start of a header buffer,
 * then let the subclass decide acceptance and set length.
 */
package com.meltavex.library.mp3cutter.section;

public abstract class Section {

    protected int length;

    protected abstract byte[] getSignature();

    protected abstract boolean accept(byte[] headerBuffer);

    final boolean matchesHeader(byte[] headerBuffer) {
        // Reset first so that a rejected or null buffer leaves -1 instead of the previous match's
        // length.
        length = -1;
        byte[] signature = getSignature();
        if (headerBuffer != null) {
            if (headerBuffer.length < signature.length) {
                return false;
            }
            for (int i = 0; i < signature.length; i++) {
                if (headerBuffer[i] != signature[i]) {
                    return false;
                }
            }
            return accept(headerBuffer);
        } else {
            return false;
        }
    }

    public final int getLength() {
        return length;
    }

}
