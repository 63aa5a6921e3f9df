// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.audiofp), kept beside AudioFP:
// the two fingerprint values the native fingerprinter returns for the front and back of a sample.
package com.baidu.music.audiofp;

public class AudioFPMD5 {
    public long beginmd5;
    public long endmd5;
}
