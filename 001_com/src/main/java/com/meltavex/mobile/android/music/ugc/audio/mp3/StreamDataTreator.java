/*
 * A consumer that accepts stream items pushed to it, plus a shared queue capacity.
 */
package com.meltavex.mobile.android.music.ugc.audio.mp3;

public interface StreamDataTreator<Data>
{
    String TAG = "com.meltavex.mobile.android.music.ugc.audio.mp3.MP3StreamDataTreater";
    int QUEUE_CAPACITY = 1300;
    void receive(Data data);
}
