/*
 * Turns a queue of MP3Data chunks into PcmData for a receiver. run takes chunks from mp3Queue one
 * at a time. Until a header is found, each chunk goes to the decoder's header parser, and the
 * first result is sent on as a PcmHead with the sample rate and channel layout, ahead of any
 * samples. After that, each chunk is decoded and its samples are sent. handleSpecial deals with
 * end and error markers, and however the loop ends, run sends an end marker and resets its state.
 */
package com.meltavex.mobile.android.music.ugc.audio.mp3;

import android.media.AudioFormat;

import com.meltavex.mobile.android.music.ugc.codec.MP3Decoder;
import com.meltavex.mobile.android.music.ugc.codec.MP3MetaData;

import java.util.concurrent.BlockingQueue;

public class MP3DecoderPcmTask implements MyService.ServiceTask, StreamDataTreator
{
    private String TAG;

    /**
     * Sends whatever the decoder still holds, then the end marker.
     */
    private void flushDecoder()
    {
        final short[] pcm = decoder.getPcm();
        if(pcm != null)
        {
            sendPcmBuffer(pcm, pcm.length);
        }
        this.sendEnd();
        return;
    }

    /**
     * Only mono and stereo map to a channel layout; any other count returns null, which run
     * reports as an error. For example, 2 channels at 44100 Hz give CHANNEL_OUT_STEREO and
     * sampleRate 44100, with the encoding left at its 16-bit default.
     */
    private PcmHead toPcmHead(final MP3MetaData metaData)
    {
        int channelCount = metaData.getChannelCount();
        if(!isValidChannelCount(channelCount))
        {
            return null;
        }
        final PcmHead pcmHead = new PcmHead();
        pcmHead.sampleRate = metaData.getSampleRate();
        switch (channelCount)
        {
            case 1:
                pcmHead.channelConfig = AudioFormat.CHANNEL_OUT_MONO;
                break;
            case 2:
                pcmHead.channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
                break;
            default:
                break;
        }
        return pcmHead;
    }

    private void sendEnd()
    {
        PcmData pcmData = new PcmData();
        pcmData.length = -1;
        sendPcm(pcmData);
    }

    /**
     * Pulls out samples still held inside the decoder so the last frames aren't lost at the end;
     * nothing is sent if none remain.
     */
    private void drainDecoder()
    {
        final short[] pcm = decoder.getPcm();
        if(pcm == null)
        {
            return ;
        }
        sendPcmBuffer(pcm, pcm.length);
        return ;
    }

    /**
     * isInterrupted leaves the flag set, unlike Thread.interrupted, so a later blocking take still
     * sees the interrupt and throws. Each call also sleeps one millisecond.
     */
    private boolean isInterruptedOrStopped()
    {
        if(Thread.currentThread().isInterrupted() || stopped){
            return true;
        }
        try {
            Thread.sleep(1);
        } catch (InterruptedException e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * Adds each chunk's positive length to decodedLength; markers add nothing.
     */
    private void updateProgress(final MP3Data mp3Data)
    {
        if(mp3Data == null)
        {
            return;
        }
        final int length = mp3Data.length;
        if(length <= 0)
        {
            return;
        }
        decodedLength += length;
        final String message = "decode buffer % = " + progressText(totalLength, decodedLength);
    }

    private static boolean isValidChannelCount(final int channels)
    {
        switch(channels)
        {
            case 1:
            case 2:
                return true;
            default:
                return false;
        }
    }

    /**
     * For example, 512 decoded of 2048 gives 25.0%; a total of 0 gives error instead of a
     * division.
     */
    private static String progressText(final float totalLength, final float decodedLength)
    {
        return totalLength == 0 ? "error" : (decodedLength / totalLength * 100 + "%");
    }

    private void setReceiver(StreamDataTreator<PcmData> pcmReceiver)
    {
        this.pcmReceiver = pcmReceiver;
    }

    @Override
    public final void stop()
    {
        stopped = true;
    }

    private StreamDataTreator<PcmData> pcmReceiver;

    private BlockingQueue<MP3Data> mp3Queue;

    /**
     * Dropping the receiver makes any later send stop at the null check in sendPcm.
     */
    private void clearData()
    {
        decodedLength = 0;
        totalLength = 0;
        mp3Queue.clear();
        pcmReceiver = null;
    }

    private float decodedLength;

    private float totalLength;

    // -1000 marks an error, -1 the end of the stream
    private boolean handleSpecial(final MP3Data data)
    {
        if(data == null)
        {
            return true;
        }
        int length = data.length;
        switch(length)
        {
            case -1000:
                this.sendError(data.errorCode);
                return true;
            case -1:
                drainDecoder();
                sendEnd();
                return true;
            default:
                return false;
        }
    }

    private boolean stopped = false;

    private MP3Decoder decoder;

    @Override
    public final void receive(final Object data)
    {
        final MP3Data mp3Data = (MP3Data)data;
        return;
    }

    private void onMp3Data(final MP3Data mp3Data)
    {
        if(mp3Data == null)
        {
            return ;
        }
    }

    @Override
    public void run()
    {
        // Decides whether the next chunk is parsed as a header or decoded; it turns true once the
        // PcmHead has gone out.
        boolean isReadHead = false;
        do {
            if(this.isInterruptedOrStopped())
            {
                break;
            }
            MP3Data mp3Data;
            try {
                mp3Data = mp3Queue.take();
            } catch (InterruptedException e) {
                break;
            }
            this.updateProgress(mp3Data);
            if(!isReadHead)
            {
                boolean special = handleSpecial(mp3Data);
                if (!special)
                {
                    MP3MetaData mp3MetaData = decoder.parseHeader(mp3Data.data, mp3Data.length);
                    if(mp3MetaData == null)
                    {
                        // No header in this chunk yet, so parsing is tried again on the next one.
                        continue;
                    }
                    PcmHead pcmHead = toPcmHead(mp3MetaData);
                    if(pcmHead == null)
                    {
                        this.sendError(mp3Data.errorCode);
                        break;
                    }
                    sendPcm(pcmHead);
                    isReadHead = true;
                }
                else
                {
                    // A marker before any header ends the loop without a PcmHead being sent.
                    break;
                }
            }
            else
            {
                boolean special = handleSpecial(mp3Data);
                if(special)
                {
                    break;
                }
                // Stop is checked before decoding and again before sending, so a stop during a
                // decode drops its samples.
                if(!isInterruptedOrStopped())
                {
                    final short[] pcm = decoder.decode(mp3Data.data, mp3Data.length);
                    if(pcm == null)
                    {
                       continue;
                    }
                    if(isInterruptedOrStopped())
                    {
                        break;
                    }
                    sendPcmBuffer(pcm, pcm.length);
                }
                else
                {
                    break;
                }
            }
        } while (true);
        // Sent on every exit, even after handleSpecial has already sent an end or error marker, so
        // a receiver may get more than one marker.
        sendEnd();
        clearData();
        return;
    }

    private void sendPcmBuffer(final short[] pcmBuffer, final int length)
    {
        final PcmData pcmData = new PcmData();
        pcmData.samples = pcmBuffer;
        pcmData.length = length;
        sendPcm(pcmData);
    }

    /**
     * Drops the item silently when no receiver is set, as after clearData.
     */
    private void sendPcm(final PcmData pcmData)
    {
        if(this.pcmReceiver == null)
        {
            return;
        }
        pcmReceiver.receive(pcmData);
    }

    private void sendError(final int error)
    {
        PcmData pcmData = new PcmData();
        pcmData.length = -1000;
        pcmData.errorCode = error;
        this.sendPcm(pcmData);
    }
}
