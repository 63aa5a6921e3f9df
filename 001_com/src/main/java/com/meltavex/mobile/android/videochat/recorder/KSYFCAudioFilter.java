/*
 * Audio filter stage for the KSY streamer that passes each frame's 16-bit samples through a
 * VoiceChanger set to an FCSoundFilterType. Format changes pass through unchanged, and release
 * also frees the changer.
 */
package com.meltavex.mobile.android.videochat.recorder;

import com.ksyun.media.streamer.filter.audio.AudioFilterBase;
import com.ksyun.media.streamer.framework.AudioBufFormat;
import com.ksyun.media.streamer.framework.AudioBufFrame;

import java.nio.ShortBuffer;

public class KSYFCAudioFilter extends AudioFilterBase {

    private static final String TAG = "KSYFCAudioFilter";

    private VoiceChanger voiceChanger;

    public KSYFCAudioFilter() {
        voiceChanger = new VoiceChanger();
    }

    public final void setSoundFilter(FCSoundFilterType type) {
        voiceChanger.setFilterType(type);
    }

    @Override
    protected AudioBufFrame doFilter(AudioBufFrame in) {
        ShortBuffer shortBuffer = in.buf.asShortBuffer();
        short[] shorts = new short[shortBuffer.limit()];
        shortBuffer.get(shorts);
        shorts = voiceChanger.process(shorts, shorts.length);
        shortBuffer.position(0);
        shortBuffer.put(shorts);
        shortBuffer.flip();
        return in;
    }

    @Override
    protected AudioBufFormat doFormatChanged(AudioBufFormat audioBufFormat) {
        return audioBufFormat;
    }

    @Override
    protected void doRelease() {
        super.doRelease();
        voiceChanger.release();
    }
}
