/*
 * Accepts a frame that the superclass accepts only when its length is 156, and zeroes its duration
 * so it adds no playback time.
 */
package com.meltavex.library.mp3cutter.section;

public class Mp3VbrIndex extends Mp3Frame {

    @Override
    protected final boolean accept(byte[] buffer) {
        if (!super.accept(buffer)) {
            return false;
        }
        if (length != 156) {
            return false;
        }
        duration = 0;
        return true;
    }

}
