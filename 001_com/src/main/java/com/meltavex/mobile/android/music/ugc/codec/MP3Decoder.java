/*
 * Decodes MP3 bytes to 16-bit PCM through a native decoder handle created in the constructor and
 * freed by release. parseHeader must run first: it sets the metadata whose channel count decode
 * relies on. Both parseHeader and decode have the native side fill two per-channel buffers. They
 * turn the result into one interleaved chunk and queue it. Queued chunks, with a running sample
 * total, stay pending until decode, or getPcm, joins them into one array and empties the queue.
 */
package com.meltavex.mobile.android.music.ugc.codec;

import java.util.LinkedList;
import java.util.Queue;

/**
 * @Function: Decode MP3
 */
public class MP3Decoder
{
    /**
     * Channel counts that interleaveChannels accepts; a metadata channel count other than 1 or 2
     * makes it return null.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_MONO = 1;
    private static final int MODE_STEREO = 2;

    /**
     * The header info array has 7 ints; parseHeader reads index 0 as the header flag, 1 as channel
     * count, 2 as sample rate and 6 as frame size.
     */
    private static final int HEADER_FIELD_COUNT = 6;
    private static final int MAX_INFO_INDEX = HEADER_FIELD_COUNT + 1;
    private static final int DEFAULT_CHANNEL_FLAG = MODE_MONO;

    /**
     * 每个输入字节对应的PCM缓冲区长度
     */
    private static final int BUFFER_FRAME_FACTOR = 20;

    /**
     * Native decoder handle passed to every native call; release hands it to hipDecodeExit but
     * leaves the field unchanged.
     */
    private long nativeHandle = 0;

    private MP3MetaData metaData = null;

    /**
     * FIFO of interleaved PCM chunks not yet returned; pendingSamples holds the sum of their
     * lengths so draining can allocate once.
     */
    private Queue<short[]> pendingPcm = new LinkedList<short[]>();

    /**
     * Per-channel output buffers that the native decoder fills; they are reused across calls, and
     * decode grows them when needed.
     */
    private short[] leftBuffer = null;
    private short[] rightBuffer = null;

    private int pendingSamples = 0;

    static
    {
        System.loadLibrary("Lame");
    }

    private int getPendingSampleCount()
    {
        return pendingSamples;
    }

    /**
     * Joins the queued chunks in queue order into one array of pendingSamples shorts, empties the
     * queue and resets the count; with nothing pending it returns null. Example: chunks of 4 and 6
     * samples give a 10-sample array, with the second chunk at offset 4.
     */
    private short[] drainPendingPcm()
    {
        short[] pcm = null;
        int pcmSamples = getPendingSampleCount();
        if (pcmSamples > 0)
        {
            pcm = new short[pcmSamples];
            short[] pcmPart = null;
            int have = 0;
            while (pendingPcm.size() > 0)
            {
                pcmPart = pendingPcm.poll();
                if (null != pcmPart && pcmPart.length > 0)
                {
                    int partLen = pcmPart.length;
                    int i = 0;
                    int j = have;
                    // The loop is bounded by both the total and the chunk length, so a chunk can
                    // never write past the result array.
                    for (; j < pcmSamples && i < partLen; i++, j++)
                    {
                        pcm[j] = pcmPart[i];
                    }
                    have += partLen;
                }
            }
            pendingSamples = 0;
        }
        return pcm;
    }

    /**
     * Mono copies the first pcmSize left samples; stereo builds L,R pairs twice as long, e.g.
     * pcmSize 3 gives L0 R0 L1 R1 L2 R2. Buffers shorter than pcmSize, or any other channel count,
     * give null.
     */
    private static short[] interleaveChannels(int channelCount, short[] leftBuffer,
            short[] rightBuffer, int pcmSize)
    {
        short[] pcm = null;
        if (MODE_MONO == channelCount)
        {
            if (null == leftBuffer || leftBuffer.length < pcmSize)
            {
                return null;
            }
            pcm = new short[pcmSize];
            System.arraycopy(leftBuffer, 0, pcm, 0, pcmSize);
        }
        else if (channelCount == MODE_STEREO)
        {
            if (null == leftBuffer || null == rightBuffer || pcmSize <= 0)
            {
                return null;
            }
            if (leftBuffer.length < pcmSize)
            {
                return null;
            }
            if (rightBuffer.length < pcmSize)
            {
                return null;
            }
            pcm = new short[pcmSize * MODE_STEREO];
            int len = pcm.length;
            // i advances one stereo pair at a time, and i / 2 is the source sample index in each
            // channel buffer.
            for (int i = 0; i < len; i += MODE_STEREO)
            {
                pcm[i] = leftBuffer[i / MODE_STEREO];
                pcm[i + 1] = rightBuffer[i / MODE_STEREO];
            }
        }

        return pcm;
    }

    public MP3Decoder()
    {
        nativeHandle = hipDecodeInit();
    }

    /**
     * Returns everything pending and clears it, or null if nothing is queued.
     */
    public final short[] getPcm()
    {
        return drainPendingPcm();
    }

    /**
     * Drops pending PCM and the buffers before the native handle is freed.
     */
    public final void release()
    {
        pendingSamples = 0;
        pendingPcm.clear();
        leftBuffer = null;
        rightBuffer = null;
        hipDecodeExit(nativeHandle);
    }

