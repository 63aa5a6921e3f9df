/*
 * Returns the first section, in a fixed order, whose matchesHeader accepts the buffer, or null
 * when none does.
 */
package com.meltavex.library.mp3cutter.section;

public class SectionDetector {

    /**
     * Instances are reused, so the next detect overwrites a returned section's length; Mp3VbrIndex
     * must come before its superclass Mp3Frame.
     */
    private Section[] sections = {
            new TagID3v2Section(),
            new TagID3v2Footer(),
            new TagID3v1Section(),
            new Mp3VbrIndex(),
            new Mp3Frame()
    };

    public final Section detect(byte[] b) {
        for (Section s : sections) {
            if (s.matchesHeader(b)) {
                return s;
            }
        }
        return null;
    }

}
