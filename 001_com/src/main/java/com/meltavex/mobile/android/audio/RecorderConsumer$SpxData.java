/*
 * Holds one encoded audio chunk: its copied bytes, their length and the audio path current when it
 * arrived.
 */
package com.meltavex.mobile.android.audio;

class RecorderConsumer$SpxData {
    byte[] bytes;

    int size;

    String path;

    RecorderConsumer$SpxData(RecorderConsumer consumer) {
    }
}
