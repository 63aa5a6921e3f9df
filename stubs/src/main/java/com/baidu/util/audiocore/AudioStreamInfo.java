// Stand-in for a missing part of the Baidu music SDK's audio core (com.baidu.util.audiocore), whose
// player the app holds: the format of the audio stream being played.
package com.baidu.util.audiocore;

public class AudioStreamInfo {
    public int sampleRate;
    public int Channels;
    public int bitRate;
    public int bitsPerSample;
}
