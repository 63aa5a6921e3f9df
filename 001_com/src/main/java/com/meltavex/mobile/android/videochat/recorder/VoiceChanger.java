/*
 * Wraps SoundTouch at 44100 Hz mono to change the pitch of 16-bit PCM blocks, with the pitch taken
 * from the selected FCSoundFilterType. release() destroys the SoundTouch instance, so the object
 * must not be used after it.
 */
package com.meltavex.mobile.android.videochat.recorder;

import com.meltavex.library.voicechanger.SoundTouch;

public class VoiceChanger{

    private SoundTouch soundTouch;
    private static int SAMPLE_RATE = 44100;
    private static int CHANNELS = 1;
    private FCSoundFilterType filterType;

    public VoiceChanger() {
        soundTouch = new SoundTouch(SAMPLE_RATE, CHANNELS);
        soundTouch.init();
    }

    public final void setFilterType(FCSoundFilterType soundFilter) {
        filterType = soundFilter;
        if (filterType != null) {
            soundTouch.setPitch(filterType.getPitch());
        }

    }

    /**
     * With no filter type set or NONE, the input array itself is returned. Otherwise readLength
     * samples are fed in and read back into a new array of data.length, so any element
     * receiveSamples does not fill stays zero.
     */
    public final short[] process(short[] data, int readLength) {
        if (filterType != null) {
            if (filterType.equals(FCSoundFilterType.NONE))
                return data;
            System.currentTimeMillis();

            soundTouch.putSamples(data, readLength);
            data = new short[data.length];
            soundTouch.receiveSamples(data, readLength);
        }

        return data;
    }

    public final void release() {
        soundTouch.destroy();
    }
}
