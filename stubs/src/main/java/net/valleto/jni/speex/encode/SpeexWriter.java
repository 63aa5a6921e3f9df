// Stand-in for the Speex codec's writer (net.valleto.jni.speex.encode): the codec is native code that does not load under Robolectric.
// Appends the encoded packets handed to it to the file while recording; it stops once recording
// ends, or after 5 seconds without a packet, so no thread is left behind.
package net.valleto.jni.speex.encode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;

public class SpeexWriter implements Runnable {
    private static final long IDLE_LIMIT_MS = 5000;

    private final Object mutex = new Object();
    private final String fileName;
    private final LinkedList<byte[]> packets = new LinkedList<byte[]>();
    private volatile boolean recording;

    public SpeexWriter(String fileName) {
        this.fileName = fileName;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public boolean isRecording() {
        return recording;
    }

    public void putData(byte[] data, int size) {
        byte[] copy = new byte[size];
        System.arraycopy(data, 0, copy, 0, size);
        synchronized (mutex) {
            packets.add(copy);
        }
    }

    @Override
    public void run() {
        FileOutputStream out = null;
        long lastData = System.currentTimeMillis();
        try {
            while (true) {
                byte[] packet;
                synchronized (mutex) {
                    packet = packets.poll();
                }
                if (packet != null) {
                    if (out == null && fileName != null)
                        out = new FileOutputStream(fileName, true);
                    if (out != null)
                        out.write(packet);
                    lastData = System.currentTimeMillis();
                    continue;
                }
                if (!recording || System.currentTimeMillis() - lastData > IDLE_LIMIT_MS)
                    break;
                Thread.sleep(20);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
