/*
 * Plays a stream of PcmData items through an Android AudioTrack. receive puts items into a bounded
 * queue and wakes run once enough samples have built up or an end or error marker arrives. run
 * blocks while it waits, so receive must be called from another thread. run drains the queue: the
 * first PcmHead configures and starts the track, and each later item's samples are written to it.
 * Playback ends on a marker, an interrupt, stop or a failed track setup, and clearData then
 * releases the queue and the track.
 */
package com.meltavex.mobile.android.music.ugc.audio.mp3;

import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class AudioTrackTask implements MyService.ServiceTask, StreamDataTreator
{
    public interface AudioTrackPlayListener
    {
        int STATE_PLAYING = 1;
        void onStart();
        void onPlay();
        void onStop();
        void onError();
        void onIdle();
        void onComplete();
        void onPause();
    }

    private String TAG;

    /**
     * Returns the item only when it is a PcmHead, so run can skip sample items that arrive before
     * the header; null also gives null because instanceof is false for null.
     */
    private static PcmHead toPcmHead(final PcmData pcmData)
    {
        if(!(pcmData instanceof PcmHead))
        {
            return null;
        }
        else
        {
            return (PcmHead)pcmData;
        }
    }

    private void onStart()
    {
        if(playListener == null)
        {
            return;
        }
    }

    private void onPlay()
    {
        if(playListener == null)
        {
            return;
        }
    }

    private void onPlayError(final int errorCode)
    {
        if(playListener == null)
        {
            return;
        }
    }

    private void onComplete()
    {
        if(playListener == null)
        {
            return;
        }
    }

    /**
     * Runs once at the end of run. Dropping the queue makes any later receive return early in
     * enqueue instead of queuing into a finished player; the track is flushed, stopped and
     * released only if one was built.
     */
    private void clearData()
    {
        dataQueue.clear();
        dataQueue = null;
        if(audioTrack != null)
        {
            audioTrack.flush();
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
    }

    /**
     * Sizes the track with the platform minimum buffer for the header's rate, channel layout and
     * encoding; an error result means the combination is unsupported, and run then stops. The
     * minimum is also kept in bufferSize, which enqueue uses to decide when to wake run.
     */
    private boolean initTrack(final PcmHead pcmHead)
    {
        bufferSize = AudioTrack.getMinBufferSize(pcmHead.sampleRate,
                pcmHead.channelConfig, pcmHead.audioFormat);
        if(bufferSize == AudioTrack.ERROR_BAD_VALUE || bufferSize == AudioTrack.ERROR)
        {
            return false;
        }
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, pcmHead.sampleRate, pcmHead.channelConfig, pcmHead.audioFormat,
                bufferSize, AudioTrack.MODE_STREAM);
        // The period is counted in frames, so one sampleRate's worth means one callback per second
        // of played audio; for example, at 44100 Hz a callback follows every 44100 frames.
        audioTrack.setPositionNotificationPeriod(pcmHead.sampleRate);
        audioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            int time = 1;
            public void onMarkerReached(AudioTrack audioTrack) {
            }
            public void onPeriodicNotification(AudioTrack audioTrack) {
                // time is a field of the anonymous listener, so the count starts at 1 and carries
                // over between callbacks.
                checkPlayState(time++);
            }
        });
        return true;
    }

    private void checkPlayState(final int time)
    {
        if(playListener != null && audioTrack != null && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING)
        {
           return;
        }
    }

    private void checkListener()
    {
        if(playListener == null)
        {
            return;
        }
    }

    /**
     * notify needs the object's monitor, hence the synchronized block; it wakes at most one thread
     * blocked in waitForData.
     */
    private void notifyWaiter()
    {
        synchronized (this)
        {
            this.notify();
        }
    }

    /**
     * Returns true only when the wait was interrupted, which run treats as a reason to end.
     * Emptiness is checked again under the monitor because enqueue may have added items after run
     * read the size. A normal wake-up returns false, and run then calls take, which blocks on its
     * own if the queue is still empty.
     */
    private boolean waitForData()
    {
        synchronized (this)
        {
            if(!dataQueue.isEmpty())
            {
                return false;
            }
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
                return true;
            }
        }
        return false;
    }

    private boolean awaitData(final boolean isPlaying)
    {
        if(playListener == null)
        {
            return waitForData();
        }
        return waitForData();
    }

    private boolean isStopped()
    {
        return isInterruptedOrStopped();
    }

    /**
     * Thread.interrupted clears the flag as it reports it, so a true result must end the loop
     * because the flag won't be seen again. The one-millisecond sleep paces every check, and an
     * interrupt during it also counts as stopped.
     */
    private boolean isInterruptedOrStopped()
    {
        if(Thread.interrupted())
        {
            return true;
        }
        else if(stopped)
        {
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

    // -1 marks the end of the stream, -1000 an error
    private boolean isEndOfStream(final PcmData pcmData)
    {
        // A null item also counts as the end.
        return pcmData == null ? true : pcmData.length == -1000 || pcmData.length == -1;
    }

    /**
     * Stays 0 until initTrack has handled the header.
     */
    private int bufferSize;

    /**
     * Bounded by QUEUE_CAPACITY, so put in enqueue blocks the producer whenever the player falls
     * that many items behind.
     */
    private BlockingQueue<PcmData> dataQueue = new LinkedBlockingQueue<PcmData>(QUEUE_CAPACITY);

    AudioTrack audioTrack;
    AudioTrackPlayListener playListener;

    @Override
    public void run()
    {
        boolean started = false;
        boolean playStarted = false;
        do {
            if (isStopped()) {
                break;
            }
            final int size = dataQueue.size();
            final boolean isPlaying = playStarted;
            // Only an empty queue leads to the monitor wait; otherwise take returns at once.
            if (size == 0) {
                final boolean waitResult = awaitData(isPlaying);
                if (waitResult) {
                    break;
                }
            }
            PcmData pcmData = null;
            try {
                // Checking before and after take ends the loop promptly if stop came while take
                // was blocked.
                if (isStopped()) {
                    break;
                }
                pcmData = dataQueue.take();
                if (isStopped()) {
                    break;
                }
            } catch (InterruptedException e) {
                break;
            }
            if (!started) {
                boolean isEndOfStream = isEndOfStream(pcmData);
                if (!isEndOfStream) {
                    started = true;
                }
            }
            final boolean isEndOfStream = isEndOfStream(pcmData);
            if (isEndOfStream) {
                break;
            }
            // Until a track exists, items that aren't a PcmHead are dropped; the first header
            // builds and starts the track, and a failed build ends playback.
            if (!playStarted) {
                if (!isStopped()) {
                    PcmHead pcmHead = toPcmHead(pcmData);
                    if (pcmHead == null) {
                        continue;
                    }
                    playStarted = initTrack(pcmHead);
                    if (!playStarted) {
                        break;
                    }
                    audioTrack.play();
                } else {
                    break;
                }
            } else {
                short[] samples = pcmData.samples;
                if (samples == null) {
                    continue;
                }
                if (!isStopped()) {
                    // In stream mode this write blocks until the track has taken all the samples,
                    // which paces the loop to playback speed.
                    audioTrack.write(pcmData.samples, 0, pcmData.samples.length);
                } else {
                    break;
                }
            }
        } while (true);
        // Reached on every exit from the loop, so the track is released however playback ended.
        clearData();
    }

    /**
     * Positive lengths add up in bufferedLength, and run is woken once the total exceeds three
     * times bufferSize, or when an end or error marker arrives; the total is then reset. Example:
     * with bufferSize 4096, items of 1152 samples pass 12288 at the eleventh item, which reaches
     * 12672. While bufferSize is still 0, any item with a positive length wakes run. Exceptions
     * are printed and dropped.
     */
    private void enqueue(final PcmData pcmData)
    {
        if(dataQueue == null)
        {
            return;
        }
        if(pcmData == null)
        {
            return;
        }
        try {
            final int length = pcmData.length;
            if(length > 0)
            {
                bufferedLength += length;
            }
            dataQueue.put(pcmData);
            boolean shouldNotify = (bufferedLength > bufferSize * 3)
                    || pcmData.length == -1000 || pcmData.length == -1;
            if(shouldNotify)
            {
                notifyWaiter();
                bufferedLength = 0;
            }
            System.out.println(bufferedLength);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int bufferedLength = 0;

    private boolean stopped = false;

    /**
     * Sets the flag that run polls and wakes run from a monitor wait so it can see the flag.
     */
    @Override
    public final void stop()
    {
        stopped = true;
        clearListener(playListener);
        notifyWaiter();
    }

    private void clearListener(final AudioTrackPlayListener listener)
    {
        playListener = null;
    }

    /**
     * The cast makes any object that isn't a PcmData throw ClassCastException on the caller's
     * thread.
     */
    @Override
    public final void receive(final Object data)
    {
        final PcmData pcmData = (PcmData)data;
        this.enqueue(pcmData);
    }
}