    private int decodeFrames(byte[] mp3buf, int len, short[] left, short[] right)
    {
        return hipDecode(nativeHandle, mp3buf, len, left, right);
    }

    private int decodeHeader(byte[] mp3buf, int len, short[] left, short[] right,
            int[] decoderInfo)
    {
        return hipDecode1Header(nativeHandle, mp3buf, len, left, right, decoderInfo);
    }

    /**
     * Throws IllegalArgumentException when frameLen exceeds the array length. A null or empty
     * array, or a zero frameLen, returns null and changes no state. Buffers of 20 * frameLen are
     * allocated only if absent and are not grown here. A negative native result throws. A header
     * flag of 1 replaces the metadata and queues any samples decoded with it.
     */
    public final MP3MetaData parseHeader(byte[] mp3Frames, int frameLen)
    {
        // This check runs before the null check, so a short array fails even though other bad
        // input only returns null.
        if (null != mp3Frames && mp3Frames.length < frameLen)
        {
            throw new IllegalArgumentException();
        }

        if (null == mp3Frames)
        {
            return null;
        }

        if (mp3Frames.length == 0)
        {
            return null;
        }

        if (frameLen == 0)
        {
            return null;
        }

        if (null == leftBuffer)
        {
            leftBuffer = new short[BUFFER_FRAME_FACTOR * frameLen];
        }
        if (null == rightBuffer)
        {
            rightBuffer = new short[BUFFER_FRAME_FACTOR * frameLen];
        }
        int[] headerInfo = new int[MAX_INFO_INDEX];
        int pcmSize = decodeHeader(mp3Frames, frameLen, leftBuffer, rightBuffer, headerInfo);
        if (pcmSize < 0)
        {
            throw new IllegalStateException("decodeHeader MP3 Decoder Error!");
        }

        boolean isHeader = headerInfo[0] == 1;
        if (isHeader)
        {
            // The header array order differs from the constructor order: sample rate is index 2,
            // frame size 6, channels 1.
            metaData = new MP3MetaData(headerInfo[2],
                    headerInfo[HEADER_FIELD_COUNT],
                    headerInfo[1]);
            if (pcmSize > 0)
            {
                short[] pcm = interleaveChannels(metaData.getChannelCount(), leftBuffer,
                        rightBuffer, pcmSize);
                if (null != pcm && pcm.length > 0)
                {
                    pendingPcm.offer(pcm);
                    pendingSamples += pcm.length;
                }
            }
        }

        // For a chunk without a header this returns the metadata from an earlier call, or null if
        // none was seen.
        return metaData;
    }

    /**
     * Grows both buffers to at least 20 * frameLen, so frameLen 418 needs 8360 shorts each. It
     * then decodes, queues the interleaved result and returns every pending sample, including
     * samples queued by parseHeader. It needs metadata already set by parseHeader.
     */
    public final short[] decode(byte[] mp3Frames, int frameLen)
    {

        if (null != mp3Frames && mp3Frames.length < frameLen)
        {
            throw new IllegalArgumentException();
        }

        if (null == mp3Frames)
        {
            return null;
        }

        if (mp3Frames.length == 0)
        {
            return null;
        }

        if (frameLen == 0)
        {
            return null;
        }

        int newBufferLen = BUFFER_FRAME_FACTOR * frameLen;
        if (null != leftBuffer)
        {
            // Buffers only ever grow; a smaller frameLen keeps the larger existing array.
            if (leftBuffer.length < newBufferLen)
            {
                leftBuffer = null;
                leftBuffer = new short[newBufferLen];
            }
        }
        else
        {
            leftBuffer = new short[newBufferLen];
        }

        if (null != rightBuffer)
        {
            if (rightBuffer.length < newBufferLen)
            {
                rightBuffer = null;
                rightBuffer = new short[newBufferLen];
            }
        }
        else
        {
            rightBuffer = new short[newBufferLen];
        }

        int pcmSize = decodeFrames(mp3Frames, frameLen, leftBuffer, rightBuffer);
        // A negative count is a native error; zero means no samples came out yet, and the pending
        // queue is still drained.
        if (pcmSize < 0)
        {
            throw new IllegalStateException("decode MP3 Decoder Error!");
        }

        if (pcmSize > 0)
        {
            short[] pcm = interleaveChannels(metaData.getChannelCount(), leftBuffer,
                    rightBuffer, pcmSize);
            if (null != pcm && pcm.length > 0)
            {
                pendingPcm.offer(pcm);
                pendingSamples += pcm.length;
            }
        }

        // Returns null when neither this call nor an earlier parseHeader left samples queued.
        return drainPendingPcm();
    }

    /**
     * Native entry points from the library "Lame", loaded when the class is initialised.
     */
    private native long hipDecodeInit();

    private native int hipDecodeExit(long global_flags);

    private native int hipDecode1Header(long global_flags, byte[] buffer, int len, short[] pcm_l,
            short[] pcm_r, int[] mp3data);

    private native int hipDecode(long global_flags, byte[] buffer, int len, short[] pcm_l,
            short[] pcm_r);
}
