/*
 * Holds Speex stream header fields on the Java side, while native code fills or serializes them.
 * The native init, fromPacket and toPacket methods do the real work; the plain getters and setters
 * only expose the fields. Loading the native library in the static block makes it available before
 * any native method can run.
 */
package net.valleto.jni.speex;

import net.valleto.jni.Loader;

public class Header {

    static {
        Loader.init();
    }

    private static final String TO_STRING_FORMAT = "SpeexHeader(speex_version_id=%d, header_size=%d, rate=%d, wideband=%b, mode_bitstream_version=%d, nb_channels=%d, bitrate=%d, frame_size=%d, vbr=%d, frames_per_packet=%d";

    private int speex_version_id;
    private int header_size;
    private int rate;
    private boolean wideband;
    private int mode_bitstream_version;
    private int nb_channels;

    private int bitrate;
    private int frame_size;

    /**
     * Kept as an int flag, not a boolean: setVbr stores 1 or 0 and getVbr treats any nonzero value
     * as true.
     */
    private int vbr = 0;
    /**
     * Defaults to one frame per packet until init, fromPacket or the setter changes it.
     */
    private int frames_per_packet = 1;

    public Header() {
    }

    public Header(int mode, int rate, boolean vbr) {
        init(mode, rate, vbr);
    }

    public Header(byte[] packet) {
        // fromPacket returns nothing, so any parsed result can only show up in this object's
        // fields.
        fromPacket(packet);
    }

    /**
     * Native call; the library loaded in the static block must provide it.
     */
    public native void fromPacket(byte[] packet);

    public int getBitrate() {
        return bitrate;
    }

    public int getChannels() {
        return nb_channels;
    }

    public int getFrameSize() {
        return frame_size;
    }

    public int getFramesPerPacket() {
        return frames_per_packet;
    }

    public int getModeBitstreamVersion() {
        return mode_bitstream_version;
    }

    public int getRate() {
        return rate;
    }

    public int getSpeexVersionId() {
        return speex_version_id;
    }

    public boolean getVbr() {
        return vbr != 0;
    }

    /**
     * Returns void, so any values it sets reach callers only through this object's fields.
     */
    public native void init(int mode, int rate, boolean vbr);

    public boolean isWideband() {
        return wideband;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setChannels(int channels) {
        this.nb_channels = channels;
    }

    public void setFrameSize(int frameSize) {
        this.frame_size = frameSize;
    }

    public void setFramesPerPacket(int framesPerPacket) {
        this.frames_per_packet = framesPerPacket;
    }

    public void setModeVitstreamVersion(int version) {
        this.mode_bitstream_version = version;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setSpeexVersionId(int id) {
        this.speex_version_id = id;
    }

    public void setVbr(boolean vbr) {
        this.vbr = vbr ? 1 : 0;
    }

    public void setWideband(boolean wideband) {
        this.wideband = wideband;
    }

    public native byte[] toPacket();

    @Override
    public String toString() {
        // header_size has no getter or setter and is read only here.
        return String.format(TO_STRING_FORMAT, speex_version_id, header_size,
                rate, wideband, mode_bitstream_version, nb_channels, bitrate,
                frame_size, vbr, frames_per_packet);
    }

}
