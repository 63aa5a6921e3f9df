// Stand-in for the KSYun live-streaming SDK (com.ksyun.media.streamer): its capture, filters and encoders are native and GL code that does not run under Robolectric.
// Hands out frame-buffer textures by size and keeps a lock count on each; no GL object is made.
package com.ksyun.media.streamer.util.gles;

import java.util.HashMap;
import java.util.Map;

public class FboManager {
    private int nextId = 1;
    private final Map<Integer, Integer> locks = new HashMap<Integer, Integer>();
    private final Map<Integer, Integer> framebuffers = new HashMap<Integer, Integer>();

    public synchronized int getTextureAndLock(int width, int height) {
        int texture = nextId++;
        framebuffers.put(texture, nextId++);
        locks.put(texture, 1);
        return texture;
    }

    public synchronized int getFramebuffer(int texture) {
        Integer fb = framebuffers.get(texture);
        return fb == null ? -1 : fb;
    }

    public synchronized boolean lock(int texture) {
        Integer count = locks.get(texture);
        if (count == null)
            return false;
        locks.put(texture, count + 1);
        return true;
    }

    public synchronized boolean unlock(int texture) {
        Integer count = locks.get(texture);
        if (count == null)
            return false;
        if (count <= 1) {
            locks.remove(texture);
            framebuffers.remove(texture);
        } else {
            locks.put(texture, count - 1);
        }
        return true;
    }
}
