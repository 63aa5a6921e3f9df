// Stand-in for the KSYun live-streaming SDK (com.ksyun.media.streamer): its capture, filters and encoders are native and GL code that does not run under Robolectric.
// The audio mixer: it keeps a volume for each input.
package com.ksyun.media.streamer.filter.audio;

public class AudioMixer {
    private final float[] volumes = {1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f};

    public void setInputVolume(int index, float volume) {
        if (index >= 0 && index < volumes.length)
            volumes[index] = Math.max(0f, volume);
    }

    public float getInputVolume(int index) {
        return index >= 0 && index < volumes.length ? volumes[index] : 0f;
    }
}
